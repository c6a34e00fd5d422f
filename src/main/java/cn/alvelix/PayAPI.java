package cn.alvelix;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.alvelix.utils.AlvelixIni;
import cn.alvelix.utils.HttpRequestHelper;
import cn.com.qualerix.www.xuepinapp.app.MyApp;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the payment server to prepay an order and hands the signed parameters to WeChat.
 */
public class PayAPI {

    /**
     * Posts params to pay/prepay. Null values are left out, since getRequestData would stop at
     * the first one. Call it on the main thread: the HttpRequestHelper built here delivers the
     * answer to that thread. Status 200 with a non-empty body calls onSuccess with the body;
     * anything else, a network error included, calls onFail.
     */
    public static void httpGet(Map<String, String> params, final PaySuccessCallback successCallback, final FailCallback failCallback) {
        Map<String, String> postData = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                postData.put(entry.getKey(), entry.getValue());
            }
        }
        new HttpRequestHelper().txt("POST", AlvelixIni.restUrl + "pay/prepay", postData, 15000, 15000, new HttpRequestHelper.HttpRquestCallBack() {
            @Override
            public void run(int code, Object data) {
                String body = data == null ? "" : data.toString();
                if (code == 200 && !body.isEmpty()) {
                    successCallback.onSuccess(body);
                } else {
                    failCallback.onFail();
                }
            }
        });
    }

    /**
     * WeChat payment of a card order (YearCardActivity.getOrders for niankaorder_id): on msg
     * "ok" sends a PayReq built from result.params through MyApp.api; any other msg is toasted.
     */
    public static void getOrders(final Activity activity, String niankaorderId) {
        Map<String, String> datas = new HashMap<>();
        Log.e("getClientId", ClientsModel.getClientId(activity.getApplicationContext()));
        datas.put("client_id", ClientsModel.getClientId(activity.getApplicationContext()));
        datas.put("client_token", ClientsModel.getClientToken(activity.getApplicationContext()));
        datas.put("order_id", niankaorderId);
        datas.put("order_type", "nianka");
        datas.put("pay_type", "weixin");
        httpGet(datas, new PaySuccessCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject r = new JSONObject(body);
                    if (r.getString("msg").equals("ok")) {
                        JSONObject params = r.getJSONObject("result").getJSONObject("params");
                        Log.d("result-----:", params.toString());
                        PayReq request = new PayReq();
                        request.appId = params.getString("app_id");
                        request.partnerId = params.getString("partner_id");
                        request.prepayId = params.getString("prepay_id");
                        request.nonceStr = params.getString("nonce_str");
                        request.timeStamp = params.getString("time_stamp");
                        request.packageValue = params.getString("package_value");
                        request.sign = params.getString("sign");
                        MyApp.api.sendReq(request);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), r.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(), "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new FailCallback() {
            @Override
            public void onFail() {
                Toast.makeText(activity.getApplicationContext(), "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface PaySuccessCallback {
        void onSuccess(String body);
    }

    public interface FailCallback {
        void onFail();
    }
}
