package jalnolix.com.nahaor.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import jalnolix.com.nahaor.ui.user.UserInfoUtils;

/**
 * Uploads one picture file as a multipart form (field "file") and hands back the server's answer,
 * {"code":1,"data":{"source_src":"..."}}. The callback runs on the upload thread, never beside
 * another upload's callback, with null when the file cannot be read or the upload fails.
 */
public class UploadImgUtil {

    private static final String TAG = "UploadImgUtil";
    /** Pictures of the user and of the store: avatar, logo, ID and licence photos. */
    private static final String UPLOAD_IMG_URL = "https://app.imgserver.example/api/index/uploadImg";
    /** Pictures of a friends' post. */
    private static final String UPLOAD_DYNAMIC_IMG_URL = "https://files.example/api/index/uploadImg";
    private static final String BOUNDARY = "----NahaorUploadBoundary7MA4YWxkTrZu0gW";

    public interface OnUploadImageCallback {
        void onCallback(UploadImgResultBean result);
    }

    public void upImage(String filePath, OnUploadImageCallback callback) {
        upload(UPLOAD_IMG_URL, filePath, callback);
    }

    public void upImage1(String filePath, OnUploadImageCallback callback) {
        upload(UPLOAD_DYNAMIC_IMG_URL, filePath, callback);
    }

    private void upload(final String url, final String filePath, final OnUploadImageCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadImgResultBean result = null;
                try {
                    String json = post(url, new File(filePath));
                    LogUtils.iTag(TAG, "upload " + url + " " + json);
                    if (!TextUtils.isEmpty(json)) {
                        result = new Gson().fromJson(json, UploadImgResultBean.class);
                    }
                } catch (Exception e) {
                    LogUtils.eTag(TAG, "upload " + filePath + " " + e);
                }
                if (callback != null) {
                    // One callback at a time, so a caller counting its finished uploads sees them in turn.
                    synchronized (UploadImgUtil.class) {
                        callback.onCallback(result);
                    }
                }
            }
        }).start();
    }

    /**
     * The body of a 200 answer, or null for any other status.
     */
    private static String post(String url, File file) throws Exception {
        String name = file.getName();
        String type = name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + BOUNDARY + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: " + type + "\r\n\r\n").getBytes("UTF-8"));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));

        HttpPost post = new HttpPost(url);
        ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + BOUNDARY);
        post.setEntity(entity);
        if (UserInfoUtils.checkIsLogin()) {
            post.addHeader("token", UserInfoUtils.getLoginToken());
            post.addHeader("user-id", "" + UserInfoUtils.getUserID());
        }
        HttpClient client = UtilHttp.getNewHttpClient();
        HttpResponse response = client.execute(post);
        String text = EntityUtils.toString(response.getEntity(), "UTF-8");
        return response.getStatusLine().getStatusCode() == 200 ? text : null;
    }
}
