/*
 * Shows the rooms of one house type, passed as the "house_info" extra, and lets the user edit or
 * delete each room or add a new one. ButterKnife binds the annotated views right after
 * setContentView, and initView raises the loading dialog and installs the row listener. onResume
 * calls initData, so the room list is fetched on first display and again after returning from the
 * edit or add screens. The rooms delivered by the callback are kept in dataBeans, which the row
 * listener indexes, and a successful delete calls initData again so the list is refetched.
 */
package jalnolix.com.nahaor.ui.store.store_manager.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.adapters.RoomsListAdapter;
import jalnolix.com.nahaor.ui.store.datas.AddHouseResult;
import jalnolix.com.nahaor.ui.store.datas.HousesListData;
import jalnolix.com.nahaor.ui.store.datas.RoomsListData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 类名称：HousesInfoActivity
 * 房间列表
 */
public class HousesInfoActivity extends AppCompatActivity {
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
     * 添加房间
     */
    @BindView(R.id.llt_add_room)
    LinearLayout lltAddRoom;
    /**
     * rooms list
     */
    @BindView(R.id.lv_rooms)
    ListView lvRooms;
    /**
     * 布局空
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
     * room list 适配器
     */
    private RoomsListAdapter roomsListAdapter;
    /**
     * 房间信息
     */
    private HousesListData.DataBean houseInfo;
    /**
     * 数据列表
     */
    private List<RoomsListData.DataBean> dataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houses_info);
        BarUtils.setColorNoTranslucent(this,getResources().getColor(R.color.white));
        // Binding has to follow setContentView, because the binding looks the views up in the
        // window's decor view and throws if a required one is absent.
        ButterKnife.bind(this);
        // This is null when the extra is missing; initData then skips the request and the list
        // stays empty.
        houseInfo = (HousesListData.DataBean) getIntent().getSerializableExtra("house_info");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView(){
        tvTitle.setText("房间信息");
        loadingDialog.showLoading(true);
        roomsListAdapter = new RoomsListAdapter(this);
        lvRooms.setAdapter(roomsListAdapter);
        // Unlike the house list screen, this listener receives the action code first and the row
        // position second.
        roomsListAdapter.setNotifyCallback(new RoomsListAdapter.OnItemRightClickListener() {
            @Override
            public void onItemClick(int action, int position) {
                // Guards against clicks before any data has arrived, after a reload that delivered
                // null, or on a position the stored list no longer holds; for example, position 3
                // with only 3 rooms returns here.
                if(dataBeans==null || dataBeans.size()<=position){
                    return;
                }
                RoomsListData.DataBean dataBean = dataBeans.get(position);
                switch (action) {
                    case 1://编辑房间
                        Intent intent = new Intent(HousesInfoActivity.this, EditRoomActivity.class);
                        intent.putExtra("room_info",dataBean);
                        startActivity(intent);
                        break;
                    case 2://删除房间
                        if(dataBeans!=null){
                            loadingDialog.showLoading(true);
                            // The room id is sent as a string, and the delete reuses the add-house
                            // callback type, whose result carries the status code.
                            houseManager.deleteRoomInfo(""+dataBean.getId(), new HouseManager.OnAddHouseCallBack() {
                                @Override
                                public void onCallBack(AddHouseResult result) {
                                    loadingDialog.showLoading(false);
                                    if(result!=null){
                                        // Only code 1 counts as success and reloads the list; any
                                        // other code, or a null result, just hides the dialog and
                                        // shows no message.
                                        if(result.getCode()==1){
                                            Toast.makeText(HousesInfoActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                                            initData();
                                        }
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {
        if(houseInfo!=null){
            houseManager.getRoomsListInfo(houseInfo.getId() + "", new HouseManager.OnGetRoomsDataCallBack() {
                @Override
                public void onCallBack(List<RoomsListData.DataBean> dataBeans) {
                    loadingDialog.showLoading(false);
                    // Unlike HouseManagerActivity, a null list replaces the stored one and is
                    // passed to the adapter, which is why the row listener checks for null.
                    HousesInfoActivity.this.dataBeans = dataBeans;
                    roomsListAdapter.setData(dataBeans);
                    lltEmpty.setVisibility(dataBeans == null || dataBeans.size() <= 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @OnClick({R.id.btn_back, R.id.llt_add_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_add_room:
                // The add screen receives the current house type, which is null if this screen was
                // opened without the extra.
                Intent intent = new Intent(this, AddRoomActivity.class);
                intent.putExtra("house_info",houseInfo);
                startActivity(intent);
                break;
        }
    }
}
