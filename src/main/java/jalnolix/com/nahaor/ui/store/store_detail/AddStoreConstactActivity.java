/*
 * Adds, edits or deletes one phone contact of a store. onCreate reads the store id and an optional
 * serialized contact item from the Intent. A non-null item puts the screen in edit mode: it fills
 * both fields and shows the delete button. The add button validates name and phone, then sends an
 * edit request when an item was passed or an add request otherwise, both through OpenStoreManager.
 * The delete button sends a delete request for the item. Each callback hides the loading dialog,
 * toasts the server message and closes the screen only when the result code is 1.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.OpenStoreManager;
import jalnolix.com.nahaor.ui.store.datas.AddStoreConstactResult;
import jalnolix.com.nahaor.ui.store.datas.DelStoreConstactResult;
import jalnolix.com.nahaor.ui.store.datas.EditStoreInfoResult;
import jalnolix.com.nahaor.ui.store.datas.StorePhonesData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.ParamCheck;

//联系电话
public class AddStoreConstactActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created with this activity as its context before onCreate runs. It is shown while a request
     * is in flight and hidden in every callback.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private EditText etName;
    private EditText etPhone;
    /**
     * Defaults to 0 when the launching Intent carries no store_id; only the add request uses it.
     */
    private int storeId;
    /**
     * Null means a new contact is being added. Non-null means edit mode: its id and is_default
     * value are sent back unchanged on edit, and its id is used for delete.
     */
    private StorePhonesData.DataBean.ListBean constactItem;
    private View tvDelete;
    private OpenStoreManager openStoreManager = new OpenStoreManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_constact);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        storeId = getIntent().getIntExtra("store_id", 0);
        constactItem = (StorePhonesData.DataBean.ListBean) getIntent().getSerializableExtra("constact_item");
        initView();
    }

    private void initView() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("联系方式");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);

        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);

        if (constactItem != null) {
            // Concatenating with an empty string turns whatever getName and getPhone return into
            // text for the fields.
            etName.setText("" + constactItem.getName());
            etPhone.setText("" + constactItem.getPhone());

            // The delete button becomes visible only in edit mode, because there is an existing
            // contact to remove.
            tvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_add:
                // Ignores taps while an add or edit request is still waiting for its callback, so
                // one tap sends at most one request.
                if(isRunning){
                    return;
                }
                String name = etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    mToast("姓名不能为空!");
                    return;
                }
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    mToast("手机号不能为空!");
                    return;
                }
                // Both fields must be non-empty before the phone format check runs; each failed
                // check shows a toast and sends nothing.
                if (!ParamCheck.isPhone(phone)) {
                    Toast.makeText(this, R.string.user_inputhint_invalid_phone, Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingDialog.showLoading(true);
                // Set only after validation passes and cleared in either callback, so rejected
                // input never locks the button.
                isRunning=true;
                if (constactItem != null) {
                    openStoreManager.editStorePhone(constactItem.getId(), ""+constactItem.getIs_default(), name, phone, new OpenStoreManager.OnEditStoreInfoCallBack() {
                        @Override
                        public void onCallBack(EditStoreInfoResult result) {
                            loadingDialog.showLoading(false);
                            isRunning=false;
                            if(result!=null){
                                mToast(result.getMsg());
                                // A non-null result with any code other than 1 leaves the screen
                                // open with the fields intact for a retry. A null result only
                                // hides the dialog.
                                if(result.getCode()==1){
                                    finish();
                                }
                            }
                        }
                    });
                } else {
                    openStoreManager.addStoreConstact("" + storeId, name, phone, new OpenStoreManager.OnAddStoreConstactDataCallBack() {
                        @Override
                        public void onCallBack(AddStoreConstactResult result) {
                            loadingDialog.showLoading(false);
                            isRunning=false;
                            if(result!=null){
                                mToast(result.getMsg());
                                if(result.getCode()==1){
                                    finish();
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.tv_delete:
                if (constactItem != null) {
                    loadingDialog.showLoading(true);
                    openStoreManager.delStoreConstact(constactItem.getId(), new OpenStoreManager.OnDelStoreConstactDataCallBack() {
                        @Override
                        public void onCallBack(DelStoreConstactResult result) {
                            loadingDialog.showLoading(false);
                            if(result!=null){
                                mToast(result.getMsg());
                                if(result.getCode()==1){
                                    finish();
                                }
                            }
                        }
                    });
                }
                break;
        }
    }
    public void mToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Guard flag for the add and edit path, read at the start of the tv_add branch.
     */
    public boolean isRunning=false;
}
