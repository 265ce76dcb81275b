/*
 * Collects the guest's name and phone for a room booking and submits the order. onCreate takes the
 * dates, nights, room count and room bean from the Intent and shows the total price. On submit,
 * both fields must be non-empty; a JSON body is then built and sent through
 * DetailManager.orderNowHotel. A result with code 1 and non-null data opens PayTypeChooseActivity
 * with a PayInfoRequestBean and closes this screen; any other non-null result shows the server's
 * message.
 */
package jalnolix.com.nahaor.ui.main.details.Hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.HouseTypeInfoData;
import jalnolix.com.nahaor.ui.main.data.NowOrderResult;
import jalnolix.com.nahaor.ui.main.data.PayInfoRequestBean;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.PayTypeChooseActivity;
import jalnolix.com.nahaor.ui.main.details.DetailManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.LogUtils;

import org.json.JSONObject;

public class HotelStartOrderActivity extends AppCompatActivity implements View.OnClickListener{
    private String startOrderTime;
    private String endOrderTime;
    private long numDays;
    private int count;
    private TextView tvTitle,tvNumPrice;
    private HouseTypeInfoData.DataBean.ListBean houseInfo;
    private EditText etName,etPhone;
    private View tvStartOrder;
    private DetailManager detailManager = new DetailManager();
    /**
     * Built when the activity is constructed, using the activity itself as its argument.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(HotelStartOrderActivity.this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_start_order);
        BarUtils.setColorNoTranslucent(this,getResources().getColor(R.color.white));
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setText("房间预订");
        findViewById(R.id.btn_back).setOnClickListener(this);
        Intent intent = getIntent();
        startOrderTime = intent.getStringExtra("start_order_time");
        endOrderTime = intent.getStringExtra("end_order_time");
        numDays = intent.getLongExtra("NumDays",0);
        count = intent.getIntExtra("count",0);
        // Cast from the Serializable extra put by the detail screen; it is null if no bean was
        // sent.
        houseInfo = (HouseTypeInfoData.DataBean.ListBean)intent.getSerializableExtra("HOTEL_HOUSE_INFO");
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        tvNumPrice = findViewById(R.id.tv_num_price);
        tvStartOrder = findViewById(R.id.tv_start_order);
        tvStartOrder.setOnClickListener(this);
        try {
            // Same total as the detail screen: rooms × nights × nightly price. A parse or null
            // failure is swallowed and the text is left as laid out.
            tvNumPrice.setText("￥"+count * numDays * Double.parseDouble(houseInfo.getHouse_type_money()));
        }catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_start_order:
                String hourname = etName.getText().toString();
                String hourphone = etPhone.getText().toString();
                // Name is checked before phone; each failed check shows a toast and returns before
                // the loading dialog is shown.
                if (TextUtils.isEmpty(hourname)){
                    Toast.makeText(HotelStartOrderActivity.this,"请输入入住人名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(hourphone)){
                    Toast.makeText(HotelStartOrderActivity.this,"请输入入住人联系方式",Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingDialog.showLoading(true);
                // Any exception while building the body, such as an unparseable price, is
                // swallowed, so no request is sent.
                try {
                    // Without a room bean, no request is built.
                    if (houseInfo != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("store_id", houseInfo.getStore_id());
                        jsonObject.put("house_type", houseInfo.getId());
                        // The start and end values are day strings from the caller; a fixed noon
                        // time is appended to each to form full timestamps.
                        jsonObject.put("start_time", startOrderTime + " 12:00:00");
                        jsonObject.put("end_time", endOrderTime + " 12:00:00");
                        // days is sent as a string, while count is sent as a number.
                        jsonObject.put("days", numDays + "");
                        jsonObject.put("name", hourname);
                        jsonObject.put("phone", hourphone);
                        // The logged-in account's name and phone go alongside the guest name and
                        // phone typed into the form.
                        jsonObject.put("user_name", UserInfoUtils.getUserName());
                        jsonObject.put("user_phone", UserInfoUtils.getUserPhone());
                        jsonObject.put("count", count);
                        // Computed exactly as the displayed total and sent as a string, e.g.
                        // "1188.0".
                        jsonObject.put("pay_money", "" + count * numDays * Double.parseDouble(houseInfo.getHouse_type_money()));
                        LogUtils.i(jsonObject.toString());
                        loadingDialog.showLoading(true);
                        detailManager.orderNowHotel(jsonObject.toString(), new DetailManager.OnNowOrderCallBack() {
                            @Override
                            public void onCallBack(NowOrderResult nowOrderResult) {
                                // Hidden whatever the outcome; a null result then does nothing
                                // more.
                                loadingDialog.showLoading(false);
                                if (nowOrderResult != null) {
                                    // Success requires both code 1 and a data payload, because the
                                    // order number is read from that payload.
                                    if (nowOrderResult.getCode() == 1 && nowOrderResult.getData() != null) {
                                        Intent intent = new Intent(HotelStartOrderActivity.this, PayTypeChooseActivity.class);
                                        PayInfoRequestBean payInfoRequestBean = new PayInfoRequestBean();
                                        payInfoRequestBean.setSubject(houseInfo.getName());
                                        // The payment total is recomputed with the same formula,
                                        // so it matches pay_money sent in the order.
                                        payInfoRequestBean.setTotalFee(count * numDays * Double.parseDouble(houseInfo.getHouse_type_money()));
                                        payInfoRequestBean.setBody(houseInfo.getName());
                                        payInfoRequestBean.setOrder_no(nowOrderResult.getData().getOrder().getOrderNo());
                                        payInfoRequestBean.setAddressInfo(null);
                                        payInfoRequestBean.setStoreType(2);
                                        payInfoRequestBean.setHouseName(hourname);
                                        payInfoRequestBean.setHousePhone(hourphone);
                                        intent.putExtra("order_info", payInfoRequestBean);
                                        startActivity(intent);
                                        // finish() removes the form from the back stack, so going
                                        // back from payment does not return here.
                                        finish();
                                    } else {
                                        Toast.makeText(HotelStartOrderActivity.this, "" + nowOrderResult.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                }catch (Exception e){

                }
                // Leaves the switch; button ids other than back and submit fall through untouched.
                break;
        }
    }
}
