/*
 * Screen listing the user's saved stores, with a category filter menu, an edit mode for
 * multi-select deletion, and tap-through to store detail. initData fills the drop-down menu's
 * categories and loads the collection list. onFilterDone copies the chosen pair from FilterUrl
 * into doubleListLeft and doubleListRight, then reloads. listBeans is the one list shared by the
 * adapter, the item tap handler, select-all, notifyIsSelectAll and deleteSelecteds, each row's
 * selection being a flag on the row itself. A successful delete reloads both the categories and
 * the list.
 */
package jalnolix.com.nahaor.ui.main.mine.collection;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.main.adapter.CollectionsAdapter;
import jalnolix.com.nahaor.ui.main.adapter.DropMenuCollectAdapter;
import jalnolix.com.nahaor.ui.main.categories.CategoriesManager;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;
import jalnolix.com.nahaor.ui.main.data.CollectionsData;
import jalnolix.com.nahaor.ui.main.data.DelCollectBean;
import jalnolix.com.nahaor.ui.main.data.FilterUrl;
import jalnolix.com.nahaor.ui.main.details.DetailManager;
import jalnolix.com.nahaor.ui.store.utils.PageDetailUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.filter.DropDownMenu;
import jalnolix.com.nahaor.views.filter.interfaces.OnFilterDoneListener;
import jalnolix.com.nahaor.views.filter.view.FixedTabIndicator;

public class CollectionsActivity extends AppCompatActivity implements View.OnClickListener, OnFilterDoneListener {

    private DropDownMenu dropDownMenu;
    private ListView lvCollect;
    private CollectionsAdapter collectionsAdapter;
    private DropMenuCollectAdapter dropMenuAdapter;
    private LoadingDialog loadingDialog;
    private CategoriesManager categoriesManager = new CategoriesManager();
    private TextView tvFirstFilter;
    private TextView tvSecondFilter;
    /**
     * Current filter pair; the "全部" label means no filter, and CollectionsManager sends it as an
     * empty parameter.
     */
    private String doubleListLeft = "全部";
    private String doubleListRight = "全部";
    private View emptyView1;
    /**
     * No code here changes it, so every list request asks for page 1.
     */
    private int mPage = 1;
    private View editImage;
    LinearLayout lltEditBar;
    LinearLayout lltDelete;
    ImageView tvCheck;
    private DetailManager detailManager = new DetailManager();

    CollectionsManager collectionsManager = new CollectionsManager();
    /**
     * The last list received, which is null after a failed load; it is replaced wholesale on each
     * load.
     */
    private List<CollectionsData.DataBean.ListBean> listBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Created before initView and initData, because both load paths show it at once.
        loadingDialog = new LoadingDialog(this);
        initView();

        initData();

    }

    private void initData() {
        loadingDialog.showLoading(true);
        categoriesManager.getAllCategoriesDataList(new CategoriesManager.OnAllCategoriesCallBack() {

            @Override
            public void onCallBack(List<CategoriesAllData.DataBean.ListBeanX> list) {
                // The dialog is shared with the list request started just after, so whichever of
                // the two callbacks arrives first calls showLoading(false).
                loadingDialog.showLoading(false);
                // An empty or failed category load leaves the menu's previous data in place.
                if (list != null && list.size() > 0) {
                    dropMenuAdapter.setData(list);
                }
            }
        });

        getCollectionDataList();
    }

    private void getCollectionDataList() {
        loadingDialog.showLoading(true);
        collectionsManager.getAllSelDistrictDataList(doubleListLeft, doubleListRight, mPage, new CollectionsManager.OnGetCollectDataCallBack() {

            @Override
            public void onCallBack(List<CollectionsData.DataBean.ListBean> list) {
                loadingDialog.showLoading(false);
                // Stored before the null check, so after a failed load the tap, select-all and
                // delete paths all see null.
                listBeans = list;
                if (list != null && list.size() > 0) {
                    emptyView1.setVisibility(View.GONE);
                    collectionsAdapter.setData(list);
                } else {
                    emptyView1.setVisibility(View.VISIBLE);
                    // Passing null clears the rows still shown from the previous load.
                    collectionsAdapter.setData(null);
                }
            }
        });
    }


    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的收藏");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.view_temp).setOnClickListener(this);
        findViewById(R.id.llt_delete).setOnClickListener(this);
        findViewById(R.id.llt_select_all).setOnClickListener(this);
        findViewById(R.id.llt_edit).setOnClickListener(this);
        findViewById(R.id.llt_edit_delete).setOnClickListener(this);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        String[] header = new String[]{"全部"};
        // The activity is passed both as the context and as the OnFilterDoneListener that receives
        // the chosen filter.
        dropMenuAdapter = new DropMenuCollectAdapter(this, header, this);
        dropDownMenu.setMenuAdapter(dropMenuAdapter);

        lvCollect = (ListView) findViewById(R.id.lv_collect);
        lvCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Bounds-checks the position against the last loaded list before reading the row.
                if (listBeans != null && listBeans.size() > position) {
                    CollectionsData.DataBean.ListBean listBean = listBeans.get(position);
                    // Opens the store detail using the row's classify value and store ID.
                    if (listBean != null) {//进入店铺详情
                        PageDetailUtils.enterDetail(CollectionsActivity.this, listBean.getClassify(), listBean.getStore_id());
                    }
                }
            }
        });

        emptyView1 = findViewById(R.id.llt_empty);
        collectionsAdapter = new CollectionsAdapter(this);
        lvCollect.setAdapter(collectionsAdapter);
        tvFirstFilter = (TextView) findViewById(R.id.tv_first_filter);
        tvSecondFilter = (TextView) findViewById(R.id.tv_second_filter);
        // Sets the labels before any filter is chosen: the left one shows "全部" and the right one
        // is hidden.
        reflushSelectTextView();

        dropDownMenu.setOutsideOnItemClickListener(new FixedTabIndicator.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, boolean isShow) {
                // Hides the edit button while a menu panel is open (isShow true) and shows it
                // again when the panel closes.
                editImage.setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        });

        // Assigned after the listener above is registered; that listener reads it only on a later
        // tap, by which time this line has run.
        editImage = findViewById(R.id.llt_edit);
        editImage.setOnClickListener(this);

        lltEditBar = (LinearLayout) findViewById(R.id.llt_edit_bar);
        lltDelete = (LinearLayout) findViewById(R.id.llt_edit_delete);

        tvCheck = (ImageView) findViewById(R.id.iv_check);
    }

    private void reflushSelectTextView() {

        if (TextUtils.isEmpty(doubleListLeft)) {
            tvFirstFilter.setText("全部");
        } else {
            tvFirstFilter.setText(doubleListLeft);
        }
        // The right label appears only for a real value; for example left "A" with right "全部"
        // shows only "A".
        if (TextUtils.isEmpty(doubleListRight) || doubleListRight.equals("全部")) {
            tvSecondFilter.setVisibility(View.GONE);
        } else {
            tvSecondFilter.setText(doubleListRight);
            tvSecondFilter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_delete: {
                // Leaving edit mode: the bars swap back and the adapter leaves edit state before
                // deleteSelecteds reads the row flags.
                lltDelete.setVisibility(View.GONE);
                lltEditBar.setVisibility(View.VISIBLE);
                if (collectionsAdapter != null) {
                    collectionsAdapter.toggleEditState(false);
                }
                deleteSelecteds();
            }
            break;
            case R.id.llt_edit: {
                // Entering edit mode shows the delete bar in place of the edit bar and switches
                // the adapter into edit state.
                lltDelete.setVisibility(View.VISIBLE);
                lltEditBar.setVisibility(View.GONE);
                if (collectionsAdapter != null) {
                    collectionsAdapter.toggleEditState(true);
                }
            }
            break;
            case R.id.llt_select_all: {
                // Toggles the check icon and copies its new state onto every row; with no rows,
                // only the icon changes.
                tvCheck.setSelected(!tvCheck.isSelected());
                //添加全选操作
                if (listBeans != null && listBeans.size() > 0) {
                    for (int i = 0; i < listBeans.size(); i++) {
                        CollectionsData.DataBean.ListBean listBean = listBeans.get(i);
                        listBean.setSelect(tvCheck.isSelected());
                    }
                    if (collectionsAdapter != null) {
                        collectionsAdapter.notifyDataSetChanged();
                    }
                }
            }
            break;
        }
    }

    /**
     * Builds a comma-separated ID string from the selected rows; for example, selected IDs 3 and 7
     * give "3,7,", trailing comma included.
     */
    private void deleteSelecteds() {
        if (listBeans != null && listBeans.size() > 0) {
            String result = "";
            for (int i = 0; i < listBeans.size(); i++) {
                CollectionsData.DataBean.ListBean listBean = listBeans.get(i);
                if (listBean.isSelect()) {
                    result = result + listBean.getId() + ",";
                }
            }
            // With nothing selected, no request is made and the bars are simply restored.
            if (!TextUtils.isEmpty(result)) {
                loadingDialog.showLoading(true);
                detailManager.delStoreCollect(result, new DetailManager.OnDelStoreCollectCallBack() {

                    @Override
                    public void onCallBack(DelCollectBean baseResult) {
                        loadingDialog.showLoading(false);
                        if (baseResult != null && baseResult.getCode() == 1) {
                            // initData reloads the categories as well as the list, so the deleted
                            // rows disappear.
                            reflushBars();
                            ToastUtil.shortToast(CollectionsActivity.this, "删除成功");
                            initData();
                        } else {
                            // On failure the rows and their selection flags stay as they were.
                            ToastUtil.shortToast(CollectionsActivity.this, "删除失败，请稍后重试");
                        }
                    }
                });
            } else {
                reflushBars();
            }
        } else {
            reflushBars();
        }
    }

    private void reflushBars() {
        lltDelete.setVisibility(View.GONE);
        lltEditBar.setVisibility(View.VISIBLE);
    }

    /**
     * 完成筛选后调用的监听
     *
     * @param menuPosition 菜单栏的下标位置
     * @param s1
     * @param s2
     */
    @Override
    public void onFilterDone(int menuPosition, String s1, String s2) {
        // Reads the selection from the FilterUrl singleton, not from the s1 and s2 arguments.
        doubleListLeft = FilterUrl.instance().doubleListLeft;
        doubleListRight = FilterUrl.instance().doubleListRight;
        // Closes the menu before the reload so the list is visible while it loads.
        dropDownMenu.close();//收起关闭筛选
        getCollectionDataList();
        reflushSelectTextView();
    }

    //用于判断是否全选
    public void notifyIsSelectAll() {

        // Starts true, and the first unselected row turns it false for the rest of the loop; for
        // example flags [true, false, true] give false.
        boolean isSelectAll = true;

        if (listBeans != null && listBeans.size() > 0) {
            for (int i = 0; i < listBeans.size(); i++) {
                if (isSelectAll && listBeans.get(i).isSelect()) {
                    continue;
                } else {
                    isSelectAll = false;
                }
            }
            tvCheck.setSelected(isSelectAll);
        } else {
            // With no rows, the select-all icon is cleared.
            tvCheck.setSelected(false);
        }

    }
}
