/*
 * Manages the photo list for one room type. onCreate copies the incoming paths into houseImages
 * and attaches PicsAdapter to the grid. tv_add opens ImagePicker with 4:3 cropping, and each
 * cropped image is uploaded through UploadImgUtil; on success the returned source path is appended
 * to the list. Deleting a cell removes that entry, and reflushUI keeps the grid and the
 * empty-state view in step with the list. Activity results and permission results are forwarded to
 * the picker once it exists.
 */
package jalnolix.com.nahaor.ui.store.store_manager.hotel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.UploadImgResultBean;
import jalnolix.com.nahaor.utils.UploadImgUtil;
import jalnolix.com.nahaor.utils.imagepicker.ImagePicker;
import jalnolix.com.nahaor.utils.imagepicker.cropper.CropImage;
import jalnolix.com.nahaor.utils.imagepicker.cropper.CropImageView;

/**
 * 上传照片。Keeps a list of uploaded image paths: it starts from the "house_image" extra, each
 * picked photo is uploaded and appended, a row can be removed, and "确定" hands the list back with
 * result code 200 under "house_images".
 */
public class AddHousePicsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The single source of data: the adapter reads it directly, and tv_submit returns it.
     */
    private ArrayList<String> houseImages = new ArrayList<>();
    private PicsAdapter picsAdapter;
    private View lltEmpty;
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private UploadImgUtil uploadImgUtil = new UploadImgUtil();
    /**
     * Created lazily on the first add tap, so any results that arrive before then are not routed
     * anywhere.
     */
    private ImagePicker imagePicker;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house_pics);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText("上传照片");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        lltEmpty = findViewById(R.id.llt_empty);
        // A missing extra leaves the list empty, which makes the empty view show.
        ArrayList<String> images = (ArrayList<String>) getIntent().getSerializableExtra("house_image");
        if (images != null) {
            houseImages.addAll(images);
        }
        GridView gvPics = (GridView) findViewById(R.id.gv_pics);
        picsAdapter = new PicsAdapter(this);
        gvPics.setAdapter(picsAdapter);
        reflushUI();
    }

    /**
     * Must run after every change to houseImages, so the grid redraws and the empty view appears
     * exactly when the list has no entries.
     */
    private void reflushUI() {
        picsAdapter.notifyDataSetChanged();
        lltEmpty.setVisibility(houseImages.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes without setResult, so the calling screen keeps its previous list.
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_add:
                enterChooerImg();
                break;
            case R.id.tv_submit:
                Intent intent = new Intent();
                intent.putExtra("house_images", houseImages);
                // 200 is the code AddHouseActivity checks. The list is returned even when it is
                // unchanged or empty, and in the empty case the caller shows "请上传".
                setResult(200, intent);
                finish();
                break;
        }
    }

    private void enterChooerImg() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker();
        }
        imagePicker.setTitle("添加照片");
        imagePicker.setCropImage(true);
        // With cropping enabled, only onCropImage acts; a picked but uncropped image and a denied
        // permission are ignored.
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
                // The crop frame is fixed at 4:3 with a requested output of 800×600, which has the
                // same ratio; it allows one finger only and shows no guide lines.
                builder.setMultiTouchEnabled(false)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setRequestedSize(800, 600)
                        .setAspectRatio(4, 3);
            }

            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {

            }
        });
    }

    private void uploadPic(Uri imageUri) {
        // A null uri, or one without a path, is skipped silently, before the loading dialog is
        // shown.
        if (imageUri == null || TextUtils.isEmpty(imageUri.getPath())) {
            return;
        }
        loadingDialog.showLoading(true);
        // The upload callback may come on another thread, so the list is only touched on the UI
        // thread.
        uploadImgUtil.upImage(imageUri.getPath(), new UploadImgUtil.OnUploadImageCallback() {
            @Override
            public void onCallback(final UploadImgResultBean uploadImgResultBean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.showLoading(false);
                        // Success needs code 1 and a non-empty source_src. That returned path, not
                        // the local file, is what gets stored, and the adapter later prefixes it
                        // if it is relative.
                        if (uploadImgResultBean != null && uploadImgResultBean.getCode() == 1
                                && uploadImgResultBean.getData() != null
                                && !TextUtils.isEmpty(uploadImgResultBean.getData().getSource_src())) {
                            houseImages.add(uploadImgResultBean.getData().getSource_src());
                            reflushUI();
                        } else {
                            Toast.makeText(AddHousePicsActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null imagePicker means no pick has started, so there is nothing to route.
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    /**
     * One cell per uploaded path: the picture and a delete button.
     */
    private class PicsAdapter extends BaseAdapter {
        private Context context;

        PicsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return houseImages.size();
        }

        @Override
        public Object getItem(int position) {
            return houseImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids shift after a removal.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when one is given and inflates a new one only otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_house_pic, parent, false);
            }
            ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            String url = houseImages.get(position);
            // Paths without an http prefix are treated as relative and get the media host
            // prepended; the "http" check also matches "https".
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                url = "http://media.example/" + url;
            }
            Glide.with(context).load(url).into(ivImage);
            // The listener is set again on every bind, so a reused cell deletes its current
            // position rather than the one it was first created for.
            convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    houseImages.remove(position);
                    reflushUI();
                }
            });
            return convertView;
        }
    }
}
