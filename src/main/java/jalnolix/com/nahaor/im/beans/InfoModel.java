package jalnolix.com.nahaor.im.beans;

import android.graphics.Bitmap;

import cn.jpush.im.android.api.model.UserInfo;

/**
 * Holds the user and avatar that one screen hands to the next (for example the contact that a
 * friend request is sent to).
 */
public class InfoModel {

    private static InfoModel sInstance;

    public UserInfo friendInfo;
    private Bitmap bitmap;

    private InfoModel() {
    }

    public static InfoModel getInstance() {
        if (sInstance == null) {
            sInstance = new InfoModel();
        }
        return sInstance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
