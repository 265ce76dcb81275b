/*
 * Builds a cart on the shop page's goods list, then opens a goods item's page from a row. It
 * checks that both pages show and edit the same cart, so changes made on the item page appear on
 * the shop page. It also checks that the item's second picture opens the viewer at position 1.
 */
package jalnolix.com.nahaor.ui.main.details.BusinessDetail;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ShopTest;

import static android.os.Looper.getMainLooper;
import static jalnolix.com.nahaor.ui.main.BrowseUi.tapPicture;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A cart built on the shop page and on a goods item's page, the two agreeing. */
public class GoodsCartTest extends ShopTest {

    @Test
    public void cartCountsAgreeBetweenShopAndGoodsPage() {
        shop(50, 0, "1");
        goods(501, 50, "鱼头", 58, 10);
        goods(502, 50, "藕汤", 28, 10);
        BusinessDetailActivity shop = openShop(50);
        ListView goods = shop.findViewById(R.id.lv_store_goods);

        // Two fish at 58 and one soup at 28 give 3 items and 2 × 58 + 28 = 144.0.
        View fish = row(goods, 0);
        fish.findViewById(R.id.iv_add).performClick();
        fish.findViewById(R.id.iv_add).performClick();
        row(goods, 1).findViewById(R.id.iv_add).performClick();
        assertEquals("3", text(shop, R.id.tv_num_marked));
        assertEquals("144.0", text(shop, R.id.tv_num_price));

        // Tapping the row itself, not its add button, opens the item page.
        tapRow(goods, 0);
        GoodsDetailActivity item = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        waitFor(() -> text(item, R.id.tv_desc).equals("鱼头，每日现做"));
        assertEquals("鱼头", text(item, R.id.tv_title));
        // tv_goods_num is this item's own count (2), while tv_num_marked counts the whole cart
        // (3).
        assertEquals("2", text(item, R.id.tv_goods_num));
        assertEquals("3", text(item, R.id.tv_num_marked));
        // its second picture opens as the second in the viewer
        tapPicture(item.getWindow().getDecorView(), "http://app.shop.example/img/goods_501_b.png");
        assertEquals(1, shadowOf(item).getNextStartedActivity().getIntExtra("position", -1));

        item.findViewById(R.id.iv_add).performClick();
        // Idling the main looper lets the change made on the item page reach the shop page's
        // views.
        shadowOf(getMainLooper()).idle();
        assertEquals("4", text(item, R.id.tv_num_marked));
        assertEquals("4", text(shop, R.id.tv_num_marked));
        // One more fish gives 4 items and 144 + 58 = 202.0.
        assertEquals("202.0", text(shop, R.id.tv_num_price));

        // Delete empties the cart: both totals read 0.0 and the shop hides its count badge.
        item.findViewById(R.id.iv_delete).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("0.0", text(item, R.id.tv_num_price));
        assertEquals(View.GONE, shop.findViewById(R.id.tv_num_marked).getVisibility());
        assertEquals("0.0", text(shop, R.id.tv_num_price));
    }
}
