/*
 * Application-wide setup for the app. onCreate stores the singleton and initialises the local
 * database, push and chat SDKs, then relogs into chat if a user is stored. startLocation requests
 * one fix per call and stores a successful fix in a volatile field, which getLatitude and
 * getLongitude read. registerIm runs a chain of callbacks: login; on failure register, report to
 * the backend, log in again and set the nickname. Both successful paths end in onImLogin, which
 * makes sure a local UserEntry row exists for the chat user; getUserEntry reads that row back.
 */
package jalnolix.com.nahaor.bases;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import jalnolix.com.nahaor.events.LocationSuccessEvent;
import jalnolix.com.nahaor.im.database.UserEntry;
import jalnolix.com.nahaor.ui.user.UserInfoManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;

/**
 * 应用入口：初始化本地数据库、推送和聊天；负责定位（保存最近一次定位结果并发出 LocationSuccessEvent）
 * 和把已登录的用户登录到聊天服务器。
 */
public class JalnoLixApplication extends Application {

    private static final String TAG = "JalnoLixApplication";
    /** 聊天用户名 = 前缀 + 后台用户 id */
    private static final String IM_USER_PREFIX = "nahaowang_";

    /**
     * Set in onCreate, so getApp returns null only before the Application has been created.
     */
    private static JalnoLixApplication sApp;

    /** 最近一次成功的定位，没有定位过为 null */
    public volatile AMapLocation mAMapLocation;

    private AMapLocationClient mLocationClient;

    public static JalnoLixApplication getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        // The database must be initialised before registerIm, because onImLogin reads and saves
        // UserEntry rows.
        ActiveAndroid.initialize(this);
        JPushInterface.init(this);
        JMessageClient.init(this);
        // 上次已登录的用户，重新登录聊天
        if (UserInfoUtils.checkIsLogin()) {
            registerIm();
        }
    }

    /** 最近一次定位的纬度，没有定位过为 0 */
    public double getLatitude() {
        // Reads the volatile field once so the null check and the read use the same fix even if
        // the listener replaces it meanwhile.
        AMapLocation location = mAMapLocation;
        return location != null ? location.getLatitude() : 0;
    }

    /** 最近一次定位的经度，没有定位过为 0 */
    public double getLongitude() {
        AMapLocation location = mAMapLocation;
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * 定位一次。成功时保存结果并发出 LocationSuccessEvent；失败只记日志，保留上次的结果
     */
    public void startLocation() {
        // The client and its listener are built on the first call and reused by later calls.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            // With once-location set, each startLocation call produces a single callback rather
            // than continuous updates.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // Error code 0 marks a usable fix; a null location is ignored without logging.
                    if (location != null && location.getErrorCode() == 0) {
                        mAMapLocation = location;
                        EventBus.getDefault().post(new LocationSuccessEvent());
                    } else if (location != null) {
                        LogUtils.eTag(TAG, "location failed: " + location.getErrorCode() + " " + location.getErrorInfo());
                    }
                }
            });
        }
        mLocationClient.startLocation();
    }

    /**
     * 把已登录的用户登录到聊天服务器，用户名为 "nahaowang_" + 用户 id，密码由应用自定（同用户名，用户不需输入）。
     * 第一次登录时先注册聊天账号，昵称取用户名，并告知后台已注册。
     */
    public void registerIm() {
        int userId = UserInfoUtils.getUserID();
        // A stored id of 0 means there is no backend user to build a chat name from.
        if (userId == 0) {
            return;
        }
        // For user id 42 the chat user name becomes "nahaowang_42".
        final String userName = IM_USER_PREFIX + userId;
        final String password = userName;
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    onImLogin();
                    return;
                }
                // Any nonzero login status is treated as "account missing" and leads to
                // registration.
                JMessageClient.register(userName, password, new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        if (status != 0) {
                            LogUtils.eTag(TAG, "im register failed: " + status + " " + desc);
                            return;
                        }
                        // Fired without waiting for its result, before the second login, so it
                        // runs whatever that login returns.
                        new UserInfoManager().reportJiGuangIM(null);
                        JMessageClient.login(userName, password, new BasicCallback() {
                            @Override
                            public void gotResult(int status, String desc) {
                                if (status != 0) {
                                    LogUtils.eTag(TAG, "im login failed: " + status + " " + desc);
                                    return;
                                }
                                UserInfo myInfo = JMessageClient.getMyInfo();
                                if (myInfo != null) {
                                    myInfo.setNickname(UserInfoUtils.getUserName());
                                    // The nickname update passes no callback, so its result is not
                                    // observed.
                                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, null);
                                }
                                onImLogin();
                            }
                        });
                    }
                });
            }
        });
    }

    /** 登录聊天后，确保本地有该聊天用户的记录（好友表挂在它下面） */
    private void onImLogin() {
        UserInfo myInfo = JMessageClient.getMyInfo();
        // Rows are keyed by user name plus app key; the lookup keeps repeated logins from saving
        // duplicates.
        if (myInfo != null && UserEntry.getUser(myInfo.getUserName(), myInfo.getAppKey()) == null) {
            new UserEntry(myInfo.getUserName(), myInfo.getAppKey()).save();
        }
    }

    /** 当前聊天用户的本地记录，未登录聊天时为 null */
    public static UserEntry getUserEntry() {
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo == null) {
            return null;
        }
        // Returns null when no local row was saved yet, even if chat is logged in.
        return UserEntry.getUser(myInfo.getUserName(), myInfo.getAppKey());
    }
}
