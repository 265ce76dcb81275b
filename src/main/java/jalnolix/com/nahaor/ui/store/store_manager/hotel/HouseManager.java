/*
 * Wraps the hotel-management HTTP endpoints for room types, rooms and reservation settings in
 * asynchronous calls that report back through small callback interfaces. Each public method builds
 * a one-item RxJava 2 chain. The request and JSON parsing run inside map on the io scheduler,
 * using the shared Gson instance, and the parsed value is delivered to the caller's callback on
 * the Android main thread. Every failure path ends with the callback receiving null, including an
 * empty reply, a missing data field, malformed JSON or a thrown exception. The methods do not
 * depend on each other and may be called in any order. Apart from the endpoint strings and the
 * Gson instance, no state is shared between calls.
 */
package jalnolix.com.nahaor.ui.store.store_manager.hotel;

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

import jalnolix.com.nahaor.ui.store.datas.AddHouseResult;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.store.datas.HouseRoomInfo;
import jalnolix.com.nahaor.ui.store.datas.HousesListData;
import jalnolix.com.nahaor.ui.store.datas.RoomOrderStateData;
import jalnolix.com.nahaor.ui.store.datas.RoomsListData;
import jalnolix.com.nahaor.ui.store.datas.RoomsOrderDateInfo;
import jalnolix.com.nahaor.ui.store.datas.RoomsOrderListInfo;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.message.BasicNameValuePair;

/**
 * Keeps no per-request state, so one instance can run overlapping requests. Each call builds its
 * own chain and holds its own callback reference. The Disposable returned by subscribe is never
 * kept, so a started request cannot be cancelled from here, and its callback can still fire after
 * the caller has gone away.
 */
public class HouseManager {

    /**
     * Used as the tag for every LogUtils call. Each message is the method label joined directly to
     * the reply or error text with no separator, for example "getStorePhoneData{...}".
     */
    private static final String TAG = "HouseManager";
    /**
     * Endpoint strings are instance fields, not constants. The GET and DELETE methods append a
     * query string by plain concatenation; the POST and PUT methods pass the string unchanged.
     */
    private String GET_HOUSES_LIST_URL = "http://app.store.example/api/hotel/hotelHouseTypeList";
    private String ADD_HOUSE_URL = "http://app.store.example/api/hotel/hotelHouseTypeAdd";
    private String EDIT_HOUSE_URL = "http://app.store.example/api/hotel/hotelHouseTypeEdit";
    private String DELETE_HOUSE_URL = "http://app.store.example/api/hotel/hotelHouseTypeDelete";
    private String GET_ROOMS_URL = "http://app.store.example/api/hotel/hotelRoomList";
    /**
     * Used only by getOrderListInfo, which sends house_type as a form field instead of in the
     * query string.
     */
    private String GET_ORDER_LIST_URL = "http://app.store.example/api/hotel/reserveList";
    /**
     * Used only by getReserveInfo, with house_type and date sent as form fields.
     */
    private String GET_RESERVE_INFO_URL = "http://app.store.example/api/hotel/reserveInfo";
    /**
     * Used only by setReserveCount, with house_type, date and count sent as form fields.
     */
    private String SET_RESERVE_COUNT_URL = "http://app.store.example/api/hotel/setReserveCount";
    /**
     * Queried by getConfirmRoomsListInfo with the key id, although the value passed in is called
     * house_type.
     */
    private String GET_CONFIRM_ROOMS_URL = "http://app.store.example/api/hotel/hotelStoreOrderConfirmList";
    private String ADD_ROOMS_URL = "http://app.store.example/api/hotel/hotelRoomAdd";
    private String DELETE_ROOMS_URL = "http://app.store.example/api/hotel/hotelRoomDelete";
    /**
     * Target of editRoomInfo's PUT. The field is referenced under this exact spelling.
     */
    private String DEIT_ROOMS_URL = "http://app.store.example/api/hotel/hotelRoomEdit";
    /**
     * Read by getRoomsOrderStateListInfo with an id query parameter.
     */
    private String GET_ORDER_STATE_URL = "http://app.store.example/api/hotel/hotelRoomReserve";
    /**
     * Receives a JSON body from roomReserveOnListInfo. Its counterpart ROOM_RESERVE_DOWN_URL
     * instead takes an id in the query string through a DELETE-style call.
     */
    private String ROOM_RESERVE_ON_URL = "http://app.store.example/api/hotel/hotelRoomReserveOn";
    private String ROOM_RESERVE_DOWN_URL = "http://app.store.example/api/hotel/hotelRoomReserveDown";

    /**
     * One Gson instance serves every call, and fromJson runs on io-scheduler threads that may
     * overlap. Gson instances are thread-safe for parsing, so sharing needs no locking.
     */
    private Gson gson = new Gson();

    /**
     * Does nothing, because all fields are set by their initializers.
     */
    public HouseManager(){

    }


    /**
     * Receives the room-type list from getStorePhoneData, or null on any failure. It is called on
     * the main thread.
     */
    public interface OnGetStoreHouseListDataCallBack{
        void onCallBack(List<HousesListData.DataBean> list);
    }
    /**
     * Shared result callback for every add, edit, delete and reserve on/down method. It receives
     * the whole parsed AddHouseResult, not just a data field, or null on failure.
     */
    public interface OnAddHouseCallBack{
        void onCallBack(AddHouseResult resultBeanData);
    }
    /**
     * Receives the room list from getRoomsListInfo and getConfirmRoomsListInfo, or null on
     * failure.
     */
    public interface OnGetRoomsDataCallBack{
        void onCallBack(List<RoomsListData.DataBean> list);
    }
    /**
     * Receives the single HouseRoomInfo.DataBean that getRoomsListInfo2 parses from the same rooms
     * endpoint, or null on failure.
     */
    public interface OnGetRoomsDataCallBack2{
        void onCallBack(HouseRoomInfo.DataBean list);
    }
    /**
     * Receives the plain string list from getOrderListInfo, or null on failure.
     */
    public interface OnGetRoomsOrderListDataCallBack{
        void onCallBack(List<String> list);
    }
    /**
     * Receives one RoomsOrderDateInfo.DataBean for a room type and date from getReserveInfo, or
     * null on failure.
     */
    public interface OnGetRoomsOrderDateDataCallBack{
        void onCallBack(RoomsOrderDateInfo.DataBean list);
    }
    /**
     * Receives the whole BaseResult from setReserveCount, or null on failure.
     */
    public interface OnBaseResultCallBack{
        void onCallBack(BaseResult list);
    }
    /**
     * Receives the order-state list from getRoomsOrderStateListInfo, or null on failure.
     */
    public interface OnGetRoomsOrderStateDataCallBack{
        void onCallBack(List<RoomOrderStateData.DataBean> list);
    }

    /**
     * Fetches the room-type list of one store from GET_HOUSES_LIST_URL and hands the data list to
     * the callback on the main thread. A null callback is allowed; the request still runs and its
     * result is dropped.
     */
    public void getStorePhoneData(final String storeId, final OnGetStoreHouseListDataCallBack onGetStoreHouseListDataCallBack) {

        // The value 0 only starts the chain and is ignored by map. subscribeOn(Schedulers.io())
        // moves the blocking HTTP call off the calling thread, so this method returns at once.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<HousesListData.DataBean>>() {
                    @Override
                    public List<HousesListData.DataBean> apply(@NonNull Integer integer) throws Exception {
                        // storeId is concatenated without URL encoding. For example, "12" gives
                        // ...hotelHouseTypeList?store_id=12, and a null storeId becomes the text
                        // "store_id=null".
                        String url = GET_HOUSES_LIST_URL+"?store_id="+storeId;
                        String json = UtilHttp.executeGet(url,null);
                        // TextUtils.isEmpty is true for both null and "", so neither reaches Gson
                        // and both fall through to the null return.
                        if(!TextUtils.isEmpty(json)){
                            // If the reply is not valid JSON, Gson throws, and the exception goes
                            // to the error consumer below, which reports null.
                            HousesListData housesListData = gson.fromJson(json, HousesListData.class);
                            LogUtils.iTag(TAG,"getStorePhoneData"+json);
                            // A reply that parses but has no data field takes the same null path
                            // as an empty reply.
                            if(housesListData!=null&&housesListData.getData()!=null){
                                return housesListData.getData();
                            }
                        }
                        // RxJava 2 does not allow map to emit null. Returning null here raises a
                        // NullPointerException inside the chain, so this case reaches the callback
                        // through the error consumer, not the success consumer.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HousesListData.DataBean>>() {
                               @Override
                               public void accept(List<HousesListData.DataBean> list) throws Exception {
                                   // On success the callback gets the list exactly as parsed; an
                                   // empty list is passed through as empty, not turned into null.
                                   if (onGetStoreHouseListDataCallBack != null) {
                                       onGetStoreHouseListDataCallBack.onCallBack(list);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // getMessage() can be null, which logs as "getStorePhoneDatanull".
                                LogUtils.eTag(TAG,"getStorePhoneData"+throwable.getMessage());

                                // Reached for network errors, parse errors, the null return above,
                                // and any exception thrown by the callback in the success
                                // consumer. In that last case RxJava routes the exception here, so
                                // the callback is called a second time, with null.
                                if (onGetStoreHouseListDataCallBack != null) {
                                    onGetStoreHouseListDataCallBack.onCallBack(null);
                                }
                            }
                        });
    }

    /**
     * Creates a room type by sending the caller's JSON body to ADD_HOUSE_URL through
     * UtilHttp.executejsonHttps. The callback receives the whole parsed AddHouseResult, or null.
     */
    public void addHouseData(final String body, final OnAddHouseCallBack onAddHouseCallBack) {

        // Same io-to-main-thread pattern as getStorePhoneData; the emitted 0 is only a trigger.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AddHouseResult>() {
                    @Override
                    public AddHouseResult apply(@NonNull Integer integer) throws Exception {
                        // This map is passed to UtilHttp as its third argument and holds a single
                        // Content-type entry of application/json for the body.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Content-type", "application/json");
                        // body is passed on as given. The caller is responsible for building valid
                        // JSON in the shape the endpoint expects.
                        String json = UtilHttp.executejsonHttps(ADD_HOUSE_URL,body,params);
                        if(!TextUtils.isEmpty(json)){
                            AddHouseResult resultData = gson.fromJson(json, AddHouseResult.class);
                            LogUtils.iTag(TAG,"addHouseData"+json);
                            // Gson returns null for a reply that is the bare JSON literal null.
                            // That case joins the null-return path and reaches the callback as
                            // null through the error consumer.
                            if(resultData!=null){
                                return resultData;
                            }
                        }
                        // As in the other methods, this null becomes an RxJava error, and the
                        // callback sees null from the error consumer.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddHouseResult>() {
                               @Override
                               public void accept(AddHouseResult resultBeanData) throws Exception {
                                   // A non-null AddHouseResult only means the reply parsed. Any
                                   // success or failure status inside it is left for the caller to
                                   // inspect.
                                   if (onAddHouseCallBack != null) {
                                       onAddHouseCallBack.onCallBack(resultBeanData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Logs under the addHouseData label, which addRoomData and
                                // editHouseInfo also use.
                                LogUtils.eTag(TAG,"addHouseData"+throwable.getMessage());
                                if (onAddHouseCallBack != null) {
                                    onAddHouseCallBack.onCallBack(null);
                                }
                            }
                        });
    }

    /**
     * Updates a room type by passing the caller's JSON body to UtilHttp.executejsonPut at
     * EDIT_HOUSE_URL. It reuses OnAddHouseCallBack and AddHouseResult, so the caller handles add
     * and edit replies the same way.
     */
    public void editHouseInfo(final String body, final OnAddHouseCallBack onAddHouseCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AddHouseResult>() {
                    @Override
                    public AddHouseResult apply(@NonNull Integer integer) throws Exception {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Content-type", "application/json");
                        // Same header map as addHouseData; only the UtilHttp method and the
                        // endpoint differ.
                        String json = UtilHttp.executejsonPut(EDIT_HOUSE_URL,body,params);
                        if(!TextUtils.isEmpty(json)){
                            AddHouseResult resultData = gson.fromJson(json, AddHouseResult.class);
                            // Logged under the addHouseData label, so edit replies cannot be told
                            // apart from add replies by label alone.
                            LogUtils.iTag(TAG,"addHouseData"+json);
                            if(resultData!=null){
                                return resultData;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddHouseResult>() {
                               @Override
                               public void accept(AddHouseResult resultBeanData) throws Exception {
                                   if (onAddHouseCallBack != null) {
                                       onAddHouseCallBack.onCallBack(resultBeanData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Errors here also carry the addHouseData label.
                                LogUtils.eTag(TAG,"addHouseData"+throwable.getMessage());
                                if (onAddHouseCallBack != null) {
                                    onAddHouseCallBack.onCallBack(null);
                                }
                            }
                        });
    }

    /**
     * Deletes one room type by id through UtilHttp.executeHeaderDelete. The reply is parsed into
     * AddHouseResult and delivered through OnAddHouseCallBack.
     */
    public void deleteHouseInfo(final String id, final OnAddHouseCallBack onAddHouseCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AddHouseResult>() {
                    @Override
                    public AddHouseResult apply(@NonNull Integer integer) throws Exception {
                        // The id is appended without encoding. For example, "7" gives
                        // ...hotelHouseTypeDelete?id=7.
                        String url = DELETE_HOUSE_URL+"?id="+id;
                        // No header map is passed here, unlike the JSON-body calls.
                        String json = UtilHttp.executeHeaderDelete(url,null);
                        if(!TextUtils.isEmpty(json)){
                            AddHouseResult resultData = gson.fromJson(json, AddHouseResult.class);
                            LogUtils.iTag(TAG,"deleteHouseInfo"+json);
                            if(resultData!=null){
                                return resultData;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddHouseResult>() {
                               @Override
                               public void accept(AddHouseResult resultBeanData) throws Exception {
                                   // Delivered on the main thread, like every callback in this
                                   // class.
                                   if (onAddHouseCallBack != null) {
                                       onAddHouseCallBack.onCallBack(resultBeanData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                LogUtils.eTag(TAG,"deleteHouseInfo"+throwable.getMessage());
                                if (onAddHouseCallBack != null) {
                                    onAddHouseCallBack.onCallBack(null);
                                }
                            }
                        });
    }

    /**
     * Lists the rooms of one room type from GET_ROOMS_URL and returns the data list of
     * RoomsListData. getRoomsListInfo2 calls the same URL but parses the reply into a different
     * model.
     */
    public void getRoomsListInfo(final String house_type, final OnGetRoomsDataCallBack onGetRoomsDataCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<RoomsListData.DataBean>>() {
                    @Override
                    public List<RoomsListData.DataBean> apply(@NonNull Integer integer) throws Exception {
                        // house_type is appended without encoding, as in the other GET methods.
                        String url = GET_ROOMS_URL+"?house_type="+house_type;
                        String json = UtilHttp.executeGet(url,null);
                        if(!TextUtils.isEmpty(json)){
                            // The reply is logged both before and after parsing, so a successful
                            // call writes two identical entries.
                            LogUtils.iTag(TAG,"getRoomsListInfo"+json);
                            RoomsListData resultData = gson.fromJson(json, RoomsListData.class);
                            LogUtils.iTag(TAG,"getRoomsListInfo"+json);
                            // A missing data field gives null, which reaches the callback through
                            // the error consumer.
                            if(resultData!=null&&resultData.getData()!=null){
                                return resultData.getData();
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RoomsListData.DataBean>>() {
                               @Override
                               public void accept(List<RoomsListData.DataBean> listData) throws Exception {
                                   // listData is the parsed list, possibly empty; null arrives
                                   // only through the error consumer.
                                   if (onGetRoomsDataCallBack != null) {
                                       onGetRoomsDataCallBack.onCallBack(listData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // This label is also used by getOrderListInfo, getReserveInfo,
                                // setReserveCount, getRoomsListInfo2 and getConfirmRoomsListInfo
                                // in their error or reply logs.
                                LogUtils.eTag(TAG,"getRoomsListInfo"+throwable.getMessage());

                                if (onGetRoomsDataCallBack != null) {
                                    onGetRoomsDataCallBack.onCallBack(null);
                                }
                            }
                        });
    }

    /**
     * Fetches the reservation list for one room type by form-posting house_type to
     * GET_ORDER_LIST_URL. The data field of RoomsOrderListInfo is returned as a list of strings.
     */
    public void getOrderListInfo(final String house_type, final OnGetRoomsOrderListDataCallBack onGetRoomsDataCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<String>>() {
                    @Override
                    public List<String> apply(@NonNull Integer integer) throws Exception {
                        // Form fields are built as BasicNameValuePair entries and handed to
                        // UtilHttp.executeHeaderPost with no extra headers.
                        List<BasicNameValuePair> post = new ArrayList<>();
                        post.add(new BasicNameValuePair("house_type",house_type));
                        String json = UtilHttp.executeHeaderPost(GET_ORDER_LIST_URL,post,null);
                        if(!TextUtils.isEmpty(json)){
                            // Logged under getRoomsListInfo, not under this method's name.
                            LogUtils.iTag(TAG,"getRoomsListInfo"+json);
                            RoomsOrderListInfo resultData = gson.fromJson(json, RoomsOrderListInfo.class);
                            // Both a null parse result and a missing data field fall through to
                            // the null return.
                            if(resultData!=null&&resultData.getData()!=null){
                                return resultData.getData();
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                               @Override
                               public void accept(List<String> listData) throws Exception {
                                   // The callback parameter is named onGetRoomsDataCallBack, but
                                   // its type is OnGetRoomsOrderListDataCallBack.
                                   if (onGetRoomsDataCallBack != null) {
                                       onGetRoomsDataCallBack.onCallBack(listData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Errors are logged under the getRoomsListInfo label as well.
                                LogUtils.eTag(TAG,"getRoomsListInfo"+throwable.getMessage());

                                if (onGetRoomsDataCallBack != null) {
                                    onGetRoomsDataCallBack.onCallBack(null);
                                }
                            }
                        });
    }
    /**
     * Fetches reservation details for one room type on one date by form-posting house_type and
     * date to GET_RESERVE_INFO_URL. The single DataBean is delivered, or null.
     */
    public void getReserveInfo(final String house_type, final String date, final OnGetRoomsOrderDateDataCallBack onGetRoomsDataCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, RoomsOrderDateInfo.DataBean>() {
                    @Override
                    public RoomsOrderDateInfo.DataBean apply(@NonNull Integer integer) throws Exception {
                        List<BasicNameValuePair> post = new ArrayList<>();
                        post.add(new BasicNameValuePair("house_type",house_type));
                        // date is sent as given. Its format is whatever the caller and the server
                        // agree on; nothing here checks or converts it.
                        post.add(new BasicNameValuePair("date",date));
                        String json = UtilHttp.executeHeaderPost(GET_RESERVE_INFO_URL,post,null);
                        if(!TextUtils.isEmpty(json)){
                            LogUtils.iTag(TAG,"getReserveInfo"+json);
                            RoomsOrderDateInfo resultData = gson.fromJson(json, RoomsOrderDateInfo.class);
                            // Unlike the list methods, a missing data object here means no
                            // reservation info at all, and the caller receives null.
                            if(resultData!=null&&resultData.getData()!=null){
                                return resultData.getData();
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RoomsOrderDateInfo.DataBean>() {
                               @Override
                               public void accept(RoomsOrderDateInfo.DataBean listData) throws Exception {
                                   if (onGetRoomsDataCallBack != null) {
                                       onGetRoomsDataCallBack.onCallBack(listData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // The failure is logged under the getRoomsListInfo label.
                                LogUtils.eTag(TAG,"getRoomsListInfo"+throwable.getMessage());

                                if (onGetRoomsDataCallBack != null) {
                                    onGetRoomsDataCallBack.onCallBack(null);
                                }
                            }
                        });
    }
    /**
     * Sets the reservable count for a room type on a date by form-posting three fields to
     * SET_RESERVE_COUNT_URL. The whole BaseResult is delivered, so the caller can read the
     * server's own status.
     */
    public void setReserveCount(final String house_type, final String date, final String count, final OnBaseResultCallBack onGetRoomsDataCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    @Override
                    public BaseResult apply(@NonNull Integer integer) throws Exception {
                        List<BasicNameValuePair> post = new ArrayList<>();
                        post.add(new BasicNameValuePair("house_type",house_type));
                        post.add(new BasicNameValuePair("date",date));
                        // count is passed as a string and never parsed or range-checked, so any
                        // text, including an empty string, reaches the server unchanged.
                        post.add(new BasicNameValuePair("count",count));
                        String json = UtilHttp.executeHeaderPost(SET_RESERVE_COUNT_URL,post,null);
                        if(!TextUtils.isEmpty(json)){
                            LogUtils.iTag(TAG,"setReserveCount"+json);
                            BaseResult resultData = gson.fromJson(json, BaseResult.class);
                            // Only a reply that parses to null is rejected here. A BaseResult
                            // reporting a server-side failure is still delivered as non-null.
                            if(resultData!=null){
                                return resultData;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                               @Override
                               public void accept(BaseResult listData) throws Exception {
                                   if (onGetRoomsDataCallBack != null) {
                                       onGetRoomsDataCallBack.onCallBack(listData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // The failure is logged under the getRoomsListInfo label, not
                                // setReserveCount.
                                LogUtils.eTag(TAG,"getRoomsListInfo"+throwable.getMessage());

                                if (onGetRoomsDataCallBack != null) {
                                    onGetRoomsDataCallBack.onCallBack(null);
                                }
                            }
                        });
    }
    /**
     * Calls the same GET_ROOMS_URL with the same house_type query as getRoomsListInfo, but parses
     * the reply into HouseRoomInfo. It delivers a single DataBean instead of a list. Choose
     * between the two by the model the caller needs.
     */
    public void getRoomsListInfo2(final String house_type, final OnGetRoomsDataCallBack2 onGetRoomsDataCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, HouseRoomInfo.DataBean>() {
                    @Override
                    public HouseRoomInfo.DataBean apply(@NonNull Integer integer) throws Exception {
                        // The URL is identical to getRoomsListInfo's, so both methods depend on
                        // the same reply shape being readable by both models.
                        String url = GET_ROOMS_URL+"?house_type="+house_type;
                        String json = UtilHttp.executeGet(url,null);
                        if(!TextUtils.isEmpty(json)){
                            LogUtils.iTag(TAG,"getRoomsListInfo"+json);
                            HouseRoomInfo resultData = gson.fromJson(json, HouseRoomInfo.class);
                            LogUtils.iTag(TAG,"getRoomsListInfo"+json);
                            // If the data field is missing, or does not map onto HouseRoomInfo's
                            // data, the result is null.
                            if(resultData!=null&&resultData.getData()!=null){
                                return resultData.getData();
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HouseRoomInfo.DataBean>() {
                               @Override
                               public void accept(HouseRoomInfo.DataBean listData) throws Exception {
                                   // The callback parameter is named listData, but it holds a
                                   // single DataBean, not a list.
                                   if (onGetRoomsDataCallBack != null) {
                                       onGetRoomsDataCallBack.onCallBack(listData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                LogUtils.eTag(TAG,"getRoomsListInfo"+throwable.getMessage());

                                if (onGetRoomsDataCallBack != null) {
                                    onGetRoomsDataCallBack.onCallBack(null);
                                }
                            }
                        });
    }

    /***
     * 获取未接单的房间列表
     * */
    public void getConfirmRoomsListInfo(final String house_type, final OnGetRoomsDataCallBack onGetRoomsDataCallBack) {

        // Same pipeline shape as getRoomsListInfo, parsing into RoomsListData and delivering its
        // data list, or null.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<RoomsListData.DataBean>>() {
                    @Override
                    public List<RoomsListData.DataBean> apply(@NonNull Integer integer) throws Exception {
                        // The argument named house_type is sent under the query key id. For
                        // example, "5" gives ...hotelStoreOrderConfirmList?id=5.
                        String url = GET_CONFIRM_ROOMS_URL+"?id="+house_type;
                        String json = UtilHttp.executeGet(url,null);
                        if(!TextUtils.isEmpty(json)){
                            // The reply is parsed before it is logged, so malformed JSON throws
                            // before any reply log is written.
                            RoomsListData resultData = gson.fromJson(json, RoomsListData.class);
                            LogUtils.iTag(TAG,"getRoomsListInfo"+json);
                            if(resultData!=null&&resultData.getData()!=null){
                                return resultData.getData();
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RoomsListData.DataBean>>() {
                               @Override
                               public void accept(List<RoomsListData.DataBean> listData) throws Exception {
                                   // Reuses OnGetRoomsDataCallBack, so callers can share a handler
                                   // with getRoomsListInfo.
                                   if (onGetRoomsDataCallBack != null) {
                                       onGetRoomsDataCallBack.onCallBack(listData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                LogUtils.eTag(TAG,"getRoomsListInfo"+throwable.getMessage());

                                if (onGetRoomsDataCallBack != null) {
                                    onGetRoomsDataCallBack.onCallBack(null);
                                }
                            }
                        });
    }

    /**
     * Deletes one room by id at DELETE_ROOMS_URL through UtilHttp.executeHeaderDelete. The parsed
     * AddHouseResult goes to OnAddHouseCallBack.
     */
    public void deleteRoomInfo(final String id, final OnAddHouseCallBack onAddHouseCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AddHouseResult>() {
                    @Override
                    public AddHouseResult apply(@NonNull Integer integer) throws Exception {
                        // The id is appended without encoding, as in deleteHouseInfo.
                        String url = DELETE_ROOMS_URL+"?id="+id;
                        String json = UtilHttp.executeHeaderDelete(url,null);
                        if(!TextUtils.isEmpty(json)){
                            AddHouseResult resultData = gson.fromJson(json, AddHouseResult.class);
                            // Logged under the deleteHouseInfo label, which deleteHouseInfo also
                            // uses.
                            LogUtils.iTag(TAG,"deleteHouseInfo"+json);
                            if(resultData!=null){
                                return resultData;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddHouseResult>() {
                               @Override
                               public void accept(AddHouseResult resultBeanData) throws Exception {
                                   if (onAddHouseCallBack != null) {
                                       onAddHouseCallBack.onCallBack(resultBeanData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Room-delete errors share the deleteHouseInfo label too.
                                LogUtils.eTag(TAG,"deleteHouseInfo"+throwable.getMessage());
                                if (onAddHouseCallBack != null) {
                                    onAddHouseCallBack.onCallBack(null);
                                }
                            }
                        });
    }
    /**
     * Updates one room by passing the caller's JSON body to UtilHttp.executejsonPut at
     * DEIT_ROOMS_URL. The Content-type header is the same one the room-type edit uses.
     */
    public void editRoomInfo(final String body, final OnAddHouseCallBack onAddHouseCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AddHouseResult>() {
                    @Override
                    public AddHouseResult apply(@NonNull Integer integer) throws Exception {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Content-type", "application/json");
                        // Together with editHouseInfo, this is one of the two PUT calls in the
                        // class; every other write uses a POST-style or DELETE-style helper.
                        String json = UtilHttp.executejsonPut(DEIT_ROOMS_URL,body,params);
                        if(!TextUtils.isEmpty(json)){
                            AddHouseResult resultData = gson.fromJson(json, AddHouseResult.class);
                            // Logged under its own editRoomInfo label.
                            LogUtils.iTag(TAG,"editRoomInfo"+json);
                            if(resultData!=null){
                                return resultData;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddHouseResult>() {
                               @Override
                               public void accept(AddHouseResult resultBeanData) throws Exception {
                                   if (onAddHouseCallBack != null) {
                                       onAddHouseCallBack.onCallBack(resultBeanData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                LogUtils.eTag(TAG,"editRoomInfo"+throwable.getMessage());
                                if (onAddHouseCallBack != null) {
                                    onAddHouseCallBack.onCallBack(null);
                                }
                            }
                        });
    }

    /**
     * Creates a room by passing the caller's JSON body to UtilHttp.executejsonHttps at
     * ADD_ROOMS_URL. It mirrors addHouseData except for the endpoint.
     */
    public void addRoomData(final String body, final OnAddHouseCallBack onAddHouseCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AddHouseResult>() {
                    @Override
                    public AddHouseResult apply(@NonNull Integer integer) throws Exception {

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Content-type", "application/json");
                        // Same helper and headers as addHouseData; only the URL differs.
                        String json = UtilHttp.executejsonHttps(ADD_ROOMS_URL,body,params);
                        if(!TextUtils.isEmpty(json)){
                            AddHouseResult resultData = gson.fromJson(json, AddHouseResult.class);
                            // Logged under the addHouseData label, so room and room-type creation
                            // share log entries.
                            LogUtils.iTag(TAG,"addHouseData"+json);
                            if(resultData!=null){
                                return resultData;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddHouseResult>() {
                               @Override
                               public void accept(AddHouseResult resultBeanData) throws Exception {
                                   if (onAddHouseCallBack != null) {
                                       onAddHouseCallBack.onCallBack(resultBeanData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Room-creation errors also use the addHouseData label.
                                LogUtils.eTag(TAG,"addHouseData"+throwable.getMessage());
                                if (onAddHouseCallBack != null) {
                                    onAddHouseCallBack.onCallBack(null);
                                }
                            }
                        });
    }

    /**
     * Fetches reservation-state entries for the given id by GET from GET_ORDER_STATE_URL. The data
     * list of RoomOrderStateData is delivered, or null.
     */
    public void getRoomsOrderStateListInfo(final String id, final OnGetRoomsOrderStateDataCallBack onGetRoomsOrderStateDataCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<RoomOrderStateData.DataBean>>() {
                    @Override
                    public List<RoomOrderStateData.DataBean> apply(@NonNull Integer integer) throws Exception {
                        // The id is appended without encoding. For example, "3" gives
                        // ...hotelRoomReserve?id=3.
                        String url = GET_ORDER_STATE_URL+"?id="+id;
                        String json = UtilHttp.executeGet(url,null);
                        if(!TextUtils.isEmpty(json)){
                            RoomOrderStateData resultData = gson.fromJson(json, RoomOrderStateData.class);
                            LogUtils.iTag(TAG,"getRoomsOrderStateListInfo"+json);
                            // An empty list is passed through; only a missing data field becomes
                            // null.
                            if(resultData!=null&&resultData.getData()!=null){
                                return resultData.getData();
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RoomOrderStateData.DataBean>>() {
                               @Override
                               public void accept(List<RoomOrderStateData.DataBean> list) throws Exception {
                                   if (onGetRoomsOrderStateDataCallBack != null) {
                                       onGetRoomsOrderStateDataCallBack.onCallBack(list);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Logged under getRoomsOrderStateListInfo, matching the reply log.
                                LogUtils.eTag(TAG,"getRoomsOrderStateListInfo"+throwable.getMessage());

                                if (onGetRoomsOrderStateDataCallBack != null) {
                                    onGetRoomsOrderStateDataCallBack.onCallBack(null);
                                }
                            }
                        });
    }

    /**
     * Switches reservation on by passing the caller's JSON body to UtilHttp.executejsonHttps at
     * ROOM_RESERVE_ON_URL. The parsed AddHouseResult is delivered.
     */
    public void roomReserveOnListInfo(final String body, final OnAddHouseCallBack onAddHouseCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AddHouseResult>() {
                    @Override
                    public AddHouseResult apply(@NonNull Integer integer) throws Exception {

                        // Same JSON Content-type header map as the add methods.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Content-type", "application/json");
                        String json = UtilHttp.executejsonHttps(ROOM_RESERVE_ON_URL,body,params);
                        if(!TextUtils.isEmpty(json)){
                            AddHouseResult resultData = gson.fromJson(json, AddHouseResult.class);
                            // The reply log label is getRoomReserveOnListInfo, not the method
                            // name.
                            LogUtils.iTag(TAG,"getRoomReserveOnListInfo"+json);
                            if(resultData!=null){
                                return resultData;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddHouseResult>() {
                               @Override
                               public void accept(AddHouseResult resultBeanData) throws Exception {
                                   if (onAddHouseCallBack != null) {
                                       onAddHouseCallBack.onCallBack(resultBeanData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Errors use the same getRoomReserveOnListInfo label.
                                LogUtils.eTag(TAG,"getRoomReserveOnListInfo"+throwable.getMessage());
                                if (onAddHouseCallBack != null) {
                                    onAddHouseCallBack.onCallBack(null);
                                }
                            }
                        });
    }

    /**
     * Switches reservation off with only an id, appended to ROOM_RESERVE_DOWN_URL and sent through
     * UtilHttp.executeHeaderDelete. It uses the same callback type as roomReserveOnListInfo, so
     * both toggles can share one handler.
     */
    public void roomReserveDownListInfo(final String id, final OnAddHouseCallBack onAddHouseCallBack) {

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AddHouseResult>() {
                    @Override
                    public AddHouseResult apply(@NonNull Integer integer) throws Exception {
                        // The id is not encoded. For example, "9" gives
                        // ...hotelRoomReserveDown?id=9.
                        String url = ROOM_RESERVE_DOWN_URL+"?id="+id;
                        String json = UtilHttp.executeHeaderDelete(url,null);
                        if(!TextUtils.isEmpty(json)){
                            AddHouseResult resultData = gson.fromJson(json, AddHouseResult.class);
                            LogUtils.iTag(TAG,"roomReserveDownListInfo"+json);
                            // A non-null result only means the reply parsed; the caller checks its
                            // contents.
                            if(resultData!=null){
                                return resultData;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddHouseResult>() {
                               @Override
                               public void accept(AddHouseResult resultBeanData) throws Exception {
                                   if (onAddHouseCallBack != null) {
                                       onAddHouseCallBack.onCallBack(resultBeanData);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Logged under roomReserveDownListInfo, matching the reply log
                                // above.
                                LogUtils.eTag(TAG,"roomReserveDownListInfo"+throwable.getMessage());
                                if (onAddHouseCallBack != null) {
                                    onAddHouseCallBack.onCallBack(null);
                                }
                            }
                        });
    }

}
