/*
 * Settings screen with logout, about, clear-cache and version entries. initData sets the title and
 * button text and attaches every click handler, so initListener has nothing left to do. Logout
 * signs the client out through ClientsModel and then calls exit on the app-wide ActivityManager.
 * The about and version items each start their own activity. The clear-cache item only shows a
 * toast and closes this screen.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;

import cn.alvelix.ClientsModel;
import cn.alvelix.widgets.ListViewIconArrowItem;
import cn.alvelix.widgets.SubInterfaceTop;
import cn.com.qualerix.www.xuepinapp.AboutVersionActivity;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.base.ActivityManager;
import cn.com.qualerix.www.xuepinapp.UI.base.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.top)
    SubInterfaceTop top;
    @Bind(R.id.me_listItem_about)
    ListViewIconArrowItem meListItemAbout;
    @Bind(R.id.me_listItem_clear)
    ListViewIconArrowItem meListItemClear;
    @Bind(R.id.me_listItem_version)
    ListViewIconArrowItem meVersion;
    @Bind(R.id.bottom_btn)
    Button bottomBtn;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void initData() {
        top.setTitle("设置");
        bottomBtn.setText("注销登录");
        // Logout must run before exit, because exit is given this activity's context and may
        // finish it.
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出登录
                ClientsModel.logout(SettingActivity.this);
                ActivityManager.getActivityManager(SettingActivity.this).exit();
            }
        });
        meListItemAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至关于我们
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
            }
        });
        meListItemClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a toast and finish; no cache data is removed by the shown code.
                Toast.makeText(getApplicationContext(), "清除缓存", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        meVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  版本信息
                startActivity(new Intent(getApplicationContext(), AboutVersionActivity.class));

            }
        });
    }

    /**
     * Left empty because all listeners are attached in initData.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void Destroy() {

    }
}
