/*
 * Checks a takeaway shop's page: the foods listed by category, a cart keyed by food and
 * specification, and the food's own page sharing that cart with the shop page. Each cart change
 * made on the food page shows at once on the shop page still open beneath it. A second test checks
 * that an empty cart, or one under the shop's minimum order price, does not go to checkout.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;

import static jalnolix.com.nahaor.ui.main.BrowseUi.tapPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A takeaway shop's page with its foods by category, a cart by specification, and a food's own page. */
public class TakeawayShopPageTest extends TakeawayScreens {

    /**
     * Opens the seeded shop; callers wait for its foods and title, which load asynchronously.
     */
    private TakeAwayDetailActivity openShop() {
        // as a takeaway row of the shop list (or a category list) sends it
        return open(TakeAwayDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TakeAwayDetailActivity.class).putExtra("SID", SHOP));
    }

    @Test
    public void shopPageBuildsACartBySpecificationAlsoFromTheFoodsPage() {
        Map<String, Object> mains = db().insert("food_categories", Db.row("store_id", SHOP, "name", "主食", "sort", 1));
        Map<String, Object> drinks = db().insert("food_categories", Db.row("store_id", SHOP, "name", "饮品", "sort", 2));
        // Two detail images give the food page a second picture at position 1.
        food("牛肉面", 12.5, "大份,小份", mains.get("id")).put("detail_img", "img/food_1.png,img/food_2.png");
        food("可乐", 3, "", drinks.get("id"));

        TakeAwayDetailActivity shop = openShop();
        ListView foods = shop.findViewById(R.id.lv_store_goods);
        waitFor(() -> rows(foods, R.id.tv_name).size() == 2 && text(shop, R.id.tv_title).equals("快乐快餐"));
        assertEquals("20元起送", text(shop, R.id.tv_send_price));
        assertEquals("300", text(shop, R.id.tv_xs_num));
        ListView types = shop.findViewById(R.id.lv_food_type);
        // 全部 comes first, then the categories in their sort order.
        assertEquals(Arrays.asList("全部", "主食", "饮品"), rows(types, R.id.tv_name));
        // Picking 饮品 leaves only its food; 全部 then brings both back with the noodles first, which
        // addSpec's row 0 relies on.
        types.performItemClick(null, 2, 2);
        assertEquals(Collections.singletonList("可乐"), rows(foods, R.id.tv_name));
        types.performItemClick(null, 0, 0);

        // each specification is its own cart line at the food's price
        addSpec(foods, 0, "大份");
        addSpec(foods, 0, "大份");
        addSpec(foods, 0, "小份");
        ListView cart = shop.findViewById(R.id.lv_select_goods);
        // Two 大份 picks share one line with count 2, while 小份 gets its own line; the expected order
        // puts 小份 first.
        assertEquals(Arrays.asList("牛肉面(小份)", "牛肉面(大份)"), rows(cart, R.id.tv_name));
        assertEquals(Arrays.asList("1", "2"), rows(cart, R.id.tv_num));
        assertEquals("3", text(shop, R.id.tv_num_marked));
        // Three portions at 12.5 each make 37.5; the badge counts portions, not lines.
        assertEquals("37.5", text(shop, R.id.tv_num_price));

        // the food's own page, and its cart changes reaching the shop page
        foods.performItemClick(null, 0, 0);
        FoodsDetailActivity page = open(FoodsDetailActivity.class, next(shop));
        assertEquals("牛肉面", text(page, R.id.tv_title));
        // The food page starts with this food's three portions already in the cart.
        assertEquals("3", text(page, R.id.tv_goods_num));
        waitFor(() -> text(page, R.id.tv_desc).equals("牛肉面介绍"));
        tapPicture(page.getWindow().getDecorView(), "http://app.takeaway.example/img/food_2.png");
        assertEquals(1, next(page).getIntExtra("position", -1));
        // Reducing removes the 小份 line and leaves two 大份, so both pages show 25.0.
        click(page.findViewById(R.id.iv_reduce));
        assertEquals("2", text(page, R.id.tv_goods_num));
        assertEquals("25.0", text(page, R.id.tv_num_price));
        assertEquals(Collections.singletonList("牛肉面(大份)"), rows(cart, R.id.tv_name));
        assertEquals("25.0", text(shop, R.id.tv_num_price));
        click(page.findViewById(R.id.iv_add));
        pickSpec("小份");
        assertEquals("3", text(page, R.id.tv_goods_num));
        assertEquals("3", text(shop, R.id.tv_num_marked));
        assertEquals("37.5", text(shop, R.id.tv_num_price));
        // Deleting empties the cart: both totals go to 0.0, the badge is hidden and no lines
        // remain.
        click(page.findViewById(R.id.iv_delete));
        assertEquals("0.0", text(page, R.id.tv_num_price));
        assertEquals("0.0", text(shop, R.id.tv_num_price));
        assertEquals(View.GONE, shop.findViewById(R.id.tv_num_marked).getVisibility());
        assertEquals(Collections.emptyList(), rows(cart, R.id.tv_name));
    }

    /**
     * The seeded shop's minimum order price is 20 yuan.
     */
    @Test
    public void aCartUnderTheMinimumPriceIsNotCheckedOut() {
        logIn("王小明", "13800000001");
        food("可乐", 3, "", 0);
        TakeAwayDetailActivity shop = openShop();
        ListView foods = shop.findViewById(R.id.lv_store_goods);
        waitFor(() -> rows(foods, R.id.tv_name).size() == 1 && text(shop, R.id.tv_title).equals("快乐快餐"));

        // An empty cart gives a toast instead of checkout.
        click(shop.findViewById(R.id.tv_buy));
        assertEquals("未选择任何商品", ShadowToast.getTextOfLatestToast());
        // The drink has no specifications, so the empty name matches no tag and the dialog is only
        // confirmed.
        addSpec(foods, 0, "");
        addSpec(foods, 0, "");
        // Two drinks at 3 make 6.0, under the 20-yuan minimum, so buying only shows a toast and
        // starts no screen.
        assertEquals("6.0", text(shop, R.id.tv_num_price));
        click(shop.findViewById(R.id.tv_buy));
        assertEquals("未达到起送价格！", ShadowToast.getTextOfLatestToast());
        assertNull(next(shop));
    }
}
