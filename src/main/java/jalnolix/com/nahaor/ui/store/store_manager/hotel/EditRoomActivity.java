/*
 * Reuses AddRoomActivity's form and save flow and overrides its hooks. The form is prefilled with
 * the room's current name, the request names the room by "id" instead of by room type, it goes to
 * editRoomInfo, and the toasts say 修改.
 */
package jalnolix.com.nahaor.ui.store.store_manager.hotel;

import android.text.TextUtils;
import android.widget.TextView;

import jalnolix.com.nahaor.ui.store.datas.RoomsListData;

/**
 * 类名称：EditRoomActivity
 * 类功能：编辑房间。Renames the room passed in "room_info".
 */
public class EditRoomActivity extends AddRoomActivity {

    private RoomsListData.DataBean roomInfo;

    @Override
    protected void initForm(TextView tvTitle, TextView tvAdd) {
        roomInfo = (RoomsListData.DataBean) getIntent().getSerializableExtra("room_info");
        tvTitle.setText("编辑房间");
        tvAdd.setText("保存");
        // An absent room or an empty name leaves the field blank for typing.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getName())) {
            etName.setText(roomInfo.getName());
        }
    }

    @Override
    protected String[] target() {
        return roomInfo == null ? null : new String[]{"id", roomInfo.getId() + ""};
    }

    @Override
    protected void send(String json, HouseManager.OnAddHouseCallBack callBack) {
        houseManager.editRoomInfo(json, callBack);
    }

    @Override
    protected String verb() {
        return "修改";
    }
}
