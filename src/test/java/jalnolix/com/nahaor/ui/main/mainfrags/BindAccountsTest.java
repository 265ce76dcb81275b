/*
 * Tests the WeChat and Alipay binding rows on the me tab of MainActivity. meTab() builds a fresh
 * MainActivity and opens bottom item 4. state() reads a row's tv_band_state. confirm() accepts the
 * latest AlertDialog. Binding state comes from the logged-in user's map: ids placed in it show as
 * 已绑定, and unbinding clears them there. When neither service authorises, the flow stops before any
 * call to the binding endpoint.
 */
package jalnolix.com.nahaor.ui.main.mainfrags;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BindAccountsTest extends AppTest {

    /** The "me" tab of a new MainActivity, as the bottom bar opens it. */
    public static View meTab() {
        // A new activity on each call, so each test's tab reflects that test's user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AdapterView<?>) main.findViewById(R.id.home_bottom)).performItemClick(null, 4, 4);
        // Lets the tab switch finish before the fragment's view is looked up.
        settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_me).getView();
    }

    private static String state(View me, int row) {
        // Each binding row has its own tv_band_state, so the lookup goes inside the row's view.
        return ((TextView) me.findViewById(row).findViewById(R.id.tv_band_state)).getText().toString();
    }

    /**
     * Assumes the caller's click has just raised an AlertDialog; its positive button is pressed.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void unbindsWeChatAndAlipay() {
        Map<String, Object> user = logIn("小明", "13800000001");
        // Setting both ids before the tab opens makes both rows load as 已绑定.
        user.put("wx_userid", "wx-openid-1");
        user.put("alipay_userid", "2088000000000001");
        View me = meTab();
        // Binding state loads asynchronously, so both rows are polled.
        waitFor(() -> "已绑定".equals(state(me, R.id.layout_band_wx)) && "已绑定".equals(state(me, R.id.layout_band_zfb)));

        me.findViewById(R.id.layout_band_wx).performClick();
        assertEquals("确定解绑微信？", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirm();
        waitFor(() -> "未绑定".equals(state(me, R.id.layout_band_wx)));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The backend clears the id in the same user map that the test holds.
        assertNull(user.get("wx_userid"));

        me.findViewById(R.id.layout_band_zfb).performClick();
        confirm();
        waitFor(() -> "未绑定".equals(state(me, R.id.layout_band_zfb)));
        assertNull(user.get("alipay_userid"));
    }

    @Test
    public void bindingFindsNeitherWeChatNorAlipayAuthorised() {
        Map<String, Object> user = logIn("小明", "13800000001");
        View me = meTab();
        // With no ids stored, the row loads as 未绑定.
        waitFor(() -> "未绑定".equals(state(me, R.id.layout_band_wx)));

        // WeChat: ShareSDK answers that the app is absent; the spinner goes, nothing is bound
        me.findViewById(R.id.layout_band_wx).performClick();
        settle();
        // The spinner has been dismissed, and nothing was bound.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Alipay: the backend's auth string goes to AuthTask, which answers 6001 (not authorised)
        me.findViewById(R.id.layout_band_zfb).performClick();
        // Read right after the click, while the spinner waits for the authorisation answer.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        waitFor(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinner.isShowing());
        // The auth string was fetched from aliLogin, but binding was never requested, so the
        // user's ids stay empty.
        assertTrue(backend().log.stream().anyMatch(r -> r.contains("/api/AliPay/aliLogin")));
        assertTrue(backend().log.stream().noneMatch(r -> r.contains("/api/mine/binding")));
        assertNull(user.get("wx_userid"));
        assertNull(user.get("alipay_userid"));
        assertEquals("未绑定", state(me, R.id.layout_band_zfb));
    }
}
