/*
 * Runs the app's self-upgrade flow as an Android service. Requests arrive as an UpgradeAction
 * carried by start or bind intents, by an in-package broadcast, or built from media-mount events.
 * checkUpdate starts an UpgradeCheck unless a check or download is already running. When
 * CheckListener.finish gets a bean that CheckNeed approves, it stores the bean and opens
 * ActivityUpgrade, and a later SURE_DOWNLOAD_ACTION broadcast starts UpgradeDownLoad. Its
 * DownLoadListener callbacks write shared progress fields and redraw one notification, and after
 * an MD5 success they hand the package to the installer. A main-thread Handler runs periodic
 * rechecks, retries every five seconds after network failures, and removes the notification after
 * a delay.
 */
package jalnolix.com.nahaor.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.LogUtils;

/**
 * Bound clients reach this instance through UpgradeBinder. Every callback and receiver runs on the
 * main thread, so the mutable fields below are shared without locking.
 */
public class UpgradeService extends Service {
    /**
     * LOG TAG
     */
    private static final String TAG = "UpgradeService";

    /**
     * 升级检查组件
     */
    private UpgradeCheck mUpgradeCheck = null;

    /**
     * 升级下载组件
     */
    private UpgradeDownLoad mUpgradeDownLoad = null;
    /**
     * 当前升级任务
     */
    private UpgradeAction mUpgradeAction = null;

    /**
     * Set only by CheckListener.finish when an upgrade is needed. showRemind and startDownload
     * read it, and showNotification draws nothing while it is still null.
     */
    private UpgradeBean mUpgradeBean = null;

    /*------------- 通知相关 -------------*/
    private static final int NOTIFICATION_ID = 0x3e9;
    /**
     * Built once in onCreate and reused for every progress redraw. Only the content view changes
     * between redraws.
     */
    private NotificationCompat.Builder mBuilder = null;
    /**
     * Sends action 1004 when the notification is dismissed, which cancels the download.
     */
    private PendingIntent mPendingIntentDelete = null;
    /**
     * Sends action 1002 when the notification is tapped, which toggles between pause and resume.
     */
    private PendingIntent mPendingIntentContent = null;
    private NotificationManager mNotificationManager = null;

    /**
     * Progress counts in KB, written by the download callbacks and by cancelDownload and read by
     * showNotification. A total of 0 means unknown, which hides the size text and shows an empty
     * bar.
     */
    private int mTotalKB = 0;
    private int mDownKB = 0;
    /**
     * Colour and text of the notification's status line. Each callback sets both before it calls
     * showNotification.
     */
    private int mTextColor = Color.LTGRAY;
    private String mText = "";

    /*------------- 升级服务 -------------*/
    private boolean mRunning = false;

    /**
     * 消息：循环检查更新
     */
    private static final int MSG_RECYCLE_CHECK = 1;

    /**
     * 消息：取消通知栏显示
     */
    private static final int MSG_CANCEL_NOTIFICATION = 2;

    /**
     * 消息：自动恢复下载
     */
    private static final int MSG_RESUME_AFTER_NETWORK_DISCONNECT = 3;

    /*------------ binder ------------*/
    private UpgradeBinder mUpgradeBinder = new UpgradeBinder();

    /**
     * Returns the service itself, so a client bound in the same process can call exit directly.
     */
    public class UpgradeBinder extends Binder {
        public UpgradeService getService() {
            return UpgradeService.this;
        }
    }

    /**
     * Created while the service is being built, so it runs on the main thread. All delayed work,
     * such as rechecks, retries and notification removal, goes through this handler.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECYCLE_CHECK:
                    // Periodic checks are forced silent. checkUpdate schedules the next check
                    // itself and recycleCheck schedules it again, but removeMessages in
                    // recycleCheck keeps only one check pending.
                    UpgradeAction upgradeAction = (UpgradeAction) msg.obj;
                    /*循环检测不提示*/
                    upgradeAction.prompt = false;
                    checkUpdate(upgradeAction);
                    recycleCheck(upgradeAction);
                    break;
                case MSG_CANCEL_NOTIFICATION:
                    mNotificationManager.cancelAll();
                    break;
                case MSG_RESUME_AFTER_NETWORK_DISCONNECT:
                    // Polls every 5000 ms until a network is connected, then resumes or restarts
                    // the download. Removing the message before sending it keeps exactly one retry
                    // queued.
                    if (isNetWorkConnected()) {
                        resumeDownload();
                    } else {
                        mHandler.removeMessages(MSG_RESUME_AFTER_NETWORK_DISCONNECT);
                        mHandler.sendEmptyMessageDelayed(MSG_RESUME_AFTER_NETWORK_DISCONNECT, 5000);
                    }
                    break;
            }
        }
    };

    /**
     * Every callback decides whether to toast from mUpgradeAction.prompt. That field is always
     * assigned in checkUpdate before a new UpgradeCheck is executed.
     */
    private CheckListener mCheckListener = new CheckListener() {
        @Override
        public void errorXml(String msg) {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_check_xml_error, false);
            }
        }

        @Override
        public void errorUrl(String msg) {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_check_url_error, false);
            }
        }

        @Override
        public void timeOut() {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_timeout, false);
            }
        }

        @Override
        public void finish(UpgradeBean upgradeBean) {
            // Only an approved bean is kept. A later confirmation broadcast downloads from this
            // bean's URL.
            if (CheckNeed.ifNeedUpgrade(getApplicationContext(), upgradeBean)) {
                mUpgradeBean = upgradeBean;
                showRemind();
            } else {
                if (mUpgradeAction.prompt) {
                    toast(R.string.upgrade_check_no_new_version, false);
                }
            }
        }

        @Override
        public void checking() {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_checking, false);
            }
        }

        @Override
        public void downloading() {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_downloading, false);
            }
        }

        @Override
        public void startCheck() {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_check_start, true);
            }
        }
    };
    /**
     * One static toast and text view are reused for every message and rebuilt on each onCreate. A
     * new message replaces the text of a toast that is still showing.
     */
    private static Toast mToast = null;
    private static TextView mToastInfo = null;

    /**
     * Each callback optionally toasts and then updates the shared status fields and the
     * notification. Callbacks for timeout and network errors also queue the automatic retry.
     */
    private DownLoadListener mDownLoadListener = new DownLoadListener() {
        @Override
        public void errorUrl(String msg) {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_download_url_error, false);
            }
            mNotificationManager.cancel(NOTIFICATION_ID);
        }

        @Override
        public void timeOut() {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_timeout, false);
            }
            // Marks the attempt as failed in red. The retry poll queued below restarts the
            // download once a network is available.
            mTextColor = Color.RED;
            mText = getString(R.string.upgrade_download_failed);
            showNotification();
            mHandler.removeMessages(MSG_RESUME_AFTER_NETWORK_DISCONNECT);
            mHandler.sendEmptyMessageDelayed(MSG_RESUME_AFTER_NETWORK_DISCONNECT, 5000);
        }

        @Override
        public void start() {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_download_start, true);
            }
            mTextColor = Color.BLACK;
            mText = getString(R.string.upgrade_download_start);
            showNotification();
        }

        @Override
        public void finish(UpgradeBean upgradeBean, final String filePath) {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_download_success, true);
            }
            // Shows the finished file's real size. For example, 5,300,000 bytes divided by 1024
            // gives 5175 KB, and setting both counts makes the bar read 100%. A length of 0, as
            // with a file under 1 KB or a missing file, keeps the last reported values.
            int length = 0;
            try {
                length = (int) (new File(filePath).length() / 1024);
                if (length > 0) {
                    mTotalKB = length;
                    mDownKB = length;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mTextColor = Color.GREEN;
            mText = getString(R.string.upgrade_download_success);
            showNotification();
        }

        @Override
        public void downLoading(int totalKB, int downKB) {
            mTotalKB = totalKB;
            mDownKB = downKB;
            mTextColor = Color.BLACK;
            // Integer percentage. For example, 2560 of 10240 KB gives 256000 / 10240 = 25, so
            // "25%". A total of 0 gives "0%" instead of dividing by zero.
            mText = (mTotalKB == 0 ? 0 : (mDownKB * 100) / mTotalKB) + "%";
            showNotification();
        }

        @Override
        public void cancel() {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_download_cancel, true);
            }
            // Progress is reset so that a later download starts from an empty bar, then the
            // notification is removed.
            mText = "";
            mTotalKB = 0;
            mDownKB = 0;
            mNotificationManager.cancel(NOTIFICATION_ID);
        }

        @Override
        public void errorFile() {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_download_file_error, false);
            }
            mTextColor = Color.LTGRAY;
            mText = getString(R.string.upgrade_download_file_error);
            showNotification();
        }

        @Override
        public void errorUnknown() {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_error_unknown, false);
            }
            mTextColor = Color.LTGRAY;
            mText = getString(R.string.upgrade_error_unknown);
            showNotification();
        }

        @Override
        public void errorNetwork() {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_download_error_network, false);
            }
            mTextColor = Color.LTGRAY;
            mText = getString(R.string.upgrade_download_error_network);
            showNotification();
            mHandler.removeMessages(MSG_RESUME_AFTER_NETWORK_DISCONNECT);
            mHandler.sendEmptyMessageDelayed(MSG_RESUME_AFTER_NETWORK_DISCONNECT, 5000);
        }

        @Override
        public void md5CheckSuccess(UpgradeBean upgradeBean, String filePath) {
            Log.i(TAG, "md5CheckSuccess, filePath = " + filePath);
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_md5_success, true);
            }

            Log.i(TAG, "start upgrade app,startActivity");
            // Opens the system package installer on the downloaded file. On API 24 and above a
            // plain file URI can't be passed to another app, so a content URI is made through
            // FileProvider; its authority string has to match the provider declared in the
            // manifest.
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = null;
            // 通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    uri = FileProvider.getUriForFile(getApplicationContext(),
                            "jalnolix.com.nahaor.fileProvider", new File(filePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
            if (uri != null) {
                Log.i(TAG, uri.getPath());
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is needed because the activity is started from a Service context. The grant
            // flags let the installer read the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(intent);

            mTextColor = Color.GREEN;
            mText = getString(R.string.upgrade_md5_success);
            showNotification();
            // After 4 seconds MSG_CANCEL_NOTIFICATION removes all of this app's notifications, not
            // just the progress one.
            mHandler.sendEmptyMessageDelayed(MSG_CANCEL_NOTIFICATION, 4000);

        }

        @Override
        public void md5CheckFail() {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_md5_fail, false);
            }
            mTextColor = Color.LTGRAY;
            mText = getString(R.string.upgrade_md5_fail);
            showNotification();
        }

        @Override
        public void md5Checking() {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_md5_checking, true);
            }
            mTextColor = Color.GREEN;
            mText = getString(R.string.upgrade_md5_checking);
            showNotification();
        }

        @Override
        public void errorNoSdcard() {
            if (mUpgradeAction.prompt) {
                toast(R.string.upgrade_download_nosdcard_error, true);
            }
            // No storage is available for the download, so every notification of this app is
            // removed.
            mNotificationManager.cancelAll();
        }
    };

    /**
     * Receiving this action downloads the stored bean. The receiver is registered so that only
     * senders holding the package's upgrade permission can deliver it.
     */
    public static final String SURE_DOWNLOAD_ACTION = "com.huaxia.news.upgrade.download.sure.action";
    /**
     * 升级广播接收器
     */
    private BroadcastReceiver mUpgradeReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "mUpgradeReceiver action = " + action);
            if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                /*获取挂载路径*/
                String mountPath = intent.getData().getPath();
                Log.i(TAG, "mountPath = " + mountPath);
                if (mountPath != null && mountPath.equals("/mnt/sdcard")) {
                    Log.i(TAG, "it is the sdcard, do not check upgrade");
                } else {
                    UpgradeAction upgradeAction = new UpgradeAction(1001,
                            "file://" + mountPath + "/upgrade/upgrade.xml", true, false, 0);
                    checkUpdate(upgradeAction);
                }
            } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                /*如果将要卸载的sd卡上在进行下载，则暂停下载*/
                String mountPath = intent.getData().getPath();
                if (mountPath != null && mountPath.equals("/mnt/sdcard")) {
                    Log.i(TAG, "it is the sdcard, do not check upgrade");
                } else {
                    if (mUpgradeAction != null && mUpgradeAction.url.startsWith("file://")) {
                        if (mUpgradeDownLoad != null) {
                            mUpgradeDownLoad.pause();
                        }
                    }
                }
            } else if ("com.huaxia.news.action.UPGRADE".equals(action)) {
                UpgradeAction upgradeAction = (UpgradeAction) intent
                        .getSerializableExtra("UpgradeAction");
                if (upgradeAction != null) {
                    Log.i(TAG, "ACTION_RECEIVER, action = " + upgradeAction.action);
                    // Codes used by this service: 1001 checks for an update, 1002 and 1003 both
                    // toggle pause and resume, and 1004 cancels. A toggle does nothing when there
                    // is no download or it has already ended.
                    switch (upgradeAction.action) {
                        /*检查更新*/
                        case 1001:
                            checkUpdate(upgradeAction);
                            break;
                        /*暂停或恢复下载*/
                        case 1002:
                        case 1003:
                            if (mUpgradeDownLoad != null && !mUpgradeDownLoad.isOver()) {
                                if (mUpgradeDownLoad.isPause()) {
                                    resumeDownload();
                                } else {
                                    pauseDownload();
                                }
                            }
                            break;
                        /*取消下载*/
                        case 1004:
                            cancelDownload();
                            break;
                        default:
                            break;

                    }
                } else {
                    Log.i(TAG, "null == upgradeaction");
                }
            } else if (SURE_DOWNLOAD_ACTION.equals(action)) {
                startDownload();
            }

        }
    };

    /**
     * 服务绑定
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Binding also processes the intent, so a bind intent that carries an UpgradeAction starts
        // a check just as a start intent does.
        Log.i(TAG, "onBind");
        processIntent(intent);
        return mUpgradeBinder;
    }

    /**
     * 服务解绑
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * service 创建
     */
    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate");
        mRunning = true;
        /*初始化通知*/
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The two broadcasts differ only in their extras, which PendingIntent does not compare.
        // The separate request codes 1002 and 1004 keep them distinct, and FLAG_CANCEL_CURRENT
        // replaces any older intent with the same code.
        Intent intentContent = new Intent("com.huaxia.news.action.UPGRADE");
        intentContent.putExtra("UpgradeAction", new UpgradeAction(1002));
        intentContent.setPackage(getPackageName());
        mPendingIntentContent = PendingIntent.getBroadcast(getApplicationContext(),
                1002, intentContent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Intent intentDelete = new Intent("com.huaxia.news.action.UPGRADE");
        intentDelete.putExtra("UpgradeAction", new UpgradeAction(1004));
        intentDelete.setPackage(getPackageName());
        mPendingIntentDelete = PendingIntent.getBroadcast(getApplicationContext(),
                1004, intentDelete,
                PendingIntent.FLAG_CANCEL_CURRENT);

        mBuilder = new NotificationCompat.Builder(this);
        // setOnlyAlertOnce stops frequent progress redraws from sounding or vibrating again after
        // the first alert.
        mBuilder.setWhen(System.currentTimeMillis()).setContentIntent(mPendingIntentContent)
                .setDeleteIntent(mPendingIntentDelete).setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false).setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_launcher).setOnlyAlertOnce(true).setTicker("");

        /*初始化浮动提示*/
        mToastInfo = new TextView(getApplicationContext());
        // Toast sizes are dp-like values multiplied by density. At density 2.0 this gives 32 px
        // text, 16 px by 8 px padding and a 30 px corner radius. The stroke is cast to int, so at
        // density 1.5 it becomes 0.
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        final float scale = metrics.density;
        ViewGroup.LayoutParams lpContent = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mToastInfo.setLayoutParams(lpContent);
        mToastInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * scale);
        mToastInfo.setTextColor(0xFFFFFFFF);
        int padding = (int) (8 * scale);
        mToastInfo.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(0xC0222222);
        backgroundDrawable.setStroke((int) (0.5 * scale),
                mToastInfo.getTextColors().getDefaultColor());
        backgroundDrawable.setCornerRadius(15 * scale);
        mToastInfo.setBackgroundDrawable(backgroundDrawable);
        mToast = new Toast(getApplicationContext());
        mToast.setGravity(Gravity.CENTER, 0, 200);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(mToastInfo);

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SURE_DOWNLOAD_ACTION);
            filter.addAction("com.huaxia.news.action.UPGRADE");
            // App broadcasts carry no data, and media broadcasts need the "file" data scheme to
            // match. A single filter with a data scheme would miss the schemeless app broadcasts,
            // so two filters are registered.
            registerReceiver(mUpgradeReceiver, filter, getPackageName() + ".permission.UPGRADE", null);
            IntentFilter mediaFilter = new IntentFilter();
            mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            mediaFilter.addDataScheme("file");
            registerReceiver(mUpgradeReceiver, mediaFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate();
    }

    /**
     * 服务启动
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // processIntent accepts a null intent, which the system passes when it restarts a sticky
        // service.
        processIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 服务销毁
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        try {
            unregisterReceiver(mUpgradeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRunning = false;
        // Clears every queued recheck, retry and notification removal so that none of them runs
        // after the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        mNotificationManager.cancelAll();
        super.onDestroy();
    }

    /**
     * 处理activity启动service 则检查更新
     */
    private void processIntent(Intent intent) {
        // Only an intent carrying a serialized "UpgradeAction" extra starts a check. Anything else
        // is ignored.
        if (intent != null) {
            UpgradeAction upgradeAction = (UpgradeAction) intent
                    .getSerializableExtra("UpgradeAction");
            if (upgradeAction != null) {
                checkUpdate(upgradeAction);
            }
        }
    }

    /**
     * 判断网络连接状态
     */
    private boolean isNetWorkConnected() {
        // Returns true only when an active network exists and reports connected. Any exception is
        // treated as no connection.
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 循环检查
     */
    private void recycleCheck(UpgradeAction upgradeAction) {
        // Schedules the next check only for a recycling action with a positive interval. For
        // example, an interval of 600 seconds gives a delay of 600000 ms. Removing the old message
        // keeps a single pending check.
        if (upgradeAction != null && upgradeAction.recycle && upgradeAction.intervalSecond > 0) {
            mHandler.removeMessages(MSG_RECYCLE_CHECK);
            Message msg = Message.obtain();
            msg.what = MSG_RECYCLE_CHECK;
            msg.obj = upgradeAction;
            mHandler.sendMessageDelayed(msg, upgradeAction.intervalSecond * 1000);
        }
    }

    /**
     * 弹出信息
     */
    private void toast(String info, boolean isShort) {
        // Uses the shared toast: it switches the duration, replaces the text and shows it again.
        if (isShort) {
            mToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToastInfo.setText(info);
        mToast.show();
    }

    /**
     * Same as the String overload, but the text comes from a string resource.
     */
    private void toast(int res, boolean isShort) {
        if (isShort) {
            mToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToastInfo.setText(res);
        mToast.show();
    }

    private void showRemind() {
        Intent intent = new Intent(this, ActivityUpgrade.class);
        // The content uses '|' as a line separator, and it is escaped because '|' means
        // alternation in a regex. For example, "Fix A|Fix B" becomes two lines.
        intent.putExtra("upgrade_msg", mUpgradeBean.getData().getContent().replaceAll("\\|", "\n"));
        intent.putExtra("upgrade_title", getString(R.string.upgrade_new_version_tip));
        //Activity没有上下文，所以需要添加NEW_TASK标记
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Each call builds a new UpgradeDownLoad from the stored bean. resumeDownload relies on this
     * to restart a download that has ended. Nothing happens while the bean is null.
     */
    private void startDownload() {
        if (mUpgradeBean != null) {
            mUpgradeDownLoad = new UpgradeDownLoad(getApplicationContext(), mUpgradeBean,
                    mDownLoadListener);
            mUpgradeDownLoad.execute(mUpgradeBean.getData().getUrl());
        }
    }

    /**
     * 显示通知进度
     */
    @SuppressWarnings("deprecation")
    private void showNotification() {
        // Builds a fresh RemoteViews on every redraw from the shared fields. The progress bar's
        // maximum is 100, and its value uses the same integer percentage as downLoading.
        if (mUpgradeBean != null) {
            LogUtils.i("showNotification");
            RemoteViews content = new RemoteViews(getPackageName(), R.layout.upgrade_notification);
            content.setImageViewResource(R.id.upgrade_icon, R.drawable.ic_launcher);
            content.setTextViewText(
                    R.id.upgrade_size,
                    mTotalKB == 0 ? "" : (getShowContent(mDownKB) + "/" + getShowContent(mTotalKB)));
            content.setProgressBar(R.id.upgrade_progress, 100, mTotalKB == 0 ? 0
                            : (mDownKB * 100) / mTotalKB,
                    false);
            content.setTextColor(R.id.upgrade_progress_text, mTextColor);
            content.setTextViewText(R.id.upgrade_progress_text, mText);

            mBuilder.setContent(content);
            mBuilder.setSmallIcon(R.drawable.ic_launcher);

            Notification notification = mBuilder.build();
            // The assignment replaces whatever flags the builder set, leaving only
            // FLAG_ONLY_ALERT_ONCE.
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
            mNotificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * 格式化显示大 小
     */
    private String getShowContent(int sizeKb) {
        // Sizes of 1 MB and above use two decimals: 1536 KB gives "1.50M", while 1023 KB stays
        // "1023K".
        if (sizeKb >= 1024) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            return decimalFormat.format(sizeKb / 1024.0) + "M";
        } else {
            return sizeKb + "K";
        }
    }

    /**
     * Strips whitespace from the URL and reschedules the periodic check. It then does one of three
     * things: reports a running check, reports or resumes a running download, or replaces
     * mUpgradeAction and starts a new check. In the first two cases the direct toast follows the
     * new action's prompt, while the listener call follows the stored action's prompt.
     */
    private void checkUpdate(UpgradeAction action) {

        if (action != null && action.url != null) {
            action.url = deleteBlank(action.url);
        }
        Log.i(TAG, "checkUpdate, url = " + action.url);
        recycleCheck(action);

        if (mUpgradeCheck != null && !mUpgradeCheck.isOver()) {
            /*正在检查更新*/
            Log.i(TAG, "checking");
            if (action.prompt) {
                toast(R.string.upgrade_checking, false);
            }
            mCheckListener.checking();
        } else if (mUpgradeDownLoad != null && !mUpgradeDownLoad.isOver()) {
            Log.i(TAG, "downloading");
            if (action.prompt) {
                toast(R.string.upgrade_downloading, false);
            }
            mCheckListener.downloading();
            /*正在下载更新*/
            if (mUpgradeDownLoad.isPause()) {
                resumeDownload();
            }
        } else {
            /*检查更新*/
            mUpgradeAction = action;
            mUpgradeCheck = new UpgradeCheck(mUpgradeAction.url, mCheckListener);
            mUpgradeCheck.execute(mUpgradeAction.url);
            mCheckListener.startCheck();
        }
    }

    /**
     * Pauses the download and shows a grey paused status. The tap toggle in onReceive calls this
     * only while the download is running and not paused.
     */
    private void pauseDownload() {
        if (mUpgradeDownLoad != null) {
            mUpgradeDownLoad.pause();
            mText = getString(R.string.upgrade_download_pause);
            mTextColor = Color.LTGRAY;
            showNotification();
        }
    }

    /**
     * A download that has ended, as after a timeout or network error, is restarted from scratch
     * through startDownload. Otherwise the paused one is resumed.
     */
    private void resumeDownload() {
        if (mUpgradeDownLoad != null) {
            if (mUpgradeDownLoad.isOver()) {
                startDownload();
            } else {
                mUpgradeDownLoad.resume();
            }
        }
    }

    private void cancelDownload() {
        // The retry poll is stopped first, so a queued retry can't restart a download that is
        // being cancelled.
        mHandler.removeMessages(MSG_RESUME_AFTER_NETWORK_DISCONNECT);
        if (mUpgradeDownLoad != null) {
            mUpgradeDownLoad.cancel();
            mText = "";
            mTotalKB = 0;
            mDownKB = 0;
        }
    }

    /**
     * 退出服务
     */
    public void exit() {
        // Removes all notifications and asks the system to stop the service, which leads to
        // onDestroy once no clients remain bound.
        Log.i(TAG, "exit");
        mRunning = false;
        mNotificationManager.cancelAll();
        stopSelf();
    }

    public static String deleteBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
