/*
 * Every onResume reloads the categories, keeps or picks a selected category, and then loads page 1
 * of that category's goods. Category add, edit and delete go through dialogs. Each request's reply
 * passes through parseResult, and a success loops back into the same reload. The fields
 * selectCate, mPage, foodsList and foodsRequest are shared by the category list, the
 * pull-to-refresh callbacks and the goods adapter. The counter drops goods replies that a newer
 * request has overtaken.
 */
package jalnolix.com.nahaor.ui.store.store_manager.takeaway;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.TakeAwayCategoriesAdapter;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.store.datas.FoodsCategoriesListData;
import jalnolix.com.nahaor.ui.store.datas.FoodsManagerListData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

/**
 * 外卖商品管理。The upper list holds the store's takeaway categories (add, edit, delete); tapping
 * one shows its goods in the lower list, a page at a time. A goods row opens AddFoodsActivity to
 * edit it, and "添加商品" opens it empty. The store comes from the "store_id" extra.
 */
public class TakeawayGoodsManagerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read once in onCreate and sent as a string with every category and goods request. It is -1
     * when the extra is missing.
     */
    private int storeId;
    private TakeAwayFoodsManager takeAwayFoodsManager = new TakeAwayFoodsManager();
    /**
     * Shown at the end of onCreate. It is hidden by the first categories reply, or by parseResult
     * after an add, edit or delete.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    private TakeAwayCategoriesAdapter categoriesAdapter;
    /**
     * The server's last category list, possibly null. Its indexes match the category rows, which
     * is why both click listeners check position against its size.
     */
    private List<FoodsCategoriesListData.DataBean> cateList;
    /**
     * The category whose goods are shown. Null until the categories have loaded.
     */
    private FoodsCategoriesListData.DataBean selectCate;

    private TextView tvCateName;
    private PullToRefreshListView lvGoods;
    private View lltEmpty;
    private FoodsAdapter foodsAdapter;
    /**
     * The goods rows. It is replaced by page 1, extended by later pages, and read directly by
     * FoodsAdapter.
     */
    private List<FoodsManagerListData.DataBean.ListBean> foodsList;
    /**
     * 1-based page of the selected category. It resets to 1 on category change, pull-down or
     * reload, and rises by one on pull-up.
     */
    private int mPage = 1;
    /**
     * Each loadFoods call takes the next number, and a reply is applied only if its number is
     * still the latest. Example: a request numbered 3 for category A is followed by 4 for B. When
     * A's reply arrives, foodsRequest is 4, so the reply is dropped.
     */
    private int foodsRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeaway_goods_manager);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // -1 is passed on as "-1" if the extra is missing.
        storeId = getIntent().getIntExtra("store_id", -1);
        ((TextView) findViewById(R.id.tv_title)).setText("店铺商品");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_add_cate).setOnClickListener(this);
        findViewById(R.id.tv_add_goods).setOnClickListener(this);
        tvCateName = (TextView) findViewById(R.id.tv_cate_name);
        lltEmpty = findViewById(R.id.llt_empty);

        ListView lvCates = (ListView) findViewById(R.id.lv_cates);
        categoriesAdapter = new TakeAwayCategoriesAdapter(this);
        lvCates.setAdapter(categoriesAdapter);
        lvCates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (cateList == null || position >= cateList.size()) {
                    return;
                }
                selectCate = cateList.get(position);
                // Switching category starts its goods from the first page.
                mPage = 1;
                loadFoods();
            }
        });
        // Action 1 deletes the category, 2 edits it.
        categoriesAdapter.setOnInfoItemClickListener(new TakeAwayCategoriesAdapter.OnInfoItemClickListener() {
            @Override
            public void onItemClick(int position, int actionType) {
                if (cateList == null || position >= cateList.size()) {
                    return;
                }
                FoodsCategoriesListData.DataBean cate = cateList.get(position);
                if (actionType == 1) {
                    deleteCate(cate);
                } else if (actionType == 2) {
                    showCateDialog(cate);
                }
            }
        });

        lvGoods = (PullToRefreshListView) findViewById(R.id.lv_goods);
        foodsAdapter = new FoodsAdapter(this);
        lvGoods.setAdapter(foodsAdapter);
        // BOTH allows pull-down to reload and pull-up for the next page. loadFoods narrows this to
        // PULL_FROM_START after an empty page and widens it again after a non-empty one.
        lvGoods.setMode(PullToRefreshBase.Mode.BOTH);
        lvGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                loadFoods();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPage is raised before the reply comes back. The reply handler reads it to
                // choose between appending and replacing.
                mPage++;
                loadFoods();
            }
        });
        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has a header row, so item positions start at 1.
                int index = position - 1;
                if (foodsList == null || index < 0 || index >= foodsList.size()) {
                    return;
                }
                Intent intent = new Intent(TakeawayGoodsManagerActivity.this, AddFoodsActivity.class);
                intent.putExtra("store_id", storeId);
                // The row's own bean goes along as "good_info". The add-goods button sends no such
                // extra.
                intent.putExtra("good_info", foodsList.get(index));
                startActivity(intent);
            }
        });
        // Shown once here. The categories reply that onResume triggers hides it.
        loadingDialog.showLoading(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Goods added or edited in AddFoodsActivity show up on return.
        loadCates();
    }

    /**
     * Loads the categories, keeps the selected one when it still exists (else takes the first),
     * then loads its first page of goods.
     */
    private void loadCates() {
        // The reply decides the selected category, and then always starts loadFoods, even when the
        // list is empty or null.
        takeAwayFoodsManager.getFoodsCategoriesData(storeId + "", new TakeAwayFoodsManager.OnGetFoodsCategoriesListDataCallBack() {
            @Override
            public void onCallBack(List<FoodsCategoriesListData.DataBean> dataBeans) {
                loadingDialog.showLoading(false);
                cateList = dataBeans;
                categoriesAdapter.setData(dataBeans);
                // The selection is kept by id. Example: ids [5, 8, 9] with 8 selected keeps 8. If
                // 8 was deleted, the selection falls back to 5. A null or empty list leaves none
                // selected, and loadFoods then clears the goods.
                FoodsCategoriesListData.DataBean keep = null;
                if (dataBeans != null && dataBeans.size() > 0) {
                    keep = dataBeans.get(0);
                    if (selectCate != null) {
                        for (int i = 0; i < dataBeans.size(); i++) {
                            if (dataBeans.get(i).getId() == selectCate.getId()) {
                                keep = dataBeans.get(i);
                                break;
                            }
                        }
                    }
                }
                selectCate = keep;
                mPage = 1;
                loadFoods();
            }
        });
    }

    private void loadFoods() {
        // The number is taken before the null check, so a reply still pending for a previous
        // category is dropped even when no category remains.
        final int request = ++foodsRequest;
        // With no category, the goods are cleared locally and the refresh spinner is stopped
        // without a request.
        if (selectCate == null) {
            tvCateName.setText("商品列表");
            foodsList = null;
            foodsAdapter.notifyDataSetChanged();
            lvGoods.onRefreshComplete();
            lltEmpty.setVisibility(View.VISIBLE);
            return;
        }
        tvCateName.setText("商品列表（" + selectCate.getName() + "）");
        // The store id and category id go out as strings, and mPage as the page number.
        takeAwayFoodsManager.getGoodsData(storeId + "", mPage, selectCate.getId() + "", new TakeAwayFoodsManager.OnGetFoodsListDataCallBack() {
            @Override
            public void onCallBack(List<FoodsManagerListData.DataBean.ListBean> dataBeans) {
                // A stale reply is ignored entirely, so its spinner stop and list change do not
                // happen.
                if (request != foodsRequest) {
                    return;
                }
                lvGoods.onRefreshComplete();
                if (dataBeans != null && dataBeans.size() > 0) {
                    // A later page that arrives while no list is held is treated as a first page
                    // and becomes the list.
                    if (mPage == 1 || foodsList == null) {
                        foodsList = dataBeans;
                        // Restores pull-up, which an earlier empty page may have turned off.
                        lvGoods.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        foodsList.addAll(dataBeans);
                    }
                } else {
                    // An empty page ends paging; an empty first page empties the list.
                    if (mPage == 1) {
                        // A later empty page keeps the rows already loaded. An empty or null first
                        // page replaces them, so a null reply makes foodsList null.
                        foodsList = dataBeans;
                    }
                    // Pull-up stays off until a later non-empty reply sets BOTH again.
                    lvGoods.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                foodsAdapter.notifyDataSetChanged();
                // The empty view shows when the list is null or has no rows.
                lltEmpty.setVisibility(foodsList != null && foodsList.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Asks for a name and a sort number. With a category it edits that one, otherwise it adds a
     * new category to the store.
     */
    private void showCateDialog(final FoodsCategoriesListData.DataBean cate) {
        // There is no parent yet because the view becomes the dialog's content.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_cate, null);
        final EditText etName = (EditText) view.findViewById(R.id.et_name);
        final EditText etSort = (EditText) view.findViewById(R.id.et_sort);
        if (cate != null) {
            etName.setText(cate.getName());
            // The sort number is shown as its decimal text.
            etSort.setText(cate.getSort() + "");
        }
        new AlertDialog.Builder(this)
                .setTitle(cate == null ? "添加分类" : "编辑分类")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String name = etName.getText().toString().trim();
                        String sort = etSort.getText().toString().trim();
                        // The dialog closes anyway, because an AlertDialog button dismisses it
                        // after its listener runs. The user must reopen it, and the typed sort is
                        // lost.
                        if (TextUtils.isEmpty(name)) {
                            mToast("请输入分类名称");
                            return;
                        }
                        if (TextUtils.isEmpty(sort)) {
                            // A blank sort is sent as "0".
                            sort = "0";
                        }
                        // parseResult hides this again when the reply comes back.
                        loadingDialog.showLoading(true);
                        TakeAwayFoodsManager.OnAddFoodsCategoriesCallBack callBack = new TakeAwayFoodsManager.OnAddFoodsCategoriesCallBack() {
                            @Override
                            public void onCallBack(BaseResult baseResult) {
                                // Picks the verb for the result toast, for example "添加成功" or
                                // "修改失败，请稍后重试".
                                parseResult(baseResult, cate == null ? "添加" : "修改");
                            }
                        };
                        if (cate == null) {
                            takeAwayFoodsManager.addFoodsCategories(storeId + "", name, sort, callBack);
                        } else {
                            // The edit call sends its first argument as the category "id".
                            takeAwayFoodsManager.editFoodsCategories(cate.getId() + "", name, sort, callBack);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Only the confirm button sends the delete request. Cancel does nothing.
     */
    private void deleteCate(final FoodsCategoriesListData.DataBean cate) {
        new AlertDialog.Builder(this)
                .setMessage("确定删除分类“" + cate.getName() + "”？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        loadingDialog.showLoading(true);
                        takeAwayFoodsManager.deleteFoodsCategories(cate.getId() + "", new TakeAwayFoodsManager.OnAddFoodsCategoriesCallBack() {
                            @Override
                            public void onCallBack(BaseResult baseResult) {
                                parseResult(baseResult, "删除");
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Code 1 reloads the categories (and with them the goods); any other code shows the server
     * message.
     */
    private void parseResult(BaseResult baseResult, String action) {
        // The loading dialog is hidden before any toast, whatever the outcome.
        loadingDialog.showLoading(false);
        if (baseResult != null) {
            if (baseResult.getCode() == 1) {
                mToast(action + "成功");
                // After the reload, the edited category stays selected if its id still exists. A
                // deleted one falls back to the first category.
                loadCates();
            } else {
                mToast(baseResult.getMsg());
            }
        } else {
            // A null result, for example "删除" with no reply data, gives "删除失败，请稍后重试".
            mToast(action + "失败，请稍后重试");
        }
    }

    private void mToast(String msg) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to Toast.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_add_cate:
                showCateDialog(null);
                break;
            case R.id.tv_add_goods:
                // No "good_info" extra is added here, unlike a row tap.
                Intent intent = new Intent(this, AddFoodsActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
                break;
        }
    }

    /**
     * One row per takeaway item: name, current and original price.
     */
    private class FoodsAdapter extends BaseAdapter {
        private Context context;

        FoodsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Only getCount checks for null. getItem and getView are only asked for positions
            // below this count, and a null list makes the count 0.
            return foodsList == null ? 0 : foodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return foodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id. It is not tied to any goods field.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused. All three texts are set on every call, so no stale values
            // remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_goods_manager, parent, false);
            }
            FoodsManagerListData.DataBean.ListBean bean = foodsList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText("" + bean.getGoods_name());
            ((TextView) convertView.findViewById(R.id.tv_price)).setText("现价：￥" + bean.getPrevailing_price());
            ((TextView) convertView.findViewById(R.id.tv_ori_price)).setText("原价：￥" + bean.getOriginal_price());
            return convertView;
        }
    }
}
