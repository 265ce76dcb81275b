/*
 * Calls the store-management web API to register a store, read its state and details, edit its
 * info, business hours and contact phones, and verify and list use tickets. Every public method
 * has the same shape: an RxJava chain starts from a dummy value and runs a blocking UtilHttp
 * request inside map on the io scheduler. It parses the reply text with the shared Gson instance,
 * then switches to the Android main thread before handing the parsed object to a caller-supplied
 * listener. Failures at any step, empty replies included, reach that same listener as a null
 * argument. No per-call state is kept, so methods may be called in any order, and each call sends
 * one request.
 */
package jalnolix.com.nahaor.ui.store;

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

import jalnolix.com.nahaor.ui.store.datas.AddStoreConstactResult;
import jalnolix.com.nahaor.ui.store.datas.AstrictData;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.store.datas.DelStoreConstactResult;
import jalnolix.com.nahaor.ui.store.datas.EditStoreInfoResult;
import jalnolix.com.nahaor.ui.store.datas.MyStoreDetailInfoData;
import jalnolix.com.nahaor.ui.store.datas.ReigsterStoreBean;
import jalnolix.com.nahaor.ui.store.datas.StorePhonesData;
import jalnolix.com.nahaor.ui.store.datas.StoreStateData;
import jalnolix.com.nahaor.ui.store.datas.UserTicketListData;
import jalnolix.com.nahaor.ui.store.datas.VerifyTickeyCodeResult;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OpenStoreManager {
    /**
     * Tag passed to LogUtils for both the raw-reply info logs and the error logs of every request
     * below.
     */
    private static final String TAG = "OpenStoreManager";
    /**
     * Endpoint bases for each request. Methods append query parameters to them by plain string
     * concatenation, so an id is added as its raw text, for example a store_id of 12 becomes the
     * suffix ?store_id=12.
     */
    private String REGISTER_STORE_URL = "http://app.store-api.example/api/mine/addStore";
    private String GET_STORE_STATE = "http://app.store-api.example/api/mine/storeType";
    private String GET_MY_STORE_DETAIL = "http://app.store-api.example/api/mine/storeInformation";
    private String EDIT_STORE_INFO = "http://app.store-api.example/api/mine/editStore";
    private String GET_ASTRICT_URL = "http://app.store-api.example/api/mine/astrict";
    private String GET_STORE_PHONE = "http://app.store-api.example/api/mine/storePhone";
    private String ADD_STORE_PHONE = "http://app.store-api.example/api/mine/addPhone";
    private String DEL_STORE_PHONE = "http://app.store-api.example/api/mine/delPhone";
    private String EDIT_STORE_PHONE = "http://app.store-api.example/api/mine/editPhone";
    private String USE_TICKET_VERIFY_URL = "http://app.store-api.example/api/mine/useTicketVerify";
    private String GET_USE_TICKET_VERIFY_URL = "http://app.store-api.example/api/mine/useTicket";
    /**
     * Unlike the other endpoints, this business-hours endpoint sits under the takeaway path; only
     * editStoreBuinessState uses it.
     */
    private String EDIT_BUSINESS_STATE_TIME="http://app.store-api.example/api/takeaway/BusinessHours";
    /**
     * One Gson instance is shared by every request. Its fromJson runs on io-scheduler threads,
     * possibly several at once, which Gson supports because its instances are thread-safe.
     */
    private Gson gson;
    private JSONObject jsonObject;

    /**
     * Only builds the helper objects. No network work starts until one of the request methods is
     * called.
     */
    public OpenStoreManager() {
        gson = new Gson();
        jsonObject = new JSONObject();
    }

    /**
     * 注册店铺
     *
     * @param json
     * @param onRegisterStoreInfoCallBack
     */
    public void registerStore(String json, final OnRegisterStoreInfoCallBack onRegisterStoreInfoCallBack) {
        // Observable.just(0) only supplies a single trigger value, and the integer is ignored.
        // subscribeOn moves the map step onto the io scheduler so the blocking HTTP call never
        // runs on the main thread.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, ReigsterStoreBean>() {
                    @Override
                    public ReigsterStoreBean apply(@NonNull Integer integer) throws Exception {
                        String data = null;
                        // The caller's json string is sent untouched as the request body. The
                        // Content-type header tells the server to read it as JSON, so the caller
                        // must pass a complete JSON document.
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Content-type", "application/json");
                        data = UtilHttp.executejson(REGISTER_STORE_URL, json, headers);
                        // A null or empty reply skips parsing and falls through to return null.
                        // Malformed text makes fromJson throw JsonSyntaxException, which RxJava
                        // routes to the error consumer.
                        if (!TextUtils.isEmpty(data)) {
                            ReigsterStoreBean reigsterStoreBean = gson.fromJson(data, ReigsterStoreBean.class);
                            LogUtils.iTag(TAG, "searchAreaDataList" + data);
                            // Gson returns null when the reply text is the JSON literal null, and
                            // that case also falls through to the final return.
                            if (reigsterStoreBean != null) {
                                return reigsterStoreBean;
                            }
                        }
                        // RxJava 2 does not allow a map function to return null; it signals a
                        // NullPointerException instead. So this path ends in the error consumer
                        // below, which hands the listener null.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReigsterStoreBean>() {
                    @Override
                    public void accept(ReigsterStoreBean reigsterStoreBean) throws Exception {
                        // Because of observeOn, this runs on the main thread, so the listener may
                        // update views. Nulls never reach here because they are diverted to the
                        // error path. A null listener simply drops the result.
                        if (onRegisterStoreInfoCallBack != null) {
                            onRegisterStoreInfoCallBack.onCallBack(reigsterStoreBean);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Receives network exceptions, parse exceptions and the null-mapper
                        // exception alike. If the throwable has no message, the text null is
                        // appended to the log line.
                        LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());
                        if (onRegisterStoreInfoCallBack != null) {
                            // Failure is reported through the same onCallBack as success, so the
                            // caller tells the two apart only by the null argument.
                            onRegisterStoreInfoCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 获取店铺状态
     *
     * @param ongetStoreStateCallBack
     */
    public void getStoreState(final OngetStoreStateCallBack ongetStoreStateCallBack) {
        // Same pipeline as registerStore, but it issues a GET whose only parameter is the current
        // user's id.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, StoreStateData>() {
                    @Override
                    public StoreStateData apply(@NonNull Integer integer) throws Exception {
                        String data = null;
                        // The user id is read from UserInfoUtils inside map, on the io thread,
                        // when the request actually runs. With a user id of 7 the query becomes
                        // ?user_id=7. The second argument to executeGet is null here, as in every
                        // GET in this class.
                        data = UtilHttp.executeGet(GET_STORE_STATE + "?user_id=" + UserInfoUtils.getUserID(), null);
                        if (!TextUtils.isEmpty(data)) {
                            StoreStateData storeStateData = gson.fromJson(data, StoreStateData.class);
                            LogUtils.iTag(TAG, "getStoreState" + data);
                            // A reply of the JSON literal null parses to null. That reaches the
                            // listener as null through the error path, the same as an empty reply.
                            if (storeStateData != null) {
                                return storeStateData;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoreStateData>() {
                    @Override
                    public void accept(StoreStateData storeStateData) throws Exception {
                        // The whole parsed StoreStateData is forwarded. Any interpretation of the
                        // state fields is left to the caller.
                        if (ongetStoreStateCallBack != null) {
                            ongetStoreStateCallBack.onCallBack(storeStateData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());
                        if (ongetStoreStateCallBack != null) {
                            ongetStoreStateCallBack.onCallBack(null);
                        }
                    }
                });
    }


    /**
     * 获取用户店铺详情
     *
     * @param store_id
     * @param ongetStoreInfoCallBack
     */
    public void getStoreDetailInfo(final int store_id, final OngetStoreInfoCallBack ongetStoreInfoCallBack) {
        // Fetches one store's details. store_id is an int, so the query text is just its decimal
        // digits, for example 42 gives ?store_id=42.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, MyStoreDetailInfoData>() {
                    @Override
                    public MyStoreDetailInfoData apply(@NonNull Integer integer) throws Exception {
                        String data = null;
                        // A blocking GET on the io thread. Its reply text is the only input to the
                        // Gson parse below.
                        data = UtilHttp.executeGet(GET_MY_STORE_DETAIL + "?store_id=" + store_id, null);
                        if (!TextUtils.isEmpty(data)) {
                            MyStoreDetailInfoData myStoreDetailInfoData = gson.fromJson(data, MyStoreDetailInfoData.class);
                            LogUtils.iTag(TAG, "getStoreDetailInfo" + data);
                            // A non-null parse result is returned as is. No field of
                            // MyStoreDetailInfoData is checked here, so an error reply the server
                            // wraps in valid JSON still reaches the listener as an object.
                            if (myStoreDetailInfoData != null) {
                                return myStoreDetailInfoData;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyStoreDetailInfoData>() {
                    @Override
                    public void accept(MyStoreDetailInfoData myStoreDetailInfoData) throws Exception {
                        if (ongetStoreInfoCallBack != null) {
                            // Runs on the main thread with the parsed details object.
                            ongetStoreInfoCallBack.onCallBack(myStoreDetailInfoData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());
                        // Every failure, including an empty reply, is reported to the listener as
                        // null.
                        if (ongetStoreInfoCallBack != null) {
                            ongetStoreInfoCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 编辑修改店铺信息
     *
     * @param store_id
     * @param store_name
     * @param store_logo
     * @param deadline
     * @param discounts
     * @param recommend
     * @param buy_type
     * @param labels
     * @param store_explain
     * @param onEditStoreInfoCallBack
     */
    public void editStoreInfo(final int store_id, final String store_name, final String store_logo, final String deadline, final String discounts, final String recommend, final String buy_type, final String labels, final String store_explain, final OnEditStoreInfoCallBack onEditStoreInfoCallBack) {
        // Sends a form-style PUT in which only the fields the caller filled in are included. This
        // lets one method update any subset of the store's info.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, EditStoreInfoResult>() {
                    @Override
                    public EditStoreInfoResult apply(@NonNull Integer integer) throws Exception {
                        String data = null;
                        ArrayList<BasicNameValuePair> params = new ArrayList<>();
                        // store_id is always the first pair and is always sent, because it
                        // identifies which store the PUT applies to.
                        params.add(new BasicNameValuePair("store_id", store_id + ""));
                        // TextUtils.isEmpty treats null and "" alike, so both leave the field out.
                        // For example, store_name "Cafe" with every other optional argument empty
                        // or null sends exactly two pairs: store_id and store_name. The + "" on a
                        // non-empty String adds nothing.
                        if (!TextUtils.isEmpty(store_name)) {
                            params.add(new BasicNameValuePair("store_name", store_name + ""));
                        }
                        if (!TextUtils.isEmpty(store_logo)) {
                            params.add(new BasicNameValuePair("store_logo", store_logo + ""));
                        }
                        if (!TextUtils.isEmpty(discounts)) {
                            params.add(new BasicNameValuePair("discounts", discounts + ""));
                        }
                        // deadline is added after discounts, which differs from the parameter
                        // order. Only the pair names carry meaning, so the order in the list does
                        // not change which values are sent.
                        if (!TextUtils.isEmpty(deadline)) {
                            params.add(new BasicNameValuePair("deadline", deadline + ""));
                        }
                        if (!TextUtils.isEmpty(recommend)) {
                            params.add(new BasicNameValuePair("recommend", recommend + ""));
                        }
                        if (!TextUtils.isEmpty(buy_type)) {
                            params.add(new BasicNameValuePair("buy_type", buy_type + ""));
                        }
                        if (!TextUtils.isEmpty(labels)) {
                            params.add(new BasicNameValuePair("labels", labels + ""));
                        }
                        if (!TextUtils.isEmpty(store_explain)) {
                            params.add(new BasicNameValuePair("store_explain", store_explain + ""));
                        }
                        // The collected pairs go through UtilHttp's PUT helper. The reply is
                        // parsed into EditStoreInfoResult, the type editStorePhone also uses.
                        data = UtilHttp.executeHeaderPut(EDIT_STORE_INFO, params, null);
                        if (!TextUtils.isEmpty(data)) {
                            EditStoreInfoResult editStoreInfoResult = gson.fromJson(data, EditStoreInfoResult.class);
                            LogUtils.iTag(TAG, "editStoreInfo" + data);
                            // Any non-null parse result counts as a reply. Any success flag inside
                            // EditStoreInfoResult is for the caller to inspect.
                            if (editStoreInfoResult != null) {
                                return editStoreInfoResult;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EditStoreInfoResult>() {
                    @Override
                    public void accept(EditStoreInfoResult editStoreInfoResult) throws Exception {
                        if (onEditStoreInfoCallBack != null) {
                            // Runs on the main thread with the parsed edit result.
                            onEditStoreInfoCallBack.onCallBack(editStoreInfoResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "editStoreInfo" + throwable.getMessage());
                        if (onEditStoreInfoCallBack != null) {
                            // Network errors, parse errors and empty replies all arrive here and
                            // reach the listener as null.
                            onEditStoreInfoCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 获取平台禁止信息数据
     *
     * @param onGetAstrictDataCallBack
     */
    public void getAstrictData(final OnGetAstrictDataCallBack onGetAstrictDataCallBack) {
        // Fetches the platform restriction data. The GET has no query string and depends on no
        // user or store id.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AstrictData>() {
                    @Override
                    public AstrictData apply(@NonNull Integer integer) throws Exception {
                        String data = null;
                        // The plain endpoint URL is requested, so every caller gets the same
                        // request.
                        data = UtilHttp.executeGet(GET_ASTRICT_URL, null);
                        if (!TextUtils.isEmpty(data)) {
                            AstrictData astrictData = gson.fromJson(data, AstrictData.class);
                            LogUtils.iTag(TAG, "getAstrictData" + data);
                            if (astrictData != null) {
                                // The whole AstrictData object is returned. Its contents are not
                                // checked here.
                                return astrictData;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AstrictData>() {
                    @Override
                    public void accept(AstrictData astrictData) throws Exception {
                        if (onGetAstrictDataCallBack != null) {
                            // Delivers the restriction data on the main thread.
                            onGetAstrictDataCallBack.onCallBack(astrictData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "getAstrictData" + throwable.getMessage());
                        if (onGetAstrictDataCallBack != null) {
                            onGetAstrictDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 获取店铺联系方式
     *
     * @param storeId
     * @param onGetStorePhoneDataCallBack
     */
    public void getStorePhoneData(final String storeId, final OnGetStorePhoneDataCallBack onGetStorePhoneDataCallBack) {
        // Unlike most methods here, this maps the reply down to the inner contact list. The
        // listener therefore receives List<ListBean> rather than the wrapper object.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<StorePhonesData.DataBean.ListBean>>() {
                    @Override
                    public List<StorePhonesData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                        String data = null;
                        // page is fixed at 1, so only the first page the server returns is ever
                        // requested. storeId is concatenated as given, so the caller must pass a
                        // value usable in a URL.
                        data = UtilHttp.executeGet(GET_STORE_PHONE + "?store_id=" + storeId + "&page=1", null);
                        if (!TextUtils.isEmpty(data)) {
                            StorePhonesData storePhonesData = gson.fromJson(data, StorePhonesData.class);
                            LogUtils.iTag(TAG, "getStorePhoneData" + data);
                            // Each level of the wrapper is checked before the list is read. If any
                            // level is missing, null is returned and becomes a null listener
                            // argument via the error path. A JSON empty array still parses to an
                            // empty list, which is delivered normally.
                            if (storePhonesData != null && storePhonesData.getData() != null&&storePhonesData.getData().getList()!=null) {
                                return storePhonesData.getData().getList();
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<StorePhonesData.DataBean.ListBean>>() {
                    @Override
                    public void accept(List<StorePhonesData.DataBean.ListBean> list) throws Exception {
                        if (onGetStorePhoneDataCallBack != null) {
                            // The list arrives on the main thread. It is the Gson-built list
                            // inside the parsed reply, not a copy.
                            onGetStorePhoneDataCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "getStorePhoneData" + throwable.getMessage());
                        if (onGetStorePhoneDataCallBack != null) {
                            onGetStorePhoneDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 添加联系人电话
     *
     * @param store_id
     * @param name
     * @param phone
     * @param onAddStoreConstactDataCallBack
     */
    public void addStoreConstact(final String store_id, final String name, final String phone, final OnAddStoreConstactDataCallBack onAddStoreConstactDataCallBack) {
        // Adds one contact to a store by POSTing a JSON body assembled here from the three
        // arguments.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AddStoreConstactResult>() {
                    @Override
                    public AddStoreConstactResult apply(@NonNull Integer integer) throws Exception {
                        String data = null;
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Content-type", "application/json");
                        // A fresh JSONObject is built for each call. With Android's JSONObject,
                        // put with a null value removes that key, so a null name or phone is
                        // simply absent from the body.
                        JSONObject object=new JSONObject();
                        // store_id is a String, so it is written as a JSON string. For example,
                        // "5", "Li", "123" produce {"store_id":"5","name":"Li","phone":"123"}; the
                        // key order within the text may vary.
                        object.put("store_id",store_id);
                        object.put("name",name);
                        object.put("phone",phone);
                        // The body goes through the same JSON helper and Content-type header as
                        // registerStore.
                        data = UtilHttp.executejson(ADD_STORE_PHONE, object.toString(), headers);
                        if (!TextUtils.isEmpty(data)) {
                            AddStoreConstactResult addStoreConstactResult = gson.fromJson(data, AddStoreConstactResult.class);
                            LogUtils.iTag(TAG, "addStoreConstact" + data);
                            if (addStoreConstactResult != null) {
                                return addStoreConstactResult;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddStoreConstactResult>() {
                    @Override
                    public void accept(AddStoreConstactResult addStoreConstactResult) throws Exception {
                        if (onAddStoreConstactDataCallBack != null) {
                            // Delivers the add-contact result on the main thread.
                            onAddStoreConstactDataCallBack.onCallBack(addStoreConstactResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "addStoreConstact" + throwable.getMessage());
                        if (onAddStoreConstactDataCallBack != null) {
                            onAddStoreConstactDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 删除店铺联系方式
     *
     * @param id
     * @param onDelStoreConstactDataCallBack
     */
    public void delStoreConstact(final int id, final OnDelStoreConstactDataCallBack onDelStoreConstactDataCallBack) {
        // Removes one contact by its id through a DELETE request. The id travels in the query
        // string, not in a body.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, DelStoreConstactResult>() {
                    @Override
                    public DelStoreConstactResult apply(@NonNull Integer integer) throws Exception {
                        String data = null;
                        // With id 3 the request targets DEL_STORE_PHONE followed by ?id=3. The
                        // null second argument is passed through to UtilHttp unchanged.
                        data = UtilHttp.executeHeaderDelete(DEL_STORE_PHONE + "?id=" + id, null);
                        if (!TextUtils.isEmpty(data)) {
                            DelStoreConstactResult delStoreConstactResult = gson.fromJson(data, DelStoreConstactResult.class);
                            LogUtils.iTag(TAG, "delStoreConstact" + data);
                            if (delStoreConstactResult != null) {
                                // Any non-null parse result is handed on. Whether the deletion
                                // succeeded is left to the fields of DelStoreConstactResult.
                                return delStoreConstactResult;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DelStoreConstactResult>() {
                    @Override
                    public void accept(DelStoreConstactResult delStoreConstactResult) throws Exception {
                        if (onDelStoreConstactDataCallBack != null) {
                            // Delivers the delete result on the main thread.
                            onDelStoreConstactDataCallBack.onCallBack(delStoreConstactResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "delStoreConstact" + throwable.getMessage());
                        if (onDelStoreConstactDataCallBack != null) {
                            onDelStoreConstactDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 编辑修改联系方式
     *
     * @param id
     * @param is_default
     * @param name
     * @param phone
     * @param onEditStoreInfoCallBack
     */
    public void editStorePhone(final int id, final String is_default, final String name, final String phone, final OnEditStoreInfoCallBack onEditStoreInfoCallBack) {
        // Unlike editStoreInfo, all four fields are always sent. The reply reuses
        // EditStoreInfoResult and the OnEditStoreInfoCallBack listener.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, EditStoreInfoResult>() {
                    @Override
                    public EditStoreInfoResult apply(@NonNull Integer integer) throws Exception {
                        String data = null;
                        ArrayList<BasicNameValuePair> params = new ArrayList<>();
                        // String concatenation turns a null argument into the four-letter text
                        // null. So a null is_default, name or phone is sent as that literal text
                        // rather than being left out.
                        params.add(new BasicNameValuePair("id", id + ""));
                        params.add(new BasicNameValuePair("is_default", is_default + ""));
                        params.add(new BasicNameValuePair("name", name + ""));
                        params.add(new BasicNameValuePair("phone", phone + ""));
                        // A form PUT to the phone-editing endpoint. The reply handling matches
                        // editStoreInfo.
                        data = UtilHttp.executeHeaderPut(EDIT_STORE_PHONE, params, null);
                        if (!TextUtils.isEmpty(data)) {
                            EditStoreInfoResult editStoreInfoResult = gson.fromJson(data, EditStoreInfoResult.class);
                            LogUtils.iTag(TAG, "editStorePhone" + data);
                            if (editStoreInfoResult != null) {
                                return editStoreInfoResult;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EditStoreInfoResult>() {
                    @Override
                    public void accept(EditStoreInfoResult editStoreInfoResult) throws Exception {
                        if (onEditStoreInfoCallBack != null) {
                            // Runs on the main thread with the parsed edit result.
                            onEditStoreInfoCallBack.onCallBack(editStoreInfoResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "editStoreInfo" + throwable.getMessage());
                        if (onEditStoreInfoCallBack != null) {
                            onEditStoreInfoCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 编辑修改店铺营业状态和营业时间
     *
     * @param store_id
     * @param business_status
     * @param business_time
     * @param end_time
     * @param onBaseResultCallBack
     */
    public void editStoreBuinessState(final int store_id, final String business_status, final String business_time, final String end_time,
                                      final OnBaseResultCallBack onBaseResultCallBack) {
        // Updates the business status and hours in one form PUT. All four values are always
        // included, and the reply is parsed into the generic BaseResult.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    @Override
                    public BaseResult apply(@NonNull Integer integer) throws Exception {
                        String data = null;
                        ArrayList<BasicNameValuePair> params = new ArrayList<>();
                        // The int store_id becomes its decimal text. The String arguments go
                        // through + "" as well, so a null among them is sent as the text null.
                        params.add(new BasicNameValuePair("store_id", store_id + ""));
                        params.add(new BasicNameValuePair("business_status", business_status + ""));
                        params.add(new BasicNameValuePair("business_time", business_time + ""));
                        params.add(new BasicNameValuePair("end_time",  end_time + ""));
                        // Sent to the takeaway business-hours endpoint rather than the mine
                        // endpoints used elsewhere.
                        data = UtilHttp.executeHeaderPut(EDIT_BUSINESS_STATE_TIME, params, null);
                        if (!TextUtils.isEmpty(data)) {
                            BaseResult baseResult = gson.fromJson(data, BaseResult.class);
                            LogUtils.iTag(TAG, "editStoreBuinessState" + data);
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
                            // Delivers the BaseResult on the main thread.
                            onBaseResultCallBack.onCallBack(baseResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "editStoreBuinessState" + throwable.getMessage());
                        if (onBaseResultCallBack != null) {
                            // A failed or empty reply reaches the listener as null.
                            onBaseResultCallBack.onCallBack(null);
                        }
                    }
                });

    }

    /**
     * 核销码验证
     *
     * @param storeId
     * @param use_ticket
     * @param onVerifyTicketCallBack
     */
    public void verifyTicketCode(final String storeId, final String use_ticket,
                                 final OnVerifyTicketCallBack onVerifyTicketCallBack) {
        // Checks a ticket code for a store through a form PUT that carries the code and the store
        // id.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, VerifyTickeyCodeResult>() {
                    @Override
                    public VerifyTickeyCodeResult apply(@NonNull Integer integer) throws Exception {
                        String data = null;
                        ArrayList<BasicNameValuePair> params = new ArrayList<>();
                        // These values are passed straight into the pairs without + "", so a null
                        // here stays null instead of becoming text. How UtilHttp encodes that is
                        // outside this method.
                        params.add(new BasicNameValuePair("use_ticket", use_ticket));
                        params.add(new BasicNameValuePair("store_id", storeId));
                        // Uses the same PUT helper as the edit methods. The reply is parsed into
                        // VerifyTickeyCodeResult.
                        data = UtilHttp.executeHeaderPut(USE_TICKET_VERIFY_URL, params, null);
                        if (!TextUtils.isEmpty(data)) {
                            VerifyTickeyCodeResult verifyTickeyCodeResult = gson.fromJson(data, VerifyTickeyCodeResult.class);
                            LogUtils.iTag(TAG, "editStorePhone" + data);
                            if (verifyTickeyCodeResult != null) {
                                // Any non-null parse result is returned. The outcome of the check
                                // is read by the caller from the result fields.
                                return verifyTickeyCodeResult;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VerifyTickeyCodeResult>() {
                    @Override
                    public void accept(VerifyTickeyCodeResult verifyTickeyCodeResult) throws Exception {
                        if (onVerifyTicketCallBack != null) {
                            // Delivers the check result on the main thread.
                            onVerifyTicketCallBack.onCallBack(verifyTickeyCodeResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "editStoreInfo" + throwable.getMessage());
                        if (onVerifyTicketCallBack != null) {
                            onVerifyTicketCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 根据用户ID获取核销卷列表
     *
     * @param onUserVerifyTicketListCallBack
     */
    public void getUseTicketVerifyList(final OnUserVerifyTicketListCallBack onUserVerifyTicketListCallBack) {
        // Lists tickets for the current user. Like getStorePhoneData, it unwraps the reply and
        // hands the listener the inner list.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<UserTicketListData.DataBean>>() {
                    @Override
                    public List<UserTicketListData.DataBean> apply(@NonNull Integer integer) throws Exception {
                        String data = null;
                        // The user id comes from UserInfoUtils at request time on the io thread,
                        // for example ?user_id=7.
                        data = UtilHttp.executeGet(GET_USE_TICKET_VERIFY_URL + "?user_id=" + UserInfoUtils.getUserID(), null);
                        if (!TextUtils.isEmpty(data)) {
                            UserTicketListData userTicketListData = gson.fromJson(data, UserTicketListData.class);
                            LogUtils.iTag(TAG, "getUseTicketVerifyList" + data);
                            // If the wrapper or its data list is missing, null is returned and
                            // reaches the listener as null via the error path. An empty JSON array
                            // is delivered as an empty list.
                            if (userTicketListData != null&&userTicketListData.getData()!=null) {
                                return userTicketListData.getData();
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UserTicketListData.DataBean>>() {
                    @Override
                    public void accept(List<UserTicketListData.DataBean> dataBeans) throws Exception {
                        if (onUserVerifyTicketListCallBack != null) {
                            // The list arrives on the main thread as parsed by Gson.
                            onUserVerifyTicketListCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "editStoreInfo" + throwable.getMessage());
                        if (onUserVerifyTicketListCallBack != null) {
                            onUserVerifyTicketListCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Listener for registerStore. It gets the parsed reply, or null after a request error, parse
     * error or empty reply.
     */
    public interface OnRegisterStoreInfoCallBack {
        void onCallBack(ReigsterStoreBean reigsterStoreBean);
    }

    /**
     * Listener for getStoreState. It is called once per request on the main thread, with null on
     * any failure.
     */
    public interface OngetStoreStateCallBack {
        void onCallBack(StoreStateData storeStateData);
    }

    /**
     * Listener for getStoreDetailInfo. Its argument is null whenever no details could be parsed.
     */
    public interface OngetStoreInfoCallBack {
        void onCallBack(MyStoreDetailInfoData myStoreDetailInfoData);
    }

    /**
     * Shared by editStoreInfo and editStorePhone. Both pass an EditStoreInfoResult, or null on
     * failure.
     */
    public interface OnEditStoreInfoCallBack {
        void onCallBack(EditStoreInfoResult editStoreInfoResult);
    }

    /**
     * Listener for editStoreBuinessState. It receives the generic BaseResult, or null.
     */
    public interface OnBaseResultCallBack {
        void onCallBack(BaseResult baseResult);
    }

    /**
     * Listener for getAstrictData. It is called on the main thread with the restriction data or
     * null.
     */
    public interface OnGetAstrictDataCallBack {
        void onCallBack(AstrictData astrictData);
    }

    /**
     * Listener for getStorePhoneData. It receives the unwrapped first-page contact list, or null
     * when any wrapper level was missing or the request failed.
     */
    public interface OnGetStorePhoneDataCallBack {
        void onCallBack(List<StorePhonesData.DataBean.ListBean> listBeans);
    }

    /**
     * Listener for addStoreConstact. Its argument is null on any failure.
     */
    public interface OnAddStoreConstactDataCallBack {
        void onCallBack(AddStoreConstactResult addStoreConstactResult);
    }

    /**
     * Listener for delStoreConstact. It is called once on the main thread with the parsed result
     * or null.
     */
    public interface OnDelStoreConstactDataCallBack {
        void onCallBack(DelStoreConstactResult delStoreConstactResult);
    }

    /**
     * Listener for verifyTicketCode. It is called with the parsed check result, or null on
     * failure.
     */
    public interface OnVerifyTicketCallBack {
        void onCallBack(VerifyTickeyCodeResult verifyTickeyCodeResult);
    }

    /**
     * Listener for getUseTicketVerifyList. It receives the unwrapped ticket list, or null when the
     * data was missing or the request failed.
     */
    public interface OnUserVerifyTicketListCallBack {
        void onCallBack(List<UserTicketListData.DataBean> dataBeans);
    }
}
