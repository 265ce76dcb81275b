/*
 * Wraps the hotel HTTP endpoints: two search variants, an order list, order detail, and
 * confirming, cancelling and marking an order as read. Each public method builds the same RxJava
 * pipeline. A single dummy item triggers a blocking request on the io scheduler, the reply is
 * parsed with the shared Gson, and the result reaches the caller's callback on the Android main
 * thread. Empty replies, missing data, parse failures and thrown exceptions all reach the callback
 * as null. Calls are independent and need no order; only the Gson instance and the URL fields are
 * shared.
 */
package jalnolix.com.nahaor.ui.main.hotel;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.ui.main.city.CityManager;
import jalnolix.com.nahaor.ui.main.data.FilterCategoriesData;
import jalnolix.com.nahaor.ui.main.data.HomeOrderDetail;
import jalnolix.com.nahaor.ui.main.data.HotelOrderDataList;
import jalnolix.com.nahaor.ui.main.data.HotelSearchData;
import jalnolix.com.nahaor.ui.main.hotel.frag.HotelOrderFragment;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.message.BasicNameValuePair;

public class HotelManager {

    private static final String TAG = "ProblemManager";
    private String SEARCH_HOTEL = "http://app.sample-host.example/api/hotel/hotelSearchList";
    private String GET_HOTEL_ORDER_LIST = "http://app.sample-host.example/api/hotel/hotelOrder";
    private String GET_HOTEL_ORDER_DETAIL = "http://app.sample-host.example/api/hotel/hotelRoomReserveDetail";
    private String SURE_HOTEL_ORDER = "http://app.sample-host.example/api/hotel/hotelStoreOrderConfirm";
    private String CANCEL_HOTEL_ORDER = "http://app.sample-host.example/api/hotel/PayRefundOrder";
    private String READ_HOTEL_ORDER = "http://app.sample-host.example/api/hotel/readstatus";

    /**
     * One Gson shared by every request; Gson instances may be used from several threads at once,
     * so concurrent calls running on the io scheduler can all reuse it.
     */
    private Gson gson = new Gson();

    /**
     * Receives the parsed list from the first searchHotel overload, or null on any failure.
     */
    public interface OnHotelListCallBack {
        void onCallBack(List<FilterCategoriesData.DataBean.ListBean> list);
    }

    /**
     * Overloads are chosen by the callback type, so a bare null callback argument will not compile
     * without a cast. Both overloads send the same query to the same endpoint and differ only in
     * the class used to parse the reply.
     */
    public void searchHotel(final String key, final int industry_id, final String area, final OnHotelListCallBack onSearchHotelCallBack) {

        // just(0) emits one item so the map body runs exactly once on an io thread; the emitted
        // value itself is ignored.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<FilterCategoriesData.DataBean.ListBean>>() {
                    @Override
                    public List<FilterCategoriesData.DataBean.ListBean> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {

                        // Location is read from the application object at request time and
                        // appended as plain doubles, e.g. "&lat=31.2&lon=121.5".
                        double latitude = JalnoLixApplication.getApp().getLatitude();
                        double longitude = JalnoLixApplication.getApp().getLongitude();

                        // key, the cached district and area are UTF-8 URL-encoded, so "a b" is
                        // sent as "a+b"; a null for any of them makes URLEncoder throw
                        // NullPointerException, which lands in the error consumer.
                        String url = SEARCH_HOTEL + "?name=" + URLEncoder.encode(key, "UTF-8") + "&industry_id=" + industry_id + "&city=" + URLEncoder.encode(CityManager.getDistrictFromCache(), "UTF-8") + "&area=" + URLEncoder.encode(area, "UTF-8") +
                                "&lat=" + latitude + "&lon=" + longitude;
                        // Runs synchronously and blocks this io thread until the reply arrives.
                        String result = UtilHttp.executeGet(url, null);
                        if (!TextUtils.isEmpty(result)) {
                            FilterCategoriesData data = gson.fromJson(result, FilterCategoriesData.class);
                            LogUtils.iTag(TAG, "searchHotel" + result);
                            // Each level is checked so that a reply without data or list falls
                            // through to null instead of throwing.
                            if (data != null && data.getData() != null && data.getData().getList() != null) {
                                return data.getData().getList();
                            }
                        }
                        // RxJava 2 does not allow null from map: it signals a NullPointerException
                        // instead, so the error consumer runs and the callback receives null. The
                        // success consumer therefore only ever sees a non-null list.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FilterCategoriesData.DataBean.ListBean>>() {
                    @Override
                    public void accept(List<FilterCategoriesData.DataBean.ListBean> list) throws Exception {
                        if (onSearchHotelCallBack != null) {
                            onSearchHotelCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // Network errors, JSON errors and missing data all arrive at the caller as
                        // the same null.
                        if (onSearchHotelCallBack != null) {
                            onSearchHotelCallBack.onCallBack(null);
                        }

                    }
                });

    }

    /**
     * Receives the list from the second searchHotel overload, parsed as HotelSearchData, or null
     * on any failure.
     */
    public interface OnSearchHotelCallBack {
        void onCallBack(List<HotelSearchData.DataBean.ListBean> list);
    }

    public void searchHotel(final String key, final int industry_id, final String area, final OnSearchHotelCallBack onSearchHotelCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<HotelSearchData.DataBean.ListBean>>() {
                    @Override
                    public List<HotelSearchData.DataBean.ListBean> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {

                        double latitude = JalnoLixApplication.getApp().getLatitude();
                        double longitude = JalnoLixApplication.getApp().getLongitude();

                        // Same query string as the other overload, built from the same encoded
                        // parameters and current location.
                        String url = SEARCH_HOTEL + "?name=" + URLEncoder.encode(key, "UTF-8") + "&industry_id=" + industry_id + "&city=" + URLEncoder.encode(CityManager.getDistrictFromCache(), "UTF-8") + "&area=" + URLEncoder.encode(area, "UTF-8") +
                                "&lat=" + latitude + "&lon=" + longitude;
                        String result = UtilHttp.executeGet(url, null);
                        if (!TextUtils.isEmpty(result)) {
                            // Only the target class differs from the other overload; the reply is
                            // logged after parsing, so a reply that fails to parse is never
                            // logged.
                            HotelSearchData data = gson.fromJson(result, HotelSearchData.class);
                            LogUtils.iTag(TAG, "searchHotel" + result);
                            if (data != null && data.getData() != null && data.getData().getList() != null) {
                                return data.getData().getList();
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HotelSearchData.DataBean.ListBean>>() {
                    @Override
                    public void accept(List<HotelSearchData.DataBean.ListBean> list) throws Exception {
                        if (onSearchHotelCallBack != null) {
                            onSearchHotelCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        if (onSearchHotelCallBack != null) {
                            onSearchHotelCallBack.onCallBack(null);
                        }

                    }
                });

    }

    /**
     * Receives one page of orders, or null when the request fails or the reply has no list.
     */
    public interface OnGetHotelOrderListCallBack {
        void onCallBack(List<HotelOrderDataList.DataBean.ListBean> list);
    }

    /**
     * state and page select which orders and which page are fetched; onReflushListener may be
     * null, and it gets the whole parsed object while the callback gets only its list.
     */
    public void getHotelOrderList(final String state, final int page, final HotelOrderFragment.OnReflushListener onReflushListener, final OnGetHotelOrderListCallBack onGetHotelOrderListCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<HotelOrderDataList.DataBean.ListBean>>() {
                    @Override
                    public List<HotelOrderDataList.DataBean.ListBean> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {

                        // Values are concatenated as given: state "1" and page 2 give
                        // "?state=1&page=2&user_phone=" followed by the stored phone.
                        String url = GET_HOTEL_ORDER_LIST + "?state=" + state + "&page=" + page + "&user_phone=" + UserInfoUtils.getUserPhone();
                        String result = UtilHttp.executeGet(url, null);
                        if (!TextUtils.isEmpty(result)) {
                            HotelOrderDataList list = gson.fromJson(result, HotelOrderDataList.class);
                            LogUtils.iTag(TAG, "getHotelOrderList" + result);
                            // Runs on the io thread, before the list is returned and before the
                            // main-thread callback fires, so this listener must not touch views
                            // directly.
                            if (list != null && onReflushListener != null) {
                                onReflushListener.onReflushCallBack(list);
                            }
                            // A reply that parsed but lacks a list still triggered the listener
                            // above before reaching null here.
                            if (list != null && list.getData() != null && list.getData().getList() != null) {
                                return list.getData().getList();
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HotelOrderDataList.DataBean.ListBean>>() {
                    @Override
                    public void accept(List<HotelOrderDataList.DataBean.ListBean> list) throws Exception {
                        if (onGetHotelOrderListCallBack != null) {
                            onGetHotelOrderListCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // The only error consumer in this class that logs the throwable before
                        // reporting null.
                        LogUtils.e(TAG, throwable);
                        if (onGetHotelOrderListCallBack != null) {
                            onGetHotelOrderListCallBack.onCallBack(null);
                        }

                    }
                });

    }

    /**
     * Receives the detail entries for one order, or null on failure.
     */
    public interface OnGetHotelOrderDetailCallBack {
        void onCallBack(List<HomeOrderDetail.DataBean> list);
    }


    public void getHotelOrderDetail(final String orderId, final OnGetHotelOrderDetailCallBack onGetHotelOrderDetailCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<HomeOrderDetail.DataBean>>() {
                    @Override
                    public List<HomeOrderDetail.DataBean> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {

                        // The order id is appended unencoded as the only query parameter.
                        String result = UtilHttp.executeGet(GET_HOTEL_ORDER_DETAIL + "?id=" + orderId, null);
                        if (!TextUtils.isEmpty(result)) {
                            HomeOrderDetail detail = gson.fromJson(result, HomeOrderDetail.class);
                            LogUtils.iTag(TAG, "getHotelOrderList" + result);
                            // getData already returns the list, so only a missing data field
                            // yields null; an empty list is passed through to the callback as is.
                            if (detail != null && detail.getData() != null) {
                                return detail.getData();
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HomeOrderDetail.DataBean>>() {
                    @Override
                    public void accept(List<HomeOrderDetail.DataBean> list) throws Exception {
                        if (onGetHotelOrderDetailCallBack != null) {
                            onGetHotelOrderDetailCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        if (onGetHotelOrderDetailCallBack != null) {
                            onGetHotelOrderDetailCallBack.onCallBack(null);
                        }

                    }
                });

    }


    /**
     * Shared by confirm, cancel and read: delivers the parsed BaseResult, or null on failure.
     */
    public interface OnBaseResultCallBack {
        void onCallBack(BaseResult data);
    }


    /**
     * Confirms an order for a room by sending a PUT with the order id and room id as form pairs.
     */
    public void sureHotelOrder(final String orderId, final String room_id, final OnBaseResultCallBack onBaseResultCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    @Override
                    public BaseResult apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {

                        String url = SURE_HOTEL_ORDER;
                        List pairArrayList = new ArrayList<>();
                        // Concatenating with "" turns a null id into the text "null" rather than
                        // failing.
                        pairArrayList.add(new BasicNameValuePair("id", "" + orderId));
                        pairArrayList.add(new BasicNameValuePair("room_id", "" + room_id));
                        // Unlike the searches, this sends its parameters as a form body via PUT
                        // rather than in the URL.
                        String result = UtilHttp.executeHeaderPut(url, pairArrayList, null);
                        if (!TextUtils.isEmpty(result)) {
                            BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                            LogUtils.iTag(TAG, "sureHotelOrder" + result);
                            // The parsed result is returned whatever its content; the caller has
                            // to inspect it to learn whether the server accepted the request.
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
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        if (onBaseResultCallBack != null) {
                            onBaseResultCallBack.onCallBack(null);
                        }

                    }
                });

    }


    /**
     * Cancels an order by POSTing the order id together with the logged-in user's id.
     */
    public void cancelHotelOrder(final String orderId, final OnBaseResultCallBack onBaseResultCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    @Override
                    public BaseResult apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {

                        String url = CANCEL_HOTEL_ORDER;
                        List pairArrayList = new ArrayList<>();
                        pairArrayList.add(new BasicNameValuePair("orderId", orderId));
                        // The user id is read when the request runs and converted to text by
                        // concatenation.
                        pairArrayList.add(new BasicNameValuePair("userId", UserInfoUtils.getUserID() + ""));
                        // Uses POST, while confirm and read use PUT.
                        String result = UtilHttp.executeHeaderPost(url, pairArrayList, null);
                        if (!TextUtils.isEmpty(result)) {
                            BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                            LogUtils.iTag(TAG, "sureHotelOrder" + result);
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
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        if (onBaseResultCallBack != null) {
                            onBaseResultCallBack.onCallBack(null);
                        }

                    }
                });

    }


    /**
     * Marks an order as read by sending a PUT with the type and order number.
     */
    public void readHotelOrder(final int type, final String order_no, final OnBaseResultCallBack onBaseResultCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    @Override
                    public BaseResult apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {

                        String url = READ_HOTEL_ORDER;
                        List pairArrayList = new ArrayList<>();
                        // type is sent as its decimal text, e.g. 2 becomes "2".
                        pairArrayList.add(new BasicNameValuePair("type", type + ""));
                        // A null order_no is sent as the text "null" because of the concatenation.
                        pairArrayList.add(new BasicNameValuePair("order_no", order_no + ""));
                        String result = UtilHttp.executeHeaderPut(url, pairArrayList, null);
                        if (!TextUtils.isEmpty(result)) {
                            BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                            LogUtils.iTag(TAG, "readHotelOrder" + result);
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
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        if (onBaseResultCallBack != null) {
                            onBaseResultCallBack.onCallBack(null);
                        }

                    }
                });

    }


}
