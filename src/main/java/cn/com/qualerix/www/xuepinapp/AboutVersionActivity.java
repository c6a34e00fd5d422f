package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.alvelix.utils.AlvelixVersion;
import cn.alvelix.utils.AppConfigure;
import cn.alvelix.utils.AppInfo;
import cn.alvelix.utils.BaseTools;

/**
 * Version screen: shows the installed version, then asks the app config for the latest Android
 * version and offers the update when that is newer than the installed versionCode.
 */
public class AboutVersionActivity extends Activity {
    private TextView tvServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_version);
        final int verCode = AlvelixVersion.getVerCode(getApplicationContext());
        ((TextView) findViewById(R.id.aboutVersion_tv_current)).setText("当前版本：" + BaseTools.getAppVersionName(getApplicationContext()) + "（" + verCode + "）");
        tvServer = findViewById(R.id.aboutVersion_tv_server);
        tvServer.setText("正在检查更新…");

        AppConfigure.getConfigure(new AppConfigure.Configure() {
            @Override
            public void yesFn(AppInfo.ResultEntity.AndroidEntity android) {
                // android.v is the latest versionCode, sent as text.
                if (Integer.parseInt(android.getV()) > verCode) {
                    tvServer.setText("最新版本：" + android.getV() + "，有新版本可更新");
                    // The download started from the dialog ends in the install intent.
                    AppConfigure.ShowUpdate(AboutVersionActivity.this, android.getUrl()).show();
                } else {
                    tvServer.setText("最新版本：" + android.getV() + "，已是最新版本");
                }
            }

            @Override
            public void noFn(String errorInfo) {
                tvServer.setText("检查更新失败");
            }
        });
    }
}
