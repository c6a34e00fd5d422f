// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi): the app's handle on the
// WeChat app; WXAPIFactory makes it.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /**
     * The API level of the installed WeChat app.
     */
    int getWXAppSupportAPI();

    /**
     * Hands the request to the WeChat app; true when it was handed over.
     */
    boolean sendReq(PayReq req);
}
