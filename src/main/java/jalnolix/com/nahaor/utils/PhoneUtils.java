/*
 * Places a direct call through the application context, which needs a new-task flag because it is
 * not an Activity. The number goes after tel: exactly as given.
 */
package jalnolix.com.nahaor.utils;

import android.content.Intent;
import android.net.Uri;

import jalnolix.com.nahaor.bases.JalnoLixApplication;

public class PhoneUtils {

    /**
     * Dials the number straight away (needs the CALL_PHONE permission).
     */
    public static void call(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JalnoLixApplication.getApp().startActivity(intent);
    }
}
