/*
 * Fetches category and shop data from the server on a background thread and hands the parsed lists
 * back on the Android main thread through the two callback interfaces. Each method wraps a
 * blocking UtilHttp call in an RxJava chain started by Observable.just(0), parses the JSON with
 * one shared Gson, and passes data.list onward. When the body is empty, lacks that list, or the
 * chain throws, the callback gets null, so a caller cannot tell a failure from missing data.
 */
package jalnolix.com.nahaor.ui.main.categories;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;
import jalnolix.com.nahaor.ui.main.data.FilterCategoriesData;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 分类页面
 */

public class CategoriesManager {

    private static final String TAG = "CategoriesManager";
    /**
     * One Gson serves all requests; Gson instances can be used from several io threads at once.
     */
    private Gson gson = new Gson();
    private String GET_ALL_CATEGORIES_URL = "http://app.shop-directory.example/api/index/industryAll";
    private String GET_FILTER_CATEGORIES_URL = "http://app.shop-directory.example/api/industry/IndexShopList";

    /**
     * 分类中所有一级分类数据
     *
     * @param calBack
     */
    public void getAllCategoriesDataList(final OnAllCategoriesCallBack calBack) {
        // just(0) only triggers the chain; its value is ignored, the blocking GET runs on the io
        // scheduler, and observeOn moves the result to the main thread.
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, List<CategoriesAllData.DataBean.ListBeanX>>() {
            @Override
            public List<CategoriesAllData.DataBean.ListBeanX> apply(@NonNull Integer o) throws Exception {
                String result = UtilHttp.executeGet(GET_ALL_CATEGORIES_URL, null);
                // An empty body returns null without logging; a body without data.list is logged,
                // then null is returned.
                if (!TextUtils.isEmpty(result)) {
                    CategoriesAllData categoriesAllData = gson.fromJson(result, CategoriesAllData.class);
                    if (categoriesAllData != null && categoriesAllData.getData() != null && categoriesAllData.getData().getList() != null) {
                        return categoriesAllData.getData().getList();
                    }
                    // Logs the raw response so the unexpected structure can be inspected.
                    LogUtils.iTag(TAG, "getAllCategoriesDataList" + result);
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CategoriesAllData.DataBean.ListBeanX>>() {
            @Override
            public void accept(List<CategoriesAllData.DataBean.ListBeanX> list) throws Exception {
                // The callback is optional; with a null one the request still runs but nothing is
                // delivered.
                if (calBack != null) {
                    calBack.onCallBack(list);
                }
            }
        }, new Consumer<Throwable>() {
            // Any exception from the request or from parsing is reported as a null list, so
            // callers treat errors and missing data alike.
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (calBack != null) {
                    calBack.onCallBack(null);
                }
            }
        });
    }

    /**
     * Lists shops for a top-level category with a GET: classify, area and labels are URL-encoded,
     * the city comes from CityManager's cached district, and latitude and longitude come from the
     * application; only page 1 is requested. For example, area "" and sort 2 produce a query
     * ending in &area=&labels=...&lat=...&lon=...&sort=2&page=1.
     */
    public void getFilterCategoriesDataList(final String classify, final String area, final String cate_key, final int sort, final OnFilterCategoriesCallBack calBack) {
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, List<FilterCategoriesData.DataBean.ListBean>>() {
            @Override
            public List<FilterCategoriesData.DataBean.ListBean> apply(@NonNull Integer o) throws Exception {
                String URL = GET_FILTER_CATEGORIES_URL + "?classify=" + URLEncoder.encode("" + classify, "UTF-8") + "&city="
                        + URLEncoder.encode(CityManager.getDistrictFromCache(), "UTF-8") + "&area=" + URLEncoder.encode("" + area, "UTF-8") + "&labels=" + URLEncoder.encode("" + cate_key, "UTF-8") + "&lat="
                        + JalnoLixApplication.getApp().getLatitude() + "&lon=" + JalnoLixApplication.getApp().getLongitude() + "&sort="
                        + sort + "&page=1";
                String result = UtilHttp.executeGet(URL, null);
                if (!TextUtils.isEmpty(result)) {
                    FilterCategoriesData filterCategoriesData = gson.fromJson(result, FilterCategoriesData.class);
                    // Same null checks as the category request: any missing level of data.list
                    // yields null.
                    if (filterCategoriesData != null && filterCategoriesData.getData() != null && filterCategoriesData.getData().getList() != null) {
                        return filterCategoriesData.getData().getList();
                    }
                    LogUtils.iTag(TAG, "getFilterCategoriesDataList" + result);
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FilterCategoriesData.DataBean.ListBean>>() {
            @Override
            public void accept(List<FilterCategoriesData.DataBean.ListBean> list) throws Exception {
                if (calBack != null) {
                    calBack.onCallBack(list);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Errors become a null list, which the activity shows as the empty view.
                if (calBack != null) {
                    calBack.onCallBack(null);
                }
            }
        });
    }

    /**
     * 获取筛选外卖店铺数据
     * <p>
     * 当前城市	city
     * 行业	industry
     * label搜索关键字	labels
     * 当前经纬度	lat
     * 当前经纬度	lon
     * 页数	page
     */
    private String GET_FILTER_TAKEAWAY_URL = "http://app.shop-directory.example/api/takeaway/StoreList";

    /**
     * Takeaway variant: the caller supplies city and coordinates, and the request is a POST of
     * form pairs to the takeaway endpoint instead of a GET.
     */
    public void getFilterCategoriesDataList(final String classify, final String city, final String area, final String cate_key, final double lat, final double lon, final int sort, final OnFilterCategoriesCallBack calBack) {
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, List<FilterCategoriesData.DataBean.ListBean>>() {
            @Override
            public List<FilterCategoriesData.DataBean.ListBean> apply(@NonNull Integer o) throws Exception {
                String URL = GET_FILTER_TAKEAWAY_URL + "?industry=" + classify + "&city=" + city + "&area=" + area
                        + "&labels=" + cate_key + "&lat=" + lat + "&lon=" + lon + "&sort="
                        + sort + "&page=1";
                // These pairs form the request; the sort code goes under the name sortType here,
                // unlike the GET variant's sort parameter.
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("city", city));
                params.add(new BasicNameValuePair("area", area));
                params.add(new BasicNameValuePair("industry", classify));
                params.add(new BasicNameValuePair("labels", cate_key));
                params.add(new BasicNameValuePair("lat", "" + lat));
                params.add(new BasicNameValuePair("lon", "" + lon));
                params.add(new BasicNameValuePair("page", "1"));
                // Asks for up to 100 shops on the first page; this method never asks for later
                // pages.
                params.add(new BasicNameValuePair("pagesize", "100"));
                params.add(new BasicNameValuePair("sortType", "" + sort));
                String result = UtilHttp.executeHeaderPost(GET_FILTER_TAKEAWAY_URL, params, null);
                // Parsing, logging and null handling match the other two requests.
                if (!TextUtils.isEmpty(result)) {
                    FilterCategoriesData filterCategoriesData = gson.fromJson(result, FilterCategoriesData.class);
                    if (filterCategoriesData != null && filterCategoriesData.getData() != null && filterCategoriesData.getData().getList() != null) {
                        return filterCategoriesData.getData().getList();
                    }
                    LogUtils.iTag(TAG, "getFilterCategoriesDataList" + result);
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FilterCategoriesData.DataBean.ListBean>>() {
            @Override
            public void accept(List<FilterCategoriesData.DataBean.ListBean> list) throws Exception {
                if (calBack != null) {
                    calBack.onCallBack(list);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (calBack != null) {
                    calBack.onCallBack(null);
                }
            }
        });
    }

    /**
     * Receives all top-level categories on the main thread, or null on failure or missing data.
     */
    public interface OnAllCategoriesCallBack {
        void onCallBack(List<CategoriesAllData.DataBean.ListBeanX> list);
    }

    /**
     * Receives the shop list on the main thread; null means the request failed, or the body was
     * empty or had no list.
     */
    public interface OnFilterCategoriesCallBack {
        void onCallBack(List<FilterCategoriesData.DataBean.ListBean> list);
    }
}
