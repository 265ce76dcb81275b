/*
 * Checks which page the "my store" row opens for each shop state: 3 opens the review result page
 * and 2 the frozen page, whose back button finishes it. Pages are checked by searching all their
 * text views for an expected line, so the test does not depend on those views' ids.
 */
package jalnolix.com.nahaor.ui.store.register;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** "My store" follows the store's state in the stand-in; here the pages of a store under review and a frozen one. */
public class StoreStateTest extends AppTest {

    @Test
    public void anApplicationUnderReviewAndAFrozenStoreShowWhereTheyStand() {
        Map<String, Object> me = logIn("店主", "13800000003");
        // An empty reject reason, as for a store under review.
        Map<String, Object> shop = db().insert("shops", Db.row("store_name", "湖畔小馆", "user_id", me.get("id"), "state", 3, "reject", ""));

        Intent review = StoreDashboardTest.myStoreRow(backend());
        assertEquals(RegisterResultActivity.class.getName(), review.getComponent().getClassName());
        RegisterResultActivity waiting = Robolectric.buildActivity(RegisterResultActivity.class, review).setup().get();
        assertTrue(texts(waiting.findViewById(android.R.id.content)).contains("您的开店申请正在审核中，请耐心等待。"));

        // Editing the row in place is enough, because myStoreRow asks the server for the state
        // again each time.
        shop.put("state", 2);
        Intent frozen = StoreDashboardTest.myStoreRow(backend());
        assertEquals(FrozenStoreActivity.class.getName(), frozen.getComponent().getClassName());
        FrozenStoreActivity page = Robolectric.buildActivity(FrozenStoreActivity.class, frozen).setup().get();
        assertTrue(texts(page.findViewById(android.R.id.content)).contains("店铺已被冻结"));
        page.findViewById(R.id.tv_back).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Walks the tree depth first and collects the text of every TextView, subclasses such as
     * buttons included, in layout order. A view that is neither a TextView nor a group adds
     * nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
