/*
 * Runs the order screens' network calls: listing orders, loading one order, loading a logistics
 * list, and sending comments, complaints and order state changes. Every method builds the same
 * RxJava chain: a single dummy item starts a map step on the io scheduler that makes a blocking
 * UtilHttp request and parses the JSON, and observeOn delivers the result to the caller's callback
 * on the Android main thread. Any failure, including a map step that returns null, reaches the
 * error consumer, which hands null to the same callback, so callers get either a parsed object or
 * null. getOrderList also posts each parsed list response on the default EventBus.
 */
package jalnolix.com.nahaor.ui.main.order;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jalnolix.com.nahaor.ui.main.data.CommentResultBean;
import jalnolix.com.nahaor.ui.main.data.JsonMap;
import jalnolix.com.nahaor.ui.main.data.OrderDetailData;
import jalnolix.com.nahaor.ui.main.data.OrderListData;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HomeOrderManager {
    /**
     * Endpoint bases to which each method appends its query string by concatenation;
     * DELIVER_GOODS_ORDER_URL is shared by three methods that differ only in the state and extra
     * parameters they send.
     */
    private String GET_ORDER_LIST = "http://app.shop-orders.example/api/order/orderList";
    private String GET_ORDER_DETAIL = "http://app.shop-orders.example/api/order/orderInfo";
    private String COMMENT_ORDER_DETAIL = "http://app.shop-orders.example/api/order/evaluateOrder";
    private String DELIVER_GOODS_ORDER_URL = "http://app.shop-orders.example/api/order/DeliverGoodsOrder";
    private String COMPLAIN_GOODS_ORDER_URL = "http://app.shop-orders.example/api/order/complainOrder";
    private String GET_WL_LIST_URL = "http://app.shop-orders.example/api/order/logisticsList";
    /**
     * A single Gson instance serves every map step; Gson's fromJson is thread-safe, so requests
     * running at the same time can share it.
     */
    private Gson gson = new Gson();
    private static final String TAG = "HomeOrderManager";

    /**
     * Called on the main thread with the list, or with null when the request, the parsing or any
     * null check fails.
     */
    public interface OnGetOrderListCallBack {
        void onCallBack(List<OrderListData.DataBean.ListBean> alList);
    }

    public void getOrderList(final String state, final int page, final OnGetOrderListCallBack onGetOrderListCallBack) {
        // Observable.just(0) only supplies one emission to drive map; the 0 itself is never used.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<OrderListData.DataBean.ListBean>>() {
                    @Override
                    public List<OrderListData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                        // Runs on an io thread, so the blocking GET never stalls the UI. For state
                        // "1" and page 2 the query is ?state=1&page=2&user_id= followed by
                        // UserInfoUtils.getUserID(); page is sent exactly as given, with no range
                        // check.
                        String JsonResult = UtilHttp.executeGet(GET_ORDER_LIST + "?state=" + state + "&page=" + page + "&user_id=" + UserInfoUtils.getUserID(), null);
                        // An empty or null body skips parsing and falls through to the null return
                        // below.
                        if (!TextUtils.isEmpty(JsonResult)) {
                            OrderListData obj = gson.fromJson(JsonResult, OrderListData.class);
                            // Posted on the io thread before the null checks, so subscribers
                            // receive the whole response rather than just the list, and with
                            // EventBus's default posting mode they run on this background thread.
                            EventBus.getDefault().post(obj);
                            LogUtils.iTag(TAG, "submitProblem" + JsonResult);
                            // Any level of the response may be missing; only a non-null list is
                            // returned.
                            if (obj != null && obj.getData() != null && obj.getData().getList() != null) {
                                return obj.getData().getList();
                            }
                        }
                        // RxJava 2 rejects null from map by raising a NullPointerException, so
                        // this return ends in the error consumer, which is where the callback
                        // receives null.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<OrderListData.DataBean.ListBean>>() {
                    @Override
                    public void accept(List<OrderListData.DataBean.ListBean> dataBeans) throws Exception {
                        // The callback is optional; when it is null the result is dropped.
                        if (onGetOrderListCallBack != null) {
                            onGetOrderListCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The throwable is neither logged nor passed on, so the caller sees the
                        // same null as for an empty response.
                        if (onGetOrderListCallBack != null) {
                            onGetOrderListCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Receives the whole parsed response, not just its data part, or null.
     */
    public interface OnGetOrderDetailCallBack {
        void onCallBack(OrderDetailData dataBeans);
    }

    public void getOrderDetail(final String orderId, final OnGetOrderDetailCallBack onGetOrderDetailCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, OrderDetailData>() {
                    @Override
                    public OrderDetailData apply(@NonNull Integer integer) throws Exception {
                        // For orderId "15" the request is GET_ORDER_DETAIL followed by
                        // ?order_id=15.
                        String JsonResult = UtilHttp.executeGet(GET_ORDER_DETAIL + "?order_id=" + orderId, null);
                        if (!TextUtils.isEmpty(JsonResult)) {
                            OrderDetailData obj = gson.fromJson(JsonResult, OrderDetailData.class);
                            LogUtils.iTag(TAG, "submitProblem" + JsonResult);
                            // The response counts as usable only when it has a data section;
                            // otherwise the null return leads to the error path.
                            if (obj != null && obj.getData() != null) {
                                return obj;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderDetailData>() {
                    @Override
                    public void accept(OrderDetailData dataBeans) throws Exception {
                        if (onGetOrderDetailCallBack != null) {
                            onGetOrderDetailCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Unlike getOrderList, this logs the failure message before passing null
                        // on.
                        LogUtils.e("getOrderDetail throwable" + throwable.getMessage());
                        if (onGetOrderDetailCallBack != null) {
                            onGetOrderDetailCallBack.onCallBack(null);
                        }
                    }
                });
    }

    public interface OnCommentOrderCallBack {
        void onCallBack(CommentResultBean dataBeans);
    }

    /**
     * Sends a rating and text for an order; orderId, comment_content and order_type are forwarded
     * without checks.
     */
    public void commentOrderDetail(final String orderId, final float comment_rank, final String comment_content, final String order_type, final OnCommentOrderCallBack onCommentOrderCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, CommentResultBean>() {
                    @Override
                    public CommentResultBean apply(@NonNull Integer integer) throws Exception {
                        // Form fields for the PUT made by UtilHttp.executeHeaderPut; the list is
                        // untyped here but holds only BasicNameValuePair entries.
                        List alString = new ArrayList<>();
                        alString.add(new BasicNameValuePair("order_id", orderId));
                        // The float becomes text through string concatenation: 4.5f turns into
                        // "4.5" and 4f into "4.0".
                        alString.add(new BasicNameValuePair("comment_rank", comment_rank + ""));
                        alString.add(new BasicNameValuePair("comment_content", comment_content));
                        alString.add(new BasicNameValuePair("order_type", order_type));
                        String JsonResult = UtilHttp.executeHeaderPut(COMMENT_ORDER_DETAIL, alString, null);
                        if (!TextUtils.isEmpty(JsonResult)) {
                            CommentResultBean obj = gson.fromJson(JsonResult, CommentResultBean.class);
                            LogUtils.iTag(TAG, "submitProblem" + JsonResult);
                            // Any parsed body is returned without checking a success flag;
                            // interpreting the result is left to the callback.
                            if (obj != null) {
                                return obj;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentResultBean>() {
                    @Override
                    public void accept(CommentResultBean dataBeans) throws Exception {
                        if (onCommentOrderCallBack != null) {
                            onCommentOrderCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onCommentOrderCallBack != null) {
                            onCommentOrderCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Sends order_id and state by GET to the endpoint that sureOrderDetail and deleteOrderDetail2
     * also use, so the state value the caller passes selects what the request does.
     */
    public void deleteOrderDetail(final String orderId, final int state, final OnCommentOrderCallBack onCommentOrderCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, CommentResultBean>() {
                    @Override
                    public CommentResultBean apply(@NonNull Integer integer) throws Exception {
                        // For orderId "15" and state 3 the query is ?order_id=15&state=3.
                        String JsonResult = UtilHttp.executeGet(DELIVER_GOODS_ORDER_URL + "?order_id=" + orderId + "&state=" + state, null);
                        if (!TextUtils.isEmpty(JsonResult)) {
                            CommentResultBean obj = gson.fromJson(JsonResult, CommentResultBean.class);
                            LogUtils.iTag(TAG, "deleteOrderDetail" + JsonResult);
                            if (obj != null) {
                                return obj;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentResultBean>() {
                    @Override
                    public void accept(CommentResultBean dataBeans) throws Exception {
                        if (onCommentOrderCallBack != null) {
                            onCommentOrderCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onCommentOrderCallBack != null) {
                            onCommentOrderCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Uses the same endpoint as deleteOrderDetail but also sends nu_num and nu_name.
     */
    public void sureOrderDetail(final String orderId, final int state, final String nu_num, final String nu_name, final OnCommentOrderCallBack onCommentOrderCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, CommentResultBean>() {
                    @Override
                    public CommentResultBean apply(@NonNull Integer integer) throws Exception {
                        // Only nu_num and nu_name go through Uri.encode, which percent-encodes
                        // characters outside the unreserved set (a space becomes %20); orderId and
                        // state are appended unchanged.
                        String JsonResult = UtilHttp.executeGet(DELIVER_GOODS_ORDER_URL + "?order_id=" + orderId + "&state=" + state + "&nu_num=" + android.net.Uri.encode(nu_num) + "&nu_name=" + android.net.Uri.encode(nu_name), null);
                        if (!TextUtils.isEmpty(JsonResult)) {
                            CommentResultBean obj = gson.fromJson(JsonResult, CommentResultBean.class);
                            LogUtils.iTag(TAG, "deleteOrderDetail" + JsonResult);
                            if (obj != null) {
                                return obj;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentResultBean>() {
                    @Override
                    public void accept(CommentResultBean dataBeans) throws Exception {
                        if (onCommentOrderCallBack != null) {
                            onCommentOrderCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onCommentOrderCallBack != null) {
                            onCommentOrderCallBack.onCallBack(null);
                        }
                    }
                });
    }


    /**
     * Receives the map that JsonMap.getMap builds from the response's lists value, or null.
     */
    public interface OnWlOrderCallBack {
        void onCallBack(Map<String, Object> dataBeans);
    }

    public void getWlList(final OnWlOrderCallBack onCommentOrderCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(@NonNull Integer integer) throws Exception {
                        String JsonResult = UtilHttp.executeGet(GET_WL_LIST_URL, null);
                        if (!TextUtils.isEmpty(JsonResult)) {
                            // The body must be a JSON object containing a data object with a lists
                            // entry; if either is missing, JSONObject throws JSONException, which
                            // reaches the error consumer and yields null.
                            JSONObject jsonObject = new JSONObject(JsonResult);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            jsonObject1.getString("lists");
                            // getString returns lists as text, turning a nested object or array
                            // into its JSON form, which JsonMap.getMap then parses.
                            LogUtils.i(jsonObject1.getString("lists"));
                            Map<String, Object> targetCity = new ArrayMap<>();
                            targetCity = JsonMap.getMap(jsonObject1.getString("lists"));
                            LogUtils.i(targetCity.toString());
                            return targetCity;
                        }
                        // An empty body returns null, which RxJava turns into an error, so the
                        // callback gets null.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, Object>>() {
                    @Override
                    public void accept(Map<String, Object> dataBeans) throws Exception {
                        if (onCommentOrderCallBack != null) {
                            onCommentOrderCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Logs the message for every failure, whether it came from the request,
                        // the JSON structure or a null result.
                        LogUtils.e(throwable.getMessage());
                        if (onCommentOrderCallBack != null) {
                            onCommentOrderCallBack.onCallBack(null);
                        }
                    }
                });
    }


    /**
     * Works like deleteOrderDetail, except that payType decides whether the request is sent twice.
     */
    public void deleteOrderDetail2(final String orderId, final int state, final int payType,final OnCommentOrderCallBack onCommentOrderCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, CommentResultBean>() {
                    @Override
                    public CommentResultBean apply(@NonNull Integer integer) throws Exception {
                        String url = DELIVER_GOODS_ORDER_URL + "?order_id=" + orderId + "&state=" + state;
                        String JsonResult = UtilHttp.executeGet(url, null);
                        // When payType is 3 the same GET is sent again after the first, and its
                        // response is discarded; the callback is built only from the first
                        // response. Any other payType sends a single request.
                        if (payType == 3){
                            UtilHttp.executeGet(url, null);
                        }
                        if (!TextUtils.isEmpty(JsonResult)) {
                            CommentResultBean obj = gson.fromJson(JsonResult, CommentResultBean.class);
                            LogUtils.iTag(TAG, "deleteOrderDetail" + JsonResult);
                            if (obj != null) {
                                return obj;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentResultBean>() {
                    @Override
                    public void accept(CommentResultBean dataBeans) throws Exception {
                        if (onCommentOrderCallBack != null) {
                            onCommentOrderCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onCommentOrderCallBack != null) {
                            onCommentOrderCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Sends order_id and complain as form fields through executeHeaderPost.
     */
    public void complainOrderDetail(final String orderId,final String complain, final OnCommentOrderCallBack onCommentOrderCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, CommentResultBean>() {
                    @Override
                    public CommentResultBean apply(@NonNull Integer integer) throws Exception {
                        List<BasicNameValuePair> alString = new ArrayList<>();
                        alString.add(new BasicNameValuePair("order_id", orderId));
                        alString.add(new BasicNameValuePair("complain", complain));
                        String JsonResult = UtilHttp.executeHeaderPost(COMPLAIN_GOODS_ORDER_URL, alString, null);
                        if (!TextUtils.isEmpty(JsonResult)) {
                            // Logged before parsing, so a body that Gson cannot parse still shows
                            // up in the log before the error path passes null on.
                            LogUtils.iTag(TAG, "complainOrderDetail" + JsonResult);
                            CommentResultBean obj = gson.fromJson(JsonResult, CommentResultBean.class);
                            if (obj != null) {
                                return obj;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentResultBean>() {
                    @Override
                    public void accept(CommentResultBean dataBeans) throws Exception {
                        if (onCommentOrderCallBack != null) {
                            onCommentOrderCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Also reached when the body is not valid JSON for CommentResultBean, since
                    // Gson then throws JsonSyntaxException inside map.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.e(throwable.getMessage());
                        if (onCommentOrderCallBack != null) {
                            onCommentOrderCallBack.onCallBack(null);
                        }
                    }
                });
    }
}
