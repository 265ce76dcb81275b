/*
 * Wraps a full-screen Dialog built from problem_callback_dialog. The dialog is created on the
 * first show and reused by every later show or dismiss.
 */
package jalnolix.com.nahaor.ui.main.mine.problem;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import jalnolix.com.nahaor.R;

public class ProblemCallbackDialog {

    private Context mContext = null;
    private Dialog dialog;
    private String text;
    private int backgroudId;
    private TextView tv;
    private ImageView image;

    public ProblemCallbackDialog(Context mContext) {
        this.mContext = mContext;
    }

    public void show(View.OnClickListener listener) {
        // The build and the listener hookup happen only on the first call. A listener passed to a
        // later show is ignored, and the first one stays in effect.
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.checknetwork_dialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.problem_callback_dialog, null);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Both dimensions are MATCH_PARENT, and onWindowAttributesChanged applies them, so
            // together with the zero decor padding the layout fills the screen.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            image = (ImageView) view.findViewById(R.id.iv_iamge);
            tv = (TextView) view.findViewById(R.id.tv_text);
            dialog.onWindowAttributesChanged(lp);
            dialog.setContentView(view);
            if (listener != null) {
                view.setOnClickListener(listener);
            }
        }
        dialog.show();
    }


    /**
     * Before the first show, dialog is null and this does nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * image and tv are assigned only inside the first show, so this setter and setText need show
     * to have run before them.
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
