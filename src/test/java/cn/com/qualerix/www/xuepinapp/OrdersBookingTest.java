package cn.com.qualerix.www.xuepinapp;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import cn.com.qualerix.www.xuepinapp.UI.activity.MaidActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.OrderedActivity;

import static org.junit.Assert.assertEquals;

public class OrdersBookingTest extends AppTest {

    @Test
    public void bookServiceFromHomeTile() {
        startLoggedIn();
        device.click(R.id.page1_big_img_btn3);
        device.top(MaidActivity.class);
        device.screenshot("maid");
        device.click(R.id.bottom_btn);
        device.top(OrderedActivity.class);
        addAddress("福州市鼓楼区五四路1号", "3栋101");
        device.click(R.id.order_rl_times);
        device.click(R.id.bottom_btn);
        device.click(R.id.bottom_btn);
        System.out.println("time " + text(R.id.order_tv_times));
        device.click(R.id.ordered_ll_type);
        GridView grid = device.view(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        device.click(R.id.typeDialog_iv_add);
        device.click(R.id.bottom_btn);
        System.out.println("type " + text(R.id.ordered_tv_type) + " total " + text(R.id.order_tv_totalPrice));
        device.screenshot("ordered");
        device.click(R.id.bottom_btn);
        device.top(OrderDetailsActivity.class);
        device.screenshot("details");
        System.out.println(text(R.id.order_detials_title) + text(R.id.order_detials_price) + text(R.id.order_detials_addr) + text(R.id.order_detials_yue) + text(R.id.order_detials_status));
    }

    private void addAddress(String address, String plate) {
        device.click(R.id.order_rl_address);
        device.top(AddressActivity.class);
        device.click(R.id.address_add_new_address);
        device.type(R.id.your_name, "张三");
        device.type(R.id.your_mobi, DEMO);
        device.type(R.id.address_details_select_map, address);
        device.type(R.id.your_plate, plate);
        device.click(R.id.address_add_new_address);
        device.top(AddressActivity.class);
        device.clickText(address + " " + plate);
        device.top(OrderedActivity.class);
    }

    private String text(int id) {
        return ((TextView) device.view(id)).getText().toString();
    }
}
