/*
 * Opens a shop page the way a shop row does, through PageDetailUtils.enterDetail with a category
 * label and the shop id. It then checks what the page loads: the name, location, tags and goods
 * rows. It also checks where its entries lead: the picture viewer, the comment list and the map.
 * Each entry is clicked in turn and the intent it started is taken from the page's shadow, so
 * every check reads the intent of the click just before it.
 */
package jalnolix.com.nahaor.ui.main.details.BusinessDetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ShopTest;
import jalnolix.com.nahaor.ui.main.city.MapStoreActivity;
import jalnolix.com.nahaor.ui.main.comment.CommentListActivity;
import jalnolix.com.nahaor.ui.main.common.ViewPagerActivity;
import jalnolix.com.nahaor.ui.store.utils.PageDetailUtils;

import static jalnolix.com.nahaor.ui.main.BrowseUi.layOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A shop row opens the shop's page: its info, goods, pictures, comments and map. */
public class ShopDetailTest extends ShopTest {

    @Test
    public void shopRowOpensThePageWithInfoGoodsAndEntries() {
        shop(50, 0, "1,2");
        goods(501, 50, "鱼头", 58, 10);
        goods(502, 50, "藕汤", 28, 10);
        // A plain Activity is the caller, so the intent that enterDetail starts can be read from
        // its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PageDetailUtils.enterDetail(home, "美食", 50);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), open.getComponent().getClassName());

        BusinessDetailActivity page = Robolectric.buildActivity(BusinessDetailActivity.class, open).setup().get();
        ListView goods = page.findViewById(R.id.lv_store_goods);
        // The shop info and the goods list load separately, so the test waits for both before
        // asserting.
        waitFor(() -> text(page, R.id.tv_name).length() > 0 && goods.getAdapter().getCount() == 2);
        assertEquals("湖畔小馆", text(page, R.id.tv_name));
        assertEquals("珞喻路100号", text(page, R.id.tv_location));
        assertEquals("到店买单优惠10%", text(page, R.id.tv_des_mai));
        assertEquals("36个", text(page, R.id.tv_des_tuan));
        // layOut gives the tag views real sizes. Equal heights for two tags then show the tag row
        // does not wrap.
        layOut(page.findViewById(R.id.tv_des_song));
        assertEquals("the tags keep to one row", page.findViewById(R.id.tv_des_mai).getHeight(),
                page.findViewById(R.id.tv_des_song).getHeight());
        // The delivery-support row shows because shop 50 offers buy type 2.
        assertEquals(View.VISIBLE, page.findViewById(R.id.llt_support_ps).getVisibility());
        View row = row(goods, 1);
        assertEquals("藕汤", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The price reads "现价 : ￥" followed by the whole number 28, with no decimals.
        assertEquals("现价 : ￥28", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());

        page.findViewById(R.id.iv_iamge).performClick();
        Intent pictures = shadowOf(page).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), pictures.getComponent().getClassName());
        // The picture list's first entry is the shop image as a full URL.
        assertEquals("http://app.store-media.example/img/lake.png",
                ((ArrayList<?>) pictures.getSerializableExtra("list")).get(0));

        page.findViewById(R.id.llt_comment).performClick();
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        // The shop id travels under SID, the extra CommentListActivity is opened with in its own
        // test.
        assertEquals(50, comments.getIntExtra("SID", 0));

        page.findViewById(R.id.tv_location).performClick();
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(MapStoreActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(30.5049, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals("武汉市洪山区", map.getStringExtra("site"));
    }
}
