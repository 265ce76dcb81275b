/*
 * Fetches the home screen's server data (banners, category and shop recommendations, nearby
 * businesses and nearby people), each through one HTTP GET. Every public method runs the same
 * pipeline. A single-item Observable moves to the io scheduler, and the map step builds the query,
 * calls UtilHttp.executeGet and parses the JSON with the shared Gson into a list. The result is
 * then switched to the main thread for the caller's callback. An empty body, a missing list or a
 * thrown exception ends with the callback getting null. The methods share no mutable state besides
 * the Gson instance and can be called in any order.
 */
package jalnolix.com.nahaor.ui.main.mainfrags;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.data.BusinessRandomData;
import jalnolix.com.nahaor.ui.main.data.CategoritsRecommendData;
import jalnolix.com.nahaor.ui.main.data.HomeBannerData;
import jalnolix.com.nahaor.ui.main.data.NearFriendsListData;
import jalnolix.com.nahaor.ui.main.data.ShopRecommendData;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

/**
 * 首页api统一管理
 */

public class HomeManager {

    private static final String TAG = "HomeManager";

    /**
     * Query strings are appended directly to these bases, and only the nearby-people base uses
     * https.
     */
    private String HOME_BANNER_URL = "http://app.server.example/api/index/bannerIndex";
    private String CATEGORT_RECOMMEND_URL = "http://app.server.example/api/index/industryIndex";
    private String SHOP_RECOMMEND_URL = "http://app.server.example/api/index/storeIndex";
    private String BUSINESS_RANDOM_URL = "http://app.server.example/api/nearby/nearbyStore";
    private String NEAR_BY_PEOPLE_URL = "https://app.server.example/api/jmessage/NearbyPeople";

    private Gson gson = new Gson();

    /**
     * Asks for banners for the cached district and area. The callback gets the parsed data.list,
     * which may be empty, or null when the body is empty, the list is missing or anything fails.
     */
    public void getHomeBannerData(final OnHomeBannerDataCallBack onHomeBannerDataCallBack) {
        // The subscription is not kept, so the request cannot be cancelled, and the callback fires
        // even after its caller is gone.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<HomeBannerData.DataBean.ListBean>>() {
                    @Override
                    public List<HomeBannerData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                        // An empty or null cached area is sent as an empty value. The district is
                        // not checked, and URLEncoder.encode throws on null, which ends in a null
                        // callback.
                        String areaFromCache = "";
                        if (!TextUtils.isEmpty(CityManager.getAreaFromCache())) {
                            areaFromCache = CityManager.getAreaFromCache();
                        }

                        // Example: district "X" with no cached area gives "?city=X&area=", the
                        // values URL-encoded as SearchManager does.
                        String params = "?city=" + URLEncoder.encode(CityManager.getDistrictFromCache(), "UTF-8") + "&area=" + URLEncoder.encode(areaFromCache, "UTF-8");
                        // The second argument is null for every request in this class, and the
                        // body is logged before parsing.
                        String result = UtilHttp.executeGet(HOME_BANNER_URL + params, null);
                        if (!TextUtils.isEmpty(result)) {
                            LogUtils.iTag(TAG, "getHomeBannerData" + result);
                            // Gson throws on malformed JSON, which reaches the error consumer. A
                            // body that parses but lacks data or list falls through to the null
                            // return.
                            HomeBannerData bean = gson.fromJson(result, HomeBannerData.class);
                            if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                                List<HomeBannerData.DataBean.ListBean> datas = bean.getData().getList();
                                return datas;
                            }
                        }

                        // RxJava 2's map does not accept null, so returning null raises an error
                        // that the error consumer turns into onCallBack(null).
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HomeBannerData.DataBean.ListBean>>() {
                    @Override
                    public void accept(List<HomeBannerData.DataBean.ListBean> list) throws Exception {
                        // Runs on the main thread. If the callback is null, the result is simply
                        // dropped.
                        if (onHomeBannerDataCallBack != null) {
                            onHomeBannerDataCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Request, parse and null-result failures all end here, so callers cannot tell
                    // them apart from the argument.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "throwable" + throwable.getMessage());
                        if (onHomeBannerDataCallBack != null) {
                            onHomeBannerDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Receives the banner list, or null when nothing could be loaded.
     */
    public interface OnHomeBannerDataCallBack {
        void onCallBack(List<HomeBannerData.DataBean.ListBean> datas);
    }

    /**
     * Loads recommended categories without query parameters and hands data.list, or null, to the
     * callback on the main thread.
     */
    public void getHomeCategritRecommentData(final OnHomeCategoritsDataCallBack onHomeCategoritsDataCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<CategoritsRecommendData.DataBean.ListBean>>() {
                    @Override
                    public List<CategoritsRecommendData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                        // Exceptions from the request or parsing are caught and logged here.
                        // The method then returns null, and the resulting null-return error
                        // is also logged below.
                        try {
                            String result = UtilHttp.executeGet(CATEGORT_RECOMMEND_URL, null);
                            if (!TextUtils.isEmpty(result)) {
                                LogUtils.iTag(TAG, "getHomeCategritRecommentData" + result);
                                CategoritsRecommendData bean = gson.fromJson(result, CategoritsRecommendData.class);
                                if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                                    List<CategoritsRecommendData.DataBean.ListBean> datas = bean.getData().getList();
                                    return datas;
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.eTag(TAG, "getHomeCategritRecommentData" + e.getMessage());
                        }

                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CategoritsRecommendData.DataBean.ListBean>>() {
                    @Override
                    public void accept(List<CategoritsRecommendData.DataBean.ListBean> list) throws Exception {
                        if (onHomeCategoritsDataCallBack != null) {
                            onHomeCategoritsDataCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "throwable" + throwable.getMessage());
                        if (onHomeCategoritsDataCallBack != null) {
                            onHomeCategoritsDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    public interface OnHomeCategoritsDataCallBack {
        void onCallBack(List<CategoritsRecommendData.DataBean.ListBean> listBeen);
    }

    /**
     * Loads recommended shops the same way, without query parameters. Exceptions here go straight
     * to the error consumer, which passes null.
     */
    public void getHomeShopRecommentData(final OnHomeShopRcmdDataCallBack onHomeShopRcmdDataCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<ShopRecommendData.DataBean.ListBean>>() {
                    @Override
                    public List<ShopRecommendData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                        String result = UtilHttp.executeGet(SHOP_RECOMMEND_URL, null);
                        if (!TextUtils.isEmpty(result)) {
                            LogUtils.iTag(TAG, "getHomeCategritRecommentData" + result);
                            ShopRecommendData bean = gson.fromJson(result, ShopRecommendData.class);
                            if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                                List<ShopRecommendData.DataBean.ListBean> datas = bean.getData().getList();
                                return datas;
                            }
                        }

                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ShopRecommendData.DataBean.ListBean>>() {
                    @Override
                    public void accept(List<ShopRecommendData.DataBean.ListBean> list) throws Exception {
                        if (onHomeShopRcmdDataCallBack != null) {
                            onHomeShopRcmdDataCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "throwable" + throwable.getMessage());
                        if (onHomeShopRcmdDataCallBack != null) {
                            onHomeShopRcmdDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    public interface OnHomeShopRcmdDataCallBack {
        void onCallBack(List<ShopRecommendData.DataBean.ListBean> listBeens);
    }

    /**
     * Loads one page of nearby businesses, five per page, around the app's stored location.
     * pageIndex and sortType are sent unchanged as page and sort_type.
     */
    public void getHomeBusinessRandomData(final int pageIndex, final int sortType, final OnHomeBusinessRandomDataCallBack onHomeBusinessRandomDataCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<BusinessRandomData.DataBean.ListBean>>() {
                    @Override
                    public List<BusinessRandomData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                        // Neither cached value is checked for null here. Encoding a null throws,
                        // and the callback then gets null.
                        String city = CityManager.getDistrictFromCache();
                        String areaFromCache = CityManager.getAreaFromCache();

                        String area = areaFromCache;
                        // The 全城 choice is sent as an empty area. Other values are sent
                        // URL-encoded, as SearchManager does.
                        if ("全城".equals(area)) {
                            area = "";
                        }

                        // The location is read from the application object at request time, on the
                        // io thread.
                        double latitude = JalnoLixApplication.getApp().getLatitude();
                        double longitude = JalnoLixApplication.getApp().getLongitude();
                        // Example: page 2, sort type 1, district X and area 全城 give
                        // ?pageSize=5&page=2&lat=<lat>&lon=<lon>&sort_type=1&city=X&area=. The
                        // doubles are appended with Java's default double-to-text conversion.
                        String paramsTemp = "?pageSize=" + 5 + "&page=" + pageIndex + "&lat=" + latitude + "&lon=" + longitude + "&sort_type=" + sortType + "&city=" + URLEncoder.encode(city, "UTF-8") + "&area=" + URLEncoder.encode(area, "UTF-8");

                        // The page is fetched synchronously on the io thread, and an empty body
                        // means no list.
                        String result = UtilHttp.executeGet(BUSINESS_RANDOM_URL + paramsTemp, null);
                        if (!TextUtils.isEmpty(result)) {
                            LogUtils.iTag(TAG, "getHomeBusinessRandomData" + result);
                            BusinessRandomData bean = gson.fromJson(result, BusinessRandomData.class);
                            // Only data.list is returned. An empty list reaches the callback as
                            // empty, not as null.
                            if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                                List<BusinessRandomData.DataBean.ListBean> datas = bean.getData().getList();
                                return datas;
                            }
                        }

                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BusinessRandomData.DataBean.ListBean>>() {
                    @Override
                    public void accept(List<BusinessRandomData.DataBean.ListBean> list) throws Exception {
                        if (onHomeBusinessRandomDataCallBack != null) {
                            onHomeBusinessRandomDataCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "throwable" + throwable.getMessage());
                        if (onHomeBusinessRandomDataCallBack != null) {
                            onHomeBusinessRandomDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Receives one page of businesses, or null on any failure.
     */
    public interface OnHomeBusinessRandomDataCallBack {
        void onCallBack(List<BusinessRandomData.DataBean.ListBean> listBeens);
    }

    /**
     * 获取 周边好友列表
     */
    public void getHomeFriendsRandomData(final int pageIndex, final int sortType, final int gender, final OnHomeFriendsRandomDataCallBack onHomeFriendsRandomDataCallBack) {
        // Loads a page of 20 nearby users for the current user ID and location. The sort type is
        // sent as type and the gender as sex.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<NearFriendsListData.DataBean>>() {
                    @Override
                    public List<NearFriendsListData.DataBean> apply(@NonNull Integer integer) throws Exception {
                        double latitude = JalnoLixApplication.getApp().getLatitude();
                        double longitude = JalnoLixApplication.getApp().getLongitude();
                        // These values are appended without URL encoding, unlike the city and area
                        // in the other requests.
                        String paramsTemp = "?user_id=" + UserInfoUtils.getUserID() + "&lon=" + longitude + "&lat=" + latitude + "&page=" + pageIndex + "&page_size=" + 20 + "&type=" + sortType + "&sex=" + gender;

                        String result = UtilHttp.executeGet(NEAR_BY_PEOPLE_URL + paramsTemp, null);
                        if (!TextUtils.isEmpty(result)) {
                            LogUtils.iTag(TAG, "getHomeFriendsRandomData" + result);
                            NearFriendsListData bean = gson.fromJson(result, NearFriendsListData.class);
                            // Here data itself is the list, with no list wrapper inside it, so
                            // only data is null-checked.
                            if (bean != null && bean.getData() != null) {
                                List<NearFriendsListData.DataBean> datas = bean.getData();
                                return datas;
                            }
                        }

                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NearFriendsListData.DataBean>>() {
                    @Override
                    public void accept(List<NearFriendsListData.DataBean> datas) throws Exception {
                        if (onHomeFriendsRandomDataCallBack != null) {
                            onHomeFriendsRandomDataCallBack.onCallBack(datas);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error is logged under the method name rather than "throwable", and
                        // then null is passed on as in the other methods.
                        LogUtils.eTag(TAG, "getHomeFriendsRandomData" + throwable.getMessage());
                        if (onHomeFriendsRandomDataCallBack != null) {
                            onHomeFriendsRandomDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Receives the nearby users, or null when nothing could be loaded.
     */
    public interface OnHomeFriendsRandomDataCallBack {
        void onCallBack(List<NearFriendsListData.DataBean> listBeens);
    }

}
