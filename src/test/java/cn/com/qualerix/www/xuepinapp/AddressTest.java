/*
 * Walks the address list and the two map pickers as a user would: adding, editing and deleting
 * addresses, then picking places through search, panning and taps. The helpers read rows straight
 * from the list views and their adapters. reply turns a model callback into a string, so the
 * server's stored address or order can be checked after the screens are done. A pan is a synthetic
 * down-move-up touch sequence.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.map.MapView;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.alvelix.ClientsModel;
import cn.alvelix.OrdersModel;
import cn.com.qualerix.www.xuepinapp.UI.activity.OrderedActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Addresses and the map pickers, from the app's start.
 */
public class AddressTest extends AppTest {

    @Test
    public void addEditAndDeleteFromTheMeTab() {
        startLoggedIn();
        device.click(R.id.btm_tool_bar_btn4);
        device.click(R.id.me_listItem_address);
        device.click(R.id.address_add_new_address);
        // The same id serves as the list's add button and the form's save button. So the second
        // tap saves an empty form, which is refused for the missing name.
        device.click(R.id.address_add_new_address);
        assertEquals("请填写您的姓名", toast());
        device.top(AddressDetailsActivity.class);
        save("张三", "13900000000", "福州市鼓楼区湖滨路70号", "3号楼");
        assertEquals("成功添加一个新地址", toast());
        device.click(R.id.address_add_new_address);
        save("李四", "13900000001", "福州市台江区上杭路", "12号");
        // The newest address is listed first, and each row joins the address and the plate with a
        // space.
        assertEquals(List.of("福州市台江区上杭路 12号", "福州市鼓楼区湖滨路70号 3号楼"), rows());
        edit("福州市鼓楼区湖滨路70号 3号楼");
        assertEquals("张三", ((TextView) device.view(R.id.your_name)).getText().toString());
        device.type(R.id.your_plate, "5号楼");
        device.click(R.id.address_add_new_address);
        assertEquals("成功保存地址", toast());
        assertEquals(List.of("福州市台江区上杭路 12号", "福州市鼓楼区湖滨路70号 5号楼"), rows());
        edit("福州市台江区上杭路 12号");
        device.click(R.id.i_will_del_address);
        // The delete confirmation uses the neutral dialog button.
        device.dialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("成功删除地址", toast());
        assertEquals(List.of("福州市鼓楼区湖滨路70号 5号楼"), rows());
    }

    @Test
    public void mapPickerListsNearbySearchesPansAndReturnsThePlace() throws Exception {
        startLoggedIn();
        device.click(R.id.btm_tool_bar_btn4);
        device.click(R.id.me_listItem_address);
        device.click(R.id.address_add_new_address);
        device.click(R.id.address_details_IVmap);
        MapView map = device.view(R.id.mapviewOverlay);
        List<String> nearby = places();
        assertEquals("乌塔", nearby.get(0));
        assertTrue(nearby.contains("乌山历史风貌区") && !nearby.contains("西湖公园"));
        // The picker opens fully zoomed in at level 20 on the nearby places.
        assertEquals(20, map.getMap().getZoomLevel());
        device.type(R.id.map_search_txt, "公园");
        device.click(R.id.map_search_btn);
        assertEquals(List.of("西湖公园", "左海公园", "屏山镇海楼"), places());
        // After a search the map centres on the first result, here within 1e-4 of 26.0905.
        assertEquals(26.0905, map.getMap().getMapCenter().getLatitude(), 1e-4);
        // Dragging 2000 px upward moves the centre south, and the list refreshes for places near
        // the new centre.
        pan(map, 0, -2000);
        List<String> panned = places();
        assertTrue(panned.contains("福建博物院") && !panned.contains("左海公园"));
        assertTrue(map.getMap().getMapCenter().getLatitude() < 26.0905);
        tapPlace("福建博物院");
        assertEquals("福建博物院", ((TextView) device.view(R.id.address_details_select_map)).getText().toString());
        device.type(R.id.your_name, "张三");
        device.type(R.id.your_mobi, "13900000000");
        device.type(R.id.your_plate, "1号");
        device.click(R.id.address_add_new_address);
        device.top(AddressActivity.class);
        // reply gives the getAddress answer as a string, and the first item is the address just
        // saved.
        JSONObject saved = new JSONObject(reply(cb -> ClientsModel.getAddress(device.top(), cb)))
                .getJSONObject("result").getJSONArray("items").getJSONObject(0);
        assertEquals("福建博物院", saved.getString("address"));
        // xy holds the picked place's coordinates, 119.286 and then 26.0935.
        assertEquals("119.286,26.0935", saved.getString("xy"));
    }

    @Test
    public void orderFormTakesThePickedAddressWithItsXy() throws Exception {
        startLoggedIn();
        device.click(R.id.main_ll_btnMaid);
        device.clickText("立即预约");
        device.click(R.id.order_rl_address);
        device.click(R.id.address_add_new_address);
        device.click(R.id.address_details_IVmap);
        tapPlace("乌塔");
        device.type(R.id.your_name, "张三");
        device.type(R.id.your_mobi, "13900000000");
        device.type(R.id.your_plate, "5号");
        device.click(R.id.address_add_new_address);
        // After saving, the address list opens for choosing; tapping the new row hands it back to
        // the order form.
        device.clickText("乌塔 5号");
        assertEquals("乌塔 5号", ((TextView) device.view(R.id.order_tv_address)).getText().toString());
        device.click(R.id.order_rl_address);
        // Backing out of the reopened list leaves the order form on top.
        device.top().onBackPressed();
        device.settle();
        device.top(OrderedActivity.class);
        device.click(R.id.order_rl_areaSelection);
        AdapterView<?> grid = device.view(R.id.gridView);
        // Picks the first area cell; the tap uses the cell's own view, position 0 and id 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        device.click(R.id.bottom_btn);
        device.click(R.id.order_rl_times);
        device.click(R.id.bottom_btn);
        device.click(R.id.bottom_btn);
        device.click(R.id.bottom_btn);
        Activity details = device.top(OrderDetailsActivity.class);
        String orderId = details.getIntent().getStringExtra("order_id");
        // getOrder takes an OrdersModel.yesNoCallback, so its two methods are forwarded to the
        // ClientsModel callback that reply collects.
        JSONObject order = new JSONObject(reply(cb -> OrdersModel.getOrder(details, orderId, new OrdersModel.yesNoCallback() {
            @Override
            public void yesFn(String msg) {
                cb.yesFn(msg);
            }

            @Override
            public void noFn(String msg) {
                cb.noFn(msg);
            }
        }))).getJSONObject("result");
        assertEquals("乌塔 5号", order.getString("address"));
        // The order carries the coordinates of the place picked on the map.
        assertEquals("119.299,26.0752", order.getString("start_local_x_y"));
    }

    @Test
    public void otherPickerListsNearbySearchesAndReturnsThePlace() {
        startLoggedIn();
        MapSelectorActivity1 picker = device.launch(MapSelectorActivity1.class);
        assertEquals("乌塔", places().get(0));
        device.type(R.id.map_search_txt, "三坊七巷");
        device.click(R.id.map_search_btn);
        assertEquals(List.of("三坊七巷"), places());
        // Later location fixes leave the searched rows alone.
        device.idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("三坊七巷"), places());
        tapPlace("三坊七巷");
        // The result the picker set is read through Robolectric's shadow of the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("三坊七巷", shadowOf(picker).getResultIntent().getStringExtra("location"));
        // A place handed in is searched for, and no fix replaces it.
        device.launch(new Intent(picker, MapSelectorActivity1.class).putExtra("location", "三坊七巷"));
        device.idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("三坊七巷"), places());
    }

    @Test
    public void aFailedListLoadEndsTheProgressWithAMessage() {
        startLoggedIn();
        device.click(R.id.btm_tool_bar_btn4);
        // Overwrites the stored client_token in the app's preferences, so the next list request is
        // refused.
        device.top().getSharedPreferences("xuepin_user_info", 0).edit().putString("client_token", "expired").commit();
        device.click(R.id.me_listItem_address);
        assertEquals("地址加载失败", toast());
        // The progress view is hidden after a failed load as well, not only after a successful
        // one.
        assertEquals(View.GONE, device.view(R.id.address_progress).getVisibility());
    }

    /* ---------------- helpers ---------------- */

    private void save(String name, String mobile, String address, String plate) {
        device.type(R.id.your_name, name);
        device.type(R.id.your_mobi, mobile);
        // Types the address into the field by hand instead of going through the map.
        device.type(R.id.address_details_select_map, address);
        device.type(R.id.your_plate, plate);
        device.click(R.id.address_add_new_address);
        device.top(AddressActivity.class);
    }

    /** The address rows shown, top to bottom. */
    private List<String> rows() {
        AdapterView<?> list = device.view(R.id.address_list);
        List<String> rows = new ArrayList<>();
        // Only the children the list has attached are read, so rows outside the visible area are
        // not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.address_item_txt)).getText().toString());
        }
        return rows;
    }

    private void edit(String row) {
        AdapterView<?> list = device.view(R.id.address_list);
        // The row's index in rows() is also its child index, since both count the attached
        // children in the same order.
        list.getChildAt(rows().indexOf(row)).findViewById(R.id.address_item_btn).performClick();
        device.settle();
        device.top(AddressDetailsActivity.class);
    }

    /** The place titles the picker lists. */
    private List<String> places() {
        AdapterView<?> list = device.view(R.id.listView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh view for every adapter item, so every listed place counts, including
            // those not on screen.
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.map_list_title_txt)).getText().toString());
        }
        return titles;
    }

    private void tapPlace(String title) {
        AdapterView<?> list = device.view(R.id.listView);
        int i = places().indexOf(title);
        assertFalse(title + " not listed", i < 0);
        // The position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        device.settle();
    }

    /** A drag on the map by (dx, dy) pixels. */
    private void pan(View map, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t and are spaced 50 ms apart, starting at (100,
        // 100).
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        device.settle();
    }

    /** What the app's own model hands its callback. */
    private String reply(java.util.function.Consumer<ClientsModel.successCallback> call) {
        // A one-slot array lets the callback store its value. The slot stays null if neither
        // method runs before settle returns.
        String[] got = new String[1];
        call.accept(new ClientsModel.successCallback() {
            @Override
            public void yesFn(String msg) {
                got[0] = msg;
            }

            @Override
            public void noFn(String msg) {
                // The prefix marks a refusal and makes any JSON parse of the result fail.
                got[0] = "refused: " + msg;
            }
        });
        device.settle();
        return got[0];
    }
}
