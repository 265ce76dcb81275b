/*
 * Presents a full-screen list dialog in which the user picks one string. The picked item is
 * passed, together with the type number given to show, to the registered listener, and then the
 * dialog closes. Instances come only from create, which inflates the layout, sizes the window and
 * wires the list and close views. Each show call supplies the list, title, current item and type,
 * so one dialog can serve several pickers that are told apart by type.
 */
package jalnolix.com.nahaor.ui.store.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.adapters.DialogListAdapter;

public class DialogListChoose extends Dialog {

    private static final String TAG = "DialogShare";

    /**
     * 各个控件
     */
    View mShareToWechat = null;
    View mShareToWechatMoment = null;
    View mShareToWebo = null;
    View mCancel = null;

    private ArrayList<String> data;

    private String mDesc = null;
    private String mUrl = null;
    private String mImgUrl = null;
    private String mTitle = null;
    private Context context = null;
    private String mediaId = "";
    private ListView lv;
    private DialogListAdapter dialogListAdapter;
    private OnItemClickListenerDialog onItemClickListener;
    private int type;
    private TextView tv_title;

    /**
     * Receives the tapped string and the type number from the most recent show call.
     */
    public interface OnItemClickListenerDialog {
        void onItemClick(String item,int type);
    }

    private DialogListChoose(Context context) {
        this(context, R.style.checknetwork_dialog);
    }

    private DialogListChoose(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The constructors are private, so this is the only way to get an instance, and it runs all
     * view setup once.
     */
    public static DialogListChoose create(Context context) {
        final DialogListChoose share = new DialogListChoose(context, R.style.checknetwork_dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.list_dialog, null);


        share.context = context;
        share.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = share.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        share.onWindowAttributesChanged(lp);

        share.setContentView(contentView);

        share.lv = (ListView) contentView.findViewById(R.id.lv);
        share.tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        share.dialogListAdapter = new DialogListAdapter(context);
        share.lv.setAdapter(share.dialogListAdapter);

        share.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Indexes the list given to the latest show, which is also the list the adapter
                // displays, so positions match.
                String item = (String) share.data.get(position);

                // Without a listener, a tap only closes the dialog.
                if (share.onItemClickListener != null) {
                    share.onItemClickListener.onItemClick(item,share.type);
                }

                share.dismiss();
            }
        });

        contentView.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.dismiss();
            }
        });

        return share;
    }

    /**
     * Use this instead of the inherited show, because data stays null until this method sets it.
     */
    public void show(ArrayList<String> data,String title,String currentItem,int type) {
        this.data = data;
        this.type = type;

        // currentItem is handed to the adapter along with the list, and DialogListAdapter decides
        // how it is marked.
        dialogListAdapter.setData(data,currentItem);
        tv_title.setText(""+title);

        show();
    }

    public void setOnItemClickListener(OnItemClickListenerDialog onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
