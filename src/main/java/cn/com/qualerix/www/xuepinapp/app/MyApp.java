package cn.com.qualerix.www.xuepinapp.app;

import android.app.Application;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class MyApp extends Application {
    /**
     * The WeChat app id; YearCardActivity registers the same one.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * The WeChat API shared by the payment screens, ready once the application has started.
     */
    public static IWXAPI api;

    /**
     * Handed to the web pages as their device id. Nothing sets it, so pages receive null.
     */
    public static String ALIPUSH_DEVICE_ID;

    @Override
    public void onCreate() {
        super.onCreate();
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
    }
}
