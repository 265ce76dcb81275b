/*
 * Shows hotel search results for the key and category ID passed in, under a three-column drop-down
 * filter menu. onCreate reads the extras, builds the views in initView, fills the filter columns
 * in initData, and then runs the hotel search in initFilterCategoriesData. Picking a filter entry
 * calls onFilterDone, which updates the name, area or sort field, closes the menu and runs the
 * search again with the current area. Each search result is stored in filterDatas, and the list's
 * click handler indexes into it to open a detail page.
 */
package jalnolix.com.nahaor.ui.main.hotel.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.DropMenuCategoriesAdapter;
import jalnolix.com.nahaor.ui.main.adapter.HotelSearchAdapter;
import jalnolix.com.nahaor.ui.main.categories.CategoriesManager;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.data.AreaDataBean;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;
import jalnolix.com.nahaor.ui.main.data.HotelSearchData;
import jalnolix.com.nahaor.ui.main.hotel.HotelManager;
import jalnolix.com.nahaor.ui.store.utils.PageDetailUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.filter.DropDownMenu;
import jalnolix.com.nahaor.views.filter.interfaces.OnFilterDoneListener;

public class HotelSearchResultActivity extends AppCompatActivity implements View.OnClickListener,
        OnFilterDoneListener{

    private DropMenuCategoriesAdapter dropMenuAdapter;
    private HotelSearchAdapter categoriesFilterAdapter;
    private CategoriesManager categoriesManager = new CategoriesManager();
    private int categoriesId;
    /**
     * Set only when initCategoriesData finds a category whose id equals categoriesId; null until
     * then.
     */
    private CategoriesAllData.DataBean.ListBeanX categoriesData;
    private LoadingDialog loadingDialog;
    private String name;
    private View emptyLayout;

    private DropDownMenu dropDownMenu;

    private ListView lvShops;

    /**
     * Read from the cache when the activity object is constructed, then replaced by the area
     * column's choice in onFilterDone.
     */
    private String area = CityManager.getAreaFromCache();
    /**
     * Sort choice from 1 to 4, set from the third column's titles in onFilterDone; it starts at 1,
     * which matches the first sort header.
     */
    private int sort = 1;
    private HotelManager hotelManager ;
    /**
     * Latest search result, the same list handed to the list adapter, so a list position indexes
     * the matching hotel; it may be null.
     */
    private List<HotelSearchData.DataBean.ListBean> filterDatas;
    /**
     * Labels of the matched category; their names fill the first filter column.
     */
    private List<CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean> list1;
    private String label_name;
    private String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        loadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        // Defaults to 0 when no ID extra was sent.
        categoriesId = intent.getIntExtra("ID",0);
        name = intent.getStringExtra("NAME");
        label_name = intent.getStringExtra("LABEL_NAME");

         searchKey = intent.getStringExtra("SEARCH_KEY");

        // initView must run first, because initData and the search callback use dropMenuAdapter,
        // dropDownMenu, emptyLayout and categoriesFilterAdapter, which it creates.
        initView();

        initData();

        initFilterCategoriesData();
    }

    /**
     * Sends a search for searchKey, categoriesId and the current area, shows a loading dialog
     * until the callback arrives, then fills the list and toggles the empty view.
     */
    private void initFilterCategoriesData() {
       String area_str = area;

        // Either catch-all area title is sent as an empty string, so area "全城" searches with
        // area_str ""; any other district name is sent unchanged, and the field area keeps the
        // displayed title.
        if ("全城".equals(area) || "全部".equals(area)) {
            area_str = "";
        }

        // A "全部" choice in the category column is stored as an empty name.
        if ("全部".equals(name)) {
            name = "";
        }
        // The loading dialog is hidden only inside the callback, so it stays up until the search
        // answers.
        loadingDialog.showLoading(true);
         hotelManager = new HotelManager();
        hotelManager.searchHotel(searchKey,categoriesId,area_str, new HotelManager.OnSearchHotelCallBack() {
            @Override
            public void onCallBack(List<HotelSearchData.DataBean.ListBean> data) {
                // A null or empty result shows the empty layout over the list.
                if (data == null || data.size() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                // Stored together with the adapter data so that the click position and filterDatas
                // stay in step.
                filterDatas = data;
                categoriesFilterAdapter.setData(data);
                loadingDialog.showLoading(false);
            }
        });
    }

    /**
     * Fills the three filter columns: column 0 and column 1 arrive later through callbacks, while
     * the four sort titles are set here at once. These titles must match the strings compared in
     * onFilterDone, or sort would never change.
     */
    private void initData() {
        initCategoriesData();
        initCityData();
        ArrayList<String> headers3 = new ArrayList<>();
        headers3.add("按距离排序");
        headers3.add("按购买排序");
        headers3.add("按推荐数量排序");
        headers3.add("按评论数量排序");
        dropMenuAdapter.setData3(headers3);

        if (!TextUtils.isEmpty(name)) {

            // Column 0 shows the name passed in the NAME extra, when there is one.
            dropDownMenu.setPositionIndicatorText(0,name);
        }
        // Column 1 shows the cached area unless it is "全城".
        if (!CityManager.getAreaFromCache().equals("全城")){
            dropDownMenu.setPositionIndicatorText(1,CityManager.getAreaFromCache());
        }
    }

    private void initCityData() {
        CityManager cityManager = new CityManager();
        // District names for the cached district are listed after a leading "全部" entry, which the
        // search turns into an empty area. Example: districts A and B give the headers "全部", A, B.
        // A null or empty answer leaves the column unchanged.
        cityManager.getAllSelAreaDataList(CityManager.getDistrictFromCache(), new CityManager.OnSelAreaCallBack() {
            @Override
            public void onCallBack(List<AreaDataBean.DataBean> data) {
                if (data != null && data.size() > 0) {
                    ArrayList<String> headers2 = new ArrayList<>();
                    headers2.add("全部");
                    for (int i=0;i < data.size();i++) {
                        headers2.add(data.get(i).getName());
                    }
                    dropMenuAdapter.setData2(headers2);
                }
            }
        });
    }

    /**
     * Scans all categories for the one whose id equals categoriesId. The first match is stored,
     * and its label names, after a leading "全部", become column 0. If no id matches, column 0 is
     * left unchanged.
     */
    private void initCategoriesData() {
        categoriesManager.getAllCategoriesDataList(new CategoriesManager.OnAllCategoriesCallBack() {
            @Override
            public void onCallBack(List<CategoriesAllData.DataBean.ListBeanX> data) {
                if (data != null) {
                    for (int i=0;i < data.size();i++) {
                        CategoriesAllData.DataBean.ListBeanX categoriesData = data.get(i);
                        if (categoriesData.getId() == categoriesId) {
                            // The loop's local variable has the same name as the field, so the
                            // field is written through the qualified outer this.
                            HotelSearchResultActivity.this.categoriesData = categoriesData;
                            if (categoriesData != null) {
                                if (categoriesData.getLabels() != null) {
                                    if (categoriesData.getLabels().getList() != null) {
                                        list1 = categoriesData.getLabels().getList();
                                        ArrayList<String> headers1 = new ArrayList<>();
                                        headers1.add("全部");
                                        for (int j=0; j < list1.size();j++){
                                            CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean list = list1.get(j);
                                            // Labels with an empty name are left out of the menu.
                                            if (!TextUtils.isEmpty(list.getName())) {
                                                headers1.add(list.getName());
                                            }
                                        }
                                        dropMenuAdapter.setData1(headers1);
                                    }
                                }

                            }
                            // Stops at the first matching category, even when it has no labels.
                            return;
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        emptyLayout = findViewById(R.id.llt_empty);
        tvTitle.setText("酒店");

        findViewById(R.id.btn_back).setOnClickListener(this);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);


        // Titles shown before any data arrives; the third matches the default sort of 1.
        String headers[] = {"分类筛选", "区域筛选", "按距离排序"};

        // This activity is passed as the OnFilterDoneListener, so picks in any column come back
        // through onFilterDone.
        dropMenuAdapter = new DropMenuCategoriesAdapter(this, headers,  this);
        dropDownMenu.setMenuAdapter(dropMenuAdapter);

        lvShops = (ListView)findViewById(R.id.lv_filter_shops);

        categoriesFilterAdapter = new HotelSearchAdapter(this);
        lvShops.setAdapter(categoriesFilterAdapter);
        lvShops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The size check ignores clicks made before the first result or at positions
                // beyond the current result.
                if (filterDatas != null && filterDatas.size() > i) {
                    HotelSearchData.DataBean.ListBean mData = filterDatas.get(i);
                    // The detail page is chosen from the hotel's classify value and id.
                    PageDetailUtils.enterDetail(HotelSearchResultActivity.this,mData.getClassify(),mData.getId());
                }
            }
        });

    }



    @Override
    public void onClick(View view) {
        int btnId = view.getId();
        switch (btnId) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // The tab title shows the chosen entry before the search is run again.
        dropDownMenu.setPositionIndicatorText(position,positionTitle);

        switch (position) {
            case 0:
                name = positionTitle;
                break;
            case 1:
                // initFilterCategoriesData reads this area on the next search.
                area = positionTitle;
                break;
            case 2:
                // Example: the title "按推荐数量排序" sets sort to 3; a title matching none of the four
                // leaves sort unchanged.
                if ("按距离排序".equals(positionTitle)) {
                    sort = 1;
                }
                if ("按购买排序".equals(positionTitle)) {
                    sort = 2;
                }
                if ("按推荐数量排序".equals(positionTitle)) {
                    sort = 3;
                }
                if ("按评论数量排序".equals(positionTitle)) {
                    sort = 4;
                }
                break;
        }
        // The menu is closed first, and then a new search is started with the updated fields.
        dropDownMenu.close();
        initFilterCategoriesData();
    }
}
