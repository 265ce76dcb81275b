/*
 * Checks ticket verification from the store side. Orders are seeded directly in the orders table
 * with a ticket code and a state, then codes are typed into the verify screen. A valid code must
 * move the order to state 5, stamp a use time, show a success dialog and list the used ticket;
 * used, other-store, unavailable and unknown codes must each give their own toast and leave the
 * data as it was.
 */
package jalnolix.com.nahaor.ui.store.verify_ticket;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.store_manager.StoreForms;

import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The store verifies a customer's ticket (the code of a paid in-store order) from its dashboard. */
public class VerifyTicketTest extends StoreForms {

    /**
     * Inserts one order of a single 99 item for the given store and buyer, with the code as its
     * ticket and the given state; the code is appended to order_no so each seeded order gets its
     * own number, and the far expiry leaves state and store to decide the outcome.
     */
    private Map<String, Object> paidOrder(Object storeId, Map<String, Object> buyer, String code, int state) {
        return db().insert("orders", Db.row("order_no", "S20310101" + code, "user_id", buyer.get("id"), "store_id", storeId,
                "goods", Arrays.asList(Db.row("goods_id", 1, "goods_name", "双人套餐", "price", 99, "num", 1)), "goods_count", 1,
                "order_money", 99, "pay_money", 99, "buy_type", 1, "name", "", "phone", "", "state", state, "use_ticket", code,
                "creation_time", "2031-01-01 10:00:00", "expiration_time", "2099-01-31 10:00:00"));
    }

    @Test
    public void verifiesACodeAndListsTheUsedTicket() {
        Map<String, Object> buyer = db().insert("users", Db.row("name", "小明", "phone", "13800000001"));
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        // State 2 is the verifiable case; the assertions below expect it to become 5 once the code
        // is accepted.
        Map<String, Object> order = paidOrder(shop.get("id"), buyer, "805316", 2);

        VerifyTicketActivity verify = open(dashboard(backend()).get(), R.id.llt_store_quan, VerifyTicketActivity.class).get();
        type(verify, R.id.et_ticket_id, "805316");
        verify.findViewById(R.id.tv_verify).performClick();
        View list = verify.findViewById(R.id.lv);
        // The list row appears only after the verify answer, so it is waited for before the user,
        // goods and dialog checks.
        waitFor(() -> rows(list, R.id.tv_ticket).equals(Arrays.asList("券号：805316")));
        assertEquals(Arrays.asList("用户：小明"), rows(list, R.id.tv_user));
        assertEquals(Arrays.asList("商品：双人套餐"), rows(list, R.id.tv_name));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("验证成功", ((TextView) done.findViewById(R.id.tv_text)).getText().toString());
        // This reads the map returned by insert, so it expects the verify to update that stored
        // row in place.
        assertEquals(5, order.get("state"));
        assertTrue(!Db.text(order.get("use_time")).isEmpty());
    }

    @Test
    public void refusesAUsedTicketAnotherStoresAndAnUnknownCode() {
        Map<String, Object> buyer = db().insert("users", Db.row("name", "小明", "phone", "13800000001"));
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        // The three seeded orders are the refusal cases: state 5 is the already used one, state 1
        // the unavailable one, and store 9999 the other store's one.
        paidOrder(shop.get("id"), buyer, "111111", 5);
        paidOrder(shop.get("id"), buyer, "333333", 1);
        Map<String, Object> other = paidOrder(9999, buyer, "222222", 2);
        // Opened straight from an intent, with the store id passed as the store_id extra instead
        // of coming from the dashboard.
        VerifyTicketActivity verify = start(VerifyTicketActivity.class, new Intent(RuntimeEnvironment.getApplication(), VerifyTicketActivity.class)
                .putExtra("store_id", Db.num(shop.get("id")))).get();
        // Each pair is the code to type and the toast it must produce; 999999 matches no seeded
        // order.
        String[][] cases = {{"111111", "该使用券已使用"}, {"222222", "该使用券不属于本店"}, {"333333", "该使用券不可用"},
                {"999999", "使用券不存在"}};
        for (String[] c : cases) {
            type(verify, R.id.et_ticket_id, c[0]);
            verify.findViewById(R.id.tv_verify).performClick();
            // The same screen is reused for every case, and each toast is waited for before the
            // next code is typed.
            waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // The other store's order keeps state 2, so a refused code leaves its order as it was.
        assertEquals(2, other.get("state"));
        // The list holds the already used 111111 ticket and nothing from the refused codes.
        assertEquals(Arrays.asList("券号：111111"), rows(verify.findViewById(R.id.lv), R.id.tv_ticket));
    }
}
