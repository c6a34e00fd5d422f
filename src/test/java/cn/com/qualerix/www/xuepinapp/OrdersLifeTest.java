/*
 * Follows orders after booking through their lifecycle in the order lists and on the details, pay
 * and rating screens. Tests cover an unpaid order shown in the tabs and then cancelled, payments
 * that fail both ways, a payment that succeeds and gets dispatched, and a card order that is
 * started, ended and rated. Others cover a refund requested at one star and then withdrawn, and
 * pay messages sent from a web page. Payment outcomes come from the static PayTask.wallet and
 * WXAPIFactory.wallet, and WeChat support from WXAPIFactory.supportApi. Tests replace these, and
 * @After methods here and in OrdersTest put the captured defaults back.
 */
package cn.com.qualerix.www.xuepinapp;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.constants.Build;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.com.qualerix.www.xuepinapp.UI.activity.MyOrderActivity;
import cn.com.qualerix.www.xuepinapp.activity.WebActivity;
import cn.prirarel.MyWebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrdersLifeTest extends OrdersTest {
    private static final WXAPIFactory.Wallet WX_DECLINES = WXAPIFactory.wallet;

    @After
    public void restoreWxWallet() {
        // Resets both statics after each test, so a wallet or supportApi changed by one test
        // cannot change the outcome of the next.
        WXAPIFactory.wallet = WX_DECLINES;
        WXAPIFactory.supportApi = Build.PAY_SUPPORTED_SDK_INT;
    }

    @Test
    public void unpaidOrderInTabAllOrdersAndDetailsThenCancelled() {
        startLoggedIn();
        book(R.id.page1_big_img_btn3);
        back();
        // rows() renders each row as "name status operation". An unpaid order appears under 待付款
        // with its pay button, and nothing appears under 待服务.
        assertEquals(Collections.singletonList("新居开荒 等待支付 立即支付"), rows(tab("待付款")));
        assertEquals(0, tab("待服务").getAdapter().getCount());

        tapRow(tab("待付款"), 0, true);
        assertEquals("等待支付", text(R.id.order_detials_status));
        // Order of ids is pay, cancel, start, end, rate. An unpaid order shows only pay and
        // cancel.
        assertEquals(Arrays.asList(true, true, false, false, false), shown(R.id.order_details_btn1, R.id.i_will_cancel_order,
                R.id.order_details_btn2, R.id.order_details_btn3, R.id.order_details_btn4));
        back();

        device.click(R.id.order_tv_allOrder);
        ListView all = device.view(R.id.order_list);
        assertEquals(Collections.singletonList("新居开荒 等待支付 立即支付"), rows(all));
        tapRow(all, 0, true);
        device.top(OrderDetailsActivity.class);
        back();
        // Passing false taps the row's button rather than the row, which opens the pay screen for
        // that order.
        tapRow(all, 0, false);
        device.top(PayActivity.class);
        assertEquals("新居开荒", text(R.id.pay_spu_name));
        back();
        back();

        // Opens the same order list a third way, from the me tab, and cancels from the details
        // there. Both that list and the 待付款 tab must then be empty.
        device.click(R.id.btm_tool_bar_btn4);
        device.click(R.id.me_listItem_order);
        tapRow(device.view(R.id.order_list), 0, true);
        device.click(R.id.i_will_cancel_order);
        device.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("订单撤销成功!", toast());
        assertEquals(0, ((ListView) device.top(MyOrderActivity.class).findViewById(R.id.order_list)).getAdapter().getCount());
        back();
        assertEquals(0, tab("待付款").getAdapter().getCount());
    }

    @Test
    public void payingBothWaysUnpaidTellsTheUser() {
        startLoggedIn();
        book(R.id.page1_big_img_btn3);
        String price = text(R.id.order_detials_price);
        back();
        tapRow(tab("待付款"), 0, false);
        // The pay screen must show the same price text as the order's details.
        assertEquals(price, text(R.id.pay_price));

        // With the default Alipay wallet the payment is cancelled, and the user stays on the pay
        // screen.
        device.click(R.id.pay_btn_zhiFuBao);
        assertEquals("用户中途取消", toast());
        device.top(PayActivity.class);
        // A supportApi of 0 makes WeChat look too old for this one click. It is restored right
        // away so the next click reaches the wallet.
        WXAPIFactory.supportApi = 0;
        device.click(R.id.pay_btn_weiXin);
        WXAPIFactory.supportApi = Build.PAY_SUPPORTED_SDK_INT;
        // An old WeChat leaves the screen open to pay another way.
        assertEquals("确保手机装有微信已经请更新到最新版本!", toast());
        device.top(PayActivity.class);

        // The default WeChat wallet declines, and the app returns to the main screen. The order
        // stays in 待付款.
        device.click(R.id.pay_btn_weiXin);
        assertEquals("微信支付未完成", toast());
        device.top(MainActivity.class);
        assertEquals(Collections.singletonList("新居开荒 等待支付 立即支付"), rows(tab("待付款")));
    }

    @Test
    public void paidOrderIsCheckedThenDispatched() {
        startLoggedIn();
        book(R.id.page1_big_img_btn3);
        device.click(R.id.order_details_btn1);
        PayTask.wallet = new PayTask.Wallet() {
            @Override
            public boolean pay(String orderInfo) {
                return true;
            }
        };
        device.click(R.id.pay_btn_zhiFuBao);
        assertEquals("支付成功", toast());
        device.top(OrderDetailsActivity.class);
        assertEquals("支付确认", text(R.id.order_detials_status));
        assertEquals(View.GONE, device.view(R.id.i_will_cancel_order).getVisibility());

        // Clicking the status refreshes it. The paid order now has a matched worker, its start
        // button (btn2) is shown, and it moves to 待服务.
        device.click(R.id.order_detials_status);
        assertEquals("匹配阿姨成功", text(R.id.order_detials_status));
        assertEquals("王阿姨 45岁 共完成128单", text(R.id.order_detials_ayi_name));
        assertTrue(device.view(R.id.order_details_btn2).isShown());
        back();
        assertEquals(Collections.singletonList("新居开荒 服务人员已接单 请您耐心等待"), rows(tab("待服务")));
    }

    @Test
    public void cardOrderIsStartedEndedAndRated() {
        startLoggedIn();
        buyCard();
        // With a card already bought, booking the card service skips payment and lands on a
        // matched order priced at 0.0.
        book(R.id.main_ll_btnMaid);
        assertEquals("￥0.0 (年卡支付)", text(R.id.order_detials_price));
        assertEquals("匹配阿姨成功", text(R.id.order_detials_status));
        back();
        assertEquals(Collections.singletonList("钟点工 服务人员已接单 请您耐心等待"), rows(tab("待服务")));

        tapRow(tab("待服务"), 0, true);
        device.click(R.id.order_details_btn2);
        // Clicks the first Button the device finds after btn2. The toast and the new status show
        // that this started the service.
        device.view(Button.class).performClick();
        device.settle();
        assertEquals("服务开始", toast());
        assertEquals("等待确认", text(R.id.order_detials_status));
        device.click(R.id.order_details_btn3);
        device.view(Button.class).performClick();
        device.settle();
        assertEquals("服务结束", text(R.id.order_detials_status));
        device.click(R.id.order_details_btn4);
        // start4 picks a rating from the star row before the comment is typed and submitted.
        device.click(R.id.start4);
        device.type(R.id.order_score_pl, "很干净");
        device.click(R.id.order_score_btn);
        assertEquals("评价成功", toast());
        assertEquals("已评价", text(R.id.order_detials_status));
        assertEquals("评论:    很干净", text(R.id.orderDetails_tv_comment));
        assertTrue(device.view(R.id.order_details_ping_lun).isShown());
        back();
        // A rated row shows neither its button nor its note, so rows() leaves the operation part
        // empty.
        assertEquals(Collections.singletonList("钟点工 已评价 "), rows(tab("已完成")));
        device.click(R.id.order_tv_allOrder);
        assertEquals(Collections.singletonList("钟点工 已评价 "), rows(device.view(R.id.order_list)));
    }

    @Test
    public void endedFromTheRowThenRefundAtOneStarIsWithdrawn() {
        startLoggedIn();
        buyCard();
        book(R.id.main_ll_btnMaid);
        device.click(R.id.order_details_btn2);
        device.view(Button.class).performClick();
        device.settle();
        back();
        assertEquals(Collections.singletonList("钟点工 等待确认 确认结束"), rows(tab("待确认")));

        ListView confirm = tab("待确认");
        // Ends the service from the row's 确认结束 button instead of the details. The order leaves 待确认
        // and shows up under 待评价.
        tapRow(confirm, 0, false);
        assertEquals("服务结束成功", toast());
        assertEquals(0, confirm.getAdapter().getCount());
        assertEquals(Collections.singletonList("钟点工 服务结束 评价"), rows(tab("待评价")));

        ListView rate = tab("待评价");
        View rated = rate.getAdapter().getView(0, null, rate);
        tapRow(rate, 0, false);
        // The refund checkbox stays hidden until one star is chosen. Checking it changes the
        // submit button into a refund request.
        assertEquals(View.GONE, device.view(R.id.orderScore_cb_refund).getVisibility());
        device.click(R.id.start1);
        device.view(R.id.orderScore_cb_refund).performClick();
        assertEquals("提交申请退款", text(R.id.order_score_btn));
        device.type(R.id.order_score_pl, "没有打扫厨房");
        device.click(R.id.order_score_btn);
        assertEquals("退款申请成功", toast());
        assertEquals(Collections.singletonList("钟点工 正在申请退款 "), rows(tab("已完成")));
        // The row of the rated order, reused for the refund row, keeps no 评价 button.
        ListView done = tab("已完成");
        assertEquals(View.GONE, done.getAdapter().getView(0, rated, done).findViewById(R.id.order_btn_operation).getVisibility());

        // Withdrawing the refund from the details goes back to the main screen and leaves the
        // order marked 退款取消.
        tapRow(tab("已完成"), 0, true);
        device.click(R.id.orderDetails_btn_unrefund);
        assertEquals("取消申请退款成功", toast());
        device.top(MainActivity.class);
        assertEquals(Collections.singletonList("钟点工 退款取消 "), rows(tab("已完成")));
    }

    @Test
    public void webPayMessagesGoToThePaymentStandIns() {
        startLoggedIn();
        device.click(R.id.main_yuesao);
        MyWebview web = device.view(R.id.webview);
        final List<Object> asked = new ArrayList<>();
        // Both wallets record what they are asked and then decline. The WeChat entry joins
        // prepayId, timeStamp and sign; the Alipay entry is the raw order info.
        WXAPIFactory.wallet = new WXAPIFactory.Wallet() {
            @Override
            public boolean pay(PayReq req) {
                asked.add(req.prepayId + " " + req.timeStamp + " " + req.sign);
                return false;
            }
        };
        PayTask.wallet = new PayTask.Wallet() {
            @Override
            public boolean pay(String orderInfo) {
                asked.add(orderInfo);
                return false;
            }
        };
        // A weixin pay message. Its prepay_id, time_stamp and sign reach the wallet as the fields
        // the WeChat entry records.
        web.jsCallJava("{\"module\":\"pay\",\"method\":\"pay\",\"pay_type\":\"weixin\",\"params\":{\"app_id\":\"wx1\","
                + "\"partner_id\":\"19\",\"prepay_id\":\"wx2024\",\"nonce_str\":\"n1\",\"time_stamp\":1700000000,"
                + "\"package_value\":\"Sign=WXPay\",\"sign\":\"S1\"}}");
        device.settle();
        assertEquals("微信支付未完成", toast());
        // For alipay, params.pay_info is passed through unchanged as orderInfo. asked must hold
        // exactly the two requests, in the order they were sent.
        web.jsCallJava("{\"module\":\"pay\",\"method\":\"pay\",\"pay_type\":\"alipay\",\"params\":{\"pay_info\":\"out_trade_no=9\"}}");
        assertEquals(Arrays.asList("wx2024 1700000000 S1", "out_trade_no=9"), asked);

        // A declined payment leaves the web screen open. The webview exit message then closes it,
        // which returns the app to the main screen.
        device.top(WebActivity.class);
        web.jsCallJava("{\"module\":\"webview\",\"method\":\"exit\"}");
        device.settle();
        device.top(MainActivity.class);
    }

    /**
     * Gives isShown() for each id in the order given, so a test can compare a whole row of buttons
     * at once.
     */
    private List<Boolean> shown(int... ids) {
        List<Boolean> shown = new ArrayList<>();
        for (int id : ids) {
            shown.add(device.view(id).isShown());
        }
        return shown;
    }
}
