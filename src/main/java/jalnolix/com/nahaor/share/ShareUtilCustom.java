/*
 * Sends share requests through the ShareSDK library in two ways. ShowShare fills
 * Platform.ShareParams itself and sends a webpage share straight to the given Platform, reporting
 * failures as toasts. showShare instead hands the raw fields to the OnekeyShare UI. ShowShare
 * stores an application context in the static mContext before sharing, so the asynchronous error
 * callback can show its toast after the call has returned.
 */
package jalnolix.com.nahaor.share;

import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

import jalnolix.com.nahaor.R;

public class ShareUtilCustom {
    private static final String TAG = "ShareUtilCustom";
    private static NotificationCompat.Builder mBuilder;

    public static void ShowShare(Context context, String text, String url,
                                 String imgUrl, String title, Platform platform) {
        Log.i(TAG, "ShowShare");
        // A share without a link is refused up front with a toast. Title and text, by contrast,
        // only fall back to the same default string below.
        if (TextUtils.isEmpty(url)){
            Log.e(TAG, "url = " + url + ", title = " + title);
            Toast.makeText(context, R.string.ysj_share_fail_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if ( TextUtils.isEmpty(title) ){
            title = context.getString(R.string.ysj_share);
        }
        if ( TextUtils.isEmpty(text) ){
            text = context.getString(R.string.ysj_share);
        }
        // Set before share() because onError runs later and needs a context. The application
        // context keeps the caller's activity from being held, and each call overwrites the
        // previous value.
        mContext = context.getApplicationContext();
        Platform.ShareParams par = new Platform.ShareParams();
        par.setText(text);
        par.setTitle(title);
        // Picks the image source. A value starting with "http" is sent as a remote URL. One
        // starting with "/" and shorter than 1000 characters is sent as a local file path.
        // Anything else, such as "img.png", leaves the share without an image.
        if ( !TextUtils.isEmpty(imgUrl) ){
            if ( imgUrl.startsWith("http") ){
                par.setImageUrl(imgUrl);
            } else if ( imgUrl.startsWith("/") && imgUrl.length() < 1000 ){
                par.setImagePath(imgUrl);
            }
        }
        // Shared as a webpage, so the same link goes into the title URL, URL and site URL fields.
        par.setShareType(Platform.SHARE_WEBPAGE);
        par.setTitleUrl(url);
        par.setUrl(url);
        par.setSite(context.getString(R.string.app_name));
        par.setSiteUrl(url);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                Log.i(TAG, "onComplete");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                int id = getShareException(throwable);
                Toast.makeText(mContext, id, Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        platform.share(par);
    }

    /**
     * Only a WechatClientNotExistException gives the no-WeChat-client message. Null or any other
     * throwable gives the generic failure message.
     */
    private static int getShareException(Throwable throwable) {
        int id = R.string.ysj_share_fail_error;
        if (throwable != null && throwable instanceof WechatClientNotExistException){
            id = R.string.ysj_share_fail_no_wechat_client;
        }
        return id;
    }

    public static Context mContext;
    /**
     * 一键分享
     * @param context
     * @param text
     * @param webUrl
     * @param imgUrl
     * @param title
     * @param platform
     */
    public static void showShare(Context context, String text, String webUrl,
                                 String imgUrl, String title, String platform) {
        // Unlike ShowShare, nothing is validated or defaulted here; an empty URL or title is
        // passed through to OnekeyShare, which shows its own UI for the named platform.
        OnekeyShare oks = new OnekeyShare();
        oks.setImageUrl(imgUrl);
        oks.setTitleUrl(webUrl);
        oks.setText(text);
        oks.setTitle(title);
        oks.setPlatform(platform);
        oks.show(context);
    }
}
