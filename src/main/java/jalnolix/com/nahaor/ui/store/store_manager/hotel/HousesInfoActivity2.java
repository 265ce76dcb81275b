/*
 * Shows the room counts of one house type for the current day and leads from them to that type's
 * room list. onCreate binds the views and reads the "house_info" extra. Only when that extra is
 * present does it raise the loading dialog, request the counts and make the counts area clickable;
 * without it the screen stays static. The callback hides the dialog and fills three text views,
 * which keep their layout values when no data arrives.
 */
package jalnolix.com.nahaor.ui.store.store_manager.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.HousesListData;
import jalnolix.com.nahaor.ui.store.datas.RoomsOrderDateInfo;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 类名称：HousesInfoActivity2
 * 房间信息
 */
public class HousesInfoActivity2 extends AppCompatActivity {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houses_info2);
        ButterKnife.bind(this);
        tvTitle.setText("房间信息");
        houseInfo = (HousesListData.DataBean) getIntent().getSerializableExtra("house_info");
        //get data
        if(houseInfo!=null){
            loadingDialog.showLoading(true);
            // Tonight's counts; hotelRoomList answers the room list that HousesInfoActivity shows.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            houseManager.getReserveInfo(houseInfo.getId() + "", today, new HouseManager.OnGetRoomsOrderDateDataCallBack() {
                @Override
                public void onCallBack(RoomsOrderDateInfo.DataBean dataBean) {
                    loadingDialog.showLoading(false);
                    if(dataBean!=null){
                        // Concatenating with an empty string makes each count into text, whatever
                        // type the getter returns.
                        tvNumRoom.setText(dataBean.getCount()+"");
                        tvNumOrder.setText(dataBean.getCount_up()+"");
                        tvNumOrderLeft.setText(dataBean.getCount_residue()+"");
                    }
                }
            });
            // The counts open the rooms of the type, where rooms are added, renamed and deleted.
            lltNumsPersons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same house object is passed on as "house_info", and HousesInfoActivity
                    // needs its id to fetch the rooms.
                    startActivity(new Intent(HousesInfoActivity2.this, HousesInfoActivity.class).putExtra("house_info", houseInfo));
                }
            });
        }
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
