/*
 * Drives a rejected owner through reapplying. A shop row in state 4 with a reject reason makes the
 * "my store" row open the rejection page, which shows that reason, and its retry button starts the
 * open-store flow. Finishing that flow must update the same row. The map returned by insert is
 * read again afterwards, so the assertions see what the server wrote into it.
 */
package jalnolix.com.nahaor.ui.store.register;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A rejected application shows its reason, and applying again puts the same store back under review. */
public class ReapplyTest extends AppTest {

    @Test
    public void showsTheReasonAndReappliesForTheSameStore() throws Exception {
        Map<String, Object> me = logIn("店主", "13800000003");
        // The industry the reapplication picks. The shop starts under another classify and other
        // labels, so the later asserts prove they were replaced.
        db().insert("industries", Db.row("name", "丽人", "img", "img/beauty.png", "labels", "美甲,美发"));
        Map<String, Object> shop = db().insert("shops", Db.row("store_name", "美甲小铺", "classify", "美食", "labels", "小吃",
                "user_id", me.get("id"), "state", 4, "reject", "营业执照不清晰"));

        Intent rejected = StoreDashboardTest.myStoreRow(backend());
        assertEquals(BohuiResultActivity.class.getName(), rejected.getComponent().getClassName());
        BohuiResultActivity page = Robolectric.buildActivity(BohuiResultActivity.class, rejected).setup().get();
        assertEquals("营业执照不清晰", StoreDashboardTest.text(page, R.id.tv_content));
        page.findViewById(R.id.tv_again).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(OpenStoreActivity.class.getName(), open.getComponent().getClassName());

        OpenStepThirdActivity third = OpenStoreTest.apply(open, "指尖美甲");
        // The third step finishes only after its submit is answered, so the row checks wait for
        // that.
        waitFor(third::isFinishing);
        assertEquals(RegisterResultActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        // One row for this user means reapplying updated the rejected store rather than inserting
        // a second.
        assertEquals(1, db().where("shops", r -> Db.eq(r.get("user_id"), me.get("id"))).size());
        assertEquals(3, shop.get("state"));
        // The reject reason is cleared to the empty string once the store is back under review.
        assertEquals("", shop.get("reject"));
        assertEquals("指尖美甲", shop.get("store_name"));
        assertEquals("丽人", shop.get("classify"));
        OpenStoreTest.assertPicture(OpenStoreTest.LICENCE, shop.get("business_license"));
    }
}
