/*
 * Screen for editing a friend's note name. onCreate fills the field from the note extra and wires
 * the back and save buttons. Saving first fetches the friend's UserInfo, then asks the chat SDK to
 * update the note name. On success it hands the new name back to the caller through the result
 * intent and finishes.
 */
package jalnolix.com.nahaor.im.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 给好友设置备注名。extras：user（好友聊天用户名），note（当前备注名）。
 * 保存成功后以结果码 29 返回，extra notename 为新的备注名。
 */
public class SetNoteNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * FriendSettingActivity compares against this value to accept the returned note name.
     */
    public static final int RESULT_NOTE_NAME = 29;

    private String mUserName;
    private EditText etNoteName;
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_note_name);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        mUserName = getIntent().getStringExtra("user");
        String note = getIntent().getStringExtra("note");
        etNoteName = (EditText) findViewById(R.id.et_note_name);
        if (note != null) {
            etNoteName.setText(note);
            // Places the cursor after the existing text so typing appends to it.
            etNoteName.setSelection(note.length());
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_save:
                // Leading and trailing spaces are trimmed; an empty string is still sent as the
                // new note name.
                saveNoteName(etNoteName.getText().toString().trim());
                break;
        }
    }

    /**
     * The loading dialog is hidden on each exit path: a failed fetch, a failed update or a
     * successful update.
     */
    private void saveNoteName(final String noteName) {
        loadingDialog.showLoading(true);
        JMessageClient.getUserInfo(mUserName, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo userInfo) {
                if (status != 0 || userInfo == null) {
                    loadingDialog.showLoading(false);
                    ToastUtil.shortToast(SetNoteNameActivity.this, "修改失败");
                    return;
                }
                userInfo.updateNoteName(noteName, new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        loadingDialog.showLoading(false);
                        if (status == 0) {
                            ToastUtil.shortToast(SetNoteNameActivity.this, "修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("notename", noteName);
                            // The result carries the trimmed name under "notename"; backing out
                            // without saving returns no result.
                            setResult(RESULT_NOTE_NAME, intent);
                            finish();
                        } else {
                            ToastUtil.shortToast(SetNoteNameActivity.this, "修改失败");
                        }
                    }
                });
            }
        });
    }
}
