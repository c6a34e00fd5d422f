/*
 * Wraps the card and coupon endpoints: listing card templates, buying one, redeeming a coupon
 * code, and fetching the default card and the user's own cards. Each method builds a POST form,
 * usually with the client ID and token read from ClientsModel. It sends the form through a new
 * HttpRequestHelper and reports back asynchronously through one of the two callback classes at the
 * end. Most replies count as success only when they are JSON with "msg" equal to "ok";
 * getdefaultcard accepts any JSON. Only getList converts the reply into an object, a CardModel;
 * the rest pass the raw text.
 */
package cn.alvelix;

import android.content.Context;
import android.util.Log;

import cn.alvelix.utils.AlvelixIni;
import cn.alvelix.utils.AlvelixJsonHelper;
import cn.alvelix.utils.HttpRequestHelper;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CardsModel {

    /**
     * 获取优惠券列表
     *
     * @param context
     * @param callback
     */
    public static void getList(Context context, final CardCallback callback) {
        // Delegates with category "1", so both overloads hit the same endpoint and differ only in
        // that default.
        getList(context, "1", callback);
    }

    /**
     * 获取优惠券列表带分类参数
     *
     * @param context
     * @param callback
     */
    public static void getList(Context context, String index, final CardCallback callback) {
        Map<String, String> postData = new HashMap<String, String>();
        // index is sent unchanged as the "category" form field, with no range check on this side.
        postData.put("category", index);
        final HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xpniankatmps/list", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object returnDatas) {
                JSONObject status = null;

                String response = returnDatas.toString();
                if (AlvelixJsonHelper.isJson(response)) {
                    try {
                        status = new JSONObject(response);
                        // getString throws JSONException when "msg" is absent, and the catch then
                        // reports the raw text through noFn.
                        if (status.getString("msg").equals("ok")) {
                            Gson gsonC = new Gson();
                            // Gson maps the whole reply onto CardModel; fields absent from the
                            // JSON keep their default values.
                            CardModel inforList = gsonC.fromJson(response, CardModel.class);
                            callback.yesFn(inforList);
                        } else {
                            callback.noFn(response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("jsonerr", e.getMessage());
                        callback.noFn(response);
                    }
                } else {
                    callback.noFn(response);
                }
                // Runs after either callback, so every reply is logged under the "jsonerr" tag
                // whether or not it succeeded.
                Log.e("jsonerr", response);
            }
        });

    }

    /**
     * 购买优惠券
     */
    public static void buy(Context context, String id, final successCallback callback) {
        Map<String, String> postData = new HashMap<String, String>();
        // Client ID and token are read from ClientsModel on each call, so the request goes out for
        // whatever client is stored at call time.
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        postData.put("niankatmp_id", id);
        final HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xpniankaorders/create", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object returnDatas) {
                JSONObject status = null;

                String response = returnDatas.toString();
                if (AlvelixJsonHelper.isJson(response)) {
                    try {
                        status = new JSONObject(response);
                        if (status.getString("msg").equals("ok")) {
                            // On success yesFn receives the full JSON reply text, not an ID,
                            // despite the parameter name in successCallback.
                            callback.yesFn(response);
                        } else {
                            callback.noFn(response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("jsonerr", e.getMessage());
                        callback.noFn(response);
                    }
                } else {
                    callback.noFn(response);
                }
            }
        });

    }

    /**
     * 获取优惠券
     *
     * @param context
     * @param id
     * @param callback
     */
    public static void quanCoupon(Context context, String id, final successCallback callback) {
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        // The id argument is sent as the form field "code".
        postData.put("code", id);
        final HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "quan/get", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object returnDatas) {
                JSONObject status = null;

                String response = returnDatas.toString();
                if (AlvelixJsonHelper.isJson(response)) {
                    try {
                        status = new JSONObject(response);
                        if (status.getString("msg").equals("ok")) {
                            callback.yesFn(response);
                        } else {
                            // On a non-ok reply, noFn gets only the server's "info" text. If
                            // "info" is missing, getString throws and the catch sends the raw
                            // reply instead; for example, {"msg":"fail"} ends in noFn with that
                            // whole string.
                            callback.noFn(status.getString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("jsonerr", e.getMessage());
                        callback.noFn(response);
                    }
                } else {
                    callback.noFn(response);
                }
            }
        });

    }

    /**
     * 获取默认的优惠券
     *
     * @param context
     * @param callback
     */
    public static void getdefaultcard(Context context, final successCallback callback) {
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        final HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xpniankas/getdefaultcard", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object returnDatas) {
                String response = returnDatas.toString();
                if (AlvelixJsonHelper.isJson(response)) {
                    // No "msg" check here: any JSON reply, including an error one, goes to yesFn,
                    // and only non-JSON text reaches noFn.
                    callback.yesFn(response);
                } else {
                    callback.noFn(response);
                }
            }
        });

    }


    /**
     * 获取我的优惠券列表
     *
     * @param context
     * @param callback
     */
    public static void getMyCards(Context context, final successCallback callback) {
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", ClientsModel.getClientId(context));
        postData.put("client_token", ClientsModel.getClientToken(context));
        final HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xpniankas/get", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object returnDatas) {
                JSONObject status = null;

                String response = returnDatas.toString();
                if (AlvelixJsonHelper.isJson(response)) {
                    try {
                        status = new JSONObject(response);
                        // Same rule as buy: the whole reply text goes to yesFn when "msg" is "ok",
                        // and anything else, including a missing "msg", goes to noFn.
                        if (status.getString("msg").equals("ok")) {
                            callback.yesFn(response);
                        } else {
                            callback.noFn(response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("jsonerr", e.getMessage());
                        callback.noFn(response);
                    }
                } else {
                    callback.noFn(response);
                }
            }
        });

    }

    /**
     * Receives the parsed CardModel from getList on success; noFn gets the raw reply text.
     */
    public static abstract class CardCallback {

        public abstract void yesFn(CardModel inforList);

        public abstract void noFn(String noRs);

    }

    /**
     * Shared by buy, quanCoupon, getdefaultcard and getMyCards. yesFn receives the reply text, and
     * noFn receives raw text except where quanCoupon passes the "info" message.
     */
    public static abstract class successCallback {

        public abstract void yesFn(String id);

        public abstract void noFn(String noRs);

    }

}
