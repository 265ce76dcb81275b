/*
 * Renames the store. onCreate reads store_id, which is 0 when absent, finds the name field and
 * wires the back and submit buttons. Submit trims the name and stops with a toast when it is
 * empty. Otherwise it shows the loading dialog and calls editStoreInfo. The callback hides the
 * dialog, toasts the server message and finishes only on code 1.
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
import jalnolix.com.nahaor.ui.store.datas.EditStoreInfoResult;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

//修改店铺名称
public class EditStoreNameActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etContent;
    private OpenStoreManager openStoreManager = new OpenStoreManager();
    private int storeId;
    /**
     * Built with this activity before onCreate runs; it covers the single request from submit
     * until the callback.
     */
    private LoadingDialog loadingDialog=new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_store_name);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        storeId = getIntent().getIntExtra("store_id", 0);
        etContent = (EditText) findViewById(R.id.et_content);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("店铺名称");

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_submit:
                // Whitespace-only names trim to empty and are rejected before any request is made.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(EditStoreNameActivity.this, "请填入店铺名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingDialog.showLoading(true);
                // The name goes in the second slot with every other field null, so only the name
                // is sent.
                openStoreManager.editStoreInfo(storeId, content, null, null, null, null, null, null, null, new OpenStoreManager.OnEditStoreInfoCallBack() {
                    @Override
                    public void onCallBack(EditStoreInfoResult result) {
                        loadingDialog.showLoading(false);
                        if(result!=null){
                            Toast.makeText(EditStoreNameActivity.this, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
                            // Any other code keeps the screen open with the typed name, so it can
                            // be corrected and resubmitted.
                            if(result.getCode()==1){
                                EditStoreNameActivity.this.finish();
                            }
                        }
                    }
                });
                break;
        }
    }
}
