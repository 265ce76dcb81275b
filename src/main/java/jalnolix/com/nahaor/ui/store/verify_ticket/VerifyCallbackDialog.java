/*
 * Builds a full-screen dialog that shows an image and a line of text, and lets a tap on its
 * content close or otherwise handle it. The dialog and its views are created on the first show()
 * and reused by every later call. Because image and tv are only looked up there, show() must run
 * before setBackgroudId or setText.
 */
package jalnolix.com.nahaor.ui.store.verify_ticket;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jalnolix.com.nahaor.R;

public class VerifyCallbackDialog {

    private Context mContext = null;
    private Dialog dialog;
    private ImageView image;
    private String text;
    private TextView tv;
    private int backgroudId;

    public VerifyCallbackDialog(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The listener is attached only when the dialog is first built, so a different listener passed
     * to a later call is ignored.
     */
    public void show(View.OnClickListener okClickLisener){
        if (dialog == null){
            dialog = new Dialog(mContext, R.style.checknetwork_dialog);
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.verify_callback_dialog, null);
            // Clearing the decor padding and setting both window sizes to MATCH_PARENT lets the
            // content cover the whole screen instead of the default inset dialog area.
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;

            image = (ImageView) view.findViewById(R.id.iv_iamge);
            tv = (TextView) view.findViewById(R.id.tv_text);

            dialog.onWindowAttributesChanged(params);
            dialog.setContentView(view);


            // The click listener goes on the root of the inflated layout, so a tap anywhere on the
            // content fires it; a null listener leaves taps unhandled.
            if (okClickLisener != null){
                view.setOnClickListener(okClickLisener);
            }
        }

        dialog.show();

    }

    public void dismiss(){
        if (dialog != null){
            dialog.dismiss();
        }
    }


    /**
     * Stores the resource id and applies it at once; throws NullPointerException if show() has not
     * yet built the views.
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
