package jalnolix.com.nahaor.im.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import jalnolix.com.nahaor.R;

/**
 * Comment input sheet at the bottom of the screen: a text box and a send button. The send button
 * hands the text box to the listener, which decides whether to send and dismiss. The text is kept
 * between shows until the listener clears it.
 */
public class CommentDialog extends Dialog {

    private EditText etContent;
    private OnCommitListener onCommitListener;

    public CommentDialog(Context context) {
        super(context, R.style.checknetwork_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null);
        setContentView(view);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        // Opens the keyboard together with the sheet.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(true);

        etContent = (EditText) view.findViewById(R.id.et_content);
        view.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommitListener != null) {
                    onCommitListener.onCommit(etContent, v);
                }
            }
        });
    }

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    public interface OnCommitListener {
        void onCommit(EditText content, View v);

        void onAnonymousChecked(CompoundButton buttonView, boolean isChecked);

        void onDeleteLocation();

        void onGetLocation();
    }
}
