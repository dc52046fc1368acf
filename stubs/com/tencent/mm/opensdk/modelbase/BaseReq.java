// Stand-in for the WeChat open SDK's request base: a request knows whether its arguments are complete.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract boolean checkArgs();
}
