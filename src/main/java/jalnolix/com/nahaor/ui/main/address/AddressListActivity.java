/*
 * Shows the user's saved delivery addresses and lets them add one or choose one. The list is
 * reloaded on every resume, so it refreshes after returning from the add screen. Tapping an entry
 * returns it to the caller as the result and marks it default on the server, closing after the
 * server replies.
 */
package jalnolix.com.nahaor.ui.main.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.AddressListAdapter;
import jalnolix.com.nahaor.ui.main.data.AddressAddResult;
import jalnolix.com.nahaor.ui.main.data.AddressListData;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.json.JSONObject;

/**
 * 配送地址
 */
public class AddressListActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView lv_addresses;
    private AddressListAdapter addressListAdapter;
    private AddressManager addressManager = new AddressManager();
    /**
     * Position of the last tapped row; it is only written here.
     */
    private int selectIndex = 0;
    private View lltEmpty;
    private List<AddressListData.DataBean> addressDatas;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        loadingDialog = new LoadingDialog(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate makes the list reload after AddAddressActivity
        // finishes.
        initData();
    }

    private void initData() {
        loadingDialog.showLoading(true);
        addressManager.getAddressListData("" + UserInfoUtils.getUserID(), new AddressManager.OnGetAddressListCallBack() {
            @Override
            public void onCallBack(List<AddressListData.DataBean> dataBeans) {
                loadingDialog.showLoading(false);
                // The empty view shows for both a null and an empty list.
                if (dataBeans != null && dataBeans.size() > 0) {
                    lltEmpty.setVisibility(View.GONE);
                } else {
                    lltEmpty.setVisibility(View.VISIBLE);
                }
                // Kept for the item click handler, which indexes it by row position.
                addressDatas = dataBeans;
                addressListAdapter.setDataBeans(dataBeans);
            }
        });
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("配送地址");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_add).setOnClickListener(this);
        lv_addresses = (ListView) findViewById(R.id.lv_addresses);
        addressListAdapter = new AddressListAdapter(this);
        lv_addresses.setAdapter(addressListAdapter);
        lltEmpty = findViewById(R.id.llt_empty);
        lv_addresses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped row before the activity closes.
                addressListAdapter.setSelectIndex(position);
                selectIndex = position;
                AddressListData.DataBean addressInfo = addressDatas.get(position);
                Intent intent = new Intent();
                intent.putExtra("ADDRESS_INFO", addressInfo);
                // Result code 201 carries the chosen address under ADDRESS_INFO; it is set before
                // the server call, so the caller gets it even if that call fails.
                setResult(201, intent);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_id", "" + UserInfoUtils.getUserID());
                    jsonObject.put("name", addressInfo.getName());
                    jsonObject.put("phone", addressInfo.getPhone());
                    jsonObject.put("site", addressInfo.getSite());
                    String address = addressInfo.getAddress();
                    // The stored address has the site as a prefix, so it is removed before
                    // resending to keep the same split the edit form uses.
                    address = address.replace(addressInfo.getSite(), "");
                    jsonObject.put("address", address);
                    jsonObject.put("lon", addressInfo.getLon());
                    jsonObject.put("lat", addressInfo.getLat());
                    jsonObject.put("shipping_id", addressInfo.getId());
                    // The same edit endpoint is reused, with is_default set to 1 to make this
                    // entry the default.
                    jsonObject.put("is_default", 1);
                    loadingDialog.showLoading(true);
                    addressManager.editAddress(jsonObject.toString(), new AddressManager.OnAddAddressCallBack() {
                        @Override
                        public void onCallBack(AddressAddResult addressAddResult) {
                            loadingDialog.showLoading(false);
                            // Closes whatever the server result is, including null, without
                            // checking the code.
                            finish();
                        }
                    });
                } catch (Exception e) {
                    // Any exception while building the request still closes the screen, after a
                    // toast, with the 201 result already set.
                    loadingDialog.showLoading(false);
                    Toast.makeText(AddressListActivity.this, "设置默认地址失败", Toast.LENGTH_SHORT).show();
                    finish();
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
            case R.id.llt_add:
                startActivity(new Intent(this, AddAddressActivity.class));
                break;
            default:
                break;
        }
    }


}
