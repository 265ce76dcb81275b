/*
 * Static helpers that post a runnable to run on a view's next animation frame and report the
 * device's API level.
 */
package jalnolix.com.nahaor.utils.mulselectpic.tools;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}
}
