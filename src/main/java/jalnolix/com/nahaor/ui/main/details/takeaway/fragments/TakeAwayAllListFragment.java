/*
 * Lists shops for one category label, filtered by the selected label and sort order around a
 * location, and opens a shop's detail screen when a row is tapped. Category ID, NAME and
 * LABEL_NAME come from the hosting activity's intent. On each resume it fetches the user's
 * addresses and takes the default one's coordinates. It then looks up the place for those
 * coordinates, shows it in the title and requests shops for that city and district. initData fills
 * the dropdown's label column and the label grid from the full category list, and the sort column
 * with four fixed options. Picking a dropdown entry changes name or sort and reruns the place
 * lookup and shop query.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.ui.main.adapter.CategoriesFilterAdapter;
import jalnolix.com.nahaor.ui.main.adapter.CategoriesFirstAdapter;
import jalnolix.com.nahaor.ui.main.adapter.DropMenuTakeawayAdapter;
import jalnolix.com.nahaor.ui.main.address.AddressListActivity;
import jalnolix.com.nahaor.ui.main.address.AddressManager;
import jalnolix.com.nahaor.ui.main.categories.CategoriesActivity;
import jalnolix.com.nahaor.ui.main.categories.CategoriesManager;
import jalnolix.com.nahaor.ui.main.categories.CategoriesSecondActivity;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.data.AddressListData;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;
import jalnolix.com.nahaor.ui.main.data.FilterCategoriesData;
import jalnolix.com.nahaor.ui.main.data.GetAroundSearchData;
import jalnolix.com.nahaor.ui.main.details.DatePickerActivity;
import jalnolix.com.nahaor.ui.main.details.takeaway.TakeAwayDetailActivity;
import jalnolix.com.nahaor.ui.main.search.SearchActivity;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.GridViewInScrollView;
import jalnolix.com.nahaor.views.filter.DropDownMenu;
import jalnolix.com.nahaor.views.filter.interfaces.OnFilterDoneListener;

public class TakeAwayAllListFragment extends Fragment implements View.OnClickListener, OnFilterDoneListener {
    private static final String TAG = "TakeAwayAllListFragment";

    private View mVRoot = null;
    private LoadingDialog loadingDialog;
    private String name;
    private int categoriesId;
    private CategoriesAllData.DataBean.ListBeanX categoriesData;
    private String label_name;

    private AddressManager addressManager = new AddressManager();
    private AddressListData.DataBean addressInfo;

    private CityManager cityManager = new CityManager();
    /**
     * Starts from the application's coordinates and is replaced by the default address's lat/lon
     * whenever getDefaultAddress finds one marked default.
     */
    private double lat = JalnoLixApplication.getApp().getLatitude();
    private double lon = JalnoLixApplication.getApp().getLongitude();

    private TextView tvTitle;

    private DropDownMenu dropDownMenu;
    private DropMenuTakeawayAdapter dropMenuAdapter;
    private View emptyLayout;

    /**
     * Sort code sent with the shop query: 1 distance, 2 purchases, 3 recommendations, 4 comments,
     * as mapped from the dropdown text in onFilterDone.
     */
    private int sort = 1;
    private GridViewInScrollView gvCategories;
    private CategoriesManager categoriesManager = new CategoriesManager();
    private CategoriesFirstAdapter categoriesFirstAdapter;
    /**
     * Label entries of the category whose id equals categoriesId. They feed the grid and, by name,
     * the first dropdown column. Null until the category list arrives.
     */
    private List<CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean> list1;
    private String city = CityManager.getDistrictFromCache();
    private String area = CityManager.getAreaFromCache();

    //分类筛选
    private ListView lvShops;
    private CategoriesFilterAdapter categoriesFilterAdapter;
    /**
     * Shop rows last given to the adapter, kept so a row click can map its position to a shop id.
     * Null after a failed place lookup or a null query result.
     */
    private List<FilterCategoriesData.DataBean.ListBean> filterDatas;

    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is recreated. Intent reading and
        // initView therefore run only the first time, while initData runs on every call.
        if (mVRoot == null) {
            mVRoot = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.frag_takeaway_home, null);
            loadingDialog = new LoadingDialog(getActivity());

            // A missing ID gives 0, which matches no category unless one has id 0. NAME and
            // LABEL_NAME fall back to empty strings below so that later concatenation and isEmpty
            // checks never see null.
            categoriesId = getActivity().getIntent().getIntExtra("ID", 0);

            name = getActivity().getIntent().getStringExtra("NAME");
            if (name == null)
                name = "";
            label_name = getActivity().getIntent().getStringExtra("LABEL_NAME");

            if (label_name == null)
                label_name = "";
            initView();
        }
        initData();
        return mVRoot;
    }

    /**
     * Scans every address and takes lat/lon from each entry with is_default == 1, so if several
     * are flagged the last one wins. With none, lat/lon keep their previous values. It always
     * continues to initFilterCategoriesData, so the shop list refreshes even when the address
     * fetch returns nothing.
     */
    private void getDefaultAddress() {
        loadingDialog.showLoading(true);
        addressManager.getAddressListData("" + UserInfoUtils.getUserID(), new AddressManager.OnGetAddressListCallBack() {
            @Override
            public void onCallBack(List<AddressListData.DataBean> list) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        AddressListData.DataBean dataBean = list.get(i);
                        if (dataBean.getIs_default() == 1) {
                            addressInfo = dataBean;
                            // Double.parseDouble throws on a null or non-numeric string, which
                            // would end the callback before initFilterCategoriesData runs.
                            lat = Double.parseDouble(addressInfo.getLat());
                            lon = Double.parseDouble(addressInfo.getLon());
                        }
                    }
                }
                initFilterCategoriesData();
            }
        });
    }

    /**
     * Two chained requests: the place lookup for the current lat/lon, then the shop query. The
     * shop query uses the returned city name and district name together with label_name, name,
     * lat, lon and sort. The loading dialog is hidden at the end of both branches.
     */
    private void initFilterCategoriesData() {
        loadingDialog.showLoading(true);
        cityManager.searchCity(lat, lon, new CityManager.OnSearchCityCallBack() {
            @Override
            public void onCallBack(GetAroundSearchData data) {
                if (data != null && data.getData() != null) {
                    GetAroundSearchData.DataBean infoBean = data.getData();
                    // The title becomes province, city, district and address joined with no
                    // separators, replacing the label name that initView put there.
                    tvTitle.setText("" + infoBean.getPname() + infoBean.getCityname() + infoBean.getAdname
                            () + infoBean.getAddress());
                    categoriesManager.getFilterCategoriesDataList(label_name, infoBean.getCityname(), infoBean
                            .getAdname(), name, lat, lon
                            , sort, new CategoriesManager.OnFilterCategoriesCallBack() {
                        @Override
                        public void onCallBack(List<FilterCategoriesData.DataBean.ListBean> list) {
                            // An empty or null result shows the empty layout, but the adapter is
                            // still given the result, so old rows do not stay on screen.
                            if (list != null && list.size() > 0) {
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            filterDatas = list;
                            categoriesFilterAdapter.setData(list);
                            loadingDialog.showLoading(false);
                        }
                    });
                } else {
                    // The place lookup gave no data, so the shop query is skipped and the list is
                    // cleared to the empty state.
                    loadingDialog.showLoading(false);
                    filterDatas = null;
                    categoriesFilterAdapter.setData(null);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {
        tvTitle = (TextView) mVRoot.findViewById(R.id.tv_title);
        emptyLayout = (View) mVRoot.findViewById(R.id.llt_empty);
        tvTitle.setText("" + label_name);
        mVRoot.findViewById(R.id.btn_back).setOnClickListener(this);
        mVRoot.findViewById(R.id.tv_search).setOnClickListener(this);
        mVRoot.findViewById(R.id.tv_title).setOnClickListener(this);

        dropDownMenu = (DropDownMenu) mVRoot.findViewById(R.id.dropDownMenu);
        // Header order fixes the column positions that onFilterDone receives: 0 is the label
        // filter and 1 is the sort order.
        String headers[] = {"分类筛选", "按距离排序"};
        dropMenuAdapter = new DropMenuTakeawayAdapter(getActivity(), headers, this);


        dropDownMenu.setMenuAdapter(dropMenuAdapter);

        lvShops = (ListView) mVRoot.findViewById(R.id.lv_filter_shops);

        categoriesFilterAdapter = new CategoriesFilterAdapter(getActivity());
        lvShops.setAdapter(categoriesFilterAdapter);
        lvShops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check keeps a click on a row from reading past filterDatas when the
                // list has changed or is null.
                if (filterDatas != null && filterDatas.size() > position) {
                    FilterCategoriesData.DataBean.ListBean listBean = filterDatas.get(position);

                    Intent intent = new Intent(getActivity(), TakeAwayDetailActivity.class);
                    intent.putExtra("SID", listBean.getId());
                    startActivity(intent);
                }
            }
        });

        // Each grid cell shows one label of the current category. Clicks need both list1 and
        // categoriesData, so taps before the category list arrives do nothing.
        gvCategories = (GridViewInScrollView) mVRoot.findViewById(R.id.grid_categorits);
        categoriesFirstAdapter = new CategoriesFirstAdapter(getActivity());
        gvCategories.setAdapter(categoriesFirstAdapter);
        gvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list1 != null && list1.size() > position && categoriesData != null) {
                    // The last cell, where position equals the adapter count minus one, opens the
                    // whole category. Any other cell opens the second-level screen with that
                    // label's name.
                    if (parent.getAdapter().getCount() - 1 == position) {
                        Intent intent = new Intent(getActivity(), CategoriesActivity.class);
                        intent.putExtra("ID", categoriesData.getId());
                        startActivity(intent);
                    } else {
                        CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean bean = list1.get(position);
                        Intent intent = new Intent(getActivity(), CategoriesSecondActivity.class);
                        intent.putExtra("ID", categoriesData.getId());
                        intent.putExtra("NAME", bean.getName());
                        intent.putExtra("LABEL_NAME", categoriesData.getName());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Finds the first category whose id equals categoriesId and builds the label column as "全部"
     * followed by each non-empty label name. For example, labels A, "" and B give 全部, A, B. The
     * grid still receives all labels, including those with empty names.
     */
    private void initData() {
        categoriesManager.getAllCategoriesDataList(new CategoriesManager.OnAllCategoriesCallBack() {
            @Override
            public void onCallBack(List<CategoriesAllData.DataBean.ListBeanX> list) {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        CategoriesAllData.DataBean.ListBeanX dataBean = list.get(i);
                        if (dataBean.getId() == categoriesId) {
                            categoriesData = dataBean;
                            if (dataBean != null) {
                                if (dataBean.getLabels() != null) {
                                    if (dataBean.getLabels().getList() != null) {
                                        list1 = dataBean.getLabels().getList();
                                        ArrayList<String> areaLists = new ArrayList<>();
                                        areaLists.add("全部");

                                        for (int j = 0; j < list1.size(); j++) {
                                            CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean bean = list1.get(j);
                                            if (!TextUtils.isEmpty(bean.getName()))
                                                areaLists.add(bean.getName());
                                        }
                                        dropMenuAdapter.setData1(areaLists);
                                        categoriesFirstAdapter.setData(list1);
                                    }
                                }
                            }
                            // Stops scanning at the first matching id, even if that category had
                            // no labels to show.
                            return;
                        }
                    }
                }
            }
        });

        // These texts must match the strings compared in onFilterDone exactly. Otherwise a
        // selection leaves sort unchanged.
        ArrayList<String> contents = new ArrayList<>();
        contents.add("按距离排序");
        contents.add("按购买排序");
        contents.add("按推荐数量排序");
        contents.add("按评论数量排序");
        dropMenuAdapter.setData2(contents);

        //设置默认值
        if (!TextUtils.isEmpty(name))
            dropDownMenu.setPositionIndicatorText(0, name);
        // equals is called on the cached area, so the cache must return a non-null string here.
        if (!CityManager.getAreaFromCache().equals("全城"))
            dropDownMenu.setPositionIndicatorText(1, "按距离排序");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the whole address, place and shop chain on every resume, so a default address
        // changed on the address list screen is picked up on return.
        getDefaultAddress();
    }

    @Override
    public void onFilterDone(int position, String url, String title) {
        dropDownMenu.setPositionIndicatorText(position, url);

        switch (position) {
            case 0:
                // "全部" means no label filter, so it is sent as an empty label.
                name = "全部".equals(url) ? "" : url;
                break;
            case 1:

                if ("按距离排序".equals(url)) {
                    sort = 1;
                } else if ("按购买排序".equals(url)) {
                    sort = 2;
                } else if ("按推荐数量排序".equals(url)) {
                    sort = 3;
                } else if ("按评论数量排序".equals(url)) {
                    sort = 4;
                }
                break;
        }

        dropDownMenu.close();
        initFilterCategoriesData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_title:// 用作地址切换
                startActivity(new Intent(getActivity(), AddressListActivity.class));
                break;
            case R.id.llt_location:
                startActivity(new Intent(getActivity(), DatePickerActivity.class));
                break;
        }
    }
}
