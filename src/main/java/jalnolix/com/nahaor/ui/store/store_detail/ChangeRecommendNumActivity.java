/*
 * Edits one numeric store setting chosen by the type extra: 0 for the recommendation reward, 1 for
 * the checkout discount ratio, 2 for the usage period in days. onCreate reads store_id and type,
 * labels the screen for that type, then fetches platform limits asynchronously. The matching limit
 * entry sets both the hint text and the bound in number. Submitting parses the input and checks it
 * against number, as a minimum for types 0 and 1 and a maximum for type 2. It then sends the value
 * in the one editStoreInfo slot that matches the type. Errors appear in tvNotify, which the text
 * watcher clears on every edit.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.OpenStoreManager;
import jalnolix.com.nahaor.ui.store.datas.AstrictData;
import jalnolix.com.nahaor.ui.store.datas.EditStoreInfoResult;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

//修改推荐奖励
public class ChangeRecommendNumActivity extends AppCompatActivity implements View.OnClickListener {

    private int type;//0-推荐奖励  1-买单优惠 2-使用期限
    private TextView tvSubmit;
    private OpenStoreManager openStoreManager = new OpenStoreManager();
    private TextView tvMinGift;
    private int storeId;
    private EditText etNum;
    private TextView tvUnit;
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private TextView tvNotify;
    /**
     * Bound used by the submit check. It stays 2 until the limits callback finds the matching
     * entry, so a submit before that, or when no entry matches, is checked against 2.
     */
    private int number = 2;
    private TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_recommend_num);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        storeId = getIntent().getIntExtra("store_id", 0);
        type = getIntent().getIntExtra("type", 0);
        initView();
        initData();
    }

    private void initView() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        tvMinGift = (TextView) findViewById(R.id.tv_min_gift);
        findViewById(R.id.btn_back).setOnClickListener(this);

        etNum = (EditText) findViewById(R.id.et_num);
        tvNotify = (TextView) findViewById(R.id.tv_notify);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        tvSubmit.setOnClickListener(this);
        etNum.addTextChangedListener(new MyTextWatcher());
        tvName = (TextView) findViewById(R.id.tv_name);
        // Type 0 keeps the layout's default name label and unit. Any type other than 0, 1 or 2
        // also leaves the title and button text from the layout.
        if (type == 0) {
            titleView.setText("推荐奖励");
            tvSubmit.setText("确定折扣");
        } else if (type == 1) {
            titleView.setText("买单优惠");
            tvSubmit.setText("确定折扣");
            tvName.setText("优惠比例");
        } else if (type == 2) {
            titleView.setText("使用期限");
            tvSubmit.setText("确定期限");
            tvName.setText("使用期限");
            tvUnit.setText(" 天");
        }
    }

    private void initData() {
        // The callback may arrive after the user starts typing; it only updates number and the
        // hint, never the input.
        openStoreManager.getAstrictData(new OpenStoreManager.OnGetAstrictDataCallBack() {
            @Override
            public void onCallBack(AstrictData result) {
                if(result!=null) {
                    if (result.getData() != null) {
                        List<AstrictData.DataBean> datas = result.getData();
                        // Scans for the first entry whose id matches the type (2 for type 0, 3 for
                        // type 1, 1 for type 2) and stops there; that entry's scope becomes the
                        // bound.
                        for (int i = 0; i < datas.size(); i++) {
                            if (type == 0) {
                                if (datas.get(i).getId() == 2) {
                                    AstrictData.DataBean bean = datas.get(i);
                                    number = bean.getScope();
                                    tvMinGift.setText("当前平台最低推荐奖励为" + bean.getScope() + "%");
                                    break;
                                }
                            } else if (type == 1) {
                                if (datas.get(i).getId() == 3) {
                                    AstrictData.DataBean bean = datas.get(i);
                                    number = bean.getScope();
                                    tvMinGift.setText("当前平台最低折扣比例为" + bean.getScope() + "%");
                                    break;
                                }
                            } else if (type == 2) {
                                if (datas.get(i).getId() == 1) {
                                    AstrictData.DataBean bean = datas.get(i);
                                    number = bean.getScope();
                                    tvMinGift.setText("当前平台最高使用期限为" + bean.getScope() + "天");
                                    break;
                                }
                            }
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
            case R.id.tv_submit:
                String numText = etNum.getText().toString().trim();
                if (TextUtils.isEmpty(numText)) {
                    if (type == 0) {
                        tvNotify.setText("推荐奖励不可为空");
                    } else if (type == 1) {
                        tvNotify.setText("优惠比例不可为空");
                    } else if (type == 2) {
                        tvNotify.setText("使用期限不可为空");
                    }
                    return;
                }
                try {
                    // Non-digit or overflowing input throws here. The catch below shows a message
                    // and no request is sent.
                    int num = Integer.parseInt(numText);
                    // With number 30 and type 2, input 45 fails because 45 > 30. With number 5 and
                    // type 0, input 3 fails because 3 < 5, while 5 passes since the bound itself
                    // is allowed.
                    if (type == 2) {
                        if (num > number) {
                            tvNotify.setText("不可超过平台规定的最高天数");
                            return;
                        }
                    } else {
                        if (num < number) {
                            if (type == 0) {
                                tvNotify.setText("不可超过平台规定的最低比例");
                            } else if (type == 1) {
                                tvNotify.setText("不可超过平台规定的最低折扣");
                            }
                            return;
                        }
                    }
                    loadingDialog.showLoading(true);
                    // Only the field matching the type gets the number; the other two are sent as
                    // empty strings, not null.
                    String incentive = "";
                    String druation = "";
                    String discount = "";
                    if (type == 0) {
                        incentive = "" + num;
                    } else if (type == 1) {
                        discount = "" + num;
                    } else if (type == 2) {
                        druation = "" + num;
                    }

                    // Argument order: druation fills the fourth slot, discount the fifth and
                    // incentive the sixth; the remaining slots are null.
                    openStoreManager.editStoreInfo(storeId, null, null, druation, discount, incentive, null, null, null, new OpenStoreManager.OnEditStoreInfoCallBack() {
                        @Override
                        public void onCallBack(EditStoreInfoResult result) {
                            loadingDialog.showLoading(false);
                            if (result != null) {
                                Toast.makeText(ChangeRecommendNumActivity.this, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
                                // On a code other than 1, the screen stays open with the server
                                // message shown as a toast.
                                if (result.getCode() == 1) {
                                    finish();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Also reached if editStoreInfo throws after the dialog was shown, so the
                    // dialog is hidden on every failure path. Only a NumberFormatException gets
                    // the invalid-number message.
                    loadingDialog.showLoading(false);
                    tvNotify.setText(e instanceof NumberFormatException ? "请输入正确的数值" : "提交失败");
                }
                break;
        }
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing on each change removes a stale error as soon as the user edits the number.
            tvNotify.setText("");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
