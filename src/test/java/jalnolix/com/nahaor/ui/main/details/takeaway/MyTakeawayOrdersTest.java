/*
 * Checks the 订单 tab of the takeaway screen: the logged-in user's orders, ten per page and newest
 * first. More pages load when the user drags up at the list's end, and the list reloads from the
 * first page on a drag down at its top or on coming back to the screen. The pull view wraps the
 * ListView as its second child, and every drag follows a layout so the list's scroll position is
 * real.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;

import static org.junit.Assert.assertEquals;

/** The takeaway screen's 订单 tab lists my takeaway orders, ten a page, newest first. */
public class MyTakeawayOrdersTest extends TakeawayScreens {

    @Test
    public void myOrdersPageOnAndPagingComesBackAfterTheEnd() {
        Map<String, Object> me = logIn("王小明", "13800000001");
        // Order i pays 20+i yuan, so the newest (the 12th) shows 32 and the tenth newest 23; the
        // 12th has status 5, and the other user's order must not appear.
        for (int i = 1; i <= 12; i++) order(me, i == 12 ? 5 : 1).put("pay_money", 20.0 + i);
        order(db().insert("users", Db.row("name", "别人", "phone", "13900000009")), 1);

        TakeAwayListActivity screen = open(TakeAwayListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TakeAwayListActivity.class).putExtra("ID", 3).putExtra("LABEL_NAME", "外卖"));
        GridView tabs = screen.findViewById(R.id.home_bottom);
        // Position 1 of the bottom grid is the 订单 tab.
        tabs.performItemClick(null, 1, 1);
        View pull = screen.findViewById(R.id.lv_order);
        ListView list = (ListView) ((ViewGroup) pull).getChildAt(1);
        waitFor(() -> rows(list, R.id.tv_buy_price).size() == 10);
        List<String> prices = rows(list, R.id.tv_buy_price);
        assertEquals("实付金额：32元", prices.get(0));
        assertEquals("实付金额：23元", prices.get(9));
        assertEquals("快乐快餐", rows(list, R.id.tv_store_name).get(0));

        pullUp(screen, list, pull);
        waitFor(() -> rows(list, R.id.tv_buy_price).size() == 12);
        // The second page brings the two oldest orders, 22 and 21 yuan, for 12 rows.
        assertEquals("实付金额：21元", rows(list, R.id.tv_buy_price).get(11));
        // settle lets the empty third-page load finish before the list is touched again.
        pullUp(screen, list, pull);  // page 3 is empty
        settle();

        // a new order; pulling down reloads page 1, and pulling up pages on again
        order(me, 1).put("pay_money", 40.0);
        layOut(screen);
        list.setSelection(0);
        layOut(screen);
        list.scrollListBy(-1000);  // back to the very top, above the first row
        layOut(screen);
        drag(pull, false);
        waitFor(() -> rows(list, R.id.tv_buy_price).get(0).equals("实付金额：40元"));
        // Refreshing replaces the rows with the first page only: the 40-yuan order and the nine
        // after it.
        assertEquals(10, rows(list, R.id.tv_buy_price).size());
        pullUp(screen, list, pull);
        // Thirteen orders in all, so the second page now holds the last three.
        waitFor(() -> rows(list, R.id.tv_buy_price).size() == 13);

        list.performItemClick(null, 1, 1);  // the first row (position 0 is the pull header)
        Intent detail = next(screen);
        assertEquals(TakeawayOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 13 of the table is the newest order: the user's 12 come first, then the other
        // user's, then this one.
        assertEquals(Db.num(db().table("takeaway_orders").get(13).get("id")), detail.getIntExtra("order_id", 0));
        assertEquals(1, detail.getIntExtra("state_id", 0));

        // back from the order: the list starts again from page 1
        leaveAndComeBack(screen);
        settle();
        // Coming back reloads page one, so the 13 rows drop back to 10.
        assertEquals(10, rows(list, R.id.tv_buy_price).size());
    }

    /**
     * Scrolling to the last row between two layouts puts the list at its end when the upward drag
     * begins, which the pull view takes as a request for the next page.
     */
    private static void pullUp(TakeAwayListActivity screen, ListView list, View pull) {
        layOut(screen);
        list.setSelection(list.getCount() - 1);
        layOut(screen);
        drag(pull, true);
    }
}
