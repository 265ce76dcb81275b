package jalnolix.com.nahaor.ui.store.store_manager.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.HousesListData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.DateUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.DatePicker.Controler2;
import jalnolix.com.nahaor.views.DatePicker.DatePickerListAdapter2;
import jalnolix.com.nahaor.views.DatePicker.Item;

/**
 * 类名称：CalendarOrderInfoActivity
 * 类功能：房型预订日历。Shows this month and the next five for the room type in "house_info",
 * marks the dates that have bookings, and opens the booking quota of a tapped date.
 */
public class CalendarOrderInfoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Number of months shown, starting with the current one.
     */
    private static final int MONTH_COUNT = 6;

    private HousesListData.DataBean houseInfo;
    private DatePickerListAdapter2 datePickerListAdapter;
    private HouseManager houseManager = new HouseManager();
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_order_info);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        houseInfo = (HousesListData.DataBean) getIntent().getSerializableExtra("house_info");
        ((TextView) findViewById(R.id.tv_title)).setText("预订日历");
        findViewById(R.id.btn_back).setOnClickListener(this);

        // DateUtils.getMonth() counts from 0 while Item months count from 1.
        ArrayList<Item> items = new ArrayList<>();
        int year = DateUtils.getYear();
        int month = DateUtils.getMonth() + 1;
        for (int i = 0; i < MONTH_COUNT; i++) {
            items.add(new Item(year, month));
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
        }
        ListView lvCalendar = (ListView) findViewById(R.id.lv_calendar);
        datePickerListAdapter = new DatePickerListAdapter2(this, items, new Controler2() {
            @Override
            public void viewClicked(Item item, int day) {
                if (houseInfo == null) {
                    return;
                }
                // The date goes out as yyyy-MM-dd, the form the booked dates come back in.
                String selectDate = String.format(Locale.CHINA, "%d-%02d-%02d", item.getYear(), item.getMonth(), day);
                Intent intent = new Intent(CalendarOrderInfoActivity.this, HousesOrderInfoActivity.class);
                intent.putExtra("house_info", houseInfo);
                intent.putExtra("select_date", selectDate);
                startActivity(intent);
            }
        });
        lvCalendar.setAdapter(datePickerListAdapter);
        loadingDialog.showLoading(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a quota changed on the date screen shows up here.
        initData();
    }

    private void initData() {
        if (houseInfo == null) {
            loadingDialog.showLoading(false);
            return;
        }
        houseManager.getOrderListInfo(houseInfo.getId() + "", new HouseManager.OnGetRoomsOrderListDataCallBack() {
            @Override
            public void onCallBack(List<String> list) {
                loadingDialog.showLoading(false);
                datePickerListAdapter.setOrderStateListData(list);
                datePickerListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
