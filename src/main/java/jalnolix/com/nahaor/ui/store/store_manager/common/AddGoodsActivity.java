/*
 * A form that adds a new store good or edits an existing one; a good_info extra in the intent
 * selects edit mode. In edit mode it loads the good's details through DetailManager and fills the
 * fields, the image list, the description and the purchase notice. Images, description and notice
 * are edited in child activities, which return their values to onActivityResult under request
 * codes 1001, 1003 and 1004 with result code 200. addGoods checks each field in turn, joins the
 * images into one comma-separated string and sends name-value pairs to addGood or editGood.
 * parseData shows the outcome and closes the screen when the server returns code 1.
 */
package jalnolix.com.nahaor.ui.store.store_manager.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.GoodDetailData;
import jalnolix.com.nahaor.ui.main.details.DetailManager;
import jalnolix.com.nahaor.ui.store.datas.AddGoodResult;
import jalnolix.com.nahaor.ui.store.datas.CommonGoodsData;
import jalnolix.com.nahaor.ui.store.store_manager.hotel.AddHousePicsActivity;
import jalnolix.com.nahaor.ui.store.store_manager.hotel.EditTextActivity;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddGoodsActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.llt_pics)
    LinearLayout lltPics;
    @BindView(R.id.llt_good_name)
    LinearLayout lltGoodName;
    @BindView(R.id.tv_pics)
    TextView tvPics;
    @BindView(R.id.llt_desc)
    LinearLayout lltDesc;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.llt_notify)
    LinearLayout lltNotify;
    @BindView(R.id.tv_house_notify)
    TextView tvHouseNotify;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_good_name)
    EditText tvGoodName;
    @BindView(R.id.llt_ori_price)
    LinearLayout lltOriPrice;
    @BindView(R.id.tv_ori_price)
    EditText tvOriPrice;
    @BindView(R.id.llt_price)
    LinearLayout lltPrice;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.llt_order)
    LinearLayout lltOrder;
    /**
     * Image urls in upload order; filled from the loaded good in edit mode and replaced wholesale
     * by the picture screen's result.
     */
    private ArrayList<String> houseImages = new ArrayList<>();
    private String notifyString = "";
    private String descString = "";
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private CommonStoreManager commonStoreManager = new CommonStoreManager();
    /**
     * Taken from the store_id extra and -1 when that extra is absent; it is sent unchanged as the
     * store_id parameter.
     */
    private int storeId;
    /**
     * A non-null value selects edit mode everywhere: title and button text, delete visibility,
     * editGood instead of addGood, and the extra id parameter.
     */
    private CommonGoodsData.DataBean.ListBean goodInfo;
    private GoodDetailData.DataBean goodDetail;
    private DetailManager detailManager = new DetailManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));

        storeId = getIntent().getIntExtra("store_id", -1);

        goodInfo= (CommonGoodsData.DataBean.ListBean) getIntent().getSerializableExtra("good_info");

        // Must run before the goodInfo branch below, because that branch writes to the bound
        // views.
        ButterKnife.bind(this);

        if(goodInfo != null){
            tvTitle.setText("编辑商品");
            tvAdd.setText("保存");
            tvDelete.setVisibility(View.VISIBLE);
            loadingDialog.showLoading(true);
            detailManager.getGoodDeatilData(""+goodInfo.getId(), new DetailManager.OnGoodDetailCallBack() {
                @Override
                public void onCallBack(GoodDetailData.DataBean dataBean) {
                    loadingDialog.showLoading(false);
                    goodDetail = dataBean;
                    if(goodDetail != null){
                        tvGoodName.setText(goodDetail.getGoods_name());
                        if(!TextUtils.isEmpty(goodDetail.getGoods_img())){
                            tvPics.setText("已上传");
                            // Inverse of the join in addGoods: "a.jpg,b.jpg" becomes two entries,
                            // which are appended to the initially empty houseImages.
                            String[] images = goodDetail.getGoods_img().split(",");
                            if(images != null){
                                for(int i = 0; i < images.length; i++){
                                    houseImages.add(images[i]);
                                }
                            }
                        }

                        tvDesc.setText(goodDetail.getGoods_info());
                        // Kept in fields as well as on screen, because addGoods checks and sends
                        // these strings rather than reading the TextViews.
                        descString = goodDetail.getGoods_info();

                        tvHouseNotify.setText(goodDetail.getBuy_notice());
                        notifyString = goodDetail.getBuy_notice();

                        tvOriPrice.setText(""+goodDetail.getOriginal_price());
                        etPrice.setText(""+goodDetail.getPrevailing_price());
                    }
                }
            });
        }else{
            tvTitle.setText("新增商品");
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_add, R.id.llt_pics, R.id.llt_desc, R.id.llt_notify, R.id.tv_delete, R.id.llt_ori_price, R.id.llt_price, R.id.llt_good_name, R.id.llt_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_add:
                addGoods();
                break;
            case R.id.llt_pics:
                Intent intent1 = new Intent(this, AddHousePicsActivity.class);
                // houseImages can become null once onActivityResult assigns a missing extra, hence
                // the check before passing it on.
                if (houseImages != null) {
                    intent1.putExtra("house_image", houseImages);
                }
                startActivityForResult(intent1, 1001);
                break;
            case R.id.llt_notify:
                Intent intent3 = new Intent(this, EditTextActivity.class);
                intent3.putExtra("title", "购买须知");
                // The current text is passed so that the editor opens prefilled; the edited text
                // comes back under request code 1003.
                intent3.putExtra("content", notifyString);
                startActivityForResult(intent3, 1003);
                break;
            case R.id.llt_desc:
                Intent intent4 = new Intent(this, EditTextActivity.class);
                intent4.putExtra("title", "商品详情");
                intent4.putExtra("content", descString);
                startActivityForResult(intent4, 1004);
                break;
            case R.id.tv_delete:
                deleteGood();
                break;
        }
    }

    private void deleteGood() {
        if(goodInfo != null){
            loadingDialog.showLoading(true);
            // Deletion reuses the add callback type: code 1 closes the screen, another code shows
            // the server message, and null means the request produced no result.
            commonStoreManager.deleteGood(""+goodInfo.getId(), new CommonStoreManager.OnAddGoodDataCallBack() {
                @Override
                public void onCallBack(AddGoodResult resultData) {
                    loadingDialog.showLoading(false);
                    if(resultData != null){
                        if(resultData.getCode() == 1){
                            mToast("删除成功");
                            finish();
                        }else{
                            mToast(resultData.getMsg());
                        }
                    }else{
                        mToast("删除失败，请稍后重试");
                    }
                }
            });
        }
    }

    private void addGoods() {
        // Checks run in a fixed order and stop at the first gap; for example, with images present
        // but an empty name, only the name toast appears and no request is sent.
        if (houseImages == null || houseImages.size() == 0) {
            mToast("请上传商品照片");
            return;
        }

        String goodsName = tvGoodName.getText().toString();
        if (TextUtils.isEmpty(goodsName)) {
            mToast("请输入房型名称");
            return;
        }

        String originalPrice = tvOriPrice.getText().toString();
        if (TextUtils.isEmpty(originalPrice)) {
            mToast("请输入原价");
            return;
        }

        String prevailingPrice = etPrice.getText().toString();
        if (TextUtils.isEmpty(prevailingPrice)) {
            mToast("请输入现价");
            return;
        }

        if (TextUtils.isEmpty(descString)) {
            mToast("请填写商品详情");
            return;
        }

        if (TextUtils.isEmpty(notifyString)) {
            mToast("请填写购买须知");
            return;
        }

        // The sort value is read straight from tvOrder both here and when building the request.
        if(TextUtils.isEmpty(tvOrder.getText().toString())){
            mToast("请输入商品排序");
            return;
        }

        // Join image urls into a comma-separated string
        String pics = "";
        // The separator is skipped after the last element, so ["a","b","c"] becomes "a,b,c" with
        // no trailing comma.
        for (int j = 0; j < houseImages.size(); j++) {
            if (j == houseImages.size() - 1) {
                pics = pics + houseImages.get(j);
            } else {
                pics = pics + houseImages.get(j) + ",";
            }
        }

        // Shown only after every check has passed; each request callback below hides it again.
        loadingDialog.showLoading(true);

        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("goods_img", pics));
        list.add(new BasicNameValuePair("goods_name", goodsName));
        list.add(new BasicNameValuePair("original_price", originalPrice));
        list.add(new BasicNameValuePair("prevailing_price", prevailingPrice));
        list.add(new BasicNameValuePair("goods_info", descString));
        list.add(new BasicNameValuePair("buy_notice", notifyString));
        list.add(new BasicNameValuePair("sort", tvOrder.getText().toString()));
        list.add(new BasicNameValuePair("user_id", UserInfoUtils.getUserID() + ""));
        list.add(new BasicNameValuePair("store_id", storeId + ""));
        // The same joined string is sent as both goods_img and detail_img.
        list.add(new BasicNameValuePair("detail_img", pics));
        if(goodInfo == null){
            commonStoreManager.addGood(list, new CommonStoreManager.OnAddGoodDataCallBack() {
                @Override
                public void onCallBack(AddGoodResult resultData) {
                    loadingDialog.showLoading(false);
                    parseData(resultData, "添加");
                }
            });
        }else{
            // Added only in edit mode, after the shared parameters, so that editGood receives the
            // id of the good to update.
            list.add(new BasicNameValuePair("id", ""+goodInfo.getId()));
            commonStoreManager.editGood(list, new CommonStoreManager.OnAddGoodDataCallBack() {
                @Override
                public void onCallBack(AddGoodResult resultData) {
                    loadingDialog.showLoading(false);
                    parseData(resultData, "修改");
                }
            });
        }
    }

    /**
     * method is the verb placed into the toasts, for example "添加" produces "添加成功". Code 1 closes
     * the screen, another code shows the server's message, and a null result means the request
     * failed.
     */
    private void parseData(AddGoodResult addGoodResult, String method) {
        if (addGoodResult != null) {
            if (addGoodResult.getCode() == 1) {
                mToast(method+"成功");
                finish();
            } else {
                mToast(addGoodResult.getMsg());
            }
        } else {
            mToast(method+"失败，请稍后重试");
        }
    }

    private void mToast(String message) {
        // The concatenation turns a null server message into the text "null" instead of passing
        // null to makeText.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is handled; any other result, such as the child screen being
        // cancelled, leaves the current values unchanged.
        if (requestCode == 1001 && resultCode == 200) {
            // Replaces the list outright; a null or empty result switches the label back to the
            // upload prompt.
            houseImages = (ArrayList<String>) data.getSerializableExtra("house_images");
            if (houseImages != null && houseImages.size() > 0) {
                tvPics.setText("已上传");
            } else {
                tvPics.setText("请上传");
            }
        }  else if (requestCode == 1003 && resultCode == 200) {
            notifyString = data.getStringExtra("content");
            tvHouseNotify.setText("" + notifyString);
        } else if (requestCode == 1004 && resultCode == 200) {
            descString = data.getStringExtra("content");
            tvDesc.setText("" + descString);
        }
    }

}
