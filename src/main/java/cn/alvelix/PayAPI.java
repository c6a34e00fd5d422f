package cn.alvelix;

import android.app.Activity;

import cn.alvelix.utils.AlvelixIni;
import cn.alvelix.utils.HttpRequestHelper;
import cn.com.qualerix.www.xuepinapp.model.PayModel;

import java.util.LinkedHashMap;
import java.util.Map;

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
     * WeChat payment of a card order, as YearCardActivity.getOrders does it for niankaorder_id:
     * the app's prepay flow with order type "nianka".
     */
    public static void getOrders(Activity activity, String niankaorderId) {
        PayModel.prepay(activity, niankaorderId, "nianka", "weixin", null);
    }

    public interface PaySuccessCallback {
        void onSuccess(String body);
    }

    public interface FailCallback {
        void onFail();
    }
}
