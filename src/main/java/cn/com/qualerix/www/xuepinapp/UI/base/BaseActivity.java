/*
 * Fixes the setup order for subclasses. onCreate sets the layout from getContentView, binds
 * ButterKnife fields, registers the activity with ActivityManager, hands the launching intent to
 * obtainParam, then calls initData and initListener. onDestroy unregisters the activity, unbinds
 * the fields and then calls Destroy.
 */
package cn.com.qualerix.www.xuepinapp.UI.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        //获取上个界面的意图，布局样式，绑定控件，

        //获得布局
        setContentView(getContentView());
        //绑定控件
        binButterKnife();
        //加入到ACTIVITY管理器
        ActivityManager.getActivityManager(this).putActivity(this);
        //获取上个界面的意图
        obtainParam(getIntent());
        //设置初始值
        initData();
        //设置点击监听
        initListener();
    }


    /**
     * 注入控件
     */
    protected void binButterKnife(){

        // ButterKnife finds views in the layout already set, so this must run after
        // setContentView.
        ButterKnife.bind(this) ;
    }

    /**
     * 注销
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //对象回收
        ActivityManager.getActivityManager(this).removeActivity(this);
        // Unbinding clears the bound view fields, so Destroy runs with them already unset.
        ButterKnife.unbind(this);
        //其他对象的回收
        Destroy();
    }

    /**
     * 进入当前界面的意图
     * @param intent
     */
    protected abstract void obtainParam(Intent intent);

    /**
     * 布局样式
     * @return
     */
    protected abstract int getContentView();

    /**
     * 初始化值
     */
    protected abstract void initData();

    /**
     * 点击监听
     */
    protected abstract void initListener();

    /**
     * 注销后的回收操作
     */
    protected abstract void Destroy();
}
