/*
 * Walks a food shop's goods screens end to end. A seeded item is listed, and a new one is added
 * with a picture and two text fields filled through the StoreForms result-screen helpers. The
 * seeded item is then edited and the new one deleted through a confirmation dialog. After each
 * step it checks the goods table and the list the manager screen reloads when resumed.
 */
package jalnolix.com.nahaor.ui.store.store_manager.common;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.store_manager.StoreForms;

import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods of a (not hotel, not takeaway) shop: the list, adding one with a picture, editing, deleting. */
public class StoreGoodsTest extends StoreForms {

    @Test
    public void addsEditsAndDeletesGoods() {
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "美食");
        // The seeded img path is checked after the edit to show that an edit without a new picture
        // keeps the old one.
        Map<String, Object> old = db().insert("goods", Db.row("store_id", shop.get("id"), "name", "招牌锅底", "price", 58,
                "original_price", 68, "img", "img/g.png", "detail_img", "img/g.png", "goods_info", "牛油锅底", "buy_notice", "当日有效"));
        ActivityController<StoreGoodsManagerActivity> goods = open(dashboard(backend()).get(), R.id.llt_store_manager,
                StoreGoodsManagerActivity.class);
        View list = goods.get().findViewById(R.id.lv_goods);
        waitFor(() -> rows(list, R.id.tv_name).equals(Arrays.asList("招牌锅底")));

        AddGoodsActivity add = open(goods.get(), R.id.llt_add_goods, AddGoodsActivity.class).get();
        // onePicture runs the gallery pick, crop and upload, so the saved img must start with
        // "uploads/".
        onePicture(add, R.id.llt_pics);
        type(add, R.id.tv_good_name, "鸳鸯锅底");
        type(add, R.id.tv_ori_price, "48");
        type(add, R.id.et_price, "38");
        // The description and notice rows open the text screen and hand its content back as a
        // result.
        editText(add, R.id.llt_desc, "清汤麻辣各半");
        editText(add, R.id.llt_notify, "周末通用");
        type(add, R.id.tv_order, "1");
        add.findViewById(R.id.tv_add).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> added = db().find("goods", "name", "鸳鸯锅底");
        // Values typed as text are stored as doubles: price 38 becomes 38.0 and sort 1 becomes
        // 1.0.
        assertEquals(38.0, added.get("price"));
        assertEquals("清汤麻辣各半", added.get("goods_info"));
        assertEquals(1.0, added.get("sort"));
        // The path is the failure message, so a wrong prefix shows the stored value.
        assertTrue((String) added.get("img"), ((String) added.get("img")).startsWith("uploads/"));
        back(goods);
        waitFor(() -> rows(list, R.id.tv_name).equals(Arrays.asList("招牌锅底", "鸳鸯锅底")));

        inRow(list, 0, R.id.tv_edit).performClick();
        // The edit tap only records the intent; start checks that it names AddGoodsActivity and
        // builds that screen.
        AddGoodsActivity edit = start(AddGoodsActivity.class, shadowOf(goods.get()).getNextStartedActivity()).get();
        // Waiting for the loaded name keeps the edit from overwriting fields before the existing
        // item has filled them.
        waitFor(() -> "招牌锅底".equals(text(edit, R.id.tv_good_name)));
        type(edit, R.id.et_price, "52");
        type(edit, R.id.tv_order, "2");
        edit.findViewById(R.id.tv_add).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The seeded map shows the new price 52.0 while its img is unchanged.
        assertEquals(52.0, old.get("price"));
        assertEquals("img/g.png", old.get("img"));
        back(goods);
        waitFor(() -> rows(list, R.id.tv_price).equals(Arrays.asList("现价：￥52", "现价：￥38")));

        // Row 1 is the added item; it is deleted only once the dialog's positive button is
        // pressed.
        inRow(list, 1, R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list, R.id.tv_name).equals(Arrays.asList("招牌锅底")));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(db().find("goods", "name", "鸳鸯锅底"));
    }
}
