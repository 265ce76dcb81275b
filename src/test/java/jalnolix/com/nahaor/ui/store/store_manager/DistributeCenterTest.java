/*
 * Checks the distribution centre, opened from the dashboard's share row, against users linked by
 * inviter_id. The first test builds a two-level chain (the owner invites 小红, 小红 invites 小刚) plus
 * an unrelated user. It expects both invitees listed with their referrer and their referrer's
 * referrer. The second inserts eleven direct invitees and expects a first page of ten, an eleventh
 * row after a pull-up, and ten again after the screen resumes.
 */
package jalnolix.com.nahaor.ui.store.store_manager;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;

import static jalnolix.com.nahaor.ui.main.BrowseUi.pullUp;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static org.junit.Assert.assertEquals;

/** The distribution centre: the members the owner brought in, directly and through those members. */
public class DistributeCenterTest extends StoreForms {

    @Test
    public void listsTheMembersWithTheirReferrers() {
        Map<String, Object> me = logIn("店主", "13800000003");
        openShop(db(), me, "美食");
        Map<String, Object> friend = db().insert("users", Db.row("name", "小红", "phone", "13800000004", "inviter_id", me.get("id")));
        db().insert("users", Db.row("name", "小刚", "phone", "13800000005", "inviter_id", friend.get("id")));
        // inviter_id 0 links to no one, so 路人 must not appear.
        db().insert("users", Db.row("name", "路人", "phone", "13800000006", "inviter_id", 0));

        DistributeCenterActivity centre = open(dashboard(backend()).get(), R.id.llt_share, DistributeCenterActivity.class).get();
        View list = centre.findViewById(R.id.lv);
        waitFor(() -> rows(list, R.id.tv_name).equals(Arrays.asList("会员名称：小红", "会员名称：小刚")));
        assertEquals(Arrays.asList("推荐人:店主", "推荐人:小红"), rows(list, R.id.tv_t_name));
        // The owner has no inviter, so 小红's upper-referrer label stays empty, while 小刚's names the
        // owner.
        assertEquals(Arrays.asList("上级推荐人：", "上级推荐人：店主"), rows(list, R.id.tv_pre_name));
        assertEquals(View.GONE, centre.findViewById(R.id.llt_empty).getVisibility());
    }

    @Test
    public void moreMembersComeOnPullUpAndAReturnStartsFromTheFirstPage() {
        Map<String, Object> me = logIn("店主", "13800000003");
        openShop(db(), me, "美食");
        // Eleven members is one more than the first page of ten, so exactly one row comes with the
        // next page. Phones run from 13800000100 to 13800000110.
        for (int i = 0; i < 11; i++) {
            db().insert("users", Db.row("name", "会员" + i, "phone", String.format("138000001%02d", i), "inviter_id", me.get("id")));
        }
        ActivityController<DistributeCenterActivity> centre = open(dashboard(backend()).get(), R.id.llt_share, DistributeCenterActivity.class);
        View list = centre.get().findViewById(R.id.lv);
        waitFor(() -> rows(list, R.id.tv_name).size() == 10);
        pullUp((ViewGroup) list);
        waitFor(() -> rows(list, R.id.tv_name).size() == 11);
        back(centre);
        // Resuming reloads from the first page and replaces the list instead of appending to it.
        waitFor(() -> rows(list, R.id.tv_name).size() == 10);
    }
}
