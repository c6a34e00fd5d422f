/*
 * Registers the device with the server by posting the client ID, client token and device ID, plus
 * a fixed device type, to the binddevice endpoint. The reply goes to a
 * ClientsModel.successCallback. yesFn gets the value of "msg" from any JSON reply that has one.
 * noFn gets the raw text when the reply is not JSON or has no "msg".
 */
package cn.alvelix;

import android.util.Log;

import cn.alvelix.utils.AlvelixIni;
import cn.alvelix.utils.AlvelixJsonHelper;
import cn.alvelix.utils.HttpRequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindJPushIDModel {
    private static final String TAG = "BindJPushIDModel";

    /**
     * 把客户端ID注册到极光中
     *
     * @param client_id
     * @param client_token
     * @param device_id
     */
    public static void Bind(String client_id, String client_token, String device_id, final ClientsModel.successCallback callback) {

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("client_id", client_id);
        postData.put("client_token", client_token);
        // Always sent as "android"; callers have no parameter to change it.
        postData.put("device_type", "android");
        postData.put("device_id", device_id);
        Log.e("Bind.restUrl", AlvelixIni.restUrl + "xpclients/binddevice");

        final HttpRequestHelper httpRequestHelper = new HttpRequestHelper();
        httpRequestHelper.txt("POST", AlvelixIni.restUrl + "xpclients/binddevice", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object returnDatas) {
                JSONObject status;
                String response = returnDatas.toString();
                Log.d(TAG, "run: 绑定设备结果: "+response);
                if (AlvelixJsonHelper.isJson(response)) {
                    try {
                        status = new JSONObject(response);
                        // There is no check for "ok" here, so an error reply still reaches yesFn
                        // with whatever "msg" holds, and the caller must inspect that value
                        // itself.
                        callback.yesFn(status.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.noFn(response);
                    }
                } else {
                    callback.noFn(response);
                }
            }
        });

    }
}
