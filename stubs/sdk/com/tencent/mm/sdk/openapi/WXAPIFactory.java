// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi). The IWXAPI it makes
// plays the installed WeChat app: its API level can pay, and a payment request ends unpaid
// ("微信支付未完成") unless the wallet says otherwise. Only test code replaces the wallet.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.Build;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /**
     * Decides whether the user completes a payment in WeChat. The default declines every one;
     * tests set their own to pay.
     */
    public static Wallet wallet = new Wallet() {
        @Override
        public boolean pay(PayReq req) {
            return false;
        }
    };

    /**
     * The installed WeChat's API level; tests lower it to play an old WeChat.
     */
    public static int supportApi = Build.PAY_SUPPORTED_SDK_INT;

    public interface Wallet {
        boolean pay(PayReq req);
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        final Context app = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return appId != null && !appId.isEmpty();
            }

            @Override
            public int getWXAppSupportAPI() {
                return supportApi;
            }

            /**
             * The WeChat app takes over on the main thread; the answer shows as a toast.
             */
            @Override
            public boolean sendReq(final PayReq req) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String text = wallet.pay(req) ? "微信支付成功" : "微信支付未完成";
                        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
                    }
                });
                return true;
            }
        };
    }
}
