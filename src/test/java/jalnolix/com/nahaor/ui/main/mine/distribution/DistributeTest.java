/*
 * Seeds an inviter, two invited friends and a shop one of them opened. It then checks the invite
 * code, the upline page, the friends page and the friends'-shops page, and that viewing marks
 * friends as read. It also checks that a recreated activity restores its pages and that the share
 * button shows a DialogShare. Pages are found by the tag a fragment pager gives them.
 */
package jalnolix.com.nahaor.ui.main.mine.distribution;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.views.DialogShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Distribution: my invite code, who invited me, the friends I invited and the shops they opened; sharing. */
public class DistributeTest extends AppTest {
    /**
     * Replaced after recreate, so page and row read the new activity.
     */
    private DistributeActivity activity;

    private View page(int position) {
        // The tag is android:switcher:, then the pager id, a colon and the position. It is null
        // until that page's fragment exists.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + position);
        return page == null ? null : page.getView();
    }

    private String row(int position, int row) {
        ListView lv = (ListView) ((ViewGroup) page(position).findViewById(R.id.lv_shops)).getChildAt(1);
        // Returns null when the row is past the data rows; the header count is added to reach the
        // data.
        if (lv.getCount() - lv.getHeaderViewsCount() <= row) return null;
        return ((TextView) lv.getAdapter().getView(row + lv.getHeaderViewsCount(), null, lv).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void inviteCodeUplineFriendsAndTheirShops() {
        Map<String, Object> me = logIn("小明", "13800000001");
        int id = Db.num(me.get("id"));
        me.put("inviter_id", db().insert("users", Db.row("name", "老王", "phone", "13900000000", "image", "img/w.png")).get("id"));
        Map<String, Object> friend = db().insert("users", Db.row("name", "小红", "phone", "13800000005", "inviter_id", id));
        db().insert("users", Db.row("name", "小刚", "phone", "13800000006", "inviter_id", id));
        db().insert("shops", Db.row("store_name", "小红花店", "user_id", friend.get("id"), "state", 1));

        ActivityController<DistributeActivity> controller = Robolectric.buildActivity(DistributeActivity.class).setup();
        activity = controller.get();
        // The code shown is INV followed by the user's phone number.
        waitFor(() -> "我的邀请码：INV13800000001".equals(((TextView) activity.findViewById(R.id.tv_invite_code)).getText().toString()));
        waitFor(() -> page(0) != null && "老王".equals(((TextView) page(0).findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.llt_up).getVisibility());

        AdapterView<?> tabs = activity.findViewById(R.id.column_listview);
        tabs.performItemClick(null, 1, 1);
        // Rows follow insertion order, 小红 then 小刚.
        waitFor(() -> page(1) != null && "小刚".equals(row(1, 1)));
        assertEquals("小红", row(1, 0));
        tabs.performItemClick(null, 2, 2);
        waitFor(() -> page(2) != null && "小红花店".equals(row(2, 0)));
        // Viewing the friends marks every friend the user invited with fx_read 1.
        waitFor(() -> db().where("users", r -> Db.num(r.get("inviter_id")) == id && Db.num(r.get("fx_read")) != 1).isEmpty());
        // turned, the screen is made again from its saved pages
        activity = controller.recreate().get();
        waitFor(() -> page(2) != null && "小红花店".equals(row(2, 0)));

        // The share button shows the share dialog at once.
        activity.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof DialogShare);
        assertTrue(share.isShowing());
    }
}
