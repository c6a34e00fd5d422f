/*
 * Checks the screens that host web pages: WebActivity, WinActivity and the tabbed information
 * screens. WebActivity gets the session injected once loading completes, turns page alerts into
 * toasts and confirms into dialogs, and takes payment and exit messages through a bridge object.
 * Back walks the page history before leaving. The payment SDKs' static wallet hooks are replaced
 * inside a test and put back after each one, so one test's fakes never reach the next.
 */
package cn.com.qualerix.www.xuepinapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import cn.alvelix.ClientsModel;
import cn.alvelix.widgets.TabViewPager;
import cn.com.qualerix.www.xuepinapp.UI.activity.MyIntegral;
import cn.com.qualerix.www.xuepinapp.activity.WebActivity;
import cn.prirarel.MyWebview;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainWebTest extends AppTest {
    /**
     * The hooks are captured when each test instance is built, before any test body can replace
     * them.
     */
    private final WXAPIFactory.Wallet wxDefault = WXAPIFactory.wallet;
    private final PayTask.Wallet aliDefault = PayTask.wallet;

    @After
    public void restoreWallets() {
        WXAPIFactory.wallet = wxDefault;
        PayTask.wallet = aliDefault;
    }

    /** A page's confirm result; answers[0] is what the user chose, null while open. */
    private static JsResult jsResult(final Boolean[] answers) {
        // Several results may share one array; whichever is answered last decides answers[0].
        return new JsResult(result -> answers[0] = result.getResult());
    }

    @Test
    public void webModulesGetTheSessionRouteMessagesDialogsAndBack() {
        startLoggedIn();
        device.click(R.id.main_yuesao);
        WebActivity web = device.top(WebActivity.class);
        MyWebview view = device.view(R.id.webview);
        ShadowWebView page = shadowOf((WebView) view);
        // The page first loads a start page, not the route itself.
        assertEquals("http://app.example/start.html", page.getLastLoadedUrl());
        assertFalse(view.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(view.getSettings().getAllowUniversalAccessFromFileURLs());
        // Reporting 100% progress triggers the inject call. Its last argument is the route URL,
        // with slashes escaped as \/.
        page.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals("inject(\"" + ClientsModel.getClientId(web) + "\",\"" + ClientsModel.getClientToken(web)
                + "\",'android',\"null\",\"http:\\/\\/app.example\\/main.html#\\/tab\\/ys_ctrl\")", page.getLastEvaluatedJavascript());

        // The page: alerts become toasts, confirms ask in a dialog.
        Boolean[] answer = new Boolean[1];
        JsResult alert = jsResult(answer);
        page.getWebChromeClient().onJsAlert(view, view.getUrl(), "已收藏", alert);
        assertEquals("已收藏", toast());
        // After showing the toast, the alert is cancelled so the page does not wait on it.
        assertTrue(shadowOf(alert).wasCancelled());
        page.getWebChromeClient().onJsConfirm(view, view.getUrl(), "确定预约该月嫂？", jsResult(answer));
        device.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Boolean.TRUE, answer[0]);
        JsResult backed = jsResult(new Boolean[1]);
        page.getWebChromeClient().onJsConfirm(view, view.getUrl(), "取消预约？", backed);
        // Closing the confirm dialog with the back key cancels the result rather than leaving the
        // page waiting.
        ShadowDialog.getLatestDialog().onBackPressed(); // the back key closes the dialog: a no
        device.settle();
        assertTrue(shadowOf(backed).wasCancelled());

        // Messages through the page's bridge: WeChat and Alipay payments.
        MyWebview bridge = (MyWebview) page.getJavascriptInterface("alvelix");
        final List<Object> paid = new ArrayList<>();
        // Both hooks append to the same list, so index 0 is the WeChat request and index 1 is the
        // Alipay order info.
        WXAPIFactory.wallet = req -> paid.add(req);
        PayTask.wallet = orderInfo -> paid.add(orderInfo);
        bridge.jsCallJava("{\"module\":\"pay\",\"method\":\"pay\",\"pay_type\":\"weixin\",\"params\":{\"app_id\":\"wxapp\","
                + "\"partner_id\":\"1900\",\"prepay_id\":\"wx123\",\"nonce_str\":\"n1\",\"time_stamp\":\"1500000000\","
                + "\"package_value\":\"Sign=WXPay\",\"sign\":\"S1\"}}");
        device.settle();
        PayReq req = (PayReq) paid.get(0);
        assertEquals("wx123", req.prepayId);
        assertEquals("1500000000", req.timeStamp);
        assertEquals("S1", req.sign);
        assertEquals("微信支付成功", toast());
        bridge.jsCallJava("{\"module\":\"pay\",\"method\":\"pay\",\"pay_type\":\"alipay\",\"params\":{\"pay_info\":\"out_trade_no=77\"}}");
        assertEquals("out_trade_no=77", paid.get(1));
        assertTrue(ShadowLog.getLogsForTag("WebActivity").stream().anyMatch(l -> l.msg.endsWith("alipay result:resultStatus={9000};memo={};result={out_trade_no=77}")));

        // The page moves from its start to the route, then on to a detail: back walks the history.
        page.pushEntryToHistory("http://app.example/start.html");
        page.pushEntryToHistory("http://app.example/main.html#/tab/ys_ctrl");
        page.pushEntryToHistory("http://app.example/main.html#/ys_detail/8");
        // With three entries in history, the first back moves from the detail to the route.
        web.onBackPressed();
        device.settle();
        assertEquals("http://app.example/main.html#/tab/ys_ctrl", view.getUrl());
        // The second back does not stop at the start page but leaves the screen, which puts main
        // on top.
        web.onBackPressed();
        device.settle();
        device.top(MainActivity.class);

        device.click(R.id.main_baomu);
        bridge = (MyWebview) shadowOf((WebView) device.view(R.id.webview)).getJavascriptInterface("alvelix");
        // An exit message from the page closes the web screen.
        bridge.jsCallJava("{\"module\":\"webview\",\"method\":\"exit\"}");
        device.settle();
        device.top(MainActivity.class);
    }

    @Test
    public void winPageGetsAccountAndVersionAndItsBridgePicksAnImageAndGoesBack() {
        startLoggedIn();
        device.clickText("我的");
        device.click(R.id.me_listItem_integral);
        device.top(MyIntegral.class);
        device.click(R.id.integral_tv_explain);
        WinActivity win = device.top(WinActivity.class);
        assertEquals("积分说明", ((TextView) device.view(R.id.win_title)).getText().toString());
        WebView view = device.view(R.id.shop_webview);
        ShadowWebView page = shadowOf(view);
        // The start URL carries the account's phone number, the device tag, a version and the
        // article id.
        String start = "http://api.example/xparticles/details/?account=13800000000&device=android_xp&v=1&id=12";
        assertEquals(start, page.getLastLoadedUrl());

        // The "keladi" interface is the WinActivity itself, so its methods act on that screen.
        WinActivity keladi = (WinActivity) page.getJavascriptInterface("keladi");
        keladi.uploadImg("guid-1");
        device.settle();
        Intent pick = device.external.get(0);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A link inside the article: back goes back in the page, then leaves.
        page.getWebViewClient().shouldOverrideUrlLoading(view, "http://api.example/xparticles/details/?id=3");
        // While the page has moved inside itself, back runs history.go(-1) in the page and keeps
        // the screen open.
        keladi.back();
        device.settle();
        assertEquals("javascript:history.go(-1);", page.getLastLoadedUrl());
        assertFalse(win.isFinishing());
        page.pushEntryToHistory(start); // the page went back
        // Once the history is back at the start URL, back finishes the screen and MyIntegral is on
        // top again.
        keladi.back();
        device.settle();
        device.top(MyIntegral.class);
    }

    /** The current page of a tab screen shows this text. */
    private static boolean pageShows(TabViewPager tabs, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The current page is taken from the adapter's view list at the pager's current index, so
        // only that page's text is searched.
        View page = ((TabViewPager.TabViewPagerAdapter) tabs.viewPager.getAdapter()).mListViews.get(tabs.viewPager.getCurrentItem());
        page.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void infoScreensShowOnePagePerTabAndGoBack() {
        // Each row holds the screen class, its TabViewPager id, its tab titles, and a text that
        // the page under each tab must contain, paired by index.
        Object[][] screens = {
                {YueSaoActivity.class, R.id.yuesao_tabviewpager, new String[]{"浏览月嫂", "月嫂面试", "详细说明"}, new String[]{"金牌月嫂", "金牌月嫂", "金牌月嫂"}},
                {BaoMuActivity.class, R.id.baomu_tabviewpager, new String[]{"浏览保姆", "保姆面试", "详细说明"}, new String[]{"住家保姆", "面试流程", "服务说明"}},
                {FeiPingActivity.class, R.id.gongcheng_tabviewpager, new String[]{"回收说明", "回收咨询", "星光资质"}, new String[]{"回收范围", "回收咨询", "资质说明"}},
                {GongChengActivity.class, R.id.gongcheng_tabviewpager, new String[]{"项目咨询", "示例公司", "服务案例"}, new String[]{"项目咨询", "公司介绍", "服务案例"}},
                {XiaoHuoBanActivity.class, R.id.xiaohuoban_tabviewpager, new String[]{"分享二维码", "小伙伴分享规则"}, new String[]{"分享二维码", "分享规则"}},
        };
        for (Object[] s : screens) {
            device.launch(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) s[0]));
            TabViewPager tabs = device.view((Integer) s[1]);
            String[] titles = (String[]) s[2];
            // Tabs are clicked from last to first, so the first title's click must move the pager
            // back to 0.
            for (int i = titles.length - 1; i >= 0; i--) {
                device.clickText(titles[i]);
                assertEquals(i, tabs.viewPager.getCurrentItem());
                assertTrue(titles[i], pageShows(tabs, ((String[]) s[3])[i]));
            }
            // Each screen is closed before the next is launched so that device.view finds the new
            // screen's pager.
            device.top().onBackPressed();
            device.settle();
        }
        // The back image, the "返回" text and the download notice each close their screen, which
        // leaves no screen on top.
        device.launch(YueSaoActivity.class);
        device.click(R.id.back);
        device.launch(LianMengActivity.class);
        device.clickText("返回");
        assertEquals(null, device.top());
        device.launch(DownloadActivity.class);
        device.clickText("新版本正在下载，完成后将提示安装");
        assertEquals(null, device.top());
    }
}
