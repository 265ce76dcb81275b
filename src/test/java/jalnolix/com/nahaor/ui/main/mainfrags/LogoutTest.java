/*
 * Checks logout from the me tab end to end. After logIn and IM registration, it waits until both
 * the IM session and the header name are in place, confirms the logout dialog and runs the main
 * looper. It then expects the local login, the IM user info, the header text and the logout button
 * all to be reset, and MainActivity to be started again.
 */
package jalnolix.com.nahaor.ui.main.mainfrags;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.im.android.api.JMessageClient;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.ui.main.MainActivity;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LogoutTest extends AppTest {

    @Test
    public void logsOutBackToTheHomeTab() {
        logIn("小明", "13800000001");
        ((JalnoLixApplication) RuntimeEnvironment.getApplication()).registerIm();   // as the login screen does
        View me = BindAccountsTest.meTab();
        // Waits on both conditions so that the logout below has an IM session to end and a shown
        // name to reset.
        waitFor(() -> JMessageClient.getMyInfo() != null
                && "小明".equals(((TextView) me.findViewById(R.id.tv_login)).getText().toString()));
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_login_out).getVisibility());

        me.findViewById(R.id.tv_login_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's click so the checks below see the finished logout.
        shadowOf(getMainLooper()).idle();

        assertFalse(UserInfoUtils.checkIsLogin());
        assertNull(JMessageClient.getMyInfo());
        assertEquals("请点击进行登录", ((TextView) me.findViewById(R.id.tv_login)).getText().toString());
        assertEquals(View.GONE, me.findViewById(R.id.tv_login_out).getVisibility());
        // The restart comes from the activity that holds the tab.
        Intent home = shadowOf((Activity) me.getContext()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
