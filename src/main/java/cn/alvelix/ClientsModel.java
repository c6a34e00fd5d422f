/*
 * Static helpers that wrap the client account's REST calls and keep the signed-in session in a
 * private SharedPreferences file. login writes client_id, client_token, client_name and the
 * account there, the getters read them back with "$" as the marker for an absent value, and every
 * request that needs a session (addresses, profile, password change, huishou/add) reads the stored
 * id and token and posts them with its form. Each request is a POST through HttpRequestHelper with
 * 15-second timeouts; its callback reads the reply's "msg" field and calls yesFn on "ok" and noFn
 * otherwise. logout overwrites id and token with "$", clears WebView cookies and opens
 * LoginActivity, and isLogin makes the same redirect when no client_id is stored.
 */
package cn.alvelix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.alvelix.utils.AlvelixIni;
import cn.alvelix.utils.AlvelixJsonHelper;
import cn.alvelix.utils.AlvelixVersion;
import cn.alvelix.utils.HttpRequestHelper;
import cn.com.qualerix.www.xuepinapp.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client model
 *
 */

public class ClientsModel {
    /**
     * Posts account and psw to xpclients/login and, on msg "ok", stores the session fields before
     * calling yesFn with the raw reply text. The error replies "psw_err" and "no_account" map to
     * fixed local messages; any other msg passes the server's "info" to noFn. A non-JSON reply, or
     * a JSON reply missing a field the code reads, gives noFn the raw reply text instead.
     */
    public static void login(final Context context, final String account,final String psw, final successCallback callback){
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("account",account);
        postData.put("psw",psw);
        Log.e("AlvelixIni.restUrl",AlvelixIni.restUrl + "xpclients/login");
        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "xpclients/login", postData, 15*1000, 15*1000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                if(AlvelixJsonHelper.isJson(json)==true) {
                    try {
                        JSONObject r = new JSONObject(result.toString());
                        if (r.getString("msg").equals("ok")) {
                            SharedPreferences userInfo = context.getSharedPreferences("xuepin_user_info", Context.MODE_PRIVATE);
                            // "result" is read as a string and parsed a second time; org.json's
                            // getString turns a nested object into its text, so this works whether
                            // the server sends an object or an encoded string.
                            String res = r.getString("result");
                            JSONObject resultArr = new JSONObject(res);
                            SharedPreferences.Editor editor = userInfo.edit();
                            // Every getString here runs before commit, so a reply missing
                            // client_id, client_token or client_name throws into the catch block,
                            // the pending edits are dropped and the previously stored session
                            // stays as it was.
                            editor.putString("client_id", resultArr.getString("client_id"));
                            editor.putString("client_token", resultArr.getString("client_token"));
                            editor.putString("client_name", resultArr.getString("client_name"));
                            // The account comes from the argument rather than the reply, so
                            // getClientAccount returns exactly what the user typed.
                            editor.putString("client_account", account);
                            Log.e("loginok", resultArr.getString("client_id"));
                            // commit writes synchronously, so a getClientId or getClientToken call
                            // made from yesFn already sees the new values.
                            editor.commit();
                            callback.yesFn(result.toString());
                        } else if(r.getString("msg").equals("psw_err")) {
                            // Fixed local message for the wrong-password reply.
                            callback.noFn("密码错误");
                        } else if(r.getString("msg").equals("no_account")) {
                            // Fixed local message for the unknown-account reply.
                            callback.noFn("账号错误");
                        } else {
                            // For any other msg the server's own "info" text is shown; if that
                            // field is missing, the resulting JSONException sends the raw reply to
                            // noFn instead.
                            callback.noFn(r.getString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("jsonerr", e.getMessage());
                        callback.noFn(result.toString());
                    }
                } else {
                    callback.noFn(result.toString());
                }
            }
        });
    }

    /**
     * Returns "$" both before any login and after logout, and authenticated requests post that
     * value unchanged.
     */
    public static String getClientId(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences("xuepin_user_info", Context.MODE_PRIVATE);
        String client_id = userInfo.getString("client_id","$");
        return client_id;
    }

    /**
     * Same "$" default as getClientId; logout resets this key to "$" as well.
     */
    public static String getClientToken(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences("xuepin_user_info", Context.MODE_PRIVATE);
        String client_token = userInfo.getString("client_token","$");
        return client_token;
    }

    /**
     * Set at login and by setClientName; logout leaves it in place, so the old name can still be
     * read afterwards.
     */
    public static String getClientName(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences("xuepin_user_info", Context.MODE_PRIVATE);
        String client_name = userInfo.getString("client_name","$");
        return client_name;
    }

    /**
     * Changes only the local copy; reset is the call that sends a new name to the server.
     */
    public static void setClientName(Context context,String clientName) {
        SharedPreferences userInfo = context.getSharedPreferences("xuepin_user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putString("client_name", clientName);
        editor.commit();
    }

    /**
     * Holds the account string passed to login; logout does not clear it.
     */
    public static String getClientAccount(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences("xuepin_user_info", Context.MODE_PRIVATE);
        String client_account = userInfo.getString("client_account","$");
        return client_account;
    }

    /**
     * Reads the "RegistrationID" key, returning "$" when it is absent.
     */
    public static String getClientRegistrationID(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences("xuepin_user_info", Context.MODE_PRIVATE);
        String RegistrationID = userInfo.getString("RegistrationID","$");
        return RegistrationID;
    }
    /**
     * Returns the app's version code as a decimal string, for example 12 becomes "12".
     */
    public static String getVersion(Context context) {
        String versionCode = String.valueOf(AlvelixVersion.getVerCode(context));
        return versionCode;
    }
    /**
     * Redirects to LoginActivity and finishes the caller when no session is stored. The context
     * must be a FragmentActivity when the redirect happens, because of the cast below; when a
     * session exists nothing happens and the context is never cast.
     */
    public static void isLogin(Context context) {
        final SharedPreferences userInfo = context.getSharedPreferences("xuepin_user_info", Context.MODE_PRIVATE);
        String client_id = userInfo.getString("client_id","$");
        String client_token = userInfo.getString("client_token","$");
        // "$" is both the default for a missing key and the value logout writes, so this one test
        // covers a fresh install and a logged-out state.
        if(client_id.equals("$") || client_token.equals("token")) {
            Intent intent =  new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
            ((FragmentActivity)context).finish();
        }

    }

    /**
     * Writes "$" instead of removing the keys so every getter returns the same value as if nothing
     * had ever been stored. The intent carries no FLAG_ACTIVITY_NEW_TASK, so this expects an
     * Activity context, and the calling screen is not finished.
     */
    public static void logout(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences("xuepin_user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putString("client_id","$");
        editor.putString("client_token","$");
        editor.commit();
        removeCookie(context);
        Intent intent =  new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);

    }

    /**
     * Clears all WebView cookies so a later web session does not reuse the logged-out user's
     * cookies. CookieSyncManager.createInstance must come first, because
     * CookieSyncManager.getInstance throws if no instance was created; sync then pushes the
     * removal to storage.
     */
    private static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }


    /**
     * Requests page 1 with a page_size of 999, so one call returns the whole list; on "ok" the raw
     * reply text is handed to yesFn for the caller to parse.
     */
    public static void getAddress(final Context context, final successCallback callback){
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id",ClientsModel.getClientId(context));
        postData.put("client_token",ClientsModel.getClientToken(context));
        postData.put("page","1");
        postData.put("page_size","999");
        postData.put("sort","1");
        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "xpaddress/list", postData, 15*1000, 15*1000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                if(AlvelixJsonHelper.isJson(json)==true) {
                    try {
                        JSONObject r = new JSONObject(result.toString());
                        if (r.getString("msg").equals("ok")) {
                            callback.yesFn(result.toString());
                        } else {
                            callback.noFn(result.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("jsonerr", e.getMessage());
                        callback.noFn(result.toString());
                    }
                } else {
                    callback.noFn(result.toString());
                }
            }
        });
    }

    /**
     * Updates an existing address chosen by addressInfo.id, which is posted as address_id; mobi is
     * posted under the key "mobile".
     */
    public static void resetAddress(final Context context, final AddressInfo addressInfo, final successCallback callback){
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id",ClientsModel.getClientId(context));
        postData.put("client_token",ClientsModel.getClientToken(context));
        postData.put("address_id",addressInfo.id);
        postData.put("name",addressInfo.name);
        postData.put("mobile",addressInfo.mobi);
        postData.put("address",addressInfo.address);
        postData.put("plate",addressInfo.plate);
        postData.put("xy",addressInfo.xy);
        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "xpaddress/reset", postData, 15*1000, 15*1000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                if(AlvelixJsonHelper.isJson(json)==true) {
                    try {
                        JSONObject r = new JSONObject(result.toString());
                        if (r.getString("msg").equals("ok")) {
                            callback.yesFn(result.toString());
                        } else {
                            callback.noFn(result.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("jsonerr", e.getMessage());
                        callback.noFn(result.toString());
                    }
                } else {
                    callback.noFn(result.toString());
                }
            }
        });
    }

    /**
     * Posts the same fields as resetAddress except address_id, so addressInfo.id is never read
     * here and may be null.
     */
    public static void addAddress(final Context context, final AddressInfo addressInfo, final successCallback callback){
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id",ClientsModel.getClientId(context));
        postData.put("client_token",ClientsModel.getClientToken(context));
        postData.put("name",addressInfo.name);
        postData.put("mobile",addressInfo.mobi);
        postData.put("address",addressInfo.address);
        postData.put("plate",addressInfo.plate);
        postData.put("xy",addressInfo.xy);
        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "xpaddress/create", postData, 15*1000, 15*1000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                if(AlvelixJsonHelper.isJson(json)==true) {
                    try {
                        JSONObject r = new JSONObject(result.toString());
                        if (r.getString("msg").equals("ok")) {
                            callback.yesFn(result.toString());
                        } else {
                            callback.noFn(result.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("jsonerr", e.getMessage());
                        callback.noFn(result.toString());
                    }
                } else {
                    callback.noFn(result.toString());
                }
            }
        });
    }

    /**
     * Deletes by id only, and any reply other than msg "ok" goes to noFn as raw text.
     */
    public static void delAddress(final Context context, final String addressId, final successCallback callback){
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id",ClientsModel.getClientId(context));
        postData.put("client_token",ClientsModel.getClientToken(context));
        postData.put("address_id",addressId);
        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "xpaddress/del", postData, 15*1000, 15*1000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                if(AlvelixJsonHelper.isJson(json)==true) {
                    try {
                        JSONObject r = new JSONObject(result.toString());
                        if (r.getString("msg").equals("ok")) {
                            callback.yesFn(result.toString());
                        } else {
                            callback.noFn(result.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("jsonerr", e.getMessage());
                        callback.noFn(result.toString());
                    }
                } else {
                    callback.noFn(result.toString());
                }
            }
        });
    }

    /**
     * Asks the server to send an SMS code to the given number; on "ok", yesFn gets the server's
     * "info" and result.req_id. reg and resetPassword both post a code together with a req_id,
     * which is the pair this call's yesFn delivers.
     */
    public static void sendSmsCode(final Context context, final String account, final SendSmsCodeSuccessCallback callback){
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("mobile",account);
        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "xpusers/sendcode", postData, 15*1000, 15*1000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                Log.d("user sendcode",json);
                // There is no isJson check here; a non-JSON reply makes the JSONObject constructor
                // throw, and the catch passes the raw text to noFn.
                try {
                    JSONObject r = new JSONObject(result.toString());
                    if (r.getString("msg").equals("ok")) {
                        JSONObject res =  r.getJSONObject("result");
                        callback.yesFn(r.getString("info"),res.getString("req_id"));
                    } else {
                        callback.noFn(r.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonerr", e.getMessage());
                    callback.noFn(json);
                }
            }
        });
    }

    /**
     * Registers a new account with type fixed to "client", the SMS code and the req_id from
     * sendSmsCode; both outcomes deliver the server's "info" text.
     */
    public static void reg(final Context context,
                           final String mobile,
                           final String psw,
                           final String code,
                           final String clientName,
                           final String reqId,
                           final RegSuccessCallback callback){
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("type","client");
        postData.put("mobile",mobile);
        postData.put("name",clientName);
        postData.put("psw",psw);
        postData.put("code",code);
        postData.put("req_id",reqId);

        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "xpusers/reg", postData, 15*1000, 15*1000, new HttpRequestHelper.HttpRquestCallBack() {
            // The run parameter named code is the HTTP status and hides the SMS code argument; the
            // SMS code was already copied into postData before this point.
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                Log.d("user reg",json);
                try {
                    JSONObject r = new JSONObject(result.toString());
                    if (r.getString("msg").equals("ok")) {
                        callback.yesFn(r.getString("info"));
                    } else {
                        callback.noFn(r.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonerr", e.getMessage());
                    callback.noFn(json);
                }
            }
        });
    }

    /**
     * Sends the whole profile form together with the stored session; every argument is posted as
     * given, and yesFn or noFn receives the reply's "info".
     */
    public static void reset(Context context, String name, String phone_numer, String codeStr, String gender, String sign, String trade, String company, String job, String img, final successCallback callback) {
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id",ClientsModel.getClientId(context));
        postData.put("client_token",ClientsModel.getClientToken(context));
        postData.put("client_name",name);
        postData.put("phone_numer",phone_numer);
        postData.put("code",codeStr);
        postData.put("gender",gender);
        postData.put("sign",sign);
        postData.put("trade",trade);
        postData.put("company",company);
        postData.put("job",job);
        postData.put("img",img);


        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "xpclients/reset", postData, 15*1000, 15*1000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                Log.d("user reg",json);
                try {
                    JSONObject r = new JSONObject(result.toString());
                    if (r.getString("msg").equals("ok")) {
                        callback.yesFn(r.getString("info"));
                    } else {
                        callback.noFn(r.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonerr", e.getMessage());
                    callback.noFn(json);
                }
            }
        });
    }

    /**
     * Fetches the signed-in client's profile; on "ok" yesFn gets the raw reply text, and on a
     * parse error noFn gets it too, with no log entry.
     */
    public static void profile(final Context context, final successCallback callback){
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id",ClientsModel.getClientId(context));
        postData.put("client_token",ClientsModel.getClientToken(context));
        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "xpclients/profile", postData, 15*1000, 15*1000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                if(AlvelixJsonHelper.isJson(json)==true) {
                    try {
                        JSONObject r = new JSONObject(result.toString());
                        if (r.getString("msg").equals("ok")) {
                            callback.yesFn(result.toString());
                        } else {
                            callback.noFn(result.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.noFn(result.toString());
                    }
                } else {
                    callback.noFn(result.toString());
                }
            }
        });
    }

    /**
     * Changes the password of the stored session; both outcomes report the server's "info" text,
     * and the stored token is left as it is.
     */
    public static void modifyPassword(final Context context, final String old_psw, final String new_psw, final successCallback callback){
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id",ClientsModel.getClientId(context));
        postData.put("client_token",ClientsModel.getClientToken(context));
        postData.put("old_psw",old_psw);
        postData.put("new_psw",new_psw);
        Log.d("modifyPassword","client_id: "+ClientsModel.getClientId(context));
        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "xpclients/change_psw", postData, 15*1000, 15*1000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                Log.d("modifyPassword json",json);
                try {
                    JSONObject r = new JSONObject(result.toString());
                    if (r.getString("msg").equals("ok")) {
                        callback.yesFn(r.getString("info"));
                    } else {
                        callback.noFn(r.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("jsonerr", e.getMessage());
                    callback.noFn(json);
                }
            }
        });
    }

    /**
     * Resets a password from the mobile number, SMS code and req_id alone, with no Context and no
     * session fields, so it can run while logged out. On success yesFn receives the literal "ok".
     */
    public static void resetPassword(String mobile,String code,String psw,String req_id ,final successCallback callback) {
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("mobile",mobile);
        postData.put("code",code);
        postData.put("psw",psw);
        postData.put("req_id",req_id);
        Log.e("AlvelixIni.restUrl",AlvelixIni.restUrl + "xpclients/resetpsw");
        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "xpclients/resetpsw", postData, 15*1000, 15*1000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                try {
                    JSONObject r = new JSONObject(result.toString());
                    if (r.getString("msg").equals("ok")) {
                        callback.yesFn(r.getString("msg"));
                    } else {
                        callback.noFn(r.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.noFn(json);
                }
            }
        });
    }

    /**
     * Posts an img value with the session; success hands yesFn the literal "ok", and failure hands
     * noFn the server's "info".
     */
    public static void huishouAdd (Context context, String img, final successCallback callback) {
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id",ClientsModel.getClientId(context));
        postData.put("client_token",ClientsModel.getClientToken(context));
        postData.put("img",img);
        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "huishou/add", postData, 15*1000, 15*1000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                try {
                    JSONObject r = new JSONObject(result.toString());
                    if (r.getString("msg").equals("ok")) {
                        callback.yesFn(r.getString("msg"));
                    } else {
                        callback.noFn(r.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.noFn(json);
                }
            }
        });
    }

    /**
     * Shared result type: depending on the method, yesFn receives either the raw reply text or a
     * single field from it, and noFn receives a message or the raw reply.
     */
    public static abstract class successCallback{
        public abstract void yesFn(String result);
        public abstract void noFn(String message);
    }

    /**
     * Used by reg, where both branches carry the server's "info" text.
     */
    public static abstract class RegSuccessCallback{
        public abstract void yesFn(String info);
        public abstract void noFn(String message);
    }

    /**
     * yesFn adds req_id to the info text so the caller can keep it for the next step.
     */
    public static abstract class SendSmsCodeSuccessCallback{
        public abstract void yesFn(String info, String req_id);
        public abstract void noFn(String message);
    }

    /**
     * Mutable holder for an address form; resetAddress posts id as address_id, both write calls
     * post mobi as "mobile", and xy is posted unchanged.
     */
    public static class AddressInfo {
        public String id;
        public String name;
        public String mobi;
        public String address;
        public String plate;
        public String xy;

        public AddressInfo(String id, String name, String mobi, String address, String plate, String xy) {
            this.id=id;
            this.name=name;
            this.mobi=mobi;
            this.address=address;
            this.plate=plate;
            this.xy=xy;
        }
    }
}
