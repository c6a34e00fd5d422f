/*
 * Wraps the com.tencent.smtt WebView so that every constructor installs the same page client,
 * chrome client, JavaScript bridge and settings, and lets a host object receive link clicks,
 * page-loaded events and page messages through the nested Callback. loadUrl and onPageFinished
 * record the latest http(s) address in currentUrl. getUrl returns that address whenever the engine
 * reports none or a data: one, so long-press reloads and loadData still see a real page. Java
 * pushes data into the page by loading javascript: URLs that call on_android_msg, and the page
 * calls back through the object registered as alvelix. Until setCallback is called, those events
 * are dropped.
 */
package cn.prirarel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class MyWebview extends WebView {
    private static final String TAG = "MyWebview";
    // 照相机拍照得到的图片的临时文件
    public String currentCameraTempFileName;
    /**
     * Receiver for link clicks, page-loaded events and page-to-Java messages; every use checks for
     * null, so leaving it unset silently drops those events and lets the WebView follow links
     * itself.
     */
    private Callback callback;
    public int currentReturnCode;
    // 裁剪返回图片得到的临时文件
    public String cropTempFileName;
    private View mErrorView;
    boolean mIsErrorPage;
    private String currentUrl;
    /**
     * Set from the first call to loadUrl; once non-empty it is never replaced.
     */
    private String firstPageUrl;

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        Log.d(TAG, "loadData: ");
        String hostStr = "";
        String protocol = "";
        try {
            URL u = new URL(this.getUrl());
            int port = u.getPort(); // 若 URL 中没有定义端口，getPort 方法返回 -1
            port = port == -1 ? 80 : port;
            protocol = u.getProtocol();

            hostStr = u.getProtocol() + "://" + u.getHost() + ":" + port;


        } catch (MalformedURLException e) {
            Log.d(TAG, "init: 解析URL失败:" + e);
            Log.d(TAG, "init: url " + this.getUrl());
            e.printStackTrace();
        }


        Log.d(TAG, "init: hostStr:" + hostStr);
        Log.d(TAG, "init: protocol:" + protocol);


        super.loadData(data, mimeType, encoding);
    }

    /**
     * Ignores anything that is not http(s), such as the javascript: URLs sent by callJsMethod or
     * file: pages, so currentUrl keeps the last web address; u must not be null.
     */
    private void setCurrentUrl(String u) {
        if (u.startsWith("http://") || u.startsWith("https://")) {
            this.currentUrl = u;
        }
    }

    @Override
    public void loadUrl(String url) {


        if (firstPageUrl == null || firstPageUrl.isEmpty()) {
            firstPageUrl = url;
        }


        Log.d(TAG, "loadUrl: " + url);
        setCurrentUrl(url);
        Log.d(TAG, "设置currentUrl 为" + url);


        if (url.startsWith("http://") || url.startsWith("https://")) {
            super.loadUrl(url);
        } else if (url.startsWith("file:///android_asset/")) {
            super.loadUrl(url);
        } else if (url.startsWith("file://")) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url);
        }
    }



    public  void setCallback(Callback callback){
        this.callback = callback;
    }

    public static interface Callback{
        //定义点击url的回调函数, 返回值是时间是否消费, 如果不消费, 则需要webview加载出来, 消费了就不加载了
        public boolean onClick(WebView view, String url);

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        /**
         * Called from onProgressChanged each time progress reports 100.
         */
        public  void onPageLoaded();

        /**
         * Receives the raw string the page passed to jsCallJava.
         */
        void onJsCallJava(String params);
    }

    /**
     * Each of the three constructors calls init, so a view built in code or inflated from XML gets
     * the same clients and settings.
     */
    public MyWebview(Context context) {
        super(context);
        init();
    }

    public MyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Builds the page client and chrome client and hands both to setCfg; calling it again replaces
     * them and registers the JavaScript object again.
     */
    public void init() {
        setFocusable(true);


        WebViewClient myWebViewClient = new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                // Keeps currentUrl in step with pages reached by following links, which do not
                // pass through this class's loadUrl.
                setCurrentUrl(url);
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished: ");
            }

            // 当在一个WebView内点击了一个链接，默认的行为是调用 Activity Manager, 然后选择一个合适的处理程序来处理这个URL如果想要在WebView内部处理这个URL,那么需要重写 shouldOverrideUrlLoading(WebView, String) – 提供自定义的行为,或者返回true意味着webview自己处理,false意味着webview不处理这个调转链接,而 不是在默认的web浏览器中处理.

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                Log.d(TAG, "shouldOverrideUrlLoading: ");

                // True from the callback means the host handled the link and the WebView stays
                // where it is; with no callback, false lets the WebView load the link itself.
                if (callback != null){
                   return callback.onClick(view,url);
                }
                return  false;
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                Log.d(TAG, "onLoadResource: " + url);
                super.onLoadResource(webView, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Logs every failed request, subresources included, but only a main-frame failure
                // shows a toast with its address.
                Log.e(TAG, "onReceivedError:" + request.getMethod() + " | " + request.isForMainFrame() + " | " + request.getUrl() + " | " + error.getErrorCode() + " | " + error.getDescription());

                if (request.isForMainFrame()) {
                    Toast.makeText(getContext(), "加载页面错误:" + request.getUrl(), Toast.LENGTH_SHORT).show();
                }
            }
        };


        WebChromeClient myWebChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d(TAG, "onProgressChanged: " + newProgress);

                // Progress 100 is treated as page loaded; a null callback skips the notification.
                if (newProgress == 100 && callback != null) {
                    callback.onPageLoaded();
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows the alert text as a short toast and cancels the result at once, so the
                // script continues without a dialog; returning true suppresses the engine's own
                // alert.
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Maps the page's confirm() to a native dialog: 是 confirms, while 否 and dismissing
                // the dialog both cancel, so the result is answered on every way out; returning
                // true tells the engine the dialog is handled here.
                new AlertDialog.Builder(getContext())
                        .setTitle("温馨提示:")
                        .setMessage(message)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNeutralButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        })
                        .show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        };


        setCfg(myWebViewClient, myWebChromeClient);
    }

    private String fixUnsafe(String s) {
        if (s.startsWith("unsafe:")) {
            Log.d(TAG, "loadUrl: 修正unsafe");
            Log.d(TAG, "loadUrl: 修正前url:" + s);
            s = s.substring("unsafe:".length()); // 去掉 unsafe: 前缀
            Log.d(TAG, "loadUrl: 修正后url:" + s);
        }
        return s;
    }

    private void setCfg(WebViewClient myWebViewClient, WebChromeClient myWebChromeClient) {
        this.setWebViewClient(myWebViewClient);
        this.setWebChromeClient(myWebChromeClient);
        // Exposes this view to page scripts under the name alvelix, so a page can call
        // alvelix.jsCallJava(...).
        this.addJavascriptInterface(this, "alvelix");

        WebSettings webSettings = this.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // File URLs can be loaded, but scripts in a file: page may not read other file: URLs or
        // content from any other origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    public void showStartLoading() {
    }

    /**
     * Requires a LinearLayout parent (another parent type throws ClassCastException, no parent
     * throws NullPointerException) and removes children from the front until one is left, so the
     * last child survives.
     */
    protected void hideErrorPage() {
        LinearLayout webParentView = (LinearLayout) this.getParent();
        mIsErrorPage = false;
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
    }


    // 把数据转义后放进单引号字符串, 调用网页中的 on_android_msg
    public void callJsMethod(int returnCode, String data) {
        String zh = "\\'";

        // Backslashes are escaped first so the ones added for quotes are not doubled; a'b followed
        // by a line break becomes a\'b\n as literal characters, so returnCode 3 produces
        // javascript:on_android_msg(3,'a\'b\n').
        String dataEncoded = data.replace("\\", "\\\\").replace("'", zh).replace("\n", "\\n").replace("\r", "\\r");


        Log.d(TAG, "data 1: "+ dataEncoded);


        String cmd = String.format("on_android_msg(%d,'%s')", returnCode, dataEncoded);
        String jsStr = "javascript:" + cmd;
        Log.d(TAG, "callJsMethod:jsStr: " + jsStr);

        // Runs through the overridden loadUrl; the javascript: address never becomes currentUrl,
        // but it becomes firstPageUrl if nothing was loaded before.
        loadUrl(jsStr);

    }


    public void callJsMethod1(int returnCode, String datax) {


        String data = "上官 \" '";
        String zh = "" +"\\"+"\\"+"'";
        Log.d(TAG, "ZH: "+zh);
        zh = "\\\\'";
        // In a replaceAll replacement a doubled backslash means one literal backslash, so each '
        // becomes \' and no longer ends the JavaScript string.
        data = data.replaceAll("'",zh) ;
        Log.d(TAG, "REPLACE  : "+data);

        String jsStr = "javascript:" + "show('编码前文字:" + data + "')";
        loadUrl(jsStr);


        try {



            // Form encoding turns spaces into +, quotes and the backslash into percent escapes and
            // the Chinese characters into UTF-8 percent bytes, so the result fits inside single
            // quotes.
            String dataEncoded = URLEncoder.encode(data,"utf-8");


            String jsStr1 = "javascript:" + "show('编码后文字:" + dataEncoded + "')";
            Log.d(TAG, "jsStr1: "+jsStr1);
            loadUrl(jsStr1);


            String jsStr2 = "javascript:" + "show_decode('" + dataEncoded + "')";
            loadUrl(jsStr2);


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 系统地址为空或是 data: 地址时, 返回最后记录的 http(s) 地址
    @Override
    public String getUrl() {
        String u = super.getUrl();


        Log.d(TAG, "super.getTmp_url: " + u);

        // The fallback currentUrl can itself still be null before any http(s) page has been seen.
        if (u == null) {
            Log.d(TAG, "super.getTmp_url() NULL");
            u = this.currentUrl;
        }else{
            if (u.startsWith("data:")){
                u = this.currentUrl;
            }
        }
        return u;
    }

    /**
     * Installs a long-press handler that clears the caches and reloads the address from getUrl;
     * returning false leaves the long press unconsumed for other handlers.
     */
    void longClick() {
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.d(TAG, "onLongClick: 长按事件触发");
                deleteCache();
                Toast.makeText(getContext(), "正在刷新...", Toast.LENGTH_SHORT).show();
                String url = getUrl();
                Log.d(TAG, "onLongClick: url为" + url);
                if (url != null) {
                    loadUrl(url);
                }
                return false;
            }
        });
    }


    /**
     * 测试JS获取数据接口
     */
    public void testJavaCallJs() {

        // On versions before KITKAT this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            String script = "localStorage.setItem('name','sg');" +
                    "javaCallJs('hehe');";

            // The script stores name in localStorage and then calls the page's javaCallJs;
            // onReceiveValue gets the value of the last expression as a JSON string.
            this.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String responseJson) {
                    Log.d(TAG, "javaCallJs onReceiveValue: "+responseJson);
                }
            });
        }
    }


    /**
     * JS调用java接口：
     * 得到javascript给java发来的指令
     *
     * @param params js传来的参数
     * @return 返回给js的数据
     */
    @JavascriptInterface
    public String jsCallJava(String params) {
        Log.d(TAG, "js调用java了,参数是:" + params);
        System.out.print("参数:" + params + ",返回结果:hehe");
        // The page's string is forwarded to the callback, and the script always receives an empty
        // string whether or not a callback is set.
        if (callback != null) {
            callback.onJsCallJava(params);
        }
        return "";
    }


    /**
     * Clears the WebView's memory and disk caches, then removes the app-private file webview.db
     * and the database webviewCache.db; if either is missing, that call returns false instead of
     * throwing.
     */
    public void deleteCache() {
        clearCache(true);
        getContext().deleteFile("webview.db");
        getContext().deleteDatabase("webviewCache.db");
    }

}
