/*
 * Drives the app's card purchase, card bag, order and points screens end to end through the
 * inherited `device` helper, with each test starting from a logged-in home tab. Payment outcome is
 * controlled by swapping the static PayTask.wallet. The saved default leaves an Alipay attempt
 * cancelled, and a lambda returning true makes it succeed. The @After method restores that wallet
 * and the HTTP proxy port. The private helpers at the end walk common routes: buying a paid card,
 * opening the bag or the order form, filling the form and entering a coupon. Tests chain these
 * helpers in the order the screens appear.
 */
package cn.com.qualerix.www.xuepinapp;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;

import java.net.ServerSocket;

import cn.com.qualerix.www.xuepinapp.UI.activity.MaidActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.MyIntegral;
import cn.com.qualerix.www.xuepinapp.UI.activity.OrderedActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.PurchaseCardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Prepaid cards, coupons and points, from the app's start.
 */
public class CardsTest extends AppTest {
    /**
     * Captured when the test instance is built, before any test replaces PayTask.wallet, so both
     * unpaid() and buyPaid can put the default wallet back.
     */
    private final PayTask.Wallet alipay = PayTask.wallet;

    /**
     * Runs after every test. A test that ends with a paying wallet would otherwise make later
     * payments succeed. payBeforeTheCardsLoadedDoesNothing points the proxy at a closed port, so
     * the port is reset to the device's server.
     */
    @After
    public void unpaid() {
        PayTask.wallet = alipay;
        System.setProperty("http.proxyPort", String.valueOf(device.server.getPort()));
    }

    @Test
    public void buyEachCardUnpaidThenOnePaidLandsInTheBag() {
        startLoggedIn();
        int[] radios = {R.id.purchaseCard_rb_Diamonds, R.id.purchaseCard_rb_gold, R.id.purchaseCard_rb_silver};
        String[] prices = {"3880", "2280", "1280"};
        // Each round checks card i's price and use count, tries WeChat and then Alipay, and ends
        // on PayCardActivity. Rounds 0 and 1 go back to the home tab, but round 2 stays on the pay
        // screen, so the paid Alipay click after the loop acts on the silver card.
        for (int i = 0; i < 3; i++) {
            device.click(R.id.main_nianka);
            device.top(PurchaseCardActivity.class);
            // The three arrays are parallel and indexed by i in the order diamond, gold, silver,
            // so i=1 expects "2280" from purchaseCard_tv_jinka.
            assertEquals(prices[i], text(new int[]{R.id.purchaseCard_tv_zuansi, R.id.purchaseCard_tv_jinka, R.id.purchaseCard_tv_yika}[i]));
            assertEquals(new String[]{"96", "48", "24"}[i], text(new int[]{R.id.purchaseCard_tv_zuansiNumber,
                    R.id.purchaseCard_tv_jinkaNumber, R.id.purchaseCard_tv_yikaNumber}[i]));
            device.click(radios[i]);
            device.click(R.id.bottom_btn);
            device.click(R.id.year_card_weixin);
            assertEquals("微信支付未完成", toast());
            device.click(R.id.year_card_btn);
            // The pay screen shows the listed price with a ￥ prefix; for i=2 that is "￥1280".
            assertEquals("￥" + prices[i], text(R.id.pay_price));
            device.click(R.id.pay_btn_zhiFuBao);
            assertEquals("用户中途取消", toast());
            device.top(PayCardActivity.class);
            if (i < 2) {
                back();
            }
        }
        // From here on any Alipay attempt reports success. The @After method undoes this.
        PayTask.wallet = info -> true;
        device.click(R.id.pay_btn_zhiFuBao);
        device.top(MyBagActivity.class);
        assertEquals("1", text(R.id.card_count));
        // Only the silver card was paid, so the bag holds one card worth 1280. The six unpaid
        // attempts added nothing.
        assertEquals("￥1280.0", text(R.id.my_bag_total_money));
    }

    @Test
    public void everyEntryOpensTheBuyScreen() {
        startLoggedIn();
        ViewPager banner = device.view(ViewPager.class);
        // Clicks only the banner page whose left edge matches the pager's scroll offset, which is
        // the page on screen; the other pages are off to the sides.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        // Lets the click's navigation finish before the purchase screen is looked up.
        device.settle();
        assertBuyScreenThenBack();
        device.click(R.id.main_ll_btnMaid);
        device.click(R.id.maid_banner_purchase);
        assertBuyScreenThenBack();
        // From the maid screen, booking opens the order form, whose year-card link is checked
        // next.
        device.clickText("立即预约");
        device.click(R.id.ordered_tv_toNianKa);
        assertBuyScreenThenBack();
        // Two backs close the order form and the maid screen, returning to the home tab's bottom
        // bar.
        back();
        back();
        device.click(R.id.btm_tool_bar_btn4);
        device.click(R.id.me_listItem_money);
        // The spend section must be visible for its button to be a real entry point.
        assertEquals(View.VISIBLE, device.view(R.id.cardBag_ll_spend).getVisibility());
        device.click(R.id.cardBag_btn_spendCard);
        assertBuyScreenThenBack();
        device.top(MainActivity.class);
    }

    @Test
    public void payBeforeTheCardsLoadedDoesNothing() throws Exception {
        startLoggedIn();
        // The socket takes a free port and closes at the end of the try, so the proxy then points
        // at a port with nothing behind it and the card request fails.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
        }
        device.click(R.id.main_nianka);
        // With no cards loaded the price field stays empty.
        assertEquals("", text(R.id.purchaseCard_tv_zuansi));
        device.click(R.id.bottom_btn);
        device.top(PurchaseCardActivity.class);
        // The pay screen never opened, so its year_card_btn is absent from the top window.
        assertNull(device.window().findViewById(R.id.year_card_btn));
    }

    @Test
    public void olderBuyScreenLoadsTheCards() {
        startLoggedIn();
        openMyBag();
        device.clickText("购买年卡");
        YearCardActivity year = device.top(YearCardActivity.class);
        // All three cards load into both the pager and the price list, and the loading indicator
        // is hidden afterwards.
        assertEquals(3, year.viewPager.getAdapter().getCount());
        assertEquals(3, year.card_price_list.getChildCount());
        assertEquals(View.GONE, year.loading.getVisibility());
        // Page 1 is the gold card, as shown by its intro text and its ￥2280 pay price; false jumps
        // without animation.
        year.viewPager.setCurrentItem(1, false);
        device.settle();
        assertTrue(text(R.id.year_card_intro).startsWith("金卡"));
        device.click(R.id.year_card_weixin);
        assertEquals("微信支付未完成", toast());
        device.click(R.id.year_card_btn);
        assertEquals("￥2280", text(R.id.pay_price));
    }

    @Test
    public void cardBagShowsTheDetailsOfTheCardOnScreen() {
        startLoggedIn();
        // Diamond is bought first, so the bag opens on it (96 uses) and paging one forward reaches
        // silver (24 uses).
        buyPaid(R.id.purchaseCard_rb_Diamonds);
        buyPaid(R.id.purchaseCard_rb_silver);
        device.click(R.id.btm_tool_bar_btn4);
        device.click(R.id.me_listItem_money);
        assertEquals("96", text(R.id.cardBag_tv_numbers));
        assertEquals("每周两次，每次4小时", text(R.id.cardBag_tv_serviceTime));
        ViewPager pager = device.view(ViewPager.class);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        device.settle();
        assertEquals("24", text(R.id.cardBag_tv_numbers));
        assertEquals("每两周一次，每次4小时", text(R.id.cardBag_tv_serviceTime));
        device.click(R.id.cardBag_tv_addOrder);
        // Adding an order from the bag opens the maid screen with service type "1_0".
        assertEquals("1_0", device.top(MaidActivity.class).getIntent().getStringExtra("type"));
    }

    @Test
    public void myBagListsCardsAndLeadsToPlaceAndBuy() {
        startLoggedIn();
        buyPaid(R.id.purchaseCard_rb_gold);
        buyPaid(R.id.purchaseCard_rb_silver);
        openMyBag();
        // Gold plus silver gives 2 cards and 2280 + 1280 = 3560.
        assertEquals("2", text(R.id.card_count));
        assertEquals("￥3560.0", text(R.id.my_bag_total_money));
        AdapterView<?> list = device.view(R.id.year_services);
        // Row 0 is the gold card with 48 uses remaining; the row text ends in a newline.
        assertEquals("钟点工:每次4小时(剩余:48)\n", text(list.getChildAt(0), R.id.card_item_con));
        assertEquals("银卡", text(list.getChildAt(1), R.id.card_item_txt));
        list.getChildAt(1).findViewById(R.id.card_item_place).performClick();
        device.settle();
        assertEquals("1_0", device.top(MaidActivity.class).getIntent().getStringExtra("type"));
        back();
        // A row handed back for reuse shows the card at its new position.
        View reused = ((ListView) list).getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals("银卡", text(reused, R.id.card_item_txt));
        device.click(R.id.my_bag_to_buy_year_card);
        device.top(YearCardActivity.class);
    }

    @Test
    public void aCardPaysAOneHourOrderAtZero() {
        startLoggedIn();
        buyPaid(R.id.purchaseCard_rb_gold);
        OrderedActivity form = openOrderForm();
        // With a card held the total is 0.0 both before and after the form is filled.
        assertEquals("0.0", text(R.id.order_tv_totalPrice));
        fillOrderForm();
        assertEquals("0.0", text(R.id.order_tv_totalPrice));
        // Two presses of the same button id, on successive screens, place the order and reach its
        // details.
        device.click(R.id.bottom_btn);
        device.click(R.id.bottom_btn);
        OrderDetailsActivity details = device.top(OrderDetailsActivity.class);
        // Placing the order closes the form, so Back will not return to it.
        assertTrue(form.isFinishing() || form.isDestroyed());
        assertEquals("￥0.0 (年卡支付)", text(R.id.order_detials_price));
        // Relaunching reloads the bag; the one-hour order used one of gold's 48 uses, leaving 47.
        device.closeAll();
        device.launch(MainActivity.class);
        device.click(R.id.btm_tool_bar_btn4);
        device.click(R.id.me_listItem_money);
        assertEquals("47", text(R.id.cardBag_tv_numbers));
    }

    @Test
    public void aCouponLowersTheTotalOnceAndIsRefusedWhenUnknownOrUsed() {
        startLoggedIn();
        openOrderForm();
        fillOrderForm();
        // Without a card, the filled form totals 140.0元.
        assertEquals("140.0元", text(R.id.order_tv_totalPrice));
        coupon("NOPE");
        assertEquals("优惠劵码无效", toast());
        // The coupon field is still open after the refused code, so the code is typed directly;
        // YH20 lowers 140.0 to 120.0.
        device.type(R.id.coupon_ed, "YH20");
        device.clickText("验证优惠劵码");
        assertEquals("120.0", text(R.id.order_tv_totalPrice));
        // Verifying the same code again leaves the total at 120.0, so the discount applies only
        // once.
        coupon("YH20");
        assertEquals("120.0", text(R.id.order_tv_totalPrice));
        device.click(R.id.bottom_btn);
        device.top(OrderDetailsActivity.class);
        assertEquals("￥120.0", text(R.id.order_detials_price));
        device.closeAll();
        device.launch(MainActivity.class);
        // On a fresh form, the code spent by the placed order is refused as already used.
        openOrderForm();
        coupon("YH20");
        assertEquals("该优惠劵已使用", toast());
    }

    @Test
    public void ratingAnEndedOrderRaisesPointsAndExchangeOpensTheTab() {
        startLoggedIn();
        buyPaid(R.id.purchaseCard_rb_gold);
        openOrderForm();
        fillOrderForm();
        device.click(R.id.bottom_btn);
        device.click(R.id.bottom_btn);
        device.top(OrderDetailsActivity.class);
        // The details screen's button opens a dialog whose Button confirms. btn3 then ends the
        // service after its text confirmation.
        device.click(R.id.order_details_btn2);
        device.view(Button.class).performClick();
        device.settle();
        device.click(R.id.order_details_btn3);
        device.clickText("确认结束服务");
        device.closeAll();
        device.launch(MainActivity.class);
        device.click(R.id.btm_tool_bar_btn4);
        device.click(R.id.me_listItem_integral);
        // The balance is 0 until points are collected, while the ended order's entry lists 140
        // pending.
        assertEquals("0", text(R.id.integral_tv_money));
        AdapterView<?> list = device.view(R.id.integral_listView);
        assertEquals("140", text(list.getChildAt(0), R.id.integral_tv_numbers));
        // Collecting means rating: five stars and submitting return to MyIntegral.
        list.getChildAt(0).findViewById(R.id.integral_btn_collected).performClick();
        device.settle();
        device.click(R.id.start5);
        device.clickText("提交评价");
        device.top(MyIntegral.class);
        // Collecting credits 140, hides the collect button and turns the entry's number black.
        assertEquals("140", text(R.id.integral_tv_money));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.integral_btn_collected).getVisibility());
        assertEquals(list.getContext().getColor(R.color.black), ((TextView) list.getChildAt(0).findViewById(R.id.integral_tv_numbers)).getCurrentTextColor());
        device.click(R.id.integral_tv_explain);
        assertEquals("积分说明", device.top(WinActivity.class).getIntent().getStringExtra("type"));
        back();
        // Exchange returns to the home screen with the points tab showing.
        device.click(R.id.integral_btn_duihuang);
        device.top(MainActivity.class);
        assertTrue(device.view(R.id.page3_tv_score).isShown());
    }

    /* ---------------- helpers ---------------- */

    private String text(int id) {
        // Reads from the current window; a view that is not a TextView fails with a
        // ClassCastException.
        return ((TextView) device.view(id)).getText().toString();
    }

    /**
     * Reads from the given row rather than the window, so list rows with the same ids can be told
     * apart.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void back() {
        // Settling lets the previous screen resume before the next lookup.
        device.top().onBackPressed();
        device.settle();
    }

    private void assertBuyScreenThenBack() {
        // The gold price doubles as proof that the purchase screen has loaded its cards.
        device.top(PurchaseCardActivity.class);
        assertEquals("2280", text(R.id.purchaseCard_tv_jinka));
        back();
    }

    /** From the home tab: buys the card with Alipay, paid, and comes back home. */
    private void buyPaid(int radio) {
        device.click(R.id.main_nianka);
        device.click(radio);
        device.click(R.id.bottom_btn);
        device.click(R.id.year_card_btn);
        // The paying wallet is in place only for this click and is restored straight away, so
        // later taps in the test stay unpaid.
        PayTask.wallet = info -> true;
        device.click(R.id.pay_btn_zhiFuBao);
        PayTask.wallet = alipay;
        device.top(MyBagActivity.class);
        // Paying lands on MyBag, and one back returns to the home tab, where the next buyPaid
        // expects to start.
        back();
    }

    private void openMyBag() {
        device.clickText("菜单");
        AdapterView<?> menu = device.view(R.id.main_left_menu_list);
        // Index 1 of the side menu opens the bag; the item click passes that row's view, position
        // 1 and id 0.
        menu.performItemClick(menu.getChildAt(1), 1, 0);
        device.settle();
        device.top(MyBagActivity.class);
    }

    /** From the home tab: the 1_0 service page, then its order form. */
    private OrderedActivity openOrderForm() {
        device.click(R.id.main_ll_btnMaid);
        device.clickText("立即预约");
        return device.top(OrderedActivity.class);
    }

    /** Picks the first size, the first time and a new address in the order form. */
    private void fillOrderForm() {
        // Picks the first grid item and confirms. The two presses after opening the time picker
        // accept the default time.
        device.click(R.id.order_rl_areaSelection);
        AdapterView<?> grid = device.view(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        device.click(R.id.bottom_btn);
        device.click(R.id.order_rl_times);
        device.click(R.id.bottom_btn);
        device.click(R.id.bottom_btn);
        device.click(R.id.order_rl_address);
        // The same id both opens the new-address form and saves it.
        device.click(R.id.address_add_new_address);
        device.type(R.id.your_name, "张三");
        device.type(R.id.your_mobi, "13900000000");
        device.type(R.id.address_details_select_map, "福州市鼓楼区湖滨路70号");
        device.type(R.id.your_plate, "3号楼");
        device.click(R.id.address_add_new_address);
        // The saved address appears as its detail and plate joined by a space, and choosing it
        // returns to the form.
        device.clickText("福州市鼓楼区湖滨路70号 3号楼");
        device.top(OrderedActivity.class);
    }

    private void coupon(String code) {
        // Opens the coupon field, types the code and asks for verification; the result shows as a
        // toast or in the total.
        device.click(R.id.order_rl_coupon);
        device.type(R.id.coupon_ed, code);
        device.clickText("验证优惠劵码");
    }
}
