/*
 * Exercises the wallet list, an entry's detail and the withdraw screen under Robolectric, with
 * every row seeded into db() tables for the user held in me. entry() inserts a wallet row stamped
 * NOW, so it counts as this month's. list() and rows() reach the ListView inside the R.id.lv
 * container and count its rows without the header, and pullUp fakes drags to load later pages.
 * putForward opens the wallet, waits for the balance, taps withdraw and builds the started
 * PutForwardActivity, so each withdrawal attempt runs on a fresh screen. The qualifier sets a 400
 * by 2000 dp display.
 */
package jalnolix.com.nahaor.ui.main.mine.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, an entry's detail and withdrawing to a bank card, WeChat or Alipay. */
@Config(qualifiers = "w400dp-h2000dp")
public class WalletTest extends AppTest {
    /**
     * The current time in the stored format. Entries stamped with it count as this month's, unlike
     * the one the first test moves out of the month.
     */
    private static final String NOW = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    private int me;

    /**
     * Returns the inserted row; callers adjust the returned map with put afterwards
     * (creation_time, pres_user_id, p_money).
     */
    private Map<String, Object> entry(String kind, double money, int state, String type) {
        return db().insert("wallet", Db.row("user_id", me, "kind", kind, "money", money, "state", state, "income_type", type,
                "icon_type", type, "store_name", "老街火锅", "name", "小红", "pay_money", 100, "is_read", 0, "creation_time", NOW));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The R.id.lv view is a container whose child at index 1 is the ListView.
     */
    private static ListView list(WalletActivity wallet) {
        return (ListView) ((ViewGroup) wallet.findViewById(R.id.lv)).getChildAt(1);
    }

    /**
     * Header views are left out of the count, which is also why the first data row sits at adapter
     * position 1.
     */
    private static int rows(ListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount();
    }

    /** Two upward drags: the first scrolls to the list's end, the second pulls for the next page. */
    private static void pullUp(View pullList) {
        // Each drag is a DOWN at y 900, then MOVEs to 850, 600, 300 and 100 ten ms apart, then an
        // UP at y 100 after 60 ms, all at x 100.
        for (int n = 0; n < 2; n++) {
            long t = SystemClock.uptimeMillis();
            int[] ys = {900, 850, 600, 300, 100};
            for (int i = 0; i < ys.length; i++) {
                pullList.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
            }
            pullList.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
            // Idling after each drag lets the list finish handling the gesture before the next one
            // starts.
            shadowOf(getMainLooper()).idle();
        }
    }

    /** A tap on a ButterKnife-bound view; the looper then re-enables ButterKnife's click debounce. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Withdrawals come back in insertion order, so index 0 is the first one a test makes.
     */
    private List<Map<String, Object>> withdrawals() {
        return db().where("wallet", r -> Db.num(r.get("user_id")) == me && "withdraw".equals(r.get("kind")));
    }

    @Test
    public void walletShowsBalancesAndTheMonthsEntriesPageByPage() {
        me = Db.num(logIn("小明", "13800000001").get("id"));
        // The seeded rows are eleven settled incomes of 10, one unsettled (state 0) income of 20,
        // a withdrawal of 30, and an income of 5 moved out of the current month. That leaves 13
        // entries this month.
        for (int i = 0; i < 11; i++) entry("income", 10, 1, "商家收入");
        entry("income", 20, 0, "推荐收益");
        entry("withdraw", 30, 1, "提现");
        entry("income", 5, 1, "商家收入").put("creation_time", "2019-01-05 10:00:00");

        ActivityController<WalletActivity> screen = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity wallet = screen.get();
        // The first page holds 10 of the 13.
        waitFor(() -> rows(list(wallet)) == 10);
        // The expected figures fit the seeded rows: 110 + 5 − 30 = 85 for the account, and 85 plus
        // the unsettled 20 gives the balance of 105.
        assertEquals("85.00元", text(wallet.getWindow().getDecorView(), R.id.tv_acount_num));
        assertEquals("余额 105.00元", text(wallet.getWindow().getDecorView(), R.id.tv_yue));
        // Position 1 is the first data row. The withdrawal, the last row inserted within this
        // month, is shown first.
        View first = list(wallet).getAdapter().getView(1, null, list(wallet));
        assertEquals("提现", text(first, R.id.tv_type));
        assertEquals("30.00元", text(first, R.id.tv_money));
        // Opening the wallet marks every entry read, including the old one.
        waitFor(() -> db().where("wallet", r -> Db.num(r.get("is_read")) == 0).isEmpty());

        // Pulling up loads page 2 and brings the list to all 13 rows.
        pullUp(wallet.findViewById(R.id.lv));
        waitFor(() -> rows(list(wallet)) == 13);
        // coming back from an entry starts again from the first page
        screen.pause().resume();
        // The list is back at 10 rows, so the resume reloads page 1 rather than appending to the
        // list.
        waitFor(() -> rows(list(wallet)) == 10);
    }

    @Test
    public void anEntryOpensItsDetail() {
        me = Db.num(logIn("小明", "13800000001").get("id"));
        // A second user acts as the upline. The income points to it through pres_user_id with a
        // 1.5 share, which tv_pro shows.
        Map<String, Object> upline = db().insert("users", Db.row("name", "老王", "phone", "13900000000", "image", "img/w.png"));
        Map<String, Object> income = entry("income", 12.5, 1, "商家收入");
        income.put("pres_user_id", upline.get("id"));
        income.put("p_money", 1.5);

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> rows(list(wallet)) == 1);
        // Position 1 skips the header; the started intent carries the entry id under wallet_id.
        list(wallet).performItemClick(list(wallet).getAdapter().getView(1, null, list(wallet)), 1, 1);
        Intent open = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Db.num(income.get("id")), open.getIntExtra("wallet_id", 0));

        WalletDetailActivity detail = Robolectric.buildActivity(WalletDetailActivity.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> "12.50元".equals(text(root, R.id.tv_money)));
        // The labels keep fixed spacing. pay_money 100 shows without decimals, while money 12.5
        // shows as 12.50.
        assertEquals("商      铺：老街火锅", text(root, R.id.tv_store_name));
        assertEquals("消      费：100元", text(root, R.id.tv_pay_money));
        assertEquals("商", text(root, R.id.tv_tag));
        assertEquals("上级分销商  老王  1.50元", text(root, R.id.tv_pro));
    }

    /**
     * The wait until the balance leaves 0元 makes sure the withdraw screen receives a loaded
     * balance. settle() then lets the new screen finish loading.
     */
    private PutForwardActivity putForward() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> !"0元".equals(text(wallet.getWindow().getDecorView(), R.id.tv_acount_num)));
        tap(wallet.findViewById(R.id.tv_put_forward));
        PutForwardActivity put = Robolectric.buildActivity(PutForwardActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        settle();
        return put;
    }

    @Test
    public void withdrawToBankWeChatOrAlipay() {
        Map<String, Object> user = logIn("小明", "13800000001");
        me = Db.num(user.get("id"));
        entry("income", 100, 1, "商家收入");
        // With a bound card, the card withdrawal below goes through without a code being typed.
        db().insert("bank_cards", Db.row("user_id", me, "user_name", "小明", "phone", "13800000001", "opening_bank", "招商银行",
                "card_number", "6225880000000001"));

        PutForwardActivity put = putForward();
        assertEquals("账户余额： 100.00元", text(put.getWindow().getDecorView(), R.id.tv_acount));
        ((EditText) put.findViewById(R.id.et_pice)).setText("40");
        tap(put.findViewById(R.id.tv_put_card));
        waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(put.isFinishing());
        assertEquals("bank", withdrawals().get(0).get("way"));
        assertEquals(40.0, Db.dbl(withdrawals().get(0).get("money")), 0.001);

        // With neither wx_userid nor alipay_userid set, each tap raises an AlertDialog. Accepting
        // it ends with a cancel toast, the progress dialog hidden and still only one withdrawal.
        PutForwardActivity unbound = putForward();
        ((EditText) unbound.findViewById(R.id.et_pice)).setText("10");
        ((EditText) unbound.findViewById(R.id.et_code)).setText("123456");
        tap(unbound.findViewById(R.id.tv_put_wx));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the looper so the first attempt settles before the Alipay tap.
        shadowOf(getMainLooper()).idle();
        tap(unbound.findViewById(R.id.tv_put_zfb));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the spinner is gone", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, withdrawals().size());

        // Setting both ids binds the two accounts. A separate type 5 SMS code row for the phone is
        // inserted before each attempt, and that code is the one typed.
        user.put("wx_userid", "wx-openid-1");
        user.put("alipay_userid", "2088000000000001");
        db().insert("sms_codes", Db.row("phone", "13800000001", "code", "654321", "type", 5));
        PutForwardActivity bound = putForward();
        ((EditText) bound.findViewById(R.id.et_pice)).setText("10");
        ((EditText) bound.findViewById(R.id.et_code)).setText("654321");
        tap(bound.findViewById(R.id.tv_put_wx));
        waitFor(() -> withdrawals().size() == 2);
        assertEquals("wx", withdrawals().get(1).get("way"));
        db().insert("sms_codes", Db.row("phone", "13800000001", "code", "765432", "type", 5));
        PutForwardActivity again = putForward();
        ((EditText) again.findViewById(R.id.et_pice)).setText("10");
        ((EditText) again.findViewById(R.id.et_code)).setText("765432");
        tap(again.findViewById(R.id.tv_put_zfb));
        waitFor(() -> withdrawals().size() == 3);
        assertEquals("zfb", withdrawals().get(2).get("way"));
        // The withdrawals leave 100 − 40 − 10 − 10 = 40.
        assertEquals("账户余额： 40.00元", text(putForward().getWindow().getDecorView(), R.id.tv_acount));
    }

    @Test
    public void aWithdrawalAboveTheBalanceOrWithAWrongCodeIsRefused() {
        Map<String, Object> user = logIn("小明", "13800000001");
        me = Db.num(user.get("id"));
        user.put("wx_userid", "wx-openid-1");
        // Only the settled 50 counts toward this check, so asking for 60 is refused even though
        // there is an unsettled 500.
        entry("income", 50, 1, "商家收入");
        entry("income", 500, 0, "推荐收益");
        db().insert("bank_cards", Db.row("user_id", me, "card_number", "6225880000000001"));
        db().insert("sms_codes", Db.row("phone", "13800000001", "code", "654321", "type", 5));

        PutForwardActivity put = putForward();
        ((EditText) put.findViewById(R.id.et_pice)).setText("60");
        tap(put.findViewById(R.id.tv_put_card));
        // Errors appear in tv_msg rather than as a toast, and the screen stays open.
        waitFor(() -> "余额不足".equals(text(put.getWindow().getDecorView(), R.id.tv_msg)));
        ((EditText) put.findViewById(R.id.et_code)).setText("111111");
        ((EditText) put.findViewById(R.id.et_pice)).setText("10");
        // The amount is now within the settled 50, so this refusal comes from the code, 111111
        // instead of the stored 654321.
        tap(put.findViewById(R.id.tv_put_wx));
        waitFor(() -> "验证码错误".equals(text(put.getWindow().getDecorView(), R.id.tv_msg)));
        assertTrue(withdrawals().isEmpty());
        assertTrue(!put.isFinishing());
    }
}
