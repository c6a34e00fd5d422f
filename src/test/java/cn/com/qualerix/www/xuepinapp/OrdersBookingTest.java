/*
 * Drives the booking screens the way a user would, using the shared steps from OrdersTest on a
 * device started logged in. The first test follows a home tile to its service page, then the order
 * form with address, calendar day, time slot and item, then the order details. Later tests cover
 * the form's prompts for missing fields and coupons, a service paid by a card, the recycling
 * page's hotline and photo upload, a service whose price list is emptied on the backend, and the
 * other service screens. The MediaScanner provider answers the media-store call that the camera
 * flow makes.
 */
package cn.com.qualerix.www.xuepinapp;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;
import cn.com.qualerix.www.xuepinapp.UI.activity.EnterpriseCleanActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.MaidActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.MoreServicesActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.OrderedActivity;
import cn.com.qualerix.www.xuepinapp.UI.activity.PurchaseCardActivity;
import kankan.wheel.widget.WheelView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersBookingTest extends OrdersTest {

    @Test
    public void servicePageThenOrderWithAddressDateTimeAndItem() throws Exception {
        startLoggedIn();
        device.click(R.id.page1_big_img_btn3);
        device.top(MaidActivity.class);
        assertEquals("新居开荒", text(R.id.maid_tv_title));
        assertTrue(shows("别墅开荒") && shows("12元/平方米"));
        assertEquals("新房或装修后的首次深度清洁。", text(R.id.maid_tv_Introduction));
        assertEquals(View.GONE, device.view(R.id.maid_ll_standard).getVisibility());
        assertEquals(View.GONE, device.view(R.id.maid_rl_purchase).getVisibility());
        assertEquals("立即预约", text(R.id.bottom_btn));
        // Records draw calls in order: drawLine adds "line" and drawRect adds "row". The last
        // entry must be a line, so the grid is drawn after the rows and is not painted over by
        // them.
        final List<String> drawn = new ArrayList<>(); // the price table draws its grid over its rows
        ((View) device.view(R.id.maid_ll_form)).draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override public void drawLine(float x0, float y0, float x1, float y1, Paint p) { drawn.add("line"); }
            @Override public void drawRect(Rect r, Paint p) { drawn.add("row"); }
        });
        assertEquals("line", drawn.get(drawn.size() - 1));
        device.click(R.id.bottom_btn);
        addAddress();

        device.click(R.id.order_rl_times);
        Calendar day = Calendar.getInstance();
        // The earliest bookable day depends on the hour. After 16 o'clock, at 17:05 for example,
        // it is the day after tomorrow (+2); at 16:59 or earlier it is tomorrow (+1).
        day.add(Calendar.DATE, day.get(Calendar.HOUR_OF_DAY) > 16 ? 2 : 1);
        // openDays collects only enabled, shown day cells. The preselected day must be among them,
        // and no open day may come before it.
        List<CalendarDay> open = openDays(device.view(R.id.calendarView), new ArrayList<>());
        assertTrue(open.contains(CalendarDay.from(day))); // the preselected earliest day, and none before it
        assertTrue(open.stream().noneMatch(d -> d.isBefore(CalendarDay.from(day))));
        // The city wheel holds the time slots and the country wheel holds the half-day. Setting
        // the country wheel to 1 (afternoon) refills the slots, so slot 2 reads 15:00 in the
        // normal text color.
        WheelView slots = device.view(R.id.city);
        ((WheelView) device.view(R.id.country)).setCurrentItem(1);
        TextView slot = (TextView) slots.getViewAdapter().getItem(2, null, null);
        assertEquals("15:00", slot.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.textView_color), slot.getCurrentTextColor());
        slots.setCurrentItem(2);
        device.click(R.id.bottom_btn);
        // Two confirmations close the time picker, the same sequence that pickTime uses.
        device.click(R.id.bottom_btn);
        assertEquals(DateFormat.getDateInstance().format(day.getTime()) + " 15:00:00", text(R.id.order_tv_times));

        pickItem(R.id.ordered_ll_type, 1, 1);
        assertEquals("372.0元", text(R.id.order_tv_totalPrice));
        device.click(R.id.bottom_btn);
        device.top(OrderDetailsActivity.class);
        assertEquals("新居开荒", text(R.id.order_detials_title));
        assertEquals("￥372.0", text(R.id.order_detials_price));
        assertEquals(ADDRESS + " " + PLATE, text(R.id.order_detials_addr));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 15:00:00 下午", text(R.id.order_detials_yue));
        back();
        device.top(MainActivity.class);

        // Reopening the form from the same tile must show the address chosen for the first order
        // already filled in.
        openForm(R.id.page1_big_img_btn3);
        assertEquals(ADDRESS + " " + PLATE, text(R.id.order_tv_address));
    }

    /** The days of the calendar under v that a user can pick. */
    private static List<CalendarDay> openDays(View v, List<CalendarDay> open) throws Exception {
        // Walks the view tree depth first and appends to the list it was given, so every day cell
        // under v ends up in the one returned list.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                openDays(((ViewGroup) v).getChildAt(i), open);
            }
        } else if (v instanceof CheckedTextView && v.isEnabled() && v.isShown()) {
            // getMethod finds only public methods. setAccessible still lets invoke succeed when
            // the day cell's class itself is not public.
            Method date = v.getClass().getMethod("getDate");
            date.setAccessible(true);
            open.add((CalendarDay) date.invoke(v));
        }
        return open;
    }

    @Test
    public void formPromptsBackFromAddressListAndCoupons() {
        startLoggedIn();
        // The checks below run in a fixed order. Each prompt appears only after the earlier fields
        // are filled: address first, then time, then service type.
        openForm(R.id.page1_big_img_btn2);
        device.click(R.id.bottom_btn);
        assertEquals("请选择服务地址", toast());
        addAddress();
        device.click(R.id.bottom_btn);
        assertEquals("请选择上门服务时间", toast());
        pickTime(0, 0);
        device.click(R.id.bottom_btn);
        assertEquals("请选择服务类型！", toast());

        // Opening the address list and backing out without choosing a row keeps the address
        // already on the form.
        device.click(R.id.order_rl_address);
        back();
        assertEquals(ADDRESS + " " + PLATE, text(R.id.order_tv_address));

        pickItem(R.id.ordered_ll_type, 0, 1);
        assertEquals("236.0元", text(R.id.order_tv_totalPrice));
        device.click(R.id.order_rl_coupon);
        // An unknown code is rejected. YH20 is then accepted and takes 20 off the total, so 236.0
        // becomes 216.0; this total is shown without the 元 suffix.
        device.type(R.id.coupon_ed, "NOPE");
        device.click(R.id.bottom_btn);
        assertEquals("优惠劵码无效", toast());
        device.type(R.id.coupon_ed, "YH20");
        device.click(R.id.bottom_btn);
        assertEquals("验证成功！", toast());
        assertEquals("216.0", text(R.id.order_tv_totalPrice));
        pickItem(R.id.ordered_ll_type, 0, 2);
        assertEquals("334.0元", text(R.id.order_tv_totalPrice));
        device.click(R.id.bottom_btn);
        assertEquals("￥334.0", text(R.id.order_detials_price));
        assertEquals(ADDRESS + " " + PLATE, text(R.id.order_detials_addr));
    }

    @Test
    public void cardServiceOrderIsPaidByTheCard() {
        startLoggedIn();
        device.click(R.id.main_ll_btnMaid);
        // This service page offers a card purchase, and its form links to the card screen through
        // ordered_tv_toNianKa until a card is held.
        assertTrue(device.view(R.id.maid_rl_purchase).isShown());
        device.click(R.id.bottom_btn);
        assertTrue(device.view(R.id.ordered_tv_toNianKa).isShown());
        device.click(R.id.ordered_tv_toNianKa);
        payCard();
        // After paying, the card's item leads back to the service page. The form then arrives with
        // the card option checked, the card link hidden and a total of 0.0.
        device.click(R.id.card_item_place);
        assertEquals("钟点工", text(R.id.maid_tv_title));
        device.click(R.id.bottom_btn);
        assertTrue(((CheckBox) device.view(R.id.ordered_CheckBox_type)).isChecked());
        assertEquals(View.GONE, device.view(R.id.ordered_tv_toNianKa).getVisibility());
        assertEquals("0.0", text(R.id.order_tv_totalPrice));

        addAddress();
        device.click(R.id.order_rl_times);
        WheelView slots = device.view(R.id.city);
        // With the card, the slot wheel holds a single item. In the afternoon that item reads
        // 13:30.
        assertEquals(1, slots.getViewAdapter().getItemsCount());
        ((WheelView) device.view(R.id.country)).setCurrentItem(1);
        assertEquals("13:30", ((TextView) slots.getViewAdapter().getItem(0, null, null)).getText().toString());
        device.click(R.id.bottom_btn);
        device.click(R.id.bottom_btn);
        pickItem(R.id.order_rl_areaSelection, 1, 0);
        assertEquals("0.0", text(R.id.order_tv_totalPrice));
        // A card order passes through a confirm-payment summary before the details. That is why
        // bottom_btn is pressed twice here, and why book() checks for it.
        device.click(R.id.bottom_btn);
        assertEquals("￥ 0.0", text(R.id.confirmPay_tv_prices));
        assertEquals(ADDRESS + " " + PLATE, text(R.id.confirmPay_tv_address));
        device.click(R.id.bottom_btn);
        device.top(OrderDetailsActivity.class);
        assertEquals("钟点工", text(R.id.order_detials_title));
        assertEquals("￥0.0 (年卡支付)", text(R.id.order_detials_price));
        assertTrue(text(R.id.order_detials_yue).endsWith(" 13:30:00 下午"));
        back();
        // Backing out of the details returns to the card screen, where this flow began, not to the
        // main screen.
        device.top(MyBagActivity.class);
    }

    @Test
    public void recyclingCallsTheHotlineAndUploadsAPhoto() throws Exception {
        startLoggedIn();
        device.click(R.id.main_ll_feipin);
        MaidActivity maid = device.top(MaidActivity.class);
        assertEquals("废品回收", text(R.id.maid_tv_title));
        assertEquals("立即拨打电话", text(R.id.bottom_btn));
        device.click(R.id.bottom_btn);
        device.dialogButton(DialogInterface.BUTTON_POSITIVE);
        // device.external lists the intents the app sent outside itself, in order. Index 0 is the
        // dial intent after confirming the dialog, and index 1 is the camera intent.
        assertEquals(Intent.ACTION_DIAL, device.external.get(0).getAction());
        assertEquals("tel:" + UnionActivity.mobile, device.external.get(0).getDataString());

        // Registers MediaScanner under the media-store authority, so calls the app makes to that
        // authority reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        device.click(R.id.bottom_photo);
        Intent camera = device.external.get(1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera must be handed a file path whose directory already exists. The test then
        // writes the picture to that path itself.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(photo.getParentFile().isDirectory());
        // A 1200×900 all-green PNG written at full quality takes the place of the captured photo.
        Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK for the camera intent. settle() runs the queued upload work before
        // the toast is read.
        shadowOf(maid).receiveResult(camera, Activity.RESULT_OK, null);
        device.settle();
        assertEquals("您的废品照片已经上传至蓝橙回收调度中心，请耐心等待蓝橙回收中心的工作人员与您联系！", toast());
    }

    /** The media scanner a file:// camera output goes through on newer Android: the file keeps its Uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * For any method name, the reply maps EXTRA_STREAM to a file Uri built from the path in
         * arg, so the caller gets back the same file it passed in.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * Returning true marks the provider as loaded. The remaining operations return null or 0
         * and store nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Test
    public void aServiceWithNoPricesHidesThePriceTableAndCalls() throws Exception {
        startLoggedIn();
        // Reads the backend's private catalog through reflection and replaces the skus of service
        // 2_1 with an empty array. The tile clicked next opens that service, which now has no
        // prices.
        Field cat = BackendServer.class.getDeclaredField("cat");
        cat.setAccessible(true);
        ((JsonObject) cat.get(device.server)).getAsJsonObject("services").getAsJsonObject("2_1").add("skus", new JsonArray());
        device.click(R.id.page1_big_img_btn2);
        device.top(MaidActivity.class);
        // With no prices, the price table is hidden and the bottom button switches from booking to
        // calling.
        assertEquals(View.GONE, device.view(R.id.maid_ll_formLL).getVisibility());
        assertEquals("立即拨打电话", text(R.id.bottom_btn));
    }

    @Test
    public void otherServiceScreensShowTheirContent() {
        startLoggedIn();
        device.click(R.id.main_ll_btnMore);
        device.top(MoreServicesActivity.class);
        assertTrue(shows("更多服务") && shows("家电清洗"));
        back();
        device.click(R.id.main_ll_btnEnterpriseCleaning);
        device.top(EnterpriseCleanActivity.class);
        assertTrue(shows("企业保洁") && shows("400-0000-000"));
        back();

        // Nothing in the app starts the category list.
        device.launch(new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class));
        assertTrue(shows("家庭保洁") && shows("家电清洗"));
        // Item 2 is the third tile. Its view is built from the adapter and clicked at position 2,
        // which opens that service's page.
        GridView tiles = device.view(GridView.class);
        tiles.performItemClick(tiles.getAdapter().getView(2, null, tiles), 2, 2);
        device.settle();
        device.top(MaidActivity.class);
        assertEquals("玻璃清洗", text(R.id.maid_tv_title));
        assertTrue(shows("10平方起"));
    }
}
