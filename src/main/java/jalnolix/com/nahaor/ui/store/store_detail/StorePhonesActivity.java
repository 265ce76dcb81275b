/*
 * Shows a store's contact list and opens a screen for adding a contact. The store id from the
 * intent is used by the adapter and by every fetch. The list is reloaded from OpenStoreManager on
 * each onResume and whenever an EditStoreInfoResult is posted on the default EventBus. The
 * activity registers with that bus in onCreate and unregisters in onDestroy.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.OpenStoreManager;
import jalnolix.com.nahaor.ui.store.adapters.StorePhoneAdapter;
import jalnolix.com.nahaor.ui.store.datas.EditStoreInfoResult;
import jalnolix.com.nahaor.ui.store.datas.StorePhonesData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 联系方式：
 */
public class StorePhonesActivity extends AppCompatActivity implements View.OnClickListener {


    private StorePhoneAdapter storePhoneAdapter;
    private ListView lvContacts;
    /**
     * Shown once in initData and hidden by fetch callbacks; later refetches run without showing it
     * again.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private OpenStoreManager openStoreManager = new OpenStoreManager();
    /**
     * Defaults to 0 when the intent has no "store_id" extra.
     */
    private int storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_phones);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Paired with unregister in onDestroy, and EventBus requires this class to have at least
        // one @Subscribe method.
        EventBus.getDefault().register(this);
        storeId = getIntent().getIntExtra("store_id", 0);
        // initView must run first, because the fetch callbacks write into storePhoneAdapter.
        initView();
        initData();
    }

    private void initData() {
        loadingDialog.showLoading(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on return from AddStoreConstactActivity, so a
        // newly added contact appears without an explicit refresh call.
        openStoreManager.getStorePhoneData(storeId+"", new OpenStoreManager.OnGetStorePhoneDataCallBack() {
            @Override
            public void onCallBack(List<StorePhonesData.DataBean.ListBean> listBeans) {
                loadingDialog.showLoading(false);
                storePhoneAdapter.setData(listBeans);
            }
        });
    }

    /**
     * The event's contents are ignored, and any posted EditStoreInfoResult simply triggers a fresh
     * fetch of the list.
     */
    @Subscribe
    public void onReflushListView(EditStoreInfoResult result) {
        openStoreManager.getStorePhoneData(storeId+"", new OpenStoreManager.OnGetStorePhoneDataCallBack() {
            @Override
            public void onCallBack(List<StorePhonesData.DataBean.ListBean> listBeans) {
                loadingDialog.showLoading(false);
                storePhoneAdapter.setData(listBeans);
            }
        });
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("联系方式");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_add_contact).setOnClickListener(this);
        lvContacts = findViewById(R.id.lv_contacts);
        // The adapter also receives the store id, alongside the activity that fetches for it.
        storePhoneAdapter = new StorePhoneAdapter(this,storeId);
        lvContacts.setAdapter(storePhoneAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_add_contact:
                // Only the store id is passed, and the list refresh on return comes from onResume.
                Intent intent = new Intent(StorePhonesActivity.this, AddStoreConstactActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(StorePhonesActivity.this);
    }
}
