/*
 * Covers the bank card screen reached from the profile editor: an existing card row is shown on
 * the profile and in the form, and saving new values updates that same row. A second test checks
 * that an empty bank name is refused at once and that a malformed card number is refused later
 * with no row written.
 */
package jalnolix.com.nahaor.ui.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.user.login.EditUserInfoActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankCardTest extends AppTest {

    /**
     * Reads a view's current text, used for the form fields after they load.
     */
    private static String text(BankCardActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void viewsAndSavesTheBankCard() {
        Map<String, Object> user = logIn("小明", "13800000001");
        // The card row is kept so the saved values can be read from it afterwards.
        Map<String, Object> card = db().insert("bank_cards", Db.row("user_id", user.get("id"), "user_name", "王小明",
                "phone", "13800000001", "opening_bank", "工商银行", "card_number", "6222000011112222"));
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // The profile shows the holder name and card number joined by three spaces once the card
        // has loaded.
        waitFor(() -> "王小明   6222000011112222".equals(((TextView) edit.findViewById(R.id.et_card)).getText().toString()));
        edit.findViewById(R.id.llt_band_card).performClick();
        Intent intent = shadowOf(edit).getNextStartedActivity();
        // The shadow only records the started intent, so the card screen is built from it by hand.
        BankCardActivity bank = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
        waitFor(() -> "工商银行".equals(text(bank, R.id.et_card_name)));
        assertEquals("6222000011112222", text(bank, R.id.et_card_number));
        assertEquals("王小明", text(bank, R.id.et_name));

        ((EditText) bank.findViewById(R.id.et_card_name)).setText("建设银行 武汉分行");
        ((EditText) bank.findViewById(R.id.et_card_number)).setText("6217000033334444");
        bank.findViewById(R.id.tv_save).performClick();
        // The toast arrives after the save completes, so it is waited for before the row is
        // checked.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(bank.isFinishing());
        assertEquals("建设银行 武汉分行", card.get("opening_bank"));
        assertEquals("6217000033334444", card.get("card_number"));
        // Exactly one card row for the user shows the save replaced the existing card instead of
        // adding a second one.
        assertEquals(1, db().where("bank_cards", r -> Db.eq(r.get("user_id"), user.get("id"))).size());
    }

    @Test
    public void refusesAnEmptyFieldOrABadCardNumber() {
        logIn("小明", "13800000001");
        // No card row exists for this user, so the form opens empty, as the check after settle
        // confirms.
        BankCardActivity bank = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        settle();
        assertEquals("", text(bank, R.id.et_card_name));

        // The empty bank name is reported right after the click, so no wait is needed.
        bank.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入开户行", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();   // ButterKnife lets the next click through
        ((EditText) bank.findViewById(R.id.et_card_name)).setText("工商银行");
        ((EditText) bank.findViewById(R.id.et_card_number)).setText("12ab");
        ((EditText) bank.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) bank.findViewById(R.id.et_phone)).setText("13800000001");
        // The other fields are filled and only the number "12ab" is malformed; this refusal comes
        // later, so the toast is waited for.
        bank.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(bank.isFinishing());
        // Neither refusal leaves a card row behind.
        assertTrue(db().table("bank_cards").isEmpty());
    }
}
