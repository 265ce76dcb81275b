package jalnolix.com.nahaor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import jalnolix.com.nahaor.R;

/**
 * A small spinner shown while a request runs. Screens build it in a field initialiser, before
 * onCreate, so the constructor only keeps the context and the dialog is built on the first show.
 */
public class LoadingDialog {

    private final Context context;
    private Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * true shows the spinner (once, however often it is called), false hides it. Nothing is shown
     * over a screen that is already closing.
     */
    public void showLoading(boolean show) {
        if (show) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            if (dialog == null) {
                dialog = new Dialog(context, R.style.basebase_dialog_self);
                dialog.setContentView(new ProgressBar(context));
                dialog.setCanceledOnTouchOutside(false);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
