/*
 * Lets the user pick and upload photos of the two sides of an identity card, shows each one, and
 * reports the stored paths back to the launching screen. onCreate reads any paths already saved
 * from the intent and shows them. Each side's select button sets isForward and then opens the
 * shared ImagePicker, whose pick callback reads that flag to choose upForwardCardUrl or upBackUrl.
 * Each upload sends the file path through UploadImgUtil; on a valid answer it stores the returned
 * path, sets an activity result carrying both sides and reloads that side's preview.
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

public class UploadIdCardActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Created at field initialisation with this activity as its context; it is shown while each
     * upload runs and hidden when the answer comes back.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private UploadImgUtil uploadImgUtil = new UploadImgUtil();

    private ImageView ivCardForward;
    private ImageView ivCardBack;

    /**
     * Relative server paths of the front and back images. They start from the intent extras, are
     * replaced by each successful upload, and are appended to the fixed server base for display.
     */
    private String sourceSrcForward;
    private String sourceSrcBack;
    private ImagePicker imagePicker;

    /**
     * Records which side the open chooser serves. onClick sets it before enterChooerImg, and
     * onPickImage reads it later, so a second click before a pick arrives changes where that pick
     * goes.
     */
    public boolean isForward = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_id_card);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Either extra may be absent, which leaves the field null; the isEmpty checks below then
        // skip that preview.
        sourceSrcForward = getIntent().getStringExtra("URL_CARD_FORWARD");
        sourceSrcBack = getIntent().getStringExtra("URL_CARD_BACK");

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("上传身份证");

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_select_card_forward).setOnClickListener(this);
        findViewById(R.id.tv_select_card_back).setOnClickListener(this);

        ivCardForward = (ImageView) findViewById(R.id.iv_select_forward);
        ivCardBack = (ImageView) findViewById(R.id.iv_card_back);

        // TextUtils.isEmpty treats null and "" alike, so no image load is attempted for a missing
        // path.
        if(!TextUtils.isEmpty(sourceSrcForward)) {
            Glide.with(this).load("https://app.shop.example/"+sourceSrcForward).into(ivCardForward);
        }
        if(!TextUtils.isEmpty(sourceSrcBack)) {
            Glide.with(this).load("https://app.shop.example/"+sourceSrcBack).into(ivCardBack);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:{
                finish();
                break;
            }
            case R.id.tv_select_card_forward:
                isForward = true;
                enterChooerImg();
                break;
            case R.id.tv_select_card_back:
                isForward = false;
                enterChooerImg();
                break;
        }
    }


    /**
     * One ImagePicker is kept for the activity's lifetime, so the results forwarded below reach
     * the same instance that started the chooser.
     */
    private void enterChooerImg() {
        if(imagePicker == null) {
            imagePicker = new ImagePicker();
        }
        imagePicker.setTitle("设置身份证正面照");
        imagePicker.setCropImage(false);
        // Cropping is switched off, so the chosen image is delivered through onPickImage.
        imagePicker.startChooser(this, new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri imageUri) {
                if(isForward) {
                    upForwardCardUrl(imageUri);
                }else{
                    upBackUrl(imageUri);
                }
            }


            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                // Asks for a 9:16 rectangle with a requested size of 600 wide by 1066 high, since
                // 600 × 16 / 9 ≈ 1066.7 and the fraction is truncated.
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
     * A null URI or one without a path returns without showing the dialog. The dialog, preview and
     * result are only touched inside runOnUiThread, because the callback thread is not assumed to
     * be the main one.
     */
    private void upForwardCardUrl(Uri imageUri) {
        if(imageUri != null && !TextUtils.isEmpty(imageUri.getPath())) {
            loadingDialog.showLoading(true);
            uploadImgUtil.upImage(imageUri.getPath(), new UploadImgUtil.OnUploadImageCallback() {
                @Override
                public void onCallback(final UploadImgResultBean obj) {
                    // A usable answer needs code 1, a data object and a non-empty source_src.
                    // Anything else just hides the dialog and keeps the previous front path.
                    if(obj == null || obj.getCode() != 1 || obj.getData() == null || TextUtils.isEmpty(obj.getData().getSource_src())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.showLoading(false);
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.showLoading(false);
                                sourceSrcForward = obj.getData().getSource_src();
                                // Both extras go into every result, so the caller always receives
                                // the current pair. The back path may still be the value passed
                                // in, or null.
                                Intent intent = new Intent();
                                intent.putExtra("SOURCE_CARD_BACK", sourceSrcBack);
                                intent.putExtra("SOURCE_CARD_FORWARD", sourceSrcForward);
                                // Front uploads report code 2020 and back uploads report 2010.
                                // Whichever result is set last before finish is the one the caller
                                // receives.
                                setResult(2020, intent);
                                Glide.with(UploadIdCardActivity.this).load("https://app.shop.example/"+sourceSrcForward).into(ivCardForward);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Follows the same flow as the front upload, but the whole callback runs on the UI thread and
     * a rejected answer also shows a toast.
     */
    private void upBackUrl(Uri imageUri) {
        if(imageUri != null && !TextUtils.isEmpty(imageUri.getPath())) {
            loadingDialog.showLoading(true);
            uploadImgUtil.upImage(imageUri.getPath(), new UploadImgUtil.OnUploadImageCallback() {
                @Override
                public void onCallback(final UploadImgResultBean obj) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.showLoading(false);
                            if(obj == null || obj.getCode() != 1 || obj.getData() == null || TextUtils.isEmpty(obj.getData().getSource_src())){
                                Toast.makeText(UploadIdCardActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                            }else{
                                sourceSrcBack = obj.getData().getSource_src();
                                Intent intent = new Intent();
                                intent.putExtra("SOURCE_CARD_BACK", sourceSrcBack);
                                intent.putExtra("SOURCE_CARD_FORWARD", sourceSrcForward);
                                setResult(2010, intent);
                                Glide.with(UploadIdCardActivity.this).load("https://app.shop.example/"+sourceSrcBack).into(ivCardBack);
                            }

                        }
                    });
                }
            });
        }
    }

    /**
     * Forwards chooser and camera results to the picker; without this forwarding, onPickImage
     * would never be called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null)
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Forwards permission answers so the picker can continue its chooser flow once storage or
     * camera access is granted or denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null)
            imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
