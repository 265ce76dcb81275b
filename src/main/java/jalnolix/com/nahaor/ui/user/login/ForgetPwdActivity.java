/*
 * Handles the first step of a password reset: the user enters a phone number, requests an SMS
 * code, then types the code to move on. Requesting a code starts a 60-second CountDownTimer that
 * relabels the button each second. The mTicking flag blocks further requests until a handler
 * message resets the label and the flag. That reset message is sent when the timer finishes or the
 * SMS request fails. The next step opens only after a successful send from this screen, passing
 * phone and code to ForgetPwdNextActivity, which submits them with the new password.
 */
package jalnolix.com.nahaor.ui.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.IMHttpManager;
import jalnolix.com.nahaor.ui.user.UserInfoManager;
import jalnolix.com.nahaor.ui.user.data.GetCodeBean;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.ParamCheck;

public class ForgetPwdActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private UserInfoManager userInfoManager = new UserInfoManager();
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * What the handler message asks for: end the countdown and restore the button label.
     */
    private static final int MSG_FINISH_TICKING = 1003;
    /**
     * True from the moment a code is requested until the reset message is handled; while true,
     * getCode returns without sending.
     */
    private boolean mTicking = false;
    private TextView getCode;
    private CountDownTimer mCountDownTimer = null;
    private GetCodeBean getCodeBean;
    IMHttpManager imHttpManager = new IMHttpManager();

    /**
     * Created on the main thread with the activity, so handleMessage runs there and may touch
     * getCode. The timer and the SMS callback post here instead of resetting directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FINISH_TICKING) {
                mTicking = false;
                getCode.setText("获取验证码");
                mCountDownTimer.cancel();
            }
        }
    };
    /**
     * When false, the next tick cancels the timer instead of updating the label.
     */
    protected boolean mRunning = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        BarUtils.setColorNoTranslucent(this,getResources().getColor(R.color.white));
        initView();

        // A 60,000 ms countdown that ticks once per 1,000 ms.
        mCountDownTimer = new MyCountDownTimer(60000, 1000);

    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Drops any pending reset message so it cannot run after the views are gone.
        mHandler.removeMessages(MSG_FINISH_TICKING);
        super.onDestroy();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("忘记密码");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        getCode = (TextView) findViewById(R.id.tv_get_code);
        findViewById(R.id.tv_get_code).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_get_code:
                String strPhone = etPhone.getText().toString();
                // An empty number is ignored silently and a malformed one gets a toast; only a
                // number passing ParamCheck.isPhone reaches getCode.
                if (TextUtils.isEmpty(strPhone)) {
                    return;
                }
                if (!ParamCheck.isPhone(strPhone)) {
                    Toast.makeText(this, R.string.user_inputhint_invalid_phone, Toast.LENGTH_SHORT).show();
                    return;
                }

                getCode(etPhone.getText().toString());

                break;
            case R.id.tv_next:
                String code = etCode.getText().toString();
                String phone = etPhone.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, R.string.input_number_null, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, R.string.input_code_null, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The typed code is not compared locally. It only requires that a send from this
                // screen succeeded with code 1, and the code is passed on for the next screen to
                // submit.
                if (getCodeBean == null || getCodeBean.getCode() != 1) {
                    Toast.makeText(this, R.string.input_code_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The extra keys phone and code must match what ForgetPwdNextActivity reads.
                // Finishing here removes this screen from the back stack.
                startActivity(new Intent(this, ForgetPwdNextActivity.class).putExtra("phone", phone).putExtra("code", code));
                finish();

                break;
        }
    }

    private void getCode(String phone) {
        // The timer starts before the request, so the button counts down while waiting. A failed
        // send posts the reset message so the user can retry at once.
        if (mTicking) {
            return;
        }
        mTicking = true;
        mCountDownTimer.start();
        loadingDialog.showLoading(true);
        userInfoManager.sendSMS(phone, 1,  new UserInfoManager.OnGetCodeCallBack() {
            @Override
            public void onCallBack(GetCodeBean codeBean) {
                if (codeBean != null && codeBean.getCode() == 1) {
                    // Only a successful response is stored, so an earlier success stays recorded
                    // if a later send fails.
                    getCodeBean = codeBean;
                    Toast.makeText(ForgetPwdActivity.this, R.string.get_code_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ForgetPwdActivity.this, R.string.get_code_fail, Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessage(MSG_FINISH_TICKING);
                }
                loadingDialog.showLoading(false);
            }
        });
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mRunning) {
                // Whole seconds left, truncated: 59,400 ms shows "59s", while a tick under 1,000
                // ms gives 0 and posts the reset message instead.
                long mN = millisUntilFinished / 1000;
                if (mN > 0) {
                    getCode.setText(mN + "s");
                } else {
                    mHandler.sendEmptyMessage(MSG_FINISH_TICKING);
                }
            } else {
                mCountDownTimer.cancel();
            }
        }

        @Override
        public void onFinish() {
            // Also resets when the full time runs out. If a reset already happened, this one only
            // rewrites the same label and cancels again.
            mHandler.sendEmptyMessage(MSG_FINISH_TICKING);
        }
    }
}
