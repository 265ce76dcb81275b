/*
 * Shows a summary after payment from the PayInfoRequestBean passed as "order_info". After
 * ButterKnife binds the views, onCreate fills order number, pay type and amount, then reuses the
 * same few TextViews differently by store type. Type 1 shows delivery when an address is present
 * and in-store use otherwise. Type 2 shows user and house contact details, type 3 delivery with
 * address or an online group-buy, and type 4 an in-store payment. Both buttons only close the
 * screen.
 */
package jalnolix.com.nahaor.ui.main.details.BusinessDetail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.AddressListData;
import jalnolix.com.nahaor.ui.main.data.PayInfoRequestBean;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;

public class PaySuccessActivity extends AppCompatActivity {


    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_but_type)
    TextView tvButType;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_phone)
    TextView tvPersonPhone;


    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Read once in onCreate; null leaves every label as laid out except the hidden address.
     */
    private PayInfoRequestBean payInfoRequestBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Binding must follow setContentView, because the binder searches the window's view tree,
        // and must precede any use of the bound fields, which are null until then.
        ButterKnife.bind(this);
        tvTitle.setText("支付成功");
        payInfoRequestBean = (PayInfoRequestBean) getIntent().getSerializableExtra("order_info");
        // Address starts hidden; only store type 3 with an address shows it.
        tvAddress.setVisibility(View.GONE);
        if (payInfoRequestBean != null) {
            tvOrderId.setText("订单号：" + payInfoRequestBean.getOrder_no());
            tvPayType.setText("支付方式: " + payInfoRequestBean.getPayType());
            tvPayMoney.setText("订单金额: " + payInfoRequestBean.getTotalFee() + "元");
            // Store types other than 1 to 4 keep just the common order number, pay type and amount
            // lines.
            if (payInfoRequestBean.getStoreType() == 1) {
                if (payInfoRequestBean.getAddressInfo() != null) {
                    AddressListData.DataBean addressInfo = payInfoRequestBean.getAddressInfo();
                    tvPersonName.setText("联系人: " + addressInfo.getName());
                    tvPersonPhone.setText("联系电话: " + addressInfo.getPhone());
                    tvButType.setText("购买方式: 线下送达");
                } else {
                    tvPersonName.setVisibility(View.GONE);
                    tvPersonPhone.setVisibility(View.GONE);
                    tvButType.setText("购买方式: 到店使用");
                }
            } else if (payInfoRequestBean.getStoreType() == 2) {
                // Type 2 repurposes the views: the purchase-mode line holds the contact name and
                // is hidden when that name is empty, the name line holds the phone, the phone line
                // holds the house name and the pay-type line holds the house phone, overwriting
                // the pay type set above.
                tvButType.setVisibility(TextUtils.isEmpty(UserInfoUtils.getUserName()) ? View.GONE : View.VISIBLE);
                tvButType.setText("联系人: " + UserInfoUtils.getUserName());
                tvPersonName.setText("联系电话: " + UserInfoUtils.getUserPhone());
                tvPersonPhone.setText("入住人: " + payInfoRequestBean.getHouseName());
                tvPayType.setText("入住人电话: " + payInfoRequestBean.getHousePhone());
            } else if (payInfoRequestBean.getStoreType() == 3) {
                if (payInfoRequestBean.getAddressInfo() != null) {
                    AddressListData.DataBean addressInfo = payInfoRequestBean.getAddressInfo();
                    // Here an empty contact name hides only the name line; the phone line still
                    // shows.
                    tvPersonName.setVisibility(TextUtils.isEmpty(addressInfo.getName()) ? View.GONE : View.VISIBLE);
                    tvPersonName.setText("联系人: " + addressInfo.getName());
                    tvPersonPhone.setText("联系电话: " + addressInfo.getPhone());
                    tvButType.setText("购买方式: 线下送达");
                    tvAddress.setVisibility(View.VISIBLE);
                    tvAddress.setText(addressInfo.getAddress());
                } else {
                    tvPersonName.setVisibility(View.GONE);
                    tvPersonPhone.setVisibility(View.GONE);
                    tvButType.setText("购买方式: 线上团购");
                }
            } else if (payInfoRequestBean.getStoreType() == 4) {
                // Type 4 hides order number and pay type and relabels the amount line, taking
                // contact details from the logged-in user.
                tvPayType.setVisibility(View.GONE);
                tvOrderId.setVisibility(View.GONE);
                tvPayMoney.setText("支付金额: " + payInfoRequestBean.getTotalFee() + "元");
                tvPersonName.setText("联系人: " + UserInfoUtils.getUserName());
                tvPersonPhone.setText("联系电话: " + UserInfoUtils.getUserPhone());
                tvButType.setText("购买方式: 到店支付");
            }
        }
    }

    /**
     * Back and submit both just close the screen.
     */
    @OnClick({R.id.btn_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_submit:
                finish();
                break;
        }
    }
}
