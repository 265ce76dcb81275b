/*
 * Friend settings screen. It shows the current note name and offers two actions. Editing opens
 * SetNoteNameActivity for a result, and the returned name updates both the label and mNoteName.
 * Deleting asks for confirmation, fetches the friend's UserInfo and removes them from the friend
 * list, then closes on success. The loading dialog is hidden on every outcome of the delete.
 */
package jalnolix.com.nahaor.im.activitys.friend_setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.activitys.BaseActivity;
import jalnolix.com.nahaor.im.activitys.SetNoteNameActivity;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 好友设置：改备注名、删除好友。extras：userName（好友聊天用户名），noteName（当前备注名）。
 */
public class FriendSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the note-name screen; onActivityResult checks only the result code.
     */
    private static final int REQUEST_NOTE_NAME = 1;

    /**
     * mUserName is the friend's chat user name from the userName extra.
     */
    private String mUserName;
    /**
     * Updated after each successful edit, so the next edit starts from the latest name.
     */
    private String mNoteName;
    private TextView tvNoteName;
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_setting);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        mUserName = getIntent().getStringExtra("userName");
        mNoteName = getIntent().getStringExtra("noteName");
        tvNoteName = (TextView) findViewById(R.id.tv_note_name);
        // A missing noteName extra sets the label to null text.
        tvNoteName.setText(mNoteName);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_note_name).setOnClickListener(this);
        findViewById(R.id.btn_delete_friend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_note_name:
                Intent intent = new Intent(this, SetNoteNameActivity.class);
                // SetNoteNameActivity reads these extras under the keys "user" and "note".
                intent.putExtra("user", mUserName);
                intent.putExtra("note", mNoteName);
                startActivityForResult(intent, REQUEST_NOTE_NAME);
                break;
            case R.id.btn_delete_friend:
                // Deletion only starts after the user confirms; cancelling just closes the dialog.
                new AlertDialog.Builder(this)
                        .setMessage("确定删除该好友吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteFriend();
                            }
                        })
                        .show();
                break;
        }
    }

    private void deleteFriend() {
        loadingDialog.showLoading(true);
        // Deleting needs the UserInfo object, so the friend is fetched first and removed in its
        // callback.
        JMessageClient.getUserInfo(mUserName, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo userInfo) {
                // A failed fetch ends the flow before any removal is tried.
                if (status != 0 || userInfo == null) {
                    loadingDialog.showLoading(false);
                    ToastUtil.shortToast(FriendSettingActivity.this, "删除失败");
                    return;
                }
                userInfo.removeFromFriendList(new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        loadingDialog.showLoading(false);
                        if (status == 0) {
                            ToastUtil.shortToast(FriendSettingActivity.this, "已删除好友");
                            // Leaves the screen after a successful delete, since the settings no
                            // longer apply.
                            finish();
                        } else {
                            ToastUtil.shortToast(FriendSettingActivity.this, "删除失败");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the code SetNoteNameActivity returns after a successful save; backing out
        // returns no data and changes nothing.
        if (resultCode == SetNoteNameActivity.RESULT_NOTE_NAME && data != null) {
            mNoteName = data.getStringExtra("notename");
            tvNoteName.setText(mNoteName);
        }
    }
}
