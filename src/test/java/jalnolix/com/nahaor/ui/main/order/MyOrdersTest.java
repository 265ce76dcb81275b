/*
 * Drives the orders tab of MainActivity and the order detail, comment and complaint screens
 * against orders seeded through order(). openOrdersTab builds MainActivity, keeps its controller
 * in mainScreen for recreate and lifecycle replays, and selects bottom item 3. tabPage finds each
 * state tab's fragment by the tag FragmentPagerAdapter gives it, and list, rows and badge read a
 * tab's list and a column's count badge. The detail tests show these state moves: confirming
 * receipt moves 4 to 5, cancelling 2 or 3 gives 6, and deleting 5 gives 7, while confirming a 2 is
 * refused.
 */
package jalnolix.com.nahaor.ui.main.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My goods orders and a goods order's detail with its actions. */
@Config(qualifiers = "w400dp-h2000dp")
public class MyOrdersTest extends AppTest {
    /**
     * Recreating makes a new activity, so main must be reassigned from this controller afterwards.
     */
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    /**
     * Set by loggedInWithShop and read by order(); every seeded order belongs to this shop.
     */
    private int shopId;

    /**
     * One goods line of 2 × 30 makes 60. buy_type 1 gets a ticket and no address, and buy_type 2
     * gets an address and no ticket. order_no ends in the state, so orders in the same state share
     * a number, while their ids differ.
     */
    private Map<String, Object> order(Map<String, Object> user, int state, int buyType) {
        return db().insert("orders", Db.row("order_no", "S2024050110000" + state, "user_id", user.get("id"), "store_id", shopId,
                "goods", Arrays.asList(Db.row("goods_id", 1, "goods_name", "招牌锅底", "goods_img", "img/g.png", "price", 30, "num", 2)),
                "goods_count", 2, "order_money", 60, "pay_money", 60, "buy_type", buyType, "name", "小明", "phone", "13800000001",
                "consignee_address", buyType == 2 ? "武汉市洪山区珞喻路1号" : "", "message", "", "state", state,
                "payment_method", 2, "creation_time", "2024-05-01 10:00:00", "expiration_time", "2024-05-31 10:00:00",
                "is_evaluate", 0, "use_ticket", buyType == 1 ? "T" + state : ""));
    }

    private Map<String, Object> loggedInWithShop() {
        Map<String, Object> me = logIn("小明", "13800000001");
        shopId = Db.num(db().insert("shops", Db.row("store_name", "老街火锅", "state", 1, "store_logo", "img/s.png")).get("id"));
        return me;
    }

    private void openOrdersTab() {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        ((AdapterView<?>) main.findViewById(R.id.home_bottom)).performItemClick(null, 3, 3);
    }

    private View tabPage(int position) {
        // This is null until the pager has made the page. rows turns that into -1, so waitFor
        // keeps polling.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + position);
        return page == null ? null : page.getView();
    }

    private static ListView list(View page) {
        // As in the wallet, child 1 of the pull container is the ListView.
        return (ListView) ((ViewGroup) page.findViewById(R.id.lv_order)).getChildAt(1);
    }

    private static int rows(View page) {
        return page == null ? -1 : list(page).getCount() - list(page).getHeaderViewsCount();
    }

    /**
     * Returns an empty string when the badge is hidden, which is how a column with no orders
     * reads.
     */
    private String badge(int column) {
        AdapterView<?> columns = main.findViewById(R.id.column_listview);
        TextView num = columns.getAdapter().getView(column, null, columns).findViewById(R.id.tv_msg_num);
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    /** Drags the list up twice: the first drag scrolls to its end, the second pulls for the next page. */
    private static void pullUp(View pullList) {
        // The looper runs between the drags so the scroll to the end settles first. After the
        // second drag, the caller's waitFor lets the load finish.
        drag(pullList);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        drag(pullList);
    }

    private static void drag(View pullList) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {900, 850, 600, 300, 100};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pullList.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0));
        }
        pullList.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void ordersListByStatusWithBadgesAndPages() {
        Map<String, Object> me = loggedInWithShop();
        // The seeded orders are 11 in state 2, one each in states 3 and 1, and the newest in state
        // 4.
        for (int i = 0; i < 11; i++) order(me, 2, 1);
        order(me, 3, 2);
        order(me, 1, 2);
        Map<String, Object> newest = order(me, 4, 2);

        openOrdersTab();
        waitFor(() -> rows(tabPage(0)) == 10);
        // The all-orders badge counts 13, which leaves out the state 1 order.
        waitFor(() -> "13".equals(badge(0)));
        // turned, the main screen is made again from its saved pages
        main = mainScreen.recreate().get();
        // main now points at the recreated activity, whose first page reloads to 10 rows.
        waitFor(() -> rows(tabPage(0)) == 10);
        // The badges give 11 for state 2, 1 for state 3, 1 for state 4, and none for the column of
        // state 6.
        assertEquals("11", badge(1));
        assertEquals("1", badge(2));
        assertEquals("1", badge(3));
        assertEquals("", badge(4));
        // Position 1 is the first data row, the last inserted order in state 4, as the detail
        // intent below confirms.
        View row = list(tabPage(0)).getAdapter().getView(1, null, list(tabPage(0)));
        assertEquals("店铺名称：老街火锅", ((TextView) row.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("待收货", ((TextView) row.findViewById(R.id.tv_tag)).getText().toString());

        pullUp(tabPage(0).findViewById(R.id.lv_order));
        waitFor(() -> rows(tabPage(0)) == 13);

        ListView lv = list(tabPage(0));
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the order id under order_id.
        assertEquals(Db.num(newest.get("id")), detail.getIntExtra("order_id", 0));

        // an empty third page stops pulling up; back from the detail, the list starts again from page 1, each
        // order once, and pulls up again
        pullUp(tabPage(0).findViewById(R.id.lv_order));
        // Waits for an orderList request for page 3 in the backend log, which is the empty third
        // page.
        waitFor(() -> backend().log.stream().anyMatch(l -> l.contains("orderList") && l.contains("page=3")));
        // Replays leaving and returning to the main screen without recreating it.
        mainScreen.pause().stop().restart().start().resume();
        waitFor(() -> rows(tabPage(0)) == 10);
        // After settling, the list is checked again at 10, so a late append of older pages would
        // show up.
        settle();
        assertEquals(10, rows(tabPage(0)));
        // Paging restarted, so pulling up loads page 2 again and reaches 13.
        pullUp(tabPage(0).findViewById(R.id.lv_order));
        waitFor(() -> rows(tabPage(0)) == 13);
    }

    @Test
    public void eachStateTabListsTheOrdersInItsState() {
        Map<String, Object> me = loggedInWithShop();
        // Seeds one order in each state from 1 to 7.
        for (int state = 1; state <= 7; state++) order(me, state, 2);
        openOrdersTab();
        AdapterView<?> columns = main.findViewById(R.id.column_listview);
        // Maps each column index to the state it lists. Column 0 lists all orders and is skipped
        // by the loop.
        int[] tabStates = {0, 2, 3, 4, 6, 5};
        for (int column = 1; column < tabStates.length; column++) {
            columns.performItemClick(null, column, column);
            final int c = column;
            waitFor(() -> rows(tabPage(c)) == 1);
            View row = list(tabPage(c)).getAdapter().getView(1, null, list(tabPage(c)));
            // Holds the tag text by state. Indexes 0 and 1 are blank because no column lists those
            // states.
            String[] tags = {"", "", "待使用", "待发货", "待收货", "完成", "已退款"};
            assertEquals(tags[tabStates[column]], ((TextView) row.findViewById(R.id.tv_tag)).getText().toString());
        }
        // States 2 to 6 make 5 in the all column; the state 1 and state 7 orders are not counted.
        assertEquals("5", badge(0));
    }

    private ActivityController<HomeOrderDetailActivity> detail(Map<String, Object> order) {
        Intent intent = new Intent().putExtra("order_id", Db.num(order.get("id")));
        ActivityController<HomeOrderDetailActivity> c = Robolectric.buildActivity(HomeOrderDetailActivity.class, intent).setup();
        // Waiting for the shop name ensures the order has loaded before the caller reads fields or
        // clicks actions.
        waitFor(() -> ((TextView) c.get().findViewById(R.id.tv_name)).getText().toString().equals("老街火锅"));
        return c;
    }

    private static void confirm(int viewId, HomeOrderDetailActivity activity) {
        // Clicks the action, then accepts the confirm AlertDialog that it opens.
        activity.findViewById(viewId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void orderDetailShowsTheOrderAndEachActionChangesIt() {
        Map<String, Object> me = loggedInWithShop();
        // Seeds a state 2 ticket order and state 3, 4 and 5 orders delivered to an address.
        Map<String, Object> unused = order(me, 2, 1), paid = order(me, 3, 2), shipped = order(me, 4, 2), done = order(me, 5, 2);
        shipped.put("nu_num", "SF1001");
        shipped.put("nu_name", "顺丰速运");

        HomeOrderDetailActivity shown = detail(shipped).get();
        assertEquals("详细地址 : 武汉市洪山区珞喻路1号", ((TextView) shown.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("物流单号：(顺丰速运)SF1001", ((TextView) shown.findViewById(R.id.tv_logistics_id)).getText().toString());
        assertEquals("总价：60元", ((TextView) shown.findViewById(R.id.tv_all_fee)).getText().toString());
        // A shipped order offers the receive confirm and no cancel.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_sure).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.tv_cancel).getVisibility());
        confirm(R.id.tv_sure, shown);
        waitFor(() -> Db.num(shipped.get("state")) == 5);

        // Cancelling the unused ticket order and the paid order both move them to state 6, and the
        // paid one also gets a refund_time.
        confirm(R.id.tv_cancel, detail(unused).get());
        waitFor(() -> Db.num(unused.get("state")) == 6);
        confirm(R.id.tv_cancel, detail(paid).get());
        waitFor(() -> Db.num(paid.get("state")) == 6 && paid.get("refund_time") != null);

        HomeOrderDetailActivity completed = detail(done).get();
        completed.findViewById(R.id.tv_comment).performClick();
        Intent toComment = shadowOf(completed).getNextStartedActivity();
        OrderCommentActivity comment = Robolectric.buildActivity(OrderCommentActivity.class, toComment).setup().get();
        // Without a rating, the comment is refused at once with a toast.
        comment.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) comment.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) comment.findViewById(R.id.et_content)).setText("味道不错");
        comment.findViewById(R.id.tv_submit).performClick();
        // is_evaluate becomes 1 on the order, and the text is stored in comments keyed by
        // order_id.
        waitFor(() -> Db.num(done.get("is_evaluate")) == 1);
        assertEquals("味道不错", db().find("comments", "order_id", done.get("id")).get("comment_content"));

        completed.findViewById(R.id.tv_complain).performClick();
        OrderComplaintActivity complaint = Robolectric.buildActivity(OrderComplaintActivity.class,
                shadowOf(completed).getNextStartedActivity()).setup().get();
        ((EditText) complaint.findViewById(R.id.et_content)).setText("送货太慢");
        complaint.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "送货太慢".equals(done.get("complain")));

        // Deleting the finished order moves it to state 7, shows a toast and closes the detail.
        confirm(R.id.tv_delete, completed);
        waitFor(() -> Db.num(done.get("state")) == 7);
        waitFor(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(completed.isFinishing());
    }

    @Test
    public void anActionTheOrdersStateDoesNotAllowIsRefused() {
        Map<String, Object> me = loggedInWithShop();
        Map<String, Object> unused = order(me, 2, 1);
        HomeOrderDetailActivity shown = detail(unused).get();
        // A receive confirm on a state 2 order fails with a toast. The delete that follows also
        // leaves the state at 2 once everything has settled.
        confirm(R.id.tv_sure, shown);
        waitFor(() -> "处理失败".equals(ShadowToast.getTextOfLatestToast()));
        confirm(R.id.tv_delete, shown);
        settle();
        assertEquals(2, Db.num(unused.get("state")));
    }
}
