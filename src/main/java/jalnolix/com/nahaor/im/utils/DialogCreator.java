/*
 * Builds a status dialog whose title is the given message and whose two buttons both call one
 * listener.
 */
package jalnolix.com.nahaor.im.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;

/**
 * 聊天相关的对话框
 */
public class DialogCreator {

    /**
     * 账号状态提示框（如在其他设备登录）。两个按钮 jmui_cancel_btn / jmui_commit_btn 都交给 listener 处理，
     * 由 listener 决定是否关闭对话框。
     */
    public static Dialog createLogoutStatusDialog(Context context, String msg, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.checknetwork_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.jmui_dialog_base_with_button, null);
        dialog.setContentView(view);
        TextView title = (TextView) view.findViewById(R.id.jmui_title);
        title.setText(msg);
        // One listener serves both buttons; it tells them apart by the clicked view's id and must
        // dismiss the dialog itself, since nothing here does.
        view.findViewById(R.id.jmui_cancel_btn).setOnClickListener(listener);
        view.findViewById(R.id.jmui_commit_btn).setOnClickListener(listener);
        // Returned without being shown; the caller shows it.
        return dialog;
    }
}
