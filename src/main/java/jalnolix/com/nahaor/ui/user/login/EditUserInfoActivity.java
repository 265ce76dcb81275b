/*
 * Lets the signed-in user view and edit their profile: nickname, avatar and sex, plus an age field
 * and display rows for phone, bank card and default address. On create and on each resume it asks
 * the user, bank card and address managers for current data and fills the views from their
 * callbacks. Picking an avatar opens a cropping chooser, and the cropped file goes to two places:
 * the JMessage IM account and the app's upload service. The path returned by the upload service is
 * kept in source_src. Saving checks nickname, avatar and age, updates the IM nickname, then posts
 * all fields through UserInfoManager and closes the screen on success.
 */
package jalnolix.com.nahaor.ui.user.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.SharePreferenceManager;
import jalnolix.com.nahaor.im.utils.ThreadUtil;
import jalnolix.com.nahaor.ui.main.address.AddressListActivity;
import jalnolix.com.nahaor.ui.main.address.AddressManager;
import jalnolix.com.nahaor.ui.main.data.AddressListData;
import jalnolix.com.nahaor.ui.user.BankCardActivity;
import jalnolix.com.nahaor.ui.user.UserInfoManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.data.BankCardInfoData;
import jalnolix.com.nahaor.ui.user.data.EditUserInfoData;
import jalnolix.com.nahaor.ui.user.data.UserInfoData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.UploadImgResultBean;
import jalnolix.com.nahaor.utils.UploadImgUtil;
import jalnolix.com.nahaor.utils.imagepicker.ImagePicker;
import jalnolix.com.nahaor.utils.imagepicker.cropper.CropImage;
import jalnolix.com.nahaor.utils.imagepicker.cropper.CropImageView;

public class EditUserInfoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The selection state of these two views is the only record of the chosen sex; chooseSex keeps
     * one of them selected and the other cleared.
     */
    private View ivMan, ivWoMan;
    private EditText etName;
    /**
     * Avatar path sent on save. After a profile load it is a full URL; after a new crop it is the
     * path as the upload service returned it. While it is null or empty, saving is blocked.
     */
    private String source_src;
    /**
     * Created when the chooser opens; onActivityResult and onRequestPermissionsResult forward to
     * it only once it exists.
     */
    private ImagePicker imagePicker;

    /**
     * Shared by profile save, avatar upload and address loading; each shows it before its request
     * and hides it in its callback.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private UploadImgResultBean uploadImgResultBean;
    UploadImgUtil uploadImgUtil = new UploadImgUtil();
    private ImageView imageView;
    private UserInfoManager userInfoManager = new UserInfoManager();

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.et_age)
    EditText etAge;

    @BindView(R.id.et_phone)
    TextView etPhone;

    @BindView(R.id.et_card)
    TextView etCard;

    @BindView(R.id.et_address)
    TextView etAddress;

    private AddressManager addressManager = new AddressManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        // Binding must come before initView and initData, because their callbacks write to the
        // bound fields.
        ButterKnife.bind(this);
        BarUtils.setColorNoTranslucent(this,getResources().getColor(R.color.white));
        initView();
        initData();
        getDefaultAddress();


        // Shows the locally known phone at once; the server value replaces it when the profile
        // response arrives.
        etPhone.setText(UserInfoUtils.getUserPhone());

    }

    /**
     * Requests the profile for the current user id as a string and fills name, avatar, sex, age
     * and phone from it. A null response or null data leaves the defaults from initView in place.
     * Bank card info is requested right after, without waiting for the profile.
     */
    private void initData() {
        userInfoManager.getUserInfo(UserInfoUtils.getUserID() + "", new UserInfoManager.OnGetUserInfoCallBack() {
            @Override
            public void onCallBack(UserInfoData userInfoData) {
                if (userInfoData == null || userInfoData.getData() == null) {
                    return;
                }

                source_src = userInfoData.getData().getImage();
                etName.setText(userInfoData.getData().getName());
                // A relative image path is prefixed with the image server base so Glide can load
                // it, and the prefixed value is stored back in source_src. For example,
                // avatar/1.png becomes base plus avatar/1.png, and a later save sends that full
                // URL. A value already starting with http is kept as is.
                if (source_src != null && !source_src.startsWith("http")) {
                    source_src = "http://app.imgserver.example/" + source_src;
                }
                Glide.with(EditUserInfoActivity.this).load(source_src).into(imageView);
                // Sex code 1 selects man; any other value selects woman.
                chooseSex(userInfoData.getData().getSex() == 1);

                etAge.setText(userInfoData.getData().getAge()+"");
                etPhone.setText(userInfoData.getData().getPhone());

            }
        });

        initBankInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initBankInfo();
        getDefaultAddress();
    }

    private void initBankInfo() {
        userInfoManager.getBankCardInfo(new UserInfoManager.OnGetBankCardInfoCallBack() {
            @Override
            public void onCallBack(BankCardInfoData bankCardInfoData) {
                // Code 1 with non-null data counts as a bound card. The row then shows holder
                // name, three spaces and card number: name Li and number 6222 give "Li   6222".
                // Any other response, including null, shows the bind prompt.
                if (bankCardInfoData != null && bankCardInfoData.getCode() == 1 && bankCardInfoData.getData() != null) {
                    BankCardInfoData.DataBean dataBean = bankCardInfoData.getData();
                    etCard.setText(dataBean.getUser_name() + "   " + dataBean.getCard_number());
                } else {
                    etCard.setText("请绑定");
                }
            }
        });
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);

        etName = (EditText) findViewById(R.id.et_name);
        imageView = (ImageView) findViewById(R.id.civ);
        tv_title.setText("个人信息");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_select_img).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        ivMan = findViewById(R.id.iv_man);
        ivWoMan = findViewById(R.id.iv_woman);
        findViewById(R.id.llt_man).setOnClickListener(this);
        findViewById(R.id.llt_address).setOnClickListener(this);
        findViewById(R.id.llt_woman).setOnClickListener(this);
        findViewById(R.id.llt_band_card).setOnClickListener(this);
        // Defaults to man, so one option is selected before the profile response arrives.
        chooseSex(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_select_img:
                enterChooerImg();
                break;
            case R.id.llt_woman:
                chooseSex(false);
                break;
            case R.id.llt_man:
                chooseSex(true);
                break;
            case R.id.llt_band_card:
                startActivity(new Intent(EditUserInfoActivity.this, BankCardActivity.class));
                break;
            case R.id.llt_address:
                // Request code 1001 is not read in onActivityResult; the address row is refreshed
                // by onResume when this screen comes back.
                startActivityForResult(new Intent(EditUserInfoActivity.this, AddressListActivity.class), 1001);
                break;
            case R.id.tv_login:
                // 昵称
                String userName = etName.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(this, "请填写昵称", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 头像
                if (TextUtils.isEmpty(source_src)) {
                    Toast.makeText(this, "请上传头像", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Age is not trimmed or range-checked; any non-empty text is sent.
                String age = etAge.getText().toString();

                if(TextUtils.isEmpty(age)){
                    Toast.makeText(EditUserInfoActivity.this,"请输入年龄",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The IM nickname update runs on its own, and its outcome does not affect the
                // profile save below. Its callback clears the cached fix-profile flag whatever
                // result code it gets.
                UserInfo userInfo = JMessageClient.getMyInfo();
                if (userInfo != null) {
                    userInfo.setNickname(userName);
                }

                JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        SharePreferenceManager.setCachedFixProfileFlag(false);
                    }
                });

                // The dialog is hidden only in the putUserInfo callback.
                loadingDialog.showLoading(true);
                String sex = "";
                // 性别
                if (ivMan.isSelected()) {
                    sex = "1";
                } else {
                    sex = "2";
                }

                userInfoManager.putUserInfo(UserInfoUtils.getUserID() + "", userName, sex, source_src, age,new UserInfoManager.OnEditUserInfoCallBack() {
                    @Override
                    public void onCallBack(EditUserInfoData data) {

                        loadingDialog.showLoading(false);
                        // Code 1 means saved and closes the screen. Another code shows the server
                        // message, and a null response shows a generic failure text.
                        if (data != null && data.getCode() == 1) {
                            Toast.makeText(EditUserInfoActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (data != null) {
                            Toast.makeText(EditUserInfoActivity.this, data.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EditUserInfoActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * True selects man and deselects woman; false does the reverse.
     */
    private void chooseSex(Boolean isMan) {
        ivMan.setSelected(isMan);
        ivWoMan.setSelected(!isMan);
    }

    /**
     * Opens a chooser titled for the avatar with cropping on. Only the crop callback acts, so a
     * picked image has no effect until it is cropped.
     */
    private void enterChooerImg() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker();
        }

        imagePicker = new ImagePicker();
        imagePicker.setTitle("设置头像");//设置标题
        imagePicker.setCropImage(true);//设置是否裁剪图片

        imagePicker.startChooser(this, new ImagePicker.Callback() {
            //选择图片回调
            @Override
            public void onPickImage(Uri imageUri) {
            }

            //裁剪图片回调
            @Override
            public void onCropImage(final Uri imageUri) {
                // The dialog stays up until the upload callback below; the IM avatar update does
                // not hide it.
                loadingDialog.showLoading(true);
                // The IM avatar update is started on a worker thread, and exceptions there are
                // swallowed. The cached avatar path is stored only when the result code is 0.
                ThreadUtil.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JMessageClient.updateUserAvatar(new File(imageUri.getPath()), new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    if (i == 0) {
                                        SharePreferenceManager.setCachedAvatarPath(imageUri.getPath());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // 忽略异常
                        }
                    }
                });

                // The upload runs at the same time as the IM update, and only its result sets
                // source_src and refreshes the preview.
                uploadImgUtil.upImage(imageUri.getPath(), new UploadImgUtil.OnUploadImageCallback() {
                    @Override
                    public void onCallback(UploadImgResultBean result) {
                        uploadImgResultBean = result;

                        // The callback's thread is not assumed, so the dialog and image view are
                        // touched through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.showLoading(false);
                                if (uploadImgResultBean != null && uploadImgResultBean.getData() != null
                                        && !TextUtils.isEmpty(uploadImgResultBean.getData().getSource_src())) {
                                    // source_src keeps the path as returned, so a relative path is
                                    // saved relative, while the preview loads it with the server
                                    // base prefixed.
                                    source_src = uploadImgResultBean.getData().getSource_src();
                                    if (!source_src.startsWith("http")) {
                                        Glide.with(EditUserInfoActivity.this).load("http://app.imgserver.example/" + source_src).into(imageView);
                                    } else {
                                        Glide.with(EditUserInfoActivity.this).load(source_src).into(imageView);
                                    }
                                } else {
                                    // On failure source_src keeps its earlier value, so the
                                    // previous avatar is still what gets saved.
                                    Toast.makeText(EditUserInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }

            //权限拒绝回调
            @Override
            public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
            }

            //设置裁剪配置的回调
            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                // Oval crop guide on a 9:9 (square) frame, with a requested 600 by 600 output and
                // multitouch and guidelines turned off.
                builder.setMultiTouchEnabled(false)
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.OVAL)
                        .setRequestedSize(600, 600)
                        .setAspectRatio(9, 9);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the picker can continue its chooser and crop steps. Before the
        // chooser is first opened imagePicker is null, and results are ignored here.
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows the first entry marked is_default == 1, as site followed directly by address with no
     * separator. If no entry is default, or the list is null or empty, the row keeps its previous
     * text and only the dialog is hidden.
     */
    private void getDefaultAddress() {
        loadingDialog.showLoading(true);
        addressManager.getAddressListData(UserInfoUtils.getUserID() + "", new AddressManager.OnGetAddressListCallBack() {
            @Override
            public void onCallBack(List<AddressListData.DataBean> dataBeans) {
                loadingDialog.showLoading(false);
                if (dataBeans != null && dataBeans.size() > 0) {

                    for (int i = 0; i < dataBeans.size(); i++) {
                        AddressListData.DataBean bean = dataBeans.get(i);
                        if (bean.getIs_default() == 1) {
                            etAddress.setText(bean.getSite()+bean.getAddress());
                            break;
                        }
                    }
                }
            }
        });
    }
}
