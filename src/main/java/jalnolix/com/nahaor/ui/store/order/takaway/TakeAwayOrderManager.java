/*
 * Wraps the store's takeaway order endpoints: a page of orders, one order's detail, the unread
 * order count, and the accept and cancel actions. Each public method follows the same pattern. A
 * one-item Observable runs the blocking HTTP call and the Gson parsing on the io scheduler, then
 * switches to the Android main thread and hands the parsed object to a callback supplied by the
 * caller. Every failure path ends with the callback receiving null: an empty response, a parse
 * error, a network exception or missing data. Callers must therefore treat null as failure. The
 * only shared state is one Gson instance reused by all calls.
 */
package jalnolix.com.nahaor.ui.store.order.takaway;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.store.datas.TakeAwayOrderDetailData;
import jalnolix.com.nahaor.ui.store.datas.TakeawayOrderLIstData;
import jalnolix.com.nahaor.ui.store.datas.TakeawayReadNumData;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.message.BasicNameValuePair;

public class TakeAwayOrderManager {
    /**
     * The list and unread-count endpoints get query strings appended. Detail gets name-value pairs
     * through executeGetHttpsNameValuePair. Accept and cancel go through executeHeaderPut and
     * executeHeaderPost.
     */
    private String GET_ORDER_LIST = "https://app.shop-backend.example/api/takeawayOrder/StoreOrderList";
    private String GET_ORDER_DETAIL = "https://app.shop-backend.example/api/takeawayOrder/OrderDetail";
    private String JD_TAKEAWAY_URL = "https://app.shop-backend.example/api/takeawayOrder/StoreReceipt";
    private String CANCEL_TAKEAWAY_URL = "https://app.shop-backend.example/api/takeawayOrder/PayRefundOrder";
    private String GET_TEAKAWAY_REDE_NUM = "https://app.shop-backend.example/api/takeawayOrder/StoreOrderNum";
    /**
     * Gson is thread-safe, so requests running at the same time on io threads can share this one
     * instance.
     */
    private Gson gson;

    private static final String TAG = "HomeOrderManager";

    public TakeAwayOrderManager() {
        gson = new Gson();
    }

    /**
     * Loads one page of a store's orders for a given status, with the page size fixed at ten. The
     * callback gets the list on the main thread, or null on any failure.
     */
    public void getOrderList(final String storeId, final String state, final int page, final OnGetOrderListCallBack onGetOrderListCallBack) {
        // just(0) only triggers a single run, and the 0 itself is ignored. subscribeOn keeps the
        // HTTP call off the UI thread, and observeOn below brings the result back to it.
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, List<TakeawayOrderLIstData.DataBean>>() {
            @Override
            public List<TakeawayOrderLIstData.DataBean> apply(@NonNull Integer integer) throws Exception {
                // For example, storeId 12, state 1 and page 2 give
                // ?status=1&page=2&store_id=12&pagesize=10. The values are inserted exactly as
                // passed.
                String url = GET_ORDER_LIST + "?status=" + state + "&page=" + page + "&store_id=" + storeId+"&pagesize=10";
                String result = UtilHttp.executeGet(url, null);
                if (!TextUtils.isEmpty(result)) {
                    TakeawayOrderLIstData takeawayOrderLIstData = gson.fromJson(result, TakeawayOrderLIstData.class);
                    LogUtils.iTag(TAG, "getOrderList" + result);
                    if (takeawayOrderLIstData != null && takeawayOrderLIstData.getData() != null) {
                        return takeawayOrderLIstData.getData();
                    } else {
                        // RxJava 2 does not accept null from map, so these null returns surface as
                        // an error and reach the caller through the error consumer, again as null.
                        return null;
                    }
                } else {
                    return null;
                }

            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TakeawayOrderLIstData.DataBean>>() {
                    @Override
                    public void accept(List<TakeawayOrderLIstData.DataBean> dataBeen) throws Exception {
                        if (onGetOrderListCallBack != null) {
                            onGetOrderListCallBack.onCallBack(dataBeen);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Catches network exceptions, Gson parse errors and the null results above
                    // alike, so the caller cannot tell which one happened.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onGetOrderListCallBack != null) {
                            onGetOrderListCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Fetches one order's detail by id and type. Both are sent as name-value pairs rather than a
     * hand-built query string.
     */
    public void getOrderDetail(final String orderId, final String type, final OnGetOrderDetailCallBack onGetOrderDetailCallBack) {
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, TakeAwayOrderDetailData.DataBean>() {
            @Override
            public TakeAwayOrderDetailData.DataBean apply(@NonNull Integer integer) throws Exception {
                String url = GET_ORDER_DETAIL;
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("order_id", orderId));
                params.add(new BasicNameValuePair("type", type));
                String result = UtilHttp.executeGetHttpsNameValuePair(url, params);
                if (!TextUtils.isEmpty(result)) {
                    TakeAwayOrderDetailData takeAwayOrderDetailData = gson.fromJson(result, TakeAwayOrderDetailData.class);
                    LogUtils.iTag(TAG, "submitProblem" + result);
                    // A response that parses but has no data is treated the same as a failed
                    // request.
                    if (takeAwayOrderDetailData != null && takeAwayOrderDetailData.getData() != null) {
                        return takeAwayOrderDetailData.getData();
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }

            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TakeAwayOrderDetailData.DataBean>() {
                    @Override
                    public void accept(TakeAwayOrderDetailData.DataBean dataBeen) throws Exception {
                        if (onGetOrderDetailCallBack != null) {
                            onGetOrderDetailCallBack.onCallBack(dataBeen);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onGetOrderDetailCallBack != null) {
                            onGetOrderDetailCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Sends a status change for an order and returns the whole BaseResult, so the caller reads the
     * server's outcome from it. A null means the request failed, came back empty or did not parse.
     */
    public void sureTakeaway(final String orderId, final String status, final OnBaseResultCallBack onGetOrderDetailCallBack) {
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, BaseResult>() {
            @Override
            public BaseResult apply(@NonNull Integer integer) throws Exception {
                String url = JD_TAKEAWAY_URL;
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("order_id", orderId));
                params.add(new BasicNameValuePair("status", status));
                String result = UtilHttp.executeHeaderPut(url, params, null);
                if (!TextUtils.isEmpty(result)) {
                    BaseResult takeAwayOrderDetailData = gson.fromJson(result, BaseResult.class);
                    LogUtils.iTag(TAG, "sureTakeaway" + result);
                    if (takeAwayOrderDetailData != null) {
                        return takeAwayOrderDetailData;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }

            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult dataBeen) throws Exception {
                        if (onGetOrderDetailCallBack != null) {
                            onGetOrderDetailCallBack.onCallBack(dataBeen);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onGetOrderDetailCallBack != null) {
                            onGetOrderDetailCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Posts a cancellation for an order together with the logged-in user's id. Unlike the other
     * requests, these keys are orderId and userId.
     */
    public void cancelTakeaway(final String orderId, final OnBaseResultCallBack onGetOrderDetailCallBack) {
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, BaseResult>() {
            @Override
            public BaseResult apply(@NonNull Integer integer) throws Exception {
                String url = CANCEL_TAKEAWAY_URL;
                List params = new ArrayList<>();
                params.add(new BasicNameValuePair("orderId", orderId));
                // Appending "" turns the user id into a String whatever type getUserID returns.
                params.add(new BasicNameValuePair("userId", UserInfoUtils.getUserID() + ""));

                String result = UtilHttp.executeHeaderPost(url, params, null);
                if (!TextUtils.isEmpty(result)) {
                    BaseResult takeAwayOrderDetailData = gson.fromJson(result, BaseResult.class);
                    LogUtils.iTag(TAG, "cancelTakeaway" + result);
                    if (takeAwayOrderDetailData != null) {
                        return takeAwayOrderDetailData;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }

            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult dataBeen) throws Exception {
                        if (onGetOrderDetailCallBack != null) {
                            onGetOrderDetailCallBack.onCallBack(dataBeen);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onGetOrderDetailCallBack != null) {
                            onGetOrderDetailCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Fetches a store's unread order count data. The whole parsed object goes to the callback, or
     * null on failure.
     */
    public void getTakeawayOrderReadNum(final String storeId, final OnTakeAwayReadNumCallBack onTakeAwayReadNumCallBack) {
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, TakeawayReadNumData>() {
            @Override
            public TakeawayReadNumData apply(@NonNull Integer integer) throws Exception {

                // For example, storeId 12 gives ?store_id=12.
                String url = GET_TEAKAWAY_REDE_NUM + "?store_id=" + storeId;

                String result = UtilHttp.executeGet(url, null);
                if (!TextUtils.isEmpty(result)) {
                    TakeawayReadNumData takeawayOrderLIstData = gson.fromJson(result, TakeawayReadNumData.class);
                    LogUtils.iTag(TAG, "cancelTakeaway" + result);
                    if (takeawayOrderLIstData != null) {
                        return takeawayOrderLIstData;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }

            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TakeawayReadNumData>() {
                    @Override
                    public void accept(TakeawayReadNumData takeawayOrderLIstData) throws Exception {
                        if (onTakeAwayReadNumCallBack != null) {
                            onTakeAwayReadNumCallBack.onCallBack(takeawayOrderLIstData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onTakeAwayReadNumCallBack != null) {
                            onTakeAwayReadNumCallBack.onCallBack(null);
                        }
                    }
                });
    }


    /**
     * Each callback below runs on the main thread, and a null argument means the request failed.
     */
    public interface OnTakeAwayReadNumCallBack {
        void onCallBack(TakeawayReadNumData takeawayReadNumData);
    }

    public interface OnGetOrderListCallBack {
        void onCallBack(List<TakeawayOrderLIstData.DataBean> datas);
    }

    public interface OnGetOrderDetailCallBack {
        void onCallBack(TakeAwayOrderDetailData.DataBean dataBean);
    }

    /**
     * Shared by the accept and cancel requests, which both answer with a BaseResult.
     */
    public interface OnBaseResultCallBack {
        void onCallBack(BaseResult baseResult);
    }
}
