package cn.com.qualerix.www.xuepinapp;

import android.content.Intent;
import android.os.Bundle;

import cn.alvelix.OrdersModel;
import cn.alvelix.widgets.AlvelixLauncher;

public class LaunchActivity extends AlvelixLauncher {
    AlvelixLauncher launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLauncherImg(getResources().getDrawable(R.mipmap.launcher),"#ffffff");
        setCopyright("示例公司 © 2015 All Rights Reserved.");
        // The image array and the first colour array both have four entries and pair up by
        // position.
        setDmImgArray(new int[]{R.mipmap.start_ad_3,R.mipmap.start_ad_2,R.mipmap.start_ad_1,R.mipmap.start_ad_4}, new String[]{"#ffffff","#f1815c","#ffffff","#93dfd8"},"#ffffff", "#f4f4f4", "#aaaaaa");
        setAd("跳过","#ffffff", "#aaaaaa");
        setDonwload(false);
        render("http://api.shop.example:80/rest/app/cfgs",3,new AlvelixLauncher.AlvelixLauncherFrameLayout.SuccessCallback(){
            @Override
            public void ok(){
                OrdersModel.checkLogin(LaunchActivity.this, new OrdersModel.yesNoCallback() {
                    @Override
                    public void noFn(String msg) {
                        Intent intent = new Intent();
                        intent.setClass( LaunchActivity.this,LoginActivity.class );
                        startActivity( intent );
                        // Finishing after each start keeps the splash out of the back stack, so
                        // back from either screen does not return here.
                        LaunchActivity.this.finish();
                    }

                    @Override
                    public void yesFn(String msg) {
                        Intent intent = new Intent();
                        intent.setClass( LaunchActivity.this,MainActivity.class );
                        startActivity( intent );
                        LaunchActivity.this.finish();
                    }
                });

            }
        });
    }
}
