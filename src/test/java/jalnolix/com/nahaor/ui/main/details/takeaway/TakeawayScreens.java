package jalnolix.com.nahaor.ui.main.details.takeaway;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the takeaway job tests share: the stand-in rows they put there and the ways they read and touch the screens. */
abstract class TakeawayScreens extends AppTest {
    /** The seeded takeaway shop 快乐快餐 (外卖, 洪山区, 起送 20, 配送费 3, sales 300). */
    static final int SHOP = 3;

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen with the intent its caller sends; it is destroyed after the test (off the EventBus). */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    /** The user goes to another screen and comes back to this one (it is paused, stopped, restarted and resumed). */
    void leaveAndComeBack(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) controller.pause().stop().restart().start().resume();
        }
    }

    /** The activity a screen started last (its intent as the started screen gets it), or null. */
    static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : delivered(intent);
    }

    Map<String, Object> food(String name, double price, String specs, Object category) {
        return db().insert("goods", Db.row("store_id", SHOP, "name", name, "price", price, "original_price", price + 2,
                "img", "img/food.png", "is_take_away", 1, "take_away_classify", category, "specification", specs, "sort", 0,
                "detail_img", "img/food_1.png", "goods_info", name + "介绍", "buy_notice", "当天有效"));
    }

    Map<String, Object> defaultAddress(Map<String, Object> user) {
        return db().insert("addresses", Db.row("user_id", user.get("id"), "name", "王小明", "phone", "13800000001",
                "site", "湖北省武汉市洪山区", "address", "珞喻路100号", "lat", 30.5049, "lon", 114.3426, "is_default", 1));
    }

    /** A takeaway order of the user at the seeded shop: one line of 牛肉面(大份) x2 at 12.5, fee 3. */
    Map<String, Object> order(Map<String, Object> user, int status) {
        Map<String, Object> order = db().insert("takeaway_orders", Db.row("user_id", user.get("id"), "store_id", SHOP,
                "goods", new ArrayList<>(Arrays.asList(Db.row("goods_id", 1, "goods_name", "牛肉面", "goods_img", "img/food.png",
                        "prevailing_price", "12.5", "num", 2, "specification", "大份"))), "goodsTotal", 2, "goods_money", 25.0,
                "distribution_money", 3.0, "pay_money", 28.0, "consignee_id", 1, "name", "王小明", "phone", "13800000001",
                "site", "湖北省武汉市洪山区珞喻路100号", "message", "不要辣", "recommend_id", "", "status", status,
                "payment_method", 0, "is_read", 0, "is_evaluate", 0, "creation_time", "2024-05-01 12:00:00",
                "receiving_time", status > 1 ? "2024-05-01 12:05:00" : "", "distribution_time", "", "service_time", "",
                "refund_time", "", "accomplish_time", ""));
        order.put("order_no", "T20240501120000" + order.get("id"));
        return order;
    }

    /** The user taps view (ButterKnife's click debounce is let go through the main looper after it). */
    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The user taps + on a food row of a shop page and picks one specification in the dialog. */
    static void addSpec(AdapterView<?> foods, int row, String spec) {
        click(((ListAdapter) foods.getAdapter()).getView(row, null, foods).findViewById(R.id.iv_add));
        pickSpec(spec);
    }

    /** The user picks one specification in the open specification dialog and confirms. */
    static void pickSpec(String spec) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (TextView tag : all(dialog.findViewById(R.id.id_flowlayout), TextView.class)) {
            if (tag.getText().toString().equals(spec)) click(tag);
        }
        click(dialog.findViewById(R.id.tv_sure));
    }

    /** An intent as the next screen gets it: through a parcel, so its Serializable extras are copies. */
    static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(TakeawayScreens.class.getClassLoader());
        return copy;
    }

    /** The text of view id in each row of a list, as its adapter draws the rows. */
    static List<String> rows(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView text = row == null ? null : (TextView) row.findViewById(id);
            if (text != null) out.add(text.getText().toString());
        }
        return out;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the screen out as the device would, so lists hold their rows as views. */
    static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    /** A finger drag over a view: down, then 400 px up (load more) or down (refresh), then release. */
    static void drag(View view, boolean up) {
        long t = SystemClock.uptimeMillis();
        float x = 100, y = up ? 500 : 100, d = up ? -1 : 1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + d * 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + d * 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + d * 400, 0));
    }

    /** Every view of a type under root, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }
}
