/*
 * Covers the two-step password reset. The first test requests an SMS code for a phone, reads it
 * from the sms_codes table, moves to the second step and sets a new password on the user row. The
 * second test starts step two directly with a phone and a wrong code, checking that mismatched
 * passwords are refused at once and that the wrong code is refused later, with the stored password
 * unchanged.
 */
package jalnolix.com.nahaor.ui.user.login;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPwdTest extends AppTest {

    @Test
    public void resetsAForgottenPasswordInTwoSteps() {
        Map<String, Object> user = db().insert("users", Db.row("name", "小明", "phone", "13800000001", "password", "secret123"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_pwd).performClick();
        ForgetPwdActivity step1 = Robolectric.buildActivity(ForgetPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        ((EditText) step1.findViewById(R.id.et_phone)).setText("13800000001");
        step1.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> step1.getString(R.string.get_code_success).equals(ShadowToast.getTextOfLatestToast()));
        // The code the backend sent is read from the sms_codes row for the phone and typed into
        // step one.
        String code = (String) db().find("sms_codes", "phone", "13800000001").get("code");
        ((EditText) step1.findViewById(R.id.et_code)).setText(code);
        step1.findViewById(R.id.tv_next).performClick();
        // Step two is built from the intent step one started; the other test passes it a phone and
        // a code as extras.
        Intent toStep2 = shadowOf(step1).getNextStartedActivity();
        assertEquals(ForgetPwdNextActivity.class.getName(), toStep2.getComponent().getClassName());
        ForgetPwdNextActivity step2 = Robolectric.buildActivity(ForgetPwdNextActivity.class, toStep2).setup().get();

        ((EditText) step2.findViewById(R.id.et_pwd)).setText("brandnew1");
        ((EditText) step2.findViewById(R.id.et_re_pwd)).setText("brandnew1");
        step2.findViewById(R.id.tv_reset).performClick();
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(step2.isFinishing());
        // The user row now holds the new password as typed.
        assertEquals("brandnew1", user.get("password"));
    }

    @Test
    public void refusesAWrongCodeAndMismatchedPasswords() {
        Map<String, Object> user = db().insert("users", Db.row("name", "小明", "phone", "13800000001", "password", "secret123"));
        // The stored code 246810 differs from the 135790 given to step two, so the reset must be
        // refused once the passwords match.
        db().insert("sms_codes", Db.row("phone", "13800000001", "type", 1, "code", "246810"));
        ForgetPwdNextActivity step2 = Robolectric.buildActivity(ForgetPwdNextActivity.class,
                new Intent().putExtra("phone", "13800000001").putExtra("code", "135790")).setup().get();

        ((EditText) step2.findViewById(R.id.et_pwd)).setText("brandnew1");
        ((EditText) step2.findViewById(R.id.et_re_pwd)).setText("brandnew2");
        step2.findViewById(R.id.tv_reset).performClick();
        // The mismatch is reported right after the click, before any backend answer.
        assertEquals("您输入的两次密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) step2.findViewById(R.id.et_re_pwd)).setText("brandnew1");
        step2.findViewById(R.id.tv_reset).performClick();
        // With matching passwords the wrong code is refused only after the backend answers, so the
        // toast is waited for.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(step2.isFinishing());
        assertEquals("secret123", user.get("password"));
    }
}
