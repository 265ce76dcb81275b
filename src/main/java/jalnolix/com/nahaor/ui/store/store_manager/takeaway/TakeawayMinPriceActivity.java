/*
 * Lets a store manager set the takeaway minimum order price. The screen opens with the price from
 * the launching intent already filled in. The add button sends the entered price for the store
 * through TakeAwayFoodsManager.editMinPrice and shows a loading dialog until the callback returns.
 * A result code of 1 closes the screen, and any other code shows the message that came back.
 */
package jalnolix.com.nahaor.ui.store.store_manager.takeaway;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

public class TakeawayMinPriceActivity extends AppCompatActivity {

    /**
     * Shown while the price request is pending and hidden at the start of the callback, whatever
     * the outcome.
     */
    LoadingDialog loadingDialog = new LoadingDialog(this);
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.llt_name)
    LinearLayout lltName;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Read from the "store_id" extra in onCreate and 0 when that extra is absent. It is sent as a
     * decimal string, so 12 becomes "12".
     */
    private int storeId;


    TakeAwayFoodsManager takeAwayFoodsManager = new TakeAwayFoodsManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeaway_min_price);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and the field uses below depend on it.
        ButterKnife.bind(this);

        tvTitle.setText("起送价格");
        storeId = getIntent().getIntExtra("store_id", 0);
        String price = getIntent().getStringExtra("price");
        // An empty or missing "price" extra leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(price))
            etName.setText(price);
    }

    @OnClick({R.id.btn_back, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_add:
                String price = etName.getText().toString();
                // Only emptiness is checked here. The text is passed on as typed and is not parsed
                // as a number.
                if (TextUtils.isEmpty(price)) {
                    ToastUtil.shortToast(TakeawayMinPriceActivity.this, "请输入起送价格");
                    return;
                }
                loadingDialog.showLoading(true);
                takeAwayFoodsManager.editMinPrice(storeId + "", price, new TakeAwayFoodsManager.OnAddFoodsCategoriesCallBack() {
                    @Override
                    public void onCallBack(BaseResult baseResult) {
                        loadingDialog.showLoading(false);
                        // A null result only hides the loading dialog, with no message, and the
                        // screen stays open.
                        if (baseResult != null) {
                            if (baseResult.getCode() == 1) {
                                ToastUtil.shortToast(TakeawayMinPriceActivity.this, "设置成功");
                                finish();
                            } else {
                                ToastUtil.shortToast(TakeawayMinPriceActivity.this, baseResult.getMsg());
                            }
                        }
                    }
                });
                break;
        }
    }
}
