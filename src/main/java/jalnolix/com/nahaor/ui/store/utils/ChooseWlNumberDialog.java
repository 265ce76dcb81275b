/*
 * Shows a full-screen dialog with a text field for a logistics tracking number. The caller passes
 * the confirm listener to show and reads the field through getEtNumber. The dialog and its views
 * are built on the first show only, and later calls reuse them.
 */
package jalnolix.com.nahaor.ui.store.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jalnolix.com.nahaor.R;

public class ChooseWlNumberDialog {

    private Context mContext = null;

    private Dialog dialog;

    private ImageView image;
    private TextView tv;

    private String text;
    private int backgroudId;
    private EditText etNumber;

    public ChooseWlNumberDialog(Context context) {
        mContext = context;
    }

    /**
     * Returns null until show has built the dialog.
     */
    public EditText getEtNumber() {
        return etNumber;
    }

    public void show(View.OnClickListener onClickListener) {
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.checknetwork_dialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.choose_wl_number_dialog, null);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            image = (ImageView) view.findViewById(R.id.iv_iamge);
            tv = (TextView) view.findViewById(R.id.tv_text);
            etNumber = (EditText) view.findViewById(R.id.et_number);

            dialog.onWindowAttributesChanged(lp);
            dialog.setContentView(view);

            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // A null listener leaves the confirm view without a handler, and the listener from the
            // first call stays in place for later calls.
            if (onClickListener != null)
                view.findViewById(R.id.tv_sure).setOnClickListener(onClickListener);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * image and tv are assigned in show, so this method and setText need show called first.
     */
    public void setBackgroudId(int backgroudId) {
        this.backgroudId = backgroudId;
        image.setImageResource(backgroudId);
    }

    public void setText(String text) {
        this.text = text;
        tv.setText(text);
    }
}
