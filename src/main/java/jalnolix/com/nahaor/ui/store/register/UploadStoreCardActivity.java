/*
 * Lets the user pick and upload one store-card photo, shows it, and returns its stored path to the
 * launching screen. onCreate shows any path passed in under URL_CARD_STORE. The select button
 * opens the ImagePicker, whose pick callback hands the URI to upForwardCardUrl, which uploads it
 * through UploadImgUtil. A valid answer replaces the path, sets result 201 with SOURCE_CARD_STORE
 * and reloads the preview; a rejected one shows a failure toast.
 */
package jalnolix.com.nahaor.ui.store.register;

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
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.UploadImgResultBean;
import jalnolix.com.nahaor.utils.UploadImgUtil;
import jalnolix.com.nahaor.utils.imagepicker.ImagePicker;
import jalnolix.com.nahaor.utils.imagepicker.cropper.CropImage;
import jalnolix.com.nahaor.utils.imagepicker.cropper.CropImageView;

public class UploadStoreCardActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Created with this activity as its context during field initialisation; it is shown for the
     * span of each upload.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private UploadImgUtil uploadImgUtil = new UploadImgUtil();

    private ImageView ivCardForward;

    /**
     * Relative server path of the store image. It starts from the intent and is replaced by each
     * successful upload, then appended to the fixed server base for display.
     */
    private String sourceSrcForward;

    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_store_card);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Null when the extra is missing, in which case the preview load below is skipped.
        sourceSrcForward = getIntent().getStringExtra("URL_CARD_STORE");

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("上传身份证");

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_store_card).setOnClickListener(this);

        ivCardForward = (ImageView) findViewById(R.id.iv_store_card);

        if(!TextUtils.isEmpty(sourceSrcForward)) {
            Glide.with(this).load("https://app.shop.example/"+sourceSrcForward).into(ivCardForward);
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:{
                finish();
                break;
            }

            case R.id.tv_store_card:
                enterChooerImg();
                break;
        }
    }
    /**
     * Reuses a single picker, so the results forwarded by onActivityResult reach the instance that
     * started the chooser.
     */
    private void enterChooerImg() {
        if(imagePicker == null) {
            imagePicker = new ImagePicker();
        }
        imagePicker.setTitle("设置身份证正面照");
        imagePicker.setCropImage(false);
        imagePicker.startChooser(this, new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri imageUri) {
                upForwardCardUrl(imageUri);
            }

            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                // Requests a 9:16 rectangle at 600 by 1066, where 1066 comes from 600 × 16 / 9 ≈
                // 1066.7, truncated.
                builder
                        .setMultiTouchEnabled(false)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setRequestedSize(600, 1066)
                        .setAspectRatio(9, 16);
            }

            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {

            }

            @Override
            public void onCropImage(Uri imageUri) {

            }
        });
    }

    /**
     * Ignores a null URI or one without a path, and in that case no dialog appears. Both outcomes
     * touch the UI only through runOnUiThread, since the callback thread is not assumed to be the
     * main one.
     */
    private void upForwardCardUrl(Uri imageUri) {
        if(imageUri != null && !TextUtils.isEmpty(imageUri.getPath())) {
            loadingDialog.showLoading(true);
            uploadImgUtil.upImage(imageUri.getPath(), new UploadImgUtil.OnUploadImageCallback() {
                @Override
                public void onCallback(final UploadImgResultBean obj) {
                    // The answer must have code 1, a data object and a non-empty source_src;
                    // otherwise the previous path and preview stay as they were.
                    if(obj == null || obj.getCode() != 1 || obj.getData() == null || TextUtils.isEmpty(obj.getData().getSource_src())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.showLoading(false);
                                Toast.makeText(UploadStoreCardActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.showLoading(false);
                                Toast.makeText(UploadStoreCardActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                                sourceSrcForward = obj.getData().getSource_src();

                                // The result carries only the store path. A later successful
                                // upload replaces both the result and the preview, so the caller
                                // gets the last one.
                                Intent intent = new Intent();
                                intent.putExtra("SOURCE_CARD_STORE", sourceSrcForward);
                                setResult(201, intent);

                                Glide.with(UploadStoreCardActivity.this).load("https://app.shop.example/"+sourceSrcForward).into(ivCardForward);
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Hands chooser and camera results to the picker; without this forwarding, onPickImage would
     * not be called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null)
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Passes permission answers on so the picker can resume or stop its chooser flow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null)
            imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
