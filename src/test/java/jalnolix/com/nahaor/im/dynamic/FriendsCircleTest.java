/*
 * Checks the friends-circle feed. It shows the user's own posts and the posts of friends from
 * either side of a friendship, newest first, and leaves out strangers. The first test likes,
 * unlikes and comments on a friend's post, checking both the rows and the backing tables. The
 * second test shows that an empty comment is stopped before any request. A comment of only spaces
 * reaches the server, is refused, and is not shown.
 */
package jalnolix.com.nahaor.im.dynamic;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.ProfileTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The friends-circle feed: the user's and their friends' posts, with like and comment. */
public class FriendsCircleTest extends ProfileTest {

    @Test
    public void feedShowsTheUsersAndFriendsPostsWhichCanBeLikedAndCommented() {
        meAndHong();
        Map<String, Object> gang = user("小刚", "13800000003", 1);
        Map<String, Object> stranger = user("路人", "13800000004", 1);
        befriend(me, hong);
        // This friendship is made from 小刚's side, and the feed must still include him.
        befriend(gang, me);
        post(me, "我的动态", "", "2024-05-01 10:00:00");
        Map<String, Object> hongs = post(hong, "小红的动态", "uploads/7_img.png,uploads/8_img.png", "2024-05-02 10:00:00");
        // The stranger's post is newer than two of the shown ones, so leaving it out can only come
        // from the friendship check.
        post(stranger, "路人的动态", "", "2024-05-03 10:00:00");
        post(gang, "小刚的动态", "", "2024-05-04 10:00:00");

        FriendsDynamicListActivity feed = open(FriendsDynamicListActivity.class);
        ListView posts = inner(feed.findViewById(R.id.lv));
        waitFor(() -> rows(feed, posts, R.id.friends_circle_item_content_tv).equals(
                Arrays.asList("小刚的动态", "小红的动态", "我的动态")));
        assertEquals(Arrays.asList("小刚", "小红", "小明"), rows(feed, posts, R.id.friends_circle_item_name_tv));

        // Row 2 is 小红's post; a like sets its count to 1 and stores a like by the viewer.
        row(feed, posts, 2).findViewById(R.id.iv_like).performClick();
        waitFor(() -> rows(feed, posts, R.id.tv_like_num).equals(Arrays.asList("0", "1", "0")));
        assertEquals(Db.text(me.get("id")), Db.text(db().find("post_likes", "post_id", hongs.get("id")).get("user_id")));
        // liked again: the like is taken back
        row(feed, posts, 2).findViewById(R.id.iv_like).performClick();
        // The second tap removes the stored like instead of adding one, so post_likes ends up
        // empty.
        waitFor(() -> rows(feed, posts, R.id.tv_like_num).equals(Arrays.asList("0", "0", "0")));
        assertTrue(db().table("post_likes").isEmpty());

        comment(feed, posts, 2, "好看");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("小明：好看"), comments(feed, posts, 2));
        assertEquals("好看", db().find("post_comments", "post_id", hongs.get("id")).get("comment"));
    }

    @Test
    public void anEmptyCommentIsNotSentAndARefusedOneIsNotShown() {
        meAndHong();
        befriend(me, hong);
        post(hong, "小红的动态", "", "2024-05-02 10:00:00");
        FriendsDynamicListActivity feed = open(FriendsDynamicListActivity.class);
        ListView posts = inner(feed.findViewById(R.id.lv));
        waitFor(() -> rows(feed, posts, R.id.friends_circle_item_content_tv).size() == 1);

        // With an empty comment the box stays open. The latest dialog is a separate loading dialog
        // that is not showing. settle() lets pending work finish before the checks that nothing
        // was stored.
        Dialog commentBox = comment(feed, posts, 1, "");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != commentBox);
        assertFalse(loading.isShowing());
        assertTrue(commentBox.isShowing());
        settle();
        assertTrue(db().table("post_comments").isEmpty());
        // No comment request shows in the backend log, so the empty text was stopped on the
        // device.
        assertTrue(backend().log.stream().noneMatch(l -> l.contains("DynamicComment")));
        // A post with no comments keeps its comment area hidden.
        assertEquals(View.GONE, row(feed, posts, 1).findViewById(R.id.flt_comments).getVisibility());

        // only spaces: the server refuses it, and the feed does not show it either
        comment(feed, posts, 1, "  ");
        waitFor(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(comments(feed, posts, 1).isEmpty());
    }
}
