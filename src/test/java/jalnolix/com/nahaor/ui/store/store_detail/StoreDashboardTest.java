/*
 * Holds the dashboard test and the helpers the store settings tests share. openShop seeds an open
 * shop. myStoreRow goes from the main screen's me tab to whatever screen the shop's state calls
 * for, and dashboard builds that screen as the store dashboard. open follows a tap to the next
 * screen, back replays a return, and served counts handled requests by path. Screens load over the
 * network, so the helpers wait on visible results.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.Backend;
import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.MainActivity;
import jalnolix.com.nahaor.ui.store.order.common.MyStoreOrderActivity;
import jalnolix.com.nahaor.ui.store.store_manager.common.StoreGoodsManagerActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The store dashboard as the me tab's "my store" row opens it; its helpers serve the settings' tests. */
public class StoreDashboardTest extends AppTest {

    /** An open (state 1) shop of the owner's. */
    public static Map<String, Object> openShop(Db db, Map<String, Object> owner, String classify) {
        // Sets each field the dashboard test reads. The start and end times give the 09:00-22:00
        // hours that BusinessHoursTest expects.
        return db.insert("shops", Db.row("store_name", "湖畔小馆", "classify", classify, "labels", "火锅", "store_logo", "",
                "city", "武汉市", "area", "洪山区", "address", "珞喻路1号", "phone", "", "user_id", owner.get("id"),
                "state", 1, "reject", "", "buy_type", "1", "describe", "老字号", "discounts", 10, "recommend_rate", 5,
                "deadline", 30, "start_time", "09:00", "end_time", "22:00", "business_state", 1, "sales", 0));
    }

    /** Taps the me tab's "my store" row once the store's state has landed; answers the screen it starts. */
    public static Intent myStoreRow(Backend backend) {
        // Taken before MainActivity exists, so the wait below needs a storeType request made by
        // this screen, not one left from an earlier call.
        int asked = served(backend, "/api/mine/storeType");
        // Position 4 of the bottom bar is the me tab, and opening it asks the server for the
        // store's state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AdapterView<?>) main.findViewById(R.id.home_bottom)).performItemClick(null, 4, 4);
        waitFor(() -> served(backend, "/api/mine/storeType") > asked);
        // Lets the answer to that request be applied before the row is tapped, since the row's
        // target depends on it.
        settle();
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_me).getView().findViewById(R.id.layout_shop).performClick();
        // The started intent is returned unlaunched, so callers check its class and build the
        // screen themselves.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The dashboard that "my store" opens for an open store, once it shows the store. */
    public static ActivityController<MyStoreDetailActivity> dashboard(Backend backend) {
        Intent intent = myStoreRow(backend);
        assertEquals(MyStoreDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MyStoreDetailActivity> dashboard = Robolectric.buildActivity(MyStoreDetailActivity.class, intent).setup();
        // Details arrive after setup; an empty store name means they have not arrived yet.
        waitFor(() -> !text(dashboard.get(), R.id.tv_store_name).isEmpty());
        return dashboard;
    }

    /** Taps a view and opens the screen it starts. */
    public static <T extends Activity> ActivityController<T> open(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once if the tap started a different screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Back on a screen after the one above it closed: it resumes (and reloads). */
    public static void back(ActivityController<?> screen) {
        // Pausing and then resuming replays what the activity goes through when the screen above
        // it closes.
        screen.pause().resume();
    }

    public static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** How many requests the stand-in has served on this path. */
    public static int served(Backend backend, String path) {
        // Counts under the log's lock. Any line containing the path counts, so a path that is a
        // prefix of another matches both.
        synchronized (backend.log) {
            int n = 0;
            for (String line : backend.log) if (line.contains(path)) n++;
            return n;
        }
    }

    @Test
    public void showsTheStoreWithItsCountsAndOpensItsEntries() {
        Map<String, Object> me = logIn("店主", "13800000003");
        Object id = openShop(db(), me, "美食").get("id");
        // Three orders with different states and read flags; the dashboard is expected to show 1
        // for them.
        db().insert("orders", Db.row("store_id", id, "state", 2, "store_read", 0));
        db().insert("orders", Db.row("store_id", id, "state", 3, "store_read", 1));
        db().insert("orders", Db.row("store_id", id, "state", 5, "store_read", 0));
        // Two of these three comments have no reply, and the comment count expected below is 2.
        db().insert("comments", Db.row("store_id", id, "comment_content", "好吃", "reply_content", ""));
        db().insert("comments", Db.row("store_id", id, "comment_content", "不错", "reply_content", ""));
        db().insert("comments", Db.row("store_id", id, "comment_content", "一般", "reply_content", "谢谢"));
        db().insert("store_phones", Db.row("store_id", id, "name", "前台", "phone", "13900000001", "is_default", 0));
        // The default phone, which the phone row is expected to show.
        db().insert("store_phones", Db.row("store_id", id, "name", "老板", "phone", "13900000002", "is_default", 1));

        MyStoreDetailActivity store = dashboard(backend()).get();
        // The phones load apart from the other details, hence the separate wait.
        waitFor(() -> "13900000002".equals(text(store, R.id.tv_phone)));
        assertEquals("湖畔小馆", text(store, R.id.tv_name));
        assertEquals("武汉市洪山区珞喻路1号", text(store, R.id.tv_location));
        assertEquals("老字号", text(store, R.id.extv_des));
        assertEquals("未上传", text(store, R.id.tv_logo));
        assertEquals("美食 火锅", text(store, R.id.tv_categories));
        // recommend_rate 5, discounts 10, buy_type "1" and deadline 30 from openShop appear on
        // these rows.
        assertEquals("订单金额5%", text(store, R.id.tv_share_gift));
        assertEquals("10%", text(store, R.id.tv_discont));
        assertEquals("线上团购", text(store, R.id.tv_buy_type));
        assertEquals("30天", text(store, R.id.tv_));
        assertEquals("1", text(store, R.id.tv_order_num));
        assertEquals("2", text(store, R.id.tv_comment_num));
        assertEquals(View.VISIBLE, store.findViewById(R.id.tv_comment_num).getVisibility());
        // The takeaway settings and orders stay hidden for a shop whose classify is not takeaway.
        assertEquals(View.GONE, store.findViewById(R.id.llt_takeaway_params).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.rlt_takeaway_order).getVisibility());

        store.findViewById(R.id.llt_store_manager).performClick();
        Intent goods = shadowOf(store).getNextStartedActivity();
        assertEquals(StoreGoodsManagerActivity.class.getName(), goods.getComponent().getClassName());
        // The store id reaches the goods and orders screens as an int extra; Db.num turns the row
        // id into that int.
        assertEquals(Db.num(id), goods.getIntExtra("store_id", 0));
        store.findViewById(R.id.rlt_order).performClick();
        Intent orders = shadowOf(store).getNextStartedActivity();
        assertEquals(MyStoreOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(Db.num(id), orders.getIntExtra("store_id", 0));
    }
}
