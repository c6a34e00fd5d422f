package cn.com.qualerix.www.xuepinapp.infos.js_call_java_params;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for a page's Alipay message:
 * {"module":"pay","method":"pay","pay_type":"alipay","params":{"pay_info":..}}, where pay_info is
 * the signed order string PayTask.pay takes.
 */
public class PayPayAlipay {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {

        @SerializedName("pay_info")
        private String payInfo;

        public String getPayInfo() {
            return payInfo;
        }
    }
}
