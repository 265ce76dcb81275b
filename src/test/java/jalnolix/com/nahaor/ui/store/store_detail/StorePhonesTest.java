/*
 * Drives the store's contact-phone screens with Robolectric against the test backend and checks
 * what the list shows, what the add and edit screens write, and how the store's own phone follows
 * the default contact. The first test seeds one default contact and adds a second through the add
 * screen. It then deletes the first from its edit screen and checks the table, the remaining
 * contact's default flag, the shop's phone and the dashboard text. The second test checks the add
 * screen's validation toasts and that no add request reaches the backend.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.back;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.open;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.served;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The store's contact phones: the list, adding one and deleting one. */
public class StorePhonesTest extends AppTest {

    /**
     * Asks the adapter for each position's row with no recycled view and joins its name and phone
     * texts with one space, e.g. "前台 13900000001", so the whole list can be compared, in order, to
     * one expected list.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_phone)).getText());
        }
        return out;
    }

    /**
     * Returns the drawable resource id the row's selection image was created from, read through
     * the Robolectric drawable shadow, so the checked and unchecked icons can be compared as plain
     * ints.
     */
    private static int icon(ListView list, int i) {
        ImageView view = list.getAdapter().getView(i, null, list).findViewById(R.id.iv_select);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsAddsAndDeletesPhones() {
        // The shop map is treated as the stored row: the phone assertion near the end only holds
        // if backend writes show up in it.
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        // One contact marked default is seeded before any screen opens, so the first load already
        // has a row.
        Map<String, Object> desk = db().insert("store_phones", Db.row("store_id", shop.get("id"), "name", "前台",
                "phone", "13900000001", "is_default", 1));
        // The shop's phone starts equal to its default contact, which is the state the delete step
        // later expects to move to the remaining contact.
        shop.put("phone", "13900000001");
        ActivityController<MyStoreDetailActivity> store = dashboard(backend());
        ActivityController<StorePhonesActivity> phones = open(store.get(), R.id.llt_phone, StorePhonesActivity.class);
        ListView list = phones.get().findViewById(R.id.lv_contacts);
        // Comparing the whole list also proves the load returned no extra rows.
        waitFor(() -> rows(list).equals(Arrays.asList("前台 13900000001")));

        AddStoreConstactActivity add = open(phones.get(), R.id.llt_add_contact, AddStoreConstactActivity.class).get();
        ((EditText) add.findViewById(R.id.et_name)).setText("老板");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000002");
        // The add is submitted only after both fields are filled; waiting until the screen is
        // finishing lets the request complete before the toast is read.
        add.findViewById(R.id.tv_add).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Resuming the phones screen, as after returning from the add screen, is expected to
        // reload the list with the new contact after the seeded one.
        back(phones);
        waitFor(() -> rows(list).equals(Arrays.asList("前台 13900000001", "老板 13900000002")));
        // the default contact carries the filled check
        assertEquals(R.drawable.icon_check, icon(list, 0));
        assertEquals(R.drawable.icon_un_check, icon(list, 1));

        // Clicking only records the started intent, so the edit screen is built from that intent
        // by hand.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(phones.get()).getNextStartedActivity();
        AddStoreConstactActivity delete = Robolectric.buildActivity(AddStoreConstactActivity.class, edit).setup().get();
        // The prefilled name shows the intent carried the first contact.
        assertEquals("前台", ((EditText) delete.findViewById(R.id.et_name)).getText().toString());
        delete.findViewById(R.id.tv_delete).performClick();
        waitFor(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        back(phones);
        waitFor(() -> rows(list).equals(Arrays.asList("老板 13900000002")));

        // The seeded row is gone and the one contact left has become the default.
        assertEquals(null, db().find("store_phones", "id", desk.get("id")));
        assertEquals(1, Db.num(db().find("store_phones", "name", "老板").get("is_default")));
        // Deleting the default contact moves the shop's phone to the remaining contact, and the
        // dashboard shows it once resumed.
        assertEquals("13900000002", shop.get("phone"));
        back(store);
        waitFor(() -> "13900000002".equals(text(store.get(), R.id.tv_phone)));
    }

    @Test
    public void refusesAnEmptyNameOrAWrongPhone() {
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        // The add screen is started directly with only the store id, skipping the list screen.
        Intent add = new Intent().putExtra("store_id", Db.num(shop.get("id")));
        AddStoreConstactActivity screen = Robolectric.buildActivity(AddStoreConstactActivity.class, add).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000002");
        screen.findViewById(R.id.tv_add).performClick();
        // With a phone but no name, the name check fires first.
        assertEquals("姓名不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_name)).setText("老板");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("1390000");
        screen.findViewById(R.id.tv_add).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // After settle, neither the add endpoint nor the table shows any trace of the two refused
        // taps.
        settle();
        assertEquals(0, served(backend(), "/api/mine/addPhone"));
        assertEquals(0, db().where("store_phones", r -> Db.eq(r.get("store_id"), shop.get("id"))).size());
    }
}
