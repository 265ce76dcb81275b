/*
 * Logs in with phone and password, builds the main screen from the intent the login screen starts,
 * and checks that the push registration id is non-empty and is then stored as registration_id on
 * the user row.
 */
package jalnolix.com.nahaor.ui.user.login;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Db;
import cn.jpush.android.api.JPushInterface;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push registration id is reported once the user has logged in. */
public class PushIdAfterLoginTest extends AppTest {

    @Test
    public void theMainScreenReachedByLoggingInReportsThePushId() {
        Map<String, Object> user = db().insert("users", Db.row("name", "小明", "phone", "13800000001", "password", "abc12345",
                "remember_token", "token-1", "invite_code", "INV1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc12345");
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishes after a successful login, so its started intent is read only
        // after that.
        waitFor(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        String pushId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        assertTrue(!pushId.isEmpty());
        // The id is reported after the main screen is set up, so the user row is polled until it
        // holds it.
        waitFor(() -> pushId.equals(user.get("registration_id")));
    }
}
