/*
 * Shows the hotel list for one category. The category id, an optional label name and a parent
 * category name arrive as intent extras, and the fragment fills a grid of sub-labels plus a list
 * of matching shops. onCreateView inflates and wires the views only the first time, then initData
 * loads the label grid. onResume reads the cached city and area and calls getHotelList, which
 * fills the shop list through one shared callback. The date-picker dialog writes the chosen stay
 * into class-wide static fields, and the shop click handler later forwards them to the hotel
 * detail screen.
 */
package jalnolix.com.nahaor.ui.main.hotel.frag;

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
import jalnolix.com.nahaor.ui.main.adapter.CategoriesFilterAdapter;
import jalnolix.com.nahaor.ui.main.adapter.CategoriesFirstAdapter;
import jalnolix.com.nahaor.ui.main.categories.CategoriesActivity;
import jalnolix.com.nahaor.ui.main.categories.CategoriesManager;
import jalnolix.com.nahaor.ui.main.city.CityActivity;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;
import jalnolix.com.nahaor.ui.main.data.FilterCategoriesData;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;
import jalnolix.com.nahaor.ui.main.details.Hotel.HotelDetailActivity;
import jalnolix.com.nahaor.ui.main.details.takeaway.TakeAwayDetailActivity;
import jalnolix.com.nahaor.ui.main.hotel.HotelAllListActivity;
import jalnolix.com.nahaor.ui.main.hotel.HotelManager;
import jalnolix.com.nahaor.ui.main.hotel.search.HotelSeachActivity;
import jalnolix.com.nahaor.ui.main.hotel.utils.DialogDatePicker;
import jalnolix.com.nahaor.utils.DateUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.DatePicker.Item;
import jalnolix.com.nahaor.views.GridViewInScrollView;

public class HotelAllListFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "HotelAllListFragment";
    private View mVRoot = null;

    private DialogDatePicker dialogDatePicker;

    private HotelManager hotelManager = new HotelManager();
    private LoadingDialog loadingDialog;
    /**
     * Static, so a stay picked in one instance of this fragment is seen by every other instance;
     * both stay null until a date range is chosen, and null is then what the hotel detail screen
     * receives.
     */
    private static String orderTimeStart;
    private static String orderTimeEnd;
    /**
     * 入住天数
     */
    private static int numDay;

    /**
     * 搜索时间  入住时间
     */
    private TextView tvHotelIn;

    /**
     * 搜索时间  离开时间
     */
    private TextView tvHotelOut;


    private GridViewInScrollView gvCategories;


    private String city;
    private String area;

    //分类第一列数据
    private CategoriesAllData.DataBean.ListBeanX categoriesData;
    private List<CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean> list1;

    /**
     * Holds the last result of getHotelList so the list click handler can map a row position back
     * to its shop.
     */
    private List<FilterCategoriesData.DataBean.ListBean> filterDatas;
    private CategoriesFilterAdapter categoriesFilterAdapter;
    private CategoriesFirstAdapter categoriesFirstAdapter;

    /**
     * 地址定位信息
     */
    private TextView tvDestination;

    /**
     * Taken from the ID intent extra, 0 when absent; initData matches it against every category
     * and searchHotel sends it with the query.
     */
    private int categoriesId;


    private View emptyLayout;
    /**
     * name and label_name are never null after onCreateView; a non-empty name switches the
     * fragment to single-label mode, with the grid hidden and the filter query used.
     */
    private String name;
    private String label_name;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private CategoriesManager categoriesManager = new CategoriesManager();


    /**
     * Sort order passed only to the filter-category query; nothing in this class changes it from
     * 1.
     */
    private int sort = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is inflated and wired once and reused when the fragment's view is
        // recreated, so the intent extras are read only the first time.
        if (mVRoot == null) {
            mVRoot = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.frag_hotel_categories, null);
            loadingDialog = new LoadingDialog(getActivity());

            categoriesId = getActivity().getIntent().getIntExtra("ID" , 0);
            name = getActivity().getIntent().getStringExtra("NAME");
            if (name==null){
                name = "";
            }
            label_name = getActivity().getIntent().getStringExtra("LABEL_NAME");
            if (label_name==null){
                label_name = "";
            }
            initView();
        }

        // Outside the null check, so the category labels are re-requested every time the view is
        // created, even when the cached root is returned.
        initData();


        return mVRoot;
    }

    private void initView() {


        final TextView tvTitle = (TextView) mVRoot.findViewById(R.id.tv_title);
        tvTitle.setText("酒店");
        mVRoot.findViewById(R.id.btn_back).setOnClickListener(this);

        tvHotelIn = (TextView) mVRoot.findViewById(R.id.tv_hotel_in);
        tvHotelOut = (TextView) mVRoot.findViewById(R.id.tv_hotel_out);

        emptyLayout = mVRoot.findViewById(R.id.llt_empty);

        gvCategories = (GridViewInScrollView) mVRoot.findViewById(R.id.grid_categorits);
        tvDestination = (TextView) mVRoot.findViewById(R.id.tv_destination);
        tvDestination.setOnClickListener(this);

        categoriesFirstAdapter = new CategoriesFirstAdapter(getActivity());
        gvCategories.setAdapter(categoriesFirstAdapter);


        mVRoot.findViewById(R.id.llt_date_choose).setOnClickListener(this);
        mVRoot.findViewById(R.id.tv_search).setOnClickListener(this);
        mVRoot.findViewById(R.id.tv_hotel_search).setOnClickListener(this);

        gvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a click that arrives before initData has stored list1 and
                // categoriesData, or one at a position beyond list1.
                if (list1 != null && list1.size() > position && categoriesData != null) {
                    // The last adapter position opens the full category screen. Any other position
                    // reopens this list screen narrowed to that label, with the label as NAME and
                    // the category name as LABEL_NAME, which puts the new instance into
                    // single-label mode.
                    if (parent.getAdapter().getCount() - 1 == position) {
                        Intent intent = new Intent(getActivity(), CategoriesActivity.class);
                        intent.putExtra("ID", categoriesData.getId());
                        startActivity(intent);
                    } else {
                        CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean labelBean = list1.get(position);
                        Intent intent = new Intent(getActivity(), HotelAllListActivity.class);
                        intent.putExtra("ID", categoriesData.getId());
                        intent.putExtra("NAME", labelBean.getName());
                        intent.putExtra("LABEL_NAME", categoriesData.getName());
                        startActivity(intent);
                    }
                }
            }
        });

        ListView lvFilterShops = (ListView) mVRoot.findViewById(R.id.lv_filter_shops);
        categoriesFilterAdapter = new CategoriesFilterAdapter(getContext());
        lvFilterShops.setAdapter(categoriesFilterAdapter);
        lvFilterShops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // filterDatas is replaced on every query, so a position is checked against the
                // current list size before use.
                if (filterDatas != null && filterDatas.size() > position) {
                    FilterCategoriesData.DataBean.ListBean bean = filterDatas.get(position);
                    // The classification decides the detail screen. "酒店" rows get the hotel screen
                    // plus the chosen stay length and dates, "外卖" rows get the takeaway screen,
                    // and everything else gets the generic business screen; only the shop id goes
                    // to the latter two.
                    if (bean!=null&&"酒店".equals(bean.getClassify())){
                        Intent intent = new Intent(getActivity(), HotelDetailActivity.class);
                        intent.putExtra("SID", bean.getId());
                        intent.putExtra("NumDays", numDay);
                        intent.putExtra("start_order_time", orderTimeStart);
                        intent.putExtra("end_order_time", orderTimeEnd);
                        startActivity(intent);
                    }else  if (bean!=null&&"外卖".equals(bean.getClassify())){
                        Intent intent = new Intent(getActivity(), TakeAwayDetailActivity.class);
                        intent.putExtra("SID", bean.getId());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
                        intent.putExtra("SID", bean.getId());
                        startActivity(intent);
                    }
                }
            }
        });
        // With a label name, the title shows that name and the label grid is hidden, since the
        // list is already narrowed to one label.
        if (!TextUtils.isEmpty(name)){
            tvTitle.setText(name);
            gvCategories.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Requests every category and keeps only the one whose id equals categoriesId, stopping at
        // the first match; if none matches, categoriesData and list1 keep their earlier values.
        categoriesManager.getAllCategoriesDataList(new CategoriesManager.OnAllCategoriesCallBack() {
            @Override
            public void onCallBack(List<CategoriesAllData.DataBean.ListBeanX> datas) {
                if (datas != null) {
                    for (int i = 0; i < datas.size(); i++) {
                        CategoriesAllData.DataBean.ListBeanX categoriesData = datas.get(i);
                        if (categoriesData.getId()==categoriesId) {
                            HotelAllListFragment.this.categoriesData = categoriesData;
                            // Only a category with a non-null label list replaces list1 and the
                            // grid data; the category itself is stored even without labels.
                            if (categoriesData != null && categoriesData.getLabels() != null && categoriesData.getLabels().getList() != null) {
                                list1 = categoriesData.getLabels().getList();
                                List<String> namesList = new ArrayList<>();
                                namesList.add("全部");
                                for (int j = 0; j < list1.size(); j++) {
                                    CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean bean = list1.get(j);
                                    if (!TextUtils.isEmpty(bean.getName())) {
                                        namesList.add(bean.getName());
                                    }
                                }
                                categoriesFirstAdapter.setData(list1);

                            }
                            break;
                        }
                    }
                }
            }
        });


    }


    /**
     * The dialog is hidden only inside the callback. The search sends an empty keyword, the
     * category id and the current area; a single-label instance lists that label through the
     * category filter instead, as CategoriesFirstActivity does.
     */
    private void getHotelList() {
        // The loading dialog is shown before either query is started.
        loadingDialog.showLoading(true);
        final HotelManager.OnHotelListCallBack callBack = new HotelManager.OnHotelListCallBack() {
            @Override
            public void onCallBack(List<FilterCategoriesData.DataBean.ListBean> shopDatas) {
                // A null or empty result shows the empty-state layout; any rows hide it.
                if (shopDatas != null && shopDatas.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Stored before the adapter update so the click handler and the visible rows refer
                // to the same list.
                filterDatas = shopDatas;
                categoriesFilterAdapter.setData(shopDatas);
                loadingDialog.showLoading(false);
            }
        };
        // The filter query has its own callback type, so it is wrapped to forward into the same
        // callBack and share its view updates.
        if (!TextUtils.isEmpty(name)) {
            categoriesManager.getFilterCategoriesDataList(label_name, area, name, sort, new CategoriesManager.OnFilterCategoriesCallBack() {
                @Override
                public void onCallBack(List<FilterCategoriesData.DataBean.ListBean> list) {
                    callBack.onCallBack(list);
                }
            });
        } else {
            hotelManager.searchHotel("", categoriesId, area, callBack);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // City and area are re-read from the cache on each resume, so a choice made in
        // CityActivity takes effect when this screen comes back to the front.
        city = CityManager.getDistrictFromCache();
        area = CityManager.getAreaFromCache();
        // "全城" becomes an empty area before both the label and the query use it, so the label then
        // shows only the city followed by two spaces.
        if ("全城".equals(area)) {
            area = "";
        }
        tvDestination.setText(city + "  " + area);
        getHotelList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.llt_date_choose:
                // The dialog is built on the first tap and reused afterwards, so its listener
                // stays bound to this fragment instance.
                if (dialogDatePicker == null) {
                    dialogDatePicker = DialogDatePicker.create(getActivity(), new DialogDatePicker.OnSelectDateListener() {
                        @Override
                        public void onSelectFinish(Item start, int dayOfMonth, Item end, int dayOfMonth2) {
                            // Dates are built as yyyy-MM-dd with months and days below 10 padded,
                            // so month 3 and day 7 become "03" and "07" and the strings parse with
                            // the pattern passed to DateUtils.dateToMS.
                            StringBuilder orderTimeStart = new StringBuilder("");
                            orderTimeStart.append(start.getYear()).append("-");
                            orderTimeStart.append(start.getMonth()>=10? start.getMonth():"0"+start.getMonth()).append("-");
                            orderTimeStart.append(dayOfMonth>=10?dayOfMonth:"0"+dayOfMonth);


                            StringBuilder orderTimeEnd = new StringBuilder("");

                            orderTimeEnd.append(end.getYear()).append("-");
                            orderTimeEnd.append(end.getMonth()>=10? end.getMonth():"0"+end.getMonth()).append("-");
                            orderTimeEnd.append(dayOfMonth2>=10?dayOfMonth2:"0"+dayOfMonth2);

                            long start2 = DateUtils.dateToMS(orderTimeStart.toString(), "yyyy-MM-dd");
                            long end2 = DateUtils.dateToMS(orderTimeEnd.toString(), "yyyy-MM-dd");

                            // The stay length is counted in whole days: the interval in
                            // milliseconds is divided by 86400000 (one day) and truncated, so
                            // dates two days apart give 172800000 / 86400000 = 2.
                            long interval = end2 - start2;
                            tvHotelIn.setText(orderTimeStart.toString() + "  入住");
                            tvHotelOut.setText(orderTimeEnd.toString() + "  离店   共" + interval / 86400000 + "天");

                            // Assigned through the class name because the local StringBuilders
                            // shadow the static fields of the same names.
                            HotelAllListFragment.orderTimeStart = orderTimeStart.toString();
                            HotelAllListFragment.orderTimeEnd = orderTimeEnd.toString();

                            numDay = (int) (interval / 86400000);

                        }

                    });
                }

                dialogDatePicker.show();

                break;

            case R.id.tv_destination:
                Intent intent = new Intent(getActivity(), CityActivity.class);
                startActivity(intent);
                break;
            // The search screen receives the parent category name and id, not the label name.
            case R.id.tv_hotel_search:
                intent = new Intent(getActivity(), HotelSeachActivity.class);
                intent.putExtra("LABEL_NAME", label_name);
                intent.putExtra("ID", categoriesId);
                startActivity(intent);
                break;
            // Re-runs the same query with the current area and name; the chosen dates are not part
            // of either query.
            case R.id.tv_search:
                getHotelList();
                break;
            default:
                break;
        }
    }


}
