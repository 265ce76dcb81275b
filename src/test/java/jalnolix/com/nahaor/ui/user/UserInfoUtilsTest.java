/*
 * Checks that the login state follows the stored user record: nothing stored or a record with id 0
 * counts as logged out, while a record with a nonzero id counts as logged in and exposes that id,
 * phone and token.
 */
package jalnolix.com.nahaor.ui.user;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserInfoUtilsTest {
    @Test
    public void loginStateFollowsTheStoredRecord() {
        assertFalse(UserInfoUtils.checkIsLogin());

        UserInfoUtils.saveLoginUserInfo("{\"id\":0,\"name\":\"访客\"}");
        // A record with id 0 is stored, yet still counts as logged out, and its id reads back as
        // 0.
        assertFalse(UserInfoUtils.checkIsLogin());
        assertEquals(0, UserInfoUtils.getUserID());

        UserInfoUtils.saveLoginUserInfo("{\"id\":7,\"name\":\"小明\",\"phone\":\"13800000000\",\"remember_token\":\"tk\"}");
        assertTrue(UserInfoUtils.checkIsLogin());
        assertEquals(7, UserInfoUtils.getUserID());
        assertEquals("13800000000", UserInfoUtils.getUserPhone());
        assertEquals("tk", UserInfoUtils.getLoginToken());
    }
}
