/*
 * Follows a friend request made from a stranger's profile reached through nearby. The add button
 * opens the request screen prefilled with the user's own greeting. Sending records the invitation
 * on the chat server. Once the friendship exists, the new friend's posts appear in the circle.
 * circleShows runs both before and after addFriends, so the change in the feed comes from the
 * friendship and not from the posts.
 */
package jalnolix.com.nahaor.im.activitys.chat;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jpush.im.android.api.ImServer;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.ProfileTest;
import jalnolix.com.nahaor.im.activitys.friendinfo.FriendInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A friend request to a user who is not a friend yet, sent from their profile, and the friendship once accepted. */
public class FriendRequestTest extends ProfileTest {

    @Test
    public void friendRequestFromAStrangersProfileReachesThemAndAcceptedBringsTheirPosts() {
        meAndHong();
        FriendInfoActivity profile = profileFromNearby(hong);
        waitFor(() -> shown(profile, R.id.btn_addFriend));
        // A stranger's profile has no note-name row.
        assertFalse(shown(profile, R.id.llt_beizhu));

        profile.findViewById(R.id.btn_addFriend).performClick();
        VerificationActivity request = open(VerificationActivity.class, next(profile, VerificationActivity.class));
        assertEquals("小红", text(request.getWindow().getDecorView(), R.id.tv_name));
        EditText reason = (EditText) request.findViewById(R.id.et_reason);
        assertEquals("我是小明", reason.getText().toString());
        // The prefilled greeting is replaced, so the server check below proves the edited text is
        // the one sent.
        reason.setText("我是小明，加个好友");
        request.findViewById(R.id.btn_send).performClick();
        waitFor(request::isFinishing);
        assertEquals("申请已发送", ShadowToast.getTextOfLatestToast());
        // The server holds exactly one invitation to 小红, keyed by the sender and carrying the
        // edited reason.
        assertEquals(Collections.singletonMap(im(me), "我是小明，加个好友"), ImServer.invitationsTo(im(hong)));

        // 小红 accepts on her phone: her posts show in 朋友圈
        post(hong, "小红的动态", "", "2024-05-02 10:00:00");
        post(me, "我的动态", "", "2024-05-01 10:00:00");
        circleShows("我的动态");
        // The acceptance is made directly on the server, with no screen of 小红's involved.
        ImServer.addFriends(im(hong), im(me));
        circleShows("小红的动态", "我的动态");
    }
}
