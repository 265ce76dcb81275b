package jalnolix.com.nahaor.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import jalnolix.com.nahaor.utils.LogUtils;

/**
 * The String params passed to execute are ignored because the URL always comes from the bean, and
 * the String result is always null, since all reporting goes through progress pairs.
 */
public class UpgradeDownLoad extends AsyncTask<String, Integer, String> {

    private static final String TAG = "UpgradeDownLoad";

    private SharedPreferences mReference;

    private UpgradeBean mUpgradeBean = null;

    /**
     * True before the task starts and again after onPostExecute or onCancelled; pause only takes
     * effect while it is false, and resume re-executes only while it is true.
     */
    private volatile boolean mIsOver = true;
    private volatile boolean mIsPause = false;

    private DownLoadListener mListener;
    private Context mContext = null;

    private String mAppSaveDir = "/cache/update/";
    private String mSystemSaveDir = "/cache/update/";

    /**
     * All event and error codes are negative, so onProgressUpdate can tell them apart from a
     * progress pair, whose first slot is a total size in KB and never below zero.
     */
    private final static int LISTENER_CANCELLED = -7;
    private final static int EXCEPTION_NETWORK = -5;
    private final static int EXCEPTION_UNKNOWN = -6;
    private final static int EXCEPTION_TIMEOUT = -2;
    private final static int EXCEPTION_FILE = -3;
    private final static int EXCEPTION_URL = -1;

    private final static int LISTENER_MD5_FAIL = -13;
    private final static int LISTENER_FINISH = -14;
    private final static int LISTENER_MD5_SUCCESS = -12;
    private final static int LISTENER_MD5_ING = -11;
    private final static int LISTENER_START = -10;
    private final static int EXCEPTION_NO_SDCARD = -4;

    public UpgradeDownLoad(Context context, UpgradeBean upgradeBean,
                           DownLoadListener listener) {
        mContext = context;
        // Private preferences that keep the version number of the APK currently in the save
        // folder, so the next run can tell whether leftover files belong to the same version.
        mReference = mContext.getSharedPreferences("upgrade",
                Context.MODE_PRIVATE);
        mUpgradeBean = upgradeBean;
        mListener = listener;
        mIsPause = false;
        // Builds the save folder under the external storage root and creates it, with any missing
        // parents, before the task runs.
        mAppSaveDir = Environment.getExternalStorageDirectory()+ "/"+"nahaor"+"/"+"upgrade"+"/";
        File mkDirFile = new File(mAppSaveDir);
        if (!mkDirFile.exists()) {
            mkDirFile.mkdirs();
        }
        LogUtils.i(mAppSaveDir);
    }

    @Override
    protected String doInBackground(String... params) {
        // Sends the no-storage event and stops early when no save folder is set.
        if (null == mAppSaveDir) {
            publishProgress(new Integer[]{EXCEPTION_NO_SDCARD, 0});
            return null;
        }
        mIsOver = false;
        try {
            if (TextUtils.isEmpty(mUpgradeBean.getData().getUrl())
                    || (!mUpgradeBean.getData().getUrl().startsWith("http://") && !mUpgradeBean.getData()
                    .getUrl().startsWith("https://") && !mUpgradeBean.getData()
                    .getUrl().startsWith("file://"))) {
                publishProgress(new Integer[]{EXCEPTION_URL, 0});
                return null;
            }

            // A finished "update.apk" is kept only if the stored version matches the bean's
            // number; otherwise it is deleted before the existence check below.
            File file = new File(getFilePath(false));
            if (file.exists()) {
                if (!mUpgradeBean.getData().getNumber().equals(mReference.getString("versioncode", ""))) {
                    Log.i(TAG, "mUpgradeBean.appVersionCode = "+mUpgradeBean.getData().getNumber()+", mReference.versioncode = "+mReference.getString("versioncode", ""));
                    file.delete();
                }
                if (file.exists()) {
                    Log.i(TAG, "downloaded ever");
                    publishProgress(new Integer[]{LISTENER_MD5_ING, 0});
                    Log.i(TAG, "downloaded ever, it is the same with the new version");
                    // Reports the reused file's size as both total and downloaded, so a
                    // 5,242,880-byte file shows as 5120 of 5120 KB before the finish and MD5
                    // events are sent.
                    int downKB = (int) (file.length() / 1024);
                    publishProgress(new Integer[]{downKB, downKB});
                    publishProgress(new Integer[]{LISTENER_FINISH, 0});
                    publishProgress(new Integer[]{LISTENER_MD5_SUCCESS, 0});
                    return null;
                }
            }

            long pos = 0;
            File tmpFile = new File(getFilePath(true));
            // A partial file left by a different version is discarded, so the download restarts
            // from zero.
            if (tmpFile.exists() && !mUpgradeBean.getData().getNumber().equals(mReference.getString("versioncode", ""))) {
                tmpFile.delete();
            }
            if (tmpFile.exists()) {
                // Resumes 1 MiB before the end of the partial file, so the last MiB is fetched
                // again and overwritten; for a 3,500,000-byte tmp file pos is 2,451,424, and
                // anything under 1,048,576 bytes clamps to 0.
                pos = tmpFile.length() - 1024 * 1024;
                if (pos < 0) {
                    pos = 0;
                }
            }
            publishProgress(new Integer[]{LISTENER_START, 0});
            Log.i(TAG, "start download, pos = "+pos);
            // Stores the version before copying starts, so a partial file left by an interrupted
            // run is recognised as this version next time; commit writes synchronously.
            mReference.edit().putString("versioncode", mUpgradeBean.getData().getNumber()).commit();
            boolean downloadSuccess = false;
            if (mUpgradeBean.getData().getUrl().startsWith("http://")
                    || mUpgradeBean.getData().getUrl().startsWith("https://")) {
                downloadSuccess = httpDownload(pos);
            } else if (mUpgradeBean.getData().getUrl().startsWith("file://")) {
                downloadSuccess = uDiskDownload(pos);
            }
            // 传输完成
            if (downloadSuccess) {
                Log.i(TAG, "download finish");
                publishProgress(new Integer[]{LISTENER_FINISH, 0});
                publishProgress(new Integer[]{LISTENER_MD5_ING, 0});
                publishProgress(new Integer[]{LISTENER_MD5_SUCCESS, 0});
            }
        } catch (Exception e) {
            e.printStackTrace();
            publishProgress(new Integer[]{EXCEPTION_UNKNOWN, 0});
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // Clears both flags so a later resume call is allowed to execute again.
        mIsOver = true;
        mIsPause = false;
    }

    @Override
    protected void onProgressUpdate(Integer... progresses) {
        if (mListener != null) {
            // Runs on the UI thread, and the first slot selects the callback; error events carry 0
            // in the second slot.
            switch (progresses[0]) {
                case EXCEPTION_NO_SDCARD:
                    Log.i(TAG, "error, no sacrd");
                    mListener.errorNoSdcard();
                    break;
                case EXCEPTION_URL:
                    Log.i(TAG, "urlError, url = "+mUpgradeBean.getData().getUrl());
                    mListener.errorUrl(mUpgradeBean.getData().getUrl());
                    break;
                case EXCEPTION_TIMEOUT:
                    Log.i(TAG, "timeout");
                    mListener.timeOut();
                    break;
                case EXCEPTION_NETWORK:
                    Log.i(TAG, "error network");
                    mListener.errorNetwork();
                    break;
                case EXCEPTION_UNKNOWN:
                    Log.i(TAG, "error unknown");
                    mListener.errorUnknown();
                    break;
                case EXCEPTION_FILE:
                    Log.i(TAG, "error file");
                    mListener.errorFile();
                    break;
                case LISTENER_START:
                    Log.i(TAG, "start");
                    mListener.start();
                    break;
                case LISTENER_MD5_ING:
                    Log.i(TAG, "md5 checking");
                    mListener.md5Checking();
                    break;
                case LISTENER_MD5_SUCCESS:
                    Log.i(TAG, "md5 check success");
                    mListener
                            .md5CheckSuccess(
                                    mUpgradeBean, getFilePath(false));
                    break;
                case LISTENER_MD5_FAIL:
                    Log.i(TAG, "md5 check fail");
                    mListener.md5CheckFail();
                    break;
                case LISTENER_FINISH:
                    Log.i(TAG, "finish");
                    mListener.finish(mUpgradeBean, getFilePath(false));
                    break;
                case LISTENER_CANCELLED:
                    Log.i(TAG, "canceled");
                    mListener.cancel();
                    break;
                default:
                    // Any non-negative first slot is a progress pair of total KB and downloaded
                    // KB; while paused the pair is logged but not forwarded.
                    Log.i(TAG, "downLoading, totalKB = "+progresses[0]+", downKB = "+progresses[1]);
                    if (!mIsPause) {
                        mListener.downLoading(progresses[0], progresses[1]);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCancelled() {
        if (mListener != null) {
            Log.i(TAG, "onCancelled");
            mListener.cancel();
        }
        super.onCancelled();
        mIsOver = true;
        mIsPause = false;
    }

    public boolean isPause() {
        return mIsPause;
    }

    public void pause() {
        Log.i(TAG, "pause");
        // Pausing is ignored unless a download is running; the copy loops then sleep in 100 ms
        // steps and keep the connection or file open.
        if (!mIsOver) {
            mIsPause = true;
        }
    }

    public void resume() {
        Log.i(TAG, "resume");
        // Clearing the flag lets a paused loop continue; if the task has ended, execute is tried
        // again, and AsyncTask throws if this instance has already run, which is caught and only
        // printed.
        mIsPause = false;
        if (mIsOver) {
            try {
                this.execute(mUpgradeBean.getData().getUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isOver() {
        return mIsOver;
    }

    /**
     * This no-argument overload is separate from AsyncTask.cancel(boolean), and passing true
     * interrupts the worker thread, which can cut short the loop's sleeps.
     */
    public void cancel() {
        Log.i(TAG, "cancel");
        if (!isCancelled()) {
            mIsPause = false;
            cancel(true);
        }
    }

    private boolean httpDownload(long pos) {
        URL url;
        RandomAccessFile reader = null;
        HttpURLConnection urlConnection = null;
        String path = mUpgradeBean.getData().getUrl();
        InputStream input = null;
        try {
            // URL-encodes the path part and then restores the slashes, so "/dl/app v2.apk" becomes
            // "%2Fdl%2Fapp+v2.apk" and then "/dl/app+v2.apk" before the connection is opened.
            String oldfile = new URL(mUpgradeBean.getData().getUrl()).getFile();
            String newFile = URLEncoder.encode(oldfile, "UTF-8"); // 对URL中的文件路径部分进行编码
            path = mUpgradeBean.getData().getUrl().replaceFirst(oldfile, newFile)
                    .replaceAll("%2F", "/");
            url = new URL(path);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(60 * 1000);
            urlConnection.setReadTimeout(60 * 1000);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            if (pos > 0) {
                // Asks for the bytes from pos to the end so a partial file can be continued.
                urlConnection.setRequestProperty("RANGE", "bytes=" + pos + "-");
            }
            urlConnection.connect();
            // A server that ignores the range and does not answer 206 sends the whole file, so
            // writing restarts at offset 0.
            if (pos > 0 && urlConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                pos = 0;
            }
            // The expected final size is the response length plus the resume offset; for pos
            // 2,451,424 and a 206 reply of 3,000,000 bytes this gives 5,451,424, while a missing
            // Content-Length yields pos minus one.
            long fileSize = urlConnection.getContentLength() + pos;
            input = urlConnection.getInputStream();
            byte[] buffer = new byte[1024 * 1024];
            int offset;

            if (!new File(getFilePath(true)).exists()) {
                LogUtils.i(getFilePath(true));
                new File((getFilePath(true))).createNewFile();
            }
            reader = new RandomAccessFile(getFilePath(true), "rw");
            reader.seek(pos);
            long startTime = System.currentTimeMillis();
            // Reads in 1 MiB chunks until end of stream or cancellation, and a paused state skips
            // the read without leaving the loop.
            while (!isCancelled()) {
                if (mIsPause) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                    continue;
                }
                offset = input.read(buffer, 0, buffer.length);
                if (offset > 0) {
                    reader.write(buffer, 0, offset);
                    // Progress is sent at most once every 1.5 s and uses the tmp file's length, so
                    // bytes kept from an earlier run are counted too.
                    if (System.currentTimeMillis() - startTime > 1500) {
                        startTime = System.currentTimeMillis();
                        final long downloadSize = reader.length();
                        publishProgress(new Integer[]{(int) (fileSize / 1024),
                                (int) (downloadSize / 1024)});
                    }
                    // 每写入一块后稍作停顿
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                    }
                } else {
                    break;
                }
            }
            // Reads the length before closing, since the comparison below needs it.
            long downloaded = reader.length();
            input.close();
            reader.close();
            if (isCancelled()) {
                Log.i(TAG, "httpDownload, canceled!");
                publishProgress(new Integer[]{LISTENER_CANCELLED, 0});
                try {
                    new File(getFilePath(true)).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (downloaded == fileSize) {
                publishProgress(new Integer[]{(int) (fileSize / 1024),
                        (int) (downloaded / 1024)});
                try {
                    File tmpFile = new File(getFilePath(true));
                    File desFile = new File(getFilePath(false));
                    if (desFile.exists()) {
                        desFile.delete();
                    }
                    tmpFile.renameTo(desFile);
                    try {
                        Runtime runtime = Runtime.getRuntime();
                        runtime.exec("chmod 777 " + desFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // A stream that ended short of, or past, the expected size is reported as an
                // unknown error and the tmp file is kept.
                publishProgress(new Integer[]{EXCEPTION_UNKNOWN, 0});
            }
        } catch (MalformedURLException e) {
            publishProgress(new Integer[]{EXCEPTION_URL, 0});
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            publishProgress(new Integer[]{EXCEPTION_TIMEOUT, 0});
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            publishProgress(new Integer[]{EXCEPTION_FILE, 0});
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // Other exceptions count as a timeout when the class name or message contains
            // "timeout"; otherwise a live network gives an unknown error and no network gives a
            // network error.
            if (e.getClass().getSimpleName().toLowerCase().contains("timeout")
                    || (e.getMessage() != null && e.getMessage().toLowerCase().contains("timeout"))) {
                publishProgress(new Integer[]{EXCEPTION_TIMEOUT, 0});
            } else {
                if (isNetWorkConnected()) {
                    publishProgress(new Integer[]{EXCEPTION_UNKNOWN, 0});
                } else {
                    publishProgress(new Integer[]{EXCEPTION_NETWORK, 0});
                }
            }
        } finally {
            // Closes again for paths that threw before the normal close, and ignores any error
            // from streams that are already closed.
            try{
                if (input != null) {
                input.close();
            }
            }catch(Exception e){

            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }

        return false;
    }

    private boolean uDiskDownload(long pos) {
        RandomAccessFile reader = null;
        RandomAccessFile writer = null;
        try {
            reader = new RandomAccessFile(Uri.parse(mUpgradeBean.getData().getUrl()).getPath(), "r");
            byte[] buffer = new byte[1024 * 1024];
            int offset;
            File file = new File(getFilePath(true));
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new RandomAccessFile(getFilePath(true), "rw");
            // Both files seek to the same offset, so the copy continues at the byte where the
            // resumed tmp file was cut back.
            reader.seek(pos);
            writer.seek(pos);
            // The source length is the expected final size, and no header is involved.
            long fileSize = reader.length();
            while (!isCancelled()) {
                if (mIsPause) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                    continue;
                }

                offset = reader.read(buffer);
                if (offset > 0) {
                    writer.write(buffer, 0, offset);
                    // Unlike the HTTP loop, progress is sent after every chunk, and pos tracks the
                    // tmp file's full length for the completion check.
                    pos = writer.length();
                    publishProgress(new Integer[]{(int) (fileSize / 1024),
                            (int) (pos / 1024)});
                    // 每写入一块后稍作停顿
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                    }
                } else {
                    break;
                }
            }
            if (isCancelled()) {
                Log.i(TAG, "httpDownload, canceled!");
                publishProgress(new Integer[]{LISTENER_CANCELLED, 0});
                try {
                    new File(getFilePath(true)).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (pos == fileSize) {
                publishProgress(new Integer[]{(int) (fileSize / 1024),
                        (int) (pos / 1024)});
                try {
                    File tmpFile = new File(getFilePath(true));
                    File desFile = new File(getFilePath(false));
                    if (desFile.exists()) {
                        desFile.delete();
                    }
                    tmpFile.renameTo(desFile);
                    try {
                        Runtime runtime = Runtime.getRuntime();
                        runtime.exec("chmod 777 " + desFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        } catch (FileNotFoundException e) {
            publishProgress(new Integer[]{EXCEPTION_FILE, 0});
            e.printStackTrace();
        } catch (IOException e) {
            publishProgress(new Integer[]{EXCEPTION_FILE, 0});
            e.printStackTrace();
        } catch (Exception e) {
            publishProgress(new Integer[]{EXCEPTION_UNKNOWN, 0});
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private String getFilePath(boolean isTmp) {
        // The folder ends with "/", so plain concatenation gives a full path.
        return mAppSaveDir + getFileName(isTmp);
    }

    private String getFileName(boolean isTmp) {
        // The partial file is "upgrade_app.apk.tmp" and the finished file is "update.apk".
        return isTmp ? "upgrade_app.apk" + (isTmp ? ".tmp" : "") : "update.apk";
    }

    /**
     * 判断当前网络是否已连接
     *
     * @return 当前活动网络已连接时返回 true
     */
    private boolean isNetWorkConnected() {
        // Returns false when the service or active network is absent, or when the lookup throws.
        try {
            ConnectivityManager conn = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo workinfo = conn.getActiveNetworkInfo();
                if (workinfo != null) {
                    return workinfo.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }




}
