/*
 * Order confirmation screen for selected takeaway goods. It takes the goods list and store info
 * from intent extras, shows them with a computed total, loads the user's default address, and on
 * the buy button submits the order and opens the payment-type screen. Address state flows through
 * addressInfo: the default-address lookup or the address picker sets it, then reflushAddress shows
 * it and requests the delivery fee for that store and address. The fee callback writes the fee
 * into storeInfo and recomputes the total. The totalFee and goodInfo values built here are handed
 * to the payment screen.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.TakeAwayOrderSelectGoodAdapter;
import jalnolix.com.nahaor.ui.main.address.AddressListActivity;
import jalnolix.com.nahaor.ui.main.address.AddressManager;
import jalnolix.com.nahaor.ui.main.data.AddressListData;
import jalnolix.com.nahaor.ui.main.data.ConfirmOrderResult;
import jalnolix.com.nahaor.ui.main.data.DistributionFeeData;
import jalnolix.com.nahaor.ui.main.data.PayInfoRequestBean;
import jalnolix.com.nahaor.ui.main.data.StoreInfoData;
import jalnolix.com.nahaor.ui.main.data.TakeawayStoreInfoData;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.PayTypeChooseActivity;
import jalnolix.com.nahaor.ui.main.details.DetailManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.LogUtils;

import org.apache.http.message.BasicNameValuePair;

public class TakeAwayOrderStepOneActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView lvSelectGoods;
    /**
     * Goods total plus delivery fee, rounded to cents by reflushAllFee. It becomes the payment
     * amount.
     */
    private double totalFee;//总费用
    private ImageView ivBelowLine;
    private ImageView ivStoreUse;
    private View lltAddress;
    private View lltAddAddress;
    private View lltAddressBox;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tv_num_price;
    private StoreInfoData.DataBean storeInfo;
    /**
     * Goods names joined by spaces. It is rebuilt on every buy click and passed as the payment
     * body.
     */
    private String goodInfo;
    /**
     * Built during field initialisation, with this activity as its context, before onCreate runs.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private TakeAwayOrderSelectGoodAdapter orderSelectGoodAdapter;
    /**
     * Taken from the "SELECT_GOODS" extra. reflushAllFee loops over it without a null check, so
     * the extra must be present.
     */
    private ArrayList<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean> selectGoods;
    private DetailManager detailManager = new DetailManager();
    private AddressManager addressManager = new AddressManager();
    /**
     * Null until a default address or a picked address arrives. The buy button refuses to proceed
     * while it is null.
     */
    private AddressListData.DataBean addressInfo;
    private TextView tvStoreName;
    private TextView tvPsPrice;
    private AppCompatEditText etMessage;
    /**
     * Looked up inside reflushAllFee rather than alongside the other views.
     */
    private TextView tvBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeaway_order_step_one);
        BarUtils.setColorNoTranslucent(this,getResources().getColor(R.color.white));

        Intent intent = getIntent();
        selectGoods = (ArrayList<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean>) intent.getSerializableExtra("SELECT_GOODS");
        storeInfo = (StoreInfoData.DataBean) intent.getSerializableExtra("STORE_INFO");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("订单确认");
        etMessage = findViewById(R.id.et_message);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_below_line).setOnClickListener(this);
        findViewById(R.id.llt_store_use).setOnClickListener(this);
        findViewById(R.id.iv_edit_address).setOnClickListener(this);
        lvSelectGoods = (ListView) findViewById(R.id.lv_select_goods);
        tvPsPrice = (TextView) findViewById(R.id.tv_ps_price);
        //创建适配器
        orderSelectGoodAdapter = new TakeAwayOrderSelectGoodAdapter(this);
        //将适配器绑定到ListView
        lvSelectGoods.setAdapter(orderSelectGoodAdapter);
        orderSelectGoodAdapter.setDataBeans(selectGoods);

        tv_num_price = ((TextView) findViewById(R.id.tv_num_price));
        // Must run before tvBuy gets its listener, because tvBuy is only assigned inside
        // reflushAllFee.
        reflushAllFee();
        tvBuy.setOnClickListener(this);

        ivBelowLine = findViewById(R.id.iv_below_line);
        ivStoreUse = findViewById(R.id.iv_store_use);
        // Only the icon is marked selected here. lltAddress keeps the visibility the layout gives
        // it until chooseStyle runs.
        ivStoreUse.setSelected(true);
        lltAddress = findViewById(R.id.llt_address);
        lltAddAddress = findViewById(R.id.llt_add_address);
        lltAddAddress.setOnClickListener(this);
        lltAddressBox = findViewById(R.id.llt_address_box);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvStoreName = findViewById(R.id.tv_store_name);
        if (storeInfo!=null){
            tvStoreName.setText(storeInfo.getStore_name());
        }
        // Runs last so every address view exists before the callback can fill it.
        getDefaultAddress();
    }

    private void reflushAllFee(){
        // The total is reset on each call, so repeated fee updates replace the old sum instead of
        // adding to it.
        totalFee = 0;
        for(int i = 0; i < selectGoods.size(); ++i){
            TakeawayStoreInfoData.DataBean.GetStoreGoodsBean tmp = selectGoods.get(i);
            // Each item adds quantity times price. The price is a string and is parsed, so a
            // non-numeric price throws. For example, 2 items at "12.5" add 25.0.
            totalFee += tmp.getBuyNumWithType() * Double.parseDouble(tmp.getPrevailing_price());
        }
        if (storeInfo!=null){
            // psPrice starts as whatever the store info carried and is later replaced by the fee
            // returned for the chosen address.
            totalFee += storeInfo.getPsPrice();
            tvPsPrice.setText(storeInfo.getPsPrice()+"元");
        }

        // Rounds to cents: 37.456 becomes 3745.6, rounds to 3746, and divides back to 37.46.
        totalFee = Math.round(totalFee * 100) / 100.0;
        tv_num_price.setText("总价： " + totalFee + "元");
        tvBuy = findViewById(R.id.tv_buy);
        tvBuy.setText("立即支付 ￥" + totalFee);
    }

    private void getDefaultAddress() {
        // The loading dialog is hidden in the callback. If no entry is marked default, addressInfo
        // stays null and nothing on screen changes.
        loadingDialog.showLoading(true);
        addressManager.getAddressListData(""+ UserInfoUtils.getUserID(), new AddressManager.OnGetAddressListCallBack() {
            @Override
            public void onCallBack(List<AddressListData.DataBean> dataList) {
                loadingDialog.showLoading(false);
                // The first entry with is_default equal to 1 wins, and the loop stops there.
                if (dataList!=null&&dataList.size()>0){
                    for (int i = 0; i < dataList.size(); i++) {
                        AddressListData.DataBean bean = dataList.get(i);
                        if (bean.getIs_default() == 1){
                            addressInfo = bean;
                            reflushAddress();
                            break;
                        }
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_buy:
                // The address is checked first, then the store. Either one missing stops with a
                // toast before any request is sent.
                if (addressInfo == null) {
                    Toast.makeText(this, "请填写收货地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (storeInfo == null) {
                    Toast.makeText(this, "结算失败请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 去支付的时候的确认订单
                //规则： 商品ID集合,传入此格式CSV字符串(ID1_NUM1_TYPE1|ID2_NUM2_TYPE2|…) TYPE为规格分类
                try {
                    // Builds "ID_NUM_TYPE" items joined by "|" with no trailing separator. For
                    // example, goods 5 ×2 of type 1 and goods 8 ×1 of type 0 give "5_2_1|8_1_0".
                    // goodInfo gets the names with single spaces between them.
                    String mTempGoods = "";
                    goodInfo = "";
                    // With no goods list, an empty goods string is sent.
                    if (selectGoods != null) {
                        for(int i = 0; i < selectGoods.size(); ++i){
                            TakeawayStoreInfoData.DataBean.GetStoreGoodsBean tmp = selectGoods.get(i);
                            mTempGoods += tmp.getId() + "_" + tmp.getBuyNumWithType() + "_" + tmp.getSelectType();
                            goodInfo += tmp.getGoods_name();
                            if((selectGoods.size() - 1 != i) ){
                                mTempGoods += "|";
                                goodInfo += " ";
                            }
                        }
                    }
                    loadingDialog.showLoading(true);
                    // Request fields are sent as name/value pairs. recommend_id is always empty.
                    List param = new ArrayList<>();
                    param.add(new BasicNameValuePair("goods",mTempGoods));//商品ID与购买数量
                    param.add(new BasicNameValuePair("store_id", storeInfo.getId() + ""));//商店ID
                    param.add(new BasicNameValuePair("user_id", UserInfoUtils.getUserID() + ""));//用户ID
                    param.add(new BasicNameValuePair("consignee_id", "" + addressInfo.getId()));//地址ID
                    param.add(new BasicNameValuePair("message",etMessage.getText().toString()));//留言
                    param.add(new BasicNameValuePair("recommend_id","")); //推荐人ID

                    detailManager.confirmOrderTakeAway(param, new DetailManager.OnConfirmOrderCallBack() {
                        @Override
                        public void onCallBack(ConfirmOrderResult result) {
                            loadingDialog.showLoading(false);
                            if (result!=null){
                                // The payment screen opens only when code is 1 and the response
                                // carries an order. Every other case shows a toast.
                                if (result.getCode() == 1 && result.getData() != null && result.getData().getOrder() != null){
                                    Intent intent = new Intent(TakeAwayOrderStepOneActivity.this, PayTypeChooseActivity.class);
                                    PayInfoRequestBean data = new PayInfoRequestBean();
                                    data.setSubject(storeInfo.getStore_name());
                                    // The total passed on is the last one computed, including the
                                    // most recent delivery fee.
                                    data.setTotalFee(totalFee);
                                    data.setStoreType(3);
                                    data.setBody(goodInfo);
                                    data.setOrder_no(result.getData().getOrder().getOrderNo());
                                    data.setAddressInfo(addressInfo);
                                    intent.putExtra("order_info",data);
                                    startActivity(intent);
                                    // Finishing means back navigation from the payment screen
                                    // skips this confirmation.
                                    finish();
                                }else {
                                    Toast.makeText(TakeAwayOrderStepOneActivity.this, "支付失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(TakeAwayOrderStepOneActivity.this, "支付失败请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.llt_below_line:
                chooseStyle(false);
                break;
            case R.id.llt_store_use:
                chooseStyle(true);
                break;
            case R.id.llt_add_address:
            case R.id.iv_edit_address:
                // Request code 1001 is matched in onActivityResult.
                startActivityForResult(new Intent(this,AddressListActivity.class),1001);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with result code 201 replaces the address. The data intent must then
        // carry "ADDRESS_INFO".
        if (requestCode == 1001 && resultCode == 201){
            addressInfo = (AddressListData.DataBean) data.getSerializableExtra("ADDRESS_INFO");
            reflushAddress();
        }
    }

    private void reflushAddress(){
        // The dialog shown here is hidden in the fee callback below.
        loadingDialog.showLoading(true);
        LogUtils.i(addressInfo);
        if (addressInfo!=null){
            tvName.setText("" + addressInfo.getName());
            tvPhone.setText("" + addressInfo.getPhone());
            // If the full address already contains the site text, it is shown alone. Otherwise the
            // site is prefixed, so the site appears only once.
            if (!TextUtils.isEmpty(addressInfo.getAddress()) && addressInfo.getAddress().contains(addressInfo.getSite())) {
                tvAddress.setText("收货地址：" + addressInfo.getAddress());
            } else {
                tvAddress.setText("收货地址：" + addressInfo.getSite() + addressInfo.getAddress());
            }
        }
        if (addressInfo!=null){
            lltAddAddress.setVisibility(View.GONE);
            lltAddressBox.setVisibility(View.VISIBLE);
            // The fee depends on both store and address, so storeInfo must be non-null here.
            addressManager.getDistributionFee(storeInfo.getId()+"", addressInfo.getId() + "", new AddressManager.OnDistributionFeeDataCallBack() {
                @Override
                public void onCallBack(DistributionFeeData.DataBean data) {
                    loadingDialog.showLoading(false);
                    if (data!=null){
                        // 获取当前地址的配送费
                        storeInfo.setPsPrice(data.getMoney());
                        reflushAllFee();
                    }
                }
            });
        }else {
            lltAddAddress.setVisibility(View.VISIBLE);
            lltAddressBox.setVisibility(View.GONE);
        }
    }

    /**
     * 选择支付方式
     */
    private void chooseStyle(boolean isStore) {
        // The two icons act as a pair, with exactly one selected. The address block is hidden when
        // isStore is true.
        ivBelowLine.setSelected(!isStore);
        ivStoreUse.setSelected(isStore);
        lltAddress.setVisibility(isStore ? View.GONE : View.VISIBLE);
    }
}
