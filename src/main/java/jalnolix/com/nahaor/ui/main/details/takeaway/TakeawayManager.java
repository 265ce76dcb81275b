/*
 * Fetches takeaway data from a web API on a background thread and hands the parsed result to a
 * caller-supplied callback on the Android main thread. Each public method builds its own RxJava 2
 * chain: a seed value starts the work, `map` performs a blocking GET and parses the JSON with the
 * shared Gson instance, and `observeOn` moves delivery to the main thread. Success passes the
 * parsed data to the callback. Any failure passes null to the same callback method, so callers
 * treat null as "no data". One method loads a store's goods and info, and the other loads the
 * current user's order list.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jalnolix.com.nahaor.ui.main.data.TakeAwayOrderListData;
import jalnolix.com.nahaor.ui.main.data.TakeawayStoreInfoData;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

public class TakeawayManager {

    private static final String TAG = "DetailManager";

    /**
     * Base endpoint for store data; the store id, a fixed page size of 60 and the page number are
     * appended as a query string.
     */
    private String GET_STOREGOODS_URL= "http://app.takeaway.example/api/takeaway/GetStoreInfo";
    /**
     * 我的外卖
     */
    private String GET_TAKEAWAY_ORDER_LIST = "http://app.takeaway.example/api/takeawayOrder/OrderList";


    /**
     * One Gson instance is shared by both requests and is only used inside `map`, which runs on
     * the io scheduler.
     */
    private Gson gson = new Gson();

    /**
     * Loads one page of up to 60 goods for a store. The callback receives the response's data
     * object, or null when nothing usable came back.
     */
    public void getStoreGoodsData(final String store_id, final int page, final OnTakeawayDataCallBack onTakeawayDataCallBack) {
        // The emitted 0 is ignored; it only starts the chain so that the HTTP call in `map` runs
        // on an io thread because of `subscribeOn`.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, TakeawayStoreInfoData.DataBean>() {
                    @Override
                    public TakeawayStoreInfoData.DataBean apply(@NonNull Integer integer) throws Exception {
                        // For example, store_id "12" and page 2 request
                        // "...GetStoreInfo?store_id=12&pagesize=60&page=2".
                        String httpResult = UtilHttp.executeGet(GET_STOREGOODS_URL + "?store_id=" + store_id + "&pagesize=60&page=" + page, null);
                        if (!TextUtils.isEmpty(httpResult)) {
                            TakeawayStoreInfoData nearAroundData = gson.fromJson(httpResult, TakeawayStoreInfoData.class);
                            LogUtils.iTag(TAG, "searchAreaDataList" + httpResult);
                            if (nearAroundData != null && nearAroundData.getData() != null) {
                                return nearAroundData.getData();
                            }
                        }
                        // RxJava 2's `map` does not accept a null result and signals an error
                        // instead. An empty body, a body with no data, or an exception therefore
                        // all end in the error consumer, which reports null.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TakeawayStoreInfoData.DataBean>() {
                    @Override
                    public void accept(TakeawayStoreInfoData.DataBean dataBean) throws Exception {
                        // A null callback is allowed; the result is then simply dropped.
                        if (onTakeawayDataCallBack != null) {
                            onTakeawayDataCallBack.onCallBack(dataBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());
                        if (onTakeawayDataCallBack != null) {
                            onTakeawayDataCallBack.onCallBack(null);
                        }
                    }
                });
    }


    /**
     * Called exactly once per request, on the main thread. A null argument means the request or
     * parsing failed.
     */
    public interface OnTakeawayDataCallBack {
        void onCallBack(TakeawayStoreInfoData.DataBean dataBean);
    }

    /**
     * Loads one page of the current user's takeaway orders, 10 per page. It delivers the list, or
     * null on any failure.
     */
    public void getTakeAwayOrderList(final int page, final OnTakeawayOrderListDataCallBack onTakeawayOrderListDataCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<TakeAwayOrderListData.DataBean>>() {
                    @Override
                    public List<TakeAwayOrderListData.DataBean> apply(@NonNull Integer integer) throws Exception {
                        // The user id is read when the request runs, on the io thread. Page 1
                        // requests "...OrderList?user_id=<id>&page=1&pagesize=10".
                        String httpResult = UtilHttp.executeGet(GET_TAKEAWAY_ORDER_LIST + "?user_id=" + UserInfoUtils.getUserID() + "&page=" + page + "&pagesize=" + 10, null);
                        if (!TextUtils.isEmpty(httpResult)) {
                            TakeAwayOrderListData goodsOrderListData = gson.fromJson(httpResult, TakeAwayOrderListData.class);
                            LogUtils.iTag(TAG, "getHotelOrderList" + httpResult);
                            if (goodsOrderListData != null && goodsOrderListData.getData() != null) {
                                if (goodsOrderListData.getData() != null) {
                                    return goodsOrderListData.getData();
                                }
                            }
                        }
                        // As in the store request, returning null here turns into an error, so the
                        // callback receives null through the error consumer.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TakeAwayOrderListData.DataBean>>() {
                    @Override
                    public void accept(List<TakeAwayOrderListData.DataBean> dataBeans) throws Exception {
                        if (onTakeawayOrderListDataCallBack != null) {
                            onTakeawayOrderListDataCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Unlike the store request, failures are not logged here; they show up
                        // only as a null list.
                        if (onTakeawayOrderListDataCallBack != null) {
                            onTakeawayOrderListDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    public interface OnTakeawayOrderListDataCallBack {
        void onCallBack(List<TakeAwayOrderListData.DataBean> dataBeans);
    }
}
