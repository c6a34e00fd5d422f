/*
 * Fetches the signed-in client's points list and turns an "ok" reply into an IntegralInfo. The
 * request posts ClientsModel's stored id and token and asks for page 1 with up to 999 items. The
 * reply is checked with isJson, parsed with org.json only to read msg, and then the same text is
 * mapped by Gson; every failure hands the raw reply text to noFn.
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

public class IntegralModel {
    public static void getJifenList(final Context context, final IntegralCallback callback){
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id",ClientsModel.getClientId(context));
        postData.put("client_token",ClientsModel.getClientToken(context));
        postData.put("page","1");
        postData.put("page_size","999");
        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "jifen/list", postData, 15*1000, 15*1000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object result) {
                String json = result.toString();
                if(AlvelixJsonHelper.isJson(json)==true) {
                    try {
                        JSONObject r = new JSONObject(result.toString());
                        if (r.getString("msg").equals("ok")) {
                            Gson gson = new Gson();
                            // Gson maps the full reply, including code, msg and info, not only the
                            // result part.
                            IntegralInfo info = gson.fromJson(json, IntegralInfo.class);
                            callback.yesFn(info);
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
     * Unlike ClientsModel's callbacks, success here delivers the mapped IntegralInfo object rather
     * than text.
     */
    public static abstract class IntegralCallback {
        public abstract void yesFn(IntegralInfo result);
        public abstract void noFn(String message);
    }
}
