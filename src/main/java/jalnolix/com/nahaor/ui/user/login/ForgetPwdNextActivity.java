/*
 * Second step of a password reset: reads the phone and SMS code passed by ForgetPwdActivity and
 * asks for a new password twice. It submits all three through UserInfoManager.resetPwd and closes
 * only when the server answers with code 1.
 */
package jalnolix.com.nahaor.ui.user.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.user.UserInfoManager;
import jalnolix.com.nahaor.ui.user.data.ResetPwdResult;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

public class ForgetPwdNextActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etPwd;
    private EditText etRePwd;
    private String phone;
    private UserInfoManager userInfoManager = new UserInfoManager();
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private String code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_next);
        BarUtils.setColorNoTranslucent(this,getResources().getColor(R.color.white));
        // Both extras come from ForgetPwdActivity; if the screen is started any other way they are
        // null and are still sent as is.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("忘记密码");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etRePwd = (EditText) findViewById(R.id.et_re_pwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_reset:
                String pwd = etPwd.getText().toString();
                String rePwd = etRePwd.getText().toString();
                // Only emptiness and equality are checked; no length or content rule is applied
                // before sending.
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(rePwd)) {
                    sToast("密码不能为空");
                    return;
                }
                if (!pwd.equals(rePwd)) {
                    sToast("您输入的两次密码不一致");
                    return;
                }
                loadingDialog.showLoading(true);
                // The server message is shown on success and on failure alike, and only code 1
                // closes the screen. A null result shows a generic failure text.
                userInfoManager.resetPwd(phone, pwd, code, new UserInfoManager.OnResetPwdCallBack() {
                    @Override
                    public void onCallBack(ResetPwdResult resetPwdResult) {
                        loadingDialog.showLoading(false);
                        if (resetPwdResult != null) {
                            if (resetPwdResult.getCode() == 1) {
                                sToast(resetPwdResult.getMsg());
                                finish();
                            } else {
                                sToast(resetPwdResult.getMsg());
                            }
                        } else {
                            sToast( "修改失败");
                        }
                    }
                });

                break;

        }
    }

    /**
     * Short-duration toast helper used for every message on this screen.
     */
    private void sToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
