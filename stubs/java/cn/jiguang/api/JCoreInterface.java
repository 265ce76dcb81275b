/*
 * Stand-in for JPush's core library (cn.jiguang.api), which no registry serves. The real
 * onResume/onPause only report a screen's active time to JPush's statistics server. There is no
 * such server here and nothing in the app reads those statistics, so both calls do nothing.
 */
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    public static void onResume(Context context) {
        // usage statistics only: no server to report to
    }

    public static void onPause(Context context) {
        // usage statistics only: no server to report to
    }
}
