package cn.com.qualerix.www.xuepinapp.infos.js_call_java_params;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for a page's WeChat pay message:
 * {"module":"pay","method":"pay","pay_type":"weixin","params":{"app_id":..,"partner_id":..,
 * "prepay_id":..,"nonce_str":..,"time_stamp":..,"package_value":..,"sign":..}}.
 * The params keys are those of the server's prepay params, so a page can pass them on as they
 * came.
 */
public class PayPayWeixin {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {

        @SerializedName("app_id")
        private String appId;
        @SerializedName("partner_id")
        private String partnerId;
        @SerializedName("prepay_id")
        private String prepayId;
        @SerializedName("nonce_str")
        private String nonceStr;
        /**
         * Text, so the signed value is passed on exactly; Gson also accepts a JSON number here.
         */
        @SerializedName("time_stamp")
        private String timeStamp;
        @SerializedName("package_value")
        private String packageValue;
        @SerializedName("sign")
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }
}
