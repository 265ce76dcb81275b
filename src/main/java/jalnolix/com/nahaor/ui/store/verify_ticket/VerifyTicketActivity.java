/*
 * Lets a store operator type a ticket code, verify it against the store's id, and see a list
 * fetched through OpenStoreManager. A successful check shows VerifyCallbackDialog, which closes on
 * tap or by itself two seconds later, and the list is then fetched again. A failed check shows the
 * returned message in a toast. The loading dialog is shown before each verify request and hidden
 * when its callback arrives.
 */
package jalnolix.com.nahaor.ui.store.verify_ticket;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.OpenStoreManager;
import jalnolix.com.nahaor.ui.store.datas.UserTicketListData;
import jalnolix.com.nahaor.ui.store.datas.VerifyTickeyCodeResult;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.ListViewInScrollView;

public class VerifyTicketActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_ticket_id)
    AppCompatEditText etTicketId;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.lv)
    ListViewInScrollView lv;

    private UseTicketListAdapter useTicketListAdapter;
    LoadingDialog loadingDialog = new LoadingDialog(this);
    private OpenStoreManager openStoreManager = new OpenStoreManager();
    /**
     * Read from the "store_id" extra; -1 when the extra is absent, and that value is still sent as
     * "-1" with verify requests.
     */
    private int storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_ticket);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));

        storeId = getIntent().getIntExtra("store_id", -1);
        ButterKnife.bind(this);
        tvTitle.setText("使用券验证");
        initData();
        useTicketListAdapter = new UseTicketListAdapter(this);
        lv.setAdapter(useTicketListAdapter);
    }

    /**
     * Fetches the list asynchronously and hands the result to the adapter; it runs on creation and
     * again after each successful verification, so the list reflects the latest state.
     */
    private void initData() {
        openStoreManager.getUseTicketVerifyList(new OpenStoreManager.OnUserVerifyTicketListCallBack() {
            @Override
            public void onCallBack(List<UserTicketListData.DataBean> data) {
                useTicketListAdapter.setData(data);
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_verify:
                // An empty code stops here with a toast and sends no request, so the loading
                // dialog is never shown for it.
                String ticketCode = etTicketId.getText().toString();
                if (TextUtils.isEmpty(ticketCode)) {
                    Toast.makeText(VerifyTicketActivity.this, "请输入使用券编号", Toast.LENGTH_LONG).show();
                    return;
                }
                loadingDialog.showLoading(true);
                // The store id is turned into a string by concatenation, for example 12 becomes
                // "12".
                openStoreManager.verifyTicketCode("" + storeId, ticketCode, new OpenStoreManager.OnVerifyTicketCallBack() {
                    @Override
                    public void onCallBack(VerifyTickeyCodeResult data) {
                        // The loading dialog is hidden first so it closes for every response,
                        // including a null one, which otherwise does nothing.
                        loadingDialog.showLoading(false);
                        if(data != null){
                            // A code of 1 is the only value treated as success; any other code
                            // falls through to the message toast.
                            if(data.getCode() == 1){
                                final VerifyCallbackDialog verifyCallbackDialog = new VerifyCallbackDialog(VerifyTicketActivity.this);
                                verifyCallbackDialog.show(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        verifyCallbackDialog.dismiss();
                                    }
                                });
                                // Auto-closes the success dialog 2000 ms later; if the user has
                                // already tapped it, this second dismiss finds the dialog already
                                // closed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        verifyCallbackDialog.dismiss();
                                    }
                                }, 2000);
                                initData();
                            }else{
                                // Concatenating with "" means a null message is shown as the text
                                // "null" rather than throwing.
                                Toast.makeText(VerifyTicketActivity.this, ""+data.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
        }
    }
}
