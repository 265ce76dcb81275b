/*
 * Lists the house types of one store, whose id arrives as the "store_id" extra, and sends each row
 * action to the screen that edits, schedules or describes that type. onCreate inflates the layout,
 * wires the adapter and its row listener, and shows the loading dialog. onResume then calls
 * initData, so the list is fetched on first display and again whenever the user returns from a
 * child screen. The HouseManager callback hides the dialog, hands the rows to the adapter and
 * toggles the empty layout, and the row listener reads the same stored list.
 */
package jalnolix.com.nahaor.ui.store.store_manager.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.HouseManagerAdapter;
import jalnolix.com.nahaor.ui.store.datas.HousesListData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 类名称：HouseManagerActivity
 * 类功能：房间管理
 */
public class HouseManagerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * 门店id
     */
    private int storeId;
    /**
     * house列表
     */
    private ListView lvHouses;
    /**
     * 空布局
     */
    private View lltEmpty;
    /**
     * 房间管理
     */
    private HouseManager houseManager = new HouseManager();
    /**
     * 进度条dialog
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * 房间列表适配器
     */
    private HouseManagerAdapter houseManagerAdapter;
    /**
     * 房间列表数据
     */
    private List<HousesListData.DataBean> mDataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_manager);
        BarUtils.setColorNoTranslucent(this,getResources().getColor(R.color.white));
        // A missing extra yields 0, which initData then sends as the string "0"; a store id of 12
        // is sent as "12".
        storeId = getIntent().getIntExtra("store_id",0);
        initView();
        // The dialog is raised only here, so reloads from later onResume calls run without it,
        // while the callback still hides it each time.
        loadingDialog.showLoading(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText("房间管理");
        lltEmpty = findViewById(R.id.llt_empty);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_add_house).setOnClickListener(this);
        lvHouses = (ListView)findViewById(R.id.lv_houses);
        houseManagerAdapter = new HouseManagerAdapter(this);
        lvHouses.setAdapter(houseManagerAdapter);
        // This listener receives the row position first and the action code second.
        houseManagerAdapter.setOnInfoItemClickListener(new HouseManagerAdapter.OnInfoItemClickListener() {
            @Override
            public void onItemClick(int position,int action) {
                // The position indexes mDataBeans, the last non-null list delivered to the initData
                // callback.
                HousesListData.DataBean bean = mDataBeans.get(position);
                switch (action) {
                    case 1:
                        // Action 1 reuses the add screen but passes the tapped row as
                        // "house_info", the extra that the add-house button in onClick leaves out.
                        Intent intent = new Intent(HouseManagerActivity.this, AddHouseActivity.class);
                        intent.putExtra("store_id",storeId);
                        intent.putExtra("house_info",bean);
                        startActivity(intent);
                        break;
                    case 2:
                        // Every action passes the same store id and row, so each target screen
                        // sees the house type that was tapped.
                        Intent intent2 = new Intent(HouseManagerActivity.this,CalendarOrderInfoActivity.class);
                        intent2.putExtra("store_id",storeId);
                        intent2.putExtra("house_info",bean);
                        startActivity(intent2);
                        break;
                    case 3:
                        // Action 3 opens the counts screen, whose counts area leads on to the room
                        // list of this type.
                        Intent intent3 = new Intent(HouseManagerActivity.this, HousesInfoActivity2.class);
                        intent3.putExtra("store_id",storeId);
                        intent3.putExtra("house_info",bean);
                        startActivity(intent3);
                        break;
                    case 4:
                        bean.getState();
                        break;
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {
        houseManager.getStorePhoneData(""+storeId, new HouseManager.OnGetStoreHouseListDataCallBack() {
            @Override
            public void onCallBack(List<HousesListData.DataBean> dataBeans) {
                loadingDialog.showLoading(false);
                // A null list leaves the adapter's current rows, and mDataBeans with them, unchanged.
                // Only the empty layout reacts to it.
                if (dataBeans != null) {
                    mDataBeans = dataBeans;
                    houseManagerAdapter.setData(dataBeans);
                }
                // The empty layout shows for a null list as well as for a zero-length one: 0 rows
                // gives VISIBLE, 3 rows gives GONE.
                if(dataBeans!=null && dataBeans.size()>0) {
                    lltEmpty.setVisibility(View.GONE);
                }else{
                    lltEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_add_house:
                // Unlike action 1, this opens AddHouseActivity with only the store id and no
                // "house_info" extra.
                Intent intent = new Intent(HouseManagerActivity.this, AddHouseActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
                break;
        }
    }
}
