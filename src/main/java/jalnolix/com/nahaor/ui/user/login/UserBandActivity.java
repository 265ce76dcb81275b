/*
 * Binds a third-party account that is not yet linked to a phone number. It reads the
 * ThirdRequestBean passed by LoginActivity, adds the phone, SMS code and invite code, and sends it
 * through UserInfoManager.thirdRegister. A response carrying a phone is saved as login info,
 * followed by LoginSuccessEvent, IM registration and MainActivity. SMS requests share the mTicking
 * flag with a 60-second MyCountDownTimer and with mHandler, which resets the flag, label and timer
 * whenever it gets MSG_FINISH_TICKING.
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

import com.google.gson.Gson;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.events.LoginSuccessEvent;
import jalnolix.com.nahaor.ui.main.MainActivity;
import jalnolix.com.nahaor.ui.user.UserInfoManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.data.GetCodeBean;
import jalnolix.com.nahaor.ui.user.data.LoginResultBean;
import jalnolix.com.nahaor.ui.user.data.ThirdRequestBean;
import jalnolix.com.nahaor.ui.user.data.ThirdResultBean;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.ParamCheck;

import org.greenrobot.eventbus.EventBus;

public class UserBandActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The only message code that mHandler acts on.
     */
    private static final int MSG_FINISH_TICKING = 1003;
    private EditText etPhone, etCode, etTCode;
    /**
     * True from the moment a code is requested until MSG_FINISH_TICKING is handled; while true,
     * getCode ignores further taps.
     */
    private boolean mTicking = false;
    private TextView getCode;
    private MyCountDownTimer mCountDownTimer;
    private UserInfoManager userInfoManager = new UserInfoManager();
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private GetCodeBean getCodeBean;
    private String mobile;
    private ThirdRequestBean thirdRequestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_band);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // The key must match the one LoginActivity uses in putExtra.
        thirdRequestBean = (ThirdRequestBean) getIntent().getSerializableExtra("ThirdRequestBean");
        initView();
        // 60000 ms with 1000 ms ticks gives about one label update per second for a minute.
        mCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("账号绑定");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_show).setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        getCode = (TextView) findViewById(R.id.tv_get_code);
        etTCode = (EditText) findViewById(R.id.et_t_code);
        findViewById(R.id.tv_get_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_show:
                // Only emptiness is checked here; the phone format is checked only before sending
                // the SMS.
                String code = etCode.getText().toString();
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(UserBandActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(UserBandActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Integer.parseInt turns the code into a number, so "0123" is sent as 123. The
                // invite code may be empty and is sent as typed.
                thirdRequestBean.setCode(Integer.parseInt(code));
                thirdRequestBean.setPhone(phone);
                thirdRequestBean.setInviteCode(etTCode.getText().toString());
                loadingDialog.showLoading(true);
                userInfoManager.thirdRegister(thirdRequestBean, new UserInfoManager.OnThirdRegisterCallBack() {
                    @Override
                    public void onCallBack(ThirdResultBean thirdResultBean) {
                        loadingDialog.showLoading(false);
                        // A null result or null data only dismisses the dialog. Data without a
                        // phone shows the server's message.
                        if (thirdResultBean != null) {
                            if (thirdResultBean.getData() != null) {
                                ThirdResultBean.DataBean dataBean = thirdResultBean.getData();
                                if (!TextUtils.isEmpty(dataBean.getPhone())) {
                                    Toast.makeText(UserBandActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                    //保存用户登录信息
                                    LoginResultBean.DataBean dataBean1 = new LoginResultBean.DataBean();
                                    dataBean1.setId(dataBean.getId());
                                    dataBean1.setPhone(dataBean.getPhone());
                                    dataBean1.setName(dataBean.getName());
                                    dataBean1.setRemember_token(dataBean.getRemember_token());
                                    UserInfoUtils.saveLoginUserInfo(new Gson().toJson(dataBean1));
                                    EventBus.getDefault().post(new LoginSuccessEvent());
                                    ((JalnoLixApplication) UserBandActivity.this.getApplication()).registerIm();
                                    startActivity(new Intent(UserBandActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    Toast.makeText(UserBandActivity.this, thirdResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.tv_get_code:
                mobile = etPhone.getText().toString();
                // An empty phone returns without a message; a badly formatted one gets a toast.
                if (TextUtils.isEmpty(mobile)) {
                    return;
                }
                if (!ParamCheck.isPhone(mobile)) {
                    Toast.makeText(this, R.string.user_inputhint_invalid_phone, Toast.LENGTH_SHORT).show();
                    return;
                }
                getCode(mobile);
                break;
        }
    }


    private void getCode(String phoneNumber) {
        // The countdown starts before the request, so the label counts down at once. If the reply
        // is null or its code is not 1, the handler resets everything and another code can be
        // requested.
        if (mTicking)
            return;
        mTicking = true;
        mCountDownTimer.start();
        loadingDialog.showLoading(true);
        userInfoManager.sendSMS(phoneNumber, 3, new UserInfoManager.OnGetCodeCallBack() {
            @Override
            public void onCallBack(GetCodeBean getCodeBean) {
                if (getCodeBean != null && getCodeBean.getCode() == 1) {
                    UserBandActivity.this.getCodeBean = getCodeBean;
                    Toast.makeText(UserBandActivity.this, R.string.get_code_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserBandActivity.this, R.string.get_code_fail, Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessage(MSG_FINISH_TICKING);
                }
                loadingDialog.showLoading(false);
            }
        });
    }

    /**
     * A Handler built without a Looper uses the thread that creates it, which here is the
     * activity's main thread, so the label update is safe.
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
     * onTick updates the label only while this is true; otherwise it cancels the timer.
     */
    protected boolean mRunning = true;

    @Override
    protected void onDestroy() {
        // Stops ticks that would otherwise keep updating the label after the screen is gone.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * 验证码倒计时
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mRunning) {
                // Integer division drops the remainder: 59999 ms shows "59s", and anything under
                // 1000 ms gives 0, which triggers the reset instead.
                long time = millisUntilFinished / 1000;
                if (time > 0)
                    getCode.setText(time + "s");
                else
                    mHandler.sendEmptyMessage(MSG_FINISH_TICKING);
            } else
                mCountDownTimer.cancel();
        }

        @Override
        public void onFinish() {
            mHandler.sendEmptyMessage(MSG_FINISH_TICKING);
        }
    }
}
