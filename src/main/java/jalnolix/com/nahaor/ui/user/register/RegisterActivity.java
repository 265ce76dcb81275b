/*
 * Runs the first registration step: the user enters a phone number, requests an SMS code, enters
 * the code and an optional second code, then moves on to RegisterNextActivity with all three
 * values as extras. Requesting a code starts a 60-second countdown on the get-code label. mTicking
 * blocks new requests until the Handler receives MSG_FINISH_TICKING, which is sent when the timer
 * ends, on a zero-second tick or on a failed SMS reply. The next step opens only after a
 * successful SMS reply has been stored in getCodeBean.
 */
package jalnolix.com.nahaor.ui.user.register;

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
import jalnolix.com.nahaor.ui.user.UserInfoManager;
import jalnolix.com.nahaor.ui.user.data.GetCodeBean;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.ParamCheck;

/**
 * 注册页面
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private EditText etTCode;
    private TextView getCode;
    /**
     * Holds the last SMS reply whose code is 1. It stays null until then and is never cleared, so
     * one success keeps the next step open for later taps.
     */
    private GetCodeBean getCodeBean;
    private UserInfoManager userInfoManager = new UserInfoManager();
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private boolean mTicking = false;//是否计时
    private CountDownTimer mCountDownTimer = null;
    protected boolean mRunning = true;//是否显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        initView();
        // The timer runs 60,000 ms with a tick every 1,000 ms; it is created once and restarted by
        // each getCode call.
        mCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
    }

    private void initView() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etTCode = findViewById(R.id.et_t_code);
        getCode = findViewById(R.id.tv_get_code);
        findViewById(R.id.tv_get_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
                // The typed code is not compared to anything here; only the stored reply decides,
                // and the typed values go on to the next step.
                if (getCodeBean != null && getCodeBean.getCode() == 1) {//获取到短信验证码 才可以下一步操作
                    Intent intent = new Intent(this, RegisterNextActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", code);
                    // The second code field may be empty; it is passed exactly as typed.
                    intent.putExtra("tcode", etTCode.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(this, R.string.input_code_error, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_get_code:
                String number = etPhone.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    // An empty number returns silently, with no toast.
                    return;
                }
                if (!ParamCheck.isPhone(number)) {
                    Toast.makeText(this, R.string.user_inputhint_invalid_phone, Toast.LENGTH_SHORT).show();
                    return;
                }
                getCode(number);
                break;
        }
    }

    private void getCode(String phone) {
        // Taps are ignored while a countdown runs; the flag is set before the request, so a double
        // tap sends only one SMS.
        if (mTicking) return;
        mTicking = true;
        mCountDownTimer.start();
        loadingDialog.showLoading(true);
        // The countdown starts before the reply arrives. On failure the handler message resets the
        // label and lets the user ask again at once.
        userInfoManager.sendSMS(phone, 2, new UserInfoManager.OnGetCodeCallBack() {
            @Override
            public void onCallBack(GetCodeBean getCodeBean1) {
                if (getCodeBean1 != null && getCodeBean1.getCode() == 1) {
                    RegisterActivity.this.getCodeBean = getCodeBean1;
                    Toast.makeText(RegisterActivity.this, R.string.get_code_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegisterActivity.this, R.string.get_code_fail, Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessage(MSG_FINISH_TICKING);
                }
                loadingDialog.showLoading(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        mRunning = false;
        super.onDestroy();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mRunning) {
                // Integer division truncates: with 59,400 ms left the label shows "59s", and a
                // tick with under 1,000 ms left gives 0, which ends the countdown through the
                // handler.
                long value = millisUntilFinished / 1000;
                if (value > 0) {
                    getCode.setText(value + "s");
                } else {
                    mHandler.sendEmptyMessage(MSG_FINISH_TICKING);
                }
            } else {
                // After onDestroy, ticks stop updating views and cancel the timer instead.
                mCountDownTimer.cancel();
            }
        }

        @Override
        public void onFinish() {
            mHandler.sendEmptyMessage(MSG_FINISH_TICKING);
        }
    }

    private static final int MSG_FINISH_TICKING = 1003;
    /**
     * Bound to the looper of the thread that creates the activity. On MSG_FINISH_TICKING it clears
     * mTicking so getCode accepts a new request, restores the label and cancels the timer, even if
     * the timer has already finished.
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
}
