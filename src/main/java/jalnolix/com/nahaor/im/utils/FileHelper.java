/*
 * Builds avatar file paths under the app's private files directory.
 */
package jalnolix.com.nahaor.im.utils;

import java.io.File;

import jalnolix.com.nahaor.bases.JalnoLixApplication;

/**
 * 聊天相关的本地文件路径
 */
public class FileHelper {

    /**
     * 用户头像的本地保存路径：应用文件目录下 avatar/用户名.png
     */
    public static String getUserAvatarPath(String userName) {
        File dir = new File(JalnoLixApplication.getApp().getFilesDir(), "avatar");
        // Only builds a path and creates nothing; user "u1" gives avatar/u1.png inside the files
        // directory.
        return new File(dir, userName + ".png").getAbsolutePath();
    }
}
