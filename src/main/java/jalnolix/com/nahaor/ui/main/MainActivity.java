package jalnolix.com.nahaor.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.im.beans.ReflushEvent;
import jalnolix.com.nahaor.im.beans.UnReadEvent;
import jalnolix.com.nahaor.im.contacts.ContactsFragment;
import jalnolix.com.nahaor.im.conversation_list.ConversationListFragment;
import jalnolix.com.nahaor.im.utils.DialogCreator;
import jalnolix.com.nahaor.im.utils.FileHelper;
import jalnolix.com.nahaor.im.utils.SharePreferenceManager;
import jalnolix.com.nahaor.ui.main.adapter.HomeBottomAdapter;
import jalnolix.com.nahaor.ui.main.data.DistributeData;
import jalnolix.com.nahaor.ui.main.mainfrags.FragmentHome;
import jalnolix.com.nahaor.ui.main.mainfrags.FragmentMe;
import jalnolix.com.nahaor.ui.main.mainfrags.FragmentMsg;
import jalnolix.com.nahaor.ui.main.mainfrags.FragmentOrder;
import jalnolix.com.nahaor.ui.main.mine.distribution.DistributeManager;
import jalnolix.com.nahaor.ui.user.UserInfoManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.upgrade.UpgradeBean;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.SPUtils;
import jalnolix.com.nahaor.utils.UtilHttp;
import jalnolix.com.nahaor.views.GridViewInScrollView;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver broadcastReceiver;

    private GridViewInScrollView mGridViewInScrollView = null;

    private HomeBottomAdapter mImgTextAdapter;
    private ArrayList<Integer> mListBottoms;

    private ArrayList<Fragment> mListFragments = new ArrayList<>();

    private FragmentHome mFragmentHome = null;
    private ConversationListFragment mFragmentMsg = null;
    private FragmentMsg contactListFragment;
    private FragmentOrder mFragmentOrder = null;
    private FragmentMe mFragmentMe = null;
    private ContactsFragment mFragmentFriends;
    private TextView mAllUnReadMsg;

    public Fragment mFragmentCur = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        initView();
        initFragment();
        initBottoms();
        askPermission();

        if (UserInfoUtils.checkIsLogin()) {
            //上报registrationId
            new UserInfoManager().reportRegId(JPushInterface.getRegistrationID(MainActivity.this), null);
        }
        mAllUnReadMsg = (TextView) findViewById(R.id.all_unread_number);
        LogUtils.i("jpush:" + JPushInterface.getRegistrationID(this));
        //注册消息监听
        JMessageClient.registerEventReceiver(MainActivity.this);
        EventBus.getDefault().register(this);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;

        initUpgrade();

    }


    /**
     * 软件升级相关业务
     */
    Handler m_mainHandler;
    ProgressDialog m_progressDlg;

    private void initUpgrade() {
        m_mainHandler = new Handler();

        m_progressDlg = new ProgressDialog(MainActivity.this);
        m_progressDlg.setCanceledOnTouchOutside(false);
        m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_progressDlg.setIndeterminate(false);


        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, UpgradeBean.DataBean>() {
            @Override
            public UpgradeBean.DataBean apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
                formparams.add(new BasicNameValuePair("type", "1"));
                formparams.add(new BasicNameValuePair("number", "" + getVerName(JalnoLixApplication.getApp())));
                String result = UtilHttp.executeHeaderPost("https://app-host.example/api/login/versions", formparams, null);
                if (!TextUtils.isEmpty(result)) {
                    UpgradeBean upgradeBean = new Gson().fromJson(result, UpgradeBean.class);
                    if (upgradeBean != null && upgradeBean.getData() != null) {
                        UpgradeBean.DataBean dataBean = upgradeBean.getData();
                        String number = dataBean.getNumber();
                        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(dataBean.getUrl())) {
                            String[] apkVersion = number.split("\\.");
                            String[] currVersion = MainActivity.getVerName(JalnoLixApplication.getApp()).split("\\.");
                            int cmp = 0;
                            for (int i = 0; cmp == 0 && i < Math.max(apkVersion.length, currVersion.length); i++) {
                                cmp = Integer.compare(i < apkVersion.length ? Integer.parseInt(apkVersion[i]) : 0,
                                        i < currVersion.length ? Integer.parseInt(currVersion[i]) : 0);
                            }
                            if (cmp > 0) {
                                return dataBean;
                            }
                        }
                    }
                }
                LogUtils.i(result);
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UpgradeBean.DataBean>() {
            @Override
            public void accept(UpgradeBean.DataBean response) throws Exception {
                if (response != null) {
                    doNewVersionUpdateForce(response);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                LogUtils.e(throwable.getMessage());
            }
        });
    }


    private void doNewVersionUpdateForce(final UpgradeBean.DataBean dataBean) {
        StringBuffer sb = new StringBuffer();
        sb.append("发现重要版本：").append(dataBean.getNumber()).append("，\n");
        sb.append("更新内容：").append(dataBean.getContent()).append("，\n");
        sb.append("本次更新不可取消！");

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("软件更新")
                .setMessage(sb.toString())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        m_progressDlg.setTitle("正在下载");
                        m_progressDlg.setMessage("请稍候...");
                        downFile("https://app-host.example/" + dataBean.getUrl(), dataBean);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(17);
    }

    private void downFile(final String url, final UpgradeBean.DataBean dataBean) {
        m_progressDlg.show();
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                LogUtils.i(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    // An error answer holds no package, so it fails like a dropped download.
                    if (response.getStatusLine().getStatusCode() != 200) {
                        throw new IOException("" + response.getStatusLine());
                    }
                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();
                    m_progressDlg.setMax((int) length);
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {

                        File file = new File(Environment.getExternalStorageDirectory(), "nahaor_" + dataBean.getNumber() + ".apk");


                        fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        int count = 0;
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            count += ch;
                            if (length > 0) {
                                m_progressDlg.setProgress(count);
                            }
                        }
                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    down(dataBean);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    m_progressDlg.cancel();
                    downFailed(dataBean);
                } catch (IOException e) {
                    e.printStackTrace();
                    m_progressDlg.cancel();
                    downFailed(dataBean);
                }
            }
        }.start();
    }

    private void down(final UpgradeBean.DataBean dataBean) {
        m_mainHandler.post(new Runnable() {
            public void run() {
                m_progressDlg.cancel();
                update(dataBean);
            }
        });

    }

    /** A failed download is told, and the update, which can't be skipped, is offered again. */
    private void downFailed(final UpgradeBean.DataBean dataBean) {
        m_mainHandler.post(new Runnable() {
            public void run() {
                Toast.makeText(MainActivity.this, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                doNewVersionUpdateForce(dataBean);
            }
        });
    }

    void update(UpgradeBean.DataBean dataBean) {
        File file = new File(Environment.getExternalStorageDirectory(), "nahaor_" + dataBean.getNumber() + ".apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //provider authorities
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "jalnolix.com.nahaor.fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }


    protected int mDensityDpi;
    protected float mDensity;
    protected int mWidth;
    protected int mHeight;

    private void initData() {
        if(UserInfoUtils.checkIsLogin()){
            DistributeManager distributeManager=new DistributeManager();
            String ydUserInviteCOde= SPUtils.getInstance("Invite_code_sp").
                    getString(""+UserInfoUtils.getUserID());
            if(!TextUtils.isEmpty(ydUserInviteCOde))
                return;
            distributeManager.getDistributManagerInfo(UserInfoUtils.getUserID()+"", 1, "2",new DistributeManager.OnDistributeCallBack() {
                @Override
                public void onCallBack(DistributeData.DataBean mDistributeData) {
                    if(mDistributeData!=null){
                        if(!TextUtils.isEmpty(mDistributeData.getInvite_code())){
                            SPUtils.getInstance("Invite_code_sp").put(UserInfoUtils.getUserID()+"",mDistributeData.getInvite_code());
                        }
                    }
                }
            });
        }
    }

    private void askPermission() {
        final String[] permissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        boolean allAcquired = checkPermissionAllGranted(permissions);
        if (!allAcquired) {
            ActivityCompat.requestPermissions(this, permissions, 1122);
        } else {
            JalnoLixApplication.getApp().startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1122) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                JalnoLixApplication.getApp().startLocation();
            }

        }
    }

    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void initFragment() {
        mFragmentHome = (FragmentHome) getSupportFragmentManager().findFragmentById(R.id.fragment_home);
        mFragmentFriends = (ContactsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_friends);
        mFragmentMsg = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_msg);
        mFragmentOrder = (FragmentOrder) getSupportFragmentManager().findFragmentById(R.id.fragment_order);
        mFragmentMe = (FragmentMe) getSupportFragmentManager().findFragmentById(R.id.fragment_me);
        mListFragments.add(mFragmentHome);
        mListFragments.add(mFragmentFriends);
        mListFragments.add(mFragmentMsg);
        mListFragments.add(mFragmentOrder);
        mListFragments.add(mFragmentMe);

        getSupportFragmentManager().beginTransaction()
                .hide(mFragmentHome)
                .hide(mFragmentFriends)
                .hide(mFragmentMsg)
                .hide(mFragmentOrder)
                .hide(mFragmentMe)
                .show(mFragmentHome)
                .commitAllowingStateLoss();

        mFragmentCur = mFragmentHome;
    }

    private void initView() {
        mGridViewInScrollView = (GridViewInScrollView) findViewById(R.id.home_bottom);
    }

    private void initBottoms() {
        mListBottoms = new ArrayList<Integer>();
        mListBottoms.add(R.drawable.selector_home_bottom_1);
        mListBottoms.add(R.drawable.selector_home_bottom_2);
        mListBottoms.add(R.drawable.selector_home_bottom_3);
        mListBottoms.add(R.drawable.selector_home_bottom_4);
        mListBottoms.add(R.drawable.selector_home_bottom_5);

        mImgTextAdapter = new HomeBottomAdapter(this, mListBottoms);
        mGridViewInScrollView.setAdapter(mImgTextAdapter);
        mGridViewInScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Fragment fragment = mListFragments.get(position);
                boolean isMove = mImgTextAdapter.getCurPos() < position;

                mImgTextAdapter.setCurPos(position);

                setCurFragment(fragment, isMove);
            }
        });
    }

    private synchronized void setCurFragment(final Fragment fragment, boolean isMove) {
        if ((fragment == null) || (mFragmentCur == fragment)) {
            return;
        }

        FragmentTransaction fragTran = getSupportFragmentManager().beginTransaction();
        if (mFragmentCur != null) {
            mFragmentCur.onPause();
            fragTran.hide(mFragmentCur);
        }

        mFragmentCur = fragment;
        if (fragment.isAdded()) {
            fragTran.show(fragment).commitAllowingStateLoss();
        } else {
            fragTran.add(R.id.container, fragment).commitAllowingStateLoss();
        }
        if (mFragmentCur instanceof FragmentMe) {
            BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.theme_color));
        } else {
            BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        }
        if (mFragmentCur instanceof ContactsFragment) {
            ((ContactsFragment) mFragmentCur).reflushFriends();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadNumShow(UnReadEvent event) {
        if (event != null) {
            if (event.getNum() > 0) {
                mAllUnReadMsg.setVisibility(View.VISIBLE);
                if (event.getNum() < 100) {
                    mAllUnReadMsg.setText(event.getNum() + "");
                } else {
                    mAllUnReadMsg.setText("99+");
                }
            } else {
                mAllUnReadMsg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (UserInfoUtils.checkIsLogin()) {
            JCoreInterface.onResume(this);
            mFragmentMsg.sortConvList();

            initData();
        }

    }

    private Dialog dialog;

    /**
     * 在收到这个事件的时候，强制登出。
     * 实际情况中，需要用户重新登录
     *
     * @param event 登录状态改变事件
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        if (!UserInfoUtils.checkIsLogin()) {
            return;
        }
        final LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();
        if (myInfo != null) {
            File avatar = myInfo.getAvatarFile();
            String filePath = "";
            if (avatar != null && avatar.exists()) {
                filePath = avatar.getAbsolutePath();
            } else {
                filePath = FileHelper.getUserAvatarPath(myInfo.getUserName());
            }
            SharePreferenceManager.setCachedUsername(myInfo.getUserName());
            SharePreferenceManager.setCachedAvatarPath(filePath);
            JMessageClient.logout();
        }
        switch (reason) {
            case user_password_change:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case user_logout:
                UserInfoUtils.saveLoginUserInfo("");


                dialog = DialogCreator.createLogoutStatusDialog(
                        this,
                        "您的账号在其他设备上登陆",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.jmui_cancel_btn:
                                        dialog.dismiss();
                                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        break;
                                    case R.id.jmui_commit_btn:
                                        Intent goBack = new Intent(MainActivity.this, LoginActivity.class);
                                        startActivity(goBack);
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                dialog.getWindow().setLayout((int) (0.8 * mWidth), WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(MainActivity.this);
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (UserInfoUtils.checkIsLogin()) {
            JCoreInterface.onPause(this);
        }
    }

    @Subscribe
    public void onEventMainThread(ReflushEvent event) {
        LogUtils.i("onReflush");
        if (mFragmentMsg != null) {
            mFragmentMsg.initData();
        }
    }
}
