/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: answer of
 * UserInfo.getAvatarBitmap (status 0 and the decoded avatar file, or an error status and null).
 */
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {

    public abstract void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap);
}
