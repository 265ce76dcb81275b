/*
 * Shows one wallet record. onCreate reads the wallet_id extra, initData asks WalletManager for
 * that record, and reflushUI fills the rows once a non-null response arrives. A row is hidden when
 * its value is empty, and the distributor block appears only when the record has a pres object.
 * The first character of icon_type picks the tag colour, and for one value it also turns the store
 * row into an amount row and shows an optional rejection reason.
 */
package jalnolix.com.nahaor.ui.main.mine.wallet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.WalletDetailData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.ColorUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 我的钱包：钱包详情
 */
public class WalletDetailActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.tv_pro)
    TextView tvPro;
    @BindView(R.id.llt_fx)
    LinearLayout lltFx;
    @BindView(R.id.tv_msg)
    TextView tvMsg;


    private WalletManager walletManager = new WalletManager();
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    /**
     * Record id from the intent, or -1 when the extra is absent; it is passed to the request
     * unchanged.
     */
    private int walletId;
    private WalletDetailData walletDetailData;
    private ColorUtils colorUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        walletId = getIntent().getIntExtra("wallet_id", -1);
        tvTitle.setText("我的钱包");
        colorUtils = new ColorUtils();
        initData();
    }

    private void initData() {
        loadingDialog.showLoading(true);
        walletManager.getWalletMineDetailData(walletId, new WalletManager.OnGetWalletDetailDataCallBack() {
            @Override
            public void onCallBack(WalletDetailData data) {
                loadingDialog.showLoading(false);
                // The response is stored even when null. reflushUI runs only for a non-null
                // response, and it checks the data block again itself.
                walletDetailData = data;
                if (data != null) {
                    reflushUI();
                }
            }
        });
    }

    private void reflushUI() {
        if (walletDetailData != null
                && walletDetailData.getData() != null) {
            WalletDetailData.DataBean dataBean = walletDetailData.getData();
            // An empty value hides its row, but the text is still set, so a hidden row holds the
            // label followed by "null" or an empty value.
            if (TextUtils.isEmpty(dataBean.getStore_name())) {
                tvStoreName.setVisibility(View.GONE);
            }
            tvStoreName.setText("商      铺：" + dataBean.getStore_name());
            if (TextUtils.isEmpty(dataBean.getName())) {
                tvUserName.setVisibility(View.GONE);
            }
            tvUserName.setText("会      员：" + dataBean.getName());
            if (TextUtils.isEmpty(dataBean.getPay_money())) {
                tvPayMoney.setVisibility(View.GONE);
            }
            tvPayMoney.setText("消      费：" + dataBean.getPay_money() + "元");
            if (TextUtils.isEmpty(dataBean.getIncome_type())) {
                tvState.setVisibility(View.GONE);
            }
            tvState.setText("状      态：" + dataBean.getIncome_type());
            if (TextUtils.isEmpty(dataBean.getMoney())) {
                tvMoney.setVisibility(View.GONE);
            }
            tvMoney.setText(dataBean.getMoney() + "元");
            // tvTime is hidden here, but its text is set further down, after the distributor
            // block.
            if (TextUtils.isEmpty(dataBean.getCreation_time())) {
                tvTime.setVisibility(View.GONE);
            }
            WalletDetailData.DataBean.PresBean pres = dataBean.getPres();
            if (pres != null) {
                lltFx.setVisibility(View.VISIBLE);
                String url = "";
                // An empty image path, or one that already starts with http, is used as it is; any
                // other path is treated as relative and prefixed with the app host.
                if (TextUtils.isEmpty(pres.getImage()) || pres.getImage().startsWith("http")) {
                    url = pres.getImage();
                } else {
                    url = "http://app.example/" + pres.getImage();
                }
                // Any exception raised while starting the Glide load is printed and ignored, so
                // the remaining rows are still filled.
                try {
                    Glide.with(this).load(url)
                            .placeholder(R.drawable.default_temp)
                            .error(R.drawable.default_temp)
                            .into(ivImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvPro.setText("上级分销商  " + pres.getPname() + "  " + pres.getP_money() + "元");
            } else {
                lltFx.setVisibility(View.GONE);
            }
            tvTime.setText(dataBean.getCreation_time());
            if (!TextUtils.isEmpty(dataBean.getIcon_type())) {
                // Only the first character of icon_type is matched. A first character outside the
                // five listed values leaves the tag's background unchanged, though the tag text is
                // still set.
                String str = dataBean.getIcon_type().substring(0, 1);
                tvTag.setText("" + str);
                if (str.equals("商")) {
                    colorUtils.setBackgroundColor(tvTag, "#FF76C519");
                } else if (str.equals("铺")) {
                    colorUtils.setBackgroundColor(tvTag, "#FFB3C519");
                } else if (str.equals("招")) {
                    colorUtils.setBackgroundColor(tvTag, "#FFC5A319");
                } else if (str.equals("推")) {
                    colorUtils.setBackgroundColor(tvTag, "#FFF7A300");
                } else if (str.equals("提")) {
                    // For this tag the store-name row is reused to show the record amount and is
                    // forced visible, even if it was hidden above because the store name was
                    // empty.
                    tvStoreName.setText("金      额：" + dataBean.getMoney());
                    tvStoreName.setVisibility(View.VISIBLE);
                    colorUtils.setBackgroundColor(tvTag, "#FFF76E00");
                    if (!TextUtils.isEmpty(dataBean.getP_msg())) {
                        tvMsg.setText("驳回理由：" + dataBean.getP_msg());
                        tvMsg.setVisibility(View.VISIBLE);
                    } else {
                        tvMsg.setVisibility(View.GONE);
                    }
                    // This runs after the pres branch, so this tag hides the distributor block
                    // even when pres was present.
                    lltFx.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
