/*
 * Tests of the me tab inside MainActivity. openMeTab builds the activity, selects bottom-bar
 * position 4 and stores the controller the later helpers use, so it must run before
 * clickAndGetStarted or storeRowAfterResume. Tests seed backend rows, edit the logged-in user's
 * row in place, and check the header badges, the screen each row starts, and the screen "my store"
 * starts for each shop state. Each state change is followed by a pause and resume and a wait for
 * one more storeType request in the backend log.
 */
package jalnolix.com.nahaor.ui.main.mainfrags;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.MainActivity;
import jalnolix.com.nahaor.ui.main.mine.AboutActivity;
import jalnolix.com.nahaor.ui.main.mine.TicketActivity;
import jalnolix.com.nahaor.ui.main.mine.collection.CollectionsActivity;
import jalnolix.com.nahaor.ui.main.mine.distribution.DistributeActivity;
import jalnolix.com.nahaor.ui.main.mine.problem.ProblemActivity;
import jalnolix.com.nahaor.ui.main.mine.systemMsg.SystemMsgListActivity;
import jalnolix.com.nahaor.ui.main.mine.wallet.WalletActivity;
import jalnolix.com.nahaor.ui.store.register.BohuiResultActivity;
import jalnolix.com.nahaor.ui.store.register.FrozenStoreActivity;
import jalnolix.com.nahaor.ui.store.register.OpenStoreActivity;
import jalnolix.com.nahaor.ui.store.register.RegisterResultActivity;
import jalnolix.com.nahaor.ui.store.store_detail.MyStoreDetailActivity;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.EditUserInfoActivity;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab (A M1-M3): the profile header with its badges, the rows, and "my store" by the store's state. */
public class MeTabTest extends AppTest {
    private ActivityController<MainActivity> controller;

    private View openMeTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        AdapterView<?> bottom = controller.get().findViewById(R.id.home_bottom);
        // Clicks position 4 with no view, which is enough to switch the bar to the me fragment.
        bottom.performItemClick(null, 4, 4);
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_me).getView();
    }

    private Class<?> clickAndGetStarted(View tab, int id) {
        tab.findViewById(id).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // Returns null when nothing was started or the intent has no explicit component. Otherwise
        // it returns the class named by the component.
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test as an assertion rather than an error.
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int row, int id) {
        // A row of 0 searches the whole tab; otherwise the search stays inside that row, since
        // rows share ids such as tv_item_num. Hidden views read as (hidden), so a missing badge
        // differs from an empty one.
        TextView view = (row == 0 ? root : root.findViewById(row)).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
    }

    @Test
    public void profileHeaderShowsTheServerProfileAndBadges() {
        Map<String, Object> me = logIn("小明", "13800000001");
        int id = Db.num(me.get("id"));
        // The returned row is edited in place, and the header later showing 明明 shows that the
        // server answers from this same row.
        me.put("name", "明明");
        me.put("wx_userid", "wx-openid-1");
        // One unread and one read message should give a message badge of 1. Likewise, one unread
        // income gives the wallet 1 and one invited user gives distribution 1, while having no
        // ticket hides that badge.
        db().insert("messages", Db.row("user_id", id, "information_type", 1, "title", "欢迎", "content", "欢迎使用", "is_read", 0));
        db().insert("messages", Db.row("user_id", id, "information_type", 2, "title", "旧消息", "content", "已读", "is_read", 1));
        db().insert("wallet", Db.row("user_id", id, "kind", "income", "money", 8, "state", 1, "is_read", 0));
        db().insert("users", Db.row("name", "好友", "phone", "13800000002", "inviter_id", id));

        View tab = openMeTab();
        waitFor(() -> "明明".equals(((TextView) tab.findViewById(R.id.tv_login)).getText().toString()));

        assertEquals("1", text(tab, 0, R.id.tv_msg_num));
        assertEquals("1", text(tab, R.id.layout_wallet, R.id.tv_item_num));
        assertEquals("1", text(tab, R.id.layout_sale, R.id.tv_item_num));
        assertEquals("(hidden)", text(tab, R.id.layout_lottery, R.id.tv_item_num));
        assertEquals("已绑定", text(tab, R.id.layout_band_wx, R.id.tv_band_state));
        assertEquals("未绑定", text(tab, R.id.layout_band_zfb, R.id.tv_band_state));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_login_out).getVisibility());
    }

    @Test
    public void eachRowOpensItsScreenAndAsksForLoginWhenLoggedOut() {
        logIn("小明", "13800000001");
        View tab = openMeTab();

        assertEquals(SystemMsgListActivity.class, clickAndGetStarted(tab, R.id.iv_system_msg));
        assertEquals(EditUserInfoActivity.class, clickAndGetStarted(tab, R.id.iv_user_image));
        assertEquals(CollectionsActivity.class, clickAndGetStarted(tab, R.id.layout_collect));
        assertEquals(DistributeActivity.class, clickAndGetStarted(tab, R.id.layout_sale));
        assertEquals(TicketActivity.class, clickAndGetStarted(tab, R.id.layout_lottery));
        assertEquals(WalletActivity.class, clickAndGetStarted(tab, R.id.layout_wallet));
        assertEquals(ProblemActivity.class, clickAndGetStarted(tab, R.id.layout_problem));
        assertEquals(AboutActivity.class, clickAndGetStarted(tab, R.id.layout_about));

        // Clearing the stored user logs out. Protected rows then open the login screen, while
        // About still opens without login.
        UserInfoUtils.saveLoginUserInfo("");
        assertEquals(LoginActivity.class, clickAndGetStarted(tab, R.id.layout_wallet));
        assertEquals(LoginActivity.class, clickAndGetStarted(tab, R.id.iv_system_msg));
        assertEquals(LoginActivity.class, clickAndGetStarted(tab, R.id.layout_shop));
        assertEquals(AboutActivity.class, clickAndGetStarted(tab, R.id.layout_about));
    }

    @Test
    public void myStoreOpensTheScreenOfTheStoresState() {
        Map<String, Object> me = logIn("店主", "13800000003");
        View tab = openMeTab();
        // Waits for the first storeType answer; with no shop, the row offers to open one.
        settleStoreState();
        assertEquals(OpenStoreActivity.class, clickAndGetStarted(tab, R.id.layout_shop));

        // State 3 opens the register result and state 2 the frozen screen. State 4 opens the
        // rejection with its reason in content, and state 1 opens the store detail with store_id.
        // The row is changed in place and picked up on the next resume.
        Map<String, Object> shop = db().insert("shops", Db.row("store_name", "小店", "user_id", me.get("id"), "state", 3, "reject", ""));
        assertEquals(RegisterResultActivity.class, classOf(storeRowAfterResume(tab)));
        shop.put("state", 2);
        assertEquals(FrozenStoreActivity.class, classOf(storeRowAfterResume(tab)));
        shop.put("state", 4);
        shop.put("reject", "证照不清晰");
        Intent rejected = storeRowAfterResume(tab);
        assertEquals(BohuiResultActivity.class, classOf(rejected));
        assertEquals("证照不清晰", rejected.getStringExtra("content"));
        shop.put("state", 1);
        Intent open = storeRowAfterResume(tab);
        assertEquals(MyStoreDetailActivity.class, classOf(open));
        assertEquals(Db.num(shop.get("id")), open.getIntExtra("store_id", 0));
    }

    /** The user comes back to the tab (it asks the store's state on resume) and taps "my store". */
    private Intent storeRowAfterResume(View tab) {
        // Pausing and resuming makes the tab ask for the store state again.
        controller.pause().resume();
        settleStoreState();
        tab.findViewById(R.id.layout_shop).performClick();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /**
     * Counts the storeType requests already seen, so that each wait needs a new one.
     */
    private int storeTypeRequests = 0;

    /** Waits for the next store-state answer to land (FragmentMe asks on every resume). */
    private void settleStoreState() {
        final int before = storeTypeRequests;
        // Waits until the log count passes the last seen value, then records the new count and
        // settles so the answer is applied before the tap.
        waitFor(() -> count("/api/mine/storeType") > before);
        storeTypeRequests = count("/api/mine/storeType");
        settle();
    }

    private int count(String path) {
        // Locks the log list while counting so that lines the backend appends are not read
        // mid-change.
        synchronized (backend().log) {
            int n = 0;
            for (String line : backend().log) if (line.contains(path)) n++;
            return n;
        }
    }
}
