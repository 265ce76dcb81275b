/*
 * Screen for sending a friend request. onCreate takes the target user from the shared InfoModel
 * instance, shows their nickname or user name, and pre-fills the reason text. The send button
 * passes the target's user name, app key and reason to ContactManager. On success it closes the
 * screen; on failure it shows a toast and stays open.
 */
package jalnolix.com.nahaor.im.activitys.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.activitys.BaseActivity;
import jalnolix.com.nahaor.im.beans.InfoModel;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 好友申请：向 InfoModel.friendInfo 指定的用户发送加好友请求，可填写验证信息。
 */
public class VerificationActivity extends BaseActivity implements View.OnClickListener {

    private UserInfo mFriendInfo;
    private EditText etReason;
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Read once at creation; if it is null the name stays empty and sending only shows a
        // failure toast.
        mFriendInfo = InfoModel.getInstance().friendInfo;
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        etReason = (EditText) findViewById(R.id.et_reason);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        if (mFriendInfo != null) {
            String name = mFriendInfo.getNickname();
            // An empty nickname falls back to the chat user name.
            tvName.setText(TextUtils.isEmpty(name) ? mFriendInfo.getUserName() : name);
        }
        // Default reason is "我是" followed by the logged-in user's name, and it can be edited.
        etReason.setText("我是" + UserInfoUtils.getUserName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send:
                sendRequest();
                break;
        }
    }

    private void sendRequest() {
        if (mFriendInfo == null) {
            ToastUtil.shortToast(this, "发送失败");
            return;
        }
        loadingDialog.showLoading(true);
        // The reason is sent as typed, without trimming, and the app key sent is the target's.
        ContactManager.sendInvitationRequest(mFriendInfo.getUserName(), mFriendInfo.getAppKey(),
                etReason.getText().toString(), new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        // The dialog is hidden before either outcome is reported.
                        loadingDialog.showLoading(false);
                        if (status == 0) {
                            ToastUtil.shortToast(VerificationActivity.this, "申请已发送");
                            // Closes only after the request is accepted, so a failed send can be
                            // retried from the same screen.
                            finish();
                        } else {
                            ToastUtil.shortToast(VerificationActivity.this, "发送失败");
                        }
                    }
                });
    }
}
