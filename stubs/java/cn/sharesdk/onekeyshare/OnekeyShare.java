/*
 * Stand-in for ShareSDK's one-key share UI (cn.sharesdk.onekeyshare), which no registry serves.
 * show() shares the collected text, title, image and link to the chosen platform and, as the real
 * one does, toasts the outcome. Every platform's client app is absent here (see Platform), so the
 * toast reports the failure.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void show(Context context) {
        final Context app = context.getApplicationContext();
        Platform p = ShareSDK.getPlatform(platform);
        if (p == null) {
            Toast.makeText(app, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        p.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Toast.makeText(app, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Toast.makeText(app, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(app, "分享已取消", Toast.LENGTH_SHORT).show();
            }
        });
        p.share(params);
    }
}
