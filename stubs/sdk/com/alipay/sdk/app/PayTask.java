// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): plays the Alipay cashier. pay()
// blocks its (worker) thread and answers in Alipay's result format; the payment ends unpaid
// (6001, cancelled) unless the wallet pays it, then 9000 with the order info echoed. Only test
// code replaces the wallet.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /**
     * Decides whether the user completes a payment. The default declines every one; tests set
     * their own to pay.
     */
    public static Wallet wallet = new Wallet() {
        @Override
        public boolean pay(String orderInfo) {
            return false;
        }
    };

    public interface Wallet {
        boolean pay(String orderInfo);
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (wallet.pay(orderInfo)) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
