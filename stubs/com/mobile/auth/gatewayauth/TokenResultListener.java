// Stand-in for the phone-number sign-in SDK's result listener; each answer is a TokenRet JSON string.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String tokenRetJson);

    void onTokenFailed(String tokenRetJson);
}
