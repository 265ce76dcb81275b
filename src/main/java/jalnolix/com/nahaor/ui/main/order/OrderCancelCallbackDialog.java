package jalnolix.com.nahaor.ui.main.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import jalnolix.com.nahaor.R;

/**
 * Full-screen result dialog shown after a cancelled order. It is built on the first show() and reused after
 * that. One click listener covers its whole content view, and the dismiss listener fires however
 * the dialog goes away (the listener's dismiss() or the back key). OrderSureCallbackDialog is the
 * same dialog over another layout.
 */
public class OrderCancelCallbackDialog {

    private Context mContext = null;
    private Dialog dialog;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private final int layoutId;

    public OrderCancelCallbackDialog(Context mContext) {
        this(mContext, R.layout.order_cancel_callback_dialog);
    }

    protected OrderCancelCallbackDialog(Context mContext, int layoutId) {
        this.mContext = mContext;
        this.layoutId = layoutId;
    }

    /**
     * May be called before or after show(); a dialog already built gets the listener at once.
     */
    public void setmOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
        if (dialog != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * The click listener is attached only when the dialog is first built. Later calls reuse the
     * dialog and ignore the argument.
     */
    public void show(View.OnClickListener listener) {
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.checknetwork_dialog);
            View view = LayoutInflater.from(mContext).inflate(layoutId, null);
            // Zero padding and MATCH_PARENT on both sides make the content fill the window edge to
            // edge.
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.onWindowAttributesChanged(lp);
            dialog.setContentView(view);
            if (listener != null) {
                view.setOnClickListener(listener);
            }
            if (mOnDismissListener != null) {
                dialog.setOnDismissListener(mOnDismissListener);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
