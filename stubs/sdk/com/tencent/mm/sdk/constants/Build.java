// Stand-in for the WeChat SDK's Build constants (com.tencent.mm.sdk.constants).
package com.tencent.mm.sdk.constants;

public final class Build {
    /**
     * The lowest WeChat API level (getWXAppSupportAPI) that can pay.
     */
    public static final int PAY_SUPPORTED_SDK_INT = 570425345;
}
