/*
 * Calls each model class directly, as the app does, against device.server. Every callback appends
 * an (ok, value) pair to replies. yes() and no() wait for one pair, pump the device for up to
 * fifteen seconds, remove it and assert success or refusal. Most steps therefore make one call and
 * take its reply before the next. The SPU and overlapping-request tests fire several calls first
 * and match the replies by content. logIn stores a session in the application context that the
 * later calls use.
 */
package cn.com.qualerix.www.xuepinapp;

import android.content.Context;
import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.alvelix.BannerInfo;
import cn.alvelix.BannerModel;
import cn.alvelix.BindJPushIDModel;
import cn.alvelix.CardModel;
import cn.alvelix.CardsModel;
import cn.alvelix.Category;
import cn.alvelix.CategoryArray;
import cn.alvelix.ClientsModel;
import cn.alvelix.IntegralInfo;
import cn.alvelix.IntegralModel;
import cn.alvelix.OrderListInfo;
import cn.alvelix.OrdersModel;
import cn.alvelix.SPUGetInfo;
import cn.alvelix.SPUModel;
import cn.alvelix.SecCategory;
import cn.alvelix.Sku;
import cn.alvelix.utils.AlvelixIni;
import cn.alvelix.utils.HttpRequestHelper;
import cn.alvelix.utils.ImageZip;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * One round trip per model class through the backend stand-in, calling the models as the app does.
 */
public class BackendModelsTest extends AppTest {
    /**
     * The application context every model call receives, which also holds the stored session.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is {Boolean ok, value}, consumed oldest first.
     */
    private final List<Object[]> replies = new ArrayList<>();

    @Test
    public void clientsModelRegistersLogsInKeepsAddressesProfileAndUploads() throws Exception {
        ClientsModel.sendSmsCode(app, "13700000001", sms());
        // The SMS callback's success value is its request id, which the registration call needs.
        String reqId = yes();
        ClientsModel.reg(app, "13700000001", "pw1234", device.server.lastSmsCode("13700000001"), "赵六", reqId, reg());
        assertEquals("注册成功", yes());
        ClientsModel.login(app, "13700000001", "pw1234", clients());
        yes();
        // Logging in stores the client name locally, where getClientName reads it.
        assertEquals("赵六", ClientsModel.getClientName(app));

        // An empty id asks for a new address; the server answers with its address_id.
        ClientsModel.addAddress(app, new ClientsModel.AddressInfo("", "赵六", "13700000001", "福州市鼓楼区五一北路1号", "3栋201", "26.08,119.29"), clients());
        String id = new JSONObject((String) yes()).getJSONObject("result").getString("address_id");
        ClientsModel.resetAddress(app, new ClientsModel.AddressInfo(id, "赵六", "13700000001", "福州市鼓楼区五一北路1号", "3栋202", "26.08,119.29"), clients());
        yes();
        // Editing kept a single address, now with the new plate.
        JSONArray items = addresses();
        assertEquals(1, items.length());
        assertEquals("3栋202", items.getJSONObject(0).getString("plate"));
        ClientsModel.delAddress(app, id, clients());
        yes();
        assertEquals(0, addresses().length());

        // Gender "2" comes back from the profile as "女士".
        ClientsModel.reset(app, "赵小六", "", "短信验证", "2", "天天向上", "", "", "", "", clients());
        assertEquals("修改成功", yes());
        ClientsModel.profile(app, clients());
        JSONObject p = new JSONObject((String) yes()).getJSONObject("result");
        assertEquals("赵小六", p.getString("client_name"));
        assertEquals("女士", p.getString("gender_txt"));
        assertEquals("天天向上", p.getString("sign"));
        assertEquals("13700000001", p.getString("phone_numer"));

        // A 40×30 bitmap turned into a string by ImageZip stands as the upload body.
        ClientsModel.huishouAdd(app, ImageZip.convertIconToString(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)), clients());
        assertEquals("ok", yes());
        ClientsModel.modifyPassword(app, "wrong", "pw5678", clients());
        // A wrong old password ends in noFn with the server's message.
        assertEquals("原密码错误", no());

        device.server.stop(); // no server: each call still ends in noFn, with the empty reply
        ClientsModel.resetPassword("13700000001", "0000", "pw0000", "r1", clients());
        // With the server stopped, the empty message arrives through noFn.
        assertEquals("", no());
        ClientsModel.huishouAdd(app, "", clients());
        assertEquals("", no());
    }

    @Test
    public void ordersModelPlacesListsCancelsAndRunsAnOrderToRefund() throws Exception {
        logIn();
        OrdersModel.checkLogin(app, orders());
        yes();
        // An empty card id places a plain order that awaits payment, shown as status "1" in the
        // list.
        String first = addOrder("");
        OrderListInfo.ResultEntity list = orderList();
        assertEquals(first, list.getItems().get(0).getOrder_id());
        assertEquals("1", list.getItems().get(0).getStatus());
        assertEquals("钟点工", list.getItems().get(0).getSpu_name());
        OrdersModel.cancelOrder(app, first, orders());
        yes();
        // A cancelled order has status "99" and no longer appears in the list.
        assertEquals("99", detail(first).getString("status"));
        assertTrue(orderList().getItems().isEmpty());
        OrdersModel.cancelOrder(app, first, orders());
        // A second cancel is refused, and the refusal is JSON carrying the reason in info.
        assertEquals("当前订单状态不能进行此操作", new JSONObject(no()).getString("info"));

        String order = paidAndStarted();
        OrdersModel.end(app, order, orders());
        yes();
        // Ending a started order gives status "8". A refund request moves it to "10", and
        // withdrawing the refund moves it to "13".
        assertEquals("8", detail(order).getString("status"));
        OrdersModel.refund(app, order, "没打扫干净", orders());
        yes();
        assertEquals("10", orderList().getItems().get(0).getStatus());
        OrdersModel.unrefund(app, order, orders());
        yes();
        assertEquals("13", detail(order).getString("status"));
    }

    @Test
    public void cardsModelSellsACardThatPaysAnOrderAndChecksCoupons() throws Exception {
        logIn();
        CardsModel.getList(app, cards());
        CardModel tmps = yes();
        // Three card templates come back in this order.
        assertEquals(3, tmps.getResult().size());
        assertEquals("钻石卡", tmps.getResult().get(0).getName());
        assertEquals("金卡", tmps.getResult().get(1).getName());
        assertEquals("银卡", tmps.getResult().get(2).getName());
        CardsModel.getdefaultcard(app, cardCalls());
        // Before any card is bought, the default-card call answers with a msg other than "ok".
        assertFalse(new JSONObject((String) yes()).getString("msg").equals("ok"));

        // Buys the second template (金卡). Its card order is then paid like any order.
        CardsModel.buy(app, tmps.getResult().get(1).getNianketmp_id(), cardCalls());
        String cardOrder = new JSONObject((String) yes()).getJSONObject("result").getString("niankaorder_id");
        OrdersModel.pay(app, cardOrder, OrdersModel.PayStatus.success, "alipay", orders());
        yes();
        CardsModel.getdefaultcard(app, cardCalls());
        String cardId = new JSONObject((String) yes()).getJSONObject("result").getString("card_id");
        String order = addOrder(cardId);
        JSONObject d = detail(order);
        // An order placed on the card is marked is_nianka_order 1 and reaches status "4" without a
        // separate payment.
        assertEquals(1, d.getInt("is_nianka_order"));
        assertEquals("4", d.getString("status"));
        CardsModel.getMyCards(app, cardCalls());
        JSONObject card = new JSONObject((String) yes()).getJSONArray("result").getJSONObject(0);
        assertEquals("金卡", card.getString("name"));
        // The first data entry of the card reports 47 unused.
        assertEquals(47, card.getJSONArray("data").getJSONObject(0).getInt("no_use_num"));

        CardsModel.quanCoupon(app, "YH20", cardCalls());
        // Code YH20 is worth "20", and an unknown code is refused with the message shown.
        assertEquals("20", new JSONObject((String) yes()).getJSONObject("result").getString("price"));
        CardsModel.quanCoupon(app, "YH99", cardCalls());
        assertEquals("优惠劵码无效", no());
    }

    @Test
    public void integralModelListsThePointsOfEndedOrders() throws Exception {
        logIn();
        String order = paidAndStarted();
        OrdersModel.end(app, order, orders());
        yes();
        IntegralModel.getJifenList(app, integral());
        IntegralInfo.ResultEntity.ItemsEntity item = ((IntegralInfo) yes()).getResult().getItems().get(0);
        assertEquals(order, item.getOrder_id());
        // The point item records the order's total price of 140, the value addOrder sends, and
        // status 0 until it is scored.
        assertEquals("140", item.getTotal_price());
        assertEquals(0, item.getStatus());
        OrdersModel.score(app, order, "5", "很干净", orders());
        yes();
        IntegralModel.getJifenList(app, integral());
        assertEquals(1, ((IntegralInfo) yes()).getResult().getItems().get(0).getStatus());
        ClientsModel.profile(app, clients());
        // Scoring sets the item's status to 1, and the profile score reaches 140.
        assertEquals(140, new JSONObject((String) yes()).getJSONObject("result").getInt("score"));
    }

    @Test
    public void spuModelServesEveryCatalogueServiceAtItsPrice() {
        logIn();
        Map<String, SecCategory> services = new LinkedHashMap<>();
        // putIfAbsent keeps the first service met for each id, so a service listed under several
        // categories is asked for once. Categories with null children add nothing.
        for (Category c : CategoryArray.getCategorys().values()) {
            for (SecCategory s : c.childCategorys == null ? new ArrayList<SecCategory>() : c.childCategorys.values()) {
                services.putIfAbsent(s.id, s);
            }
        }
        for (String tag : services.keySet()) {
            // All requests go out before any wait, so replies may arrive in any order and are
            // matched by tag, not position.
            SPUModel.get(app, tag, spu());
        }
        waitForReplies(services.size());
        for (Object[] r : replies) {
            assertTrue(String.valueOf(r[1]), (Boolean) r[0]);
            SPUGetInfo.ResultEntity got = ((SPUGetInfo) r[1]).getResult();
            assertEquals(CategoryArray.getSpuName(got.getTag()), got.getName());
            Sku[] skus = services.get(got.getTag()).skus;
            // The server's price rows must match the catalogue's skus one for one in count, order
            // and price, within 0.001.
            assertEquals(got.getTag(), skus.length, got.getPriceData().size());
            for (int i = 0; i < skus.length; i++) {
                assertEquals(skus[i].id, got.getPriceData().get(i).getSku_tag());
                assertEquals(skus[i].id, skus[i].price, got.getPriceData().get(i).getPrice(), 0.001);
            }
        }
    }

    @Test
    public void bannerModelListsBannersWithServedImages() {
        BannerModel.getList(banners());
        BannerInfo.ResultBean b = ((BannerInfo) yes()).getResult();
        assertEquals(2, b.getRs_count());
        assertEquals("nianka", b.getItems().get(0).getUrl());
        // Fetches the first banner's image with 15-second timeouts and reports success only for
        // code 200 with a Bitmap.
        new HttpRequestHelper().img(b.getItems().get(0).getImgurl(), 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object bitmap) {
                reply(code == 200 && bitmap instanceof Bitmap, code);
            }
        });
        yes();
    }

    @Test
    public void bindJPushIdModelBindsThisDeviceToTheSession() {
        logIn();
        JPushInterface.init(app);
        // This local device holds the registration id and hides the device field inside the
        // method.
        String device = JPushInterface.getRegistrationID(app);
        BindJPushIDModel.Bind(ClientsModel.getClientId(app), ClientsModel.getClientToken(app), device, clients());
        assertEquals("ok", yes());
        BindJPushIDModel.Bind(ClientsModel.getClientId(app), "stale", device, clients());
        // A stale token still reaches yesFn, with "no_login" as its value.
        assertEquals("no_login", yes());
    }

    @Test
    public void oneHelperGivesOverlappingRequestsEachToItsOwnCallback() throws Exception {
        HttpRequestHelper one = new HttpRequestHelper();
        for (final String path : new String[]{"banner/getlist", "xpniankatmps/list"}) {
            // The same helper object starts both requests, so they overlap.
            one.txt("POST", AlvelixIni.restUrl + path, new HashMap<String, String>(), 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
                public void run(int code, Object body) { reply(true, path + " " + body); }
            });
        }
        // Waits until no thread whose class name starts with HttpRequestHelper's name is alive,
        // polling every 20 ms.
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getName().startsWith(HttpRequestHelper.class.getName()))) {
            Thread.sleep(20);
        }
        waitForReplies(2);
        for (Object[] r : replies) {
            // "imgurl" must appear exactly in the banner body, which shows that neither request's
            // body reached the other's callback.
            assertEquals((String) r[1], ((String) r[1]).startsWith("banner/"), ((String) r[1]).contains("imgurl"));
        }
    }

    /* ---------------- shared steps ---------------- */

    private void logIn() {
        ClientsModel.login(app, DEMO, DEMO_PSW, clients());
        yes();
    }

    private String addOrder(String cardId) throws Exception {
        // Price 140 and the remaining fields are fixed; only the card id varies between callers.
        OrdersModel.addOrder(app, 1, 140, "1_0", "1_0_0", "福州市鼓楼区五一北路1号 3栋201", "26.08,119.29", "2030-01-02", "1", "", cardId, "上午", "", orders());
        return new JSONObject((String) yes()).getJSONObject("result").getString("order_id");
    }

    /** An order paid by Alipay, confirmed, matched with a cleaner (4) and started (6). */
    private String paidAndStarted() throws Exception {
        String order = addOrder("");
        OrdersModel.pay(app, order, OrdersModel.PayStatus.success, "alipay", orders());
        yes();
        OrdersModel.payStatusOrder(app, order, orders());
        yes();
        JSONObject d = detail(order);
        // Payment plus the status check moves the order to "4" with a seller assigned, ready to
        // start.
        assertEquals("4", d.getString("status"));
        assertFalse(d.getString("seller").isEmpty());
        OrdersModel.start(app, order, orders());
        yes();
        return order;
    }

    private JSONObject detail(String order) throws Exception {
        OrdersModel.getOrder(app, order, orders());
        return new JSONObject((String) yes()).getJSONObject("result");
    }

    private OrderListInfo.ResultEntity orderList() {
        OrdersModel.getOrderList(app, new OrdersModel.OrderListCallback() {
            // The order-list callback delivers the parsed ResultEntity, not raw JSON.
            public void yesFn(OrderListInfo.ResultEntity r) { reply(true, r); }
            public void noFn(String m) { reply(false, m); }
        });
        return yes();
    }

    private JSONArray addresses() throws Exception {
        ClientsModel.getAddress(app, clients());
        return new JSONObject((String) yes()).getJSONObject("result").getJSONArray("items");
    }

    /* ---------------- replies ---------------- */

    private void reply(boolean ok, Object value) {
        replies.add(new Object[]{ok, value});
    }

    private void waitForReplies(int n) {
        // Fifteen seconds at most. If more than n replies have already arrived, the loop ends at
        // once and the count check fails.
        long deadline = System.currentTimeMillis() + 15000;
        while (replies.size() < n && System.currentTimeMillis() < deadline) {
            device.settle();
        }
        assertEquals(n, replies.size());
    }

    /** The value of the one reply to the call just made, which must be a success. */
    @SuppressWarnings("unchecked")
    private <T> T yes() {
        waitForReplies(1);
        Object[] r = replies.remove(0);
        assertTrue(String.valueOf(r[1]), (Boolean) r[0]);
        // The cast is unchecked, so a wrong expected type fails with ClassCastException at the
        // caller.
        return (T) r[1];
    }

    /** The message of the one reply to the call just made, which must be a refusal. */
    private String no() {
        waitForReplies(1);
        Object[] r = replies.remove(0);
        assertFalse(String.valueOf(r[1]), (Boolean) r[0]);
        return (String) r[1];
    }

    private ClientsModel.successCallback clients() {
        return new ClientsModel.successCallback() {
            public void yesFn(String r) { reply(true, r); }
            public void noFn(String m) { reply(false, m); }
        };
    }

    private ClientsModel.SendSmsCodeSuccessCallback sms() {
        return new ClientsModel.SendSmsCodeSuccessCallback() {
            public void yesFn(String info, String reqId) { reply(true, reqId); }
            public void noFn(String m) { reply(false, m); }
        };
    }

    private ClientsModel.RegSuccessCallback reg() {
        return new ClientsModel.RegSuccessCallback() {
            public void yesFn(String info) { reply(true, info); }
            public void noFn(String m) { reply(false, m); }
        };
    }

    private OrdersModel.yesNoCallback orders() {
        return new OrdersModel.yesNoCallback() {
            public void yesFn(String r) { reply(true, r); }
            public void noFn(String m) { reply(false, m); }
        };
    }

    private CardsModel.CardCallback cards() {
        return new CardsModel.CardCallback() {
            public void yesFn(CardModel r) { reply(true, r); }
            public void noFn(String m) { reply(false, m); }
        };
    }

    private CardsModel.successCallback cardCalls() {
        return new CardsModel.successCallback() {
            public void yesFn(String r) { reply(true, r); }
            public void noFn(String m) { reply(false, m); }
        };
    }

    private IntegralModel.IntegralCallback integral() {
        return new IntegralModel.IntegralCallback() {
            public void yesFn(IntegralInfo r) { reply(true, r); }
            public void noFn(String m) { reply(false, m); }
        };
    }

    private SPUModel.SPUGetInfoCallback spu() {
        return new SPUModel.SPUGetInfoCallback() {
            public void yesFn(SPUGetInfo r) { reply(true, r); }
            public void noFn(String m) { reply(false, m); }
        };
    }

    private BannerModel.BannerCallback banners() {
        return new BannerModel.BannerCallback() {
            public void yesFn(BannerInfo r) { reply(true, r); }
            public void noFn(String m) { reply(false, m); }
        };
    }
}
