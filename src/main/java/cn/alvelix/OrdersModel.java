/*
 * Static client for the order endpoints under AlvelixIni.restUrl. Each public method puts
 * client_id and client_token from ClientsModel into a form map, adds its own fields, and sends a
 * POST through a new HttpRequestHelper with 15000 passed for both numeric arguments. Every reply
 * callback follows the same path: the body becomes a string, and yesFn runs only when that string
 * is JSON whose top-level msg equals "ok". Any other body, a missing msg key or a parse error goes
 * to noFn with the same raw string. The HTTP response code is never inspected, and the class keeps
 * no state between calls.
 */
package cn.alvelix;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import cn.alvelix.utils.AlvelixIni;
import cn.alvelix.utils.AlvelixJsonHelper;
import cn.alvelix.utils.HttpRequestHelper;
import cn.com.qualerix.www.xuepinapp.LoginActivity;

import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrdersModel {


    /* =============================================================================================
     *  检测身份
     * ============================================================================================== */


    abstract public static class yesNoCallback {
        /**
         * Both methods receive the raw reply body as text, never a parsed object, so callers parse
         * it again when they need fields; each reply leads to one of the two.
         */
        public abstract void noFn(String msg);
        public abstract void yesFn(String msg);
    }

    //检测登录状态
    public static void checkLogin(final Context context, final yesNoCallback callback) {
        // Credentials are read fresh on every call, so a login that changes them takes effect on
        // the next check.
        Map<String, String> postData = new HashMap<String, String>();
        String clientId = ClientsModel.getClientId(context);
        String clientToken = ClientsModel.getClientToken(context);
        postData.put("client_id", clientId);
        postData.put("client_token", clientToken);

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        // checkLogin returns nothing itself; the outcome reaches the caller only through the
        // callback passed in.
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xpclients/check", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int responseCode, Object responseObj) {
                String rd = responseObj.toString();
                // Anything AlvelixJsonHelper.isJson rejects goes straight to noFn without parsing.
                if (AlvelixJsonHelper.isJson(rd)) {
                    //是json
                    try {
                        // If the text is JSON but not an object, this constructor throws
                        // JSONException and the catch below reports noFn.
                        JSONObject jsonObject = new JSONObject(rd);
                        // getString throws when msg is absent, so a JSON reply without msg also
                        // ends in noFn; any msg other than exactly "ok", including "OK", counts as
                        // not logged in.
                        if (jsonObject.getString("msg").equals("ok")) {
                            callback.yesFn(rd);
                        } else {
                            callback.noFn(rd);
                        }
                        // Runs only after the callback has returned, so it logs even when the
                        // callback has already finished the activity.
                        Log.e("JSONObject", jsonObject.getString("msg"));
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        // A parse failure is reported as not logged in too, so checkLoginAndJump
                        // sends the user to the login screen even for malformed replies.
                        callback.noFn(rd);
                    }

                } else {
                    callback.noFn(rd);
                }

            }
        });
    }

    //检测登录，跳转
    public static void checkLoginAndJump(final Context context) {
        // Only noFn acts here; a confirmed login just logs the body and leaves the current screen
        // as it is.
        OrdersModel.checkLogin(context, new OrdersModel.yesNoCallback() {
            @Override
            public void yesFn(String msg) {
                //已登录
                Log.e("yesfn", msg);
            }

            @Override
            public void noFn(String msg) {
                //未登录
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);      //打开一个新页面并且关闭当前页面
                intent.setClass(context, LoginActivity.class);
                // The context must be a FragmentActivity: it is cast and finished right after the
                // login screen starts, so an Application or Service context starts the login
                // screen and then throws ClassCastException.
                context.startActivity(intent);
                ((FragmentActivity) context).finish();
                Log.e("nofn", msg);
            }
        });
    }





    /** =============================================================================================
     *  订单展示
     * =============================================================================================== */

    abstract public static class OrderListCallback{
        /**
         * Here yesFn gets the Gson-parsed result part of the reply instead of raw text, while noFn
         * still gets the raw body.
         */
        public abstract void noFn(String msg);
        public abstract void yesFn(OrderListInfo.ResultEntity msg);
    }

    /**
     * Asks for all of the client's orders in one call: every field, status codes 1 through 17,
     * sort mode 1, page 1 with page_size 999; anything the server puts on later pages is not
     * fetched.
     */
    public static void getOrderList(final Context context , final OrderListCallback callback){
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        postData.put("fields", "*");
        // The statuses go as one comma-separated string, so a new status value has to be appended
        // here to show up in the list.
        postData.put("order_status", "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17");
        postData.put("page_size", "999");
        postData.put("page", "1");
        postData.put("sort", "1");
        // Its toString text is appended to the URL as parameter a, so calls made in different
        // seconds use different URLs.
        Date timestampDate = new Date();

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xporders/clients_list?a="+timestampDate.toString(), postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int responseCode, Object responseObj) {
                String rd = responseObj.toString();
                if (AlvelixJsonHelper.isJson(rd)) {
                    //是json
                    try {
                        JSONObject j = new JSONObject(rd);
                        // On "ok" the body is parsed a second time, now by Gson into
                        // OrderListInfo; a Gson failure throws JsonSyntaxException, which is not a
                        // JSONException, so the handler below does not catch it.
                        if(j.getString("msg").equals("ok")){
                            //成功
                            OrderListInfo orderListInfo = new Gson().fromJson(rd, OrderListInfo.class);

                            // Passes on only the result part; it is null when the reply has no
                            // result key, and code, msg and info are dropped.
                            callback.yesFn(orderListInfo.getResult());
                        }else{
                            //失败
                            callback.noFn(rd);
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        callback.noFn(rd);
                    }

                } else {
                    // OrderListCallback.noFn therefore always gets text: a non-JSON body, a non-ok
                    // reply or an unparsable one.
                    callback.noFn(rd);
                }
            }
        });
    }

    /**
     * Sends the credentials plus order_id; the order details come back only as raw JSON text in
     * yesFn, so the caller must parse them itself.
     */
    public static void getOrder(final Context context , String orderId, final yesNoCallback callback){
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        postData.put("order_id", orderId);

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        // Unlike the list request, no time parameter is added to this URL.
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xporders/details", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int responseCode, Object responseObj) {
                String rd = responseObj.toString();
                if (AlvelixJsonHelper.isJson(rd)) {
                    //是json
                    try {
                        JSONObject j = new JSONObject(rd);
                        if(j.getString("msg").equals("ok")){
                            //成功
                            callback.yesFn(rd);
                        }else{
                            //失败
                            callback.noFn(rd);
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        callback.noFn(rd);
                    }

                } else {
                    callback.noFn(rd);
                }
            }
        });
    }

    /** =============================================================================================
     *  订单取消
     * =============================================================================================== */
    public static void cancelOrder(final Context context , String orderId, final yesNoCallback callback){
        // Whether the cancellation worked depends only on the server's msg; nothing local is
        // changed here.
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        postData.put("order_id", orderId);

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        // noFn receives the server's body unchanged, so the caller can still read whatever error
        // fields the reply carries.
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xporders/cancel", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int responseCode, Object responseObj) {
                String rd = responseObj.toString();
                if (AlvelixJsonHelper.isJson(rd)) {
                    //是json
                    try {
                        JSONObject j = new JSONObject(rd);
                        if(j.getString("msg").equals("ok")){
                            //成功
                            callback.yesFn(rd);
                        }else{
                            //失败
                            callback.noFn(rd);
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        callback.noFn(rd);
                    }

                } else {
                    callback.noFn(rd);
                }
            }
        });
    }
    /** =============================================================================================
     *  订单支付状态检查
     * =============================================================================================== */
    public static void payStatusOrder(final Context context , String orderId, final yesNoCallback callback){
        // Asks about an order's payment state. yesFn only means this check call returned msg "ok";
        // the state itself has to be read from the raw body.
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        postData.put("order_id", orderId);

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xporders/pay_status", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int responseCode, Object responseObj) {
                String rd = responseObj.toString();
                if (AlvelixJsonHelper.isJson(rd)) {
                    //是json
                    try {
                        JSONObject j = new JSONObject(rd);
                        if(j.getString("msg").equals("ok")){
                            //成功
                            callback.yesFn(rd);
                        }else{
                            //失败
                            callback.noFn(rd);
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        callback.noFn(rd);
                    }

                } else {
                    callback.noFn(rd);
                }
            }
        });
    }
    /** =============================================================================================
     *  订单添加
     * =============================================================================================== */
    public static void addOrder(Context context, int num, double price, String spuId, String skuId, String address, String xy, String expect_startdate, String yue_date, String msg, String card_id, String yue_date_detail, final String coupon, final yesNoCallback callback){
        // Builds the creation form from the arguments as given; apart from card_id, every key goes
        // into the map even when its value is null or empty.
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        postData.put("spu_id", spuId);
        postData.put("sku_id", skuId);
        postData.put("address", address);
        postData.put("xy", xy);//经纬度
        postData.put("expect_start_date", expect_startdate);
        postData.put("yue_date", yue_date);
        // The cast truncates toward zero, so 12.99 is sent as "12" and -0.5 as "0"; values beyond
        // int range become 2147483647 or -2147483648.
        postData.put("price", String.valueOf((int)price));
        postData.put("num", String.valueOf(num));
        postData.put("msg", msg);
        // card_id is added only when it is non-empty, so "" leaves the key out; it must not be
        // null, because equals is called on it.
        if(!card_id.equals("")){
            postData.put("card_id", card_id);
        }
        // This key is camelCase, unlike the snake_case keys around it.
        postData.put("yueDateDetail", yue_date_detail);
        postData.put("coupon", coupon);

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xporders/add", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int responseCode, Object responseObj) {
                String rd = responseObj.toString();
                // Logs the raw reply before any check, including non-JSON bodies.
                Log.e("[addOrder]", rd + "");
                if (AlvelixJsonHelper.isJson(rd)) {
                    //是json
                    try {
                        // On "ok" the whole raw body goes to yesFn, so anything the server returns
                        // about the new order exists only in that text.
                        JSONObject j = new JSONObject(rd);
                        if(j.getString("msg").equals("ok")){
                            //成功
                            callback.yesFn(rd);
                        }else{
                            //失败
                            callback.noFn(rd);
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        callback.noFn(rd);
                    }

                } else {
                    callback.noFn(rd);
                }
            }
        });
    }

    /** =============================================================================================
     *  订单更新
     * =============================================================================================== */
    public enum PayStatus{success,failed}
    /**
     * Reports a payment outcome with pay_type for an order; the enum is turned into a status code
     * below, and the reply is handled like every other call here.
     */
    public static void pay(Context context , String order_id, PayStatus pay_status, String pay_type, final yesNoCallback callback){
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        postData.put("order_id", order_id);
        // Only success maps to "2"; failed and also a null pay_status map to "3", because the
        // comparison with success is false for both.
        postData.put("pay_status", pay_status == PayStatus.success?"2":"3");
        postData.put("pay_type", pay_type);

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xporders/pay", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int responseCode, Object responseObj) {
                String rd = responseObj.toString();
                // Logs under the tag "pay"; score, start and end reuse the same tag, so filtering
                // by it also shows their replies.
                Log.e("pay", String.valueOf(responseObj));
                if (AlvelixJsonHelper.isJson(rd)) {
                    //是json
                    try {
                        JSONObject j = new JSONObject(rd);
                        if(j.getString("msg").equals("ok")){
                            //成功
                            callback.yesFn(rd);
                        }else{
                            //失败
                            callback.noFn(rd);
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        callback.noFn(rd);
                    }

                } else {
                    callback.noFn(rd);
                }
            }
        });
    }
    /** =============================================================================================
     *  评价
     * =============================================================================================== */
    public static void score(Context context , String order_id, String score, String commend, final yesNoCallback callback){
        // score and commend are sent as given, both as text, with no range or empty check here.
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        postData.put("order_id", order_id);
        postData.put("score", score);
        postData.put("commend", commend);

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        // Grading posts to the grade path, and success or failure follows the same msg "ok" rule
        // as the other calls.
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xporders/grade", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int responseCode, Object responseObj) {
                String rd = responseObj.toString();
                Log.e("pay", String.valueOf(responseObj));
                if (AlvelixJsonHelper.isJson(rd)) {
                    //是json
                    try {
                        JSONObject j = new JSONObject(rd);
                        if(j.getString("msg").equals("ok")){
                            //成功
                            callback.yesFn(rd);
                        }else{
                            //失败
                            callback.noFn(rd);
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        callback.noFn(rd);
                    }

                } else {
                    callback.noFn(rd);
                }
            }
        });
    }

    /** =============================================================================================
     *  订单开始
     * =============================================================================================== */
    public static void start(Context context , String order_id, final yesNoCallback callback){
        // Marks an order as started with only the credentials and order_id; the reply comes back
        // raw in yesFn or noFn.
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        postData.put("order_id", order_id);

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xporders/start", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int responseCode, Object responseObj) {
                String rd = responseObj.toString();
                Log.e("pay", String.valueOf(responseObj));
                if (AlvelixJsonHelper.isJson(rd)) {
                    //是json
                    try {
                        JSONObject j = new JSONObject(rd);
                        if(j.getString("msg").equals("ok")){
                            //成功
                            callback.yesFn(rd);
                        }else{
                            //失败
                            callback.noFn(rd);
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        callback.noFn(rd);
                    }

                } else {
                    callback.noFn(rd);
                }
            }
        });
    }

    /** =============================================================================================
     *  订单完结
     * =============================================================================================== */
    public static void end(Context context , String order_id, final yesNoCallback callback){
        // Finishing an order from the client side posts to client_end, not to a path named end.
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        postData.put("order_id", order_id);

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        // Only the order_id identifies the order; there is no local check that it exists or is in
        // a state that can be finished.
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xporders/client_end", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int responseCode, Object responseObj) {
                String rd = responseObj.toString();
                Log.e("pay", String.valueOf(responseObj));
                if (AlvelixJsonHelper.isJson(rd)) {
                    //是json
                    try {
                        JSONObject j = new JSONObject(rd);
                        if(j.getString("msg").equals("ok")){
                            //成功
                            callback.yesFn(rd);
                        }else{
                            //失败
                            callback.noFn(rd);
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        callback.noFn(rd);
                    }

                } else {
                    callback.noFn(rd);
                }
            }
        });
    }

    /** =============================================================================================
     *  订单退款
     * =============================================================================================== */
    public static void refund(Context context , String order_id, String reason, final yesNoCallback callback){
        // Refund request carrying the free-text reason, which is put into the form as given, null
        // included.
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        postData.put("order_id", order_id);
        postData.put("reason", reason);

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xporders/refund", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int responseCode, Object responseObj) {
                String rd = responseObj.toString();
                // Logs under its own refund tag, unlike score, start and end.
                Log.e("refund", String.valueOf(responseObj));
                if (AlvelixJsonHelper.isJson(rd)) {
                    //是json
                    try {
                        JSONObject j = new JSONObject(rd);
                        if(j.getString("msg").equals("ok")){
                            //成功
                            callback.yesFn(rd);
                        }else{
                            //失败
                            callback.noFn(rd);
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        callback.noFn(rd);
                    }

                } else {
                    callback.noFn(rd);
                }
            }
        });
    }

    /** =============================================================================================
     *  订单退款的撤销
     * =============================================================================================== */
    public static void unrefund(Context context , String order_id, final yesNoCallback callback){
        // Withdraws a refund using only the order_id; no reason is sent.
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        postData.put("order_id", order_id);

        HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xporders/unrefund", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int responseCode, Object responseObj) {
                String rd = responseObj.toString();
                Log.e("unrefund", String.valueOf(responseObj));
                if (AlvelixJsonHelper.isJson(rd)) {
                    //是json
                    try {
                        JSONObject j = new JSONObject(rd);
                        // As everywhere in this class, only a msg equal to "ok" counts as success;
                        // the HTTP code passed to run is ignored.
                        if(j.getString("msg").equals("ok")){
                            //成功
                            callback.yesFn(rd);
                        }else{
                            //失败
                            callback.noFn(rd);
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        // The stack trace goes to the log, and the callback gets the same raw
                        // body, so it cannot tell a parse error from a server refusal.
                        callback.noFn(rd);
                    }

                } else {
                    callback.noFn(rd);
                }
            }
        });
    }

}
