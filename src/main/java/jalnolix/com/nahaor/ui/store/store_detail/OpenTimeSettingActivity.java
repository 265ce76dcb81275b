/*
 * Lets the user view and change a store's business status and its daily opening and closing times.
 * The intent extras seed the status, an "open-close" time string and the store id. The status row
 * opens BusinessStateActivity for a result. The two time rows share one TimePicker, and the
 * isOpenTime flag decides which label receives the picked time. After a status change or a time
 * pick, edtiBusinessStateAndTime reads both time labels, strips their colons and sends them with
 * the status and store id through OpenStoreManager, with the loading dialog shown while the
 * request runs.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.store.OpenStoreManager;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.DateUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.topbar.ITopBar;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * 营业时间的功能
 */
public class OpenTimeSettingActivity extends AppCompatActivity implements TimePicker.OnTimeSelectListener {

    /**
     * ButterKnife.bind in onCreate fills these annotated fields, so they are null until that call.
     */
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.llt_business_state)
    LinearLayout lltBusinessState;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.llt_open_time)
    LinearLayout lltOpenTime;
    @BindView(R.id.tv_stop_time)
    TextView tvStopTime;
    @BindView(R.id.llt_stop_time)
    LinearLayout lltStopTime;
    private OpenStoreManager openStoreManager = new OpenStoreManager();
    /**
     * The dialog is shown at the start of each save and hidden by the save callback, or by the
     * catch block if the call throws.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private int businessStatus;//1:营业中  0：停业中
    /**
     * One picker serves both time rows, and isOpenTime is set just before show() so onTimeSelect
     * knows which label to fill.
     */
    private TimePicker mTimePicker;
    private boolean isOpenTime = false;//设置是开店还是关店时间 true:开店时间 false:另一种
    /**
     * Read only in onCreate, where it is split to fill the two time labels.
     */
    private String businessTime;//营业时间
    /**
     * Defaults to 1 when the intent has no "store_id" extra.
     */
    private int storeId;
    @BindView(R.id.tv_business_state)
    TextView tvBusinessState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_time_setting);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Must run before tvTitle and the other bound views are used below, or they would still be
        // null.
        ButterKnife.bind(this);
        tvTitle.setText("营业时间");
        businessStatus = getIntent().getIntExtra("business_status", 0);
        businessTime = getIntent().getStringExtra("business_time");
        storeId = getIntent().getIntExtra("store_id", 1);
        // For example, "09:00-21:00" splits into "09:00" for the open label and "21:00" for the
        // stop label.
        if (!TextUtils.isEmpty(businessTime) && businessTime.contains("-")) {
            String[] strings = businessTime.split("-");
            // Only a split into exactly two parts fills the labels, so "09:00-21:00-x" leaves both
            // labels with their layout text.
            if (strings != null && strings.length == 2) {
                tvOpenTime.setText(strings[0]);
                tvStopTime.setText(strings[1]);
            }
        }
        reflushState();
        initTimePicker();
    }

    private void initTimePicker() {
        // Selections are delivered to this activity's onTimeSelect, and the picker is built once
        // and reused for both rows.
        mTimePicker = new TimePicker.Builder(OpenTimeSettingActivity.this, 24, this)
                .setRangDate(1540915200000L, 1893599940000L)
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView) {
                        // Each picker wheel shows five rows.
                        pickerView.setVisibleItemCount(5);
                    }
                }).setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int hour, int minute, int second) {
                        // The override only delegates, so the wheel text is the same as the
                        // default formatter's.
                        return super.format(picker, hour, minute, second);
                    }
                }).create();
        // The top bar is styled after create(), because the bar exists only once the picker is
        // built.
        ITopBar topBar = mTimePicker.getTopBar();
        topBar.getTopBarView().setBackgroundColor(getResources().getColor(R.color.gray_f3f3f3));
        topBar.getTitleView().setText("营业时间");
        topBar.getTitleView().setTextColor(getResources().getColor(R.color.gray_222222));
        ((TextView) topBar.getBtnCancel()).setTextColor(getResources().getColor(R.color.gray_222222));
        ((TextView) topBar.getBtnConfirm()).setTextColor(getResources().getColor(R.color.gray_222222));
    }

    private void reflushState() {
        // Only status 1 shows the in-business text, and any other value, such as 0, shows the
        // stopped text.
        if (businessStatus == 1) {
            tvBusinessState.setText("营业中");
        } else {
            tvBusinessState.setText("停业中");
        }
    }

    @OnClick({R.id.btn_back, R.id.llt_business_state, R.id.llt_open_time, R.id.llt_stop_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_business_state:
                // The current status is passed so the next screen can start from it, and the reply
                // is handled in onActivityResult under request code 1001.
                Intent intent = new Intent(this, BusinessStateActivity.class);
                intent.putExtra("business_status", businessStatus);
                startActivityForResult(intent, 1001);
                break;
            case R.id.llt_open_time:
                // The flag must be set before show(), since onTimeSelect reads it when the user
                // confirms.
                isOpenTime = true;
                mTimePicker.show();
                break;
            case R.id.llt_stop_time:
                isOpenTime = false;
                mTimePicker.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen reacts only to request 1001 returning result code 200, so a cancelled result
        // (code 0) leaves the status unchanged.
        if (requestCode == 1001 && resultCode == 200) {
            businessStatus = data.getIntExtra("business_status", 0);
            reflushState();
            // The new status is saved at once, together with whatever times the labels currently
            // show.
            edtiBusinessStateAndTime();
        }
    }

    @Override
    public void onTimeSelect(TimePicker time, Date content) {
        // Only hour and minute are kept, so a picked time of 08:30 becomes "08:30".
        String time1 = DateUtils.MSToDate(content.getTime(), "HH:mm");
        if (isOpenTime) {
            tvOpenTime.setText(time1);
        } else {
            tvStopTime.setText(time1);
        }
        // Every pick saves both times at once, including the one that was not changed.
        edtiBusinessStateAndTime();
    }

    private void edtiBusinessStateAndTime() {
        loadingDialog.showLoading(true);
        String stop_time = tvStopTime.getText().toString();
        String open_time = tvOpenTime.getText().toString();
        try {
            // Stripping the colons turns "21:00" into "2100" and "09:00" into "0900"; text without
            // a colon is sent unchanged.
            stop_time = stop_time.replace(":", "");
            open_time = open_time.replace(":", "");
            openStoreManager.editStoreBuinessState(storeId, businessStatus + "", open_time, stop_time, new OpenStoreManager.OnBaseResultCallBack() {
                @Override
                public void onCallBack(BaseResult baseResult) {
                    loadingDialog.showLoading(false);
                    // Only a non-null result with code 1 shows the success toast; any other result
                    // just hides the dialog.
                    if (baseResult != null && baseResult.getCode() == 1) {
                        ToastUtil.shortToast(OpenTimeSettingActivity.this, "处理成功");
                    }
                }
            });
        } catch (Exception e) {
            // If the call throws before it is sent, the callback never runs, so the dialog is
            // hidden here.
            loadingDialog.showLoading(false);
        }
    }
}
