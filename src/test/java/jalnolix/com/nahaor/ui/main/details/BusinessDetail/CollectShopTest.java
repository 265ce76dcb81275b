/*
 * Checks the collect toggle on a shop page. A logged-in tap adds one collections row for that user
 * and shop and switches the icon. A newly opened page reads the collected state back, and a tap
 * there removes the row. A guest's tap goes to login and writes nothing.
 */
package jalnolix.com.nahaor.ui.main.details.BusinessDetail;

import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ShopTest;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collect and uncollect a shop from its page. */
public class CollectShopTest extends ShopTest {

    /**
     * Returns the resource id the collect icon's drawable was created from, so tests compare ids
     * rather than images.
     */
    private static int icon(BusinessDetailActivity page) {
        return shadowOf(((ImageView) page.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void collectThenUncollect() {
        Map<String, Object> me = logIn("小林", "13800000011");
        shop(50, 0, "1");
        BusinessDetailActivity page = openShop(50);
        // Lets the page's start-up loading finish before the first click.
        settle();

        page.findViewById(R.id.llt_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_collect, icon(page));
        assertEquals(1, db().where("collections", r -> Db.eq(r.get("user_id"), me.get("id"))
                && Db.eq(r.get("store_id"), 50)).size());

        // A fresh page must learn the collected state from the backend, so the test waits for the
        // collected icon before uncollecting.
        BusinessDetailActivity again = openShop(50);
        waitFor(() -> icon(again) == R.drawable.icon_collect);
        again.findViewById(R.id.llt_collect).performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_collect_un, icon(again));
        assertTrue(db().table("collections").isEmpty());
    }

    @Test
    public void collectingAsksAGuestToLogIn() {
        shop(50, 0, "1");
        BusinessDetailActivity page = openShop(50);
        page.findViewById(R.id.llt_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(db().table("collections").isEmpty());
    }
}
