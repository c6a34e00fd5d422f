/*
 * Fills the screen with the download view built by AlvelixLauncherFrameLayout and passes it a
 * click listener that closes this activity.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.alvelix.widgets.AlvelixLauncher;

public class DownloadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlvelixLauncher.AlvelixLauncherFrameLayout alvelixLauncherFrameLayout
                = new AlvelixLauncher.AlvelixLauncherFrameLayout(this);
        // The listener passed in finishes the activity; getDownloadView decides when it is called.
        setContentView(alvelixLauncherFrameLayout.getDownloadView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
    }
}
