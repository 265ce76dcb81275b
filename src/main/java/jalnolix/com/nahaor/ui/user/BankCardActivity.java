/*
 * Shows and edits the user's bank card details. On creation it loads the saved details through
 * UserInfoManager and fills the four input fields only when the response succeeds. Saving checks
 * each field in turn, sends all four values, and closes the screen on success or shows a failure
 * toast otherwise. A loading dialog is shown during each request and hidden when the callback
 * arrives.
 */
package jalnolix.com.nahaor.ui.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.user.data.BankCardInfoData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

public class BankCardActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_card_name)
    AppCompatEditText etCardName;
    @BindView(R.id.et_card_number)
    AppCompatEditText etCardNumber;
    @BindView(R.id.et_name)
    AppCompatEditText etName;
    @BindView(R.id.et_phone)
    AppCompatEditText etPhone;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Both objects are created with the activity instance, before onCreate runs.
     */
    LoadingDialog loadingDialog = new LoadingDialog(BankCardActivity.this);
    UserInfoManager userInfoManager = new UserInfoManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        tvTitle.setText("银行卡信息");
        initData();
    }

    /**
     * The loading dialog is hidden for every response; the fields are filled only when the
     * response is non-null, its code is 1 and it carries data.
     */
    private void initData() {
        loadingDialog.showLoading(true);
        userInfoManager.getBankCardInfo(new UserInfoManager.OnGetBankCardInfoCallBack() {
            @Override
            public void onCallBack(BankCardInfoData data) {
                loadingDialog.showLoading(false);
                // When the check fails, the fields stay empty and no error is shown, so the user
                // can still enter new details.
                if(data != null  && data.getCode() == 1 && data.getData() != null ){
                    BankCardInfoData.DataBean bankCardInfo = data.getData();
                    etCardName.setText(bankCardInfo.getOpening_bank());
                    etCardNumber.setText(bankCardInfo.getCard_number());
                    etName.setText(bankCardInfo.getUser_name());
                    etPhone.setText(bankCardInfo.getPhone());
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_save:
                // The fields map to the opening bank, card number, card holder and phone.
                String etCardStr = etCardName.getText().toString();
                String etCardNumberStr = etCardNumber.getText().toString();
                String etNameStr = etName.getText().toString();
                String etPhoneStr = etPhone.getText().toString();

                // Only the first empty field is reported, in the order bank, number, holder,
                // phone, and nothing is sent until all four are filled.
                if(TextUtils.isEmpty(etCardStr)){
                    ToastUtil.shortToast(BankCardActivity.this, "请输入开户行");
                    return;
                }
                if(TextUtils.isEmpty(etCardNumberStr)){
                    ToastUtil.shortToast(BankCardActivity.this, "请输入银行卡号");
                    return;
                }
                if(TextUtils.isEmpty(etNameStr)){
                    ToastUtil.shortToast(BankCardActivity.this, "请输入持卡人");
                    return;
                }
                if(TextUtils.isEmpty(etPhoneStr)){
                    ToastUtil.shortToast(BankCardActivity.this, "请输入开户手机号");
                    return;
                }
                loadingDialog.showLoading(true);
                // The arguments go in the order holder, phone, bank, card number, not the order of
                // the fields on screen.
                userInfoManager.bandBankCard(etNameStr, etPhoneStr, etCardStr, etCardNumberStr, new UserInfoManager.OnBaseResultCallBack() {
                    @Override
                    public void onCallBack(BaseResult data) {
                        loadingDialog.showLoading(false);
                        // A null response and a non-1 code both show the same failure toast and
                        // keep the screen open so the input can be retried.
                        if(data != null && data.getCode() == 1 ){
                            ToastUtil.shortToast(BankCardActivity.this, "保存成功");
                            finish();
                        }else{
                            ToastUtil.shortToast(BankCardActivity.this, "保存失败");
                        }
                    }
                });
                break;
        }
    }
}
