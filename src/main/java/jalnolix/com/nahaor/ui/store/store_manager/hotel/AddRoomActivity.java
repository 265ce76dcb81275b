package jalnolix.com.nahaor.ui.store.store_manager.hotel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.AddHouseResult;
import jalnolix.com.nahaor.ui.store.datas.HousesListData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：AddRoomActivity
 * 类功能：添加房间。Adds one room (its number or name) under the room type in "house_info".
 */
public class AddRoomActivity extends AppCompatActivity implements View.OnClickListener {

    private HousesListData.DataBean houseInfo;
    private EditText etName;
    private HouseManager houseManager = new HouseManager();
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_room);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        houseInfo = (HousesListData.DataBean) getIntent().getSerializableExtra("house_info");
        ((TextView) findViewById(R.id.tv_title)).setText("添加房间");
        etName = (EditText) findViewById(R.id.et_name);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_add:
                addRoom();
                break;
        }
    }

    private void addRoom() {
        if (houseInfo == null) {
            return;
        }
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入房间号", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("house_type", houseInfo.getId() + "");
            json.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingDialog.showLoading(true);
        houseManager.addRoomData(json.toString(), new HouseManager.OnAddHouseCallBack() {
            @Override
            public void onCallBack(AddHouseResult result) {
                loadingDialog.showLoading(false);
                if (result != null && result.getCode() == 1) {
                    Toast.makeText(AddRoomActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddRoomActivity.this, "添加失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
