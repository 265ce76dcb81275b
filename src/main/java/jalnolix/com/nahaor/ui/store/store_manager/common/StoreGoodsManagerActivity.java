/*
 * Shows one store's goods in a pull-to-refresh list with paging, deletion and a link to the add
 * screen. onCreate binds the views, connects the adapter's delete callback and the pull handlers,
 * and shows the loading dialog; onResume then loads page 1. initData asks CommonStoreManager for
 * page mPage, replaces the list for page 1 and appends later pages. mPage and mGetting are shared
 * by every trigger: each trigger sets mPage before calling initData, and only the pull handlers
 * check mGetting.
 */
package jalnolix.com.nahaor.ui.store.store_manager.common;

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
import jalnolix.com.nahaor.ui.store.adapters.GoodsManagerAdapter;
import jalnolix.com.nahaor.ui.store.datas.AddGoodResult;
import jalnolix.com.nahaor.ui.store.datas.CommonGoodsData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

public class StoreGoodsManagerActivity extends AppCompatActivity {
    private GoodsManagerAdapter goodsManagerAdapter;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.llt_add_goods)
    LinearLayout lltAddGoods;
    @BindView(R.id.lv_goods)
    PullToRefreshListView lvGoods;
    @BindView(R.id.llt_empty)
    LinearLayout lltEmpty;
    /**
     * True from the start of a request until its callback runs; only the pull handlers look at it,
     * so delete and onResume reloads can overlap a load that is already running.
     */
    private boolean mGetting = false;
    /**
     * Page number starting at 1; the callback reads it again when results arrive to choose between
     * replacing and appending.
     */
    private int mPage = 1;
    /**
     * The list handed to the adapter; it may be null or empty, and later pages are added to it in
     * place.
     */
    private List<CommonGoodsData.DataBean.ListBean> goodsData;
    /**
     * -1 when the launching intent has no store_id; sent as text to the list request and also
     * passed to the adapter.
     */
    private int storeId;
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private CommonStoreManager commonStoreManager = new CommonStoreManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_goods_manager);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        storeId = getIntent().getIntExtra("store_id", -1);
        tvTitle.setText("店铺商品");
        goodsManagerAdapter = new GoodsManagerAdapter(this, storeId);
        lvGoods.setAdapter(goodsManagerAdapter);
        // A result with code 1 reloads from page 1; any other code shows the server's msg, and a
        // null result shows a generic retry message.
        goodsManagerAdapter.setOnDeleteClickListener(new GoodsManagerAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int goodsId) {
                loadingDialog.showLoading(true);
                commonStoreManager.deleteGood(goodsId + "", new CommonStoreManager.OnAddGoodDataCallBack() {
                    @Override
                    public void onCallBack(AddGoodResult addGoodResult) {
                        loadingDialog.showLoading(false);
                        if (addGoodResult !=null) {
                            if (addGoodResult.getCode() == 1) {
                                mToast("删除成功");
                                mPage = 1;
                                initData();
                            } else {
                                mToast(addGoodResult.getMsg());
                            }
                        } else {
                            mToast("删除失败，请稍后重试");
                        }
                    }
                });
            }
        });
        // BOTH allows pull-up paging; initData switches to PULL_FROM_START once a page comes back
        // empty, and only a non-empty page 1 restores BOTH.
        lvGoods.setMode(PullToRefreshBase.Mode.BOTH);
        lvGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!mGetting) {
                    mPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!mGetting) {
                    // mPage rises before the request is made; if that page turns out empty it
                    // stays raised, but the next pull-down sets it back to 1.
                    mPage++;
                    initData();
                }
            }
        });
        // The dialog shown here is hidden by the first list callback, which the onResume call
        // after onCreate starts.
        loadingDialog.showLoading(true);
    }

    private void mToast(String msg) {
        // Concatenating with "" turns a null msg into the text "null" instead of passing null to
        // makeText.
        Toast.makeText(this,"" + msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after AddGoodsActivity, and requests
        // page 1 again so the list is replaced rather than appended to.
        mPage = 1;
        initData();
    }

    /**
     * Example: page 1 returns 10 items, so the list is replaced and the mode is BOTH; page 2
     * returns 10 more, which are appended for 20; page 3 returns an empty list, so 20 stay and
     * pull-up is turned off.
     */
    private void initData() {
        mGetting = true;
        commonStoreManager.getGoodsData(storeId + "", mPage, new CommonStoreManager.OnGetGoodsListDataCallBack() {
            @Override
            public void onCallBack(List<CommonGoodsData.DataBean.ListBean> listData) {
                loadingDialog.showLoading(false);
                lvGoods.onRefreshComplete();
                mGetting = false;
                if (listData != null && listData.size() > 0) {
                    if (mPage == 1) {
                        // Keeps the list object from the callback itself, so later pages are added
                        // to that same list.
                        goodsData = listData;
                        lvGoods.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        if (goodsData != null) {
                            goodsData.addAll(listData);
                        } else {
                            goodsData = listData;
                        }
                    }
                } else {
                    // A null or empty first page drops the old items, so the empty view appears;
                    // on later pages the existing items are kept.
                    if (mPage == 1) {
                        goodsData = listData;
                    }
                    lvGoods.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                if (goodsData != null && goodsData.size() > 0) {
                    lltEmpty.setVisibility(View.GONE);
                } else {
                    lltEmpty.setVisibility(View.VISIBLE);
                }
                goodsManagerAdapter.setData(goodsData);
            }
        });
    }

    /**
     * Click handler for the back button and the add-goods row; the add screen gets the same
     * store_id this screen received, and onResume reloads when it returns.
     */
    @OnClick({R.id.btn_back, R.id.llt_add_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_add_goods:
                Intent intent = new Intent(this,AddGoodsActivity.class);
                intent.putExtra("store_id",storeId);
                startActivity(intent);
                break;
        }
    }
}
