/*
 * Lets the user compose a post of text plus pictures, uploads each picture, then publishes the
 * text with the returned URLs joined by commas. The picture list passed in the launching intent is
 * shown in a grid whose last entry is the sentinel "temp", the add cell; tapping it offers the
 * multi-select gallery or the camera, and both insert new paths at the front so the sentinel stays
 * last. Publishing copies every entry but the sentinel and uploads them in parallel. Only when the
 * count of successful results reaches the count of pictures does it call startPublish on the main
 * thread.
 */
package jalnolix.com.nahaor.im.dynamic;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.IMHttpManager;
import jalnolix.com.nahaor.im.adapter.PublishPicAdapter;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.PermissionHelper;
import jalnolix.com.nahaor.utils.PermissionUtils;
import jalnolix.com.nahaor.utils.UploadImgResultBean;
import jalnolix.com.nahaor.utils.UploadImgUtil;
import jalnolix.com.nahaor.utils.imagepicker.ImagePicker;
import jalnolix.com.nahaor.utils.mulselectpic.ShowImageActivity;

import org.greenrobot.eventbus.EventBus;

public class PublishActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.gv_product)
    GridView gvProduct;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Snapshot of the picture paths to upload, rebuilt on each publish tap from pics without its
     * trailing sentinel.
     */
    private ArrayList<String> pics1 = new ArrayList<String>();

    public static final String CACHE_DIR = "/yhd";
    /**
     * Request code for the multi-select gallery screen, matched in onActivityResult.
     */
    private static int REQUEST_CODE_VEDIO = 11;
    private PublishPicAdapter publishPicAdapter;
    private DialogListPicChoose dialogListPicChoose;
    private ImagePicker imagePicker;
    public static final int REQUESTCODE_PAI_IMAGE = 1514;
    /**
     * Built with this activity at construction; shown while uploads and the publish request run,
     * and hidden on an upload failure or on the server reply.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private IMHttpManager imHttpManager = new IMHttpManager();
    /**
     * Picture paths shown in the grid, ending with the "temp" sentinel; every insertion goes to
     * index 0 so the sentinel remains the last item.
     */
    private ArrayList<String> pics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        pics = (ArrayList<String>) getIntent().getSerializableExtra("pics");
        publishPicAdapter = new PublishPicAdapter(this);
        gvProduct.setAdapter(publishPicAdapter);
        publishPicAdapter.setData(pics);
        // Added after setData so the grid shows an extra cell that opens the picture chooser.
        pics.add("temp");
        gvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the sentinel cell reacts; taps on real pictures do nothing.
                if (pics.get(position).equals("temp")) {
                    // The chooser dialog is created and given its listener once, then reused on
                    // later taps.
                    if (dialogListPicChoose == null) {
                        dialogListPicChoose = DialogListPicChoose.create(PublishActivity.this);
                        dialogListPicChoose.setOnItemClickListener(new DialogListPicChoose.OnItemClickListenerDialog() {
                            @Override
                            public void onItemClick(int pos) {
                                if (pos == 2) {
                                    Intent intent = new Intent(PublishActivity.this, ShowImageActivity.class);
                                    intent.putExtra("isAll",true);
                                    // pics still holds the sentinel, so with 3 pictures plus
                                    // "temp" the size is 4 and the gallery may add 6 more, capping
                                    // the grid at 9 pictures.
                                    intent.putExtra("imagecount",10 - pics.size());
                                    startActivityForResult(intent,REQUEST_CODE_VEDIO);
                                }else {
                                    // Any other chooser item opens the camera, asking for the
                                    // camera permission first when it is not yet granted.
                                    if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                                        pai();
                                    } else {
                                        PermissionHelper.requestCamera(new PermissionHelper.OnPermissionGrantedListener() {
                                            @Override
                                            public void onPermissionGranted() {
                                                pai();
                                            }
                                        });
                                    }
                                }

                            }
                        });
                    }
                    dialogListPicChoose.show();
                }
            }
        });

    }

    @OnClick({R.id.btn_back, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_publish:
                // The loading dialog stays up until startPublish gets its reply or an upload
                // fails.
                loadingDialog.showLoading(true);
                // Both lists are cleared so a repeated tap starts from nothing rather than adding
                // to the previous attempt's results.
                localPics.clear();
                pics1.clear();
                // Stops one short of the end to leave out the "temp" sentinel.
                for (int i = 0; i < pics.size() - 1; i++) {
                    pics1.add(pics.get(i));
                }
                // With no pictures, publishing starts at once with localPics empty, so the image
                // URL sent is the empty string; the upload loop below then runs zero times.
                if (pics1.isEmpty()) {
                    startPublish();
                }
                // Slots indexed by grid position, filled as each upload succeeds.
                final String[] urls = new String[pics1.size()];
                for (int i = 0; i < pics1.size(); i++) {
                    final String path = pics1.get(i);
                    final int index = i;
                    UploadImgUtil uploadImgUtil = new UploadImgUtil();
                    uploadImgUtil.upImage1(path, new UploadImgUtil.OnUploadImageCallback() {
                        @Override
                        public void onCallback(UploadImgResultBean uploadImgResult) {
                            // A result counts as success only when it carries a non-empty source
                            // URL; anything else hides the loading dialog and shows a failure
                            // toast on the main thread.
                            if (uploadImgResult != null && uploadImgResult.getData() != null
                                    && !TextUtils.isEmpty(uploadImgResult.getData().getSource_src())) {
                                String imgPath = uploadImgResult.getData().getSource_src();
                                // Each URL is kept at its picture's grid position, so the final
                                // order follows the grid order, not the upload finish order.
                                urls[index] = imgPath;
                                // At this stage localPics only counts finished successful uploads,
                                // in the order they finish.
                                localPics.add(imgPath);
                            } else {
                                PublishActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.showLoading(false);
                                        ToastUtil.shortToast(PublishActivity.this, "图片上传失败，请稍后重试");
                                    }
                                });
                            }
                            // Fires on the callback that completes the set: with 3 pictures
                            // finishing in order 2, 0, 1, the third callback sees size 3, and
                            // localPics is rebuilt from urls as u0, u1, u2.
                            if (localPics.size() == pics1.size()) {
                                localPics.clear();
                                Collections.addAll(localPics, urls);
                                if (publishPicAdapter != null) {
                                    // Moved to the main thread because startPublish reads the
                                    // EditText and its reply updates the dialog and shows toasts.
                                    PublishActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            startPublish();
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Uploaded image URLs in grid order, read by startPublish to build the comma-separated list.
     */
    ArrayList<String> localPics = new ArrayList<String>();
    /**
     * 发布
     */
    private void startPublish() {
        String content = etContent.getText().toString();
        String imgUrl = "";
        // Joins with commas and no leading comma: ["a", "b"] gives "a,b", and an empty list gives
        // "".
        for (int i = 0; i < localPics.size(); i++) {
            if (i == 0) {
                imgUrl += localPics.get(i);
            } else {
                imgUrl += ","+localPics.get(i);
            }
        }
        // A result code of 1 means success, which posts DynamicReflushEvent on the default
        // EventBus and closes the screen; any other reply, or null, keeps the screen open with a
        // failure toast.
        imHttpManager.publishEvent(content, imgUrl, new IMHttpManager.OnBaseResultCallBack() {

            @Override
            public void onCallBack(BaseResult baseResult) {
                loadingDialog.showLoading(false);
                if (baseResult != null && baseResult.getCode() == 1) {
                    ToastUtil.shortToast(PublishActivity.this, "发布成功");
                    EventBus.getDefault().post(new DynamicReflushEvent());
                    finish();
                } else {
                    ToastUtil.shortToast(PublishActivity.this, "发布失败，请稍后重试");
                }
            }
        });

    }

    /**
     * Opens the camera without cropping, creating the picker on first use; a captured photo with a
     * non-empty path is inserted at index 0 and the grid refreshed.
     */
    private void pai() {
        if (imagePicker == null)
            imagePicker = new ImagePicker();
        imagePicker.setCropImage(false);
        imagePicker.startCamera(this, new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri uri) {
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    pics.add(0,uri.getPath());
                    publishPicAdapter.notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the picker first, which delivers camera captures to the callback
        // set in pai(); the gallery branch below then handles its own request code.
        if (imagePicker != null)
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_VEDIO) {
            if (data != null) {
                ArrayList<String> picLists = (ArrayList<String>) data.getSerializableExtra("mulpicslist");
                LogUtils.i("--已选择图片的本地地址- ", picLists.size());
                // Inserted at the front so the sentinel stays last.
                pics.addAll(0,picLists);
                publishPicAdapter.notifyDataSetChanged();
            }
        }
    }
}
