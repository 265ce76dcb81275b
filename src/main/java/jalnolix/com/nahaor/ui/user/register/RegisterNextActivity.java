/*
 * Runs the second registration step: it reads the phone and both codes passed by RegisterActivity,
 * checks the two password fields and calls UserInfoManager.register. isRunning blocks repeat taps
 * until the callback arrives. On a reply with code 1, the result data goes to
 * RegisterSuccessActivity and this screen closes; otherwise the server message or a generic
 * failure toast is shown.
 */
package jalnolix.com.nahaor.ui.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.user.UserInfoManager;
import jalnolix.com.nahaor.ui.user.data.RegisterResultBean;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 注册第二布
 */
public class RegisterNextActivity extends AppCompatActivity implements View.OnClickListener {
    private String phone;
    private String tcode;
    private String code;
    private EditText etPwd;
    private EditText etRePwd;
    private UserInfoManager userInfoManager;
    LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * True from the register call until its callback; while it is set, register taps are ignored.
     */
    boolean isRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_next);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Missing extras leave these fields null; only phone is checked before registering, and
        // tcode and code are sent as they are.
        phone = getIntent().getStringExtra("phone");
        tcode = getIntent().getStringExtra("tcode");
        code = getIntent().getStringExtra("code");
        findViewById(R.id.tv_user_agreen).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        etPwd = findViewById(R.id.et_pwd);
        etRePwd = findViewById(R.id.et_re_pwd);
        userInfoManager = new UserInfoManager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_agreen:
                startActivity(new Intent(this, AgreenActivity.class));

                break;

            case R.id.tv_register:
                if (isRunning) return;
                String pwd = etPwd.getText().toString();
                String rePwd = etRePwd.getText().toString();
                // Without a phone number registration cannot proceed, so the screen closes after
                // the toast instead of waiting for input.
                if (TextUtils.isEmpty(phone)) {
                    sToast("号码不能为空");
                    finish();
                    return;
                }
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(rePwd)) {
                    sToast("密码不能为空");
                    return;
                }
                // The two passwords must match exactly; no length or content rule is applied here.
                if (!pwd.equals(rePwd)) {
                    sToast("您输入的两次密码不一致");
                    return;
                }
                loadingDialog.showLoading(true);
                isRunning = true;
                userInfoManager.register(phone, pwd, tcode, code, new UserInfoManager.OnRegisterCallBack() {
                    @Override
                    public void onCallBack(RegisterResultBean registerResultBean) {
                        // Cleared first, so a failed attempt lets the user tap register again.
                        isRunning = false;
                        loadingDialog.showLoading(false);
                        if (registerResultBean == null) {
                            sToast("注册失败,请稍后重试");
                        } else {
                            if (registerResultBean.getCode() == 1) {
                            sToast("注册成功");
                                Intent intent = new Intent(RegisterNextActivity.this, RegisterSuccessActivity.class);
                                // The data object travels as a Serializable extra, and
                                // RegisterSuccessActivity reads it back under the same key.
                                intent.putExtra("register_success", registerResultBean.getData());
                                startActivity(intent);
                                RegisterNextActivity.this.finish();
                            } else {
                                // A failed reply with an empty message shows no toast, and the
                                // user stays on this screen.
                                if (!TextUtils.isEmpty(registerResultBean.getMsg())) {
                                    sToast("" + registerResultBean.getMsg());
                                }
                            }
                        }
                    }
                });
                break;
        }
    }

    private void sToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
