/*
 * Inflates activity_enterprise_cleaning through getContentView and sets the top bar's title in
 * initData; it reads no intent extras and registers no listeners.
 */
package cn.com.qualerix.www.xuepinapp.UI.activity;

import android.content.Intent;

import butterknife.Bind;

import cn.alvelix.widgets.SubInterfaceTop;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.UI.base.BaseActivity;

public class EnterpriseCleanActivity extends BaseActivity {
    @Bind(R.id.top)
    SubInterfaceTop top;


    @Override
    protected int getContentView() {
        return R.layout.activity_enterprise_cleaning;
    }


    @Override
    protected void obtainParam(Intent intent) {

    }


    @Override
    protected void initData() {
        // Needs top bound before this runs, or the call dereferences null.
        top.setTitle("企业保洁");

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void Destroy() {

    }
}
