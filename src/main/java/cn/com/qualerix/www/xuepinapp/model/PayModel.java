/*
 * Starts an in-app payment for an order. prepay sends the client credentials and order details
 * through PayAPI.httpGet. When the JSON reply's msg is "ok", it copies result.params into a PayReq
 * and passes it to MyApp.api.sendReq. Any other reply, a JSON parse error or a request failure
 * ends in a short Toast instead.
 */
package cn.com.qualerix.www.xuepinapp.model;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.alvelix.ClientsModel;
import cn.alvelix.PayAPI;
import cn.com.qualerix.www.xuepinapp.app.MyApp;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayModel {

    public static void prepay(final Context context, String order_id, String order_type, String pay_type, String yuesao_quan_id) {
        Map<String, String> datas = new HashMap<>();
        Log.e("getClientId", ClientsModel.getClientId(context));
        datas.put("client_id", ClientsModel.getClientId(context));
        datas.put("client_token", ClientsModel.getClientToken(context));
        datas.put("order_id", order_id);
        datas.put("order_type", order_type);
        datas.put("pay_type", pay_type);
        datas.put("yuesao_quan_id", yuesao_quan_id);
        // trade_type is fixed to "APP" on every call, while the other five values are copied in as
        // given, including nulls.
        datas.put("trade_type", "APP");
        PayAPI.httpGet(datas, new PayAPI.PaySuccessCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // getString throws JSONException when msg is absent, so that case goes to the
                    // catch block, not the else branch.
                    if (object.getString("msg").equals("ok")) {
                        // Each of the seven keys read below must be present in params, or
                        // getString throws and no request is sent.
                        JSONObject result = object.getJSONObject("result").getJSONObject("params");
                        Log.d("result-----:", result.toString());
                        PayReq request = new PayReq();
                        request.appId = result.getString("app_id");
                        request.partnerId = result.getString("partner_id");
                        request.prepayId = result.getString("prepay_id");
                        request.nonceStr = result.getString("nonce_str");
                        request.timeStamp = result.getString("time_stamp");
                        request.packageValue = result.getString("package_value");
                        request.sign = result.getString("sign");
                        MyApp.api.sendReq(request);
                    } else {
                        // info is read only on this path; if it is missing, the JSONException goes
                        // to the catch block.
                        Toast.makeText(context, "发起支付失败: " + object.getString("info"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }, new PayAPI.FailCallback() {
            @Override
            public void onFail() {
                Toast.makeText(context, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
