/*
 * Decides whether an upgrade is needed: it returns false for a null bean and true for any non-null
 * bean, because ifAppNeedUpgrade returns true unconditionally.
 */
package jalnolix.com.nahaor.upgrade;

import android.content.Context;

public class CheckNeed {
	private static final String TAG = "CheckNeed";

	public static boolean ifNeedUpgrade(Context context, UpgradeBean bean) {
		boolean ifNeed = false;
		if (bean != null) {
			ifNeed = ifAppNeedUpgrade(context, bean);
		}
		return ifNeed;
	}

	private static boolean ifAppNeedUpgrade(Context context, UpgradeBean bean) {
		boolean ifNeed = true;
		return ifNeed;
	}
}
