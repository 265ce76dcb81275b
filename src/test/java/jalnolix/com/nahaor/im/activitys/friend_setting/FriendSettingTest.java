/*
 * Checks the friend settings screen opened from a friend's profile. The screen shows the note name
 * set on the chat client. Deleting the friend asks for confirmation first. Once confirmed, it ends
 * the friendship and removes that friend's posts from the circle. The circle is checked before and
 * after, so the missing post can only come from the delete.
 */
package jalnolix.com.nahaor.im.activitys.friend_setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.model.ImStore;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.ProfileTest;
import jalnolix.com.nahaor.im.activitys.friendinfo.FriendInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A friend's settings, opened from their profile: the note name shown, deleting the friend. */
public class FriendSettingTest extends ProfileTest {

    @Test
    public void friendSettingsShowTheNoteNameAndDeleteTheFriend() {
        meAndHong();
        befriend(me, hong);
        post(hong, "小红的动态", "", "2024-05-02 10:00:00");
        post(me, "我的动态", "", "2024-05-01 10:00:00");
        circleShows("小红的动态", "我的动态");
        // The note name is set in the client store before the profile opens. The intent carries
        // only the user name, so the settings screen must read the note name from that store.
        ImStore.userInfo(im(hong)).updateNoteName("红红", null);
        FriendInfoActivity profile = profileFromFriends(hong);
        waitFor(() -> shown(profile, R.id.jmui_commit_btn));

        profile.findViewById(R.id.jmui_commit_btn).performClick();
        Intent intent = next(profile, FriendSettingActivity.class);
        // Only the user name is passed; the settings screen looks up the rest itself.
        assertEquals(im(hong), intent.getStringExtra("userName"));
        FriendSettingActivity settings = open(FriendSettingActivity.class, intent);
        assertEquals("红红", text(settings.getWindow().getDecorView(), R.id.tv_note_name));

        settings.findViewById(R.id.btn_delete_friend).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除该好友吗？", shadowOf(confirm).getMessage().toString());
        // The delete runs only after the dialog's positive button is clicked.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(settings::isFinishing);
        assertEquals("已删除好友", ShadowToast.getTextOfLatestToast());
        assertFalse(ImStore.userInfo(im(hong)).isFriend());
        circleShows("我的动态");
    }

    /**
     * Local helper that returns Robolectric's dialog shadow so getMessage can be read; this class
     * has no static shadowOf import.
     */
    private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog);
    }
}
