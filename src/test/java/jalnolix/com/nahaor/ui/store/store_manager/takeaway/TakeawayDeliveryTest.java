/*
 * Sets a takeaway shop's minimum order price, then turns on platform delivery with a fee, both
 * from the dashboard. It checks the shop row after each save and the dashboard text after the
 * dashboard resumes. Delivery starts as 关闭 and should read 已开启 once the distribution flag is 1.
 */
package jalnolix.com.nahaor.ui.store.store_manager.takeaway;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.store_detail.MyStoreDetailActivity;
import jalnolix.com.nahaor.ui.store.store_manager.StoreForms;

import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static org.junit.Assert.assertEquals;

/** A takeaway shop's minimum order price and the platform delivery with its fee, from the dashboard. */
public class TakeawayDeliveryTest extends StoreForms {

    @Test
    public void setsTheMinimumPriceAndTurnsOnPlatformDelivery() {
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "外卖");
        ActivityController<MyStoreDetailActivity> store = dashboard(backend());
        // A new takeaway shop starts with platform delivery off.
        assertEquals("关闭", text(store.get(), R.id.tv_support_jalnolix));

        TakeawayMinPriceActivity min = open(store.get(), R.id.llt_min_price, TakeawayMinPriceActivity.class).get();
        type(min, R.id.et_name, "20");
        min.findViewById(R.id.tv_add).performClick();
        waitFor(min::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The typed price 20 is stored as the double 20.0.
        assertEquals(20.0, shop.get("send_price"));

        SupportJalnolixSendActivity send = open(store.get(), R.id.llt_support_jalnolix, SupportJalnolixSendActivity.class).get();
        // The open option is chosen before the fee is typed and submitted.
        send.findViewById(R.id.llt_open).performClick();
        type(send, R.id.et_price, "5");
        send.findViewById(R.id.tv_submit).performClick();
        waitFor(send::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Saving sets the distribution flag to 1 and stores the fee as 5.0.
        assertEquals(1, shop.get("distribution"));
        assertEquals(5.0, shop.get("delivery_fee"));

        back(store);
        waitFor(() -> "已开启".equals(text(store.get(), R.id.tv_support_jalnolix)));
        // The dashboard shows the minimum price in yuan, as 20元.
        assertEquals("20元", text(store.get(), R.id.tv__min_price));
    }
}
