/*
 * Checks the three contact entries on a shop page. Call starts an ACTION_CALL intent to the shop's
 * phone, chat opens ChatActivity aimed at the owner, and share shows a DialogShare. Each started
 * intent is taken from the page's shadow right after its click.
 */
package jalnolix.com.nahaor.ui.main.details.BusinessDetail;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Db;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ShopTest;
import jalnolix.com.nahaor.im.activitys.chat.ChatActivity;
import jalnolix.com.nahaor.views.DialogShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Call the shop, chat with its owner, share it. */
public class ContactShopTest extends ShopTest {

    @Test
    public void callChatAndShare() {
        logIn("小林", "13800000011");
        // The owner is a new user, and the generated id is what the chat target is built from.
        int owner = Db.num(db().insert("users", Db.row("name", "店主", "phone", "13800000099")).get("id"));
        shop(50, owner, "1");
        // CALL_PHONE is granted before the page opens so that the call click starts the intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        BusinessDetailActivity page = openShop(50);

        page.findViewById(R.id.tv_call).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02788880000", call.getDataString());

        page.findViewById(R.id.llt_im).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The target id is the prefix nahaowang_ followed by the owner's user id.
        assertEquals("nahaowang_" + owner, chat.getStringExtra("targetId"));

        page.findViewById(R.id.llt_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShare);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
