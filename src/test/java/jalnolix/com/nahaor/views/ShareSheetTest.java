/*
 * Checks DialogShare opened from a shop page and created directly on a bare activity. Each option
 * is clicked in turn, and its outcome is read from the latest toast or from whether the sheet
 * still shows. Two options give the same failure text, so the test counts toasts to tell their
 * results apart.
 */
package jalnolix.com.nahaor.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The share sheet of a shop page: WeChat gets a mini-program card; Moments, QQ and QZone report the absent app. */
public class ShareSheetTest extends AppTest {
    @Test
    public void aShopIsSharedAsACardOrReportsTheAbsentApp() {
        BusinessDetailActivity shop = Robolectric.buildActivity(BusinessDetailActivity.class, new Intent().putExtra("SID", 1)).setup().get();
        // Opens the sheet only once the shop's name has loaded, so the shop's details are present
        // before sharing.
        waitFor(() -> ((TextView) shop.findViewById(R.id.tv_name)).getText().length() > 0);
        shop.findViewById(R.id.llt_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof DialogShare && sheet.isShowing());

        sheet.findViewById(R.id.llt_wx_p).performClick();
        waitFor(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        sheet.findViewById(R.id.llt_qq).performClick();
        // QQ and QZone show the same failure text, so the wait counts toasts rather than matching
        // the text.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.llt_q_zero).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.llt_wx).performClick();
        // This option closes the sheet without a toast, so the count stays at three.
        waitFor(() -> !sheet.isShowing());
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void aLinkShareToWeChatReportsTheAbsentAppAndAnEmptyShareSaysSo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DialogShare invite = DialogShare.create(host);
        // Shown with content, so the option below attempts a share and reports the missing client.
        invite.show("推荐人码：", "http://share.partnerweb.example/api/index/wbhuidiao", null, "优选商城", 0);
        invite.findViewById(R.id.llt_wx).performClick();
        waitFor(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // Cancel closes the dialog at once, with no waiting.
        invite.findViewById(R.id.tv_cancel).performClick();
        assertFalse(invite.isShowing());

        DialogShare bare = DialogShare.create(host);
        // Shown with no content, so the option below refuses at once with the empty-content toast.
        bare.show();
        bare.findViewById(R.id.llt_wx_p).performClick();
        assertEquals("分享内容为空", ShadowToast.getTextOfLatestToast());
    }
}
