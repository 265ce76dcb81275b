package jalnolix.com.nahaor.ui.main.mine.problem;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Db;
import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback: sent to the stand-in; a refused one is not shown as a success. */
public class FeedbackTest extends AppTest {

    private ProblemActivity submit(String text) {
        ProblemActivity activity = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        activity.findViewById(R.id.tv_submit).performClick();
        return activity;
    }

    private static boolean thanksShown() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() && latest.findViewById(R.id.tv_text) != null;
    }

    @Test
    public void feedbackIsSentAndThanked() {
        int me = Db.num(logIn("小明", "13800000001").get("id"));
        ProblemActivity activity = submit("希望增加夜间配送");
        waitFor(() -> thanksShown());
        assertEquals("希望增加夜间配送", db().find("feedback", "user_id", me).get("feedback_content"));

        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("感谢您的反馈，我们会尽快处理", ((TextView) thanks.findViewById(R.id.tv_text)).getText().toString());
        ((ViewGroup) thanks.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(thanks.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageLeftBeforeTheAnswerShowsNoThanks() {
        logIn("小明", "13800000001");
        submit("希望增加夜间配送").findViewById(R.id.btn_back).performClick();
        waitFor(() -> !db().table("feedback").isEmpty());
        settle();
        assertFalse(thanksShown());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        logIn("小明", "13800000001");
        submit("");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ProblemActivity blank = submit("   ");
        waitFor(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(thanksShown());
        assertFalse(blank.isFinishing());
        assertTrue(db().table("feedback").isEmpty());
    }
}
