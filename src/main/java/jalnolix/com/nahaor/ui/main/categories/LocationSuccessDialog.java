/*
 * Wraps a full-screen Dialog that shows the location-success layout. The dialog is built on the
 * first show and reused by later calls. dismiss hides it, and the setters change its image and
 * text.
 */
package jalnolix.com.nahaor.ui.main.categories;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import jalnolix.com.nahaor.R;

public class LocationSuccessDialog {
    private Dialog dialog;
    private Context mContext = null;
    private TextView tv;
    private ImageView image;
    private int backgroudId;
    private String text;

    public LocationSuccessDialog(Context mContext) {
        super();
        this.mContext = mContext;
    }


    /**
     * The listener is attached to the whole layout only while the dialog is first built, so a
     * listener passed on a later call is ignored.
     */
    public void show(View.OnClickListener onClickListener) {

        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.checknetwork_dialog);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View v = inflater.inflate(R.layout.location_success_dialog, null);

            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = dialog.getWindow()
                    .getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

            image = (ImageView) v.findViewById(R.id.iv_iamge);
            tv = (TextView) v.findViewById(R.id.tv_text);

            // Applies the match-parent width and height to the window before the content view is
            // set.
            dialog.onWindowAttributesChanged(layoutParams);
            dialog.setContentView(v);

            if(onClickListener != null)
                v.setOnClickListener(onClickListener);
        }

        dialog.show();
    }

    /**
     * Does nothing before the first show, since no dialog exists yet.
     */
    public void dismiss(){
        if(dialog != null)
            dialog.dismiss();
    }

    /**
     * Only usable after show has run, because image is assigned there.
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
