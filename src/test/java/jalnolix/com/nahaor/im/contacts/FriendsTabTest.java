/*
 * Checks the friends tab, the second bottom-bar item. It lists only the users befriended on the
 * chat server, 小红 before 小刚, and copies them into the local friend table. Tapping a friend's row
 * opens their profile marked as coming from contacts. Its three header rows open the circle,
 * nearby and phone-book screens.
 */
package jalnolix.com.nahaor.im.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.im.ImTest;
import jalnolix.com.nahaor.im.activitys.friendinfo.FriendInfoActivity;
import jalnolix.com.nahaor.im.dynamic.FriendsDynamicListActivity;
import jalnolix.com.nahaor.im.nearby.NearbyFriendsListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The friends tab (tab 2): the user's friends from the chat server, a row opening the profile, and its entries. */
public class FriendsTabTest extends ImTest {

    @Test
    public void friendsTabListsTheUsersFriendsAndOpensTheirProfileAndTheFriendScreens() {
        logInWithChat("小明", "13800000001");
        Map<String, Object> hong = user("小红", "13800000002", 2);
        Map<String, Object> gang = user("小刚", "13800000003", 1);
        // A registered user who is not a friend, whom the list must leave out.
        user("路人", "13800000004", 1);
        befriend(me, hong);
        befriend(me, gang);
        start();
        GridView bar = (GridView) activity.findViewById(R.id.home_bottom);
        // Position 1 is the friends tab.
        bar.performItemClick(bar.getChildAt(1), 1, 1);
        View tab = tab(R.id.fragment_friends).getView();
        ListView friends = (ListView) tab.findViewById(R.id.lv_friends);
        waitFor(() -> rows(friends, R.id.tv_name).equals(Arrays.asList("小红", "小刚")));
        // the local friend table now holds them under the chat user
        assertEquals(2, JalnoLixApplication.getUserEntry().getFriends().size());

        // Row 1 is 小刚, so his id must be the profile's targetId.
        tapRow(friends, 1);
        Intent profile = next(activity, FriendInfoActivity.class);
        assertEquals(im(gang), profile.getStringExtra("targetId"));
        assertTrue(profile.getBooleanExtra("fromContact", false));

        tab.findViewById(R.id.llt_friends_dynamic).performClick();
        // Each header click is followed by its own next, so each started screen is checked before
        // the following click.
        next(activity, FriendsDynamicListActivity.class);
        tab.findViewById(R.id.llt_nearby_friends).performClick();
        next(activity, NearbyFriendsListActivity.class);
        tab.findViewById(R.id.llt_mail_friends).performClick();
        next(activity, MailFriendsActivity.class);
    }
}
