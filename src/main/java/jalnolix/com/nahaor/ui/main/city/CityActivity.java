/*
 * Shows a city picker: an indexed list of city names fetched through CityManager, a drop-down menu
 * of areas for the chosen city, and a label with the saved city and area. onCreate wires the list,
 * its sticky-title decoration and the side index bar to shared lists, then starts two requests
 * whose main-thread callbacks fill the list and the area menu. Picking a city saves it and reloads
 * the areas, and picking an area in the menu saves it and closes the screen. Location results
 * arrive as an EventBus event, so the activity stays registered from onCreate to onDestroy.
 */
package jalnolix.com.nahaor.ui.main.city;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.events.LocationSuccessEvent;
import jalnolix.com.nahaor.ui.main.adapter.City2Adapter;
import jalnolix.com.nahaor.ui.main.adapter.DropMenuAdapter;
import jalnolix.com.nahaor.ui.main.data.AreaDataBean;
import jalnolix.com.nahaor.ui.main.data.CityResultBean;
import jalnolix.com.nahaor.ui.main.data.FilterUrl;
import jalnolix.com.nahaor.ui.main.data.MeiTuanBean;
import jalnolix.com.nahaor.ui.main.data.MeituanHeaderBean;
import jalnolix.com.nahaor.ui.main.data.MeituanTopHeaderBean;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.CommonAdapter;
import jalnolix.com.nahaor.utils.DividerItemDecoration;
import jalnolix.com.nahaor.utils.HeaderRecyclerAndFooterWrapperAdapter;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.ViewHolder;
import jalnolix.com.nahaor.views.filter.DropDownMenu;
import jalnolix.com.nahaor.views.filter.interfaces.OnFilterDoneListener;
import jalnolix.com.nahaor.views.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import jalnolix.com.nahaor.views.indexlib.IndexBar.widget.IndexBar;
import jalnolix.com.nahaor.views.indexlib.suspension.SuspensionDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CityActivity extends AppCompatActivity implements OnFilterDoneListener,View.OnClickListener {
    private static final String TAG ="zxt" ;
    /**
     * Rows of the city list; stays null until the district request returns and initDatas builds
     * it.
     */
    private List<MeiTuanBean> mBodyDatas;
    /**
     * The same list object is handed to the decoration and the index bar, so entries appended
     * later in initDatas reach both.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;//城市数据
    private List<MeituanHeaderBean> mHeaderDatas;//含有标题的城市集合
    private City2Adapter mAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private RecyclerView mRv;
    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private LinearLayoutManager mManager;
    private Context mContext;
    /**
     * Raw district entries from the last successful district request.
     */
    private List<CityResultBean.DataBean.ProvinceListBean.ListBean> listData;

    TextView  mFilterContentView  ;
    DropDownMenu  dropDownMenu;
    private DropMenuAdapter dropMenuAdapter;
    private CityManager mCityManager=new CityManager();
    /**
     * Areas of the current city; left unchanged when a request yields null.
     */
    private List<AreaDataBean.DataBean> areaData=new ArrayList<>();
    private TextView tvSelectCity;
    /**
     * Created in initData, so selectDistrict relies on onCreate having run first.
     */
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onLocationSuccessEvent is only
        // delivered while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_city);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        tvSelectCity=findViewById(R.id.tv_select_city);
        // Needs tvSelectCity, which is found on the line before.
        reflushSekectCity();
        dropDownMenu=findViewById(R.id.dropDownMenu);
        mFilterContentView=findViewById(R.id.mFilterContentView);
        mContext = this;
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        findViewById(R.id.view).setOnClickListener(this);
        findViewById(R.id.tv_city_search).setOnClickListener(this);
        findViewById(R.id.llt_location).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);


        //1.设置数据源
        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        //添加数据源
        mSourceDatas.addAll(mHeaderDatas);
        //2.创建adapter、headerAdapter
        mAdapter = new City2Adapter(this, R.layout.city_item_select_city, mBodyDatas);
        // Only clicks on a view with id tvCity count; its text is taken as the city name, and
        // empty names are ignored. Any exception on this path is discarded.
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (v.getId() == R.id.tvCity) {
                        TextView textView = (TextView) v;
                        String cityName = textView.getText().toString();
                        if (!TextUtils.isEmpty(cityName)){
                            selectDistrict(cityName);
                        }
                    }
                }catch (Exception e){

                }
            }
        });
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {

                // Header rows are told apart by their layout id. The list header gets a
                // three-column grid of names whose clicks only show a toast, and the top header
                // shows its bean's text.
                switch (layoutId) {
                    case R.layout.city_item_header:
                        MeituanHeaderBean bean = (MeituanHeaderBean) o;
                        RecyclerView rvCity = holder.getView(R.id.rvCity);
                        rvCity.setAdapter(new CommonAdapter<String>(mContext, R.layout.city_item_header_item, bean.getCityList()) {
                            @Override
                            public void convert(ViewHolder holder, final String cityName) {
                                holder.setText(R.id.tvName, cityName);
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Toast.makeText(mContext, "cityName:" + cityName, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                        rvCity.setLayoutManager(new GridLayoutManager(mContext, 3));
                        break;
                    case R.layout.city_item_header_top:
                        String headerName = ((MeituanTopHeaderBean) o).getTxt();
                        holder.setText(R.id.tvCurrent, headerName);
                        break;
                }

            }
        };
        //3.绑定adapter/添加头部和悬停的divider
        mRv.setAdapter(mHeaderAdapter);
        // Title height 35dp and font size 15sp are converted to pixels for this screen's density.
        // The header count is the wrapper's headers minus mHeaderDatas, which is empty here, so
        // titles line up with body rows after any wrapper headers.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xffffffff)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(android.R.color.black))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));




        mRv.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        //4.indexBar
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        // Uses the same header offset as the decoration, so touching a letter scrolls the layout
        // manager to the matching row.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());//设置索引的HeaderView数（为了定位准确）
        // Both requests answer through the main-thread scheduler after onCreate returns, so
        // initMenuFilter below has already created dropMenuAdapter by the time reflushAreaMenuData
        // runs.
        initData();
        initMenuFilter();
    }

    private void askPermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED. With coarse location granted,
        // location starts at once; otherwise request code 1121 is used so the answer can be
        // matched below.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == 0){
           JalnoLixApplication.getApp().startLocation();
        }else{
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},1121);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the permission itself instead of reading grantResults, and starts location only
        // for code 1121 when the grant has taken effect.
        if (requestCode == 1121&&ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
            JalnoLixApplication.getApp().startLocation();
        }
    }

    private void reflushSekectCity() {
        String selDistrict=CityManager.getDistrictFromCache();
        String selAreaString=CityManager.getAreaFromCache();
        // Joins district and area with a space. With nothing cached, both fall back to
        // CityManager's defaults; after a new district is saved, the area shows its default
        // because setDistrictToSp clears it.
        String display=selDistrict+" "+selAreaString;
         tvSelectCity.setText(display);
    }

    private void selectDistrict(String name) {
        // Saving the district also clears the saved area, so the label refreshed next shows the
        // default area.
        CityManager.setDistrictToSp(name);
        reflushSekectCity();
        loadingDialog.showLoading(true);
        // The dialog is hidden in the callback both when areas arrive and when null comes back
        // after a failure.
        mCityManager.getAllSelAreaDataList(name, new CityManager.OnSelAreaCallBack() {
            @Override
            public void onCallBack(List<AreaDataBean.DataBean> data) {
                reflushAreaMenuData(data);
                loadingDialog.showLoading(false);
            }
        });
    }

    private void reflushAreaMenuData(List<AreaDataBean.DataBean> data) {
        // Null leaves the previous areas and the menu untouched. Otherwise the menu is refilled
        // with area names in server order, and then the menu's onItemClick is called with position
        // 0 and a null view.
        if (data!=null){
            areaData=data;
            if (dropMenuAdapter!=null){
                ArrayList<String> stringArrayList=new ArrayList<>();
                for (int i = 0; i < areaData.size(); i++) {
                    String name = areaData.get(i).getName();
                    stringArrayList.add(name);
                }
                dropMenuAdapter.setData(stringArrayList);
                dropDownMenu.onItemClick(null,0,false);
            }
        }
    }

    private void initMenuFilter() {
        // The single menu tab's label joins the two defaults returned by
        // CityManager.getDistrictFromCache and getAreaFromCache.
        String[] headers = {"北京-全城"};
        dropMenuAdapter = new DropMenuAdapter(this, headers, this);
        dropDownMenu.setMenuAdapter(dropMenuAdapter);
    }

    private void initData() {
        // The dialog shown here is hidden only by the district callback; the area request below
        // runs in parallel with no dialog of its own.
        loadingDialog=new LoadingDialog(this);
        loadingDialog.showLoading(true);
        mCityManager.getAllSelDistrictDataList("", new CityManager.OnSelDistrictCallBack() {
            @Override
            public void onCallBack(CityResultBean.DataBean.ProvinceListBean data) {
                // Only entry names are kept for the list. A null result leaves the list empty but
                // still hides the dialog.
                if (data!=null&&data.getList()!=null){
                    listData=data.getList();
                    ArrayList<String>cityList=new ArrayList<>();
                    for (int i = 0; i < listData.size(); i++) {
                        String name = listData.get(i).getName();
                        cityList.add(name);
                    }
                    initDatas(cityList);
                }

                loadingDialog.showLoading(false);
            }

        });
        // Loads areas for the cached district, which is the default name when nothing has been
        // saved.
        mCityManager.getAllSelAreaDataList(CityManager.getDistrictFromCache(), new CityManager.OnSelAreaCallBack() {
            @Override
            public void onCallBack(List<AreaDataBean.DataBean> data) {
                reflushAreaMenuData(data);
            }
        });

    }



    private void initDatas(ArrayList<String> data) {
        mBodyDatas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            MeiTuanBean cityBean = new MeiTuanBean();
            cityBean.setCity(data.get(i));//设置城市名称
            mBodyDatas.add(cityBean);
        }
        // Sorting happens before the adapter gets the list, so rows, titles and index letters all
        // follow the same order.
        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
        mAdapter.setDatas(mBodyDatas);
        mHeaderAdapter.notifyDataSetChanged();
        //noinspection unchecked
        mSourceDatas.addAll(mBodyDatas);
        mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSourceDatas);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // Position 3 does not update the indicator; every other position passes FilterUrl's
        // current position and title to the menu's indicator text.
        if (position!=3){
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }

        dropDownMenu.close();

        // Only when FilterUrl's string form is non-empty is its position title saved as the area,
        // which also posts a LocationChangeEvent, before the screen closes.
        if (!TextUtils.isEmpty(FilterUrl.instance().toString())){
            CityManager.setAreaToSp(FilterUrl.instance().positionTitle);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llt_location:
                askPermission();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_city_search:
                // Opened with request code 555; see onActivityResult for how a result closes this
                // screen.
                Intent intent=new Intent(this,CitySearchActivity.class);
                startActivityForResult(intent,555);
                break;
        }
    }
    @Subscribe
    public void onLocationSuccessEvent(LocationSuccessEvent locationSuccessEvent){
        // The event carries nothing read here; the location comes from the application's last
        // stored value.
        AMapLocation aMapLocation = JalnoLixApplication.getApp().mAMapLocation;
        if (aMapLocation!=null){
            // The district is saved before the area because setDistrictToSp resets the area to
            // empty; the reverse order would wipe the area just saved.
            CityManager.setDistrictToSp(aMapLocation.getCity());
            CityManager.setAreaToSp(aMapLocation.getDistrict());
            reflushSekectCity();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any started activity returning result code 5555 closes this screen too, whatever the
        // request code.
        if (resultCode==5555){
                finish();
        }
    }
}
