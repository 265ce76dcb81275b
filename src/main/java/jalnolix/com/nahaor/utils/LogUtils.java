package jalnolix.com.nahaor.utils;

import android.util.Log;

/**
 * Log lines for the app. Every argument is written with String.valueOf, separated by a space, so
 * beans and maps print through their toString().
 */
public class LogUtils {

    private static final String TAG = "nahaor";

    public static void i(Object... contents) {
        Log.i(TAG, join(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, join(contents));
    }

    public static void iTag(String tag, Object... contents) {
        Log.i(tag == null ? TAG : tag, join(contents));
    }

    public static void eTag(String tag, Object... contents) {
        Log.e(tag == null ? TAG : tag, join(contents));
    }

    private static String join(Object... contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.valueOf(contents[i]));
        }
        return sb.toString();
    }
}
