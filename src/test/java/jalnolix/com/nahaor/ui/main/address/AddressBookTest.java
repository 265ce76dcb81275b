/*
 * Drives the checkout address flow end to end through the ShopTest helpers. It seeds a user, a
 * shop, one goods item and two addresses, then opens checkout and follows the edit-address tap
 * into AddressListActivity, built from the very Intent checkout started. It checks the list rows
 * and the extras of the edit and add Intents. It then checks that tapping a row finishes the list
 * with code 201 and swaps the is_default flags of the seeded rows. Once that result is fed back,
 * checkout must show the picked address and name.
 */
package jalnolix.com.nahaor.ui.main.address;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ShopTest;
import jalnolix.com.nahaor.ui.main.data.AddressListData;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.OrderStepOneActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The address book, opened from checkout: its rows, add and edit entries, and picking one for the order. */
public class AddressBookTest extends ShopTest {

    @Test
    public void pickAnotherAddressForCheckout() {
        Map<String, Object> me = logIn("小林", "13800000011");
        shop(50, 0, "2");
        goods(501, 50, "鱼头", 58, 10);
        Map<String, Object> home = address(me.get("id"), "小林", "武昌区", "中北路1号", 1);
        Map<String, Object> office = address(me.get("id"), "林工", "江汉区", "解放大道2号", 0);
        // The order screen first shows the seeded default address, home with is_default 1, which
        // is why 武昌区 is awaited here.
        OrderStepOneActivity order = checkout(openShop(50), 0);
        waitFor(() -> text(order, R.id.tv_address).equals("收货地址：湖北省武汉市武昌区中北路1号"));

        order.findViewById(R.id.iv_edit_address).performClick();
        Intent request = shadowOf(order).getNextStartedActivity();
        // The list is built from the captured request so the same Intent can be handed back to
        // receiveResult at the end.
        AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class, request).setup().get();
        ListView rows = book.findViewById(R.id.lv_addresses);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        View second = row(rows, 1);
        assertEquals("林工", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("收货地址：湖北省武汉市江汉区解放大道2号", ((TextView) second.findViewById(R.id.tv_address)).getText().toString());

        second.findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(book).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        // The edit Intent carries the tapped row's DataBean under ADDRESS_INFO, and its id must
        // match the office row. The add Intent below carries none.
        assertEquals(office.get("id"), ((AddressListData.DataBean) edit.getSerializableExtra("ADDRESS_INFO")).getId());
        book.findViewById(R.id.llt_add).performClick();
        Intent add = shadowOf(book).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());
        assertNull(add.getSerializableExtra("ADDRESS_INFO"));

        // Picking a row changes the default on the backend, and the maps address() returned show
        // it: office goes from 0 to 1 and home from 1 to 0.
        tapRow(rows, 1);
        waitFor(book::isFinishing);
        assertEquals(1, office.get("is_default"));
        assertEquals(0, home.get("is_default"));
        assertEquals(201, shadowOf(book).getResultCode());
        // The list's result is not passed to checkout here until receiveResult hands checkout the
        // list's code and result Intent.
        shadowOf(order).receiveResult(request, 201, shadowOf(book).getResultIntent());
        assertEquals("收货地址：湖北省武汉市江汉区解放大道2号", text(order, R.id.tv_address));
        assertEquals("林工", text(order, R.id.tv_name));
    }
}
