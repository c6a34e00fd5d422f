/*
 * Exercises shared library code outside the card flows: web-bundle hot updates, the APK
 * downloader, repeated-click detection, the HTTP helper, custom widgets, the web view's JavaScript
 * bridge, WeChat prepay, a JPush message writer and map-search field naming. Requests under FILES
 * are answered by the test environment, and the downloader test also starts a local HttpServer.
 * WeChat payment is intercepted by replacing the static WXAPIFactory.wallet, which the @After
 * method restores. Synchronous helpers run on a worker thread through inWorker. Asynchronous ones
 * are awaited with latches or device.settle().
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.alvelix.CardsModel;
import cn.alvelix.alvelix_utils.ContinuousClickUtils;
import cn.alvelix.alvelix_utils.FileUtils;
import cn.alvelix.alvelix_utils.HotUpdateUtils;
import cn.alvelix.alvelix_utils.HttpUtils;
import cn.alvelix.utils.AppConfigure;
import cn.alvelix.utils.HttpRequestHelper;
import cn.alvelix.widgets.BtmTabViewPager;
import cn.alvelix.widgets.HorizontalListView;
import cn.alvelix.widgets.IconText;
import cn.alvelix.widgets.SubInterfaceTop;
import cn.alvelix.widgets.TabViewPager;
import cn.com.qualerix.www.xuepinapp.model.PayModel;
import cn.jpush.a.a.ab;
import cn.jpush.a.a.az;
import cn.jpush.a.a.bd;
import cn.prirarel.MyWebview;

import com.google.protobuf.jpush.e;
import com.sun.net.httpserver.HttpServer;
import com.tencent.lbssearch.naming.FieldNamingPolicy;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainLibraryTest extends AppTest {
    /**
     * Base URL for served files; download, image and size tests append a file name to it.
     */
    private static final String FILES = "http://api.shop.example/files/";
    /**
     * Saved before any test swaps the wallet, so restoreWallet can put it back.
     */
    private final WXAPIFactory.Wallet wxDefault = WXAPIFactory.wallet;

    @After
    public void restoreWallet() {
        WXAPIFactory.wallet = wxDefault;
    }

    /** Runs the call on a worker thread, as callers of the synchronous helpers must. */
    private static void inWorker(Runnable call) throws InterruptedException {
        Thread t = new Thread(call);
        t.start();
        // The wait is capped at 30 s; if the call is still running, the test goes on and asserts
        // on whatever has been recorded so far.
        t.join(30000);
    }

    /** Records an update's listener calls in order. */
    private static HotUpdateUtils.UpdateListener recorder(final List<String> calls) {
        return new HotUpdateUtils.UpdateListener() {
            public void onProgress(long l, long total) { calls.add(l + "/" + total); }
            public void onError(Exception e) { calls.add("error"); }
            public void onSuccess() { calls.add("success"); }
            public void onDoNothing() { calls.add("nothing"); }
        };
    }

    @Test
    public void hotUpdateFetchesUnpacksRecordsAndDeletesBundles() throws Exception {
        final HotUpdateUtils hot = new HotUpdateUtils(RuntimeEnvironment.getApplication());
        final List<String> one = Arrays.asList("http://app.example/main.html#/tab/ys_ctrl");
        final List<String> two = Arrays.asList("http://app.example/main.html", "http://app.example/shop/src/index.html");
        final List<String> calls = new ArrayList<>();
        // Starting from an empty cache makes the first isNeedUpdate true.
        hot.deleteCache();
        assertTrue(hot.isNeedUpdate(one));
        inWorker(() -> hot.update(one, recorder(calls)));
        // Only the last event is checked here; the progress entries for one bundle are not fixed
        // by this assertion.
        assertEquals("success", calls.get(calls.size() - 1));
        assertFalse(hot.isNeedUpdate(one));
        // Bundle 0's start path holds the unpacked files, with version "3" recorded beside
        // index.html.
        assertEquals("3", FileUtils.readFile(hot.getLocalStartPath(0) + "/version.txt"));
        assertTrue(FileUtils.readFile(hot.getLocalStartPath(0) + "/index.html").contains("web bundle 3"));

        hot.deleteCache();
        calls.clear();
        inWorker(() -> hot.update(two, recorder(calls)));
        // Two bundles report 1/2 and 2/2 in order, then success.
        assertEquals(Arrays.asList("1/2", "2/2", "success"), calls);
        assertFalse(hot.isNeedUpdate(two));

        // The second bundle can't be saved (a file stands where its folder goes): an error, no success.
        hot.deleteCache();
        File blocker = new File(new File(hot.getLocalStartPath(1)).getParentFile(), "bundle");
        blocker.getParentFile().mkdirs();
        blocker.createNewFile();
        calls.clear();
        inWorker(() -> hot.update(two, recorder(calls)));
        // The first bundle completes, then the error stops the run before 2/2 and success.
        assertEquals(Arrays.asList("1/2", "error"), calls);
        // The one bundle unpacks, but a folder stands where its version.txt goes: an error alone.
        hot.deleteCache();
        new File(hot.getLocalStartPath(0) + "/version.txt").mkdirs();
        calls.clear();
        inWorker(() -> hot.update(one, recorder(calls)));
        // The error is the only event, with no progress entry before it.
        assertEquals(Arrays.asList("error"), calls);

        // Clearing the cache removes the unpacked folder and makes an update needed again.
        hot.deleteCache();
        assertTrue(hot.isNeedUpdate(one));
        assertFalse(new File(hot.getLocalStartPath(0)).exists());
    }

    @Test
    public void appUpdateDownloadsInRangedBlocksThenInstalls() throws Exception {
        File card = Environment.getExternalStorageDirectory();
        // Mounts external storage and registers 100000 free and available blocks for it, so the
        // download has somewhere to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(card, 100000, 100000, 100000);
        String url = FILES + "shop-2.apk"; // the stand-in's download of the new version
        // One count per download, whether it ends in successful() or failed(), so the await covers
        // all three.
        final CountDownLatch done = new CountDownLatch(3);
        final List<Object> seen = new ArrayList<>();
        // The saved name is the package name followed by AppConfigure.apk; the install intent is
        // later checked against this file.
        String name = RuntimeEnvironment.getApplication().getPackageName() + AppConfigure.apk;
        new AppConfigure.AlvelixDownloader(RuntimeEnvironment.getApplication(), url, name, 5) {
            @Override
            public void interval(android.content.Context context, ProcessResult p) {
                // Records each progress report as "finished downloaded/total".
                seen.add(p.isFinished + " " + p.downloadSize + "/" + p.totalSize);
            }

            @Override
            public void successful() {
                // Calling super keeps the default behaviour, whose install intent is checked
                // through device.external.
                super.successful();
                done.countDown();
            }
        }.download();
        // A file that does not exist is expected to fail with NETWORK_ERR.
        new AppConfigure.AlvelixDownloader(RuntimeEnvironment.getApplication(), FILES + "none.bin", "none.apk", 5) {
            @Override
            public void failed(int errCode) {
                seen.add(errCode);
                done.countDown();
            }
        }.download();
        // A server that ignores Range answers every part 200, not 206: the download fails.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every request with status 200 and 5000 zero bytes, whatever headers it receives.
        plain.createContext("/", ex -> { ex.sendResponseHeaders(200, 5000); ex.getResponseBody().write(new byte[5000]); ex.close(); });
        plain.start();
        new AppConfigure.AlvelixDownloader(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + plain.getAddress().getPort() + "/a.apk", "a.apk", 5) {
            @Override
            public void failed(int errCode) {
                seen.add("plain " + errCode);
                done.countDown();
            }
        }.download();
        // All three downloads must end within 30 s.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        plain.stop(0);
        // Delivers any callbacks the downloads queued on the main looper before the assertions.
        device.settle();

        assertTrue(seen.contains(AppConfigure.AlvelixDownloader.NETWORK_ERR));
        assertTrue(seen.contains("plain " + AppConfigure.AlvelixDownloader.NETWORK_ERR));
        byte[] apk = HttpUtils.doGetBytes(url);
        // Fetching the same file directly gives the expected length, and a finished report must
        // show downloaded equal to total.
        assertTrue(seen.contains("true " + apk.length + "/" + apk.length));
        // The file written to external storage must match the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(card, name).toPath()));
        Intent install = device.external.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(card, name).getPath(), install.getData().getPath());
    }

    @Test
    public void continuousClicksHitAfterNQuickOnesAlsoAfterAPause() throws Exception {
        // The key is unique to this run, and 3 is the number of checks that makes a hit, as the
        // assertions below show.
        ContinuousClickUtils clicks = ContinuousClickUtils.getInstance("debug-" + System.nanoTime(), 3);
        final List<String> got = new ArrayList<>();
        ContinuousClickUtils.Callback cb = new ContinuousClickUtils.Callback() {
            public void onHit() { got.add("hit"); }
            public void onNoHit() { got.add("-"); }
        };
        // The two rounds show that after a hit and a 600 ms pause the count starts over, with two
        // misses before the next hit.
        for (int round = 0; round < 2; round++) {
            clicks.check(cb);
            clicks.check(cb);
            clicks.check(cb);
            assertEquals(Arrays.asList("-", "-", "hit"), got);
            got.clear();
            Thread.sleep(600); // a pause: the helper reads the wall clock
        }
        // After the last pause only two checks are made, one short of the hit.
        clicks.check(cb);
        clicks.check(cb);
        assertEquals(Arrays.asList("-", "-"), got);
    }

    @Test
    public void httpHelperLoadsImagesAndSizes() throws Exception {
        final List<Object> got = new ArrayList<>();
        HttpRequestHelper.HttpRquestCallBack keep = new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object data) {
                got.add(code);
                got.add(data);
            }
        };
        // The callback receives the status code and then the data: 200 and a decoded Bitmap with a
        // positive width.
        new HttpRequestHelper().img(FILES + "banner_nianka.png", 15000, 15000, keep);
        device.settle();
        assertEquals(200, got.get(0));
        assertTrue(((Bitmap) got.get(1)).getWidth() > 0);
        got.clear();
        new HttpRequestHelper().img(FILES + "none.jpg", 15000, 15000, keep);
        device.settle();
        // A missing file gives 404 with null data.
        assertEquals(Arrays.asList(404, null), got);

        HandlerThread worker = new HandlerThread("size");
        worker.start();
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] size = new Object[1];
        // getSize posts its result as a Message to this Handler. The Handler runs on its own
        // HandlerThread, so the test thread can block on the latch without stopping delivery.
        new HttpRequestHelper().getSize(new Handler(worker.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                size[0] = msg.obj;
                done.countDown();
            }
        }, "GET", FILES + "shop-2.apk", 15000, 15000);
        assertTrue(done.await(15, TimeUnit.SECONDS));
        worker.quit();
        // The posted object is a Long equal to the body length of a direct GET.
        assertEquals((long) HttpUtils.doGetBytes(FILES + "shop-2.apk").length, size[0]);
    }

    /** A plain screen whose content the test replaces with the widgets under test. */
    private LinearLayout host() {
        // The launched screen's content is replaced by an empty vertical box, leaving only the
        // widgets the test adds.
        Activity host = device.launch(LianMengActivity.class);
        LinearLayout box = new LinearLayout(host);
        box.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(box);
        return box;
    }

    @Test
    public void widgetsWork() {
        LinearLayout box = host();
        Activity host = (Activity) box.getContext();
        HorizontalListView strip = new HorizontalListView(host);
        box.addView(strip);
        final List<String> picked = new ArrayList<>();
        final List<HorizontalListView.HorizontalListViewItem> items = Arrays.asList(
                new HorizontalListView.HorizontalListViewItem("a", "保洁", R.drawable.icon_record),
                new HorizontalListView.HorizontalListViewItem("b", "保姆", R.drawable.icon_money),
                new HorizontalListView.HorizontalListViewItem("c", "月嫂", R.drawable.icon_message, v -> picked.add("own c")));
        // Passes "b" as the preselected id, the selection background, sizes, text settings, column
        // counts and a shared item listener.
        strip.render(items, "b", R.drawable.orange_bian_kuang, 80, 90, 40, 40, 12, "#333333", 3, 3,
                (parent, view, position, id) -> picked.add(items.get(position).id));
        device.settle();
        GridView grid = strip.gridView;
        assertEquals(3, grid.getNumColumns());
        // The grid is 80 dp per column times 3 columns wide, converted to pixels with the display
        // density.
        assertEquals((int) (80 * 3 * grid.getResources().getDisplayMetrics().density), grid.getLayoutParams().width);
        // Rendering with "b" preselected fires the shared listener once, for b.
        assertEquals(Arrays.asList("b"), picked);
        assertEquals(R.drawable.orange_bian_kuang, shadowOf(grid.getChildAt(1).getBackground()).getCreatedFromResId());

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Item c's own listener runs before the shared one.
        assertEquals(Arrays.asList("b", "own c", "c"), picked);
        assertEquals(R.drawable.orange_bian_kuang, shadowOf(grid.getChildAt(2).getBackground()).getCreatedFromResId());
        // The previous selection loses the border and goes back to a plain colour background.
        assertTrue(grid.getChildAt(1).getBackground() instanceof ColorDrawable);
        assertEquals("月嫂", ((TextView) grid.getChildAt(2).findViewWithTag("text_view")).getText().toString());
        HorizontalListView plain = new HorizontalListView(host); // rendered without text size and colour
        box.addView(plain);
        plain.render(items, "", R.drawable.orange_bian_kuang, 80, 90, 40, 40, (parent, view, position, id) -> picked.add("plain"));
        device.settle();
        // The shorter overload still gives item text a positive default size.
        assertTrue(((TextView) plain.gridView.getChildAt(0).findViewWithTag("text_view")).getTextSize() > 0);

        BtmTabViewPager tabs = new BtmTabViewPager(host);
        box.addView(tabs, new LinearLayout.LayoutParams(-1, 400));
        final List<String> tapped = new ArrayList<>();
        List<TabViewPager.TabViewItem> tabItems = new ArrayList<>();
        for (final String t : new String[]{"服务", "评价"}) {
            TextView title = new TextView(host);
            title.setText(t);
            TextView page = new TextView(host);
            page.setText(t + "内容");
            // Each tab pairs a title view, a page view and a listener that records the title when
            // tapped.
            tabItems.add(tabs.new TabViewItem(title, page, v -> tapped.add(t)));
        }
        tabs.setTabsUnderView(host.getLayoutInflater().inflate(R.layout.activity_main_page_2_order_under_animation, tabs, false), 2);
        tabs.setTabsViewItems(tabItems);
        device.settle();
        // Bottom-style tabs place the pager first and the title row third.
        assertSame(tabs.viewPager, tabs.getChildAt(0));
        assertSame(tabs.tabsTitleView, tabs.getChildAt(2));
        // A TabViewPager built from an XML attribute of "BtmMenu" also places its pager first.
        TabViewPager fromXml = new TabViewPager(host, Robolectric.buildAttributeSet().addAttribute(R.attr.alvelix_type, "BtmMenu").build());
        assertSame(fromXml.viewPager, fromXml.getChildAt(0));
        // Tapping a title switches to its page, index 1, and runs only that tab's listener.
        device.clickText("评价");
        assertEquals(1, tabs.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("评价"), tapped);

        LinearLayout row = new LinearLayout(host);
        box.addView(row);
        IconText[] icons = {new IconText(host, R.drawable.icon_record, "洗衣"), new IconText(host, R.drawable.icon_money, "搬家")};
        row.addView(icons[0]);
        row.addView(icons[1]);
        // The clicked IconText gets the orange border, and the other keeps the plain one.
        device.clickText("搬家");
        assertEquals(R.drawable.orange_bian_kuang, shadowOf(icons[1].findViewById(R.id.title_bar_layout).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bian_kuang, shadowOf(icons[0].findViewById(R.id.title_bar_layout).getBackground()).getCreatedFromResId());

        MyWebview web = new MyWebview(host);
        box.addView(web);
        ShadowWebView page = shadowOf((android.webkit.WebView) web);
        web.jsCallJava("{\"module\":\"webview\",\"method\":\"exit\"}"); // before any callback is set
        // Single quotes and backslashes in the message are escaped, and the result is wrapped in
        // quotes as on_android_msg's second argument.
        web.callJsMethod(3, "他说'好' \\ ok");
        assertEquals("javascript:on_android_msg(3,'他说\\'好\\' \\\\ ok')", page.getLastLoadedUrl());
        web.testJavaCallJs();
        assertEquals("localStorage.setItem('name','sg');javaCallJs('hehe');", page.getLastEvaluatedJavascript());
        // Clearing the web view's cache reaches WebView.clearCache, as the shadow records.
        web.deleteCache();
        assertTrue(page.wasClearCacheCalled());

        // A title bar whose layout gives no title size gets 16 sp.
        SubInterfaceTop top = new SubInterfaceTop(host, Robolectric.buildAttributeSet().addAttribute(R.attr.top_title, "标题").build());
        box.addView(top);
        // The title text is the bar's third child.
        TextView title = (TextView) top.getChildAt(2);
        assertEquals("标题", title.getText().toString());
        // 16 sp is 16 times the scaled density in pixels.
        assertEquals(16 * host.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);
        // The first child finishes the hosting screen.
        top.getChildAt(0).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void prepayHandsTheServersParametersToWeChatOrSaysWhy() {
        final MainActivity main = startLoggedIn();
        final String[] order = new String[1];
        // Buys card type "3". The regex pulls the niankaorder_id value out of the reply, with or
        // without quotes around it.
        CardsModel.buy(main, "3", new CardsModel.successCallback() {
            public void yesFn(String json) { order[0] = json.replaceAll(".*\"niankaorder_id\":\"?(\\w+)\"?.*", "$1"); }
            public void noFn(String json) { }
        });
        device.settle();
        final List<PayReq> paid = new ArrayList<>();
        // Collects each PayReq instead of handing it to WeChat.
        WXAPIFactory.wallet = req -> paid.add(req);
        PayModel.prepay(main, order[0], "nianka", "weixin", null);
        device.settle();
        assertEquals("微信支付成功", toast());
        // The server's prepay id and the fixed package value are passed on unchanged.
        assertTrue(paid.get(0).prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", paid.get(0).packageValue);
        // For the unknown order "404" the toast carries the server's reason, and no request
        // reaches the wallet, so the count stays 1.
        PayModel.prepay(main, "404", "nianka", "weixin", null);
        device.settle();
        assertEquals("发起支付失败: 订单不存在", toast());
        assertEquals(1, paid.size());
    }

    private static void set(Object o, String field, Object value) throws Exception {
        // Looks up only fields declared on the object's own class; a missing name throws
        // NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    @Test
    public void jpushMessageEncodesTheFieldsWhoseBitsAreSet() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ab.a().a(new e(out)); // the default message: no bits, no bytes
        assertEquals(0, out.size());

        // Fields 1, 18 and 23 set, as the SDK's own builder code sets them (package-private).
        ab source = ab.R().build();
        set(source, "field1", az.a());
        set(source, "field18", cn.jpush.a.a.b.a());
        set(source, "field23", bd.a());
        set(source, "presenceBits", 0x1 | 0x10000 | 0x80000);
        ab msg = ab.a(source).build();
        assertTrue(msg.b() && msg.I() && msg.O());
        assertFalse(msg.e() || msg.G() || msg.K());
        // The stream was left empty by the default message, so its bytes now belong to this
        // message alone.
        msg.a(new e(out));
        assertArrayEquals(new byte[]{0x0A, 0, (byte) 0x92, 0x01, 0, (byte) 0xBA, 0x01, 0}, out.toByteArray());
        assertEquals(out.size(), msg.c());
    }

    @SuppressWarnings("unused")
    private static class Sample {
        String someFieldName;
        String _id;
    }

    @Test
    public void searchNamingMapsFieldNamesByEachPolicy() throws Exception {
        Field f = Sample.class.getDeclaredField("someFieldName");
        assertEquals("someFieldName", FieldNamingPolicy.IDENTITY.translateName(f));
        // Each policy rewrites "someFieldName" in its own style: kept as is, first letter
        // upper-cased, split into words with spaces, or joined in lower case with underscores or
        // dashes.
        assertEquals("SomeFieldName", FieldNamingPolicy.UPPER_CAMEL_CASE.translateName(f));
        assertEquals("Some Field Name", FieldNamingPolicy.UPPER_CAMEL_CASE_WITH_SPACES.translateName(f));
        assertEquals("some_field_name", FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.translateName(f));
        assertEquals("some-field-name", FieldNamingPolicy.LOWER_CASE_WITH_DASHES.translateName(f));
        // A leading underscore is kept, and the first letter after it is upper-cased, so "_id"
        // becomes "_Id".
        assertEquals("_Id", FieldNamingPolicy.UPPER_CAMEL_CASE.translateName(Sample.class.getDeclaredField("_id")));
    }
}
