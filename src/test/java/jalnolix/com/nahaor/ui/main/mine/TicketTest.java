/*
 * Seeds orders for the logged-in user and for one other user, then opens TicketActivity. It checks
 * that only the user's orders with a ticket code are listed, with their code, state, goods and
 * store, and that opening the list marks the used ticket as read.
 */
package jalnolix.com.nahaor.ui.main.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static org.junit.Assert.assertEquals;

/** Usage tickets: the codes of my paid in-store orders, used or not; opening them marks their use seen. */
public class TicketTest extends AppTest {

    /**
     * buy_type is 2 when the ticket code is empty and 1 otherwise. Each order has one goods line,
     * and its creation time changes with state, which must be a single digit.
     */
    private Map<String, Object> order(int user, int shop, int state, String ticket, String goods) {
        return db().insert("orders", Db.row("user_id", user, "store_id", shop, "state", state, "buy_type", ticket.isEmpty() ? 2 : 1,
                "use_ticket", ticket, "goods", Arrays.asList(Db.row("goods_id", 1, "goods_name", goods, "price", 20, "num", 1)),
                "creation_time", "2024-05-0" + state + " 12:00:00"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ticketsListTheirCodesAndState() {
        int me = Db.num(logIn("小明", "13800000001").get("id"));
        int shop = Db.num(db().insert("shops", Db.row("store_name", "老街火锅", "state", 1)).get("id"));
        Map<String, Object> used = order(me, shop, 5, "88120001", "双人套餐");
        order(me, shop, 2, "88120002", "招牌锅底");
        order(me, shop, 3, "", "外送锅底");
        order(me + 1, shop, 2, "99990000", "别人的");

        TicketActivity activity = Robolectric.buildActivity(TicketActivity.class).setup().get();
        ListView lv = (ListView) ((ViewGroup) activity.findViewById(R.id.lv_order)).getChildAt(1);
        // Four orders give only two rows, because the order without a code and the other user's
        // order are left out. The header rows are subtracted from the count.
        waitFor(() -> lv.getCount() - lv.getHeaderViewsCount() == 2);
        // Positions start after the header, so the unused state-2 ticket comes first and the used
        // state-5 one second.
        View unused = lv.getAdapter().getView(1, null, lv), usedRow = lv.getAdapter().getView(2, null, lv);
        assertEquals("券码：88120002", text(unused, R.id.tv_code));
        assertEquals("未使用", text(unused, R.id.tv_state));
        assertEquals("商品：招牌锅底", text(unused, R.id.tv_goods_name));
        assertEquals("老街火锅", text(usedRow, R.id.tv_store_name));
        assertEquals("已使用", text(usedRow, R.id.tv_state));
        waitFor(() -> Db.num(used.get("ticket_read")) == 1);
    }
}
