/*
 * Drives the logged-in main screen through a simulated device and checks where each control leads.
 * The tests cover the four bottom tabs, the side menu, the back-key dialog, state restore, push
 * registration and messages, the home banners and tiles, the points tab and the profile tab. The
 * helper back() closes the latest dialog if one is showing, else presses back on the top screen.
 * opens() taps a control, checks which screen came up and returns. completeOrder() runs a full
 * order through the app's models so that real points exist before the points tab is checked.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import cn.alvelix.CardsModel;
import cn.alvelix.OrdersModel;
import cn.com.qualerix.www.xuepinapp.UI.activity.CardBagActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.EnterpriseCleanActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.MaidActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.MoreServicesActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.MyIntegral;
import cn.com.qualerix.www.xuepinapp.UI.activity.MyOrderActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.PurchaseCardActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.SettingActivity;
import cn.com.qualerix.www.xuepinapp.activity.WebActivity;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    /**
     * The page shown is the fragment that currently occupies R.id.fragment_container, so a tab
     * switch shows up as a different instance here.
     */
    private Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    /** The back key: it closes a dialog on screen first, else goes to the top screen. */
    private void back() {
        // ShadowDialog only remembers the latest dialog, which may already be dismissed, so
        // isShowing decides whether back goes to it or to the screen.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            d.onBackPressed();
        } else {
            device.top().onBackPressed();
        }
        // Settles after either branch so the dialog dismissal or screen finish has taken effect
        // before the caller checks device.top().
        device.settle();
    }

    /** Opens cls's screen by tapping id, checks it, and comes back. */
    private <T extends Activity> T opens(int id, Class<T> cls) {
        device.click(id);
        // device.top(cls) is used as the check that the expected screen came up; back() then
        // returns so the next call starts from the same place.
        T a = device.top(cls);
        back();
        return a;
    }

    /** Taps the side menu's entry with this title. */
    private void menu(String title) {
        // The drawer must be opened first, since the entries are looked up in the drawer's list.
        device.clickText("菜单");
        ListView list = device.view(R.id.main_left_menu_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are matched by the adapter's item, compared as a title string, not by row
            // position, so reordering the menu does not break callers.
            if (title.equals(list.getAdapter().getItem(i))) {
                // Taps row i the way a real tap does, so the activity's item-click listener runs.
                list.performItemClick(list.getChildAt(i), i, 0);
                device.settle();
                return;
            }
        }
        // Reached only when no adapter item equals the title.
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void tabsSwitchPagesKeepThemAndBackAsksFirst() {
        MainActivity main = startLoggedIn();
        // Kept so that later checks can prove that returning to the home tab reuses this same
        // instance rather than building a new one.
        Fragment home = shown(main);
        assertTrue(home instanceof MainFragMentPage1);
        device.clickText("订单");
        assertTrue(shown(main) instanceof MainFragMentPage2);
        device.clickText("积分兑换");
        assertTrue(shown(main) instanceof MainFragMentPage3);
        device.clickText("我的");
        Fragment me = shown(main);
        assertTrue(me instanceof MainFragMentPage4);
        device.clickText("首页");
        // Same instance, not just same class: switching tabs hides and shows fragments instead of
        // replacing them.
        assertSame(home, shown(main));
        device.clickText("我的");
        assertSame(me, shown(main));
        assertTrue(((CompoundButton) device.view(R.id.btm_tool_bar_btn4)).isChecked());

        // On the main screen the first back opens a dialog instead of leaving.
        back();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The neutral button keeps the app open, with main still on top.
        device.dialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertSame(main, device.top());
        back();
        // After the positive button the test only checks that main is not yet finishing at this
        // point.
        device.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(main.isFinishing());
    }

    @Test
    public void sideMenuEntriesDoTheirJobs() {
        MainActivity main = startLoggedIn();
        DrawerLayout drawer = device.view(R.id.main_drawer_layout);
        device.clickText("菜单");
        // The drawer animates, so a second of looper time is allowed to pass before its state is
        // read.
        device.idleFor(Duration.ofSeconds(1));
        device.screenshot("side-menu"); // drawing moves the drawer
        device.settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView list = device.view(R.id.main_left_menu_list);
        // Row 0's view is passed in as the recycled view for entry 3, so the asserts fail if the
        // adapter leaves row 0's text or icon in a reused view.
        View row = list.getAdapter().getView(3, list.getAdapter().getView(0, null, list), list); // a row handed back for another entry
        assertEquals("我的地址", ((TextView) row.findViewById(R.id.main_left_menu_item_txt)).getText().toString());
        assertEquals(R.drawable.icon_address, shadowOf(((ImageView) row.findViewById(R.id.main_left_menu_item_img)).getDrawable()).getCreatedFromResId());
        device.clickText("收起菜单");
        device.idleFor(Duration.ofSeconds(1));
        device.screenshot("side-menu-closed");
        device.settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The "我的订单" entry switches the main screen to the second tab and checks its bar button,
        // without opening a new screen.
        menu("我的订单");
        assertTrue(shown(main) instanceof MainFragMentPage2);
        assertTrue(((CompoundButton) device.view(R.id.btm_tool_bar_btn2)).isChecked());
        // screens[i] and titles[i] are paired by index. For example, "我的地址" at index 2 must open
        // AddressActivity.
        Class<?>[] screens = {MyBagActivity.class, MsgActivity.class, AddressActivity.class,
                AboutVersionActivity.class, XiaoHuoBanActivity.class, LogoutActivity.class};
        String[] titles = {"我的卡包", "我的消息", "我的地址", "关于更新", "小伙伴二维码", "注销登录"};
        for (int i = 0; i < titles.length; i++) {
            menu(titles[i]);
            assertTrue(titles[i], screens[i].isInstance(device.top()));
            while (device.top() != main) {
                back(); // 关于更新 offers the update in a dialog first
            }
        }
    }

    @Test
    public void withoutSessionLoginShowsAndBackAfterRestoreAsks() {
        // Without a saved session, the main screen hands over to the login screen. closeAll then
        // clears the stack before a logged-in start.
        device.launch(MainActivity.class);
        device.top(LoginActivity.class);
        device.closeAll();

        MainActivity main = startLoggedIn();
        device.clickText("我的");
        // recreate rebuilds the activity as after a configuration change, so this checks that the
        // selected tab and the back-key dialog survive a restore.
        main.recreate();
        device.settle();
        MainActivity again = device.top(MainActivity.class);
        assertTrue(shown(again) instanceof MainFragMentPage4);
        back();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pushIdIsBoundAndPushedMessagesShowNewestFirst() {
        startLoggedIn();
        String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        // The push registration id must already be saved under "RegistrationID" in the
        // "xuepin_user_info" preferences after the first logged-in start.
        assertEquals(id, RuntimeEnvironment.getApplication().getSharedPreferences("xuepin_user_info", 0)
                .getString("RegistrationID", ""));
        // The stored id is bound when the main screen starts again (the next start of the app).
        device.closeAll();
        // The log is cleared so that only entries from this restart count toward the bind check.
        ShadowLog.clear();
        device.launch(LaunchActivity.class);
        // Five seconds of looper time let the launch screen move on to the main screen.
        device.idleFor(Duration.ofSeconds(5));
        device.top(MainActivity.class);
        assertTrue(ShadowLog.getLogsForTag("BindJPushIDModel").stream().anyMatch(l -> l.msg.contains("绑定成功")));

        device.clickText("我的");
        device.click(R.id.me_listItem_sms);
        // Before any push the message screen shows its empty view.
        assertTrue(device.view(R.id.msg_tv_empty).isShown());
        back();
        PushServer.push(RuntimeEnvironment.getApplication(), "订单提醒", "您的订单已派单");
        PushServer.push(RuntimeEnvironment.getApplication(), "活动通知", "年卡八折");
        device.settle();
        device.click(R.id.me_listItem_sms);
        ListView list = device.view(R.id.msg_listView);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(device.view(R.id.msg_tv_empty).isShown());
        // The second push, "活动通知", is the one read back, so the list is ordered newest first.
        assertEquals("活动通知", text(R.id.msg_item_title));
        assertEquals("年卡八折", text(R.id.msg_item_message));
    }

    @Test
    public void homeBannersAndTilesOpenTheirScreensAndUnionDials() {
        startLoggedIn();
        ViewPager banner = device.view(ViewPager.class);
        // A banner page counts as loaded only once its ImageView has a drawable.
        assertNotNull(((ImageView) currentPage(banner)).getDrawable());
        currentPage(banner).performClick();
        device.settle();
        device.top(PurchaseCardActivity.class);
        back();
        // smoothScroll false makes the jump immediate, so currentPage finds the next page right
        // after settling.
        banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        device.settle();
        currentPage(banner).performClick();
        device.settle();
        WinActivity win = device.top(WinActivity.class);
        assertEquals("http://api.example/xparticles/details/?id=3", win.getIntent().getStringExtra("url"));
        assertEquals("开荒保洁", text(R.id.win_title));
        back();

        int[] maid = {R.id.main_ll_feipin, R.id.main_ll_btnMaid, R.id.page1_big_img_btn1, R.id.page1_big_img_btn2,
                R.id.page1_big_img_btn3, R.id.page1_big_img_btn4};
        // types[i] is the "type" extra expected for maid[i]. For example, R.id.main_ll_btnMaid
        // opens MaidActivity with "1_0".
        String[] types = {"1_11", "1_0", "2_3", "2_1", "1_1", "3_1"};
        for (int i = 0; i < maid.length; i++) {
            assertEquals(types[i], opens(maid[i], MaidActivity.class).getIntent().getStringExtra("type"));
        }
        opens(R.id.main_nianka, PurchaseCardActivity.class);
        opens(R.id.main_ll_btnMore, MoreServicesActivity.class);
        opens(R.id.main_ll_btnEnterpriseCleaning, EnterpriseCleanActivity.class);
        assertEquals("服务联盟", opens(R.id.main_ll_btnLianMeng, UnionActivity.class).getIntent().getStringExtra("type"));
        device.click(R.id.main_ll_btnJiaMeng);
        assertEquals("合作加盟", text(R.id.win_title));
        // The phone row asks in a dialog first. Declining leaves nothing sent out, and accepting
        // sends an ACTION_DIAL intent for the number.
        device.click(R.id.relativeLayout_callPhone); // asks first
        device.dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(device.external.isEmpty());
        device.click(R.id.relativeLayout_callPhone);
        device.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_DIAL, device.external.get(0).getAction());
        assertEquals("tel:0000-00000000", device.external.get(0).getDataString());
        device.click(R.id.union_back);
        int[] web = {R.id.main_yuesao, R.id.main_baomu, R.id.main_chuirushi};
        String[] routes = {"#/tab/ys_ctrl", "#/goods_ctrl", "#/dianmian"};
        for (int i = 0; i < web.length; i++) {
            assertEquals("http://app.example/main.html" + routes[i],
                    opens(web[i], WebActivity.class).getIntent().getStringExtra("url"));
        }
    }

    /** The banner page in view. */
    private static View currentPage(ViewPager pager) {
        // ViewPager lays its pages side by side and scrolls by scrollX, so the page whose left
        // edge equals scrollX is the one filling the view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    @Test
    public void pointsTabShowsThePointsFromTheBarAndFromMyIntegral() {
        MainActivity main = startLoggedIn();
        // An order is completed first so the points tab has a known score to show.
        String points = completeOrder();
        device.clickText("积分兑换");
        assertEquals(points, text(R.id.page3_tv_score));
        device.clickText("首页");

        device.clickText("我的");
        device.click(R.id.me_listItem_integral);
        device.top(MyIntegral.class);
        // From MyIntegral, this button returns to the existing main screen and selects the third
        // tab rather than starting a new screen.
        device.click(R.id.integral_btn_duihuang);
        assertSame(main, device.top());
        assertTrue(shown(main) instanceof MainFragMentPage3);
        assertTrue(((CompoundButton) device.view(R.id.btm_tool_bar_btn3)).isChecked());
        assertEquals(points, text(R.id.page3_tv_score));
        device.click(R.id.page3_btn_goods);
        device.top(GoodsListActivity.class);
        device.clickText("返回");
        assertSame(main, device.top());
        assertTrue(shown(main) instanceof MainFragMentPage3);
    }

    /** The last reply a model call handed over; a refusal fails the test. */
    private String last;
    /**
     * Shared by every model call in completeOrder and by the card payment, so each success
     * overwrites last.
     */
    private final OrdersModel.yesNoCallback keep = new OrdersModel.yesNoCallback() {
        public void noFn(String msg) { throw new AssertionError(msg); }
        public void yesFn(String msg) { last = msg; }
    };

    /** Books, pays, serves and rates an order through the app's models; the points it earned. */
    private String completeOrder() {
        // One captured screen serves as the context for every model call, so a screen change
        // during the flow does not alter it.
        final Activity a = device.top();
        call(() -> OrdersModel.addOrder(a, 1, 140, "1_0", "1_0_0", "福州市鼓楼区", "", "2030-01-01", "1", "", "", "", "", keep));
        // The greedy first .* backtracks to the last "order_id" key, and the quotes are optional.
        // For example, {"code":1,"order_id":"42"} gives 42.
        final String order = last.replaceAll(".*\"order_id\":\"?(\\w+)\"?.*", "$1");
        call(() -> OrdersModel.pay(a, order, OrdersModel.PayStatus.success, "weixin", keep));
        call(() -> OrdersModel.payStatusOrder(a, order, keep));
        call(() -> OrdersModel.getOrder(a, order, keep)); // a cleaner is sent
        call(() -> OrdersModel.start(a, order, keep));
        call(() -> OrdersModel.getOrder(a, order, keep));
        call(() -> OrdersModel.end(a, order, keep));
        call(() -> OrdersModel.score(a, order, "5", "很好", keep));
        // The final reply is reduced to the digits between "获得" and "积分". For example,
        // "评价成功，获得20积分" gives "20".
        return last.replaceAll(".*获得(\\d+)积分.*", "$1");
    }

    private void call(Runnable model) {
        model.run();
        // Settling after each call lets the model's reply reach the callback, so last holds it
        // before the next step reads it.
        device.settle();
    }

    @Test
    public void meTabShowsTheProfileOpensEachRowAndFollowsSavedChanges() {
        MainActivity main = startLoggedIn();
        // A card of type "2" is bought, then paid for inside the success callback, and the single
        // settle below runs both steps. The profile then checks the card name and the gold
        // background.
        CardsModel.buy(main, "2", new CardsModel.successCallback() {
            @Override
            public void yesFn(String json) {
                String id = json.replaceAll(".*\"niankaorder_id\":\"?(\\w+)\"?.*", "$1");
                OrdersModel.pay(device.top(), id, OrdersModel.PayStatus.success, "weixin", keep);
            }

            public void noFn(String json) { throw new AssertionError(json); }
        });
        device.settle();
        device.clickText("我的");
        assertEquals("测试用户", text(R.id.me_tv_name));
        assertEquals("金卡会员", text(R.id.me_tv_card));
        assertEquals(R.drawable.gold, shadowOf(device.view(R.id.me_relativeLayout_log).getBackground()).getCreatedFromResId());

        opens(R.id.me_listItem_order, MyOrderActivity.class);
        opens(R.id.me_listItem_money, CardBagActivity.class);
        opens(R.id.me_listItem_sms, MsgActivity.class);
        opens(R.id.me_listItem_address, AddressActivity.class);
        opens(R.id.me_iv_setting, SettingActivity.class);
        opens(R.id.me_listItem_integral, MyIntegral.class);
        opens(R.id.me_listItem_kefu, UnionActivity.class);

        // Editing the name on the profile screen and committing it returns to the existing main
        // screen, whose name text must reflect the saved change.
        device.click(R.id.me_CircleImageView_log);
        device.top(UserProfileActivity.class);
        assertEquals("金卡会员", text(R.id.userProfile_tv_card));
        assertEquals("13800000000", text(R.id.userProfile_ed_phone));
        device.type(R.id.userProfile_ed_name, "新名字");
        device.click(R.id.userProfile_Commit);
        assertSame(main, device.top());
        assertEquals("新名字", text(R.id.me_tv_name));
    }
}
