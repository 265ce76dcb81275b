/*
 * Runs the login screen, which offers phone-and-password sign-in and third-party sign-in through
 * ShareSDK (QQ, Sina Weibo, WeChat). For a password login, onClick validates the fields and
 * login() sends them with the JPush registration ID to UserInfoManager. On success it posts
 * LoginSuccessEvent, calls registerIm on the application, opens MainActivity and finishes. For a
 * third-party login, onClick stores a platform code in type and starts the platform; the platform
 * then calls onComplete, which asks thirdLogin whether that platform user is already bound. A
 * bound user is saved and opens MainActivity; an unbound one is packed into a ThirdRequestBean and
 * sent to UserBandActivity.
 */
package jalnolix.com.nahaor.ui.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;

import java.util.HashMap;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.events.LoginSuccessEvent;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.main.MainActivity;
import jalnolix.com.nahaor.ui.user.UserInfoManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.data.LoginResultBean;
import jalnolix.com.nahaor.ui.user.data.ThirdLoginInfoData;
import jalnolix.com.nahaor.ui.user.data.ThirdRequestBean;
import jalnolix.com.nahaor.ui.user.register.RegisterActivity;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.ParamCheck;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own click listener and its own ShareSDK PlatformActionListener, so platform
 * results arrive in onComplete, onError and onCancel below.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, PlatformActionListener {

    private EditText etPhone;
    private EditText etPwd;
    private UserInfoManager userInfoManager = new UserInfoManager();
    /**
     * Created while the activity object is built, before onCreate; login() recreates it if it is
     * null.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * Stays 0 until a third-party button is clicked. onComplete reads it later, so it must be set
     * before the platform starts.
     */
    private int type = 0;//2微信,3QQ,4微博（第三方登录时使用此值判断登录方式）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        initView();
        initListener();
    }

    private void initView() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPwd = (EditText) findViewById(R.id.et_pwd);

    }

    private void initListener() {
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_pwd).setOnClickListener(this);
        findViewById(R.id.llt_qq).setOnClickListener(this);
        findViewById(R.id.llt_wb).setOnClickListener(this);
        findViewById(R.id.llt_weixin).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checks run in a fixed order (empty phone, empty password, phone format, password
        // length), and the first failure toasts and returns. With both fields empty, only the
        // empty-phone message appears.
        switch (v.getId()) {
            case R.id.tv_login://登录
                String phone = etPhone.getText().toString();
                String pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    sTosat("号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    sTosat("密码不能为空");
                    return;
                }
                if (!ParamCheck.isPhone(phone)) {
                    sTosat("手机号码不正确");
                    return;
                }
                if (!ParamCheck.isPwdLengthValid(pwd)) {
                    sTosat("密码长度必须为8–20");
                    return;
                }
                login(phone, pwd);
                break;
            // QQ and Weibo go through showUser, which shows the loading dialog and requests the
            // profile.
            case R.id.llt_qq:
                type = 3;
                showUser(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.llt_wb:
                type = 4;
                showUser(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            // WeChat only authorizes and shows no loading dialog, although onComplete still
            // dismisses it.
            case R.id.llt_weixin:
                type = 2;
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                wechat.authorize();//单独授权
                break;
            case R.id.tv_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * Drops any stored account with removeAccount(true) so the platform authorizes again. The
     * listener is attached before showUser(null) so that the result reaches onComplete, onError or
     * onCancel.
     */
    private void showUser(Platform platform) {
        loadingDialog.showLoading(true);
        platform.removeAccount(true);
        platform.SSOSetting(false);
        //设置回调
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    private void login(String phone, String pwd) {
        // Guards against a null dialog so that showLoading below cannot be called on null.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(LoginActivity.this);
        }
        loadingDialog.showLoading(true);
        userInfoManager.login(phone, pwd, JPushInterface.getRegistrationID(this), new UserInfoManager.OnLoginCallBack() {
            @Override
            public void onCallBack(LoginResultBean fansBean) {
                loadingDialog.showLoading(false);
                // Success needs the result, its data and its phone all to be non-null. Any other
                // response, including a null result, is reported as a wrong username or password.
                if (fansBean == null || fansBean.getData() == null || fansBean.getData().getPhone() == null) {
                    sTosat("用户名或密码错误");
                } else {
                    // The event is posted on the callback's thread. IM registration, the success
                    // toast and navigation are posted through runOnUiThread, while the failure
                    // toast above runs directly.
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((JalnoLixApplication) getApplication()).registerIm();
                            loadingDialog.showLoading(false);
                            ToastUtil.shortToast(LoginActivity.this, "登陆成功");
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Null or empty messages are dropped without a toast.
     */
    public void sTosat(String str) {
        if (!TextUtils.isEmpty(str)) {
            Toast.makeText(LoginActivity.this, str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the platform's stored user id together with the type set in onClick. The catch covers
     * only starting the thirdLogin request; when it fires, the dialog is dismissed and nothing is
     * shown to the user.
     */
    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        try {
            userInfoManager.thirdLogin(type, platform.getDb().getUserId(), new UserInfoManager.OnThirdLoginCallBack() {
                @Override
                public void onCallBack(ThirdLoginInfoData thirdLoginInfoData) {
                    loadingDialog.showLoading(false);
                    LogUtils.i(platform.getDb().getUserId());
                    if (thirdLoginInfoData != null) {
                        // Code 2 with a non-empty phone means an already-bound account. Code 2
                        // with an empty phone, or any other code, goes to the binding screen; a
                        // null result gives the failure toast.
                        if (thirdLoginInfoData.getCode() == 2 && thirdLoginInfoData.getData() != null && !TextUtils.isEmpty(thirdLoginInfoData.getData().getPhone())) {
                            ToastUtil.shortToast(LoginActivity.this, "登录成功");
                            //保存用户登录信息
                            LoginResultBean.DataBean dataBean = new LoginResultBean.DataBean();
                            dataBean.setId(thirdLoginInfoData.getData().getUser_id());
                            dataBean.setPhone(thirdLoginInfoData.getData().getPhone());
                            dataBean.setName(thirdLoginInfoData.getData().getName());
                            dataBean.setRemember_token(thirdLoginInfoData.getData().getRemember_token());
                            UserInfoUtils.saveLoginUserInfo(new Gson().toJson(dataBean));
                            EventBus.getDefault().post(new LoginSuccessEvent());
                            ((JalnoLixApplication) LoginActivity.this.getApplication()).registerIm();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            LogUtils.i(platform.getDb().getUserId(), platform.getDb().getUserIcon());
                            ThirdRequestBean thirdRequestBean = new ThirdRequestBean();
                            thirdRequestBean.setOpenid(platform.getDb().getUserId());
                            thirdRequestBean.setImage(platform.getDb().getUserIcon());
                            thirdRequestBean.setName(platform.getDb().getUserName());
                            // Gender maps to sex: a value starting with lowercase "m" gives 1, and
                            // anything else gives 2. For example "m" gives 1, while "M", "f", an
                            // empty value or null all give 2.
                            if (!TextUtils.isEmpty(platform.getDb().getUserGender())) {
                                if (platform.getDb().getUserGender().startsWith("m")) {
                                    thirdRequestBean.setSex(1);
                                } else {
                                    thirdRequestBean.setSex(2);
                                }
                            } else {
                                thirdRequestBean.setSex(2);
                            }
                            // Carries the platform code on to UserBandActivity, which sends it
                            // back in thirdRegister.
                            thirdRequestBean.setType(type);
                            Intent intent = new Intent(LoginActivity.this, UserBandActivity.class);
                            intent.putExtra("ThirdRequestBean", thirdRequestBean);
                            // This activity is not finished here, so leaving the binding screen
                            // returns to login.
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.shortToast(LoginActivity.this, "登录失败，请稍后重试");
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            loadingDialog.showLoading(false);
        }
    }

    /**
     * Only dismisses the dialog and logs the message; the user sees no error toast.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        loadingDialog.showLoading(false);
        LogUtils.i(throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        loadingDialog.showLoading(false);
    }
}
