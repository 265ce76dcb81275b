/*
 * Covers binding a third-party account to a new phone: the bind screen receives the platform's
 * user data as an extra, requests an SMS code, refuses a wrong code without logging in, and with
 * the right code creates a user row carrying the platform openid and name, stores the login and
 * starts the main screen.
 */
package jalnolix.com.nahaor.ui.user.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.MainActivity;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.data.ThirdRequestBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserBandTest extends AppTest {

    @Test
    public void bindsAWeChatAccountToANewPhone() {
        // what LoginActivity sends when the platform knows the user and the backend has no phone for it
        ThirdRequestBean bean = new ThirdRequestBean();
        bean.setOpenid("wx-openid-1");
        bean.setName("微信 用户");
        bean.setImage("http://wx.example/head.png");
        bean.setSex(1);
        bean.setType(2);
        // The bean travels as the ThirdRequestBean extra, the key the bind screen reads.
        UserBandActivity band = Robolectric.buildActivity(UserBandActivity.class,
                new Intent().putExtra("ThirdRequestBean", bean)).setup().get();
        assertEquals("账号绑定", ((TextView) band.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) band.findViewById(R.id.et_phone)).setText("13900000002");
        band.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> band.getString(R.string.get_code_success).equals(ShadowToast.getTextOfLatestToast()));
        String code = (String) db().find("sms_codes", "phone", "13900000002").get("code");

        ((EditText) band.findViewById(R.id.et_code)).setText("999999".equals(code) ? "888888" : "999999");
        band.findViewById(R.id.tv_show).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must not log anyone in.
        assertFalse(UserInfoUtils.checkIsLogin());

        ((EditText) band.findViewById(R.id.et_code)).setText(code);
        band.findViewById(R.id.tv_show).performClick();
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        // The user is looked up by the new phone, and must carry the openid as wx_userid and the
        // platform name as its name.
        Map<String, Object> user = db().find("users", "phone", "13900000002");
        assertNotNull(user);
        assertEquals("wx-openid-1", user.get("wx_userid"));
        assertEquals("微信 用户", user.get("name"));
        assertEquals(Db.num(user.get("id")), UserInfoUtils.getUserID());
        assertEquals(user.get("remember_token"), UserInfoUtils.getLoginToken());
        assertEquals(MainActivity.class.getName(), shadowOf(band).getNextStartedActivity().getComponent().getClassName());
        assertTrue(band.isFinishing());
    }
}
