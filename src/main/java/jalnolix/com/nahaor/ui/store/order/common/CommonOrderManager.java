/*
 * Fetches a store's order list and a single order's detail with HTTP GET requests and hands the
 * parsed results back through callback interfaces. Each method wraps one request in an RxJava 2
 * chain: Observable.just(0) only triggers the work, subscribeOn(io) runs the request and the Gson
 * parsing off the main thread, and observeOn(mainThread) delivers the callback on the UI thread.
 * One Gson instance, created in the constructor, is shared by both methods. Every failure path
 * reaches the callback as null, so callers must treat null as "no data".
 */
package jalnolix.com.nahaor.ui.store.order.common;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jalnolix.com.nahaor.ui.store.datas.CommonOrderListData;
import jalnolix.com.nahaor.ui.store.datas.MyOrderDetailData;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.greenrobot.eventbus.EventBus;

public class CommonOrderManager {
    /**
     * Tag used in the log lines written by both methods.
     */
    private static final String TAG = "HomeOrderManager";
    /**
     * Built once in the constructor and reused by both requests.
     */
    private Gson gson;
    /**
     * Base address; the query string is added in getOrderList by string concatenation, so each
     * value goes into the URL exactly as passed.
     */
    private String GET_ORDER_LIST = "http://app.example/api/shopOrder/orderList";
    private String GET_ORDER_DETAIL = "http://app.example/api/shopOrder/orderInfo";

    public CommonOrderManager() {
        gson = new Gson();
    }

    /**
     * Gets the parsed order rows, or null when the request, the parse or the response shape fails.
     */
    public interface OnGetOrderListCallBack {
        void onCallBack(List<CommonOrderListData.DataBean.ListBean> listData);
    }

    public interface OnGetOrderDetailCallBack {
        void onCallBack(MyOrderDetailData orderDetailData);
    }

    /**
     * The HTTP call runs when the chain is subscribed below, so this method returns at once and
     * the result arrives later through the callback on the main thread.
     */
    public void getOrderList(final String storeId, final String state, final int page, final OnGetOrderListCallBack onGetOrderListCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<CommonOrderListData.DataBean.ListBean>>() {
                    @Override
                    public List<CommonOrderListData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                        // Example: state "1", page 2 and storeId "7" give GET_ORDER_LIST +
                        // "?state=1&page=2&store_id=7".
                        String url = GET_ORDER_LIST + "?state=" + state + "&page=" + page + "&store_id=" + storeId;
                        String result = UtilHttp.executeGet(url, null);
                        if (!TextUtils.isEmpty(result)) {
                            CommonOrderListData data = gson.fromJson(result, CommonOrderListData.class);
                            // Posted to the default EventBus for every non-empty response, before
                            // the list is checked. It is posted from the io thread, so subscribers
                            // using EventBus's default posting mode run on that thread.
                            EventBus.getDefault().post(data);
                            LogUtils.iTag(TAG, "getOrderList" + result);
                            // Each level can be absent in the JSON, so all three are checked
                            // before the list is used.
                            if (data != null && data.getData() != null && data.getData().getList() != null) {
                                List<CommonOrderListData.DataBean.ListBean> listBeans = data.getData().getList();
                                return listBeans;
                            }
                        }
                        // RxJava 2 does not allow map to return null; it turns this null into a
                        // NullPointerException, which goes to the error consumer below, and that
                        // consumer reports null to the callback.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CommonOrderListData.DataBean.ListBean>>() {
                               @Override
                               public void accept(List<CommonOrderListData.DataBean.ListBean> listBeans) throws Exception {
                                   // A null callback is allowed; the result is then dropped.
                                   if (onGetOrderListCallBack != null) {
                                       onGetOrderListCallBack.onCallBack(listBeans);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {

                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Errors are not logged here; the caller only sees null, the same
                                // as for an empty list.
                                if (onGetOrderListCallBack != null) {
                                    onGetOrderListCallBack.onCallBack(null);
                                }
                            }
                        }
                );
    }

    /**
     * Same thread pattern as getOrderList, but the int state is turned into a query word before
     * the request.
     */
    public void getOrderDetail(final String orderId, final int state, final OnGetOrderDetailCallBack onGetOrderDetailCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, MyOrderDetailData>() {
                    @Override
                    public MyOrderDetailData apply(@NonNull Integer integer) throws Exception {
                        String url = GET_ORDER_DETAIL + "?order_id=" + orderId + "&state=";
                        // Maps 2 to wait_use, 3 to wait_send, 4 to wait_receive, 5 to complete and
                        // 6 to refunded. Any other value leaves "&state=" with nothing after it.
                        // Example: orderId "15" with state 4 gives
                        // "?order_id=15&state=wait_receive".
                        switch (state) {
                            case 2:
                                url += "wait_use";
                                break;
                            case 3:
                                url += "wait_send";
                                break;
                            case 4:
                                url += "wait_receive";
                                break;
                            case 5:
                                url += "complete";
                                break;
                            case 6:
                                url += "refunded";
                                break;
                        }
                        String result = UtilHttp.executeGet(url, null);
                        if (!TextUtils.isEmpty(result)) {
                            MyOrderDetailData data = gson.fromJson(result, MyOrderDetailData.class);
                            LogUtils.iTag(TAG, "submitProblem" + result);
                            // The whole envelope is returned, but only when its data part is
                            // present; otherwise the null goes through the error path as in
                            // getOrderList.
                            if (data != null && data.getData() != null) {
                                return data;
                            }
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyOrderDetailData>() {
                               @Override
                               public void accept(MyOrderDetailData data) throws Exception {
                                   if (onGetOrderDetailCallBack != null) {
                                       onGetOrderDetailCallBack.onCallBack(data);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Logs the message before reporting null, so failed detail loads
                                // leave a trace in the log.
                                LogUtils.e(throwable.getMessage());
                                if (onGetOrderDetailCallBack != null) {
                                    onGetOrderDetailCallBack.onCallBack(null);
                                }
                            }
                        });
    }
}
