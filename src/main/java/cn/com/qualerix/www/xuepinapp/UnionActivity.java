/*
 * Shows a screen titled with the "type" intent extra, with a back control that finishes it and a
 * row whose tap hands off to CallAlertDialog.callPhone.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.alvelix.widgets.CallAlertDialog;

public class UnionActivity extends Activity {
    TextView title;

    public static final String mobile="0000-00000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union);
        title = findViewById(R.id.win_title);
        if(getIntent()!=null){
            // If the extra is missing, getStringExtra returns null, and that is what setText
            // receives.
            title.setText(getIntent().getStringExtra("type"));
        }
        findViewById(R.id.union_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnionActivity.this.finish();
            }
        });
        findViewById(R.id.relativeLayout_callPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call flow is left entirely to CallAlertDialog, which gets this activity as
                // its context.
                CallAlertDialog.callPhone(UnionActivity.this);
            }
        });
    }
}
