/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). The served
 * com.alipay.sdk:alipaysdk-android needs its own R class and, here, either answers 5000 at once or
 * never returns once the clock moves. There is no Alipay app here: pay answers at once that the
 * payment did not happen, in the SDK's "resultStatus={..};memo={..};result={..}" form with
 * resultStatus 6001 (cancelled).
 *
 * Test hook: tests (and only tests) may set the public static field answerPaid to true; pay then
 * answers resultStatus 9000 (paid), as Alipay does after a completed payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Set only by tests: make pay answer "paid" (9000). */
    public static volatile boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    /** Blocks as the SDK does (callers run it off the main thread), answering at once here. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (answerPaid) {
            return "resultStatus={9000};memo={处理成功};result={}";
        }
        return "resultStatus={6001};memo={未安装支付宝，支付未完成};result={}";
    }
}
