/*
 * Shows an order confirmation screen for goods picked in one store. It reads the chosen goods and
 * the store from the launching intent and sums price times quantity once. It lets the user pick
 * in-store use (buy_type 1) or delivery (buy_type 2) and loads the user's default address in the
 * background. On pay it posts a form-encoded order through DetailManager.confirmOrder, then hands
 * a PayInfoRequestBean to PayTypeChooseActivity. The fields addressInfo, buy_type and goodInfo are
 * shared: the address callback, onActivityResult and onClick write them, and the pay path and its
 * callback read them.
 */
package jalnolix.com.nahaor.ui.main.details.BusinessDetail;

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

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.OrderSelectGoodAdapter;
import jalnolix.com.nahaor.ui.main.address.AddressListActivity;
import jalnolix.com.nahaor.ui.main.address.AddressManager;
import jalnolix.com.nahaor.ui.main.data.AddressListData;
import jalnolix.com.nahaor.ui.main.data.ConfirmOrderResult;
import jalnolix.com.nahaor.ui.main.data.PayInfoRequestBean;
import jalnolix.com.nahaor.ui.main.data.StoreGoodsData;
import jalnolix.com.nahaor.ui.main.data.StoreInfoData;
import jalnolix.com.nahaor.ui.main.details.DetailManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.LogUtils;

import org.json.JSONObject;

public class OrderStepOneActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled from the "STORE_INFO" extra; its buy_type string decides which fulfilment rows
     * appear, and its id and name go into the order request and payment bean.
     */
    private StoreInfoData.DataBean storeInfo;

    private TextView tvStoreName;
    private ListView lvSelectGoods;
    /**
     * Filled from the "SELECT_GOODS" extra; each entry's prevailing price is parsed as a decimal
     * string and its buy number is the quantity.
     */
    private ArrayList<StoreGoodsData.DataBean.ListBean> selectGoods;
    private OrderSelectGoodAdapter orderSelectGoodAdapter;
    private TextView tv_num_price;//总价
    private TextView tvBuy;//结算，点击生成订单
    private ImageView ivBelowLine;
    private ImageView ivStoreUse;
    private View lltAddress, lltAddAddress, lltAddressBox;
    private TextView tvName, tvPhone, tvAddress;//收货地址
    private AppCompatEditText etMessage;//给商家留言
    private DetailManager detailManager = new DetailManager();
    /**
     * Built in a field initializer with this activity as its context, so it exists before onCreate
     * runs.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private AddressManager addressManager = new AddressManager();

    private AddressListData.DataBean addressInfo;
    /**
     * Each click handler that changes this also calls chooseStyle, so value 1 matches
     * chooseStyle(true) and value 2 matches chooseStyle(false); the value is sent in the request
     * and decides whether an address is required.
     */
    private int buy_type = 1;//默认是到店使用1  2：线下送达
    /**
     * Computed once in onCreate and not refreshed later; it feeds both on-screen labels and the
     * payment bean.
     */
    private double totalFee;
    /**
     * Goods names joined by single spaces, rebuilt on every pay tap and read later inside the
     * confirmOrder callback as the payment body.
     */
    private String goodInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_step_one);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        Intent intent = getIntent();
        // The launching screen must supply both extras; selectGoods and storeInfo are used below
        // without a null check.
        selectGoods = (ArrayList<StoreGoodsData.DataBean.ListBean>) intent.getSerializableExtra("SELECT_GOODS");
        storeInfo = (StoreInfoData.DataBean) intent.getSerializableExtra("STORE_INFO");

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("订单确认");

        etMessage = findViewById(R.id.et_message);
        tvStoreName = findViewById(R.id.tv_store_name);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_below_line).setOnClickListener(this);
        findViewById(R.id.llt_store_use).setOnClickListener(this);
        findViewById(R.id.iv_edit_address).setOnClickListener(this);

        lvSelectGoods = findViewById(R.id.lv_select_goods);
        orderSelectGoodAdapter = new OrderSelectGoodAdapter(this);
        lvSelectGoods.setAdapter(orderSelectGoodAdapter);
        orderSelectGoodAdapter.setDataBeans(selectGoods);

        tv_num_price = findViewById(R.id.tv_num_price);
        // Sums in BigDecimal, e.g. price "12.5" with quantity 2 plus price "3" with quantity 1
        // gives 25.0 + 3 = 28.0, shown as 28.0; a price that does not parse throws
        // NumberFormatException out of onCreate.
        BigDecimal totalSum = BigDecimal.ZERO;
        for (int i = 0; i < selectGoods.size(); i++) {
            StoreGoodsData.DataBean.ListBean listBean = selectGoods.get(i);
            totalSum = totalSum.add(BigDecimal.valueOf(Double.parseDouble(listBean.getPrevailing_price())).multiply(BigDecimal.valueOf(listBean.getBuyNum())));
        }
        totalFee = totalSum.doubleValue();
        tv_num_price.setText("总价： " + totalFee + "元");

        tvBuy = findViewById(R.id.tv_buy);
        tvBuy.setText("立即支付 ￥" + totalFee);
        tvBuy.setOnClickListener(this);
        ivBelowLine = findViewById(R.id.iv_below_line);
        ivStoreUse = findViewById(R.id.iv_store_use);
        // In-store use starts selected to match the default buy_type of 1.
        ivStoreUse.setSelected(true);
        lltAddress = findViewById(R.id.llt_address);
        lltAddAddress = findViewById(R.id.llt_add_address);
        lltAddAddress.setOnClickListener(this);
        lltAddressBox = findViewById(R.id.llt_address_box);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);

        tvStoreName.setText(storeInfo.getStore_name());

        View lltStoreUse = findViewById(R.id.llt_store_use);
        View llt_below_line = findViewById(R.id.llt_below_line);
        // The rows are matched with contains, so a value holding both digits such as "1,2" shows
        // both rows, "1" shows only in-store and "2" shows only delivery.
        lltStoreUse.setVisibility(!TextUtils.isEmpty(storeInfo.getBuy_type()) && storeInfo.getBuy_type().contains("1") ? View.VISIBLE : View.GONE);
        llt_below_line.setVisibility(!TextUtils.isEmpty(storeInfo.getBuy_type()) && storeInfo.getBuy_type().contains("2") ? View.VISIBLE : View.GONE);
        // Only a value of exactly "2" switches the start state to delivery; a combined value keeps
        // in-store as the default.
        if ("2".equals(storeInfo.getBuy_type())) {
            chooseStyle(false);
            buy_type = 2;
        }
        // With no buy_type from the store, the in-store row is forced visible, the delivery row
        // stays hidden and buy_type stays 1.
        if (TextUtils.isEmpty(storeInfo.getBuy_type())) lltStoreUse.setVisibility(View.VISIBLE);

        // The address arrives asynchronously; until it does, addressInfo is null and a delivery
        // payment is refused.
        getDefaultAddress();
    }

    /**
     * Fetches the current user's addresses and adopts the first one flagged as default, then
     * redraws the address area; an empty or null list, or one with no default, leaves addressInfo
     * and the views unchanged.
     */
    private void getDefaultAddress() {
        loadingDialog.showLoading(true);
        addressManager.getAddressListData("" + UserInfoUtils.getUserID(), new AddressManager.OnGetAddressListCallBack() {
            @Override
            public void onCallBack(List<AddressListData.DataBean> addressList) {
                loadingDialog.showLoading(false);
                if (addressList != null && addressList.size() > 0) {
                    for (int i = 0; i < addressList.size(); i++) {
                        AddressListData.DataBean dataBean = addressList.get(i);
                        if (dataBean.getIs_default() == 1) {
                            addressInfo = dataBean;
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
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Switching to in-store only hides the address section; addressInfo is kept but is not
            // sent, since the request adds it only for buy_type 2.
            case R.id.llt_store_use:
                chooseStyle(true);
                buy_type = 1;
                break;
            case R.id.llt_below_line:
                chooseStyle(false);
                buy_type = 2;
                break;
            case R.id.tv_buy:
                // Delivery cannot proceed without an address, while in-store use needs none.
                if (buy_type == 2 && addressInfo == null) {
                    Toast.makeText(OrderStepOneActivity.this, "请填写收货地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (storeInfo == null) {
                    Toast.makeText(OrderStepOneActivity.this, "结算失败请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Builds goods as id_quantity pairs joined by "|", e.g. goods 7 with quantity
                    // 2 and goods 9 with quantity 1 give "7_2|9_1"; a null or empty list leaves
                    // both strings empty.
                    String goodsID = "";
                    goodInfo = "";
                    if (selectGoods != null) {
                        for (int i = 0; i < selectGoods.size(); i++) {
                            StoreGoodsData.DataBean.ListBean bean = selectGoods.get(i);
                            goodsID = goodsID + bean.getId() + "_" + bean.getBuyNum();
                            goodInfo = goodInfo + bean.getGoods_name();
                            if (selectGoods.size() - 1 != i) {
                                goodsID = goodsID + "|";
                                goodInfo = goodInfo + " ";
                            }
                        }
                    }
                    JSONObject json = new JSONObject();
                    json.put("goods", goodsID);
                    json.put("store_id", storeInfo.getId());
                    json.put("user_id", UserInfoUtils.getUserID());
                    // The request body is form-encoded: goods and the message are URL-encoded as
                    // UTF-8, so "7_2|9_1" becomes "7_2%7C9_1", while store and user ids are
                    // appended as they are.
                    String jsonString = "goods=" + URLEncoder.encode(goodsID, "UTF-8") + "&store_id=" + storeInfo.getId() + "&user_id=" + UserInfoUtils.getUserID();
                    if (buy_type == 2 && addressInfo != null) {
                        json.put("consignee_id", addressInfo.getId());
                        jsonString = jsonString + "&consignee_id=" + addressInfo.getId();
                    }
                    json.put("message", etMessage.getText().toString());
                    json.put("recommend_id", "");
                    json.put("distribution_type", buy_type);

                    loadingDialog.showLoading(true);
                    // Finishes the body with the encoded message, an empty recommend_id and the
                    // chosen buy_type, e.g. "...&message=&recommend_id=&buy_type=1".
                    jsonString = jsonString + "&message=" + URLEncoder.encode(etMessage.getText().toString(), "UTF-8") + "&recommend_id=" + "&buy_type=" + buy_type;
                    detailManager.confirmOrder(jsonString, new DetailManager.OnConfirmOrderCallBack() {
                        @Override
                        public void onCallBack(ConfirmOrderResult confirmOrderResult) {
                            // Only a result with code 1 and a non-null order moves on; any other
                            // reply shows a failure toast and keeps this screen open for another
                            // try.
                            loadingDialog.showLoading(false);
                            if (confirmOrderResult != null) {
                                if (confirmOrderResult.getCode() == 1 && confirmOrderResult.getData() != null && confirmOrderResult.getData().getOrder() != null) {
                                    Intent intent = new Intent(OrderStepOneActivity.this, PayTypeChooseActivity.class);
                                    PayInfoRequestBean payInfoRequestBean = new PayInfoRequestBean();
                                    payInfoRequestBean.setSubject(storeInfo.getStore_name());
                                    payInfoRequestBean.setTotalFee(totalFee);
                                    // Store type 1 tells PaySuccessActivity to render the
                                    // goods-order layout.
                                    payInfoRequestBean.setStoreType(1);
                                    payInfoRequestBean.setBody(goodInfo);
                                    payInfoRequestBean.setOrder_no(confirmOrderResult.getData().getOrder().getOrderNo());
                                    // The address goes on only for delivery (buy_type 2):
                                    // PaySuccessActivity treats any non-null address as delivery.
                                    payInfoRequestBean.setAddressInfo(buy_type == 2 ? addressInfo : null);
                                    intent.putExtra("order_info", payInfoRequestBean);
                                    startActivity(intent);
                                    // Closing this screen means going back from payment does not
                                    // return to the confirmation.
                                    finish();
                                } else {
                                    Toast.makeText(OrderStepOneActivity.this, "支付失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(OrderStepOneActivity.this, "支付失败请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_edit_address:
            case R.id.llt_add_address:
                // Opens the address picker under request code 1001, which onActivityResult
                // matches.
                Intent intent = new Intent(OrderStepOneActivity.this, AddressListActivity.class);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with result code 201 is accepted, and the picker must then return an
        // "ADDRESS_INFO" extra; other results keep the current address.
        if (requestCode == 1001 && resultCode == 201) {
            addressInfo = (AddressListData.DataBean) data.getSerializableExtra("ADDRESS_INFO");
            LogUtils.i(addressInfo);
            reflushAddress();
        }
    }

    /**
     * Fills name, phone and address, prefixing the site unless the address text already contains
     * it, e.g. site "Park" with address "Road 5" shows "ParkRoad 5" but address "Park Road 5"
     * shows as is. It then shows either the add-address prompt or the address box, while
     * chooseStyle separately controls the outer section.
     */
    private void reflushAddress() {
        if (addressInfo != null) {
            tvName.setText("" + addressInfo.getName());
            tvPhone.setText("" + addressInfo.getPhone());
            if (TextUtils.isEmpty(addressInfo.getAddress()) || !addressInfo.getAddress().contains(addressInfo.getSite())) {
                tvAddress.setText("收货地址：" + addressInfo.getSite() + addressInfo.getAddress());
            } else {
                tvAddress.setText("收货地址：" + addressInfo.getAddress());
            }
        }
        if (addressInfo != null) {
            lltAddAddress.setVisibility(View.GONE);
            lltAddressBox.setVisibility(View.VISIBLE);
        } else {
            lltAddAddress.setVisibility(View.VISIBLE);
            lltAddressBox.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the two option icons mutually exclusive and shows the address section only for
     * delivery; callers set buy_type themselves.
     */
    private void chooseStyle(boolean storeUse) {
        ivBelowLine.setSelected(!storeUse);
        ivStoreUse.setSelected(storeUse);
        lltAddress.setVisibility(storeUse ? View.GONE : View.VISIBLE);
    }

}
