/*
 * The caller sets the title and cropping, then calls startChooser or startCamera, which store the
 * callback used by every later step. The camera path checks the permission, creates a file under
 * the app's files folder and passes its FileProvider Uri to the camera app; the gallery path asks
 * for one image. Both results come back through onActivityResult, which turns either source into a
 * file Uri and calls picked. When cropping is on, picked starts the crop screen, and its result
 * comes back through the same method.
 */
package jalnolix.com.nahaor.utils.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jalnolix.com.nahaor.utils.imagepicker.cropper.CropImage;

/**
 * Gets one picture from the camera or the gallery, optionally through the crop screen. The
 * picture always comes back as a file Uri (a gallery pick is copied into the cache folder first),
 * so uri.getPath() is a readable file. The starting activity forwards its onActivityResult and
 * onRequestPermissionsResult here.
 */
public class ImagePicker {

    /**
     * These request codes are used for startActivityForResult and for the permission request; the
     * two result methods ignore any other codes. The crop result uses CropImage's own code.
     */
    private static final int REQUEST_CAMERA = 3101;
    private static final int REQUEST_GALLERY = 3102;
    private static final int REQUEST_CAMERA_PERMISSION = 3103;
    /**
     * This must match the authority of the FileProvider declared for the app, or getUriForFile
     * throws.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "jalnolix.com.nahaor.fileProvider";

    private String title;
    private boolean cropImage;
    private Callback callback;
    /**
     * cameraFile is kept from openCamera until the camera result, because the picture is read from
     * this file and not from the returned Intent.
     */
    private File cameraFile;

    /**
     * What the picker hands back. onPickImage gets every picture taken or picked; with cropping
     * on, cropConfig then sets up the crop and onCropImage gets the cropped file.
     */
    public abstract static class Callback {

        public abstract void onPickImage(Uri imageUri);

        public void onCropImage(Uri imageUri) {
        }

        public void cropConfig(CropImage.ActivityBuilder builder) {
        }

        /** The camera permission was refused. */
        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
    }

    /** Title of the camera-or-gallery choice. */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    /**
     * Asks "拍照" or "从相册选择", then opens that source.
     */
    public void startChooser(final Activity activity, Callback callback) {
        this.callback = callback;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera. Any other index opens the picker on external
                        // images.
                        if (which == 0) {
                            openCamera(activity);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            activity.startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    }
                })
                .show();
    }

    public void startCamera(Activity activity, Callback callback) {
        this.callback = callback;
        openCamera(activity);
    }

    /**
     * Opens the camera app, writing into a new file of the app, once the camera permission is
     * held; otherwise asks for it first.
     */
    private void openCamera(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Without the permission nothing is opened. The answer reaches
            // onRequestPermissionsResult, which calls openCamera again when the permission is
            // granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
            return;
        }
        File dir = new File(activity.getFilesDir(), "pictures");
        dir.mkdirs();
        // The name is IMG_ followed by the current milliseconds, so each photo gets its own file.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The grant flags let the camera app write through the content Uri to a file in this app's
        // private folder.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // This check comes after the file and Uri are set up. With no camera app, a toast is shown
        // and nothing is started.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled result, or no callback, stops here for all three request codes.
        if (resultCode != Activity.RESULT_OK || callback == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Only a file that the camera app actually filled, with a length above 0, is
                // passed on.
                if (cameraFile != null && cameraFile.length() > 0) {
                    picked(activity, Uri.fromFile(cameraFile));
                }
                break;
            case REQUEST_GALLERY:
                if (data != null && data.getData() != null) {
                    // The gallery's content Uri is copied so that the callback gets a file Uri,
                    // just as on the camera path.
                    Uri copy = copyToCache(activity, data.getData());
                    if (copy == null) {
                        Toast.makeText(activity, "图片读取失败", Toast.LENGTH_SHORT).show();
                    } else {
                        picked(activity, copy);
                    }
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                if (data != null && data.getData() != null) {
                    callback.onCropImage(data.getData());
                }
                break;
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION || callback == null) {
            return;
        }
        // Only the first result is read, because openCamera asks for the camera permission alone.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera(activity);
        } else {
            callback.onPermissionDenied(requestCode, permissions, grantResults);
        }
    }

    private void picked(Activity activity, Uri uri) {
        // onPickImage runs before cropping starts, so the caller sees the uncropped picture too.
        // cropConfig can change the builder before start.
        callback.onPickImage(uri);
        if (cropImage) {
            CropImage.ActivityBuilder builder = CropImage.activity(uri);
            callback.cropConfig(builder);
            builder.start(activity);
        }
    }

    /**
     * Copies a picked picture into the cache folder; null when it cannot be read.
     */
    private static Uri copyToCache(Activity activity, Uri source) {
        String type = activity.getContentResolver().getType(source);
        // Only image/png keeps its own extension; every other or unknown type is saved as .jpg.
        // For example, image/webp gives pick_ followed by the milliseconds and .jpg.
        String ext = "image/png".equals(type) ? ".png" : ".jpg";
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ext);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(source);
            // openInputStream can return null, which is treated as an unreadable picture.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return Uri.fromFile(file);
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
