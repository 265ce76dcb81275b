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
import jalnolix.com.nahaor.ui.store.datas.RoomsListData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：EditRoomActivity
 * 类功能：编辑房间。Renames the room passed in "room_info".
 */
public class EditRoomActivity extends AppCompatActivity implements View.OnClickListener {

    private RoomsListData.DataBean roomInfo;
    private EditText etName;
    private HouseManager houseManager = new HouseManager();
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_room);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        roomInfo = (RoomsListData.DataBean) getIntent().getSerializableExtra("room_info");
        ((TextView) findViewById(R.id.tv_title)).setText("编辑房间");
        etName = (EditText) findViewById(R.id.et_name);
        TextView tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAdd.setText("保存");
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getName())) {
            etName.setText(roomInfo.getName());
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_add:
                editRoom();
                break;
        }
    }

    private void editRoom() {
        if (roomInfo == null) {
            return;
        }
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入房间号", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", roomInfo.getId() + "");
            json.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingDialog.showLoading(true);
        houseManager.editRoomInfo(json.toString(), new HouseManager.OnAddHouseCallBack() {
            @Override
            public void onCallBack(AddHouseResult result) {
                loadingDialog.showLoading(false);
                if (result != null && result.getCode() == 1) {
                    Toast.makeText(EditRoomActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(EditRoomActivity.this, "修改失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
