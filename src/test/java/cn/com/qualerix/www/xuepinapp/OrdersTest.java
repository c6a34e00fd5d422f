package cn.com.qualerix.www.xuepinapp;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;

import java.util.ArrayList;
import java.util.List;

import cn.alvelix.widgets.TabViewPager;
import cn.com.qualerix.www.xuepinapp.UI.activity.MaidActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.OrderedActivity;
import kankan.wheel.widget.WheelView;

/**
 * Steps shared by the booking and order tests: booking a service as a user does, buying a card,
 * reading the order lists.
 */
public abstract class OrdersTest extends AppTest {
    protected static final String ADDRESS = "福州市鼓楼区五四路1号";
    protected static final String PLATE = "3栋101";
    private static final PayTask.Wallet DECLINES = PayTask.wallet;

    @After
    public void restoreWallet() {
        PayTask.wallet = DECLINES;
    }

    /** Home tile → service page → order form. */
    protected OrderedActivity openForm(int tile) {
        device.click(R.id.btm_tool_bar_btn1);
        device.click(tile);
        device.top(MaidActivity.class);
        device.click(R.id.bottom_btn);
        return device.top(OrderedActivity.class);
    }

    /** On the form: the address list, a new address, then its row. */
    protected void addAddress() {
        device.click(R.id.order_rl_address);
        device.top(AddressActivity.class);
        device.click(R.id.address_add_new_address);
        device.type(R.id.your_name, "张三");
        device.type(R.id.your_mobi, DEMO);
        device.type(R.id.address_details_select_map, ADDRESS);
        device.type(R.id.your_plate, PLATE);
        device.click(R.id.address_add_new_address);
        device.clickText(ADDRESS + " " + PLATE);
        device.top(OrderedActivity.class);
    }

    /** On the form: the calendar's preselected day, half-day (0 am, 1 pm) and slot. */
    protected void pickTime(int halfDay, int slot) {
        device.click(R.id.order_rl_times);
        ((WheelView) device.view(R.id.country)).setCurrentItem(halfDay);
        ((WheelView) device.view(R.id.city)).setCurrentItem(slot);
        device.click(R.id.bottom_btn);
        device.click(R.id.bottom_btn);
    }

    /** On the form: the item picker (area picker for 1_0), a row and extra units. */
    protected void pickItem(int picker, int row, int extra) {
        device.click(picker);
        GridView grid = device.view(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(row, null, grid), row, row);
        for (int i = 0; i < extra; i++) {
            device.click(R.id.typeDialog_iv_add);
        }
        device.click(R.id.bottom_btn);
    }

    /** Books the first item of a home tile's service; ends on its details. */
    protected void book(int tile) {
        openForm(tile);
        if (text(R.id.order_tv_address).equals("请选择服务地址")) {
            addAddress();
        }
        pickTime(0, 0);
        pickItem(device.view(R.id.order_rl_areaSelection).isShown() ? R.id.order_rl_areaSelection : R.id.ordered_ll_type, 0, 0);
        device.click(R.id.bottom_btn);
        if (device.top() instanceof OrderedActivity) {
            device.click(R.id.bottom_btn); // the card order's summary: 确认支付
        }
        device.top(OrderDetailsActivity.class);
    }

    /** From the home tab: buys the first card; back on the main screen. */
    protected void buyCard() {
        device.click(R.id.btm_tool_bar_btn1);
        device.click(R.id.main_nianka);
        payCard();
        back();
        device.top(MainActivity.class);
    }

    /** On the card purchase screen: the first card, paid through Alipay by a paying wallet. */
    protected void payCard() {
        device.click(R.id.bottom_btn);
        device.click(R.id.year_card_btn);
        PayTask.wallet = new PayTask.Wallet() {
            @Override
            public boolean pay(String orderInfo) {
                return true;
            }
        };
        device.click(R.id.pay_btn_zhiFuBao);
        PayTask.wallet = DECLINES;
        device.top(MyBagActivity.class);
    }

    protected void back() {
        device.top().onBackPressed();
        device.settle();
    }

    protected String text(int id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    /** Whether a shown view in the top window reads text. */
    protected boolean shows(String text) {
        for (View v : all(device.window())) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return true;
            }
        }
        return false;
    }

    /** The orders tab's list under the tab title. */
    protected ListView tab(String title) {
        device.click(R.id.btm_tool_bar_btn2);
        device.clickText(title);
        for (View v : all(device.view(R.id.test_tabviewpager))) {
            if (v instanceof ViewPager) {
                ViewPager pager = (ViewPager) v;
                View page = ((TabViewPager.TabViewPagerAdapter) pager.getAdapter()).mListViews.get(pager.getCurrentItem());
                return (ListView) page.findViewById(R.id.order_list);
            }
        }
        throw new AssertionError("no tabs");
    }

    /** Each row as "name status operation", operation being the button's or the note's text. */
    protected static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            Button button = row.findViewById(R.id.order_btn_operation);
            TextView note = row.findViewById(R.id.order_tv_operation);
            rows.add(((TextView) row.findViewById(R.id.order_tv_typeName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.order_tv_state)).getText() + " "
                    + (button.getVisibility() == View.VISIBLE ? button.getText() : note.getVisibility() == View.VISIBLE ? note.getText() : ""));
        }
        return rows;
    }

    /** Taps row i's button (tap = false) or the row itself. */
    protected void tapRow(ListView list, int i, boolean row) {
        View v = list.getAdapter().getView(i, null, list);
        if (row) {
            list.performItemClick(v, i, i);
        } else {
            v.findViewById(R.id.order_btn_operation).performClick();
        }
        device.settle();
    }

    private static List<View> all(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) all.get(i);
                for (int c = 0; c < g.getChildCount(); c++) {
                    all.add(g.getChildAt(c));
                }
            }
        }
        return all;
    }
}
