/*
 * Screen for editing which buy types a store accepts. The store id and the current buy type come
 * from the launching intent, and ButterKnife wires the views and clicks. Two image views act as
 * toggles: their selected flag is the only record of the user's choice. Submitting needs at least
 * one toggle on and a yes in the confirm dialog; changeBuyType then turns the toggles into a code
 * string, sends it through OpenStoreManager.editStoreInfo, and closes the screen only when the
 * reply code is 1.
 */
package jalnolix.com.nahaor.ui.store.order.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.OpenStoreManager;
import jalnolix.com.nahaor.ui.store.datas.EditStoreInfoResult;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 编辑购买方式
 */
public class EditBuyTypeActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_online)
    ImageView ivOnline;
    @BindView(R.id.llt_onine)
    LinearLayout lltOnine;
    @BindView(R.id.iv_off_line)
    ImageView ivOffLine;
    @BindView(R.id.llt_off_line)
    LinearLayout lltOffLine;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Read from the "store_id" extra, and 0 if the extra is missing; it is sent unchanged on
     * submit.
     */
    private int storeId;
    private OpenStoreManager openStoreManager = new OpenStoreManager();
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * Built on the first valid submit and then reused, so both buttons keep the listeners set the
     * first time.
     */
    private AlertDialog dialogSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_buy_type);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        storeId = getIntent().getIntExtra("store_id", 0);
        String buyType = getIntent().getStringExtra("buy_type");
        // Must come after setContentView, because the binding looks the views up in the window,
        // and before tvTitle or the toggles are used.
        ButterKnife.bind(this);
        tvTitle.setText("购买方式");
        // "1" marks online and "2" marks offline, so "1,2" selects both. A null or empty value
        // leaves both off.
        if (!TextUtils.isEmpty(buyType)) {
            ivOnline.setSelected(buyType.contains("1"));
            ivOffLine.setSelected(buyType.contains("2"));
        }
    }

    @OnClick({R.id.btn_back, R.id.llt_onine, R.id.llt_off_line, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_off_line:
                // Flips the offline toggle; changeBuyType later reads this flag back.
                ivOffLine.setSelected(!ivOffLine.isSelected());
                break;
            case R.id.llt_onine:
                ivOnline.setSelected(!ivOnline.isSelected());
                break;
            case R.id.tv_submit:
                // Blocks a submit with both toggles off, so changeBuyType never sends an empty
                // code from this path.
                if (!ivOffLine.isSelected() && !ivOnline.isSelected()) {
                    Toast.makeText(this, "请选择一种购买方式", Toast.LENGTH_SHORT).show();
                } else {
                    if (dialogSure == null) {
                        // The positive button starts the request. The negative button dismisses
                        // the dialog explicitly, although AlertDialog buttons already dismiss it
                        // on click.
                        dialogSure = new AlertDialog.Builder(this).setMessage("确定提交？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                changeBuyType();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialogSure.dismiss();
                            }
                        }).show();
                    } else {
                        dialogSure.show();
                    }
                }
                break;
        }
    }

    private void changeBuyType() {
        String buyType = "";
        // Both on gives "1,2", offline only gives "2", online only gives "1", which is the same
        // coding that onCreate reads.
        if (ivOffLine.isSelected() && ivOnline.isSelected()) {
            buyType = "1,2";
        } else if (ivOffLine.isSelected()) {
            buyType = "2";
        } else if (ivOnline.isSelected()) {
            buyType = "1";
        }
        // The loading dialog stays up until the callback below hides it.
        loadingDialog.showLoading(true);
        // Only the buy type is passed; every other editable field goes in as null, with the store
        // id from the intent.
        openStoreManager.editStoreInfo(storeId, null, null, null, null, null, buyType, null, null, new OpenStoreManager.OnEditStoreInfoCallBack() {
            @Override
            public void onCallBack(EditStoreInfoResult editStoreInfoResult) {
                loadingDialog.showLoading(false);
                // A null result hides the loading dialog and does nothing else, so the screen
                // stays open with no message.
                if (editStoreInfoResult != null) {
                    Toast.makeText(EditBuyTypeActivity.this, "" + editStoreInfoResult.getMsg(), Toast.LENGTH_SHORT).show();
                    // Only code 1 closes the screen; any other code shows the server message and
                    // lets the user try again.
                    if (editStoreInfoResult.getCode() == 1) {
                        finish();
                    }
                }
            }
        });
    }
}
