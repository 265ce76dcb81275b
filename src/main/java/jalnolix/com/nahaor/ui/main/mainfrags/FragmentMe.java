/*
 * Builds and drives the "me" tab: a profile header, a grid of feature rows and the controls for
 * logging out and for binding or unbinding WeChat and Alipay accounts. The view is inflated once
 * and cached, initView wires every row to the single onClick switch, and onResume refreshes the
 * profile and store state from the server on each return to the tab. The user details, bind state
 * and store state fetched there are kept in fields that later clicks read to pick which screen or
 * dialog to show. Binding goes through a platform authorization step first and then through band;
 * unbinding goes straight to band after a confirmation dialog.
 */
package jalnolix.com.nahaor.ui.main.mainfrags;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.AuthTask;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.events.LoginSuccessEvent;
import jalnolix.com.nahaor.im.utils.SharePreferenceManager;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.main.MainActivity;
import jalnolix.com.nahaor.ui.main.data.AuthResult;
import jalnolix.com.nahaor.ui.main.mine.AboutActivity;
import jalnolix.com.nahaor.ui.main.mine.TicketActivity;
import jalnolix.com.nahaor.ui.main.mine.collection.CollectionsActivity;
import jalnolix.com.nahaor.ui.main.mine.distribution.DistributeActivity;
import jalnolix.com.nahaor.ui.main.mine.problem.ProblemActivity;
import jalnolix.com.nahaor.ui.main.mine.systemMsg.SystemMsgListActivity;
import jalnolix.com.nahaor.ui.main.mine.wallet.WalletActivity;
import jalnolix.com.nahaor.ui.store.OpenStoreManager;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.store.datas.StoreStateData;
import jalnolix.com.nahaor.ui.store.register.BohuiResultActivity;
import jalnolix.com.nahaor.ui.store.register.FrozenStoreActivity;
import jalnolix.com.nahaor.ui.store.register.OpenStoreActivity;
import jalnolix.com.nahaor.ui.store.register.RegisterResultActivity;
import jalnolix.com.nahaor.ui.store.store_detail.MyStoreDetailActivity;
import jalnolix.com.nahaor.ui.user.UserInfoManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.data.LoginInfoData;
import jalnolix.com.nahaor.ui.user.data.UserInfoData;
import jalnolix.com.nahaor.ui.user.data.ZfbUserInfoData;
import jalnolix.com.nahaor.ui.user.login.EditUserInfoActivity;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for all rows and as the ShareSDK authorization listener, so the
 * WeChat authorization result comes back through onComplete, onError and onCancel below.
 */
public class FragmentMe extends Fragment implements View.OnClickListener, PlatformActionListener {

    /**
     * Cached root view; kept across onDestroyView so a later onCreateView returns the same view
     * with its listeners and field references intact.
     */
    private View mVRoot = null;
    private static final String TAG = "FragmentMe";
    private TextView tvMsgNum;

    /**
     * 钱包
     */
    private View collectWallet;
    private View mViewCollection;
    /**
     * Confirmation dialogs for logout, WeChat unbinding and Alipay unbinding; each is built on
     * first use and then reshown, so its buttons are created only once.
     */
    AlertDialog dialogSure;
    AlertDialog dialogSureWX;
    AlertDialog dialogSureZfb;
    private TextView tvWalletMsgNum;
    private View collectShop;
    private View layoutProblem;
    private View layoutAbout;
    private View tvLoginOut;

    private View layoutBandWx;

    private View layoutBandZfb;
    private TextView tvWxBandState;
    private TextView tvZfbBandState;
    private TextView tvLogin;
    private ImageView userImage;
    private TextView tvShopNum;
    private TextView tvSaleNum;
    private TextView tvLotteryNum;
    private View collectLottery;
    private View collectSale;


    @Override
    public void onCreate(Bundle state) {
        Log.i(TAG, "onCreate");
        super.onCreate(state);
        // Paired with the unregister in onDestroy, so login events are received for the whole
        // fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and the loading dialog are created only on the first call; later calls skip
        // them and hand back the cached view.
        if (mVRoot == null) {
            // Inflated with no parent, so layout parameters of the root element are not applied
            // from a container; the cast requires the layout root to be a LinearLayout.
            mVRoot = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.frag_me, null);
            initView();
            loadingDialog = new LoadingDialog(getActivity());
        }
        return mVRoot;
    }

    /**
     * Latest user details from the server, set in reflushUserInfo; null until the first successful
     * fetch, which makes both bind rows start authorization rather than offer to unbind.
     */
    private UserInfoData.DataBean userInfoDataData;

    /**
     * Looks up every row, attaches this fragment as click listener, sets each row's icon and
     * title, then fills the name from locally saved login info.
     */
    private void initView() {

        mViewCollection = mVRoot.findViewById(R.id.layout_collect);
        mViewCollection.setOnClickListener(this);
        collectSale = mVRoot.findViewById(R.id.layout_sale);

        collectLottery = mVRoot.findViewById(R.id.layout_lottery);

        /**
         * 钱包
         */
        collectWallet = mVRoot.findViewById(R.id.layout_wallet);

        collectShop = mVRoot.findViewById(R.id.layout_shop);

        layoutProblem = mVRoot.findViewById(R.id.layout_problem);

        layoutAbout = mVRoot.findViewById(R.id.layout_about);

        layoutBandWx = mVRoot.findViewById(R.id.layout_band_wx);

        layoutBandZfb = mVRoot.findViewById(R.id.layout_band_zfb);

        userImage = (ImageView) mVRoot.findViewById(R.id.iv_user_image);

        tvLoginOut = mVRoot.findViewById(R.id.tv_login_out);

        // Both bind rows use the same child id, so each label is looked up inside its own row
        // rather than from the root.
        tvWxBandState = layoutBandWx.findViewById(R.id.tv_band_state);
        tvZfbBandState = layoutBandZfb.findViewById(R.id.tv_band_state);
        tvWxBandState.setVisibility(View.VISIBLE);
        tvZfbBandState.setVisibility(View.VISIBLE);


        tvLoginOut.setOnClickListener(this);
        userImage.setOnClickListener(this);
        collectShop.setOnClickListener(this);
        collectSale.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        layoutProblem.setOnClickListener(this);
        collectWallet.setOnClickListener(this);
        collectLottery.setOnClickListener(this);
        layoutBandWx.setOnClickListener(this);
        layoutBandZfb.setOnClickListener(this);

        mVRoot.findViewById(R.id.iv_system_msg).setOnClickListener(this);

        tvLogin = (TextView) mVRoot.findViewById(R.id.tv_login);

        // Titles and icons are filled in per row because all rows share one item layout with the
        // same child ids.
        initLayout(mViewCollection, "收藏", R.drawable.me_shouc);
        initLayout(collectSale, "分销", R.drawable.me_fxiao);
        initLayout(collectLottery, "使用券", R.drawable.me_syquan);
        initLayout(collectWallet, "钱包", R.drawable.me_qbao);
        initLayout(collectShop, "店铺", R.drawable.me_dpu);
        initLayout(layoutProblem, "问题反馈", R.drawable.me_wtfkui);
        initLayout(layoutAbout, "关于我们", R.drawable.me_gywm);
        initLayout(layoutBandWx, "微信绑定", R.drawable.me_wxin);
        initLayout(layoutBandZfb, "支付宝绑定", R.drawable.me_zfbao);

        // The badge child also has one shared id across rows, so each row's badge is found through
        // that row view.
        tvMsgNum = mVRoot.findViewById(R.id.tv_msg_num);
        tvWalletMsgNum = collectWallet.findViewById(R.id.tv_item_num);
        tvShopNum = collectShop.findViewById(R.id.tv_item_num);
        tvSaleNum = collectSale.findViewById(R.id.tv_item_num);
        tvLotteryNum = collectLottery.findViewById(R.id.tv_item_num);

        // Shows the saved name right away; the server refresh in onResume may overwrite it with
        // the fetched name.
        reflushUser();
    }


    /**
     * Expects v to contain an image with id iv_iamge and a text with id tv_title; a row lacking
     * either would make findViewById return null and the setter throw.
     */
    public void initLayout(View v, String s, int imageView) {
        ImageView imageterL = v.findViewById(R.id.iv_iamge);
        imageterL.setImageResource(imageView);
        TextView textView = v.findViewById(R.id.tv_title);
        textView.setText(s);
    }


    /**
     * No thread mode is given, so EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        reflushUser();
    }

    /**
     * Uses only locally saved login info, not the server; it changes the name label and nothing
     * else.
     */
    private void reflushUser() {
        LoginInfoData userLoginInfo = UserInfoUtils.getUserLoginInfo();
        // No saved login info leaves the label as it was.
        if (userLoginInfo == null)
            return;
        // An empty name falls back to a fixed default user label; the + "" turns the name into a
        // plain String.
        if (!TextUtils.isEmpty(userLoginInfo.getName())) {
            tvLogin.setText(userLoginInfo.getName() + "");
        } else {
            tvLogin.setText("示例网用户");
        }

    }

    /**
     * All listeners attached in initView land here; the view id selects the action. Rows guarded
     * by checkIsLogin open the login screen instead when no user is logged in.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_system_msg:
                if (checkIsLogin())
                    startActivity(new Intent(getActivity(), SystemMsgListActivity.class));
                break;

            // 点击头像
            case R.id.iv_user_image:
                LoginInfoData userLoginInfo = UserInfoUtils.getUserLoginInfo();
                // Treats a saved login with a nonzero id as logged in, the same test checkIsLogin
                // uses; logged-in users go to profile editing, others to login.
                if (userLoginInfo != null && userLoginInfo.getId() != 0) {
                    startActivity(new Intent(getActivity(), EditUserInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // 关于我们
            case R.id.layout_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            // 微信绑定
            case R.id.layout_band_wx:
                // A non-empty WeChat user id in the fetched details means the account is already
                // bound, so the click asks to unbind instead of authorizing.
                if (userInfoDataData != null && !TextUtils.isEmpty(userInfoDataData.getWx_userid())) { // 如果已经绑定，弹出解绑确认框
                    // The positive button reads userInfoDataData when pressed, not when the dialog
                    // is built, so reusing the dialog still sends the current id; type 2 is the
                    // value used for unbinding and channel 1 for WeChat.
                    if (dialogSureWX == null) {
                        dialogSureWX = new AlertDialog.Builder(getActivity()).setMessage("确定解绑微信？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                band(2, 1, userInfoDataData.getWx_userid());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialogSureWX.dismiss();
                            }
                        }).show();
                    } else {
                        dialogSureWX.show();
                    }
                    // Returns instead of breaking so the authorization code below is skipped.
                    return;
                }
                // Starts WeChat authorization; the outcome arrives later in onComplete, onError or
                // onCancel, and each of them hides the loading dialog shown here.
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(this); // 设置授权事件回调
                // 执行微信授权
                platform.authorize();
                loadingDialog.showLoading(true);
                break;
            // 支付宝绑定
            case R.id.layout_band_zfb:
                // Same as the WeChat case, but keyed on the Alipay user id and using channel 2
                // when unbinding.
                if (userInfoDataData != null && !TextUtils.isEmpty(userInfoDataData.getAlipay_userid())) {
                    if (dialogSureZfb == null) {
                        dialogSureZfb = new AlertDialog.Builder(getActivity()).setMessage("确定解绑支付宝？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                band(2, 2, userInfoDataData.getAlipay_userid());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialogSureZfb.dismiss();
                            }
                        }).show();
                    } else {
                        dialogSureZfb.show();
                    }
                    return;
                }

                // Alipay binding is two-step: first the server supplies an authorization info
                // string, then the Alipay SDK authorizes with it.
                loadingDialog.showLoading(true);
                userInfoManager.getZfbUserInfo(new UserInfoManager.OnGetZfbCallBack() {
                    @Override
                    public void onCallBack(final ZfbUserInfoData zfbUserInfoData) {
                        loadingDialog.showLoading(false);
                        // A code of "1" means the server returned usable authorization info; any
                        // other code, or a null result, shows the bind-failure toast.
                        if (zfbUserInfoData != null && zfbUserInfoData.getCode().equals("1")) {
                            // The value 0 only triggers the chain; the map step runs on an io
                            // thread because authV2 waits for the Alipay flow to finish, and the
                            // result is handed back to the main thread for toasts and band.
                            Observable.just(0).subscribeOn(Schedulers.io())
                                    .map(new Function<Integer, AuthResult>() {
                                        @Override
                                        public AuthResult apply(@NonNull Integer integer) throws Exception {
                                            AuthTask authTask = new AuthTask(getActivity());
                                            // The second argument true asks the SDK to show its
                                            // loading view while authorizing; the returned map is
                                            // wrapped into AuthResult for reading the status and
                                            // user id.
                                            Map<String, String> stringStringMap = authTask.authV2(zfbUserInfoData.getData(), true);
                                            AuthResult authResult = new AuthResult(
                                                    stringStringMap, true);
                                            return authResult;
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AuthResult>() {
                                @Override
                                public void accept(AuthResult authResult) throws Exception {
                                    // Status "9000" is the only one that can lead to binding, and
                                    // only when a user id came back; a blank id counts as
                                    // authorization failure.
                                    if (TextUtils.equals(authResult.getResultStatus(), "9000")) {
                                        if (!TextUtils.isEmpty(authResult.getUserID())) {
                                            band(1, 2, authResult.getUserID());
                                        } else {
                                            ToastUtil.shortToast(getActivity(), "授权失败");
                                        }
                                    } else if (authResult.getResultStatus().equals("6001")) {
                                        ToastUtil.shortToast(getActivity(), "用户取消");
                                    } else if (authResult.getResultStatus().equals("4000")) {
                                        ToastUtil.shortToast(getActivity(), "支付宝异常");
                                    } else if (authResult.getResultStatus().equals("6002")) {
                                        ToastUtil.shortToast(getActivity(), "网络连接出错");
                                    } else {
                                        ToastUtil.shortToast(getActivity(), "授权失败");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                // Errors from the chain, including an exception inside authV2, end
                                // here and show nothing to the user.
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {

                                }
                            });
                        } else {
                            ToastUtil.shortToast(getActivity(), "绑定失败");
                        }
                    }
                });
                break;
            // 点击收藏
            case R.id.layout_collect:
                if (checkIsLogin())
                    startActivity(new Intent(getActivity(), CollectionsActivity.class));
                break;
            // 奖券
            case R.id.layout_lottery:
                if (checkIsLogin())
                    startActivity(new Intent(getActivity(), TicketActivity.class));
                break;
            // 问题反馈
            case R.id.layout_problem:
                if (checkIsLogin())
                    startActivity(new Intent(getActivity(), ProblemActivity.class));
                break;
            // 分销
            case R.id.layout_sale:
                if (checkIsLogin())
                    startActivity(new Intent(getActivity(), DistributeActivity.class));
                break;
            // 店铺
            case R.id.layout_shop:
                // The if after checkIsLogin has no braces, so the whole store-state branch below
                // runs only for logged-in users.
                if (checkIsLogin())
                    if (mStoreStateData != null && mStoreStateData.getData() != null) {
                        // The store state from the last checkStoreState picks the screen: 3 opens
                        // the registration result, 1 opens the store's detail with its id, 4 shows
                        // the rejection text and 2 the frozen-store screen; any other value opens
                        // nothing.
                        if (mStoreStateData.getData().getState() == 3) {
                            Intent intent = new Intent(getActivity(), RegisterResultActivity.class);
                            startActivity(intent);
                        } else if (mStoreStateData.getData().getState() == 1) {
                            Intent intent = new Intent(getActivity(), MyStoreDetailActivity.class);
                            intent.putExtra("store_id", mStoreStateData.getData().getId());
                            startActivity(intent);
                        } else if (mStoreStateData.getData().getState() == 4) { // 驳回

                            Intent intent = new Intent(getActivity(), BohuiResultActivity.class);
                            intent.putExtra("content", mStoreStateData.getData().getReject());
                            startActivity(intent);
                        } else if (mStoreStateData.getData().getState() == 2) { // 被冻结

                            Intent intent = new Intent(getActivity(), FrozenStoreActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // No stored state yet, either before the first callback or when the server
                        // returned no data, is treated as having no store, so the open-store
                        // screen is shown.
                        Intent intent = new Intent(getActivity(), OpenStoreActivity.class);
                        startActivity(intent);
                    }
                break;
            // 钱包
            case R.id.layout_wallet:
                if (checkIsLogin())
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            // 退出登录
            case R.id.tv_login_out:
                // The positive button logs out; the negative one only dismisses, leaving the user
                // logged in.
                if (dialogSure == null) {
                    dialogSure = new AlertDialog.Builder(getActivity()).setMessage("确定退出登录？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loginOut();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialogSure.dismiss();
                        }
                    }).show();
                } else {
                    dialogSure.show();
                }
                break;
        }
    }

    /**
     * Clears the saved login first so that the following refresh reads the logged-out state, logs
     * out of the IM session, and then reopens the main activity.
     */
    private void loginOut() {
        UserInfoUtils.saveLoginUserInfo("");
        loginOutIm();
        reflushUserInfo();
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    /**
     * Does nothing when the IM client reports no current user.
     */
    private void loginOutIm() {

        final UserInfo userInfo = JMessageClient.getMyInfo();
        if (userInfo != null) {
            // The name and avatar path are read and stored before logout, while the IM user info
            // is still available; the avatar path is saved only when a file exists.
            SharePreferenceManager.setCachedUsername(userInfo.getUserName());
            if (null != userInfo.getAvatarFile()) {
                SharePreferenceManager.setCachedAvatarPath(userInfo.getAvatarFile().getAbsolutePath());
            }

            JMessageClient.logout();
        }
    }

    /**
     * Besides answering, this has a side effect: a false result has already started the login
     * screen, so callers only need to act on true.
     */
    public boolean checkIsLogin() {
        LoginInfoData userLoginInfo = UserInfoUtils.getUserLoginInfo();
        if (userLoginInfo != null && userLoginInfo.getId() != 0) {
            return true;
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made in other screens, such as a new bind
        // state or new message counts.
        reflushUserInfo();
        // Runs after the profile refresh; both are asynchronous and neither waits for the other.
        checkStoreState();
    }

    /**
     * Static, so the last store state is shared by every instance of this fragment and survives
     * recreating it; onClick reads it for the shop row.
     */
    private static StoreStateData mStoreStateData;

    private void checkStoreState() {
        // A user id of zero or less means nobody is logged in, so no store request is made and the
        // stored state is left unchanged.
        if (UserInfoUtils.getUserID() <= 0) {
            return;
        }
        openStoreManager.getStoreState(new OpenStoreManager.OngetStoreStateCallBack() {
            @Override
            public void onCallBack(StoreStateData storeStateData) {
                // The callback value is stored as given, including null, which the shop click
                // treats the same as having no store.
                mStoreStateData = storeStateData;
            }
        });
    }

    /**
     * Logged-in users get the logout button and a server fetch that fills name, avatar, bind
     * labels and badges; logged-out users get the default avatar, hidden badges and a prompt to
     * log in.
     */
    private void reflushUserInfo() {
        if (UserInfoUtils.getUserID() > 0) {
            tvLoginOut.setVisibility(View.VISIBLE);
            // The user id is passed as a String, built by prefixing an empty string.
            userInfoManager.getUserInfo("" + UserInfoUtils.getUserID(), new UserInfoManager.OnGetUserInfoCallBack() {
                @Override
                public void onCallBack(UserInfoData userInfoData) {
                    if (userInfoData != null && userInfoData.getData() != null) {
                        userInfoDataData = userInfoData.getData();
                        if (!TextUtils.isEmpty(userInfoDataData.getName())) {
                            tvLogin.setText(userInfoDataData.getName());
                        }
                        if (!TextUtils.isEmpty(userInfoDataData.getImage())) {
                            String image = userInfoDataData.getImage();
                            // Image paths without an http prefix are treated as relative and get
                            // the fixed host prefix; for example a stored "a.jpg" becomes the
                            // prefix followed by "a.jpg", while a full https address starts with
                            // "http" and is used unchanged.
                            if (!image.startsWith("http")) {
                                image = "http://app.shop.example/" + image;
                            }
                            Glide.with(getActivity()).load(image).into(userImage);
                        }

                        // These labels are what the bind rows' state reflects; the click handlers
                        // test the same two ids to choose between binding and unbinding.
                        if (!TextUtils.isEmpty(userInfoDataData.getWx_userid())) {
                            tvWxBandState.setText("已绑定");
                        } else {
                            tvWxBandState.setText("未绑定");
                        }

                        if (!TextUtils.isEmpty(userInfoDataData.getAlipay_userid())) {
                            tvZfbBandState.setText("已绑定");
                        } else {
                            tvZfbBandState.setText("未绑定");
                        }

                        // An exception while reading any count stops the badges after it from
                        // updating and is ignored.
                        try {
                            // A count above zero is shown as text, for example 3 shows "3"; zero
                            // or less hides the badge.
                            if (userInfoData.getData().getSystemMsgNum() > 0) {

                                tvMsgNum.setText(userInfoData.getData().getSystemMsgNum() + "");
                                tvMsgNum.setVisibility(View.VISIBLE);
                            } else {
                                tvMsgNum.setVisibility(View.GONE);
                            }

                            // The text is set even when the badge is hidden, so the next refresh
                            // only needs to change visibility.
                            tvWalletMsgNum.setVisibility(userInfoData.getData().getUserIncomeNum() > 0 ? View.VISIBLE : View.GONE);
                            tvWalletMsgNum.setText(userInfoData.getData().getUserIncomeNum() + "");

                            tvShopNum.setVisibility(userInfoData.getData().getNewOrderNum() > 0 ? View.VISIBLE : View.GONE);
                            tvShopNum.setText(userInfoData.getData().getNewOrderNum() + "");

                            tvLotteryNum.setVisibility(userInfoData.getData().getUserOrderNum() > 0 ? View.VISIBLE : View.GONE);
                            tvLotteryNum.setText(userInfoData.getData().getUserOrderNum() + "");

                            tvSaleNum.setVisibility(userInfoData.getData().getFxUserNum() > 0 ? View.VISIBLE : View.GONE);
                            tvSaleNum.setText(userInfoData.getData().getFxUserNum() + "");
                        } catch (Exception e) {
                        }
                    }

                }
            });
        } else {
            // Shown to logged-out users; there is nothing to log out of.
            tvLoginOut.setVisibility(View.GONE);

            Glide.with(getActivity()).load(R.drawable.default_headimage).into(userImage);

            tvWalletMsgNum.setVisibility(View.GONE);
            tvShopNum.setVisibility(View.GONE);
            tvLotteryNum.setVisibility(View.GONE);
            tvSaleNum.setVisibility(View.GONE);
            tvMsgNum.setVisibility(View.GONE);
            tvLogin.setText("请点击进行登录");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; skipping it would leave EventBus holding a reference
        // to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created with the fragment, so they are usable in onResume before any view callback needs
     * them.
     */
    private UserInfoManager userInfoManager = new UserInfoManager();
    private OpenStoreManager openStoreManager = new OpenStoreManager();
    /**
     * Created in onCreateView together with the root view; every authorization and binding path
     * shows it first and hides it when the result arrives.
     */
    LoadingDialog loadingDialog;

    /**
     * Called by ShareSDK when WeChat authorization succeeds; the loading dialog is hidden first so
     * it closes even if the binding step below throws.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        loadingDialog.showLoading(false);
        try {
            // The platform database holds the authorized account data; the user id read from it is
            // what gets bound.
            platform.getDb().exportData();
            LogUtils.i(platform.getDb().get("unionid"));

            // Type 1 binds and channel 1 is WeChat, matching the unbind call that uses type 2 with
            // the same channel; an exception here ends the flow with no request and no message.
            band(1, 1, platform.getDb().getUserId());
        } catch (Exception e) {

        }
    }


    /**
     * Shared by binding and unbinding: the callers pass type 1 after a successful authorization
     * and 2 from the unbind dialogs, and channel 1 for WeChat or 2 for Alipay.
     */
    private void band(int type, int channel, String userId) {
        loadingDialog.showLoading(true);
        // The loading dialog shown above is always hidden in the callback, whatever the result.
        userInfoManager.banding(type, channel, userId, new UserInfoManager.OnBaseResultCallBack() {
            @Override
            public void onCallBack(BaseResult baseResult) {
                loadingDialog.showLoading(false);
                // Only a non-null result with code 1 counts as success; any other code or a null
                // result shows the failure toast.
                if (baseResult != null && baseResult.getCode() == 1) {
                    ToastUtil.shortToast(getActivity(), "操作成功");
                    // Refetching the user details updates the bind labels and userInfoDataData, so
                    // the next click on that row offers the opposite action.
                    reflushUserInfo();
                } else {
                    ToastUtil.shortToast(getActivity(), "操作失败");
                }
            }
        });
    }

    /**
     * An authorization error only hides the loading dialog; the user gets no message.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        loadingDialog.showLoading(false);
    }

    /**
     * A cancelled authorization also just hides the loading dialog, leaving the bind state
     * unchanged.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        loadingDialog.showLoading(false);
    }
}
