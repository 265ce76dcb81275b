package jalnolix.com.nahaor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Tells the user that nothing is selected yet; its one button closes it.
 */
public class NotifyDialog extends AlertDialog {

    public NotifyDialog(Context context) {
        super(context);
        setTitle("提示");
        setMessage("请至少选择一项");
        setButton(BUTTON_POSITIVE, "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
