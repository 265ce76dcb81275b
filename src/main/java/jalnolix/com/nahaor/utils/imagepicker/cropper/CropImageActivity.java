/*
 * Runs the crop screen. onCreate reads the settings that CropImage.ActivityBuilder put into the
 * Intent, passes shape and ratio to the CropImageView, then decodes the source with loadBitmap and
 * shows it; if the picture cannot be read, it ends with RESULT_CANCELED. The done button calls
 * saveCropped, which asks the view for the cut part bounded by reqWidth and reqHeight, writes it
 * to the cache folder and returns its Uri as the result. The back button cancels. The view lays
 * out its window only once it has a size, so the values set here take effect then.
 */
package jalnolix.com.nahaor.utils.imagepicker.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

/**
 * The crop screen started by CropImage.ActivityBuilder: the picture with its crop window, and
 * "完成", which writes the cut part as a JPEG into the cache folder and returns its file Uri.
 */
public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {

    /** Longest side a picture is decoded with, so large camera photos fit in memory. */
    private static final int MAX_SIDE = 2048;

    private CropImageView cropImageView;
    private int reqWidth;
    private int reqHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText("裁剪图片");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);

        Intent intent = getIntent();
        // A missing extra gives 0, which getCroppedImage treats as no size limit.
        reqWidth = intent.getIntExtra(CropImage.EXTRA_REQ_WIDTH, 0);
        reqHeight = intent.getIntExtra(CropImage.EXTRA_REQ_HEIGHT, 0);
        // The shape arrives as its enum name and is turned back into the constant with valueOf.
        cropImageView.setCropShape(CropImageView.CropShape.valueOf(intent.getStringExtra(CropImage.EXTRA_SHAPE)));
        cropImageView.setAspectRatio(intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 1),
                intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1));
        // A null Bitmap stands for every failure alike: a missing Uri, an unreadable stream or a
        // failed decode.
        Bitmap bitmap = loadBitmap((Uri) intent.getParcelableExtra(CropImage.EXTRA_SOURCE));
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            // RESULT_CANCELED with no data tells the caller that no file was made.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_done:
                // On failure a toast is shown and the screen stays open, so the user can try
                // again.
                Uri output = saveCropped();
                if (output == null) {
                    Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The caller reads the cropped file's Uri from getData().
                setResult(RESULT_OK, new Intent().setData(output));
                finish();
                break;
        }
    }

    private Uri saveCropped() {
        // With 0 sizes the cut keeps the decoded pixels, which loadBitmap has already limited to
        // MAX_SIDE a side.
        Bitmap cropped = cropImageView.getCroppedImage(reqWidth, reqHeight);
        if (cropped == null) {
            return null;
        }
        // The file is named after the current time in milliseconds and sits in the app's cache
        // folder, which the system may clear.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The JPEG is written at quality 90. A false return from compress counts as a failure,
            // the same as an IOException.
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on every path, including the early returns inside the try.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Decodes the picture scaled down to at most MAX_SIDE pixels a side, turned upright as its
     * EXIF orientation says (file Uris only). Null when it cannot be read.
     */
    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's width and height into options, with no
            // pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles the sample until both sides fit. A 4000x3000 photo gives 4000/2=2000, which
            // is within 2048, so sample 2 yields about 2000x1500 pixels. When the bounds could not
            // be read, the sizes are -1 and the sample stays 1.
            while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            // A fresh Options object ensures inJustDecodeBounds is no longer set.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // EXIF can only be read from a file path here, so pictures with any other scheme come
            // back unrotated.
            if (bitmap == null || !"file".equals(uri.getScheme())) {
                return bitmap;
            }
            int degrees;
            switch (new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                // Mirrored and other orientations leave the picture as decoded.
                default:
                    return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The rotation is filtered into a new Bitmap; for 90 and 270 degrees its width and
            // height swap.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
