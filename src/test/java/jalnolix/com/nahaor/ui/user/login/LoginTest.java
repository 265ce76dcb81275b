/*
 * Covers logging in. The phone-and-password test starts from the "me" tab, waits for success, and
 * checks that the main screen is started, the stored record carries the user's id, name and token
 * but not the password, and an IM account named after the id is registered and logged in. The
 * other tests check that empty fields, a short password and a wrong password are refused, and that
 * the three third-party login buttons start nothing and send nothing to the backend.
 */
package jalnolix.com.nahaor.ui.user.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Db;
import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.JMessageClient;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.MainActivity;
import jalnolix.com.nahaor.ui.main.mainfrags.BindAccountsTest;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Returns the intent last started by the activity that owns the view, read from its shadow.
     */
    static Intent nextStarted(View view) {
        return shadowOf((android.app.Activity) view.getContext()).getNextStartedActivity();
    }

    /**
     * Checks the "me" tab shows the logged-out label, taps the avatar, and builds the login screen
     * from the intent it starts.
     */
    private LoginActivity loginFromMeTab() {
        View me = BindAccountsTest.meTab();
        assertEquals("请点击进行登录", ((TextView) me.findViewById(R.id.tv_login)).getText().toString());
        me.findViewById(R.id.iv_user_image).performClick();
        Intent intent = nextStarted(me);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields and taps login; it does not wait, so callers decide whether the outcome
     * comes at once or later.
     */
    private static void type(LoginActivity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        // The IM state is cleared first, so the user name checked at the end comes from this
        // login.
        ImServer.reset();
        Map<String, Object> user = db().insert("users", Db.row("name", "小明", "phone", "13800000001",
                "password", "secret123", "sex", 1, "invite_code", "A1B2C"));
        LoginActivity login = loginFromMeTab();

        type(login, "13800000001", "secret123");
        waitFor(() -> "登陆成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(Db.num(user.get("id")), UserInfoUtils.getUserID());
        assertEquals("小明", UserInfoUtils.getUserName());
        assertEquals(user.get("remember_token"), UserInfoUtils.getLoginToken());
        // The stored login record must not hold the plain password.
        assertFalse(SPUtils.getInstance("user_sp").getString("user_login_key").contains("secret123"));
        // registerIm: the IM account is made, reported to the backend, and logged in
        waitFor(() -> Db.num(user.get("im_registered")) == 1);
        // The IM user name is the prefix "nahaowang_" followed by the user's id.
        assertEquals("nahaowang_" + user.get("id"), JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void refusesEmptyFieldsAShortAndAWrongPassword() {
        db().insert("users", Db.row("name", "小明", "phone", "13800000001", "password", "secret123"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Empty fields and a short password are refused at once; "short1" has 6 characters, below
        // the 8 to 20 the toast asks for.
        type(login, "", "secret123");
        assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "short1");
        assertEquals("密码长度必须为8–20", ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "wrongpass1");
        // Only the wrong password is refused after a backend answer, so this toast is waited for.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(UserInfoUtils.checkIsLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartyLoginFindsNoClientApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // After each platform button and settle, no spinner may stay showing.
        for (int id : new int[]{R.id.llt_qq, R.id.llt_wb, R.id.llt_weixin}) {
            login.findViewById(id).performClick();
            settle();
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner == null || !spinner.isShowing());
        }

        // the platforms answer onError (their apps are absent): the screen stays, nothing is asked of the backend
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(UserInfoUtils.checkIsLogin());
        // No quick-login request was logged for any of the three platforms.
        assertFalse(backend().log.stream().anyMatch(r -> r.contains("/api/login/QuickLogin")));
    }
}
