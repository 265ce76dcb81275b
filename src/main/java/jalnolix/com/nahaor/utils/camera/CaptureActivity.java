/*
 * Camera, surface and decoding are tied together through state fields. onResume opens the camera
 * and onPause releases it, while the surface callbacks set hasSurface; whichever of the two is
 * ready last starts the preview. Each preview frame goes to onPreviewFrame, which decodes it with
 * the QR-only reader set up in onCreate. On a hit it sets handling and sends the text to
 * qrEnterStore. The answer either closes the screen or, through showAnswer, clears handling so
 * that frames are decoded again.
 */
package jalnolix.com.nahaor.utils.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.store.datas.ScanQrData;
import jalnolix.com.nahaor.ui.user.UserInfoManager;
import jalnolix.com.nahaor.utils.BarUtils;

/**
 * QR scanner: shows the back camera's preview and reads every preview frame until a QR code is
 * found. The code goes to the server (UserInfoManager.qrEnterStore) and its answer is shown; on
 * success (code 1) the screen closes, otherwise scanning goes on.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback, View.OnClickListener {

    private static final String HINT = "将二维码放入取景框内，即可自动扫描";

    private final UserInfoManager userInfoManager = new UserInfoManager();
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    /** True from a read code until the server's answer; frames are skipped meanwhile. */
    private boolean handling;
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
        findViewById(R.id.btn_back).setOnClickListener(this);
        tvResult = (TextView) findViewById(R.id.tv_result);
        tvResult.setText(HINT);
        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        surfaceHolder.addCallback(this);

        // Limiting the reader to QR codes means no other barcode format is searched for in each
        // frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    private void openCamera() {
        try {
            // Camera.open() gives the first back-facing camera, or null when there is none. A
            // camera held elsewhere throws RuntimeException, and both cases show the same message.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            tvResult.setText("无法打开相机");
            return;
        }
        // Continuous focus is set only when the device lists it, because setParameters rejects
        // unsupported values.
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // The preview size is read back after the focus change and kept, because onPreviewFrame
        // needs the frame's width and height to interpret the bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // Setting the display orientation only turns what is drawn. The frames given to
        // onPreviewFrame keep the sensor's orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (hasSurface) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            tvResult.setText("无法打开相机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The frame callback is removed before stopping and releasing, so no frame arrives for
            // a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag tells a later openCamera, run from onResume, that it can start the preview at
        // once.
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * A preview frame (NV21, whose first width x height bytes are the brightness) is searched for a
     * QR code.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are skipped while an answer is pending, and also when a frame is shorter than one
        // brightness plane. For example, a 640x480 preview has a 307200-byte brightness plane
        // inside a 460800-byte frame.
        if (handling || data == null || data.length < previewWidth * previewHeight) {
            return;
        }
        Result result;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth,
                    previewHeight, 0, 0, previewWidth, previewHeight, false);
            // A frame without a code throws NotFoundException, which is a ReaderException, and
            // that frame is simply dropped.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            // reset runs after every attempt, whether a code was found or not, so each frame
            // starts from a clean reader state.
            reader.reset();
        }
        String code = result.getText();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // handling is set before the request, so frames that keep arriving do not send the same
        // code again.
        handling = true;
        tvResult.setText("正在处理…");
        userInfoManager.qrEnterStore(code, new UserInfoManager.OnQrStoreInfoCallback() {
            @Override
            public void onCallBack(ScanQrData scanQrData) {
                if (scanQrData == null) {
                    showAnswer("扫码失败，请重试");
                } else if (scanQrData.getCode() == 1) {
                    ToastUtil.shortToast(CaptureActivity.this,
                            TextUtils.isEmpty(scanQrData.getMsg()) ? "扫码成功" : scanQrData.getMsg());
                    // On success the screen closes without clearing handling, so no further frame
                    // is decoded.
                    finish();
                } else {
                    showAnswer(TextUtils.isEmpty(scanQrData.getMsg()) ? "扫码失败，请重试" : scanQrData.getMsg());
                }
            }
        });
    }

    /** Shows a failed answer and scans on. */
    private void showAnswer(String message) {
        tvResult.setText(message);
        ToastUtil.shortToast(this, message);
        handling = false;
    }
}
