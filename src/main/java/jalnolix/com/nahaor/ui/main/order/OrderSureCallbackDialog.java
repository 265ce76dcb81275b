package jalnolix.com.nahaor.ui.main.order;

import android.content.Context;

import jalnolix.com.nahaor.R;

/**
 * Full-screen result dialog shown after a confirmed receipt; it behaves as OrderCancelCallbackDialog.
 */
public class OrderSureCallbackDialog extends OrderCancelCallbackDialog {

    public OrderSureCallbackDialog(Context mContext) {
        super(mContext, R.layout.order_sure_callback_dialog);
    }
}
