/*
 * Hosts a web page in a WebView. The page comes from the "url" extra, with account, device and
 * version query parameters added. In onStart the activity registers itself as the JavaScript
 * object "keladi". Its uploadImg and back methods post messages to handler, which on the main
 * thread either opens the image picker or runs back handling. The back key walks the page history
 * until the current URL contains the starting url again.
 */
package cn.com.qualerix.www.xuepinapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.alvelix.ClientsModel;
import cn.alvelix.utils.AlvelixDebugHelper;

import java.io.File;

public class WinActivity extends Activity {


    String url;
    WebView webView;
    /**
     * Loads whatever string msg.obj holds, so javascript: URLs run through the main-thread message
     * queue.
     */
    protected Handler webViewLoadUrlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webView.loadUrl(msg.obj.toString());
        }
    };

    /**
     * what 0 opens the image picker and what 1 runs back handling. JavaScript interface calls
     * arrive on a WebView thread, so they post here instead of touching views directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                AlvelixDebugHelper.log("uploadImg");
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Asks for the output file IMAGE_CAPTURE.jpg in the external storage root. Request
                // code 10 is matched in onActivityResult.
                i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), "IMAGE_CAPTURE.jpg")));
                i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                startActivityForResult(i, 10);
            }
            if (msg.what == 1) {
                Log.e("keladi.back();", "");
                onBackPressed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_win);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WinActivity.this.finish();
            }
        });
        Intent i = getIntent();
        url = i.getStringExtra("url");
        String win_title = i.getStringExtra("type");
        // A missing or empty extra becomes "", so the string operations below cannot hit null; the
        // URL is then only the added query string.
        if (url == null || url.isEmpty()) {
            url = "";
        }
        if (win_title != null && !win_title.isEmpty()) {
            ((TextView) findViewById(R.id.win_title)).setText(win_title);
        }
        if (url.indexOf("?") != -1) {
            String[] urls = url.split("\\?", 2);
            url = urls[0] + "?account=" + ClientsModel.getClientAccount(this) + "&device=android_xp&v=" + ClientsModel.getVersion(this) + "&" + urls[1];
        } else {
            url = url + "?account=" + ClientsModel.getClientAccount(this) + "&device=android_xp&v=" + ClientsModel.getVersion(this);
        }
        webView = findViewById(R.id.shop_webview);
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true); // 设为true才能让webView的缩放功能生效
        // The page starts at 25 percent scale, together with wide viewport and zoom support.
        webView.setInitialScale(25);

        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        ZoomDensity defaultDensity = ZoomDensity.MEDIUM;// 正常大小
        // Any density other than high, medium or low keeps MEDIUM.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                defaultDensity = ZoomDensity.FAR;
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                defaultDensity = ZoomDensity.MEDIUM;
                break;

            case DisplayMetrics.DENSITY_LOW:
                defaultDensity = ZoomDensity.CLOSE;
                break;
        }
        /** 设置支持缩放* */
        webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDefaultZoom(defaultDensity);// 按屏幕密度设置默认缩放
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webView.setWebViewClient(new WebViewClient() {


            // Links load inside this WebView instead of opening another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webSettings.setJavaScriptEnabled(true);
        // A fixed user agent with an app token appended at the end.
        String ua = "Mozilla/5.0 (Linux; U; Android 2.3.6; zh-cn; GT-S5660 Build/GINGERBREAD) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1" + " KeladiShop/4.5.255";
        webSettings.setUserAgentString(ua);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void uploadImg(String guid) {
        handler.sendEmptyMessage(0);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void back() {
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onStart() {
        // The JavaScript object is registered on every start, before super.onStart.
        regJsObject();
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        Log.e("lianmeng/index", "" + webView.getUrl());
        // The page counts as the start page when its URL contains url, including the added query
        // string. There the activity closes; on any other page the history goes back one step.
        if (webView.getUrl() == null || webView.getUrl().indexOf(url) != -1) {
            super.onBackPressed();
        } else {
            Message message = new Message();
            message.obj = "javascript:history.go(-1);";
            webViewLoadUrlHandler.sendMessage(message);
        }

    }

    @SuppressLint("JavascriptInterface")
    protected void regJsObject() {
        webView.addJavascriptInterface(this, "keladi");
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 is the image picker. On RESULT_OK the page runs alert(1) and the returned data
        // is only printed. Code 11 also only prints its data.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {// 响应成功

                Message message = new Message();
                message.obj = "javascript:alert(1)";
                webViewLoadUrlHandler.sendMessage(message);
                System.out.println("data-->" + data);


            }

        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                System.out.println("data2-->" + data);

            }
        }
    }
}
