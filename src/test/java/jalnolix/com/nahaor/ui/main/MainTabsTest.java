/*
 * Tests the launcher screen: the launch intent's target and the five-tab bottom bar, the logout
 * forced by a login-state event, and the unread-message badge. Each test starts MainActivity
 * through the base class's start(), which also lays out its window. The logout test posts
 * LoginStateChangeEvent on the default EventBus and reads the dialog and the next started screen.
 * The badge test registers both IM users with ImServer, logs the app into IM and sends messages.
 * It then opens and closes the conversation so the count is cleared.
 */
package jalnolix.com.nahaor.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import backend.Db;
import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.eventbus.EventBus;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.im.activitys.chat.ChatActivity;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen's bottom bar (A5), the forced logout (A6) and the unread badge (A7). */
public class MainTabsTest extends MainScreenTest {

    @Test
    public void launcherStartsMainAndTheBottomBarOpensEachTabsScreen() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The package's launch intent must resolve to MainActivity before start() uses it.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        start();
        GridView bar = (GridView) activity.findViewById(R.id.home_bottom);
        // tabs, own and names share the bar's index order, so index i names the same tab in all
        // three.
        int[] tabs = {R.id.fragment_home, R.id.fragment_friends, R.id.fragment_msg, R.id.fragment_order, R.id.fragment_me};
        // a view only that tab's screen has
        int[] own = {R.id.tv_search, R.id.lv_friends, R.id.lv_conversation, R.id.column_listview, R.id.tv_login_out};
        String[] names = {"首页", "好友", "消息", "订单", "我的"};
        assertEquals(5, bar.getChildCount());
        assertTrue(tab(R.id.fragment_home).isVisible());

        // This order starts away from home, which is visible at start, visits every tab and ends
        // back on home, so each tap changes the shown tab.
        for (int i : new int[]{4, 1, 2, 3, 0}) {
            View cell = bar.getChildAt(i);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.text)).getText().toString());
            bar.performItemClick(cell, i, i);
            // Idling the main looper lets the tab switch finish before visibility is checked;
            // layout then measures the newly shown views.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            layout(activity);
            for (int j = 0; j < 5; j++) {
                Fragment f = tab(tabs[j]);
                // Exactly the tapped tab is visible, while the others still have their views, so
                // switching hides tabs rather than removing them.
                assertEquals(names[j], j == i, f.isVisible());
                assertNotNull(names[j], f.getView().findViewById(own[j]));
            }
            // The status bar takes the theme colour only on tab 4 and white on every other tab;
            // OR-ing in 0xFF000000 sets full alpha so the resource colour compares with the
            // window's colour.
            int bar4 = activity.getResources().getColor(i == 4 ? R.color.theme_color : R.color.white) | 0xFF000000;
            assertEquals(bar4, activity.getWindow().getStatusBarColor());
        }
    }

    @Test
    public void loginOnAnotherDeviceForcesLogoutWithADialog() {
        logIn("小明", "13800000011");
        start();
        // MainActivity listens on the default EventBus, so posting a user_logout event here stands
        // for a login on another device.
        EventBus.getDefault().post(new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_logout, null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的账号在其他设备上登陆", text(dialog.getWindow().getDecorView(), R.id.jmui_title));
        // The user is already logged out while the dialog is still showing.
        assertFalse(UserInfoUtils.checkIsLogin());
        // Confirming dismisses the dialog and opens the login screen.
        dialog.findViewById(R.id.jmui_commit_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // again, and this time the user stays on the app without logging in
        logIn("小明", "13800000011");
        EventBus.getDefault().post(new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_logout, null));
        dialog = ShadowDialog.getLatestDialog();
        // Cancelling also dismisses the dialog but starts MainActivity again instead of the login
        // screen.
        dialog.findViewById(R.id.jmui_cancel_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // a changed password sends the user to log in at once; once logged out the event is ignored
        logIn("小明", "13800000011");
        // A password change shows no dialog and goes straight to the login screen.
        EventBus.getDefault().post(new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_password_change, null));
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Saving empty login info logs the user out; a logout event after that starts nothing and
        // shows no new dialog.
        UserInfoUtils.saveLoginUserInfo("");
        EventBus.getDefault().post(new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_logout, null));
        assertNull(nextScreen());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreadBadgeCountsNewMessagesAndClearsOnceRead() {
        Map<String, Object> me = logIn("小明", "13800000021");
        // The IM account name is nahaowang_ followed by the app user's id; for example, id 7 gives
        // nahaowang_7.
        String myName = "nahaowang_" + Db.text(me.get("id"));
        ImServer.addUser(myName, myName, "小明");
        ImServer.addUser("nahaowang_99", "pw99", "小红");
        start();
        JalnoLixApplication.getApp().registerIm();
        // registerIm logs into IM in the background; a non-null own info shows the login finished.
        waitFor(() -> JMessageClient.getMyInfo() != null);
        TextView badge = (TextView) activity.findViewById(R.id.all_unread_number);
        // With no unread messages the badge is hidden rather than showing 0.
        assertEquals(View.GONE, badge.getVisibility());

        ImServer.sendText("nahaowang_99", myName, "你好");
        ImServer.sendText("nahaowang_99", myName, "在吗");
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // Two texts from another user give a badge of 2.
        assertEquals("2", badge.getText().toString());

        // the user opens the conversation from the messages tab, reads it and comes back
        GridView bar = (GridView) activity.findViewById(R.id.home_bottom);
        bar.performItemClick(bar.getChildAt(2), 2, 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView convs = (ListView) tab(R.id.fragment_msg).getView().findViewById(R.id.lv_conversation);
        // The conversation row shows the sender's nickname, not the account name.
        assertEquals(Arrays.asList("小红"), rows(convs, R.id.tv_name));
        tapRow(convs, 0);
        Intent chat = nextScreen();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Building ChatActivity and then destroying it stands for reading the conversation and
        // leaving it; the badge hides once the unread count is cleared.
        ActivityController<ChatActivity> reading = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        reading.pause().stop().destroy();
        waitFor(() -> badge.getVisibility() == View.GONE);
    }
}
