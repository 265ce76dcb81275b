/*
 * Drives a note-name change from start to finish. The friend's profile starts the note screen for
 * a result. The note screen saves the new name and finishes with a result intent. Handing that
 * result back to the profile rewrites the local friend row. The local row is saved before the
 * profile opens so the final lookup has a row to change. The note screen must finish before its
 * result code and intent are read.
 */
package jalnolix.com.nahaor.im.activitys;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.ImStore;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.im.ProfileTest;
import jalnolix.com.nahaor.im.activitys.friendinfo.FriendInfoActivity;
import jalnolix.com.nahaor.im.database.FriendEntry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A friend's note name, set from their profile: saved on the chat server and in the local friend row. */
public class SetNoteNameTest extends ProfileTest {

    @Test
    public void noteNameSetFromTheProfileIsSavedForTheFriend() {
        meAndHong();
        befriend(me, hong);
        String appKey = JMessageClient.getMyInfo().getAppKey();
        // Seeds the local row with 小红 in both name fields, so the last assertion passes only if
        // the returned result is applied to it.
        new FriendEntry(im(hong), appKey, null, "小红", "小红", "", JalnoLixApplication.getUserEntry()).save();
        FriendInfoActivity profile = profileFromFriends(hong);
        // Waiting until the row is shown keeps the click from running before the profile has
        // finished loading.
        waitFor(() -> shown(profile, R.id.llt_beizhu));

        profile.findViewById(R.id.llt_beizhu).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(SetNoteNameActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(133, asked.requestCode);
        assertEquals(im(hong), asked.intent.getStringExtra("user"));
        // No note name is set yet, so the profile passes an empty string, not null.
        assertEquals("", asked.intent.getStringExtra("note"));

        SetNoteNameActivity screen = open(SetNoteNameActivity.class, asked.intent);
        ((EditText) screen.findViewById(R.id.et_note_name)).setText("红红");
        screen.findViewById(R.id.tv_save).performClick();
        // Saving completes later than the click, so the result code and intent are only read once
        // the screen is finishing.
        waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("红红", ImStore.userInfo(im(hong)).getNotename());
        assertEquals(29, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("红红", result.getStringExtra("notename"));

        // Robolectric does not deliver the note screen's result to the profile by itself, so the
        // test hands it over with the same request intent and result code.
        shadowOf(profile).receiveResult(asked.intent, 29, result);
        assertEquals("红红", FriendEntry.getFriend(JalnoLixApplication.getUserEntry(), im(hong), appKey).displayName);
    }
}
