/*
 * Builds a full-screen dialog with two selectable options, tv_baidu and tv_tengxun, plus close and
 * cancel views. The constructors are private, so instances come only from create, which inflates
 * map_list_dialog, sizes the window and wires every click. Choosing an option recolors the two
 * options, reports 1 or 2 to the listener set through setOnItemClickListener, then dismisses. The
 * listener is read when a tap happens, so it can be set any time after create and before the user
 * chooses.
 */
package jalnolix.com.nahaor.ui.main.city;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;

public class DialogMapChoose extends Dialog {
    private static final String TAG = "DialogShare";
    View mShareToWechat = null;
    View mShareToWechatMoment = null;
    View mShareToWebo = null;
    View mCancel = null;

    private String mDesc = null;
    private String mUrl = null;
    private String mImgUrl = null;
    private String mTitle = null;
    private Context context = null;
    private String mediaId = "";
    private TextView tvMan;
    private TextView tvWoman;

    /**
     * When this is null, tapping an option only dismisses the dialog, without recoloring either
     * option or reporting a choice.
     */
    private OnItemClickListenerDialog onItemClickListener;


    public void setOnItemClickListener(OnItemClickListenerDialog listenerDialog) {
        this.onItemClickListener = listenerDialog;
    }

    /**
     * pos is 1 for the tv_baidu option and 2 for the tv_tengxun option.
     */
    public interface OnItemClickListenerDialog {
        void onItemClick(int pos);
    }

    private DialogMapChoose(Context context) {
        this(context, R.style.checknetwork_dialog);
    }

    private DialogMapChoose(Context context, int themeResId) {
        super(context, themeResId);
    }

    private ListView lv;
    private ArrayList<String> data;
    private int type;
    private int serial;
    private int price;
    private TextView tv_title;


    /**
     * Dismissing only hides the dialog, so one instance can be shown again, and the option colors
     * from the last choice stay in place.
     */
    public static DialogMapChoose create(Context context) {
        final DialogMapChoose dialog = new DialogMapChoose(context, R.style.checknetwork_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.map_list_dialog, null);
        dialog.context = context;
        // 设置最大占屏幕
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Hands the edited attributes back to the dialog so the full-screen size takes effect
        // before the content is set.
        dialog.onWindowAttributesChanged(attributes);
        dialog.setContentView(view);

        // Close and cancel both dismiss without calling the listener, so the caller gets no
        // callback for them.
        view.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.tvMan = (TextView) view.findViewById(R.id.tv_baidu);
        dialog.tvWoman = (TextView) view.findViewById(R.id.tv_tengxun);
        view.findViewById(R.id.tv_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.onItemClickListener != null) {
                    // The chosen option gets the theme background with white text, and the other
                    // is reset to white with gray text, so only one option looks selected.
                    dialog.tvMan.setBackgroundColor(v.getResources().getColor(R.color.theme_color));
                    dialog.tvMan.setTextColor(v.getResources().getColor(R.color.white));
                    dialog.tvWoman.setTextColor(v.getResources().getColor(R.color.gray_333333));
                    dialog.tvWoman.setBackgroundColor(v.getResources().getColor(R.color.white));
                    dialog.onItemClickListener.onItemClick(1);
                }
                // Runs whether or not a listener is set, so every option tap closes the dialog.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_tengxun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.onItemClickListener != null) {
                    dialog.tvMan.setBackgroundColor(v.getResources().getColor(R.color.white));
                    dialog.tvWoman.setBackgroundColor(v.getResources().getColor(R.color.theme_color));
                    dialog.tvMan.setTextColor(v.getResources().getColor(R.color.gray_333333));
                    dialog.tvWoman.setTextColor(v.getResources().getColor(R.color.white));
                    dialog.onItemClickListener.onItemClick(2);
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        return dialog;
    }


}
