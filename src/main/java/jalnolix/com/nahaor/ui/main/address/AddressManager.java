/*
 * Wraps the shop's address, delivery-fee and area endpoints as asynchronous requests that report
 * back through listener interfaces. Each public method starts an RxJava chain from a single dummy
 * value, does the blocking HTTP call and Gson parsing on the io scheduler, then switches to the
 * Android main thread to hand the result to the caller's listener. A parsed value is delivered on
 * success; an empty body, a body without usable data, or any thrown exception all reach the
 * listener as null. The only shared state is the Gson instance and the fixed endpoint strings, so
 * calls need no particular order. Every method returns void and keeps no Disposable, so a started
 * request cannot be cancelled from here.
 */
package jalnolix.com.nahaor.ui.main.address;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jalnolix.com.nahaor.ui.main.data.AddressAddResult;
import jalnolix.com.nahaor.ui.main.data.AddressListData;
import jalnolix.com.nahaor.ui.main.data.DistributionFeeData;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.message.BasicNameValuePair;

public class AddressManager {
    /**
     * Tag passed to LogUtils for every log line written by this class.
     */
    private static final String TAG = "AddressManager";
    private String ADD_ADDRESS_URL = "http://app.shop.example/api/storeInfo/ReceivingddressAdd";
    private String EDIT_ADDRESS_URL = "http://app.shop.example/api/storeInfo/ReceivingddressSave";
    private String GET_ADDRESS_LIST_URL = "http://app.shop.example/api/storeInfo/ReceivingddressList";
    private String DELETE_ADDRESS_URL = "http://app.shop.example/api/storeInfo/ReceivingddressDel";
    private String GET_DISTRIBUTION_FEE = "http://app.shop.example/api/takeawayOrder/DistributionFee";
    private String GET_AREA_URL = "http://app.shop.example/api/district/GetArea";
    /**
     * One Gson instance is reused by all requests; Gson is thread-safe, so concurrent io-thread
     * parses can share it.
     */
    private Gson gson = new Gson();

    /**
     * Used by both addAddress and editAddress; the argument is null when the request or parsing
     * failed.
     */
    public interface OnAddAddressCallBack {
        void onCallBack(AddressAddResult addressAddResult);
    }

    /**
     * Receives the parsed delete result, or null on any failure.
     */
    public interface OnDeleteAddressCallBack {
        void onCallBack(AddressAddResult addressAddResult);
    }

    /**
     * Receives the server's address list, or null on failure; a successful but empty list arrives
     * as an empty list, not null.
     */
    public interface OnGetAddressListCallBack {
        void onCallBack(List<AddressListData.DataBean> dataBeanList);
    }

    /**
     * Receives the fee data object, or null when the request failed or the response had no data.
     */
    public interface OnDistributionFeeDataCallBack {
        void onCallBack(DistributionFeeData.DataBean dataBean);
    }

    /**
     * Receives the area list, or null on failure.
     */
    public interface OnCityListCallBack {
        void onCallBack(List<CityListData.DataBean> dataBeanList);
    }

    /**
     * The json argument is posted as the request body exactly as given, so the caller must already
     * have serialized the address.
     */
    public void addAddress(final String json, final OnAddAddressCallBack onAddAddressCallBack) {

        // The emitted 0 is only a trigger and is ignored; subscribeOn moves the blocking network
        // call off the main thread.
        Observable.just(0).subscribeOn(Schedulers.io()).
                map(new Function<Integer, AddressAddResult>() {
                    @Override
                    public AddressAddResult apply(@NonNull Integer integer) throws Exception {

                        Map<String, String> httpHead = new HashMap<>();
                        // Declares the body as JSON so the server parses it as an object rather
                        // than as form fields.
                        httpHead.put("Content-type", "application/json");
                        String addAddressResult = UtilHttp.executejson(ADD_ADDRESS_URL, json, httpHead);
                        // TextUtils.isEmpty is true for both null and "", so a missing or blank
                        // response skips parsing.
                        if (!TextUtils.isEmpty(addAddressResult)) {
                            AddressAddResult addressAddResult = gson.fromJson(addAddressResult, AddressAddResult.class);
                            LogUtils.iTag(TAG, "addAddress" + addAddressResult);
                            if (addressAddResult != null) {
                                return addressAddResult;
                            }

                        }
                        // RxJava 2 does not allow map to return null: this raises a
                        // NullPointerException inside the chain, so the error consumer runs and
                        // the listener still receives null.
                        return null;

                    }
                }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<AddressAddResult>() {
                    @Override
                    public void accept(AddressAddResult addressAddResult) throws Exception {
                        // observeOn before subscribe makes this run on the main thread, so the
                        // listener may update views directly.
                        if (onAddAddressCallBack != null) {
                            onAddAddressCallBack.onCallBack(addressAddResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network exceptions and Gson parse exceptions both end here; the
                        // throwable itself is discarded and only null is passed on.
                        if (onAddAddressCallBack != null) {
                            onAddAddressCallBack.onCallBack(null);
                        }

                    }
                });

    }

    /**
     * Same flow as addAddress against the save endpoint, reusing the add callback type, so callers
     * handle both results the same way.
     */
    public void editAddress(final String json, final OnAddAddressCallBack onAddAddressCallBack) {
        Observable.just(0).subscribeOn(Schedulers.io()).
                map(new Function<Integer, AddressAddResult>() {
                    @Override
                    public AddressAddResult apply(@NonNull Integer integer) throws Exception {
                        Map<String, String> httpHead = new HashMap<>();
                        httpHead.put("Content-type", "application/json");
                        String addAddressResult = UtilHttp.executejson(EDIT_ADDRESS_URL, json, httpHead);
                        if (!TextUtils.isEmpty(addAddressResult)) {
                            AddressAddResult addressAddResult = gson.fromJson(addAddressResult, AddressAddResult.class);
                            LogUtils.iTag(TAG, "addAddress" + addAddressResult);
                            if (addressAddResult != null) {
                                return addressAddResult;
                            }

                        }
                        return null;

                    }
                }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<AddressAddResult>() {
                    @Override
                    public void accept(AddressAddResult addressAddResult) throws Exception {
                        if (onAddAddressCallBack != null) {
                            onAddAddressCallBack.onCallBack(addressAddResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onAddAddressCallBack != null) {
                            onAddAddressCallBack.onCallBack(null);
                        }

                    }
                });
    }

    /**
     * Sends a DELETE request with both ids in the query string and no body; a null result means
     * the delete could not be confirmed.
     */
    public void deleteAddress(final String userId, final String shipping_id, final OnDeleteAddressCallBack onDeleteAddressCallBack) {
        Observable.just(0).subscribeOn(Schedulers.io()).
                map(new Function<Integer, AddressAddResult>() {
                    @Override
                    public AddressAddResult apply(@NonNull Integer integer) throws Exception {

                        // The ids are appended as given, e.g. userId "7" and shipping_id "3"
                        // produce the endpoint followed by ?user_id=7&shipping_id=3.
                        String url = DELETE_ADDRESS_URL + "?user_id=" + userId + "&shipping_id=" + shipping_id;
                        String addAddressResult = UtilHttp.executeHeaderDelete(url, null);
                        if (!TextUtils.isEmpty(addAddressResult)) {
                            AddressAddResult addressAddResult = gson.fromJson(addAddressResult, AddressAddResult.class);
                            LogUtils.iTag(TAG, "addAddress" + addAddressResult);
                            if (addressAddResult != null) {
                                return addressAddResult;
                            }

                        }
                        return null;

                    }
                }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<AddressAddResult>() {
                    @Override
                    public void accept(AddressAddResult addressAddResult) throws Exception {
                        if (onDeleteAddressCallBack != null) {
                            onDeleteAddressCallBack.onCallBack(addressAddResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onDeleteAddressCallBack != null) {
                            onDeleteAddressCallBack.onCallBack(null);
                        }

                    }
                });
    }

    /**
     * Fetches the saved addresses for one user with a GET carrying user_id in the query string.
     */
    public void getAddressListData(final String userId, final OnGetAddressListCallBack onGetAddressListCallBack) {
        Observable.just(0).subscribeOn(Schedulers.io()).
                map(new Function<Integer, List<AddressListData.DataBean>>() {
                    @Override
                    public List<AddressListData.DataBean> apply(@NonNull Integer integer) throws Exception {

                        String url = GET_ADDRESS_LIST_URL + "?user_id=" + userId;
                        String addAddressResult = UtilHttp.executeGet(url, null);

                        if (!TextUtils.isEmpty(addAddressResult)) {
                            AddressListData addressAddResult = gson.fromJson(addAddressResult, AddressListData.class);
                            LogUtils.iTag(TAG, "addAddress" + addAddressResult);
                            // A response whose data field is null is treated like a failure:
                            // returning null triggers the error path and the listener gets null.
                            if (addressAddResult != null && addressAddResult.getData() != null) {
                                return addressAddResult.getData();

                            }

                        }
                        return null;

                    }
                }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<List<AddressListData.DataBean>>() {
                    @Override
                    public void accept(List<AddressListData.DataBean> dataBeans) throws Exception {
                        if (onGetAddressListCallBack != null) {
                            onGetAddressListCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onGetAddressListCallBack != null) {
                            onGetAddressListCallBack.onCallBack(null);
                        }

                    }
                });
    }

    /**
     * Posts store_id, user_id and consignee_id as form parameters and returns only the inner data
     * object of the response.
     */
    public void getDistributionFee(final String store_id, final String consignee_id, final OnDistributionFeeDataCallBack onDistributionFeeDataCallBack) {
        Observable.just(0).subscribeOn(Schedulers.io()).
                map(new Function<Integer, DistributionFeeData.DataBean>() {
                    @Override
                    public DistributionFeeData.DataBean apply(@NonNull Integer integer) throws Exception {


                        List<BasicNameValuePair> params = new ArrayList<>();
                        params.add(new BasicNameValuePair("store_id", "" + store_id));
                        // The user id comes from UserInfoUtils at request time on the io thread,
                        // not from the caller, so it reflects whoever is logged in when the
                        // request runs.
                        params.add(new BasicNameValuePair("user_id", "" + UserInfoUtils.getUserID()));
                        params.add(new BasicNameValuePair("consignee_id", "" + consignee_id));

                        // No extra headers are passed, so this is sent as a plain form POST rather
                        // than JSON.
                        String addAddressResult = UtilHttp.executeHeaderPost(GET_DISTRIBUTION_FEE, params, null);

                        if (!TextUtils.isEmpty(addAddressResult)) {
                            DistributionFeeData addressAddResult = gson.fromJson(addAddressResult, DistributionFeeData.class);
                            LogUtils.iTag(TAG, "getDistributionFee" + addAddressResult);
                            if (addressAddResult != null && addressAddResult.getData() != null) {
                                return addressAddResult.getData();

                            }

                        }
                        return null;

                    }
                }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<DistributionFeeData.DataBean>() {
                    @Override
                    public void accept(DistributionFeeData.DataBean dataBeans) throws Exception {
                        if (onDistributionFeeDataCallBack != null) {
                            onDistributionFeeDataCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onDistributionFeeDataCallBack != null) {
                            onDistributionFeeDataCallBack.onCallBack(null);
                        }

                    }
                });
    }

    /**
     * Fetches the area list with a parameterless GET; unlike the other methods it logs the failure
     * message before reporting null.
     */
    public void getCityListData(final OnCityListCallBack onCityListCallBack) {
        Observable.just(0).subscribeOn(Schedulers.io()).
                map(new Function<Integer, List<CityListData.DataBean>>() {
                    @Override
                    public List<CityListData.DataBean> apply(@NonNull Integer integer) throws Exception {

                        String addAddressResult = UtilHttp.executeGet(GET_AREA_URL, null);

                        if (!TextUtils.isEmpty(addAddressResult)) {
                            CityListData addressAddResult = gson.fromJson(addAddressResult, CityListData.class);
                            // A response with a null data field becomes a null return, which
                            // reaches the listener as null through the error path.
                            if (addressAddResult != null && addressAddResult.getData() != null) {
                                return addressAddResult.getData();

                            }

                        }
                        return null;

                    }
                }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<List<CityListData.DataBean>>() {
                    @Override
                    public void accept(List<CityListData.DataBean> dataBeans) throws Exception {
                        if (onCityListCallBack != null) {
                            onCityListCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "getCityListData" + throwable.getMessage());
                        if (onCityListCallBack != null) {
                            onCityListCallBack.onCallBack(null);
                        }

                    }
                });
    }
}
