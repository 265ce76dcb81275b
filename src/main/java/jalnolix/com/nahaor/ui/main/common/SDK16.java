/*
 * Static wrappers, compiled against API 16, that post a runnable for the view's next animation
 * frame and report the device SDK level.
 */
package jalnolix.com.nahaor.ui.main.common;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
