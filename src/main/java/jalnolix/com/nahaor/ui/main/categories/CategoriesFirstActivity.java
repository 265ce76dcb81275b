/*
 * Shows one top-level category's shops: a grid of its sub-labels, a three-column drop-down filter
 * (label, area, sort order) and a list of matching shops. onCreate builds the views in initView,
 * then initData fills the menus from asynchronous CategoriesManager and CityManager requests, and
 * initFilterCategoriesData loads shops using the fields label_name, area, name and sort. Those
 * four fields are the shared filter state: onFilterDone changes one of them and reloads, and a
 * LocationSuccessEvent delivered through EventBus replaces the area with the new fix and reloads
 * everything. Tapping a shop opens its detail page; tapping a grid label opens a deeper category
 * screen.
 */
package jalnolix.com.nahaor.ui.main.categories;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.events.LocationSuccessEvent;
import jalnolix.com.nahaor.ui.main.adapter.CategoriesFilterAdapter;
import jalnolix.com.nahaor.ui.main.adapter.CategoriesFirstAdapter;
import jalnolix.com.nahaor.ui.main.adapter.DropMenuCategoriesAdapter;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.data.AreaDataBean;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;
import jalnolix.com.nahaor.ui.main.data.FilterCategoriesData;
import jalnolix.com.nahaor.ui.main.search.SearchActivity;
import jalnolix.com.nahaor.ui.store.utils.PageDetailUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.GridViewInScrollView;
import jalnolix.com.nahaor.views.filter.DropDownMenu;
import jalnolix.com.nahaor.views.filter.interfaces.OnFilterDoneListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 分类页面一级页面
 */

public class CategoriesFirstActivity extends AppCompatActivity implements View.OnClickListener, OnFilterDoneListener {

    /**
     * Shared by the category and shop requests; each call starts its own background request and
     * answers on the main thread.
     */
    private CategoriesManager categoriesManager = new CategoriesManager();
    /**
     * Top-level category id from the "ID" extra, 0 when absent; used to pick the matching entry
     * out of the full category list.
     */
    private int categoriesId;
    private LoadingDialog loadingDialog;
    private DropDownMenu dropDownMenu;
    private View emptyLayout;
    private ListView lvShops;
    private CategoriesFilterAdapter categoriesFilterAdapter;
    /**
     * Last shop list delivered by the request, kept so list taps can be mapped back to a bean;
     * null until the first answer and after a failed one.
     */
    private List<FilterCategoriesData.DataBean.ListBean> filterDatas;
    private CategoriesFirstAdapter categoriesFirstAdapter;
    private CategoriesAllData.DataBean.ListBeanX categoriesData;
    /**
     * Sub-labels of the chosen category in server order, including entries with empty names, so
     * grid positions index straight into it.
     */
    private List<CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean> list1;
    private GridViewInScrollView gvCategories;
    /**
     * Selected label sent as the labels filter; "全部" or null is overwritten with an empty string
     * before each request.
     */
    private String name;
    /**
     * Area filter, read from the cache when the activity object is built and later replaced by
     * menu picks or a new location fix.
     */
    private String area = CityManager.getAreaFromCache();
    /**
     * Sort code sent with the request: 1 distance, 2 purchases, 3 recommendations, 4 comments, in
     * the order of the sort menu titles; 1 fits the default column title.
     */
    private int sort = 1;
    private TextView tvLocation;
    /**
     * Confirmation shown after a location fix; closed by its own button, by a timer, or when the
     * next shop list arrives.
     */
    private LocationSuccessDialog locationSuccessDialog = new LocationSuccessDialog(this);
    /**
     * Top-level category name; shown as the title and sent as the classify parameter.
     */
    private String label_name;
    private DropMenuCategoriesAdapter dropMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_first);
        // Registered here and unregistered in onDestroy, so onLocationSuccessEvent is only
        // delivered while the activity exists.
        EventBus.getDefault().register(this);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        loadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        categoriesId = intent.getIntExtra("ID", 0);
        name = intent.getStringExtra("NAME");
        label_name = intent.getStringExtra("LABEL_NAME");
        // initView must run first: initData and initFilterCategoriesData write into the menu
        // adapter, the location text and the loading dialog it creates.
        initView();
        initData();
        initFilterCategoriesData();
    }

    /**
     * 获取店铺数据
     */
    private void initFilterCategoriesData() {
        // Both catch-all area labels map to an empty area, so area "全城" sends area= and the
        // location line shows only the cached district value.
        String filter_area = area;
        if ("全城".equals(area) || "全部".equals(area)) {
            filter_area = "";
        }
        tvLocation.setText("当前位置：" + CityManager.getDistrictFromCache() + "  " + filter_area);
        // The label filter is normalised the same way, and the field itself is overwritten, so
        // later reloads also send an empty label.
        if ("全部".equals(name) || TextUtils.isEmpty(name)) {
            name = "";
        }
        // The loading dialog is closed only inside the callback, which also runs with null on
        // failure, so an error does not leave it open.
        loadingDialog.showLoading(true);
        categoriesManager.getFilterCategoriesDataList(label_name, filter_area, name, sort, new CategoriesManager.OnFilterCategoriesCallBack() {
            @Override
            public void onCallBack(List<FilterCategoriesData.DataBean.ListBean> list) {
                // A null list (failed request) and an empty list both show the empty view; the
                // adapter still receives the value unchanged.
                if (list == null || list.size() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                filterDatas = list;
                categoriesFilterAdapter.setData(list);
                loadingDialog.showLoading(false);
                // Also closes the location dialog, so after a location fix it disappears as soon
                // as the refreshed list arrives, if that happens before its timer.
                locationSuccessDialog.dismiss();
            }
        });
    }

    private void initData() {
        // Both menu lists come from asynchronous requests, so the first two columns fill in later;
        // the sort column is set synchronously below.
        initCategoriesData();
        initCityData();
        List<String> titles3 = new ArrayList<>();
        titles3.add("按距离排序");
        titles3.add("按购买排序");
        titles3.add("按推荐数量排序");
        titles3.add("按评论数量排序");
        dropMenuAdapter.setData3(titles3);
        // A label passed in the NAME extra replaces the first column's default title.
        if (!TextUtils.isEmpty(name)) {
            dropDownMenu.setPositionIndicatorText(0, name);
        }
        // Shows the cached area on the second column unless it is the whole-city value.
        if (!CityManager.getAreaFromCache().equals("全城")) {
            dropDownMenu.setPositionIndicatorText(1, CityManager.getAreaFromCache());
        }
    }

    /**
     * 获取筛选条件数据
     */
    private void initCityData() {
        CityManager cityManager = new CityManager();
        cityManager.getAllSelAreaDataList(CityManager.getDistrictFromCache(), new CityManager.OnSelAreaCallBack() {
            @Override
            public void onCallBack(List<AreaDataBean.DataBean> list) {
                // A null or empty answer leaves the area menu as it was; otherwise "全部" is
                // prepended so index 0 means no area filter.
                if (list != null && list.size() > 0) {
                    List<String> titles2 = new ArrayList<>();
                    titles2.add("全部");
                    for (int i = 0; i < list.size(); i++) {
                        titles2.add(list.get(i).getName());
                    }
                    dropMenuAdapter.setData2(titles2);
                }
            }
        });
    }

    /**
     * 分类相关数据
     */
    private void initCategoriesData() {
        categoriesManager.getAllCategoriesDataList(new CategoriesManager.OnAllCategoriesCallBack() {
            @Override
            public void onCallBack(List<CategoriesAllData.DataBean.ListBeanX> list) {
                // Scans for the first entry whose id equals categoriesId; with no match,
                // categoriesData and list1 stay as they were and neither the menu nor the grid
                // gets data.
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        CategoriesAllData.DataBean.ListBeanX data = list.get(i);
                        if (data.getId() == categoriesId) {
                            categoriesData = data;
                            if (categoriesData != null && categoriesData.getLabels() != null && categoriesData.getLabels().getList() != null) {
                                list1 = data.getLabels().getList();
                                // The drop-down list starts with "全部" and skips labels with empty
                                // names, so its positions are offset from list1, while the grid
                                // receives list1 unfiltered.
                                List<String> titles1 = new ArrayList<>();
                                titles1.add("全部");
                                for (int j = 0; j < list1.size(); j++) {
                                    CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean bean = list1.get(j);
                                    if (!TextUtils.isEmpty(bean.getName())) {
                                        titles1.add(bean.getName());
                                    }
                                }
                                dropMenuAdapter.setData1(titles1);
                                categoriesFirstAdapter.setData(list1);
                            }
                            // The loop stops at the match even when that entry has no labels.
                            break;
                        }
                    }
                }
            }
        });
    }


    /**
     * 其他初始化
     */
    private void initView() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        emptyLayout = findViewById(R.id.llt_empty);
        titleView.setText("" +label_name);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        // Default column titles; the third equals the first sort option, which matches sort
        // starting at 1.
        String[] titles = new String[]{"分类筛选", "区域筛选", "按距离排序"};
        dropMenuAdapter = new DropMenuCategoriesAdapter(this, titles, this);
        dropDownMenu.setMenuAdapter(dropMenuAdapter);
        lvShops = (ListView) findViewById(R.id.lv_filter_shops);
        categoriesFilterAdapter = new CategoriesFilterAdapter(this);
        lvShops.setAdapter(categoriesFilterAdapter);
        lvShops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps whose position lies outside the current list, for example after a
                // failed reload set filterDatas to null.
                if (filterDatas != null && filterDatas.size() > position) {
                    FilterCategoriesData.DataBean.ListBean bean = filterDatas.get(position);
                    // The detail page is chosen from the shop's classify value and id.
                    PageDetailUtils.enterDetail(CategoriesFirstActivity.this, bean.getClassify(), bean.getId());
                }
            }
        });
        gvCategories = (GridViewInScrollView) findViewById(R.id.grid_categorits);
        categoriesFirstAdapter = new CategoriesFirstAdapter(this);
        gvCategories.setAdapter(categoriesFirstAdapter);
        gvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until initCategoriesData has found the category and its label
                // list, and when position is not below list1's size.
                if (list1 != null && list1.size() > position && categoriesData != null) {
                    // The adapter's last cell opens the full category screen for this id; every
                    // other cell opens the second-level screen with that label as NAME and the
                    // category name as LABEL_NAME, the same extras this activity reads.
                    if (parent.getAdapter().getCount() - 1 == position) {
                        Intent intent = new Intent(CategoriesFirstActivity.this, CategoriesActivity.class);
                        intent.putExtra("ID", categoriesData.getId());
                        startActivity(intent);
                    } else {
                        CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean bean = list1.get(position);
                        Intent intent = new Intent(CategoriesFirstActivity.this, CategoriesSecondActivity.class);
                        intent.putExtra("ID", categoriesData.getId());
                        intent.putExtra("NAME", bean.getName());
                        intent.putExtra("LABEL_NAME", categoriesData.getName());
                        startActivity(intent);
                    }
                }
            }
        });
        findViewById(R.id.llt_location).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The location row starts a new location fix, asking for coarse location first when it is
        // not yet granted.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.llt_location:
                askPermission();
                break;
        }
    }

    /* 申请定位权限 */
    private void askPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            JalnoLixApplication.getApp().startLocation();
        } else {
            // Request code 1121 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1121);
        }
    }

    @Subscribe
    public void onLocationSuccessEvent(LocationSuccessEvent event) {
        // The event carries no data; the fix is read from the application, and a null fix is
        // ignored.
        AMapLocation mAMapLocation = JalnoLixApplication.getApp().mAMapLocation;
        if (mAMapLocation != null) {
            // The fix's city is stored as the cached district and its district as the cached area,
            // which the location line then shows in that order.
            CityManager.setDistrictToSp(mAMapLocation.getCity());
            CityManager.setAreaToSp(mAMapLocation.getDistrict());
            area = mAMapLocation.getDistrict();
            // Reloads both menus and the shop list for the new city and area.
            initData();
            initFilterCategoriesData();
            locationSuccessDialog.show(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    locationSuccessDialog.dismiss();
                }
            });
            // The confirmation closes after 2000 ms, or earlier if its button is tapped or the
            // shop list callback dismisses it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    locationSuccessDialog.dismiss();
                }
            }, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1121) {
            // Rechecks the permission instead of reading grantResults; a refusal does nothing.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                JalnoLixApplication.getApp().startLocation();
            }
        }
    }

    @Override
    public void onFilterDone(int position, String name, String title) {
        // position is the menu column: 0 label, 1 area, 2 sort; the chosen text becomes that
        // column's indicator.
        dropDownMenu.setPositionIndicatorText(position, name);
        switch (position) {
            case 0:
                this.name = name;
                break;
            case 1:
                this.area = name;
                // This text is rewritten straight after by initFilterCategoriesData, which shows
                // an empty area for "全部".
                tvLocation.setText("当前位置：" + CityManager.getDistrictFromCache() + "  " + area);
                break;
            case 2:
                // Maps a sort title to its code; a title that matches none leaves sort unchanged.
                if ("按距离排序".equals(name)) {
                    sort = 1;
                } else if ("按购买排序".equals(name)) {
                    sort = 2;
                } else if ("按推荐数量排序".equals(name)) {
                    sort = 3;
                } else if ("按评论数量排序".equals(name)) {
                    sort = 4;
                }
                break;
            default:
                break;
        }
        // Every pick closes the menu and reloads the shop list with the updated fields.
        dropDownMenu.close();
        initFilterCategoriesData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
