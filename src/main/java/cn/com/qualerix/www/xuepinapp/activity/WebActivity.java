/*
 * Hosts a MyWebview that loads a fixed start page and passes data between the page's scripts and
 * the app. After a page loads, onPageLoaded calls the page's inject function with the client id
 * and token, the platform name, the push device id and the url from the launching intent. Messages
 * from the page arrive as JSON in onJsCallJava: module "pay" with method "pay" starts a WeChat or
 * Alipay payment chosen by pay_type, and module "webview" with method "exit" closes the activity.
 * The back key closes the activity on three page routes and otherwise steps back through the page
 * history.
 */
package cn.com.qualerix.www.xuepinapp.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alvelix.ClientsModel;
import cn.com.qualerix.www.xuepinapp.R;
import cn.com.qualerix.www.xuepinapp.app.MyApp;
import cn.com.qualerix.www.xuepinapp.infos.js_call_java_params.PayPayAlipay;
import cn.com.qualerix.www.xuepinapp.infos.js_call_java_params.PayPayWeixin;
import cn.prirarel.MyWebview;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

//使用WebView加载网址的界面，调用js
//支付宝支付
//微信支付
public class WebActivity extends Activity {
    /**
     * ButterKnife.bind in onCreate fills this field through WebActivity$$ViewBinder.
     */
    @Bind(R.id.webview)
    MyWebview webview;


    private MyWebview.Callback callback;

    private static final String TAG = "WebActivity";

    private boolean hit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // url stays empty if reading the intent throws. If the extra is simply missing,
        // getStringExtra returns null, which jsString later turns into the quoted text "null".
        String url = "";
        try {
            url = getIntent().getStringExtra("url");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onCreate: url empty");
        }
        // The client id and token are read once, at creation, and captured for every later
        // injection.
        final String clientId = ClientsModel.getClientId(this);
        final String clientToken = ClientsModel.getClientToken(this);
        webview.loadUrl("http://app.example/start.html");
        final String finalUrl = url;
        webview.setCallback(new MyWebview.Callback() {
            @Override
            public boolean onClick(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageLoaded() {
                //注入数据
                final String jsstr = "inject(" + jsString(clientId) + "," + jsString(clientToken) + ",'android'," + jsString(MyApp.ALIPUSH_DEVICE_ID) + "," + jsString(finalUrl) + ")";
                // Each value goes through jsString, so a value such as a"b reaches the script as
                // the literal "a\"b" and stays a single string argument.
                Log.d(TAG, "onPageLoaded: inject js");
                webview.evaluateJavascript(jsstr, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.d(TAG, "onReceiveValue: " + value);
                    }
                });
            }

            @Override
            public void onJsCallJava(String params) {
                //处理js交互的参数
                //params是一个json化的字符串数据，需要解析
                Log.d(TAG, "onJsCallJava: params:" + params);
                try {
                    JSONObject json = new JSONObject(params);
                    // optString returns an empty string for a missing key, so a message without a
                    // known module or method reaches no branch. Only malformed JSON throws, and
                    // the exception is printed.
                    switch (json.optString("module")) {
                        case "pay":
                            //支付
                            if (json.optString("method").equals("pay")) {
                                //支付参数
                                final String pay_type = json.optString("pay_type");
                                if (pay_type.equals("weixin")) {
                                    //如果调用了微信支付
                                    PayPayWeixin payPay = new Gson().fromJson(params, PayPayWeixin.class);
                                    PayReq req = new PayReq();
                                    req.appId = payPay.getParams().getAppId();
                                    req.partnerId = payPay.getParams().getPartnerId();
                                    req.prepayId = payPay.getParams().getPrepayId();
                                    req.nonceStr = payPay.getParams().getNonceStr();
                                    // Appending an empty string turns the timestamp into the text
                                    // form that PayReq holds.
                                    req.timeStamp = payPay.getParams().getTimeStamp() + "";
                                    req.packageValue = payPay.getParams().getPackageValue();
                                    req.sign = payPay.getParams().getSign();
                                    req.extData = "app data"; // optional
                                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                                    MyApp.api.sendReq(req);
                                } else if (pay_type.equals("alipay")) {
                                    PayPayAlipay payPayali = new Gson().fromJson(params, PayPayAlipay.class);
                                    PayTask alipay = new PayTask(WebActivity.this);
                                    // PayTask.pay blocks until the Alipay flow ends and returns a
                                    // result string, which is only logged here.
                                    String result = alipay.pay(payPayali.getParams().getPayInfo());
                                    Log.d(TAG, "onJsCallJava: alipay result:"+result);
                                }
                            }
                            break;
                        case "webview":
                            if (json.optString("method").equals("exit")) {
                                WebActivity.this.finish();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

            }
        });
    }

    //拦截回退键
    @Override
    public void onBackPressed() {
        // These three routes count as top-level pages, so back closes the activity there instead
        // of stepping through history.
        String currentUrl = webview.getUrl();
        Log.d(TAG, "onBackPressed: currentUrl:" + currentUrl);
        if (currentUrl.endsWith("#/tab/ys_ctrl") || currentUrl.endsWith("#/goods_ctrl") || currentUrl.endsWith("#/dianmian")) {
            finish();
        } else {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
        }
    }

    public void setCallback(MyWebview.Callback callback) {
        this.callback = callback;
    }

    /**
     * Quotes any value as a JavaScript string literal by JSON quoting. U+2028 and U+2029 are
     * escaped as well, because JavaScript source can treat them as line ends, which would break
     * the literal. A null value becomes the quoted text "null".
     */
    private static String jsString(Object value) {
        return JSONObject.quote(String.valueOf(value))
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}
