/*
 * Lets the user withdraw money from the wallet balance to a bank card, WeChat or Alipay, and bind
 * a missing WeChat or Alipay account first. onCreate shows the balance passed in the intent and
 * starts asynchronous loads of bank card and user info into fields. onViewClicked reads those
 * fields once the user taps, and onResume reloads the card info. Withdrawals go through
 * WalletManager with the amount and, for WeChat and Alipay, an SMS code. Account binding runs
 * through ShareSDK or the Alipay AuthTask and ends in band, which refreshes userInfoData. A
 * 60-second CountDownTimer and a Handler message share the mTicking flag so only one code request
 * runs per countdown.
 */
package jalnolix.com.nahaor.ui.main.mine.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.main.data.AuthResult;
import jalnolix.com.nahaor.ui.main.data.WalletListData;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.user.BankCardActivity;
import jalnolix.com.nahaor.ui.user.UserInfoManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.data.BankCardInfoData;
import jalnolix.com.nahaor.ui.user.data.GetCodeBean;
import jalnolix.com.nahaor.ui.user.data.UserInfoData;
import jalnolix.com.nahaor.ui.user.data.ZfbUserInfoData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.ParamCheck;

/**
 * Implements PlatformActionListener so that WeChat authorization started from the bind dialog
 * reports back to onComplete, onError or onCancel on this activity.
 */
public class PutForwardActivity extends AppCompatActivity implements PlatformActionListener {
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_acount)
    TextView tvAcount;
    @BindView(R.id.et_pice)
    AppCompatEditText etPice;
    @BindView(R.id.tv_put_card)
    TextView tvPutCard;
    @BindView(R.id.tv_put_wx)
    TextView tvPutWx;
    @BindView(R.id.tv_put_zfb)
    TextView tvPutZfb;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView getCode;
    /**
     * Read from the "wallet_info" intent extra and used only for the balance text; stays null if
     * the extra is absent, in which case the balance line keeps its layout text.
     */
    private WalletListData.DataBean.MoneyBean moneyInfo;
    WalletManager walletManager = new WalletManager();
    /**
     * Built in the field initializer with this activity as context, and shared by every request
     * path. Each path that shows it must hide it in its own callback, or the spinner stays up.
     */
    LoadingDialog loadingDialog = new LoadingDialog(this);
    UserInfoManager userInfoManager = new UserInfoManager();
    /**
     * Null until getBankCardInfo calls back; the card path treats null or a code other than 1 as
     * "no card bound".
     */
    private BankCardInfoData bankCardInfoData;
    /**
     * Holds the wx_userid and alipay_userid that decide whether a withdrawal can go ahead or must
     * first bind an account. band replaces it after a successful bind.
     */
    private UserInfoData userInfoData;
    private GetCodeBean getCodeBean;
    /**
     * Both dialogs are built on first need and reshown afterwards, so their listeners are set up
     * only once.
     */
    private AlertDialog dialogSureWX;
    private AlertDialog dialogSureZFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_forward);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        tvTitle.setText("提现");
        // The extra must be a serialized MoneyBean; a different type in that key fails at this
        // cast.
        moneyInfo = (WalletListData.DataBean.MoneyBean) getIntent().getSerializableExtra("wallet_info");
        if (moneyInfo != null) {
            tvAcount.setText("账户余额： " + moneyInfo.getAccount() + "元");
        }
        // Both lookups are asynchronous. A tap before their callbacks arrive sees null fields and
        // takes the "open BankCardActivity" or "bind account" branch.
        userInfoManager.getBankCardInfo(new UserInfoManager.OnGetBankCardInfoCallBack() {
            @Override
            public void onCallBack(BankCardInfoData data) {
                bankCardInfoData = data;
            }
        });
        userInfoManager.getUserInfo("" + UserInfoUtils.getUserID(), new UserInfoManager.OnGetUserInfoCallBack() {
            @Override
            public void onCallBack(UserInfoData data) {
                userInfoData = data;
            }
        });
        // Prefills the phone used by the code request from the stored user phone.
        etPhone.setText(UserInfoUtils.getUserPhone());
        // Replaces the null field value with a 60 s timer ticking every 1 s. It must exist before
        // any tap on the code button and before onDestroy cancels it.
        mCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a card added in BankCardActivity is seen when the user comes
        // back.
        userInfoManager.getBankCardInfo(new UserInfoManager.OnGetBankCardInfoCallBack() {
            @Override
            public void onCallBack(BankCardInfoData data) {
                bankCardInfoData = data;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would keep writing to the code button after the activity is
        // gone.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.btn_back, R.id.tv_put_card, R.id.tv_put_wx, R.id.tv_put_zfb, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_put_card:
                // Without valid card info this opens BankCardActivity and withdraws nothing; the
                // user taps again after returning.
                if (bankCardInfoData == null || bankCardInfoData.getCode() != 1) {
                    startActivity(new Intent(this, BankCardActivity.class));
                    return;
                }

                // The card path needs only a non-empty amount, not the SMS code. The text is sent
                // as typed, with no numeric check here.
                String pice = etPice.getText().toString();
                if (TextUtils.isEmpty(pice)) {
                    ToastUtil.shortToast(this, "提现金额不能为空");
                    return;
                }

                loadingDialog.showLoading(true);
                walletManager.putForwardBank(pice, new WalletManager.OnBaseResultCallBack() {
                    @Override
                    public void onCallBack(BaseResult result) {
                        loadingDialog.showLoading(false);
                        // A null result only hides the spinner and shows no message. Code 1 means
                        // success and closes the screen; otherwise the server message goes into
                        // tvMsg and a toast.
                        if (result != null) {
                            if (result.getCode() == 1) {
                                ToastUtil.shortToast(PutForwardActivity.this, "提现成功");
                                finish();
                            } else {
                                tvMsg.setText(result.getMsg());
                                ToastUtil.shortToast(PutForwardActivity.this, result.getMsg());
                            }
                        }
                    }

                });

                break;
            case R.id.tv_put_wx:
                String wxPice = etPice.getText().toString();
                if (TextUtils.isEmpty(wxPice)) {
                    ToastUtil.shortToast(this, "提现金额不能为空");
                    return;
                }
                String wxcode = etCode.getText().toString();
                if (TextUtils.isEmpty(wxcode)) {
                    ToastUtil.shortToast(this, "验证码不能为空");
                    return;
                }

                // WeChat withdrawal needs a bound wx_userid; otherwise the bind dialog is offered
                // and this tap ends without withdrawing.
                if (userInfoData == null || userInfoData.getData() == null || TextUtils.isEmpty(userInfoData.getData().getWx_userid())) {
                    if (dialogSureWX == null) {
                        dialogSureWX = new AlertDialog.Builder(this)
                                .setMessage("未绑定微信，请先绑定微信账号？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // authorize() reports through this activity's
                                        // PlatformActionListener methods. The spinner shown next
                                        // is hidden in onError or onCancel, or by band after
                                        // onComplete.
                                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                        wechat.setPlatformActionListener(PutForwardActivity.this);
                                        wechat.authorize();//单独授权
                                        loadingDialog.showLoading(true);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialogSureWX.dismiss();
                                    }
                                }).show();
                    } else {
                        dialogSureWX.show();
                    }
                    return;
                }
                loadingDialog.showLoading(true);
                walletManager.putForwardBankWX(wxPice, wxcode, new WalletManager.OnBaseResultCallBack() {
                    @Override
                    public void onCallBack(BaseResult result) {
                        loadingDialog.showLoading(false);
                        if (result != null) {
                            if (result.getCode() == 1) {
                                ToastUtil.shortToast(PutForwardActivity.this, "提现成功");
                                finish();
                            } else {
                                tvMsg.setText(result.getMsg());
                                ToastUtil.shortToast(PutForwardActivity.this, result.getMsg());
                            }
                        }
                    }
                });

                break;
            case R.id.tv_put_zfb:

                String zfbPice = etPice.getText().toString();
                if (TextUtils.isEmpty(zfbPice)) {
                    ToastUtil.shortToast(this, "提现金额不能为空");
                    return;
                }
                String zfbcode = etCode.getText().toString();
                if (TextUtils.isEmpty(zfbcode)) {
                    ToastUtil.shortToast(this, "验证码不能为空");
                    return;
                }

                // Same gate as WeChat, but on alipay_userid; binding here goes through the server
                // and the Alipay AuthTask instead of ShareSDK.
                if (userInfoData == null || userInfoData.getData() == null || TextUtils.isEmpty(userInfoData.getData().getAlipay_userid())) {
                    if (dialogSureZFB == null) {
                        dialogSureZFB = new AlertDialog.Builder(this)
                                .setMessage("未绑定支付宝，请先绑定支付宝账号？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        loadingDialog.showLoading(true);
                                        dialogSureZFB.dismiss();
                                        // First fetches from the server the auth info string that
                                        // AuthTask.authV2 needs; the spinner shown above spans
                                        // this request and the whole Alipay flow.
                                        userInfoManager.getZfbUserInfo(new UserInfoManager.OnGetZfbCallBack() {


                                            @Override
                                            public void onCallBack(final ZfbUserInfoData zfbUserInfoData) {
                                                // The code is compared as the string "1"; any other
                                                // value, or null data, hides the spinner and reports
                                                // the bind as failed.
                                                if (zfbUserInfoData != null && zfbUserInfoData.getCode().equals("1")) {
                                                    // just(0) is only a trigger. authV2 blocks, so it
                                                    // runs on the io scheduler, and the AuthResult is
                                                    // handled on the main thread where views and toasts
                                                    // can be touched.
                                                    Observable.just(0)
                                                            .subscribeOn(Schedulers.io())//访问网络，切换到子线程
                                                            .map(new Function<Integer, AuthResult>() {
                                                                @Override
                                                                public AuthResult apply(@NonNull Integer integer) throws Exception {
                                                                    AuthTask authTask = new AuthTask(PutForwardActivity.this);
                                                                    Map<String, String> result = authTask.authV2(zfbUserInfoData.getData(), true);
                                                                    LogUtils.i(result);
                                                                    return new AuthResult(result, true);
                                                                }
                                                            })
                                                            .observeOn(AndroidSchedulers.mainThread())//切换到主线程(update UI)
                                                            .subscribe(new Consumer<AuthResult>() {
                                                                @Override
                                                                public void accept(AuthResult result) throws Exception {
                                                                    loadingDialog.showLoading(false);
                                                                    // Only status "9000" with a non-empty user ID binds,
                                                                    // as band(1, 2, userId). Each other status listed
                                                                    // gets its own toast, and any unlisted status gets
                                                                    // the generic failure toast.
                                                                    if (TextUtils.equals(result.getResultStatus(), "9000")) {
                                                                        if (!TextUtils.isEmpty(result.getUserID())) {
                                                                            //授权成功
                                                                            band(1, 2, result.getUserID());
                                                                        } else {
                                                                            ToastUtil.shortToast(PutForwardActivity.this, "授权失败");
                                                                        }
                                                                    } else if (result.getResultStatus().equals("6001")) {
                                                                        ToastUtil.shortToast(PutForwardActivity.this, "用户取消");
                                                                    } else if (result.getResultStatus().equals("4000")) {
                                                                        ToastUtil.shortToast(PutForwardActivity.this, "支付宝异常");
                                                                    } else if (result.getResultStatus().equals("6002")) {
                                                                        ToastUtil.shortToast(PutForwardActivity.this, "网络连接出错");
                                                                    } else {
                                                                        ToastUtil.shortToast(PutForwardActivity.this, "授权失败");
                                                                    }
                                                                }
                                                            }, new Consumer<Throwable>() {
                                                                @Override
                                                                public void accept(@NonNull Throwable throwable) throws Exception {
                                                                    // An error thrown by authV2 lands here; it only
                                                                    // hides the spinner and shows no message.
                                                                    loadingDialog.showLoading(false);

                                                                }
                                                            });
                                                } else {
                                                    loadingDialog.showLoading(false);
                                                    ToastUtil.shortToast(PutForwardActivity.this, "绑定失败");
                                                }
                                            }
                                        });

                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialogSureZFB.dismiss();
                                    }
                                }).show();
                    } else {
                        dialogSureZFB.show();
                    }
                    return;
                }
                // Reached only when an Alipay user ID is already bound; sends the amount and SMS
                // code and handles the result like the other two paths.
                loadingDialog.showLoading(true);
                walletManager.putForwardBankZFB(zfbPice, zfbcode, new WalletManager.OnBaseResultCallBack() {
                    @Override
                    public void onCallBack(BaseResult result) {
                        loadingDialog.showLoading(false);
                        if (result != null) {
                            if (result.getCode() == 1) {
                                ToastUtil.shortToast(PutForwardActivity.this, "提现成功");
                                finish();
                            } else {
                                tvMsg.setText(result.getMsg());
                                ToastUtil.shortToast(PutForwardActivity.this, result.getMsg());
                            }
                        }
                    }
                });
                break;
            case R.id.tv_get_code:
                String phoneNum = etPhone.getText().toString();
                // An empty phone returns silently; a phone that fails ParamCheck.isPhone shows the
                // invalid-phone toast instead of requesting a code.
                if (TextUtils.isEmpty(phoneNum)) {
                    return;
                }
                //检测是否为电话号码
                if (!ParamCheck.isPhone(phoneNum)) {
                    Toast.makeText(PutForwardActivity.this,
                            R.string.user_inputhint_invalid_phone, Toast.LENGTH_SHORT).show();
                    return;
                }
                getCode(phoneNum);
                break;
        }
    }

    /**
     * mTicking blocks new requests while a countdown runs. The timer starts before the request so
     * the button shows the countdown at once. A failed request sends MSG_FINISH_TICKING so the
     * button resets right away instead of after 60 s.
     */
    private void getCode(String phoneNum) {
        if (mTicking) {
            return;
        }
        mTicking = true;
        mCountDownTimer.start();
        loadingDialog.showLoading(true);
        userInfoManager.sendSMS(phoneNum, 5, new UserInfoManager.OnGetCodeCallBack() {

            @Override
            public void onCallBack(GetCodeBean result) {
                if (result != null && result.getCode() == 1) {
                    // Kept only on success; a failed response leaves the earlier value in place.
                    getCodeBean = result;
                    Toast.makeText(PutForwardActivity.this,
                            R.string.get_code_success, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(PutForwardActivity.this,
                            R.string.get_code_fail, Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessage(MSG_FINISH_TICKING);
                }
                // Runs after both branches, so the spinner shown above is always hidden once the
                // request answers.
                loadingDialog.showLoading(false);
            }
        });
    }

    /**
     * 请求验证码的倒数计时是否进行中
     */
    private boolean mTicking = false;

    /**
     * 用于倒数计时TextView复位的Message.what
     */
    private static final int MSG_FINISH_TICKING = 1003;

    /**
     * Created during activity construction on the main thread, so the no-argument Handler uses the
     * main looper. Reset is therefore safe to post from any callback. It clears mTicking, restores
     * the label and cancels the timer, so a later getCode call can start it again.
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
    private CountDownTimer mCountDownTimer = null;
    /**
     * onTick checks this on every tick; when it is false, the next tick cancels the countdown
     * without updating the label.
     */
    protected boolean mRunning = true;

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mRunning) {
                // Whole seconds left, rounded down: 59 500 ms gives 59 and the label "59s". A last
                // tick under 1000 ms gives 0, which posts the reset instead of showing "0s".
                long sec = millisUntilFinished / 1000;
                if (sec > 0) {
                    getCode.setText(sec + "s");
                } else {
                    mHandler.sendEmptyMessage(MSG_FINISH_TICKING);
                }
            } else {
                mCountDownTimer.cancel();
            }
        }

        @Override
        public void onFinish() {
            // Also posts the reset when the full 60 s run out. A second reset after the 0-second
            // tick only repeats the same flag, label and cancel.
            mHandler.sendEmptyMessage(MSG_FINISH_TICKING);
        }
    }


    /**
     * The WeChat user ID is taken from the platform's stored data and bound as band(1, 1, id). An
     * exception here is swallowed, and the spinner shown before authorize() is not hidden.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        try {
            LogUtils.i(platform.getDb().getUserId());
            band(1, 1, platform.getDb().getUserId());
        } catch (Exception e) {

        }

    }

    /**
     * Failed or cancelled authorization only hides the spinner shown when authorize() was called.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        loadingDialog.showLoading(false);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        loadingDialog.showLoading(false);
    }

    /**
     * type and platfromType are passed through to banding: callers use (1, 1) for WeChat and (1,
     * 2) for Alipay. On success it reloads userInfoData so the next withdrawal tap finds the bound
     * ID; the withdrawal itself is not retried here.
     */
    private void band(int type, int platfromType, String openId) {
        loadingDialog.showLoading(true);
        userInfoManager.banding(type, platfromType, openId, new UserInfoManager.OnBaseResultCallBack() {
            @Override
            public void onCallBack(BaseResult result) {
                loadingDialog.showLoading(false);
                if (result != null && result.getCode() == 1) {
                    ToastUtil.shortToast(PutForwardActivity.this, "操作成功");
                    userInfoManager.getUserInfo("" + UserInfoUtils.getUserID(), new UserInfoManager.OnGetUserInfoCallBack() {
                        @Override
                        public void onCallBack(UserInfoData data) {
                            userInfoData = data;
                        }
                    });
                } else {
                    ToastUtil.shortToast(PutForwardActivity.this, "操作失败");
                }
            }
        });

    }
}
