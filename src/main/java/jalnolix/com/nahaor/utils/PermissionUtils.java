package jalnolix.com.nahaor.utils;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import jalnolix.com.nahaor.bases.JalnoLixApplication;

public class PermissionUtils {

    /**
     * Whether the app holds every one of the given permissions. A permission group name is not a
     * permission, so it never counts as held.
     */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(JalnoLixApplication.getApp(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
