/*
 * requestPhone and requestCamera both go through request, which checks the permission against the
 * application context. When the permission is missing, the listener is parked in the static
 * pendingListener. PermissionActivity is then started in a new task, with the permission name as
 * an extra. That screen's result handler takes the listener, clears the field and calls the
 * listener only when the permission was granted.
 */
package jalnolix.com.nahaor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import jalnolix.com.nahaor.bases.JalnoLixApplication;

/**
 * Asks for one runtime permission from anywhere: when it is already held the listener runs at
 * once, otherwise a small screen without content shows the system prompt and runs the listener
 * once the user grants it. A refusal just closes that screen.
 */
public class PermissionHelper {

    private static final String EXTRA_PERMISSION = "permission";
    private static final int REQUEST_CODE = 3001;
    private static OnPermissionGrantedListener pendingListener;

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public static void requestPhone(OnPermissionGrantedListener listener) {
        request(Manifest.permission.CALL_PHONE, listener);
    }

    public static void requestCamera(OnPermissionGrantedListener listener) {
        request(Manifest.permission.CAMERA, listener);
    }

    private static void request(String permission, OnPermissionGrantedListener listener) {
        if (PermissionUtils.isGranted(permission)) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        // Only one request can be pending at a time: a second call before the first answer
        // replaces the stored listener.
        pendingListener = listener;
        Context app = JalnoLixApplication.getApp();
        Intent intent = new Intent(app, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSION, permission);
        // The application context is not an Activity, so starting a screen from it needs a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    /**
     * The screen that holds the system permission prompt.
     */
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A recreated screen, which has savedInstanceState set, does not ask again, so the
            // prompt is not shown twice.
            if (savedInstanceState == null) {
                String permission = getIntent().getStringExtra(EXTRA_PERMISSION);
                ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The listener is taken and the field cleared first, so a later request never finds a
            // stale listener. The screen closes before the listener runs.
            OnPermissionGrantedListener listener = pendingListener;
            pendingListener = null;
            finish();
            // An empty permissions array, from a cancelled prompt, makes isGranted return true
            // with nothing checked. The length test is what keeps the listener from running in
            // that case.
            if (requestCode == REQUEST_CODE && PermissionUtils.isGranted(permissions)
                    && permissions.length > 0 && listener != null) {
                listener.onPermissionGranted();
            }
        }
    }
}
