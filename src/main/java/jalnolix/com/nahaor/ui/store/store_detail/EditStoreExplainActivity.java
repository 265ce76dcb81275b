/*
 * Edits the store's description text. onCreate reads store_id, which is 0 when absent, finds the
 * content field and wires the back and submit buttons. Submit trims the text and rejects it with a
 * toast when empty. Otherwise it shows the loading dialog and sends the text through
 * editStoreInfo. The callback hides the dialog, toasts the server message and closes the screen
 * only when the code is 1.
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

//编辑店铺说明
public class EditStoreExplainActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etContent;
    private int storeId;
    private OpenStoreManager openStoreManager = new OpenStoreManager();
    private LoadingDialog loadingDialog=new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_store_explain);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        storeId = getIntent().getIntExtra("store_id", 0);
        etContent = (EditText) findViewById(R.id.et_content);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("店铺说明");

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
                // Trimming first means input made only of spaces counts as empty and is rejected
                // before any request.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(EditStoreExplainActivity.this, "请填入相关内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingDialog.showLoading(true);
                // The description goes in the ninth slot and every other field slot is null, so
                // this request carries only the description.
                openStoreManager.editStoreInfo(storeId, null, null, null, null, null, null, null, content, new OpenStoreManager.OnEditStoreInfoCallBack() {
                    @Override
                    public void onCallBack(EditStoreInfoResult result) {
                        loadingDialog.showLoading(false);
                        // A null result only hides the dialog, leaving the text in place for
                        // another try.
                        if (result != null) {
                            Toast.makeText(EditStoreExplainActivity.this, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
                            if (result.getCode() == 1) {
                                EditStoreExplainActivity.this.finish();
                            }
                        }
                    }
                });
                break;
        }
    }
}
