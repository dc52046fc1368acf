// Stand-in for the phone-number sign-in SDK, a sign-in service that is not rebuilt. It behaves as a phone
// without a usable SIM: the environment is never available and getLoginToken is refused through
// onTokenFailed on the main looper. Only a test's own call to answerNextWith gives the next request other
// answers (600000 and 600001 reach onTokenSuccess, any other code onTokenFailed; none at all leaves it
// waiting). quitLoginPage closes the page and reports nothing.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneNumberAuthHelper {
    private static final String NO_SIM = "{\"code\":\"600007\",\"msg\":\"没有检测到可用的 SIM 卡，无法取号\"}";
    private static String[] nextAnswers;
    private final TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    /** For tests: the TokenRet JSON answers, in order, for the next getLoginToken only. */
    public static void answerNextWith(String... tokenRetJsons) {
        nextAnswers = tokenRetJsons;
    }

    public void setAuthPageUseDayLight(boolean dayLight) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean fullScreen) {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void userControlAuthPageCancel() {
    }

    public void setAuthSDKInfo(String secret) {
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void getLoginToken(Context context, int timeoutMs) {
        String[] answers = nextAnswers != null ? nextAnswers : new String[] {NO_SIM};
        nextAnswers = null;
        Handler main = new Handler(Looper.getMainLooper());
        for (String json : answers) {
            main.post(() -> {
                if (isSuccessCode(json)) {
                    listener.onTokenSuccess(json);
                } else {
                    listener.onTokenFailed(json);
                }
            });
        }
    }

    public void quitLoginPage() {
    }

    private static boolean isSuccessCode(String json) {
        try {
            String code = new JSONObject(json).optString("code");
            return code.equals("600000") || code.equals("600001");
        } catch (JSONException e) {
            return false;
        }
    }
}
