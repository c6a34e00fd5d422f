/*
 * Shows the "More services" screen: getContentView names its layout, ButterKnife fills the top bar
 * field, and initData only sets the bar's title.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.content.Intent;

import butterknife.Bind;

import cn.alvelix.widgets.SubInterfaceTop;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.base.BaseActivity;

public class MoreServicesActivity extends BaseActivity {
    @Bind(R.id.top)
    SubInterfaceTop top;

    @Override
    protected int getContentView() {
        return R.layout.activity_main1_more;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void initData() {
        // Relies on top being bound before initData runs; the other hooks are empty.
        top.setTitle("更多服务");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void Destroy() {

    }
}
