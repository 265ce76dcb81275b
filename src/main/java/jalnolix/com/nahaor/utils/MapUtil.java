/*
 * Builds a driving-route link for one of two map apps and starts only that app on it by package
 * name. A caller checks the matching installed method first, then calls the matching open method.
 * Both open methods write a start only when it is not 0,0, and they pass place names through
 * encode before putting them in the link.
 */
package jalnolix.com.nahaor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jalnolix.com.nahaor.bases.JalnoLixApplication;

/**
 * Hands a route to an installed map app. Coordinates are the GCJ-02 ones the app's maps use.
 * A start of 0,0 means "from where I am now".
 */
public class MapUtil {

    /**
     * These package names serve both the installed check and Intent.setPackage, so the link is
     * opened only by that app.
     */
    private static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    private static final String PACKAGE_TENCENT = "com.tencent.map";

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PACKAGE_BAIDU);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PACKAGE_TENCENT);
    }

    /**
     * Opens Baidu Map's driving route from (slat, slon, sname) to (dlat, dlon, dname).
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        // A start counts as real when either coordinate is non-zero. At 0,0 no origin parameter is
        // written at all, so the link goes straight on to destination=.
        if (slat != 0 || slon != 0) {
            uri.append("origin=latlng:").append(slat).append(",").append(slon)
                    .append("|name:").append(encode(sname)).append("&");
        }
        uri.append("destination=latlng:").append(dlat).append(",").append(dlon)
                .append("|name:").append(encode(dname))
                .append("&coord_type=gcj02&mode=driving&src=").append(context.getPackageName());
        start(context, uri.toString(), PACKAGE_BAIDU);
    }

    /**
     * Opens Tencent Map's driving route from (slat, slon, sname) to (dlat, dlon, dname).
     */
    public static void openTencentMap(Context context, double slat, double slon, String sname,
                                      double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive");
        if (slat != 0 || slon != 0) {
            uri.append("&from=").append(encode(sname))
                    .append("&fromcoord=").append(slat).append(",").append(slon);
        } else {
            // This link always carries a start, so for 0,0 it writes an encoded label and
            // CurrentLocation in place of coordinates.
            uri.append("&from=").append(encode("我的位置")).append("&fromcoord=CurrentLocation");
        }
        uri.append("&to=").append(encode(dname))
                .append("&tocoord=").append(dlat).append(",").append(dlon)
                .append("&referer=").append(context.getPackageName());
        start(context, uri.toString(), PACKAGE_TENCENT);
    }

    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // startActivity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK. An
        // Activity keeps the map screen in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * read as false.
     */
    private static boolean isInstalled(String packageName) {
        try {
            JalnoLixApplication.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String encode(String text) {
        // null and empty names both become an empty string, so the link never carries the word
        // null.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // URLEncoder turns spaces into + and escapes |, & and non-ASCII text, so a name cannot
            // split the link's parameters.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
