package jalnolix.com.nahaor.ui.main.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

/**
 * @ClassName EnterShopPayActivity
 * @Descrption 到店买单. The user types the bill amount for the store in extra "store_id" (int). The
 * store's in-store discount ("discounts", a percentage, sent by the detail page once the store has
 * loaded) is taken off, and EnterPayTypeChooseActivity opens with "store_id", "pay_money" (the
 * amount to pay) and "all_money" (the bill before the discount).
 */
public class EnterShopPayActivity extends AppCompatActivity implements View.OnClickListener {

    private int storeId;
    /**
     * Percentage taken off the bill, 0 when the detail page had not loaded the store yet or sent
     * no usable number.
     */
    private double discounts;
    private EditText etMoney;
    private TextView tvPayMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_shop_pay);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        storeId = getIntent().getIntExtra("store_id", 0);
        discounts = parseDiscounts(getIntent().getStringExtra("discounts"));

        ((TextView) findViewById(R.id.tv_title)).setText("买单");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        TextView tvDiscounts = (TextView) findViewById(R.id.tv_discounts);
        tvDiscounts.setText(discounts > 0 ? "到店买单优惠" + getIntent().getStringExtra("discounts") + "%" : "暂无优惠");
        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        etMoney = (EditText) findViewById(R.id.et_money);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                reflushPayMoney();
            }
        });
        reflushPayMoney();
    }

    private static double parseDiscounts(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            double d = Double.parseDouble(value.trim());
            // A value outside 0-100 is not a percentage and is ignored.
            return d > 0 && d < 100 ? d : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The typed bill, or -1 when the box is empty or not a number.
     */
    private double getAllMoney() {
        String text = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Bill minus the discount, rounded half up to cents: 100 at 10% gives 90.00.
     */
    private double getPayMoney(double allMoney) {
        return BigDecimal.valueOf(allMoney)
                .multiply(BigDecimal.valueOf(100 - discounts))
                .divide(BigDecimal.valueOf(100))
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    private void reflushPayMoney() {
        double allMoney = getAllMoney();
        tvPayMoney.setText("实付金额：" + (allMoney > 0 ? getPayMoney(allMoney) : 0.0) + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_submit:
                double allMoney = getAllMoney();
                if (allMoney <= 0) {
                    Toast.makeText(this, "请输入消费金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, EnterPayTypeChooseActivity.class);
                intent.putExtra("store_id", storeId);
                intent.putExtra("pay_money", getPayMoney(allMoney));
                intent.putExtra("all_money", allMoney);
                startActivity(intent);
                // The pay screen closes itself on success, so this one goes too and the user
                // lands back on the store page.
                finish();
                break;
        }
    }
}
