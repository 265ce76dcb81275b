/*
 * Lets the user pick, crop and upload a store logo, then saves the uploaded path to the store. A
 * single submit button has two roles that depend on sourceSrcForward. With no uploaded path it
 * opens the ImagePicker chooser; once set, it sends the path through
 * OpenStoreManager.editStoreInfo. A cropped image is uploaded through UploadImgUtil, and the
 * returned path is kept and shown as a preview, while the close icon clears it. Activity and
 * permission results are forwarded to the picker, which runs its flow through this activity.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.OpenStoreManager;
import jalnolix.com.nahaor.ui.store.datas.EditStoreInfoResult;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.UploadImgResultBean;
import jalnolix.com.nahaor.utils.UploadImgUtil;
import jalnolix.com.nahaor.utils.imagepicker.ImagePicker;
import jalnolix.com.nahaor.utils.imagepicker.cropper.CropImage;
import jalnolix.com.nahaor.utils.imagepicker.cropper.CropImageView;

/**
 * 上传图片
 */
public class UploadPicActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView ivUpload;
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private UploadImgUtil uploadImgUtil = new UploadImgUtil();
    /**
     * Server path returned by a successful upload, or null when nothing is uploaded or after
     * close. reflushUI uses it to decide the button text and close-icon visibility.
     */
    private String sourceSrcForward;
    private View ivClose;
    private OpenStoreManager openStoreManager = new OpenStoreManager();
    private int storeId;
    private TextView tvSubmit;
    private int upType;
    /**
     * Created lazily on the first chooser request and then reused, so the forwarding methods below
     * must check for null.
     */
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pic);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        storeId = getIntent().getIntExtra("store_id", 0);
        upType = getIntent().getIntExtra("up_type", 0);
        TextView title = findViewById(R.id.tv_title);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        title.setText("上传店铺Logo");
        findViewById(R.id.btn_back).setOnClickListener(this);
        ivUpload = findViewById(R.id.iv_upload);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_close:
                // Clearing the path and refreshing puts the submit button back into choose-photo
                // mode.
                sourceSrcForward = null;
                reflushUI();
                break;
            case R.id.tv_submit:
                // The first press with nothing uploaded opens the chooser; after a successful
                // upload the button reads confirm, and the next press saves.
                if (TextUtils.isEmpty(sourceSrcForward)) {
                    enterChooerImg();
                } else {
                    editStoreLogo();
                }
                break;
        }
    }

    private void editStoreLogo() {
        loadingDialog.showLoading(true);
        // Only the logo path is filled, in the slot after the store id, and every other argument
        // is null.
        openStoreManager.editStoreInfo(storeId,
                null,
                sourceSrcForward,
                null,
                null,
                null,
                null,
                null,
                null,
                new OpenStoreManager.OnEditStoreInfoCallBack() {
                    @Override
                    public void onCallBack(EditStoreInfoResult editStoreInfoResult) {
                        loadingDialog.showLoading(false);
                        // Any non-null result shows the server's message, and only code 1 closes
                        // the screen; on other codes the user can press submit again to retry.
                        if (editStoreInfoResult != null) {
                            Toast.makeText(UploadPicActivity.this, editStoreInfoResult.getMsg() + "", Toast.LENGTH_SHORT).show();
                            if (editStoreInfoResult.getCode() == 1) {
                                finish();
                            }
                        }
                    }
                });
    }

    private void enterChooerImg() {
        // The same instance is reused, so onActivityResult reaches the picker that started the
        // flow.
        if (imagePicker == null) {
            imagePicker = new ImagePicker();
        }
        imagePicker.setTitle("设置店铺Logo");
        imagePicker.setCropImage(true);
        imagePicker.startChooser(this, new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri imageUri) {

            }

            @Override
            public void onCropImage(Uri imageUri) {
                uploadPic(imageUri);
            }

            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                // The crop box has a fixed 600:380 ratio, output is requested at 600x380,
                // guidelines are off and multi-touch is disabled.
                builder.setMultiTouchEnabled(false)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setRequestedSize(600, 380)
                        .setAspectRatio(600, 380);
            }

            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {

            }
        });
    }

    private void uploadPic(Uri imageUri) {
        // A null URI or empty path returns before the dialog is shown, so nothing is left
        // spinning.
        if (imageUri == null || TextUtils.isEmpty(imageUri.getPath())) {
            return;
        }
        loadingDialog.showLoading(true);
        // The local file path is uploaded, and all view and dialog changes in the callback are
        // posted with runOnUiThread.
        uploadImgUtil.upImage(imageUri.getPath(), new UploadImgUtil.OnUploadImageCallback() {
            @Override
            public void onCallback(final UploadImgResultBean uploadImgResultBean) {
                // Success requires code 1, non-null data and a non-empty source_src; anything else
                // shows the failure toast and keeps the previous path.
                if (uploadImgResultBean != null && uploadImgResultBean.getCode() == 1
                        && uploadImgResultBean.getData() != null
                        && !TextUtils.isEmpty(uploadImgResultBean.getData().getSource_src())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.showLoading(false);
                            // A duration of 0 equals Toast.LENGTH_SHORT.
                            Toast.makeText(UploadPicActivity.this, "设置成功", 0).show();
                            // The path is stored before reflushUI, so the preview and button
                            // reflect the new upload.
                            sourceSrcForward = uploadImgResultBean.getData().getSource_src();
                            reflushUI();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.showLoading(false);
                            Toast.makeText(UploadPicActivity.this, "设置失败", 0).show();
                        }
                    });
                }
            }
        });
    }

    private void reflushUI() {
        // Glide loads the fixed media prefix joined with the stored path into the preview.
        Glide.with(UploadPicActivity.this).load("http://media.example/" + sourceSrcForward).into(ivUpload);
        // With no path the close icon hides and the button offers to choose a photo; otherwise the
        // icon shows and the button offers to confirm the upload.
        if (TextUtils.isEmpty(sourceSrcForward)) {
            ivClose.setVisibility(View.GONE);
            tvSubmit.setText("选择照片");
        } else {
            ivClose.setVisibility(View.VISIBLE);
            tvSubmit.setText("确定上传");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before the first chooser the picker is null, so results arriving then are ignored.
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null) {
            // The picker's permission callback is reached only through this forwarding.
            imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
}
