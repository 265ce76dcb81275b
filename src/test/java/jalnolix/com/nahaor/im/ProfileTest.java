package jalnolix.com.nahaor.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.activitys.friendinfo.FriendInfoActivity;
import jalnolix.com.nahaor.im.dynamic.FriendsDynamicListActivity;

/** Base of the tests that start from a user's profile: the logged-in 小明 and another user, 小红. */
public abstract class ProfileTest extends ImTest {
    protected Map<String, Object> hong;

    protected void meAndHong() {
        logInWithChat("小明", "13800000001");
        hong = user("小红", "13800000002", 2);
    }

    /** Profile of the user, as a nearby-people row opens it (home tab or the nearby list). */
    protected FriendInfoActivity profileFromNearby(Map<String, Object> user) {
        Intent intent = new Intent(app(), FriendInfoActivity.class);
        intent.putExtra("fromContact", true);
        intent.putExtra("targetId", im(user));
        intent.putExtra("fromSearch", true);
        return open(FriendInfoActivity.class, intent);
    }

    /** Profile of a friend, as a row of the friends tab opens it. */
    protected FriendInfoActivity profileFromFriends(Map<String, Object> user) {
        Intent intent = new Intent(app(), FriendInfoActivity.class);
        intent.putExtra("fromContact", true);
        intent.putExtra("targetId", im(user));
        intent.putExtra("targetAppKey", cn.jpush.im.android.api.JMessageClient.getMyInfo().getAppKey());
        return open(FriendInfoActivity.class, intent);
    }

    protected static boolean shown(FriendInfoActivity profile, int id) {
        return profile.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected Map<String, Object> post(Map<String, Object> by, String contents, String img, String time) {
        return db().insert("posts", Db.row("user_id", by.get("id"), "contents", contents, "img", img, "creation_time", time));
    }

    /** Opens 朋友圈 (as the friends tab does) and waits until it shows exactly these posts, newest first. */
    protected void circleShows(String... contents) {
        FriendsDynamicListActivity feed = open(FriendsDynamicListActivity.class);
        ListView posts = inner(feed.findViewById(R.id.lv));
        waitFor(() -> rows(feed, posts, R.id.friends_circle_item_content_tv).equals(Arrays.asList(contents)));
    }

    /** The user taps the comment icon of the post row at position (header counted) and sends the text. */
    protected static Dialog comment(Activity on, ListView posts, int position, String text) {
        row(on, posts, position).findViewById(R.id.iv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.tv_commit).performClick();
        return dialog;
    }

    /** The comments a post row shows, as "name：text". */
    protected static java.util.List<String> comments(Activity on, ListView posts, int position) {
        return rows(on, (ListView) row(on, posts, position).findViewById(R.id.lv_comments), R.id.tv_comment);
    }
}
