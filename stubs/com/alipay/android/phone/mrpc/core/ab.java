// Stand-in for the Alipay RPC client's configuration: the gateway URL that the services talk to.
package com.alipay.android.phone.mrpc.core;

public class ab {
    private String gatewayUrl;

    public void a(String url) {
        gatewayUrl = url;
    }

    public String a() {
        return gatewayUrl;
    }
}
