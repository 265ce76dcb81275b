package jalnolix.com.nahaor.ui.main.address;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.jaaksi.pickerview.widget.PickerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ShopTest;
import jalnolix.com.nahaor.ui.main.data.AddressListData;
import jalnolix.com.nahaor.ui.main.details.takeaway.address.AddTakeAwayAddressActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add an address (area picked from the district table, placed by the geocoder), edit it, delete it. */
public class EditAddressTest extends ShopTest {

    private static void type(AddAddressActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Picks the area in the picker dialog, column by column, then confirms. */
    private static void pick(String province, String city, String area) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        String[] wanted = {province, city, area};
        int column = 0;
        for (View v : views) {
            if (v instanceof PickerView) {
                PickerView wheel = (PickerView) v;
                for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
                    if (wanted[column].equals(String.valueOf(wheel.getAdapter().getItem(i)))) {
                        wheel.performItemClick(null, i, i);
                    }
                }
                column++;
            }
        }
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
    }

    /** What a row of the address book hands an address form for the stored address 小林, 青山区 和平大道3号. */
    private static Intent opened(Map<String, Object> old) {
        AddressListData.DataBean info = new AddressListData.DataBean();
        info.setId((Integer) old.get("id"));
        info.setName("小林");
        info.setPhone("13900000001");
        info.setSite("湖北省武汉市青山区");
        info.setAddress("和平大道3号");
        info.setLat("30.55");
        info.setLon("114.31");
        return new Intent().putExtra("ADDRESS_INFO", info);
    }

    @Test
    public void addEditAndDeleteAnAddress() {
        Map<String, Object> me = logIn("小林", "13800000011");
        ActivityController<AddressListActivity> bookScreen = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity book = bookScreen.get();
        book.findViewById(R.id.llt_add).performClick();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        waitFor(() -> backend().log.stream().anyMatch(l -> l.contains("/api/district/GetArea")));
        settle();
        type(add, R.id.et_name, "小林");
        type(add, R.id.et_phone, "13900000001");
        add.findViewById(R.id.et_location).performClick();
        pick("湖北省", "武汉市", "武昌区");
        assertEquals("湖北省武汉市武昌区", ((TextView) add.findViewById(R.id.et_location)).getText().toString());
        type(add, R.id.et_location_detail, "中北路1号");
        // a double tap on save saves once
        add.findViewById(R.id.tv_add).performClick();
        add.findViewById(R.id.tv_add).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        settle();
        assertEquals(1, db().table("addresses").size());
        Map<String, Object> saved = db().table("addresses").get(0);
        assertEquals(me.get("id"), saved.get("user_id"));
        assertEquals("湖北省武汉市武昌区", saved.get("site"));
        assertEquals("中北路1号", saved.get("address"));
        assertEquals(30.5538, Db.dbl(saved.get("lat")), 1e-6);
        assertEquals(114.3162, Db.dbl(saved.get("lon")), 1e-6);
        assertEquals(1, saved.get("is_default"));

        bookScreen.pause().resume();
        ListView rows = book.findViewById(R.id.lv_addresses);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        row(rows, 0).findViewById(R.id.iv_edit).performClick();
        Intent editIntent = shadowOf(book).getNextStartedActivity();
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, editIntent).setup().get();
        assertEquals("中北路1号", ((EditText) edit.findViewById(R.id.et_location_detail)).getText().toString());
        type(edit, R.id.et_phone, "13900000002");
        edit.findViewById(R.id.tv_add).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000002", saved.get("phone"));

        AddAddressActivity delete = Robolectric.buildActivity(AddAddressActivity.class, editIntent).setup().get();
        delete.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(db().table("addresses").isEmpty());
    }

    @Test
    public void anEmptyFieldOrAnUnknownPlaceSavesNothing() {
        Map<String, Object> me = logIn("小林", "13800000011");
        Map<String, Object> old = address(me.get("id"), "小林", "青山区", "和平大道3号", 1);
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, opened(old)).setup().get();
        settle();
        type(edit, R.id.et_name, "");
        edit.findViewById(R.id.tv_add).performClick();
        assertEquals("姓名不能为空!", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.et_name, "林工");
        edit.findViewById(R.id.tv_add).performClick();
        waitFor(() -> "添加失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小林", old.get("name"));
        assertTrue(backend().log.stream().noneMatch(l -> l.contains("Receivingddress") && l.startsWith("POST")));
    }

    @Test
    public void theTakeawayFormSavesAnOpenedAddressOverIt() {
        Map<String, Object> me = logIn("小林", "13800000011");
        Map<String, Object> old = address(me.get("id"), "小林", "青山区", "和平大道3号", 1);
        AddTakeAwayAddressActivity edit = Robolectric.buildActivity(AddTakeAwayAddressActivity.class, opened(old)).setup().get();
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000002");
        ((EditText) edit.findViewById(R.id.et_location_detail)).setText("青山区和平大道5号");
        // a place the geocoder doesn't know, and no fix of the device: saved all the same
        edit.findViewById(R.id.tv_add).performClick();
        waitFor(edit::isFinishing);
        assertEquals(1, db().table("addresses").size());
        assertEquals("13900000002", old.get("phone"));
        assertEquals("青山区和平大道5号", old.get("address"));
    }
}
