/*
 * Tests the nearby-people screen after a chat login, against three inserted users of differing sex
 * and active_time. The list first shows everyone, most recently active first. Each choice in the
 * filter dialog is then tapped in turn and the list is checked to narrow accordingly. Tapping a
 * row finally opens the profile screen with the extras the test checks.
 */
package jalnolix.com.nahaor.im.nearby;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.ImTest;
import jalnolix.com.nahaor.im.activitys.friendinfo.FriendInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The nearby-people list (from the friends tab): last active first, the sex filter, a row opening the profile. */
public class NearbyPeopleTest extends ImTest {

    @Test
    public void nearbyPeopleFilterBySexAndOpenTheirProfile() {
        logInWithChat("小明", "13800000001");
        // Only this row is kept, because the profile check later needs its IM id; active_time 400,
        // 300 and 100 give the order 小美, 老王, 阿强.
        Map<String, Object> wang = db().insert("users", Db.row("name", "老王", "sex", 1, "active_time", 300));
        db().insert("users", Db.row("name", "小美", "sex", 2, "active_time", 400));
        db().insert("users", Db.row("name", "阿强", "sex", 1, "active_time", 100));
        NearbyFriendsListActivity screen = open(NearbyFriendsListActivity.class);
        ListView people = inner(screen.findViewById(R.id.lv));
        // type 2 (the default, and 不限) lists everyone, last active first; only type 3 filters by sex
        waitFor(() -> rows(screen, people, R.id.tv_name).equals(Arrays.asList("小美（女）", "老王（男）", "阿强（男）")));

        int[] choices = {R.id.tv_woman, R.id.tv_man, R.id.tv_all};
        // Each row of shown is the list expected after the choice at the same index: women only,
        // men only, then everyone again.
        String[][] shown = {{"小美（女）"}, {"老王（男）", "阿强（男）"}, {"小美（女）", "老王（男）", "阿强（男）"}};
        for (int i = 0; i < choices.length; i++) {
            // The filter dialog is reopened for every choice, since tapping a choice is followed
            // by a fresh dialog each round.
            screen.findViewById(R.id.tv_filter).performClick();
            ShadowDialog.getLatestDialog().findViewById(choices[i]).performClick();
            String[] expected = shown[i];
            waitFor(() -> rows(screen, people, R.id.tv_name).equals(Arrays.asList(expected)));
        }

        // After the last choice everyone is listed again; the profile opened must belong to 老王,
        // and it must carry both the fromContact and fromSearch flags.
        people.performItemClick(row(screen, people, 2), 2, 0);
        Intent profile = next(screen, FriendInfoActivity.class);
        assertEquals(im(wang), profile.getStringExtra("targetId"));
        assertTrue(profile.getBooleanExtra("fromContact", false));
        assertTrue(profile.getBooleanExtra("fromSearch", false));
    }
}
