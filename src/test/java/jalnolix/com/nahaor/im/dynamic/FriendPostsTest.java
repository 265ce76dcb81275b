/*
 * Checks the list of one user's posts, opened from their profile. It shows only that user's posts,
 * newest first, with like counts. The viewer can like a post and comment on one. A like adds a row
 * to post_likes. A comment of only spaces is refused. A real comment appears under the post and is
 * stored with the post owner's and the commenter's ids.
 */
package jalnolix.com.nahaor.im.dynamic;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.ProfileTest;
import jalnolix.com.nahaor.im.activitys.friendinfo.FriendInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One user's posts, opened from their profile, with like and comment. */
public class FriendPostsTest extends ProfileTest {

    @Test
    public void aUsersPostsFromTheProfileCanBeLikedAndCommented() {
        meAndHong();
        Map<String, Object> gang = user("小刚", "13800000003", 1);
        post(hong, "旧的动态", "", "2024-05-01 10:00:00");
        Map<String, Object> latest = post(hong, "新的动态", "uploads/7_img.png", "2024-05-02 10:00:00");
        // 小刚's post is newer than both of 小红's, so it would top the list if the screen did not
        // keep only her posts.
        post(gang, "小刚的动态", "", "2024-05-03 10:00:00");
        // 小刚's existing like gives the newer post a count of 1 before the viewer acts.
        db().insert("post_likes", Db.row("post_id", latest.get("id"), "user_id", gang.get("id")));
        FriendInfoActivity profile = profileFromNearby(hong);
        waitFor(() -> shown(profile, R.id.btn_goToChat));
        profile.findViewById(R.id.llt_friend_dynamic).performClick();
        Intent intent = next(profile, FriendDynamicsActivity.class);
        assertEquals(im(hong), intent.getStringExtra("friend_id"));

        FriendDynamicsActivity screen = open(FriendDynamicsActivity.class, intent);
        ListView posts = inner(screen.findViewById(R.id.lv));
        waitFor(() -> rows(screen, posts, R.id.friends_circle_item_content_tv).equals(Arrays.asList("新的动态", "旧的动态")));
        assertEquals(Arrays.asList("小红", "小红"), rows(screen, posts, R.id.friends_circle_item_name_tv));
        assertEquals(Arrays.asList("1", "0"), rows(screen, posts, R.id.tv_like_num));

        // Row 1 is the newer post; the viewer's like raises it from 1 to 2 and adds a second
        // post_likes row.
        row(screen, posts, 1).findViewById(R.id.iv_like).performClick();
        waitFor(() -> rows(screen, posts, R.id.tv_like_num).equals(Arrays.asList("2", "0")));
        assertEquals(2, db().where("post_likes", r -> Db.eq(r.get("post_id"), latest.get("id"))).size());

        // Row 2 is the older post; a comment of two spaces fails with a toast and nothing appears
        // under it.
        comment(screen, posts, 2, "  ");
        waitFor(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(comments(screen, posts, 2).isEmpty());
        comment(screen, posts, 2, "拍得真好");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("小明：拍得真好"), comments(screen, posts, 2));
        // The first stored comment is the accepted one, so the refused text was never saved.
        // user_id holds the post owner and comment_uid holds the commenter.
        Map<String, Object> saved = db().table("post_comments").get(0);
        assertEquals(Arrays.asList(Db.text(hong.get("id")), Db.text(me.get("id")), "拍得真好"),
                Arrays.asList(Db.text(saved.get("user_id")), Db.text(saved.get("comment_uid")), saved.get("comment")));
    }
}
