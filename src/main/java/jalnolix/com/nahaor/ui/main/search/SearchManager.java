/*
 * Runs the three network calls behind the search screen: loading hot and history keywords,
 * searching by keyword, and deleting the user's history. Each method starts an RxJava chain from a
 * single dummy item, does the blocking HTTP request and Gson parse inside map on the io scheduler,
 * and delivers the outcome to a callback on the Android main thread. Every request carries the
 * current user ID from UserInfoUtils. Callbacks receive null both for failed requests and for
 * responses without data, so callers cannot tell the two apart.
 */
package jalnolix.com.nahaor.ui.main.search;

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
import jalnolix.com.nahaor.ui.main.data.HistoryAndHotSearchKey;
import jalnolix.com.nahaor.ui.main.data.SearchResultData;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

/**
 * 搜索数据的管理类
 */

public class SearchManager {
    private static final String TAG = "SearchManager";
    /**
     * One Gson instance is shared by all three parse steps; they may run on io threads at the same
     * time, which Gson supports.
     */
    private Gson gson = new Gson();
    /**
     * The user ID is appended straight onto this and the delete endpoint, so both strings end with
     * the user_id parameter.
     */
    private String keysUrl = "http://app.shop.example/api/search/getHistorySearch?user_id=";//热门搜索
    private String DELETE_HIS_URL = "http://app.shop.example/api/search/delSearch?user_id=";//删除历史
    private String searchUrl = "http://app.shop.example/api/search/search";//搜索

    /**
     * Posts the keyword lists to onSelAreaCallBack on the main thread, or null when the request,
     * the parse or the data check fails.
     */
    public void getKey(final String key, final OnSearchCallBack onSelAreaCallBack) {
        // just(0) only supplies one item to trigger map; subscribeOn moves the whole chain, HTTP
        // call included, onto the io scheduler.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, HistoryAndHotSearchKey.DataBean.ListBean>() {
                    @Override
                    public HistoryAndHotSearchKey.DataBean.ListBean apply(@NonNull Integer integer) throws Exception {
                        String result = UtilHttp.executeGet(keysUrl + UserInfoUtils.getUserID(), null);
                        if (!TextUtils.isEmpty(result)) {
                            HistoryAndHotSearchKey hotSearchKeyData = gson.fromJson(result, HistoryAndHotSearchKey.class);
                            LogUtils.iTag(TAG, "getKey" + result);
                            if (hotSearchKeyData != null && hotSearchKeyData.getData() != null && hotSearchKeyData.getData().getList() != null) {
                                return hotSearchKeyData.getData().getList();
                            }
                        }
                        // In RxJava 2 a null returned from map becomes a NullPointerException,
                        // which reaches the error consumer below and ends as onCallBack(null) like
                        // any other failure.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HistoryAndHotSearchKey.DataBean.ListBean>() {
                    @Override
                    public void accept(HistoryAndHotSearchKey.DataBean.ListBean dataBeans) throws Exception {
                        if (onSelAreaCallBack != null) {
                            onSelAreaCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network errors, Gson parse errors and the null case above all arrive
                        // here.
                        if (onSelAreaCallBack != null) {
                            onSelAreaCallBack.onCallBack(null);
                        }
                    }
                });
    }

    public void search(final String key, final OnSearchResultCallBack onSearchResultCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<SearchResultData.DataBean.ListBean>>() {
                    @Override
                    public List<SearchResultData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                        double latitude = JalnoLixApplication.getApp().getLatitude();
                        double longitude = JalnoLixApplication.getApp().getLongitude();
                        // The keyword is percent-encoded as UTF-8 so spaces and non-ASCII text
                        // survive in the query; for example "red tea" becomes "red+tea".
                        String name = key == null ? null : URLEncoder.encode(key, "UTF-8");
                        // Coordinates come from the application object at request time and are
                        // written in Double's default format, so latitude 31.2 and longitude 121.5
                        // give lon=121.5&lat=31.2; only page 1 is requested.
                        String url = searchUrl + "?name=" + name + "&user_id=" + UserInfoUtils.getUserID() + "&lon=" + longitude + "&lat=" + latitude + "&page=1";
                        String result = UtilHttp.executeGet(url, null);
                        if (!TextUtils.isEmpty(result)) {
                            SearchResultData searchResultData = gson.fromJson(result, SearchResultData.class);
                            LogUtils.iTag(TAG, "search" + result);
                            if (searchResultData != null && searchResultData.getData() != null && searchResultData.getData().getList() != null) {
                                return searchResultData.getData().getList();
                            }
                        }
                        // Same null-to-error path as in getKey, so a missing list and a failed
                        // request both reach the callback as null, and the activity shows its
                        // empty view for either.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SearchResultData.DataBean.ListBean>>() {
                    @Override
                    public void accept(List<SearchResultData.DataBean.ListBean> listBeans) throws Exception {
                        if (onSearchResultCallBack != null) {
                            onSearchResultCallBack.onCallBack(listBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onSearchResultCallBack != null) {
                            onSearchResultCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Sends the delete request and passes the parsed BaseResult through without checking its code;
     * the caller decides success from getCode().
     */
    public void deleteHis(final OnBaseResultCallBack onBaseResultCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    @Override
                    public BaseResult apply(@NonNull Integer integer) throws Exception {
                        // Uses UtilHttp's executeHeaderDelete rather than a GET, with the user ID
                        // as the only parameter.
                        String result = UtilHttp.executeHeaderDelete(DELETE_HIS_URL + UserInfoUtils.getUserID(), null);
                        if (!TextUtils.isEmpty(result)) {
                            BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                            if (baseResult != null) {
                                return baseResult;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Exception {
                        if (onBaseResultCallBack != null) {
                            onBaseResultCallBack.onCallBack(baseResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onBaseResultCallBack != null) {
                            onBaseResultCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Each of these callbacks is invoked once per request on the main thread, with null standing
     * for any failure.
     */
    public interface OnSearchCallBack {
        void onCallBack(HistoryAndHotSearchKey.DataBean.ListBean dataBeans);
    }

    public interface OnSearchResultCallBack {
        void onCallBack(List<SearchResultData.DataBean.ListBean> listBeans);
    }

    public interface OnBaseResultCallBack {
        void onCallBack(BaseResult baseResult);
    }
}
