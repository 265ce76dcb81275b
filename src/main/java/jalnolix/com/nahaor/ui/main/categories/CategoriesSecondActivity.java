/*
 * Shows a list of shops or items for one category, narrowed by three drop-down filters: a label
 * within the category, an area within the cached district, and a sort order. The launching intent
 * supplies the category id, starting label and title; onCreate builds the views, fills the menus
 * from async loaders, then runs the first filtered query. Each menu pick arrives in onFilterDone,
 * updates the shared name, area or sort field, and reruns the query. Tapping the location row asks
 * for coarse location, and a LocationSuccessEvent posted on EventBus rewrites the cached district
 * and area, then reloads everything.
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
import jalnolix.com.nahaor.ui.main.adapter.DropMenuCategoriesAdapter;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.data.AreaDataBean;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;
import jalnolix.com.nahaor.ui.main.data.FilterCategoriesData;
import jalnolix.com.nahaor.ui.main.details.takeaway.TakeAwayDetailActivity;
import jalnolix.com.nahaor.ui.store.utils.PageDetailUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.filter.DropDownMenu;
import jalnolix.com.nahaor.views.filter.interfaces.OnFilterDoneListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CategoriesSecondActivity extends AppCompatActivity implements View.OnClickListener, OnFilterDoneListener {
    private CategoriesManager categoriesManager = new CategoriesManager();

    private DropDownMenu dropDownMenu;
    private DropMenuCategoriesAdapter dropMenuAdapter;
    private CategoriesFilterAdapter categoriesFilterAdapter;

    private LoadingDialog loadingDialog;
    private View emptyLayout;
    private String name;
    /**
     * Read from the cache once, when the activity is constructed; after that only the area menu or
     * a location fix changes it.
     */
    private String area = CityManager.getAreaFromCache();
    /**
     * Sort code sent with the query; 1 to 4 follow the order of the sort menu entries built in
     * initData. It starts at 1, which matches the third menu title.
     */
    private int sort = 1;

    private int categoriesId;
    private String label_name;
    private CategoriesAllData.DataBean.ListBeanX categoriesData;
    private List<CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean> list1;
    private ListView lvShops;
    private List<FilterCategoriesData.DataBean.ListBean> filterDatas;
    private TextView tvLocation;
    /**
     * Built with the activity as context; its views are only inflated on the first show.
     */
    private LocationSuccessDialog locationSuccessDialog = new LocationSuccessDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_second);
        // Needed so onLocationSuccessEvent receives events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        loadingDialog=new LoadingDialog(this);
        Intent intent = getIntent();
        // The id defaults to 0 when the extra is missing, and initCategoriesData uses it to pick
        // the category.
        categoriesId = intent.getIntExtra("ID", 0);
        name = intent.getStringExtra("NAME");
        label_name = intent.getStringExtra("LABEL_NAME");

        // initView must run before the two loaders, because they write to dropMenuAdapter,
        // tvLocation, emptyLayout and categoriesFilterAdapter.
        initView();

        initData();

        initFilterCategoriesData();

    }

    /**
     * Sends label_name, area, name and sort to the loader and shows the loading dialog until the
     * callback swaps the list in.
     */
    private void initFilterCategoriesData() {
        String areaTemp=area;
        // "全城" and "全部" mean no area limit, so the query gets an empty string. For example, area
        // "全城" makes the location label show only the cached district.
        if ("全城".equals(area)||"全部".equals(area)) {
            areaTemp="";
        }
        tvLocation.setText("当前位置：" + CityManager.getDistrictFromCache() + "  " + areaTemp);
        // This overwrites the field, so once "全部" is chosen, name stays empty for later queries.
        if ("全部".equals(name)) {
            name="";
        }
        loadingDialog.showLoading(true);
        categoriesManager.getFilterCategoriesDataList(label_name, areaTemp, name, sort, new CategoriesManager.OnFilterCategoriesCallBack() {
            @Override
            public void onCallBack(List<FilterCategoriesData.DataBean.ListBean> list) {
                // A null or empty result shows the empty layout, but the list is still stored and
                // handed to the adapter.
                if (list != null && list.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Kept so item clicks look up the same list the adapter is showing.
                filterDatas = list;
                categoriesFilterAdapter.setData(list);
                loadingDialog.showLoading(false);
            }
        });
    }

    /**
     * Starts the category and area loads, which fill menus 0 and 1 asynchronously, and fills the
     * sort menu right away.
     */
    private void initData() {
            initCategoriesData();
            initCityData();

        final ArrayList<String> list3 = new ArrayList<>();
        list3.add("按距离排序");
        list3.add("按购买排序");
        list3.add("按推荐数量排序");
        list3.add("按评论数量排序");
        dropMenuAdapter.setData3(list3);

        dropDownMenu.setPositionIndicatorText(0, name);
        // Menu 1 keeps its default title while the cached area is "全城".
        if (!CityManager.getAreaFromCache().equals("全城"))
            dropDownMenu.setPositionIndicatorText(1, CityManager.getAreaFromCache());


    }

    /**
     * Builds the area menu as "全部" followed by each area of the cached district. A null or empty
     * result leaves the menu unchanged.
     */
    private void initCityData() {
        CityManager cityManager = new CityManager();
        cityManager.getAllSelAreaDataList(CityManager.getDistrictFromCache(), new CityManager.OnSelAreaCallBack() {
            @Override
            public void onCallBack(List<AreaDataBean.DataBean> list) {
                if (list != null && list.size() > 0) {
                    ArrayList<String> list2 = new ArrayList<>();
                    list2.add("全部");
                    for (int i = 0; i < list.size(); i++) {
                        list2.add(list.get(i).getName());
                    }
                    dropMenuAdapter.setData2(list2);
                }
            }
        });
    }

    /**
     * Finds the category whose id equals categoriesId and stops at the first match. Its label menu
     * is "全部" followed by each non-empty label name. For example, labels "A", "", "B" give "全部",
     * "A", "B". With no match or null labels, menu 0 stays as it was.
     */
    private void initCategoriesData() {
        categoriesManager.getAllCategoriesDataList(new CategoriesManager.OnAllCategoriesCallBack() {
            @Override
            public void onCallBack(List<CategoriesAllData.DataBean.ListBeanX> list) {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        CategoriesAllData.DataBean.ListBeanX tempData = list.get(i);
                        if (tempData.getId() == categoriesId) {
                            categoriesData = tempData;
                            if (categoriesData != null && categoriesData.getLabels() != null
                                    && categoriesData.getLabels().getList() != null) {
                                list1 = categoriesData.getLabels().getList();

                                ArrayList<String> list2 = new ArrayList<>();
                                list2.add("全部");
                                for (int j = 0; j < list1.size(); j++) {
                                    CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean listBean = list1.get(j);
                                    if (!TextUtils.isEmpty(listBean.getName()))
                                        list2.add(listBean.getName());
                                }
                                dropMenuAdapter.setData1(list2);
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        tvLocation=((TextView)findViewById(R.id.tv_location));
        findViewById(R.id.llt_location).setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        emptyLayout = findViewById(R.id.llt_empty);
        tvTitle.setText(label_name + "");
        findViewById(R.id.btn_back).setOnClickListener(this);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        // Titles for menu positions 0, 1 and 2, which are the same indices onFilterDone switches
        // on.
        String titles[] = new String[]{"分类筛选", "区域筛选", "按距离排序"};

        // The activity is passed in as the OnFilterDoneListener, so every menu pick comes back to
        // onFilterDone.
        dropMenuAdapter = new DropMenuCategoriesAdapter(this, titles, this);
        dropDownMenu.setMenuAdapter(dropMenuAdapter);

        lvShops = (ListView) findViewById(R.id.lv_filter_shops);
        categoriesFilterAdapter = new CategoriesFilterAdapter(this);
        lvShops.setAdapter(categoriesFilterAdapter);
        lvShops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check skips clicks while filterDatas is null, or when a newer result has
                // become shorter than the clicked position.
                if(filterDatas != null && filterDatas.size() > position){
                    FilterCategoriesData.DataBean.ListBean bean = filterDatas.get(position);
                    // "外卖" items open the takeaway detail, with the id passed as "SID"; any other
                    // classify goes to PageDetailUtils with its classify and id.
                    if("外卖".equals(bean.getClassify())){
                        Intent intent = new Intent(CategoriesSecondActivity.this, TakeAwayDetailActivity.class);
                        intent.putExtra("SID", bean.getId());
                        startActivity(intent);
                    }else{
                        PageDetailUtils.enterDetail(CategoriesSecondActivity.this, bean.getClassify(), bean.getId());
                    }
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
            case R.id.llt_location:
                askPermission();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        dropDownMenu.setPositionIndicatorText(position, positionTitle);

        switch (position) {
            case 0:
                name=positionTitle;
                break;
            case 1:
                area = positionTitle;
                break;
            case 2:
                // Maps the menu text to the sort code, so "按购买排序" gives 2. Text matching none of
                // the four keeps the previous sort.
                if("按距离排序".equals(positionTitle)){
                    sort=1;
                }else if("按购买排序".equals(positionTitle)){
                    sort=2;
                }else if("按推荐数量排序".equals(positionTitle)){
                    sort=3;
                }else if("按评论数量排序".equals(positionTitle)){
                    sort=4;
                }
                break;
        }

        dropDownMenu.close();

        initFilterCategoriesData();
    }

    /**
     * Starts location at once if coarse location is already granted. Otherwise it asks for it with
     * request code 1121, which onRequestPermissionsResult matches. The fix itself arrives later as
     * a LocationSuccessEvent.
     */
    private void askPermission(){
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            JalnoLixApplication.getApp().startLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1121);
        }
    }

    @Subscribe
    public void onLocationSuccessEvent(LocationSuccessEvent event){
        AMapLocation loc = JalnoLixApplication.getApp().mAMapLocation;
        if(loc != null){
            // The city goes into the district cache and the district into the area cache. These
            // are the caches initCityData, initData and initFilterCategoriesData read, so the
            // calls below pick up the new place.
            CityManager.setDistrictToSp(loc.getCity());
            CityManager.setAreaToSp(loc.getDistrict());
            area = loc.getDistrict();
            initData();
            initFilterCategoriesData();
            locationSuccessDialog.show(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    locationSuccessDialog.dismiss();
                }
            });
            // Either a tap or this 2000 ms timer closes the dialog, whichever comes first.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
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
        if(requestCode == 1121){
            // This checks the permission again instead of reading grantResults.
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                JalnoLixApplication.getApp().startLocation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
