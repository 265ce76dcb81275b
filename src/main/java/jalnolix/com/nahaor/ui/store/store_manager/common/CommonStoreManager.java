/*
 * Runs the store's goods and distributor HTTP requests off the main thread and hands the parsed
 * results back on it. Every public method builds the same RxJava chain: a single dummy emission
 * moves to an IO thread, map makes one blocking UtilHttp call and parses the JSON with the shared
 * Gson, and observeOn delivers the outcome to a callback on the Android main thread. Each method
 * returns at once, and the callback runs later. Callers only ever see failure as a null argument,
 * because both the error consumer and any null mapping end in callback(null).
 */
package jalnolix.com.nahaor.ui.store.store_manager.common;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jalnolix.com.nahaor.ui.store.datas.AddGoodResult;
import jalnolix.com.nahaor.ui.store.datas.CommonGoodsData;
import jalnolix.com.nahaor.ui.store.datas.DistributeListData;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.message.BasicNameValuePair;

public class CommonStoreManager {
    private static final String TAG = "CommonStoreManager";
    /**
     * Endpoints: the goods list, delete and distributor requests append a query string to theirs,
     * while add and edit pass dataList to UtilHttp separately.
     */
    private String GET_GOODS_LIST_URL = "https://app.shop.example/api/goods/goodsList";
    private String ADD_GOOD_URL = "https://app.shop.example/api/goods/addGoods";
    private String DELETE_GOOD_URL = "https://app.shop.example/api/goods/delGoods";
    private String EDIT_GOOD_URL = "https://app.shop.example/api/goods/editGoods";
    private String GET_DISTRIBUTOR_LIST_URL = "https://app.shop.example/api/mine/distributorList";
    /**
     * One Gson instance is reused by every request, including requests running at the same time on
     * different IO threads.
     */
    private Gson gson = new Gson();

    /**
     * Posts dataList to the add endpoint; the callback receives the parsed AddGoodResult, or null
     * when the body is empty, does not parse, or the request throws.
     */
    public void addGood(final List<? extends org.apache.http.NameValuePair> dataList, final OnAddGoodDataCallBack onAddGoodDataCallBack) {
        // just(0) emits one value that is ignored and only starts the chain; subscribeOn moves
        // that emission and the map onto an IO thread, so the blocking call stays off the main
        // thread.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AddGoodResult>() {
                    @Override
                    public AddGoodResult apply(@NonNull Integer integer) throws Exception {
                        // A blocking call with a null third argument; any exception it or fromJson
                        // throws (a malformed body, for example) goes to the error consumer below.
                        String s = UtilHttp.executeHeaderPost(ADD_GOOD_URL, dataList, null);
                        if (!TextUtils.isEmpty(s)) {
                            AddGoodResult addGoodResult = gson.fromJson(s, AddGoodResult.class);
                            LogUtils.iTag(TAG, "addGood" + s);
                            // RxJava 2 does not let map return null: it turns a null into a
                            // NullPointerException, so these null branches reach the caller
                            // through the error consumer as callback(null).
                            if (addGoodResult != null) {
                                return addGoodResult;
                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddGoodResult>() {
                    @Override
                    public void accept(AddGoodResult addGoodResult) throws Exception {
                        // The callback is optional; with a null callback the request still runs
                        // and its result is discarded.
                        if (onAddGoodDataCallBack !=null) {
                            onAddGoodDataCallBack.onCallBack(addGoodResult);
                        }
                    }
                },new Consumer<Throwable>() {
                    // Reached for transport errors, parse errors and null results from map alike;
                    // it logs the message and reports null, so no exception escapes to the caller.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"addGood" + throwable.getMessage());
                        if (onAddGoodDataCallBack !=null) {
                            onAddGoodDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Same flow as addGood but sends dataList with a PUT to the edit endpoint, and reports through
     * the same AddGoodResult callback type.
     */
    public void editGood(final List<? extends org.apache.http.NameValuePair> dataList, final OnAddGoodDataCallBack onAddGoodDataCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AddGoodResult>() {
                    @Override
                    public AddGoodResult apply(@NonNull Integer integer) throws Exception {
                        // Blocking PUT on the IO thread; an empty response string takes the null
                        // path described in addGood.
                        String s = UtilHttp.executeHeaderPut(EDIT_GOOD_URL, dataList, null);
                        if (!TextUtils.isEmpty(s)) {
                            LogUtils.iTag(TAG, "addGood" + s);
                            AddGoodResult addGoodResult = gson.fromJson(s, AddGoodResult.class);
                            if (addGoodResult != null) {
                                return addGoodResult;
                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddGoodResult>() {
                    @Override
                    public void accept(AddGoodResult addGoodResult) throws Exception {
                        if (onAddGoodDataCallBack !=null) {
                            onAddGoodDataCallBack.onCallBack(addGoodResult);
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"addGood" + throwable.getMessage());
                        if (onAddGoodDataCallBack !=null) {
                            onAddGoodDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Fetches one page of a store's goods; the callback gets data.list from the response, or null
     * if any level is missing, the body is empty, or the call fails.
     */
    public void getGoodsData(final String storeId, final int page, final OnGetGoodsListDataCallBack onGetGoodsListDataCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<CommonGoodsData.DataBean.ListBean>>() {
                    @Override
                    public List<CommonGoodsData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                        // storeId and page are appended as given; for storeId "12" and page 3 the
                        // query string becomes ?store_id=12&page=3.
                        String s = UtilHttp.executeGet(GET_GOODS_LIST_URL + "?store_id=" + storeId + "&page=" + page,null);
                        if (!TextUtils.isEmpty(s)) {
                            CommonGoodsData commonGoodsData = gson.fromJson(s, CommonGoodsData.class);
                            LogUtils.iTag(TAG, "getGoodsData" + s);
                            // Each level is checked before it is read; an empty list is not null,
                            // so it takes the normal path and reaches the callback as an empty
                            // list.
                            if (commonGoodsData != null && commonGoodsData.getData() != null && commonGoodsData.getData().getList() != null) {
                                return commonGoodsData.getData().getList();
                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CommonGoodsData.DataBean.ListBean>>() {
                    @Override
                    public void accept(List<CommonGoodsData.DataBean.ListBean> listBeans) throws Exception {
                        if (onGetGoodsListDataCallBack !=null) {
                            onGetGoodsListDataCallBack.onCallBack(listBeans);
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"getGoodsData" + throwable.getMessage());
                        if (onGetGoodsListDataCallBack !=null) {
                            onGetGoodsListDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Sends a delete for one goods id and reports the AddGoodResult the same way addGood does.
     */
    public void deleteGood(final String id, final OnAddGoodDataCallBack onAddGoodDataCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AddGoodResult>() {
                    @Override
                    public AddGoodResult apply(@NonNull Integer integer) throws Exception {
                        // For id "5" the request goes to the delete endpoint with ?id=5 appended;
                        // the id is used as given.
                        String s = UtilHttp.executeHeaderDelete(DELETE_GOOD_URL + "?id=" + id,null);
                        if (!TextUtils.isEmpty(s)) {
                            AddGoodResult addGoodResult = gson.fromJson(s, AddGoodResult.class);
                            LogUtils.iTag(TAG, "deleteGood" + s);
                            if (addGoodResult != null) {
                                return addGoodResult;
                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddGoodResult>() {
                    @Override
                    public void accept(AddGoodResult addGoodResult) throws Exception {
                        if (onAddGoodDataCallBack !=null) {
                            onAddGoodDataCallBack.onCallBack(addGoodResult);
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"deleteGood" + throwable.getMessage());
                        if (onAddGoodDataCallBack !=null) {
                            onAddGoodDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Like getGoodsData, but lists distributors for the current user instead of a store.
     */
    public void getDistributorList(final int page,final OnGetDistributeListDataCallBack onGetDistributeListDataCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<DistributeListData.DataBean.ListBean>>() {
                    @Override
                    public List<DistributeListData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                        // getUserID is read inside map, so it is looked up on the IO thread each
                        // time a request runs, not when this method is called.
                        String s = UtilHttp.executeGet(GET_DISTRIBUTOR_LIST_URL + "?user_id=" + UserInfoUtils.getUserID() + "&page=" + page,null);
                        if (!TextUtils.isEmpty(s)) {
                            DistributeListData distributeListData = gson.fromJson(s, DistributeListData.class);
                            LogUtils.iTag(TAG, "getGoodsData" + s);
                            // Same layered null check as the goods list: a missing level takes the
                            // null path, and an empty list passes through unchanged.
                            if (distributeListData != null && distributeListData.getData() != null && distributeListData.getData().getList() != null) {
                                return distributeListData.getData().getList();
                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DistributeListData.DataBean.ListBean>>() {
                    @Override
                    public void accept(List<DistributeListData.DataBean.ListBean> listBeans) throws Exception {
                        if (onGetDistributeListDataCallBack !=null) {
                            onGetDistributeListDataCallBack.onCallBack(listBeans);
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"getGoodsData" + throwable.getMessage());
                        if (onGetDistributeListDataCallBack !=null) {
                            onGetDistributeListDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Shared by addGood, editGood and deleteGood; the argument is null on any failure, so
     * implementations must check it before reading fields from it.
     */
    public interface OnAddGoodDataCallBack {
        public void onCallBack(AddGoodResult addGoodResult);
    }

    /**
     * listData is null on failure and may also be an empty list; StoreGoodsManagerActivity handles
     * both as "no more items".
     */
    public interface OnGetGoodsListDataCallBack {
        public void onCallBack(List<CommonGoodsData.DataBean.ListBean> listData);
    }

    /**
     * Same contract for distributor pages: null on failure, possibly empty on success.
     */
    public interface OnGetDistributeListDataCallBack {
        public void onCallBack(List<DistributeListData.DataBean.ListBean> distributeList);
    }

}
