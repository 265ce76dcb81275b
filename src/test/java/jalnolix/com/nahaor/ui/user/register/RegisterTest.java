/*
 * Drives registration end to end against the backend database reached through db(): the
 * phone-and-code screen, the password screen, the agreement page and the success screen. Each
 * click that opens a screen is followed by next, which builds the started activity from the very
 * intent the click produced, so the extras one screen puts in reach the next. Server replies
 * arrive later, so each test waits for the expected toast before it asserts or moves on. Rows are
 * seeded before a flow and read afterwards to check what the server stored or refused.
 */
package jalnolix.com.nahaor.ui.user.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    /**
     * Reads the intent the last click started from this activity and fails unless it targets the
     * expected class. It then builds that class with the same intent so the extras carry over.
     * getNextStartedActivity removes the intent it returns, so each started screen can be taken
     * only once.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void registersInThreeSteps() {
        // Seeds the inviter with invite code WANG1, which step one enters later; the new user's
        // inviter_id must then equal this row's id.
        Map<String, Object> inviter = db().insert("users", Db.row("name", "老王", "phone", "13800000009", "invite_code", "WANG1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity step1 = next(login, RegisterActivity.class);

        text(step1, R.id.et_phone, "13700000003");
        step1.findViewById(R.id.tv_get_code).performClick();
        // Waits for the success toast first, so the code is read from the sms_codes row only after
        // the request has been answered, not guessed.
        waitFor(() -> step1.getString(R.string.get_code_success).equals(ShadowToast.getTextOfLatestToast()));
        text(step1, R.id.et_code, (String) db().find("sms_codes", "phone", "13700000003").get("code"));
        text(step1, R.id.et_t_code, "WANG1");
        step1.findViewById(R.id.tv_next).performClick();
        RegisterNextActivity step2 = next(step1, RegisterNextActivity.class);

        step2.findViewById(R.id.tv_user_agreen).performClick();
        // Taking the agreement screen here removes its intent, so step two's later next call finds
        // the success screen rather than this one.
        AgreenActivity agreement = next(step2, AgreenActivity.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());

        text(step2, R.id.et_pwd, "newpass88");
        text(step2, R.id.et_re_pwd, "newpass88");
        step2.findViewById(R.id.tv_register).performClick();
        // The success screen is started only after this reply, so next must wait for the toast.
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        RegisterSuccessActivity done = next(step2, RegisterSuccessActivity.class);

        Map<String, Object> user = db().find("users", "phone", "13700000003");
        // The password is stored exactly as typed, and inviter_id links to the seeded inviter.
        assertEquals("newpass88", user.get("password"));
        assertEquals(inviter.get("id"), user.get("inviter_id"));
        // The displayed invite code comes from the new user's stored row, not from the code typed
        // during registration.
        assertEquals("我的邀请码：" + user.get("invite_code"),
                ((TextView) done.findViewById(R.id.tv_invite_code)).getText().toString());

        // the share dialog carries the invite; WeChat's app is absent here
        done.findViewById(R.id.tv_share).performClick();
        // The dialog opened by the share click is the latest one shown.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.llt_wx).performClick();
        waitFor(() -> done.getString(R.string.ysj_share_fail_no_wechat_client).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusesMismatchedPasswordsAndATakenPhone() {
        // Seeds an account with a known password, so a second registration with this phone must
        // fail and leave that password unchanged.
        db().insert("users", Db.row("name", "小明", "phone", "13800000001", "password", "secret123"));
        RegisterActivity step1 = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        text(step1, R.id.et_phone, "13800000001");
        text(step1, R.id.et_code, "123456");
        step1.findViewById(R.id.tv_next).performClick();
        // no code was asked for on this screen
        assertEquals(step1.getString(R.string.input_code_error), ShadowToast.getTextOfLatestToast());
        // A refused code starts no activity.
        assertNull(shadowOf(step1).getNextStartedActivity());

        // Builds step two directly with the extras step one would pass: the phone and an empty
        // invite code under tcode.
        RegisterNextActivity step2 = Robolectric.buildActivity(RegisterNextActivity.class,
                new Intent().putExtra("phone", "13800000001").putExtra("tcode", "")).setup().get();
        text(step2, R.id.et_pwd, "newpass88");
        text(step2, R.id.et_re_pwd, "newpass89");
        step2.findViewById(R.id.tv_register).performClick();
        // The mismatch is reported at once, without waitFor, so this check runs before any request
        // is made.
        assertEquals("您输入的两次密码不一致", ShadowToast.getTextOfLatestToast());

        text(step2, R.id.et_re_pwd, "newpass88");
        step2.findViewById(R.id.tv_register).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one row still has this phone, so the refused registration added nothing.
        assertEquals(1, db().where("users", r -> "13800000001".equals(r.get("phone"))).size());
        assertEquals("secret123", db().find("users", "phone", "13800000001").get("password"));
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void refusesACodeThatWasNotSent() {
        // Step one accepts 000000 once a code has been requested, and the refusal comes from the
        // server at step two, which creates no user row.
        RegisterActivity step1 = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        text(step1, R.id.et_phone, "13700000004");
        step1.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> step1.getString(R.string.get_code_success).equals(ShadowToast.getTextOfLatestToast()));
        text(step1, R.id.et_code, "000000");
        step1.findViewById(R.id.tv_next).performClick();
        RegisterNextActivity step2 = next(step1, RegisterNextActivity.class);
        text(step2, R.id.et_pwd, "newpass88");
        text(step2, R.id.et_re_pwd, "newpass88");
        step2.findViewById(R.id.tv_register).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(db().find("users", "phone", "13700000004"));
    }
}
