/*
 * Builds a full-screen filter sheet through create(), which wires its three choice rows to report
 * fixed codes to an optional listener. Every tap closes the sheet. The listener is read at click
 * time, so it can be set any time after create() and before a tap.
 */
package jalnolix.com.nahaor.im.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import jalnolix.com.nahaor.R;

/**
 * 附近的人按性别筛选。男报 1，女报 2，不限报 3；每一项（包括关闭和取消）都会关闭对话框。
 */
public class DialogSexChoose extends Dialog {

    private OnItemClickListenerDialog onItemClickListener;

    /**
     * Private so instances come only from create(), which wires the views.
     */
    private DialogSexChoose(Context context, int theme) {
        super(context, theme);
    }

    public static DialogSexChoose create(Context context) {
        final DialogSexChoose dialog = new DialogSexChoose(context, R.style.checknetwork_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.sex_choose_dialog, null);
        // Removes the decor padding and sets both window dimensions to MATCH_PARENT, so the layout
        // covers the whole screen.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setContentView(view);

        // Shared by the close area and the cancel text; these close the sheet without calling the
        // listener.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        view.findViewById(R.id.view_close).setOnClickListener(dismiss);
        view.findViewById(R.id.tv_cancle).setOnClickListener(dismiss);
        dialog.setChoice(view.findViewById(R.id.tv_man), 1);
        dialog.setChoice(view.findViewById(R.id.tv_woman), 2);
        dialog.setChoice(view.findViewById(R.id.tv_all), 3);
        return dialog;
    }

    /**
     * pos is the code reported: 1, 2 or 3, as passed in by create().
     */
    private void setChoice(View item, final int pos) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(pos);
                }
                // Dismisses after reporting, even when no listener is set.
                dismiss();
            }
        });
    }

    public interface OnItemClickListenerDialog {
        void onItemClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListenerDialog onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
