/*
 * Lets a store manager create a takeaway food item or edit an existing one, then submit it or
 * delete it. onCreate picks the mode from the "good_info" extra. In edit mode it loads the item's
 * detail through TakeAwayFoodsManager and copies it into the form views and the activity's state
 * fields. Each row click opens a picker or text editor with startActivityForResult, and
 * onActivityResult writes the returned value back into those same state fields. addGoods validates
 * that state plus the three EditTexts, builds the form parameters and sends an add or an edit
 * request, and parseData reports the result and closes the screen on success.
 */
package jalnolix.com.nahaor.ui.store.store_manager.takeaway;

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
import jalnolix.com.nahaor.ui.main.details.DetailManager;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.store.datas.FoodDetailBean;
import jalnolix.com.nahaor.ui.store.datas.FoodsCategoriesListData;
import jalnolix.com.nahaor.ui.store.datas.FoodsManagerListData;
import jalnolix.com.nahaor.ui.store.store_manager.hotel.AddHousePicsActivity;
import jalnolix.com.nahaor.ui.store.store_manager.hotel.EditTextActivity;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.apache.http.message.BasicNameValuePair;

public class AddFoodsActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate injects these views, so none of these fields may be used before
     * that call.
     */
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_good_name)
    EditText tvGoodName;
    @BindView(R.id.tv_pics)
    TextView tvPics;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_house_notify)
    TextView tvHouseNotify;
    @BindView(R.id.tv_ori_price)
    EditText tvOriPrice;
    @BindView(R.id.tv_cate)
    TextView tvCate;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_support_ty)
    TextView tvSupportTy;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.llt_price)
    LinearLayout lltPrice;
    @BindView(R.id.llt_pics)
    LinearLayout lltPics;
    @BindView(R.id.llt_good_name)
    LinearLayout lltGoodName;
    @BindView(R.id.llt_ori_price)
    LinearLayout lltOriPrice;
    @BindView(R.id.llt_cate)
    LinearLayout lltCate;
    @BindView(R.id.llt_size)
    LinearLayout lltSize;
    @BindView(R.id.llt_order)
    LinearLayout lltOrder;
    @BindView(R.id.llt_support_ty)
    LinearLayout lltSupportTy;
    @BindView(R.id.llt_desc)
    LinearLayout lltDesc;
    @BindView(R.id.llt_notify)
    LinearLayout lltNotify;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Detail loaded in edit mode; stays null in add mode or when the detail request returns
     * nothing.
     */
    private FoodDetailBean.DataBean goodDetail;
    /**
     * Image paths in display order; when saving, the first becomes goods_img and all of them are
     * joined into detail_img. The picture screen's result replaces the whole list, and that result
     * may be null.
     */
    private ArrayList<String> houseImages = new ArrayList<>();
    /**
     * Like descString, starts empty so addGoods rejects the form until the text editor or the
     * loaded detail fills it.
     */
    private String notifyString = "";
    private String descString = "";
    private String sizesString = "";
    private String cateString = "";
    /**
     * Read from the "store_id" extra, -1 when absent; forwarded to the category picker and sent
     * with every save.
     */
    private int storeId;
    /**
     * 0 means takeaway is not supported and any other value means it is; stays 0 unless the loaded
     * detail or the picker sets it.
     */
    private int isSupportTy;
    /**
     * Chosen category, required by addGoods; in edit mode it is rebuilt from the detail so an
     * unchanged category still passes validation.
     */
    private FoodsCategoriesListData.DataBean selectCateData;
    /**
     * Built with the activity during field initialisation; shown before each network request and
     * hidden in that request's callback.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private TakeAwayFoodsManager commonStoreManager = new TakeAwayFoodsManager();
    private DetailManager detailManager = new DetailManager();
    /**
     * Non-null only when the screen was opened to edit an existing item; its id keys the detail,
     * delete and edit requests.
     */
    private FoodsManagerListData.DataBean.ListBean goodInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_food);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        storeId = getIntent().getIntExtra("store_id", -1);
        goodInfo = (FoodsManagerListData.DataBean.ListBean) getIntent().getSerializableExtra("good_info");
        // Must follow setContentView so the views exist, and precede the branch below, which
        // writes to them.
        ButterKnife.bind(this);

        // Edit mode: retitle, relabel the submit button as save, show delete, then fetch the
        // stored detail to prefill the form.
        if(goodInfo != null){
            tvTitle.setText("编辑商品");
            tvAdd.setText("保存");
            tvDelete.setVisibility(View.VISIBLE);
            loadingDialog.showLoading(true);
            commonStoreManager.getGoodDeatilData(goodInfo.getId()+"", new TakeAwayFoodsManager.OnGoodDetailCallBack() {
                @Override
                public void onCallBack(FoodDetailBean.DataBean data) {
                    loadingDialog.showLoading( false);
                   goodDetail = data;
                    if(goodDetail!=null){
                        tvGoodName.setText(goodDetail.getGoods_name());
                        if(!TextUtils.isEmpty(goodDetail.getGoods_img())){
                            tvPics.setText("已上传");
                            // Images arrive as one comma-separated string, so "a.jpg,b.jpg" yields
                            // two entries; they are appended to houseImages rather than replacing
                            // it.
                            String[] split = goodDetail.getGoods_img().split(",");
                            if(split != null){
                                for(int i = 0; i < split.length; i++){
                                    houseImages.add(split[i]);
                                }
                            }
                        }
                        tvDesc.setText(goodDetail.getGoods_info());
                        // The state fields are set alongside the views because addGoods and the
                        // editors read the fields, not the views.
                        descString = goodDetail.getGoods_info();
                        tvHouseNotify.setText(goodDetail.getBuy_notice());
                        notifyString = goodDetail.getBuy_notice();
                        tvOriPrice.setText(""+goodDetail.getOriginal_price());
                        etPrice.setText(goodDetail.getPrevailing_price()+"");
                        cateString = goodDetail.getName();
                        tvCate.setText(cateString);
                        sizesString = goodDetail.getSpecification();
                        tvSize.setText(sizesString);
                        isSupportTy = goodDetail.getIs_take_away();
                        tvOrder.setText(goodDetail.getSort()+"");
                        // Rebuilds the category from the detail's classify id and name so addGoods
                        // can send take_away_classify without the picker being reopened.
                        selectCateData = new FoodsCategoriesListData.DataBean();
                        selectCateData.setId(goodDetail.getTake_away_classify());
                        selectCateData.setName(goodDetail.getName());
                        // Same 0 versus non-zero rule that onActivityResult applies to the
                        // picker's result.
                        if(goodDetail.getIs_take_away() == 0){
                            tvSupportTy.setText("不支持");
                        }else{
                            tvSupportTy.setText("支持");
                        }
                    }
                }
            });

        }else{
            tvTitle.setText("新增商品");
        }


    }

    /**
     * Each editor screen opens under its own request code: 1001 pictures, 1003 notice, 1004
     * description, 1005 takeaway flag, 1006 specification, 1007 category. onActivityResult matches
     * on these codes.
     */
    @OnClick({R.id.btn_back, R.id.llt_pics, R.id.llt_good_name, R.id.llt_ori_price, R.id.llt_price, R.id.llt_desc, R.id.llt_notify, R.id.llt_order, R.id.tv_add, R.id.tv_delete, R.id.llt_support_ty, R.id.llt_size, R.id.llt_cate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_add:
                addGoods();
                break;
            case R.id.llt_pics:
                Intent picsIntent = new Intent(this, AddHousePicsActivity.class);
                if (houseImages != null) {
                    picsIntent.putExtra("house_image", houseImages);
                }
                startActivityForResult(picsIntent, 1001);
                break;
            case R.id.llt_cate:
                Intent cateIntent = new Intent(this, ChooseTakeAwayCateActivity.class);
                // Refreshes cateString from the current choice so the picker receives the category
                // last picked instead of the one loaded from the detail.
                if (selectCateData != null) {
                    cateString = selectCateData.getName();
                }
                cateIntent.putExtra("store_id", storeId);
                cateIntent.putExtra("content", cateString);
                startActivityForResult(cateIntent, 1007);
                break;
            case R.id.llt_size:
                Intent sizeIntent = new Intent(this, TakeAwaySizeActivity.class);
                sizeIntent.putExtra("content", sizesString);
                startActivityForResult(sizeIntent, 1006);

                break;
            case R.id.llt_notify:
                Intent notifyIntent = new Intent(this, EditTextActivity.class);
                notifyIntent.putExtra("title", "购买须知");
                notifyIntent.putExtra("content", notifyString);
                startActivityForResult(notifyIntent, 1003);
                break;
            case R.id.llt_desc:
                Intent showIntent = new Intent(this, EditTextActivity.class);
                showIntent.putExtra("title", "商品详情");
                showIntent.putExtra("content", descString);
                startActivityForResult(showIntent, 1004);
                break;
            case R.id.llt_support_ty:
                Intent shipIntent = new Intent(this, SupportTakeAwayActivity.class);
                // Sent as an int, and read back as an int under the same "content" key in
                // onActivityResult.
                shipIntent.putExtra("content", isSupportTy);
                startActivityForResult(shipIntent, 1005);
                break;
            case R.id.tv_delete:
                deleteGood();
                break;
        }
    }

    /**
     * Acts only in edit mode. A response code of 1 counts as success and closes the screen. Any
     * other code shows the server's message, and a null response shows a generic failure.
     */
    private void deleteGood() {
        if(goodInfo != null){
            loadingDialog.showLoading(true);
            commonStoreManager.deleteGood(goodInfo.getId()+"", new TakeAwayFoodsManager.OnAddFoodsCategoriesCallBack() {
                @Override
                public void onCallBack(BaseResult data) {
                    loadingDialog.showLoading(false);
                    if(data != null){
                        if(data.getCode() == 1){
                            mToast("删除成功");
                            finish();
                        }else{
                            mToast(data.getMsg());
                        }
                    }else{
                        mToast("删除失败，请稍后重试");
                    }
                }
            });
        }
    }

    /**
     * Checks run in a fixed order and stop at the first gap, so only one missing value is reported
     * at a time: category, pictures, name, original price, current price, description, notice,
     * sort order. Prices and sort are sent as the raw entered text.
     */
    private void addGoods() {
        if(selectCateData == null){
            mToast("请选择商品分类");
            return;
        }
        if(houseImages == null || houseImages.size() == 0){
            mToast("请上传商品照片");
            return;
        }
        String name = tvGoodName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            mToast("请输入房型名称");
            return;
        }
        String oriPrice = tvOriPrice.getText().toString();
        if (TextUtils.isEmpty(oriPrice)) {
            mToast("请输入原价");
            return;
        }
        String price = etPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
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
        String sortString = tvOrder.getText().toString();
        if (TextUtils.isEmpty(sortString)) {
            mToast("请输入商品排序");
            return;
        }
        // Joins with commas and no trailing comma. For ["a","b","c"] the loop builds "a,", then
        // "a,b,", then "a,b,c".
        String imgs = "";
        for (int i = 0; i < houseImages.size(); i++) {
            if (i != (houseImages.size() - 1)) {
                imgs = imgs + houseImages.get(i) + ",";
            } else {
                imgs = imgs + houseImages.get(i);
            }
        }
        loadingDialog.showLoading(true);
        List<BasicNameValuePair> params = new ArrayList<>();
        // Index 0 exists because the empty-list check above returned early.
        params.add(new BasicNameValuePair("goods_img",houseImages.get(0)));
        params.add(new BasicNameValuePair("goods_name",name));
        params.add(new BasicNameValuePair("original_price",oriPrice));
        params.add(new BasicNameValuePair("prevailing_price",price));
        params.add(new BasicNameValuePair("goods_info",descString));
        params.add(new BasicNameValuePair("buy_notice",notifyString));
        params.add(new BasicNameValuePair("user_id",""+ UserInfoUtils.getUserID()));
        // The unary plus leaves the value unchanged, so a missing store id is sent as "-1".
        params.add(new BasicNameValuePair("store_id",""+ +storeId));
        params.add(new BasicNameValuePair("detail_img",imgs));
        params.add(new BasicNameValuePair("specification",sizesString));
        params.add(new BasicNameValuePair("sort",sortString));
        params.add(new BasicNameValuePair("is_take_away",isSupportTy+""));
        params.add(new BasicNameValuePair("take_away_classify",selectCateData.getId()+""));
        // Add and edit share every parameter; edit appends the existing item's id so the request
        // targets that item.
        if(goodInfo == null){
            commonStoreManager.addFoods(params, new TakeAwayFoodsManager.OnAddFoodsCategoriesCallBack() {
                @Override
                public void onCallBack(BaseResult data) {
                    loadingDialog.showLoading(false);
                    parseData(data,"添加");
                }
            });
        }else{
            params.add(new BasicNameValuePair("id",goodInfo.getId()+""));
            commonStoreManager.editFoods(params, new TakeAwayFoodsManager.OnAddFoodsCategoriesCallBack() {
                @Override
                public void onCallBack(BaseResult data) {
                    loadingDialog.showLoading(false);
                    parseData(data,"修改");
                }
            });
        }

    }

    /**
     * Uses the same code-1 success rule as deleteGood; statusString is the verb placed before the
     * success or failure text.
     */
    private void parseData(BaseResult data,String statusString) {
        if(data != null){
            if(data.getCode() == 1){
                mToast(statusString+"成功");
                finish();
            }else{
                mToast(data.getMsg());
            }
        }else{
            mToast(statusString+"失败，请稍后重试");
        }
    }

    private void mToast(String s) {
        // Prefixing "" turns a null message into the text "null".
        Toast.makeText(this, "" + s, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode 200 is accepted; any other result, including a cancel, leaves the state
        // and views unchanged.
        if (requestCode == 1001 && resultCode == 200) {
            // Replaces the list outright; a null or empty result resets the label, and addGoods
            // will then refuse to save.
            houseImages = (ArrayList<String>) data.getSerializableExtra("house_images");
            if (houseImages != null && houseImages.size() > 0) {
                tvPics.setText("已上传");
            } else {
                tvPics.setText("请上传");
            }
        } else if (requestCode == 1003 && resultCode == 200) {
            notifyString = data.getStringExtra("content");
            tvHouseNotify.setText(""+notifyString);
        }  else if (requestCode == 1004 && resultCode == 200) {
            descString = data.getStringExtra("content");
            tvDesc.setText(""+ descString);
        } else if (requestCode == 1006 && resultCode == 200) {
            sizesString = data.getStringExtra("content");
            tvSize.setText(""+ sizesString);
        } else if (requestCode == 1005 && resultCode == 200) {
            // A missing extra defaults to 0, which shows as not supported.
            isSupportTy = data.getIntExtra("content",0);
            if(isSupportTy == 0){
                tvSupportTy.setText("不支持");
            }else{
                tvSupportTy.setText("支持");
            }
        }else if (requestCode == 1007 && resultCode == 200) {
            // A null category keeps the previous label but clears selectCateData, so addGoods will
            // ask for a category again.
            selectCateData = (FoodsCategoriesListData.DataBean) data.getSerializableExtra("content");
            if(selectCateData!= null){
                tvCate.setText(selectCateData.getName());
            }
        }
    }
}
