/*
 * Builds and drives the home screen: a banner, a category grid, a horizontal strip of recommended
 * shops, and two tabbed lists of nearby businesses and nearby people. Each section is filled by an
 * asynchronous HomeManager callback. initData starts all five loads. Pulling down repeats them,
 * pulling up loads the next page of the tab that isBusinessNav marks, and the filter buttons reset
 * that tab's page index to 1 and reload it. Each list callback replaces its stored list on page 1
 * and appends on later pages, then hands the whole list to its adapter. The inflated root view is
 * kept and reused, and EventBus location events trigger reloads.
 */
package jalnolix.com.nahaor.ui.main.mainfrags;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.events.LocationChangeEvent;
import jalnolix.com.nahaor.events.LocationSuccessEvent;
import jalnolix.com.nahaor.im.activitys.friendinfo.FriendInfoActivity;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.main.adapter.BusinessNearAdapter;
import jalnolix.com.nahaor.ui.main.adapter.FriendsNearAdapter;
import jalnolix.com.nahaor.ui.main.adapter.HomeCategoriesAdapter;
import jalnolix.com.nahaor.ui.main.adapter.RecommentsAdapter;
import jalnolix.com.nahaor.ui.main.categories.CategoriesActivity;
import jalnolix.com.nahaor.ui.main.categories.CategoriesFirstActivity;
import jalnolix.com.nahaor.ui.main.city.CityActivity;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.data.BusinessRandomData;
import jalnolix.com.nahaor.ui.main.data.CategoritsRecommendData;
import jalnolix.com.nahaor.ui.main.data.HomeBannerData;
import jalnolix.com.nahaor.ui.main.data.NearFriendsListData;
import jalnolix.com.nahaor.ui.main.data.ShopRecommendData;
import jalnolix.com.nahaor.ui.main.details.PlatformTextActivity;
import jalnolix.com.nahaor.ui.main.details.takeaway.TakeAwayListActivity;
import jalnolix.com.nahaor.ui.main.hotel.HotelAllListActivity;
import jalnolix.com.nahaor.ui.main.search.SearchActivity;
import jalnolix.com.nahaor.ui.main.shoprcmd.RecommendsShopActivity;
import jalnolix.com.nahaor.ui.store.utils.PageDetailUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.camera.CaptureActivity;
import jalnolix.com.nahaor.views.GlideImageLoader;
import jalnolix.com.nahaor.views.GridViewInScrollView;
import jalnolix.com.nahaor.views.ListViewInScrollView;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class FragmentHome extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentMe";

    RecyclerView recommentsRecycle;
    GridViewInScrollView gvCategories;
    LinearLayoutManager mLayoutManager;
    RecommentsAdapter mAdapter;
    HomeCategoriesAdapter homeCategoriesAdapter;

    private Banner mBanner;
    /**
     * Banner image URLs, rebuilt on each banner response in the same order as bannerData. The same
     * list is also passed to the banner as its titles.
     */
    private ArrayList<String> list_path = new ArrayList<>();

    /**
     * Inflated once and kept for the fragment's lifetime. onCreateView returns this tree again
     * instead of inflating a new one, so every view field stays bound to it.
     */
    private View mVRoot = null;
    private TextView tvLocation, tvPopupMan, tvPopupWoMan,tvFriendZh,tvFriendRq,tvFriendZj, tvFriendXb,
            tvBusinessZh,tvBusinessXl,tvBusinessJl;
    /**
     * Empty-state views, shown when the business or friend list ends up null or empty after a
     * response.
     */
    private View lltEmptyShop, lltEmptyFriend;
    /**
     * Source of every section's data. Results come back through callback interfaces, not return
     * values.
     */
    private HomeManager homeManager = new HomeManager();
    ListViewInScrollView lvNearFriend, lvNearBusiness;
    BusinessNearAdapter businessNearAdapter;
    FriendsNearAdapter friendsNearAdapter;
    /**
     * Gender picker, built on the first tap of tv_friend_xb and reused after that.
     */
    PopupWindow popupWindow;
    /**
     * Created together with mVRoot. Filter changes show it, and the list callbacks hide it.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so location events arrive for the whole
        // fragment lifetime, including while the view is torn down. The handlers then update the
        // retained mVRoot views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Because of the null check, setup and the first data load run once per fragment instance.
        // A recreated view reuses the old tree and keeps its loaded lists and page indexes.
        if (mVRoot == null) {
            mVRoot = LayoutInflater.from(getActivity()).inflate(R.layout.frag_home, null);
            // Must exist before initData runs, because the list callbacks call showLoading(false)
            // on it.
            loadingDialog = new LoadingDialog(getActivity());
            // initView binds the adapters and views that the data callbacks write into, so it has
            // to run before initData.
            initView();
            initData();
        }

        return mVRoot;
    }

    private void initView() {
        tvLocation = (TextView) mVRoot.findViewById(R.id.tv_location);
        lltEmptyShop = mVRoot.findViewById(R.id.llt_empty_shop);
        lltEmptyFriend = mVRoot.findViewById(R.id.llt_empty_friend);
        mVRoot.findViewById(R.id.iv_qr).setOnClickListener(this);
        mVRoot.findViewById(R.id.iv_location).setOnClickListener(this);
        reflushLocationText();

        initPullScrollView();

        initRecommentsView();

        initCategoritsView();

        initNearNav();

        initListener();

        initNearBusiness();


    }

    /**
     * Mode BOTH enables both gestures. Pulling down reloads every section from page 1 through
     * initData. Pulling up asks only for the next page of the visible tab. The business and friend
     * callbacks call onRefreshComplete to end the gesture.
     */
    private void initPullScrollView() {

        mPullRefreshScrollView = (PullToRefreshScrollView)
                mVRoot.findViewById(R.id.pfs);
        mPullRefreshScrollView.onRefreshComplete();
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Each tab keeps its own page index, so paging one tab leaves the other tab's
                // position unchanged.
                if (isBusinessNav) {
                    // The index is raised before the request, so both the request and its callback
                    // see the new page and the result is appended. For example, with page 1
                    // loaded, a pull up requests page 2.
                    mPageIndex++;
                    initBusinessRandomData();
                } else {
                    mFriendPageIndex++;
                    initFriendsRandomData();
                }
            }
        });
    }

    /**
     * Binds both nearby lists and their adapters. Row clicks read the fragment's stored lists by
     * position, so those lists must match what the adapters were last given.
     */
    private void initNearBusiness() {

        lvNearBusiness = (ListViewInScrollView) mVRoot.findViewById(R.id.lv_near_business);
        lvNearBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // nearBusinessData can still be null, or shorter than position, before a
                    // response arrives. The catch swallows the resulting exception, so such a tap
                    // does nothing.
                    BusinessRandomData.DataBean.ListBean business = nearBusinessData.get(position);
                    // The detail page is chosen from the business's classify together with its id.
                    if(business!=null)
                        PageDetailUtils.enterDetail(getActivity(),business.getClassify(),business.getId());
                }catch (Exception e){

                }
            }
        });
        lvNearFriend = (ListViewInScrollView) mVRoot.findViewById(R.id.lv_near_friend);
        lvNearFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        businessNearAdapter = new BusinessNearAdapter(getActivity());
        friendsNearAdapter = new FriendsNearAdapter(getActivity());
        lvNearBusiness.setAdapter(businessNearAdapter);
        lvNearFriend.setAdapter(friendsNearAdapter);

        // Opens the friend info screen for the tapped person. The target id is the friend id after
        // a fixed prefix, so id 42 becomes nahaowang_42.
        lvNearFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NearFriendsListData.DataBean  data = nearFriendListData.get(position);
                Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
                intent.putExtra("fromContact", true);
                intent.putExtra("targetId",
                        "nahaowang_" + data.getId());
                intent.putExtra("fromSearch", true);
                startActivity(intent);
            }
        });
    }

    private void initCategoritsView() {
        gvCategories = (GridViewInScrollView) mVRoot.findViewById(R.id.grid_categorits);

        homeCategoriesAdapter = new HomeCategoriesAdapter(getActivity());
        gvCategories.setAdapter(homeCategoriesAdapter);
        gvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps made before the first response and positions past the list.
                if (categoriesData == null || categoriesData.size() <= position)
                    return;
                // The last cell is the extra entry that initCategoritsData appends, so it opens
                // the full category screen instead of a single category.
                if (position == categoriesData.size() - 1) {
                    startActivity(new Intent(getActivity(), CategoriesActivity.class));
                } else {
                    Intent intent = null;
                    CategoritsRecommendData.DataBean.ListBean data = categoriesData.get(position);
                    // Two specific category names get their own list screens, and every other name
                    // opens CategoriesFirstActivity. All three screens receive the category id and
                    // name.
                    if("酒店".equals(data.getName())){
                        intent = new Intent(getActivity(), HotelAllListActivity.class);
                    }else if("外卖".equals(data.getName())){
                        intent = new Intent(getActivity(), TakeAwayListActivity.class);
                    }else{
                        intent = new Intent(getActivity(), CategoriesFirstActivity.class);
                    }
                    intent.putExtra("ID", data.getId());
                    intent.putExtra("LABEL_NAME",data.getName());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Resets both page indexes to 1 and starts all five loads. They run independently, and each
     * callback updates only its own section.
     */
    private void initData() {
        mPageIndex = 1;
        mFriendPageIndex = 1;
        initBannerData();
        initCategoritsData();
        initShopRecommends();
        initBusinessRandomData();
        initFriendsRandomData();

    }

    /**
     * Businesses shown so far across all loaded pages. Page 1 replaces it and later pages append
     * to it.
     */
    private List<BusinessRandomData.DataBean.ListBean> nearBusinessData;
    /**
     * Business page to request, starting at 1.
     */
    private int mPageIndex = 1;
    private int mFriendPageIndex = 1;
    /**
     * Friend list type sent with each request. Values 0, 1 and 2 are set by tv_friend_zh,
     * tv_friend_rq and tv_friend_zj. Value 3 is set when a gender is picked in the popup.
     */
    private int friendListType = 2;
    /**
     * Stays 0 unless friendListType is 3. In that case it is 1 or 2, set by the popup's tv_man or
     * tv_woman.
     */
    private int friendGenderType = 0;

    private void initBusinessRandomData() {
        homeManager.getHomeBusinessRandomData(mPageIndex,nearbyStoresType,
                new HomeManager.OnHomeBusinessRandomDataCallBack() {
                    @Override
                    public void onCallBack(List<BusinessRandomData.DataBean.ListBean> businessRandomData) {
                        // Hides the loading dialog whether or not a filter change showed it.
                        loadingDialog.showLoading(false);
                        // Page 1 replaces the stored list, which drops any earlier pages. Later
                        // pages append. A null page 1 result leaves nearBusinessData null, and the
                        // check below treats that as empty. Example: 10 items are stored and page
                        // 2 returns 10, so the list grows to 20 and the whole list is set on the
                        // adapter again.
                        if (mPageIndex == 1 || nearBusinessData == null)
                            nearBusinessData = businessRandomData;
                        else if (businessRandomData != null)
                            nearBusinessData.addAll(businessRandomData);
                        if (nearBusinessData == null || nearBusinessData.size() == 0) {
                            lltEmptyShop.setVisibility(View.VISIBLE);
                        } else {
                            lltEmptyShop.setVisibility(View.GONE);
                        }
                        businessNearAdapter.setData(nearBusinessData);
                        mPullRefreshScrollView.onRefreshComplete();
                        // A null result on a later page adds nothing: the stored list stays as it
                        // was and a toast says there is no more data.
                        if(mPageIndex != 1 &&  businessRandomData == null){
                            ToastUtil.shortToast(getActivity(),"没有更多数据！");
                        }

                    }
                });
    }

    /**
     * Set while a friends request is in flight and cleared first thing in its callback.
     */
    boolean isNearFriendsRunning = false;

    /**
     * Business list type sent with each request. Values 1, 2 and 3 are set by tv_business_jl,
     * tv_business_xl and tv_business_zh.
     */
    private int nearbyStoresType = 1;

    /**
     * Only one friends request runs at a time. While one is in flight, a new call just hides the
     * loading dialog and returns, so a page change made meanwhile sends no request of its own.
     * If the filter changed meanwhile, the pending response is dropped and a request for the
     * current filter is sent; otherwise it is judged against the current mFriendPageIndex.
     */
    private void initFriendsRandomData() {
        if(isNearFriendsRunning){
            loadingDialog.showLoading(false);
            return;
        }
        isNearFriendsRunning = true;
        // The filter values at send time are captured here so the callback can compare them with
        // the current fields.
        final int requestListType = friendListType;
        final int requestGenderType = friendGenderType;
        homeManager.getHomeFriendsRandomData(mFriendPageIndex, friendListType,friendGenderType, new HomeManager.OnHomeFriendsRandomDataCallBack() {
            @Override
            public void onCallBack(List<NearFriendsListData.DataBean> friendRandomData) {
                try {
                    // Cleared before the possible re-request below, because that call would
                    // otherwise stop at the busy check.
                    isNearFriendsRunning = false;
                    if (requestListType != friendListType || requestGenderType != friendGenderType) {
                        initFriendsRandomData();
                        return;
                    }
                    loadingDialog.showLoading(false);
                    // Follows the same replace-or-append rule as the business list. Here a null
                    // result on a later page makes addAll throw, and the catch then shows the
                    // no-more-data toast and ends the refresh.
                    if (mFriendPageIndex == 1 || nearFriendListData == null)
                        nearFriendListData = friendRandomData;
                    else
                        nearFriendListData.addAll(friendRandomData);
                    if (nearFriendListData == null || nearFriendListData.size() == 0) {
                        lltEmptyFriend.setVisibility(View.VISIBLE);
                    } else {
                        lltEmptyFriend.setVisibility(View.GONE);
                    }
                    friendsNearAdapter.setData(nearFriendListData);
                    mPullRefreshScrollView.onRefreshComplete();
                }catch (Exception e){
                    ToastUtil.shortToast(getActivity(),"没有更多数据！");
                    mPullRefreshScrollView.onRefreshComplete();
                }

            }
        });
    }

    List<ShopRecommendData.DataBean.ListBean> shopRecommend;

    /**
     * Passes the response straight to the horizontal adapter, whatever it is. This strip has no
     * paging.
     */
    private void initShopRecommends() {

        homeManager.getHomeShopRecommentData(new HomeManager.OnHomeShopRcmdDataCallBack() {
            @Override
            public void onCallBack(List<ShopRecommendData.DataBean.ListBean> shopRcmd) {
                shopRecommend = shopRcmd;
                mAdapter.setData(shopRecommend);
            }
        });
    }

    private List<CategoritsRecommendData.DataBean.ListBean> categoriesData;

    private void initCategoritsData() {
        homeManager.getHomeCategritRecommentData(new HomeManager.OnHomeCategoritsDataCallBack() {
            @Override
            public void onCallBack(List<CategoritsRecommendData.DataBean.ListBean> data) {
                if (data == null && data == null)
                    return;
                // Trims the list to fit the grid before the extra entry is added. More than 9
                // items keep the first 9, because the loop breaks after index 8. Five to 8 items
                // keep the first 4. Exactly 9, or fewer than 5, use the received list itself. So
                // 12 items give 10 cells, 6 give 5, 9 give 10 and 3 give 4.
                if (data.size() > 9) {
                    categoriesData = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        categoriesData.add(data.get(i));
                        if (i == 8)
                            break;
                    }
                } else if (data.size() > 4 && data.size() < 9) {
                    categoriesData = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        categoriesData.add(data.get(i));
                        if (i == 3)
                            break;
                    }
                } else
                    categoriesData = data;
                // An entry with only a name set is appended last, and the grid click treats the
                // final position as this entry. In the pass-through case it is appended to the
                // received list itself.
                CategoritsRecommendData.DataBean.ListBean emptyData = new CategoritsRecommendData.DataBean.ListBean();
                emptyData.setName("全部");
                categoriesData.add(emptyData);
                homeCategoriesAdapter.setData(categoriesData);
            }
        });
    }

    List<HomeBannerData.DataBean.ListBean> bannerData;

    private void initBannerData() {
        homeManager.getHomeBannerData(new HomeManager.OnHomeBannerDataCallBack() {
            @Override
            public void onCallBack(List<HomeBannerData.DataBean.ListBean> banerlist) {

                // A null response leaves the current banner and bannerData unchanged.
                if (banerlist == null)
                    return;

                // Cleared before refilling so that repeated loads do not stack URLs.
                list_path.clear();
                bannerData = banerlist;
                for (int i = 0; i < bannerData.size(); i++) {
                    HomeBannerData.DataBean.ListBean bannerDataBean = bannerData.get(i);
                    // One path per banner, so list_path indices match bannerData. Paths without an
                    // "http" prefix get the server base: "a.jpg" becomes the base plus "a.jpg".
                    String img = TextUtils.isEmpty(bannerDataBean.getImg()) ? "" : bannerDataBean.getImg();
                    list_path.add(img.startsWith("http") ? img : "http://app.shopfinder.example/" + img);
                }
                // The banner is configured and started again on each response, once list_path is
                // complete.
                initBanner();
            }
        });
    }

    /**
     * Shows the cached district when the cached area equals the fixed literal, and the cached area
     * itself otherwise.
     */
    private void reflushLocationText() {
        if ("全城".equals(CityManager.getAreaFromCache()))
            tvLocation.setText(CityManager.getDistrictFromCache());
        else
            tvLocation.setText(CityManager.getAreaFromCache());

    }

    private void initListener() {
        mVRoot.findViewById(R.id.llt_rcmd_shop).setOnClickListener(this);
        mVRoot.findViewById(R.id.tv_rcmb_shop).setOnClickListener(this);
        mVRoot.findViewById(R.id.tv_location).setOnClickListener(this);
        mVRoot.findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Starts with the business tab selected, matching the initial true of isBusinessNav. Binds the
     * tab views that chooseNearNav toggles and the filter buttons that onClick handles.
     */
    private void initNearNav() {
        mVRoot.findViewById(R.id.llt_nearby_business).setOnClickListener(this);
        mVRoot.findViewById(R.id.llt_nearby_person).setOnClickListener(this);
        linePerson = (View) mVRoot.findViewById(R.id.line_nearby_person);
        lineBusiness = (View) mVRoot.findViewById(R.id.line_nearby_business);
        tvNearBusiness = (TextView) mVRoot.findViewById(R.id.tv_near_business);
        tvNearPerson = mVRoot.findViewById(R.id.tv_near_person);
        tvNearBusiness.setSelected(true);
        tvNearPerson.setSelected(false);
        layoutPerson = (View) mVRoot.findViewById(R.id.layout_nearby_person);
        layoutBusiness = (View) mVRoot.findViewById(R.id.layout_nearby_business);

        tvFriendZh = (TextView) mVRoot.findViewById(R.id.tv_friend_zh);
        tvFriendRq = (TextView) mVRoot.findViewById(R.id.tv_friend_rq);
        tvFriendZj = (TextView) mVRoot.findViewById(R.id.tv_friend_zj);
        tvFriendXb = (TextView) mVRoot.findViewById(R.id.tv_friend_xb);
        tvFriendZh.setOnClickListener(this);
        tvFriendRq.setOnClickListener(this);
        tvFriendZj.setOnClickListener(this);
        tvFriendXb.setOnClickListener(this);

        tvBusinessZh = (TextView) mVRoot.findViewById(R.id.tv_business_zh);
        tvBusinessXl = (TextView) mVRoot.findViewById(R.id.tv_business_xl);
        tvBusinessJl = (TextView) mVRoot.findViewById(R.id.tv_business_jl);
        tvBusinessZh.setOnClickListener(this);
        tvBusinessXl.setOnClickListener(this);
        tvBusinessJl.setOnClickListener(this);

    }

    /**
     * A location change refreshes the label and reloads every section from page 1.
     */
    @Subscribe
    public void onLocationChangeEvent(LocationChangeEvent event) {
        reflushLocationText();
        initData();
    }

    /**
     * A location success reloads only the business list, from page 1, without showing the loading
     * dialog.
     */
    @Subscribe
    public void onLocationSuccessEvent(LocationSuccessEvent event) {
        mPageIndex = 1;
        initBusinessRandomData();
    }

    /**
     * The layout is horizontal and not reversed. The adapter gets an empty list first, so it has
     * data before initShopRecommends answers.
     */
    private void initRecommentsView() {

        recommentsRecycle = (RecyclerView) mVRoot.findViewById(R.id.recomment_ryv);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recommentsRecycle.setLayoutManager(mLayoutManager);

        ArrayList<ShopRecommendData.DataBean.ListBean> list = new ArrayList<>();
        mAdapter = new RecommentsAdapter(getActivity());
        recommentsRecycle.setAdapter(mAdapter);
        mAdapter.setData(list);
    }

    private PullToRefreshScrollView mPullRefreshScrollView;

    /**
     * Looks the banner up again on every call. setImages and setBannerTitles both receive
     * list_path, and start applies the configuration.
     */
    private void initBanner() {


        mBanner = (Banner) mVRoot.findViewById(R.id.banner);
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(list_path);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        mBanner.setBannerTitles(list_path);
        mBanner.setIndicatorGravity(6);
        mBanner.start();
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes both bannerData and list_path. The bounds check drops taps past
                // the end of bannerData.
                if (bannerData == null || bannerData.size() <= position)
                    return;
                HomeBannerData.DataBean.ListBean bannerData1 = bannerData.get(position);
                // Type 2 opens the store detail by store id with an empty classify. Type 1 opens
                // PlatformTextActivity with the whole banner item as an extra. Any other type does
                // nothing.
                if (bannerData1.getType() == 2) {
                    PageDetailUtils.enterDetail(getActivity(), "", bannerData1.getStore_id());
                } else if (bannerData1.getType() == 1) {
                    Intent intent = new Intent(getActivity(), PlatformTextActivity.class);
                    intent.putExtra("platform_info", bannerData1);
                    startActivity(intent);
                }
            }
        });
    }

    View layoutPerson, layoutBusiness;
    TextView tvNearBusiness;
    View tvNearPerson;
    View linePerson, lineBusiness;
    /**
     * True while the business tab is shown. It decides which list a pull up pages.
     */
    boolean isBusinessNav = true;

    @Override
    public void onClick(View view) {
        // Each filter button sets its type field and calls the matching reflush method, which
        // restyles the buttons and reloads page 1. tv_friend_xb only opens the gender popup; the
        // filter changes only when a gender is picked there.
        switch (view.getId()) {
            case R.id.iv_location:
            case R.id.tv_location:
                startActivity(new Intent(getActivity(), CityActivity.class));
                break;
            case R.id.iv_qr:
                // If camera permission is already granted, the scanner opens at once. Otherwise
                // permission is requested with code 1223, and onRequestPermissionsResult opens the
                // scanner if it is granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(getActivity(), CaptureActivity.class));
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1223);
                }
                break;
            case R.id.llt_nearby_business:
                chooseNearNav(true);
                break;
            case R.id.llt_nearby_person:
                chooseNearNav(false);
                break;
            case R.id.llt_rcmd_shop:
            case R.id.tv_rcmb_shop:
                startActivity(new Intent(getActivity(), RecommendsShopActivity.class));
                break;
            case R.id.tv_business_jl:
                nearbyStoresType = 1;
                reflushBusinessType();
                break;
            case R.id.tv_business_xl:
                nearbyStoresType = 2;
                reflushBusinessType();
               break;
            case R.id.tv_business_zh:
                nearbyStoresType = 3;
                reflushBusinessType();
                break;
            case R.id.tv_friend_rq:
                friendListType = 1;
                reflushFriendListType();
                break;
            case R.id.tv_friend_xb:
                // The first tap builds the popup, and showTipPopupWindow already shows it. Later
                // taps reuse the same popup.
                if(popupWindow == null)
                    popupWindow = showTipPopupWindow(view);
                else
                    popupWindow.showAsDropDown(view);
                break;
            case R.id.tv_friend_zh:
                friendListType = 0;
                reflushFriendListType();
                break;
            case R.id.tv_friend_zj:
                friendListType = 2;
                reflushFriendListType();
                break;
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }

    /**
     * Any filter other than gender clears the gender. The popup labels are recolored only once the
     * popup exists, with the picked one in the theme color. The four buttons are then restyled so
     * only the one matching friendListType is green with white text. Finally page 1 is requested
     * with the loading dialog shown.
     */
    private void reflushFriendListType() {
        if(friendListType != 3) {
            friendGenderType = 0;
        }
        if(tvPopupMan != null)
            tvPopupMan.setTextColor(getResources().getColor(friendGenderType == 1?R.color.theme_color:R.color.gray_222222));
        if(tvPopupWoMan != null)
            tvPopupWoMan.setTextColor(getResources().getColor(friendGenderType == 2?R.color.theme_color:R.color.gray_222222));

        tvFriendZh.setBackgroundResource(friendListType == 0 ? R.drawable.shape_green_with_radius : R.drawable.shape_greg_with_radius);
        tvFriendRq.setBackgroundResource(friendListType == 1 ? R.drawable.shape_green_with_radius : R.drawable.shape_greg_with_radius);
        tvFriendZj.setBackgroundResource(friendListType == 2 ? R.drawable.shape_green_with_radius : R.drawable.shape_greg_with_radius);
        tvFriendXb.setBackgroundResource(friendListType == 3 ? R.drawable.shape_green_with_radius : R.drawable.shape_greg_with_radius);

        tvFriendZh.setTextColor(getResources().getColor(friendListType == 0 ? R.color.white : R.color.gray_333333));
        tvFriendRq.setTextColor(getResources().getColor(friendListType == 1 ? R.color.white : R.color.gray_333333));
        tvFriendZj.setTextColor(getResources().getColor(friendListType == 2 ? R.color.white : R.color.gray_333333));
        tvFriendXb.setTextColor(getResources().getColor(friendListType == 3 ? R.color.white : R.color.gray_333333));
        mFriendPageIndex = 1;
        loadingDialog.showLoading(true);
        initFriendsRandomData();
    }
    /**
     * Restyles the three business buttons so only the one for nearbyStoresType is highlighted,
     * then reloads page 1 with the loading dialog shown.
     */
    private void reflushBusinessType() {

        tvBusinessZh.setBackgroundResource(nearbyStoresType == 3 ? R.drawable.shape_green_with_radius : R.drawable.shape_greg_with_radius);
        tvBusinessJl.setBackgroundResource(nearbyStoresType == 1 ? R.drawable.shape_green_with_radius : R.drawable.shape_greg_with_radius);
        tvBusinessXl.setBackgroundResource(nearbyStoresType == 2 ? R.drawable.shape_green_with_radius : R.drawable.shape_greg_with_radius);

        tvBusinessZh.setTextColor(getResources().getColor(nearbyStoresType == 3 ? R.color.white : R.color.gray_333333));
        tvBusinessJl.setTextColor(getResources().getColor(nearbyStoresType == 1 ? R.color.white : R.color.gray_333333));
        tvBusinessXl.setTextColor(getResources().getColor(nearbyStoresType == 2 ? R.color.white : R.color.gray_333333));
        mPageIndex = 1;
        loadingDialog.showLoading(true);
        initBusinessRandomData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-reads the permission state instead of grantResults. If the permission is denied,
        // nothing happens.
        if (requestCode == 1223) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), CaptureActivity.class));
            }
        }
    }

    /**
     * Friends shown so far across all loaded pages. Tapping a friend row reads it by position.
     */
    List<NearFriendsListData.DataBean> nearFriendListData;

    /**
     * Only switches which tab's views are visible and selected; no data is loaded here. initData
     * loads both lists up front, and each list keeps its own page index.
     */
    private void chooseNearNav(boolean isBusiNess) {
        isBusinessNav = isBusiNess;
        layoutPerson.setVisibility(isBusiNess ? View.GONE : View.VISIBLE);
        layoutBusiness.setVisibility(isBusiNess ? View.VISIBLE : View.GONE);
        tvNearBusiness.setSelected(isBusiNess);
        tvNearPerson.setSelected(!isBusiNess);
        lineBusiness.setVisibility(isBusiNess ? View.VISIBLE : View.GONE);
        linePerson.setVisibility(isBusiNess ? View.GONE : View.VISIBLE);
    }


    /**
     * Builds the gender popup and shows it under the anchor view. Each gender button sets
     * friendGenderType, sets friendListType to 3, dismisses the popup and reloads through
     * reflushFriendListType. tvPopupMan and tvPopupWoMan are kept so that later restyles can
     * recolor them.
     */
    public PopupWindow showTipPopupWindow(View view) {
        View contentView = LayoutInflater.from(view.getContext()).inflate(
                R.layout.popuw_gender_choose, null);
        // Measuring with zero specs, meaning unspecified and no size, gives the content's natural
        // size. That size becomes the popup's width and height.
        contentView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight(), false);
        tvPopupMan = (TextView) contentView.findViewById(R.id.tv_man);
        tvPopupWoMan = (TextView) contentView.findViewById(R.id.tv_woman);
        tvPopupMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                friendGenderType = 1;
                friendListType = 3;
                popupWindow.dismiss();
                reflushFriendListType();
            }
        });
        tvPopupWoMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendGenderType = 2;
                friendListType = 3;
                popupWindow.dismiss();
                reflushFriendListType();
            }
        });
        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 点击外部可消失
        popupWindow.setOutsideTouchable(true);
        // 设置可以点击
        popupWindow.setTouchable(true);
        // Left non-focusable, so focus stays with the screen underneath while the popup is open.
        popupWindow.setFocusable(false);
        // The interceptor returns false for every event, so touches are handled as if no
        // interceptor were set.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The popup is shown here, so the caller must not show it again on first use.
        popupWindow.showAsDropDown(view);
        return popupWindow;
    }
}
