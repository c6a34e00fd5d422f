/*
 * Shows the activity_lianmeng layout with no logic of its own; back() closes the screen as the
 * back key would.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class LianMengActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lianmeng);
    }

    public void back(View view){
        onBackPressed();
    }
}
