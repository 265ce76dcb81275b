/*
 * Wraps the store-side takeaway HTTP endpoints. It lists goods by page and category, adds, edits
 * and deletes goods categories, adds, edits, loads and deletes single goods, updates delivery
 * settings and the minimum order value, and queries a store's support status. Every request method
 * follows the same RxJava 2 pattern: a dummy Observable.just(0) starts a chain whose map step
 * builds the request, calls UtilHttp and parses the JSON with the shared Gson instance on the io
 * scheduler. The result is then delivered on the Android main thread to a callback interface
 * supplied by the caller. Failures and missing data both reach the callback as null, so a caller
 * can only tell success by a non-null argument.
 */
package jalnolix.com.nahaor.ui.store.store_manager.takeaway;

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
import jalnolix.com.nahaor.ui.store.datas.FoodDetailBean;
import jalnolix.com.nahaor.ui.store.datas.FoodsCategoriesListData;
import jalnolix.com.nahaor.ui.store.datas.FoodsManagerListData;
import jalnolix.com.nahaor.ui.store.datas.SupportJalnoLixResult;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.message.BasicNameValuePair;

/**
 * Keeps no per-request state. The endpoint strings and the Gson parser are its only fields, and no
 * method writes to them, so one instance can serve several calls at once.
 */
public class TakeAwayFoodsManager {

    /**
     * Used as the log tag for every info and error line written by this class. Its text differs
     * from the class name, so filter logs by this value.
     */
    private static final String TAG = "CommonStoreManager";


    /**
     * Paged goods list endpoint. getGoodsData appends the store, the page, a fixed page size and
     * the takeaway category as query parameters.
     */
    private String GET_GOODS_LIST_URL = "http://app.example/api/goods/GoodsList";


    //获取外卖商品类目
    private String GET_FOODS_CATEGORIES_LIST_URL = "http://app.example/api/takeaway/GetClassify";

    //添加外卖类别
    private String ADD_FOODS_CATEGORIES_URL = "http://app.example/api/takeaway/AddClassify";

    //编辑
    private String EDIT_FOODS_CATEGORIES_URL = "http://app.example/api/takeaway/PutClassify";

    //删除
    private String DELETE_FOODS_CATEGORIES_URL = "http://app.example/api/takeaway/DelClassify";


    //添加商品接口
    private String ADD_FOOD_URL = "http://app.example/api/goods/TakeawayAddGoods";

    /**
     * Goods update endpoint, called with PUT by editFoods using the form pairs the caller
     * assembled.
     */
    private String EDIT_FOOD_URL = "http://app.example/api/goods/EditGoods";


    //获取商品详情
    private String GET_GOOD_DETAIL_URL = "http://app.example/api/takeaway/GoodsDetail";

    //删除单个商品
    private String DELETE_GOOD_DETAIL_URL = "http://app.example/api/goods/delGoods";


    /**
     * Queried with GET and a store_id parameter by checkIsSupportJalnoLix. The JSON answer is
     * parsed into SupportJalnoLixResult.
     */
    private String CHECK_STORE_SUPPORT_JALNOLIX = "http://app.example/api/takeaway/organization";

    /**
     * Receives a PUT from editDistribution carrying store_id, type and shipping_price.
     */
    private String EDIT_DISTRIBUTION = "http://app.example/api/takeaway/Distribution";

    /**
     * Receives a PUT from editMinPrice carrying store_id and up_to_send.
     */
    private String EDIT_MIN_PRICE = "http://app.example/api/takeaway/OfferPrice";


    /**
     * Shared JSON parser, used inside every io-thread map step. Gson instances are thread-safe, so
     * overlapping requests can reuse this one.
     */
    private Gson gson;

    /**
     * Only creates the parser. No network activity happens until a request method is called.
     */
    public TakeAwayFoodsManager() {
        gson = new Gson();
    }

    /**
     * Fetches one page of a store's goods filtered by takeaway category and hands the list to the
     * callback on the main thread. The callback gets null when the body is empty, when data or
     * list is missing, when parsing fails, or when the request throws.
     */
    public void getGoodsData(final String storeId, final int page, final String take_away_classify, final OnGetFoodsListDataCallBack onGetGoodsListDataCallBack) {

        // Observable.just(0) only starts the chain, and the emitted 0 is ignored.
        // subscribeOn(Schedulers.io()) runs the blocking HTTP call in map off the caller's thread,
        // so this method returns at once even when called from the UI thread.
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<FoodsManagerListData.DataBean.ListBean>>() {
                    @Override
                    public List<FoodsManagerListData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {

                        // Values are appended verbatim, without encoding. For storeId "12", page 2
                        // and category "3", the query becomes
                        // ?store_id=12&page=2&pagesize=10&take_away_classify=3, asking for ten
                        // entries per page.
                        String getUrl = GET_GOODS_LIST_URL + "?store_id=" + storeId + "&page=" + page
                                + "&pagesize=10&take_away_classify=" + take_away_classify;

                        String result = UtilHttp.executeGet(getUrl, null);
                        // TextUtils.isEmpty treats both null and "" as empty, so an absent body
                        // skips parsing and falls through to return null.
                        if (!TextUtils.isEmpty(result)) {

                            // If the body is not valid JSON, Gson throws. The exception leaves map
                            // and is handled by the error consumer below.
                            FoodsManagerListData foodsManagerListData = gson.fromJson(result, FoodsManagerListData.class);

                            LogUtils.iTag(TAG, "getGoodsData" + result);

                            // Each level is checked before it is dereferenced, so a response
                            // lacking data or list gives null here instead of a crash inside the
                            // mapper.
                            if (foodsManagerListData != null && foodsManagerListData.getData() != null && foodsManagerListData.getData().getList() != null) {

                                return foodsManagerListData.getData().getList();

                            }

                        }
                        // RxJava 2 rejects a null from map by raising a NullPointerException. This
                        // path therefore ends in the error consumer, which also passes null to the
                        // callback.
                        return null;


                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FoodsManagerListData.DataBean.ListBean>>() {
            // Runs on the main thread because of observeOn, so the callback may update views
            // directly.
            @Override
            public void accept(List<FoodsManagerListData.DataBean.ListBean> dataBeans) throws Exception {
                // A null callback is accepted, and the result is then discarded.
                if (onGetGoodsListDataCallBack != null) {
                    onGetGoodsListDataCallBack.onCallBack(dataBeans);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                // Covers network exceptions, parse failures and the null produced by map. In every
                // such case the callback receives null.
                LogUtils.eTag(TAG, "getGoodsData" + throwable.getMessage());

                if (onGetGoodsListDataCallBack != null) {

                    onGetGoodsListDataCallBack.onCallBack(null);
                }
            }
        });


    }

    /**
     * Fetches a store's takeaway category list. The data array from the response goes to the
     * callback, or null on any failure.
     */
    public void getFoodsCategoriesData(final String storeId, final OnGetFoodsCategoriesListDataCallBack onGetFoodsCategoriesListDataCallBack) {

        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<FoodsCategoriesListData.DataBean>>() {
                    @Override
                    public List<FoodsCategoriesListData.DataBean> apply(@NonNull Integer integer) throws Exception {


                        // For storeId "12" this builds ?store_id=12. The only parameter is the
                        // store id.
                        String getUrl = GET_FOODS_CATEGORIES_LIST_URL + "?store_id=" + storeId;

                        String result = UtilHttp.executeGet(getUrl, null);
                        if (!TextUtils.isEmpty(result)) {

                            FoodsCategoriesListData foodsManagerListData = gson.fromJson(result, FoodsCategoriesListData.class);

                            LogUtils.iTag(TAG, "getFoodsCategoriesData" + result);

                            // Only data is checked. An empty JSON array arrives as an empty list
                            // and is passed on as a valid result with no categories, which is
                            // distinct from the null that signals failure.
                            if (foodsManagerListData != null && foodsManagerListData.getData() != null) {

                                return foodsManagerListData.getData();

                            }

                        }
                        return null;


                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FoodsCategoriesListData.DataBean>>() {
            @Override
            public void accept(List<FoodsCategoriesListData.DataBean> dataBeans) throws Exception {
                if (onGetFoodsCategoriesListDataCallBack != null) {
                    onGetFoodsCategoriesListDataCallBack.onCallBack(dataBeans);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG, "getGoodsData" + throwable.getMessage());

                if (onGetFoodsCategoriesListDataCallBack != null) {

                    onGetFoodsCategoriesListDataCallBack.onCallBack(null);
                }
            }
        });

    }

    /**
     * Receives a goods page on the main thread. Null means the load failed or the response had no
     * list, while an empty list means the page held no goods.
     */
    public interface OnGetFoodsListDataCallBack {
        void onCallBack(List<FoodsManagerListData.DataBean.ListBean> dataBeans);
    }

    /**
     * Receives the category list on the main thread, with the same split: null for failure, an
     * empty list for a store with no categories.
     */
    public interface OnGetFoodsCategoriesListDataCallBack {
        void onCallBack(List<FoodsCategoriesListData.DataBean> dataBeans);
    }

    /**
     * Creates a category by posting name, sort and store_id as form pairs. A non-null BaseResult
     * only shows that a non-empty body was parsed; its contents are not checked here, so the
     * callback must read the outcome from it.
     */
    public void addFoodsCategories(final String store_id, final String name, final String sort, final OnAddFoodsCategoriesCallBack onAddFoodsCategoriesCallBack) {

        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, BaseResult>() {
            @Override
            public BaseResult apply(@NonNull Integer integer) throws Exception {

                String postUrl = ADD_FOODS_CATEGORIES_URL;

                // The list is built inside map, so each call creates its own pairs on the io
                // thread. sort travels as the caller's string, with no number check here.
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

                params.add(new BasicNameValuePair("name", name));
                params.add(new BasicNameValuePair("sort", sort));
                params.add(new BasicNameValuePair("store_id", store_id));

                // Every UtilHttp call in this class passes null as its last argument, as this one
                // does.
                String result = UtilHttp.executeHeaderPost(postUrl, params, null);
                if (!TextUtils.isEmpty(result)) {

                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);

                    LogUtils.iTag(TAG, "addFoodsCategories" + result);

                    // Guards against Gson returning null for a body that contains no JSON value,
                    // such as whitespace only.
                    if (baseResult != null) {

                        return baseResult;

                    }

                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Exception {
                if (onAddFoodsCategoriesCallBack != null) {

                    onAddFoodsCategoriesCallBack.onCallBack(baseResult);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG, "getGoodsData" + throwable.getMessage());

                if (onAddFoodsCategoriesCallBack != null) {

                    onAddFoodsCategoriesCallBack.onCallBack(null);
                }
            }
        });


    }


    /**
     * Updates a category with PUT. The form is built the same way as in addFoodsCategories, and
     * the answer goes to the same callback type.
     */
    public void editFoodsCategories(final String store_id, final String name, final String sort, final OnAddFoodsCategoriesCallBack onAddFoodsCategoriesCallBack) {

        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, BaseResult>() {
            @Override
            public BaseResult apply(@NonNull Integer integer) throws Exception {

                String postUrl = EDIT_FOODS_CATEGORIES_URL;

                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

                params.add(new BasicNameValuePair("name", name));
                params.add(new BasicNameValuePair("sort", sort));
                // Although the first parameter is named store_id, its value is sent under the key
                // id, which is the same key deleteFoodsCategories uses in its query.
                params.add(new BasicNameValuePair("id", store_id));

                // Uses PUT here, where adding uses POST. Parsing and null handling are unchanged.
                String result = UtilHttp.executeHeaderPut(postUrl, params, null);
                if (!TextUtils.isEmpty(result)) {

                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);

                    LogUtils.iTag(TAG, "addFoodsCategories" + result);

                    if (baseResult != null) {

                        return baseResult;

                    }

                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Exception {
                if (onAddFoodsCategoriesCallBack != null) {

                    onAddFoodsCategoriesCallBack.onCallBack(baseResult);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG, "getGoodsData" + throwable.getMessage());

                if (onAddFoodsCategoriesCallBack != null) {

                    onAddFoodsCategoriesCallBack.onCallBack(null);
                }
            }
        });


    }

    /**
     * Deletes a category with a DELETE request. The answer reuses OnAddFoodsCategoriesCallBack,
     * with null for failure.
     */
    public void deleteFoodsCategories(final String id, final OnAddFoodsCategoriesCallBack onAddFoodsCategoriesCallBack) {

        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, BaseResult>() {
            @Override
            public BaseResult apply(@NonNull Integer integer) throws Exception {

                // For id "7" the request URL ends in ?id=7. No form body is built, so the id
                // travels only in the query string.
                String deleteUrl = DELETE_FOODS_CATEGORIES_URL + "?id=" + id;

                String result = UtilHttp.executeHeaderDelete(deleteUrl, null);
                if (!TextUtils.isEmpty(result)) {

                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);

                    LogUtils.iTag(TAG, "addFoodsCategories" + result);

                    if (baseResult != null) {

                        return baseResult;

                    }

                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Exception {
                if (onAddFoodsCategoriesCallBack != null) {

                    onAddFoodsCategoriesCallBack.onCallBack(baseResult);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG, "getGoodsData" + throwable.getMessage());

                if (onAddFoodsCategoriesCallBack != null) {

                    onAddFoodsCategoriesCallBack.onCallBack(null);
                }
            }
        });

    }

    /**
     * Shared by every write operation here: category add, edit and delete; goods add, edit and
     * delete; distribution; and minimum price. Null means the request failed or the body was empty
     * or unreadable.
     */
    public interface OnAddFoodsCategoriesCallBack {
        void onCallBack(BaseResult baseResult);
    }


    /**
     * Posts a new goods entry. The caller builds the whole form as name-value pairs, and they are
     * handed to UtilHttp without inspection, so field names and values come entirely from the
     * caller.
     */
    public void addFoods(final List<BasicNameValuePair> dataList, final OnAddFoodsCategoriesCallBack onAddFoodsCategoriesCallBack) {

        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, BaseResult>() {
            @Override
            public BaseResult apply(@NonNull Integer integer) throws Exception {

                String postUrl = ADD_FOOD_URL;


                // dataList is read on the io thread after this method has returned. The caller
                // must leave the list unchanged until the callback fires.
                String result = UtilHttp.executeHeaderPost(postUrl, dataList, null);
                if (!TextUtils.isEmpty(result)) {

                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);

                    LogUtils.iTag(TAG, "addFoodsCategories" + result);

                    if (baseResult != null) {

                        return baseResult;

                    }

                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Exception {
                if (onAddFoodsCategoriesCallBack != null) {

                    onAddFoodsCategoriesCallBack.onCallBack(baseResult);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG, "getGoodsData" + throwable.getMessage());

                if (onAddFoodsCategoriesCallBack != null) {

                    onAddFoodsCategoriesCallBack.onCallBack(null);
                }
            }
        });

    }

    /**
     * Sends the caller's pairs with PUT to the goods update endpoint. This method adds no
     * parameters of its own, so anything that identifies the entry must already be in dataList.
     */
    public void editFoods(final List<BasicNameValuePair> dataList, final OnAddFoodsCategoriesCallBack onAddFoodsCategoriesCallBack) {

        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, BaseResult>() {
            @Override
            public BaseResult apply(@NonNull Integer integer) throws Exception {


                // As in addFoods, dataList is captured and read later on the io thread, so it must
                // stay unchanged until the callback runs.
                String result = UtilHttp.executeHeaderPut(EDIT_FOOD_URL, dataList, null);
                if (!TextUtils.isEmpty(result)) {

                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);

                    LogUtils.iTag(TAG, "addFoodsCategories" + result);

                    if (baseResult != null) {

                        return baseResult;

                    }

                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Exception {
                if (onAddFoodsCategoriesCallBack != null) {

                    onAddFoodsCategoriesCallBack.onCallBack(baseResult);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG, "getGoodsData" + throwable.getMessage());

                if (onAddFoodsCategoriesCallBack != null) {

                    onAddFoodsCategoriesCallBack.onCallBack(null);
                }
            }
        });

    }

    /**
     * Loads one goods entry and passes only its data object to OnGoodDetailCallBack. The callback
     * receives null on an empty body, missing data, a parse error or a request failure.
     */
    public void getGoodDeatilData(final String goodId, final OnGoodDetailCallBack onGoodDetailCallBack) {

        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Function<Integer, FoodDetailBean.DataBean>() {
                    @Override
                    public FoodDetailBean.DataBean apply(@NonNull Integer integer) throws Exception {


                        // The detail lookup uses goods_id as its query key, whereas deleteGood
                        // sends its value under id. For goodId "42" the query is ?goods_id=42.
                        String getUrl = GET_GOOD_DETAIL_URL + "?goods_id=" + goodId;

                        String result = UtilHttp.executeGet(getUrl, null);
                        if (!TextUtils.isEmpty(result)) {

                            FoodDetailBean foodDetailBean = gson.fromJson(result, FoodDetailBean.class);

                            LogUtils.iTag(TAG, "getGoodDeatilData" + result);

                            // Only the data object is handed on, and the rest of the parsed
                            // FoodDetailBean is dropped.
                            if (foodDetailBean != null && foodDetailBean.getData() != null) {

                                return foodDetailBean.getData();

                            }

                        }
                        return null;


                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FoodDetailBean.DataBean>() {
            @Override
            public void accept(FoodDetailBean.DataBean dataBeans) throws Exception {
                if (onGoodDetailCallBack != null) {
                    onGoodDetailCallBack.onCallBack(dataBeans);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                // Besides network errors, this also receives the NullPointerException that RxJava
                // raises when map returns null.
                LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());

                if (onGoodDetailCallBack != null) {

                    onGoodDetailCallBack.onCallBack(null);
                }
            }
        });


    }

    /**
     * Receives the goods detail on the main thread, or null when it could not be loaded for any
     * reason.
     */
    public interface OnGoodDetailCallBack {
        void onCallBack(FoodDetailBean.DataBean dataBeans);
    }

    /**
     * Removes a single goods entry with a DELETE request carrying id in the query. Like the other
     * write calls, it reports through OnAddFoodsCategoriesCallBack.
     */
    public void deleteGood(final String goodId, final OnAddFoodsCategoriesCallBack onGoodDetailCallBack) {

        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    @Override
                    public BaseResult apply(@NonNull Integer integer) throws Exception {


                        // For goodId "42" the request URL ends in ?id=42. Nothing is sent in a
                        // body.
                        String getUrl = DELETE_GOOD_DETAIL_URL + "?id=" + goodId;

                        String result = UtilHttp.executeHeaderDelete(getUrl, null);
                        if (!TextUtils.isEmpty(result)) {

                            BaseResult foodDetailBean = gson.fromJson(result, BaseResult.class);

                            LogUtils.iTag(TAG, "deleteGood" + result);

                            if (foodDetailBean != null) {

                                return foodDetailBean;

                            }

                        }
                        return null;


                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Exception {
                if (onGoodDetailCallBack != null) {
                    onGoodDetailCallBack.onCallBack(baseResult);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());

                if (onGoodDetailCallBack != null) {

                    onGoodDetailCallBack.onCallBack(null);
                }
            }
        });


    }

    /**
     * Updates a store's delivery settings with PUT. store_id, type and shipping_price are sent as
     * the given strings, with no validation or number formatting here.
     */
    public void editDistribution(final String store_id, final String type, final String shipping_price, final OnAddFoodsCategoriesCallBack onGoodDetailCallBack) {

        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    @Override
                    public BaseResult apply(@NonNull Integer integer) throws Exception {


                        // A fresh list per call, created inside map, so each request owns its own
                        // parameters.
                        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

                        params.add(new BasicNameValuePair("store_id", store_id));
                        params.add(new BasicNameValuePair("type", type));
                        params.add(new BasicNameValuePair("shipping_price", shipping_price));


                        // The answer is parsed into a BaseResult, and a non-null result is
                        // returned whatever its contents.
                        String result = UtilHttp.executeHeaderPut(EDIT_DISTRIBUTION, params, null);
                        if (!TextUtils.isEmpty(result)) {

                            BaseResult foodDetailBean = gson.fromJson(result, BaseResult.class);

                            LogUtils.iTag(TAG, "deleteGood" + result);

                            if (foodDetailBean != null) {

                                return foodDetailBean;

                            }

                        }
                        return null;


                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Exception {
                if (onGoodDetailCallBack != null) {
                    onGoodDetailCallBack.onCallBack(baseResult);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());

                if (onGoodDetailCallBack != null) {

                    onGoodDetailCallBack.onCallBack(null);
                }
            }
        });


    }

    /**
     * Sends a store's up_to_send value with PUT. The string is passed through as given, with no
     * formatting here.
     */
    public void editMinPrice(final String store_id, final String up_to_send, final OnAddFoodsCategoriesCallBack onGoodDetailCallBack) {

        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    @Override
                    public BaseResult apply(@NonNull Integer integer) throws Exception {


                        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

                        params.add(new BasicNameValuePair("store_id", store_id));
                        params.add(new BasicNameValuePair("up_to_send", up_to_send));


                        // On an empty body, a parse failure or an exception, the callback gets
                        // null, exactly as in the other write methods.
                        String result = UtilHttp.executeHeaderPut(EDIT_MIN_PRICE, params, null);
                        if (!TextUtils.isEmpty(result)) {

                            BaseResult foodDetailBean = gson.fromJson(result, BaseResult.class);

                            LogUtils.iTag(TAG, "editMinPrice" + result);

                            if (foodDetailBean != null) {

                                return foodDetailBean;

                            }

                        }
                        return null;


                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Exception {
                if (onGoodDetailCallBack != null) {
                    onGoodDetailCallBack.onCallBack(baseResult);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG, "editMinPrice" + throwable.getMessage());

                if (onGoodDetailCallBack != null) {

                    onGoodDetailCallBack.onCallBack(null);
                }
            }
        });


    }

    /**
     * Queries a store's support status and returns the whole SupportJalnoLixResult rather than a
     * single flag, so the caller reads the answer from its fields.
     */
    public void checkIsSupportJalnoLix(final String storeId, final OnCheckSupportJalnolixCallBack onCheckSupportJalnolixCallBack) {

        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Function<Integer, SupportJalnoLixResult>() {
                    @Override
                    public SupportJalnoLixResult apply(@NonNull Integer integer) throws Exception {


                        // For storeId "12" the query is ?store_id=12. This is the only input.
                        String getUrl = CHECK_STORE_SUPPORT_JALNOLIX + "?store_id=" + storeId;

                        String result = UtilHttp.executeGet(getUrl, null);
                        if (!TextUtils.isEmpty(result)) {

                            SupportJalnoLixResult supportJalnoLixResult = gson.fromJson(result, SupportJalnoLixResult.class);

                            LogUtils.iTag(TAG, "checkIsSupportJalnoLix" + result);

                            // Any parsed object is returned, so a non-null result does not by
                            // itself mean the store is supported.
                            if (supportJalnoLixResult != null) {

                                return supportJalnoLixResult;

                            }

                        }
                        return null;


                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SupportJalnoLixResult>() {
            @Override
            public void accept(SupportJalnoLixResult supportJalnoLixResult) throws Exception {
                if (onCheckSupportJalnolixCallBack != null) {
                    onCheckSupportJalnolixCallBack.onCallBack(supportJalnoLixResult);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG, "checkIsSupportJalnoLix" + throwable.getMessage());

                if (onCheckSupportJalnolixCallBack != null) {

                    onCheckSupportJalnolixCallBack.onCallBack(null);
                }
            }
        });


    }


    /**
     * Receives the support check on the main thread. Null comes only from an empty body, a parse
     * error or a thrown exception, never from a parsed answer.
     */
    public interface OnCheckSupportJalnolixCallBack {
        void onCallBack(SupportJalnoLixResult supportJalnoLixResult);
    }

}
