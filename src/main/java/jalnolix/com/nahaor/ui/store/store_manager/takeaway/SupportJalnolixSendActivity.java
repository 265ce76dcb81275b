/*
 * Keeps the on/off choice in isOpen. The two option rows change it, and reflushUI copies it into
 * the check icons and label colours. Nothing is sent until submit, which checks the fee against
 * the choice, sends store id, flag and fee as strings to editDistribution, and closes only on code
 * 1. Other codes show the server's message; a null reply shows a generic failure toast.
 */
package jalnolix.com.nahaor.ui.store.store_manager.takeaway;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 平台配送。Turns the platform delivery of the takeaway store in "store_id" on or off and sets its
 * delivery fee. The current state comes from "is_open" (0 = off) and the fee from "price".
 */
public class SupportJalnolixSendActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Missing from the intent it is 0, and it is then sent as "0".
     */
    private int storeId;
    /**
     * 1 = platform delivery on, 0 = off.
     */
    private int isOpen;
    private ImageView ivOpen;
    private ImageView ivClose;
    private TextView tvOpen;
    private TextView tvClose;
    private EditText etPrice;
    private TakeAwayFoodsManager takeAwayFoodsManager = new TakeAwayFoodsManager();
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_jalnolix_send);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText("平台配送");
        storeId = getIntent().getIntExtra("store_id", 0);
        // Collapsed to 0 or 1, so an extra of 2 or -1 both mean on.
        isOpen = getIntent().getIntExtra("is_open", 0) == 0 ? 0 : 1;
        String price = getIntent().getStringExtra("price");
        ivOpen = (ImageView) findViewById(R.id.iv_open);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        tvClose = (TextView) findViewById(R.id.tv_close);
        etPrice = (EditText) findViewById(R.id.et_price);
        // An empty price leaves the field blank, which submit accepts only while delivery is off.
        if (!TextUtils.isEmpty(price)) {
            etPrice.setText(price);
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_open).setOnClickListener(this);
        findViewById(R.id.llt_close).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        reflushUI();
    }

    /**
     * Exactly one icon is visible and one label has the theme colour at any time, both following
     * isOpen.
     */
    private void reflushUI() {
        ivOpen.setVisibility(isOpen == 1 ? View.VISIBLE : View.GONE);
        ivClose.setVisibility(isOpen == 1 ? View.GONE : View.VISIBLE);
        tvOpen.setTextColor(getResources().getColor(isOpen == 1 ? R.color.theme_color : R.color.gray_222222));
        tvClose.setTextColor(getResources().getColor(isOpen == 1 ? R.color.gray_222222 : R.color.theme_color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_open:
                // Choosing a row only changes local state; the server sees it only on submit.
                isOpen = 1;
                reflushUI();
                break;
            case R.id.llt_close:
                isOpen = 0;
                reflushUI();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String price = etPrice.getText().toString().trim();
        // The fee only matters while delivery is on; switched off, an empty fee goes out as 0.
        if (TextUtils.isEmpty(price)) {
            if (isOpen == 1) {
                ToastUtil.shortToast(this, "请输入配送费");
                return;
            }
            price = "0";
        }
        loadingDialog.showLoading(true);
        // The fee is sent as typed, e.g. "5.5", and isOpen goes out as "1" or "0".
        takeAwayFoodsManager.editDistribution(storeId + "", isOpen + "", price, new TakeAwayFoodsManager.OnAddFoodsCategoriesCallBack() {
            @Override
            public void onCallBack(BaseResult baseResult) {
                loadingDialog.showLoading(false);
                if (baseResult != null) {
                    // Only code 1 closes the page; the user stays on the form for every other
                    // outcome and can submit again.
                    if (baseResult.getCode() == 1) {
                        ToastUtil.shortToast(SupportJalnolixSendActivity.this, "设置成功");
                        finish();
                    } else {
                        // For codes other than 1 the server's own message is shown as it came.
                        ToastUtil.shortToast(SupportJalnolixSendActivity.this, baseResult.getMsg() + "");
                    }
                } else {
                    ToastUtil.shortToast(SupportJalnolixSendActivity.this, "设置失败，请稍后重试");
                }
            }
        });
    }
}
