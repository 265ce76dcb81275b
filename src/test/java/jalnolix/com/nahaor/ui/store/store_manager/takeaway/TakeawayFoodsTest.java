/*
 * Exercises the takeaway shop manager end to end: a logged-in owner with a takeaway shop adds a
 * food category through a dialog, then adds a food in it through the add screen and the screens it
 * opens for a result, then deletes that food. After each step the stored rows read with db().find
 * are compared with what was typed, so data is followed from the screens into the tables and back
 * into the manager's two lists. The category delete is tried while the food still exists, so the
 * refusal path is checked before the food is removed.
 */
package jalnolix.com.nahaor.ui.store.store_manager.takeaway;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.store_manager.StoreForms;

import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.dashboard;
import static jalnolix.com.nahaor.ui.store.store_detail.StoreDashboardTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A takeaway shop's food categories and foods (with picture, specifications and category). */
public class TakeawayFoodsTest extends StoreForms {

    @Test
    public void addsACategoryAndAFoodInItThenDeletesTheFood() {
        // The id of the shop opened here is what the new category's store_id is compared against
        // further down.
        Map<String, Object> shop = openShop(db(), logIn("店主", "13800000003"), "外卖");
        ActivityController<TakeawayGoodsManagerActivity> foods = open(dashboard(backend()).get(), R.id.llt_store_manager,
                TakeawayGoodsManagerActivity.class);
        // Both lists are looked up once; the later waits read their rows again after other screens
        // have returned to this activity.
        View cates = foods.get().findViewById(R.id.lv_cates), list = foods.get().findViewById(R.id.lv_goods);
        foods.get().findViewById(R.id.tv_add_cate).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("面食");
        ((EditText) dialog.findViewById(R.id.et_sort)).setText("1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The category list fills later, so the row is waited for before the toast and the stored
        // category are checked.
        waitFor(() -> rows(cates, R.id.tv_cate_name).equals(Arrays.asList("面食")));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> cate = db().find("food_categories", "name", "面食");
        assertEquals(shop.get("id"), cate.get("store_id"));

        AddFoodsActivity add = open(foods.get(), R.id.tv_add_goods, AddFoodsActivity.class).get();
        // The chooser lists categories too, so its row for the new category must appear before row
        // 0 can be tapped.
        forResult(add, R.id.llt_cate, ChooseTakeAwayCateActivity.class, choose -> {
            waitFor(() -> rows(choose.findViewById(R.id.lv_cates), R.id.tv_name).equals(Arrays.asList("面食")));
            tapRow(choose.findViewById(R.id.lv_cates), 0);
        });
        onePicture(add, R.id.llt_pics);
        type(add, R.id.tv_good_name, "牛肉面");
        type(add, R.id.tv_ori_price, "20");
        type(add, R.id.et_price, "16");
        editText(add, R.id.llt_desc, "手工拉面");
        editText(add, R.id.llt_notify, "不含饮料");
        forResult(add, R.id.llt_size, TakeAwaySizeActivity.class, size -> {
            type(size, R.id.et_content, "大份,小份");
            size.findViewById(R.id.tv_submit).performClick();
        });
        // The is_take_away assertion below expects this tap in the support screen to store 1.
        forResult(add, R.id.llt_support_ty, SupportTakeAwayActivity.class, support -> support.findViewById(R.id.llt_support).performClick());
        type(add, R.id.tv_order, "1");
        add.findViewById(R.id.tv_add).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> food = db().find("goods", "name", "牛肉面");
        assertEquals(cate.get("id"), food.get("take_away_classify"));
        assertEquals("大份,小份", food.get("specification"));
        assertEquals(1, food.get("is_take_away"));
        // The sale price typed as "16" is stored as the number 16.0; the original price of 20 is
        // not asserted.
        assertEquals(16.0, food.get("price"));
        // Returning to the manager is what lets its food list show the new food, which the next
        // wait checks.
        back(foods);
        waitFor(() -> rows(list, R.id.tv_name).equals(Arrays.asList("牛肉面")));

        // The category at row 0 still holds the new food, so confirming its delete must end in the
        // refusal toast and not remove it.
        inRow(cates, 0, R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "该分类下还有商品".equals(ShadowToast.getTextOfLatestToast()));

        tapRow(list, 0);
        // The shadow only records the intent started by tapping the food, so the edit screen is
        // launched by hand from that intent.
        AddFoodsActivity edit = start(AddFoodsActivity.class, shadowOf(foods.get()).getNextStartedActivity()).get();
        waitFor(() -> "牛肉面".equals(text(edit, R.id.tv_good_name)));
        assertEquals("面食", text(edit, R.id.tv_cate));
        assertEquals("大份,小份", text(edit, R.id.tv_size));
        edit.findViewById(R.id.tv_delete).performClick();
        waitFor(edit::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The food row is gone from the goods table after the edit screen's delete.
        assertNull(db().find("goods", "name", "牛肉面"));
    }
}
