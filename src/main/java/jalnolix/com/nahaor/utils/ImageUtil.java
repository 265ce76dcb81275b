/*
 * Turns a relative image path into a full link by prefixing a fixed base; null, empty and anything
 * starting with "http", https included, pass through unchanged.
 */
package jalnolix.com.nahaor.utils;

import android.text.TextUtils;

/**
 * 图片处理工具类
 */
public class ImageUtil {

    /**
     * 获取完整图片链接
     *
     * @param url
     * @return
     */
    public static String getImageUrl(String url) {

        String imgUrl = url;
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            imgUrl = "http://app.example/" + url;
        }

        return imgUrl;
    }
}
