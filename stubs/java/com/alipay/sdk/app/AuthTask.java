/*
 * Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app); the served SDK does not run here
 * (see PayTask). There is no Alipay app to authorise with: authV2 answers at once that the user
 * was not authorised, as a map with resultStatus 6001 (cancelled), an empty result and a memo.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "未安装支付宝，授权未完成");
        return result;
    }
}
