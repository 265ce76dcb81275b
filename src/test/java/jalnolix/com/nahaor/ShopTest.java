package jalnolix.com.nahaor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.OrderStepOneActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of the shop-page tests: the shops, goods and addresses they put into the stand-in, and the shop page's steps. */
public abstract class ShopTest extends AppTest {

    /** An open shop in 武汉市洪山区 selling in store ("1"), by delivery ("2") or both ("1,2"); buyType may be null. */
    protected Map<String, Object> shop(int id, int ownerId, String buyType) {
        return db().insert("shops", Db.row("id", id, "store_name", "湖畔小馆", "classify", "美食", "labels", "小吃",
                "store_logo", "img/lake.png", "city", "武汉市", "area", "洪山区", "address", "珞喻路100号",
                "lat", 30.5049, "lon", 114.3426, "phone", "02788880000", "sales", 36, "state", 1, "user_id", ownerId,
                "buy_type", buyType, "describe", "湖边的小馆子", "discounts", 10, "recommend_rate", 5));
    }

    protected Map<String, Object> goods(int id, int storeId, String name, double price, int stock) {
        return db().insert("goods", Db.row("id", id, "store_id", storeId, "name", name, "price", price,
                "original_price", price + 10, "img", "img/goods_" + id + ".png", "stock", stock, "sales", 0,
                "detail_img", "img/goods_" + id + "_a.png,img/goods_" + id + "_b.png",
                "goods_info", name + "，每日现做", "buy_notice", "到店出示订单号"));
    }

    protected Map<String, Object> address(Object userId, String name, String area, String street, int isDefault) {
        return db().insert("addresses", Db.row("user_id", userId, "name", name, "phone", "13900000001",
                "site", "湖北省武汉市" + area, "address", street, "lat", 30.55, "lon", 114.31, "is_default", isDefault));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A list row as the list shows it (made by the list's adapter). */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    /** The shop's page as a shop row opens it (extra SID), once its info and goods have come. */
    protected BusinessDetailActivity openShop(int sid) {
        BusinessDetailActivity shop = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("SID", sid)).setup().get();
        ListView goods = shop.findViewById(R.id.lv_store_goods);
        waitFor(() -> text(shop, R.id.tv_name).length() > 0
                && db().where("goods", g -> Db.eq(g.get("store_id"), sid)).size() == goods.getAdapter().getCount());
        return shop;
    }

    /** Taps + on the given goods rows of the shop page, then its checkout button: the order screen it opens. */
    protected static OrderStepOneActivity checkout(BusinessDetailActivity shop, int... rows) {
        ListView goods = shop.findViewById(R.id.lv_store_goods);
        for (int r : rows) row(goods, r).findViewById(R.id.iv_add).performClick();
        shop.findViewById(R.id.tv_buy).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(OrderStepOneActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OrderStepOneActivity.class, next).setup().get();
    }

    /** Places the order on the order screen: the next screen it opens (the pay screen). */
    protected static Intent placeOrder(OrderStepOneActivity order) {
        order.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        return shadowOf(order).getNextStartedActivity();
    }
}
