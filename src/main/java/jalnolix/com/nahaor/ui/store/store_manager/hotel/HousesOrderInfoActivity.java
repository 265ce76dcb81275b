/*
 * Shows the booking counts of one house type on a date chosen elsewhere, and lets the user change
 * the editable count for that date. onCreate reads the "house_info" and "select_date" extras. When
 * a house is present, it fetches the counts and fills three text views and the edit field. The
 * confirm button sends the edited text with the same house id and date, and a toast reports the
 * result. Both requests share the loading dialog, which is raised before each call and lowered in
 * its callback.
 */
package jalnolix.com.nahaor.ui.store.store_manager.hotel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.store.datas.HousesListData;
import jalnolix.com.nahaor.ui.store.datas.RoomsOrderDateInfo;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 类名称：HousesOrderInfoActivity
 * 房间预订信息
 */
public class HousesOrderInfoActivity extends AppCompatActivity {
    /**
     * 返回键
     */
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 空布局
     */
    @BindView(R.id.llt_empty)
    LinearLayout lltEmpty;
    /**
     * 房间管理
     */
    private HouseManager houseManager = new HouseManager();
    /**
     * 进度条dialog
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * 房间信息
     */
    private HousesListData.DataBean houseInfo;

    /**
     * 房间数量
     */
    @BindView(R.id.tv_num_room)
    TextView tvNumRoom;
    @BindView(R.id.llt_nums_persons)
    LinearLayout lltNumsPersons;
    @BindView(R.id.tv_num_order)
    TextView tvNumOrder;
    @BindView(R.id.tv_num_order_left)
    TextView tvNumOrderLeft;
    @BindView(R.id.tv_num_order_below)
    EditText tvNumOrderBelow;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * 选择的日期
     */
    private String selectDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houses_order_info);
        ButterKnife.bind(this);
        tvTitle.setText("预订信息");
        houseInfo = (HousesListData.DataBean) getIntent().getSerializableExtra("house_info");
        // getStringExtra returns null when the extra is missing, and that null is then passed as
        // the date to both requests.
        selectDate = getIntent().getStringExtra("select_date");
        //get data
        if(houseInfo!=null){
            loadingDialog.showLoading(true);
            houseManager.getReserveInfo(houseInfo.getId() + "", selectDate, new HouseManager.OnGetRoomsOrderDateDataCallBack() {
                @Override
                public void onCallBack(RoomsOrderDateInfo.DataBean dataBean) {
                    loadingDialog.showLoading(false);
                    if(dataBean!=null){
                        tvNumRoom.setText(dataBean.getCount()+"");
                        tvNumOrder.setText(dataBean.getCount_up()+"");
                        tvNumOrderLeft.setText(dataBean.getCount_residue()+"");
                        // The edit field starts with the server's value, so confirming without
                        // typing sends the same count back.
                        tvNumOrderBelow.setText(dataBean.getCount_below()+"");
                    }
                }
            });
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_sure:
                final String numStr = tvNumOrderBelow.getText().toString();
                // Only emptiness is checked: the text is sent as typed, so "5" goes out as "5",
                // and no request is made for "".
                if(TextUtils.isEmpty(numStr)) {
                    ToastUtil.shortToast(HousesOrderInfoActivity.this, "数量不能为空");
                    return;
                }
                loadingDialog.showLoading(true);
                // The house id is concatenated into a string, and the selectDate read in onCreate
                // is sent with it, so the change applies to the date whose counts are shown.
                houseManager.setReserveCount(houseInfo.getId()+"", selectDate, numStr, new HouseManager.OnBaseResultCallBack() {
                    @Override
                    public void onCallBack(BaseResult baseResult) {
                        loadingDialog.showLoading(false);
                        if(baseResult!=null){
                            // Code 1 is success; any other code shows the server's message, and a
                            // null message prints as "null" through the concatenation.
                            if(baseResult.getCode() == 1){
                                ToastUtil.shortToast(HousesOrderInfoActivity.this, "修改成功");
                            }else{
                                ToastUtil.shortToast(HousesOrderInfoActivity.this, baseResult.getMsg()+"");
                            }
                        }else{
                            // A null result has no server message to show, so it gets a generic
                            // failure toast.
                            ToastUtil.shortToast(HousesOrderInfoActivity.this, "修改失敗");
                        }
                    }
                });
                break;
        }
    }
}
