/*
 * Builds a one-field form whose save step is split into overridable hooks: initForm reads the
 * intent and sets titles, target gives the JSON key and id the room is saved under, send picks the
 * server call, and verb words the toasts. save chains them in that order. It stops silently when
 * target is null, rejects a blank trimmed name, posts {key: id, "name": name}, and closes the page
 * only when the reply's code is 1. A subclass changes what is saved by overriding those four
 * hooks, not save.
 */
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
 * 类功能：添加房间。Adds one room (its number or name) under the room type in "house_info";
 * EditRoomActivity renames a room on the same form.
 */
public class AddRoomActivity extends AppCompatActivity implements View.OnClickListener {

    private HousesListData.DataBean houseInfo;
    protected EditText etName;
    protected HouseManager houseManager = new HouseManager();
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_room);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        etName = (EditText) findViewById(R.id.et_name);
        TextView tvAdd = (TextView) findViewById(R.id.tv_add);
        // initForm runs after etName is bound, so an override may prefill the field; tvAdd is
        // passed in so an override can relabel the button.
        initForm((TextView) findViewById(R.id.tv_title), tvAdd);
        findViewById(R.id.btn_back).setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    /**
     * Reads what the page works on from its intent and titles the page.
     */
    protected void initForm(TextView tvTitle, TextView tvAdd) {
        houseInfo = (HousesListData.DataBean) getIntent().getSerializableExtra("house_info");
        tvTitle.setText("添加房间");
    }

    /**
     * The JSON key and value naming what the room is saved under; null when the page got nothing.
     */
    protected String[] target() {
        // For a room type whose id is 12 this returns {"house_type", "12"}, which save puts into
        // the JSON as "house_type":"12".
        return houseInfo == null ? null : new String[]{"house_type", houseInfo.getId() + ""};
    }

    protected void send(String json, HouseManager.OnAddHouseCallBack callBack) {
        houseManager.addRoomData(json, callBack);
    }

    /**
     * The verb of the toasts: verb() + "成功" / verb() + "失败，请稍后重试".
     */
    protected String verb() {
        return "添加";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_add:
                save();
                break;
        }
    }

    private void save() {
        String[] target = target();
        // Without a target there is nothing to attach the room to, so the tap does nothing, not
        // even a toast.
        if (target == null) {
            return;
        }
        // Trimmed first, so a name of only spaces counts as empty and is refused.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入房间号", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(target[0], target[1]);
            json.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before the request and hidden in the callback on every outcome, success or
        // failure.
        loadingDialog.showLoading(true);
        send(json.toString(), new HouseManager.OnAddHouseCallBack() {
            @Override
            public void onCallBack(AddHouseResult result) {
                loadingDialog.showLoading(false);
                // A null result and any code other than 1 both give the failure toast and keep the
                // page open, so the user can retry with the same text.
                if (result != null && result.getCode() == 1) {
                    Toast.makeText(AddRoomActivity.this, verb() + "成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddRoomActivity.this, verb() + "失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
