/*
 * Contract for loading a remote image into an ImageView with failure and placeholder resource ids,
 * and for clearing a memory cache; it extends Serializable.
 */
package jalnolix.com.nahaor.utils;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {


    /**
     * 加载网络图片
     * @param url
     * @param imageView
     */
    void displayImages(Activity act, String url, ImageView imageView, int failedDefaultImage, int defaultImage);

    /**
     * 清理内存缓存
     */
     void clearMemoryCache();
}
