/*
 * Shows a fixed title in the top bar and the version name that BaseTools.getAppVersionName returns
 * in the about_tv_versions text view.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import cn.alvelix.utils.BaseTools;
import cn.alvelix.widgets.SubInterfaceTop;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Bind(R.id.top)
    SubInterfaceTop top;
    @Bind(R.id.about_tv_versions)
    TextView aboutTvVersions;

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void initData() {
        top.setTitle("关于我们");
        // The application context is passed, so the version lookup does not depend on this
        // activity instance.
        aboutTvVersions.setText(BaseTools.getAppVersionName(getApplicationContext()));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void Destroy() {

    }
}
