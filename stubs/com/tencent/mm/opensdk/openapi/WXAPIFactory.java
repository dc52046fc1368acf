// Stand-in for the WeChat open SDK, a billing service that is not rebuilt: it answers unpaid. WeChat is not
// installed unless a test's own call to setWeChat says so; then sendReq accepts (if the test lets it) a
// request of the registered app whose checkArgs holds, and no payment ever completes.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {
    private static boolean installed;
    private static boolean acceptsRequests;

    private WXAPIFactory() {
    }

    /** For tests: whether WeChat is installed and whether it takes the requests sent to it. */
    public static void setWeChat(boolean isInstalled, boolean takesRequests) {
        installed = isInstalled;
        acceptsRequests = takesRequests;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean registerApp(String id) {
                registeredAppId = installed ? id : null;
                return registeredAppId != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return acceptsRequests && registeredAppId != null && req.checkArgs()
                        && (!(req instanceof PayReq) || registeredAppId.equals(((PayReq) req).appId));
            }
        };
    }
}
