/*
 * Fetches store, goods, favourite, hotel, order and payment data from a remote API, one public
 * method per request, and reports each result through a single-method callback interface. Every
 * method builds the same one-shot RxJava 2 chain. A dummy value starts the work on the io
 * scheduler. A map step builds the URL or form body, makes a blocking UtilHttp call and turns the
 * JSON reply into a bean with the shared Gson. The bean is then delivered on the Android main
 * thread. An empty reply, a parse error or a thrown exception ends with the callback receiving
 * null. Calls are independent and may run in any order or at the same time.
 */
package jalnolix.com.nahaor.ui.main.details;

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

import jalnolix.com.nahaor.ui.main.data.AlipayOrderInfoData;
import jalnolix.com.nahaor.ui.main.data.CheckIsCollectBean;
import jalnolix.com.nahaor.ui.main.data.ConfirmOrderResult;
import jalnolix.com.nahaor.ui.main.data.DelCollectBean;
import jalnolix.com.nahaor.ui.main.data.EnterPayOrderInfoData;
import jalnolix.com.nahaor.ui.main.data.GoodDetailData;
import jalnolix.com.nahaor.ui.main.data.HotelInfoData;
import jalnolix.com.nahaor.ui.main.data.HotelTypeData;
import jalnolix.com.nahaor.ui.main.data.HouseTypeInfoData;
import jalnolix.com.nahaor.ui.main.data.NowOrderResult;
import jalnolix.com.nahaor.ui.main.data.PayInfoRequestBean;
import jalnolix.com.nahaor.ui.main.data.StoreCollectData;
import jalnolix.com.nahaor.ui.main.data.StoreGoodsData;
import jalnolix.com.nahaor.ui.main.data.StoreInfoData;
import jalnolix.com.nahaor.ui.main.data.WxPayOrderData;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 商铺详情相关
 */

public class DetailManager {
    /**
     * Endpoint addresses. The GET methods append a query string to these. The POST, JSON and
     * DELETE methods use them as they are or with a single query parameter. Argument values are
     * concatenated exactly as passed, so callers must supply ids, amounts and dates already in the
     * form the server expects.
     */
    private String GET_STOREINFO_URL = "http://shop.example/api/storeInfo/GetStoreInfo";
    private String GET_TAKEAWAY_STOREINFO_URL = "http://shop.example/api/takeaway/GetStoreInfo";
    private String GET_STOREGOODS_URL = "http://shop.example/api/goods/goodsList";
    private String GET_GOOD_DETAIL_URL = "http://shop.example/api/goods/goodsDetail";
    private String STORE_COLLECT_URL = "http://shop.example/api/mine/collectibleAdd";
    private String CHECK_STORE_COLLECT_URL = "http://shop.example/api/mine/GetCollectibleState";
    private String DEL_STORE_COLLECT_URL = "http://shop.example/api/mine/collectibleDel";
    private String GET_HOTEL_INFO_URL = "http://shop.example/api/hotel/hotelDetails";
    private String GET_HOTEL_TYPE_URL = "http://shop.example/api/hotel/hotelDetailsHouseType";
    private String GET_HOTEL_TYPE_INFO_URL = "http://shop.example/api/hotel/hotelDetailsHouseTypeInfo";
    private String NOW_ORDER_HOTEL_URL = "http://shop.example/api/hotel/hotelHouseReserve";
    private String CONFIRM_ORDER_URL = "http://shop.example/api/storeInfo/ConfirmOrder";
    private String CONFIRM_ORDER_URL_TAKE_AWAY = "http://shop.example/api/takeawayOrder/ConfirmOrder";
    private String ALIPAY_ORDER_URL_TAKEWARY= "http://shop.example/api/takeawayOrder/AliPaymentOrder";
    private String ALIPAY_ORDER_URL_STORE= "http://shop.example/api/storeInfo/AliPaymentOrder";
    private String ALIPAY_ORDER_URL_HOTEL= "http://shop.example/api/hotel/AliPaymentOrder";
    private String WXPAY_ORDER_URL_TAKEWARY= "http://shop.example/api/takeawayOrder/WeChatPaymentOrder";
    private String WXPAY_ORDER_URL_STORE= "http://shop.example/api/storeInfo/WeChatPaymentOrder";
    private String WXPAY_ORDER_URL_HOTEL= "http://shop.example/api/hotel/WeChatPaymentOrder";
    //扫商家码支付
    private String ENTER_PAY_URL = "http://shop.example/api/storeInfo/PagePay";


    /**
     * Log tag passed to every LogUtils call in this class except the two plain LogUtils.i lines in
     * the confirm methods.
     */
    private static final String TAG = "DetailManager";
    /**
     * One Gson instance is shared by every request. The map steps run on io worker threads and may
     * overlap, which a Gson instance tolerates because it keeps no per-call state.
     */
    private Gson gson = new Gson();
    private JSONObject jsonObject = new JSONObject();

    /**
     * Receives the unwrapped data part of a store-info reply. Both getStoreInfoData and
     * getTakeawayStoreInfoData report through this type, always on the main thread, and pass null
     * when the request failed or the reply had no data.
     */
    public interface OnStoreInfoCallBack {
        void onCallBack(StoreInfoData.DataBean data);
    }

    /**
     * Receives the goods list parsed from the reply. On failure, or when the list is missing, the
     * argument is null rather than an empty list, so implementations must check for null before
     * iterating.
     */
    public interface OnStoreGoodsCallBack {
        void onCallBack(ArrayList<StoreGoodsData.DataBean.ListBean> data);
    }

    /**
     * Receives the data part of a goods-detail reply, or null when nothing usable came back.
     */
    public interface OnGoodDetailCallBack {
        void onCallBack(GoodDetailData.DataBean data);
    }

    /**
     * Unlike the info callbacks, the three favourite callbacks receive the whole parsed response
     * object, so any status fields in it reach the caller. A null argument still means the request
     * or the parse failed.
     */
    public interface OnStoreCollectCallBack {
        void onCallBack(StoreCollectData data);
    }
    public interface OnCheckStoreCollectCallBack {
        void onCallBack(CheckIsCollectBean data);
    }
    public interface OnDelStoreCollectCallBack {
        void onCallBack(DelCollectBean data);
    }
    public interface OnHotelInfoCallBack {
        void onCallBack(HotelInfoData.DataBean data);
    }
    /**
     * Receives the room-type data for one store and date range from getHotelTypeData, or null.
     */
    public interface OnHotelTypeCallBack {
        void onCallBack(HotelTypeData.DataBean data);
    }
    /**
     * Receives only the inner list of a room-type detail reply. On failure it gets null, never an
     * empty list in its place.
     */
    public interface OnHotelTypeInfoCallBack {
        void onCallBack(List<HouseTypeInfoData.DataBean.ListBean> data);
    }

    /**
     * Receives a NowOrderResult that is either fully parsed, when code is 1, or holds only code
     * and msg. Null means no usable reply arrived.
     */
    public interface OnNowOrderCallBack {
        void onCallBack(NowOrderResult data);
    }

    /**
     * Shared by confirmOrder and confirmOrderTakeAway, which fill the result the same way: a full
     * parse on code 1, and only code and msg otherwise.
     */
    public interface OnConfirmOrderCallBack {
        void onCallBack(ConfirmOrderResult data);
    }

    /**
     * Receives the alipayForOrder result, built by the same code-1 rule as the order callbacks.
     */
    public interface OnAlipayOrderCallBack {
        void onCallBack(AlipayOrderInfoData data);
    }
    /**
     * Shared by wxpayForOrder and payForEnterShopWx. Only wxpayForOrder applies the code check;
     * payForEnterShopWx passes the whole Gson parse through unchanged.
     */
    public interface OnWxpayOrderCallBack {
        void onCallBack(WxPayOrderData data);
    }

    /**
     * Receives the whole parsed payForEnterShop reply with no code check, or null.
     */
    public interface OnEnterOrderInfoCallBack{
        void onCallBack(EnterPayOrderInfoData data);
    }


    /**
     * 获取商家基本信息
     * @param store_id 商家ID
     * @param page 页码
     * @param onStoreInfoCallBack 接口处理
     */
    public void getStoreInfoData(final String store_id, final int page, final OnStoreInfoCallBack onStoreInfoCallBack) {
        // Observable.just(0) emits one dummy value, so the request runs exactly once per call.
        // subscribeOn moves the map step onto an io thread, which keeps the blocking HTTP call off
        // the main thread. observeOn then switches both the value and any error back to the main
        // thread before a callback runs. The Disposable returned by subscribe is not kept, so the
        // request cannot be cancelled from here and the callback fires whenever the reply arrives.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, StoreInfoData.DataBean>() {
                    @Override
                    public StoreInfoData.DataBean apply(@NonNull Integer integer) throws Exception {
                        // Stays null unless a reply with a data part is parsed. RxJava 2 does not
                        // allow map to return null. A null here becomes a NullPointerException
                        // that reaches the error consumer below, so the callback still gets null,
                        // but the error log shows that exception rather than an HTTP error.
                        StoreInfoData.DataBean searchAreaData = null;
                        // page is always sent, store_id only when it is non-empty. For example,
                        // page 2 with store_id "15" gives ?page=2&store_id=15, while page 2 with
                        // an empty or null store_id gives just ?page=2.
                        String urlRequest =GET_STOREINFO_URL + "?page=" + page ;
                        if (!TextUtils.isEmpty(store_id)){
                            urlRequest += "&store_id=" + store_id;
                        }
                        // Blocking GET on the io thread. The second argument is null in every GET
                        // call in this class.
                        String result = UtilHttp.executeGet(urlRequest, null);

                        // TextUtils.isEmpty treats both null and "" as empty, so a failed read and
                        // a blank body take the same path and leave the result null.
                        if (!TextUtils.isEmpty(result)) {
                            // There is no try block here, so malformed JSON makes Gson throw and
                            // the chain goes straight to the error consumer. Logging comes after
                            // parsing, so this line never logs a body that fails to parse.
                            StoreInfoData storeInfoData = gson.fromJson(result, StoreInfoData.class);
                            LogUtils.iTag(TAG, "searchAreaDataList" + result);
                            // Only the data part is kept. A reply that parses but lacks data
                            // yields null, just like a failed request.
                            if (storeInfoData != null && storeInfoData.getData() != null) {
                                searchAreaData = storeInfoData.getData();
                            }
                        }
                        return searchAreaData;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoreInfoData.DataBean>() {
                    @Override
                    public void accept(StoreInfoData.DataBean searchAreaData) throws Exception {

                        // A null callback is allowed: the request still runs and its result is
                        // dropped.
                        if (onStoreInfoCallBack != null) {
                            onStoreInfoCallBack.onCallBack(searchAreaData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors from the HTTP call, from Gson, and from the map null-return rule
                        // all end here. The callback gets null, so callers handle every failure
                        // with one null check.
                        LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());
                        if (onStoreInfoCallBack != null) {
                            onStoreInfoCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 外卖商家获取信息
     * @param store_id
     * @param page
     * @param onStoreInfoCallBack
     */
    public void getTakeawayStoreInfoData(final String store_id, final int page, final OnStoreInfoCallBack onStoreInfoCallBack) {
        // Same chain as getStoreInfoData; only the endpoint and the query differ.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, StoreInfoData.DataBean>() {
                    @Override
                    public StoreInfoData.DataBean apply(@NonNull Integer integer) throws Exception {
                        StoreInfoData.DataBean searchAreaData = null;
                        // Only store_id is sent, and it is appended even when empty. For example,
                        // "15" gives ?store_id=15, and a null id becomes the text null through
                        // string concatenation.
                        String urlRequest =GET_TAKEAWAY_STOREINFO_URL + "?store_id=" + store_id ;

                        String result = UtilHttp.executeGet(urlRequest, null);

                        if (!TextUtils.isEmpty(result)) {
                            StoreInfoData storeInfoData = gson.fromJson(result, StoreInfoData.class);
                            LogUtils.iTag(TAG, "getTakeawayStoreInfoData" + result);
                            // Same data unwrapping as getStoreInfoData, so a reply without a data
                            // part arrives as null.
                            if (storeInfoData != null && storeInfoData.getData() != null) {
                                searchAreaData = storeInfoData.getData();
                            }
                        }
                        return searchAreaData;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoreInfoData.DataBean>() {
                    @Override
                    public void accept(StoreInfoData.DataBean searchAreaData) throws Exception {

                        if (onStoreInfoCallBack != null) {
                            onStoreInfoCallBack.onCallBack(searchAreaData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The log label here also reads getStoreInfoData, so a log search by that
                        // label finds takeaway failures too.
                        LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());
                        if (onStoreInfoCallBack != null) {
                            onStoreInfoCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 获取商家商品信息
     * @param store_id 商家id
     * @param page 页码
     * @param onStoreGoodsCallBack 接口回调
     */
    public void getStoreGoodsData(final String store_id, final int page, final OnStoreGoodsCallBack onStoreGoodsCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, ArrayList<StoreGoodsData.DataBean.ListBean>>() {
                    @Override
                    public ArrayList<StoreGoodsData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                        ArrayList<StoreGoodsData.DataBean.ListBean> dataList = null;
                        // Same rule as getStoreInfoData, a required page and an optional store_id,
                        // applied to the goods-list endpoint.
                        String urlRequest = GET_STOREGOODS_URL + "?page=" + page ;
                        if (!TextUtils.isEmpty(store_id)){
                            urlRequest += "&store_id=" + store_id;
                        }
                        String result = UtilHttp.executeGet(urlRequest, null);
                        if (!TextUtils.isEmpty(result)) {
                            StoreGoodsData storeGoodsData = gson.fromJson(result, StoreGoodsData.class);
                            LogUtils.iTag(TAG, "searchAreaDataList" + result);
                            // Each level is checked before getList is called. A reply with no data
                            // or no list therefore yields null instead of throwing inside the map
                            // step.
                            if (storeGoodsData != null && storeGoodsData.getData() != null && storeGoodsData.getData().getList() != null) {
                                dataList = storeGoodsData.getData().getList();
                            }
                        }
                        return dataList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<StoreGoodsData.DataBean.ListBean>>() {
                    @Override
                    public void accept(ArrayList<StoreGoodsData.DataBean.ListBean> searchAreaDataList) throws Exception {

                        // The list handed over is the one Gson built for this reply. A later call
                        // parses a new reply into new objects rather than changing this list.
                        if (onStoreGoodsCallBack != null) {
                            onStoreGoodsCallBack.onCallBack(searchAreaDataList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());
                        if (onStoreGoodsCallBack != null) {
                            onStoreGoodsCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 获取商品详情
     * @param goodId 商品ID
     * @param onGoodDetailCallBack 接口回调
     */
    public void getGoodDeatilData(final String goodId, final OnGoodDetailCallBack onGoodDetailCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, GoodDetailData.DataBean>() {
                    @Override
                    public GoodDetailData.DataBean apply(@NonNull Integer integer) throws Exception {
                        GoodDetailData.DataBean dataList = null;
                        // The goods id is sent as the id parameter, appended exactly as passed.
                        String urlRequest = GET_GOOD_DETAIL_URL + "?id=" + goodId;
                        String result = UtilHttp.executeGet(urlRequest, null);
                        if (!TextUtils.isEmpty(result)) {
                            GoodDetailData goodDetailData = gson.fromJson(result, GoodDetailData.class);
                            LogUtils.iTag(TAG, "getGoodDeatilData" + result);
                            // The goods detail is unwrapped to its data part; anything else yields
                            // null.
                            if (goodDetailData != null && goodDetailData.getData() != null) {
                                dataList = goodDetailData.getData();
                            }
                        }
                        return dataList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GoodDetailData.DataBean>() {
                    @Override
                    public void accept(GoodDetailData.DataBean dataList) throws Exception {

                        if (onGoodDetailCallBack != null) {
                            onGoodDetailCallBack.onCallBack(dataList);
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
     * 收藏商铺
     * @param sid 商铺ID
     * @param onStoreCollectCallBack 接口回调
     */
    public void storeCollectData(final String sid, final OnStoreCollectCallBack onStoreCollectCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, StoreCollectData >() {
                    @Override
                    public StoreCollectData apply(@NonNull Integer integer) throws Exception {
                        StoreCollectData dataList = null;
                        String urlRequest = STORE_COLLECT_URL;
                        // Favouriting is a form POST rather than a query string. store_id comes
                        // from the argument and user_id from UserInfoUtils; concatenating with ""
                        // sends whatever getUserID returns in its string form.
                        List<BasicNameValuePair> dataLists = new ArrayList<>();
                        dataLists.add(new BasicNameValuePair("store_id", sid));
                        dataLists.add(new BasicNameValuePair("user_id", UserInfoUtils.getUserID()+""));
                        // executeHeaderPost takes the URL, the form pairs and a null third
                        // argument. confirmOrderTakeAway and both pay-order methods use the same
                        // call shape.
                        String result = UtilHttp.executeHeaderPost(urlRequest, dataLists,null);
                        if (!TextUtils.isEmpty(result)) {
                            StoreCollectData goodDetailData = gson.fromJson(result, StoreCollectData.class);
                            LogUtils.iTag(TAG, "storeCollectData" + result);
                            // The whole response object is returned, not a data part, so the
                            // caller can read whatever status it carries.
                            if (goodDetailData != null) {
                                dataList = goodDetailData;
                            }
                        }
                        return dataList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoreCollectData >() {
                    @Override
                    public void accept(StoreCollectData  dataList) throws Exception {

                        if (onStoreCollectCallBack != null) {
                            onStoreCollectCallBack.onCallBack(dataList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());
                        if (onStoreCollectCallBack != null) {
                            onStoreCollectCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 判断商铺是否收藏
     * @param sid
     * @param onCheckStoreCollectCallBack
     */
    public void checkIsCollect(final String sid, final OnCheckStoreCollectCallBack onCheckStoreCollectCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, CheckIsCollectBean >() {
                    @Override
                    public CheckIsCollectBean apply(@NonNull Integer integer) throws Exception {
                        CheckIsCollectBean dataList = null;
                        // Asks whether a store is favourited with a GET that carries both the
                        // current user id and the store id in the query.
                        String urlRequest = CHECK_STORE_COLLECT_URL +"?user_id=" + UserInfoUtils.getUserID()+
                                "&store_id=" + sid;

                        String result = UtilHttp.executeGet(urlRequest,null);
                        if (!TextUtils.isEmpty(result)) {
                            CheckIsCollectBean goodDetailData = gson.fromJson(result, CheckIsCollectBean.class);
                            LogUtils.iTag(TAG, "checkIsCollect" + result);
                            // As with storeCollectData, the full bean is passed on, so the caller
                            // reads the favourite state from it.
                            if (goodDetailData != null) {
                                dataList = goodDetailData;
                            }
                        }
                        return dataList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckIsCollectBean >() {
                    @Override
                    public void accept(CheckIsCollectBean  dataList) throws Exception {

                        if (onCheckStoreCollectCallBack != null) {
                            onCheckStoreCollectCallBack.onCallBack(dataList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());
                        if (onCheckStoreCollectCallBack != null) {
                            onCheckStoreCollectCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 取消收藏
     * @param collectId
     * @param onDelStoreCollectCallBack
     */
    public void delStoreCollect(final String  collectId, final OnDelStoreCollectCallBack onDelStoreCollectCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, DelCollectBean >() {
                    @Override
                    public DelCollectBean apply(@NonNull Integer integer) throws Exception {
                        DelCollectBean dataList = null;
                        // Removal is keyed by the collectible_id value passed in, not by the store
                        // id.
                        String urlRequest = DEL_STORE_COLLECT_URL +"?collectible_id=" + collectId;

                        // Sent with the DELETE method through executeHeaderDelete. The reply is
                        // then parsed the same way as in the other favourite calls.
                        String result = UtilHttp.executeHeaderDelete(urlRequest,null);
                        if (!TextUtils.isEmpty(result)) {
                            DelCollectBean goodDetailData = gson.fromJson(result, DelCollectBean.class);
                            LogUtils.iTag(TAG, "checkIsCollect" + result);
                            if (goodDetailData != null) {
                                dataList = goodDetailData;
                            }
                        }
                        return dataList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DelCollectBean >() {
                    @Override
                    public void accept(DelCollectBean  dataList) throws Exception {

                        if (onDelStoreCollectCallBack != null) {
                            onDelStoreCollectCallBack.onCallBack(dataList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Unlike most methods here, this failure log uses the method's own name as
                        // its label.
                        LogUtils.eTag(TAG, "delStoreCollect" + throwable.getMessage());
                        if (onDelStoreCollectCallBack != null) {
                            onDelStoreCollectCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 获取酒店基本信息
     * @param store_id
     * @param onHotelInfoCallBack
     */
    public void getHotelInfoData(final String store_id,final OnHotelInfoCallBack onHotelInfoCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, HotelInfoData.DataBean >() {
                    @Override
                    public HotelInfoData.DataBean apply(@NonNull Integer integer) throws Exception {
                        HotelInfoData.DataBean dataList = null;
                        // The store id argument is sent under the parameter name id.
                        String urlRequest = GET_HOTEL_INFO_URL +"?id=" + store_id ;

                        String result = UtilHttp.executeGet(urlRequest,null);
                        if (!TextUtils.isEmpty(result)) {
                            HotelInfoData goodDetailData = gson.fromJson(result, HotelInfoData.class);
                            LogUtils.iTag(TAG, "searchAreaDataList" + result);
                            // Unwrapped to the data part. No list check is needed because the
                            // whole data bean is passed on.
                            if (goodDetailData != null && goodDetailData.getData() != null) {
                                dataList = goodDetailData.getData();
                            }
                        }
                        return dataList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HotelInfoData.DataBean >() {
                    @Override
                    public void accept(HotelInfoData.DataBean  dataList) throws Exception {

                        if (onHotelInfoCallBack != null) {
                            onHotelInfoCallBack.onCallBack(dataList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());
                        if (onHotelInfoCallBack != null) {
                            onHotelInfoCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 获取酒店房型数据
     * @param store_id
     * @param onHotelTypeCallBack
     */
    public void getHotelTypeData(final String store_id,final String start_time, final String end_time,final OnHotelTypeCallBack onHotelTypeCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, HotelTypeData.DataBean >() {
                    @Override
                    public HotelTypeData.DataBean apply(@NonNull Integer integer) throws Exception {
                        HotelTypeData.DataBean dataList = null;
                        // The store id and both dates go into the query exactly as passed, so the
                        // date format is whatever the caller supplies. A null date becomes the
                        // text null through string concatenation.
                        String urlRequest = GET_HOTEL_TYPE_URL +"?store_id=" + store_id +"&start_time="+start_time+"&end_time="+end_time ;

                        String result = UtilHttp.executeGet(urlRequest,null);
                        if (!TextUtils.isEmpty(result)) {
                            HotelTypeData goodDetailData = gson.fromJson(result, HotelTypeData.class);
                            LogUtils.iTag(TAG, "searchAreaDataList" + result);
                            // As in the other info calls, only the data part reaches the callback.
                            if (goodDetailData != null && goodDetailData.getData() != null) {
                                dataList = goodDetailData.getData();
                            }
                        }
                        return dataList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HotelTypeData.DataBean >() {
                    @Override
                    public void accept(HotelTypeData.DataBean  dataList) throws Exception {

                        if (onHotelTypeCallBack != null) {
                            onHotelTypeCallBack.onCallBack(dataList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());
                        if (onHotelTypeCallBack != null) {
                            onHotelTypeCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 获取房型信息
     * @param id
     * @param onHotelTypeCallBack
     */
    public void getHotelTypeInroData(final String id,final OnHotelTypeInfoCallBack onHotelTypeCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<HouseTypeInfoData.DataBean.ListBean> >() {
                    @Override
                    public List<HouseTypeInfoData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                        List<HouseTypeInfoData.DataBean.ListBean> dataList = null;
                        // Room-type detail is requested by its own id, not by the store id.
                        String urlRequest = GET_HOTEL_TYPE_INFO_URL +"?id=" + id ;

                        String result = UtilHttp.executeGet(urlRequest,null);
                        if (!TextUtils.isEmpty(result)) {
                            HouseTypeInfoData goodDetailData = gson.fromJson(result, HouseTypeInfoData.class);
                            LogUtils.iTag(TAG, "searchAreaDataList" + result);
                            // The reply is reduced to its inner list. A missing data part or a
                            // missing list both give null.
                            if (goodDetailData != null && goodDetailData.getData() != null && goodDetailData.getData().getList() != null) {
                                dataList = goodDetailData.getData().getList();
                            }
                        }
                        return dataList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HouseTypeInfoData.DataBean.ListBean> >() {
                    @Override
                    public void accept(List<HouseTypeInfoData.DataBean.ListBean>  dataList) throws Exception {

                        if (onHotelTypeCallBack != null) {
                            onHotelTypeCallBack.onCallBack(dataList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "getStoreInfoData" + throwable.getMessage());
                        if (onHotelTypeCallBack != null) {
                            onHotelTypeCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 扫商家码支付
     * @param store_id
     * @param SumPrice
     * @param type
     * @param pay_type
     * @param onEnterOrderInfoCallBack
     */
    public void payForEnterShop(final String store_id,final String SumPrice,final int type,final int pay_type,final OnEnterOrderInfoCallBack onEnterOrderInfoCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, EnterPayOrderInfoData>() {
                    @Override
                    public EnterPayOrderInfoData apply(@NonNull Integer integer) throws Exception {
                        // Pays a store directly. User id, store id, amount, type and pay_type go
                        // into the query, while openid and recommend_id are always sent with no
                        // value. SumPrice is a string and is sent exactly as given, so "12.50"
                        // stays 12.50 in the URL.
                        String urlRequest = ENTER_PAY_URL+"?user_id="+ UserInfoUtils.getUserID()+"&store_id="+store_id+"&SumPrice="+SumPrice+
                                "&openid=&recommend_id=&type="+type+"&pay_type="+pay_type;
                        String result = UtilHttp.executeGet(urlRequest,null);
                        // Logs before the empty check, so an empty reply is logged too.
                        LogUtils.iTag(TAG, "payForEnterShop" + result);

                        // No code check and no data unwrapping. A non-empty reply is parsed whole,
                        // so a server-side error still reaches the callback as a non-null bean.
                        // Only an empty reply or a parse exception yields null.
                        if (!TextUtils.isEmpty(result)){
                            return gson.fromJson(result,EnterPayOrderInfoData.class);
                        }else {
                            // Returning null makes RxJava 2 raise a NullPointerException, so an
                            // empty reply also reaches the caller through the error consumer as
                            // null.
                            return null;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EnterPayOrderInfoData>() {
                    @Override
                    public void accept(EnterPayOrderInfoData data) throws Exception {
                        if (onEnterOrderInfoCallBack!=null){
                            onEnterOrderInfoCallBack.onCallBack(data);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "payForEnterShop" + throwable.getMessage());
                        if (onEnterOrderInfoCallBack != null) {
                            onEnterOrderInfoCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 微信下单
     * @param store_id
     * @param SumPrice
     * @param type
     * @param pay_type
     * @param onEnterOrderInfoCallBack
     */
    public void payForEnterShopWx(final String store_id,final String SumPrice,final int type,final int pay_type,final OnWxpayOrderCallBack onEnterOrderInfoCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, WxPayOrderData>() {
                    @Override
                    public WxPayOrderData apply(@NonNull Integer integer) throws Exception {
                        // Builds the same URL as payForEnterShop from the same arguments. The two
                        // methods differ only in parsing the reply as WxPayOrderData and in the
                        // callback type.
                        String urlRequest = ENTER_PAY_URL+"?user_id="+ UserInfoUtils.getUserID()+"&store_id="+store_id+"&SumPrice="+SumPrice+
                                "&openid=&recommend_id=&type="+type+"&pay_type="+pay_type;
                        String result = UtilHttp.executeGet(urlRequest,null);
                        LogUtils.iTag(TAG, "payForEnterShop" + result);

                        if (!TextUtils.isEmpty(result)){
                            // The reply is parsed whole with no code check, unlike wxpayForOrder,
                            // which reads code first.
                            return gson.fromJson(result,WxPayOrderData.class);
                        }else {
                            return null;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxPayOrderData>() {
                    @Override
                    public void accept(WxPayOrderData data) throws Exception {
                        if (onEnterOrderInfoCallBack!=null){
                            onEnterOrderInfoCallBack.onCallBack(data);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "payForEnterShop" + throwable.getMessage());
                        if (onEnterOrderInfoCallBack != null) {
                            onEnterOrderInfoCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 下即刻房单
     * @param onNowOrderCallBack 接口回调
     */
    public void orderNowHotel(final String json,final OnNowOrderCallBack onNowOrderCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, NowOrderResult>() {
                    @Override
                    public NowOrderResult apply(@NonNull Integer integer) throws Exception {
                        NowOrderResult dataList = null;
                        String urlRequest = NOW_ORDER_HOTEL_URL;
                        // Hotel booking sends the caller's JSON text as the request body, with a
                        // Content-type header of application/json passed in the header map.
                        Map<String,String> map =  new HashMap<>();
                        map.put("Content-type", "application/json");
                        // executejsonHttps receives the URL, the raw JSON string and the headers.
                        // This method neither checks nor changes the JSON.
                        String result = UtilHttp.executejsonHttps(urlRequest,json, map);
                        // Any exception while parsing the reply is caught here and leaves dataList
                        // null. The null return then trips the map null rule, so the caller still
                        // gets null, but the error log shows a NullPointerException rather than
                        // the parse error.
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                LogUtils.iTag(TAG, "orderNowHotel" + result);
                                NowOrderResult goodDetailData = null;
                                // org.json reads code and msg first, so the full Gson parse runs
                                // only for a reply marked successful. optInt returns 0 when code
                                // is missing or not a number, which sends that reply to the
                                // failure branch.
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.optInt("code");
                                // 1 is the only code treated as success; the full reply is then
                                // mapped into NowOrderResult.
                                if (code == 1){
                                    goodDetailData = gson.fromJson(result, NowOrderResult.class);
                                }else {
                                    // Any other code, including a missing one, gets a fresh result
                                    // carrying only code and msg, so fields that only a successful
                                    // reply fills keep their defaults. For example,
                                    // {"code":0,"msg":"full"} gives code 0 and msg "full". A reply
                                    // without msg gives an empty msg, because optString returns ""
                                    // when the key is missing.
                                    goodDetailData = new NowOrderResult();
                                    goodDetailData.setCode(code);
                                    goodDetailData.setMsg(jsonObject.optString("msg"));
                                }
                                if (goodDetailData != null) {
                                    dataList = goodDetailData;
                                }
                            }
                        }catch (Exception e){
                        }
                        return dataList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NowOrderResult >() {
                    @Override
                    public void accept(NowOrderResult  dataList) throws Exception {

                        // Delivered on the main thread. A non-null result can still be a failure,
                        // so callers must inspect its code.
                        if (onNowOrderCallBack != null) {
                            onNowOrderCallBack.onCallBack(dataList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "orderNowHotel" + throwable.getMessage());
                        if (onNowOrderCallBack != null) {
                            onNowOrderCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 确认订单
     * @param onNowOrderCallBack 接口回调
     */
    public void confirmOrder(final String json,final OnConfirmOrderCallBack onNowOrderCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, ConfirmOrderResult>() {
                    @Override
                    public ConfirmOrderResult apply(@NonNull Integer integer) throws Exception {
                        ConfirmOrderResult dataList = null;
                        LogUtils.i("confirmOrderjson");
                        // The json argument is appended after ? as a ready-made query string, so
                        // the caller passes text like a=1&b=2, giving ConfirmOrder?a=1&b=2.
                        String urlRequest = CONFIRM_ORDER_URL+"?"+json;
                        // This confirmation is a GET, unlike the takeaway confirmation, which
                        // posts form pairs.
                        String result =UtilHttp.executeGet(urlRequest,null);
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                LogUtils.iTag(TAG, "orderNowHotel" + result);
                                ConfirmOrderResult goodDetailData = null;
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.optInt("code");
                                // Same success rule as orderNowHotel: code 1 gets the full parse,
                                // any other code a result with only code and msg.
                                if (code == 1){
                                    goodDetailData = gson.fromJson(result, ConfirmOrderResult.class);
                                }else {
                                    goodDetailData = new ConfirmOrderResult();
                                    goodDetailData.setCode(code);
                                    goodDetailData.setMsg(jsonObject.optString("msg"));
                                }
                                if (goodDetailData != null) {
                                    dataList = goodDetailData;
                                }
                            }
                        }catch (Exception e){
                        }
                        return dataList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfirmOrderResult >() {
                    @Override
                    public void accept(ConfirmOrderResult dataList) throws Exception {

                        if (onNowOrderCallBack != null) {
                            onNowOrderCallBack.onCallBack(dataList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "orderNowHotel" + throwable.getMessage());
                        if (onNowOrderCallBack != null) {
                            onNowOrderCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 外卖确认订单
     * @param onNowOrderCallBack 接口回调
     */
    public void confirmOrderTakeAway(final List<BasicNameValuePair> dataList, final OnConfirmOrderCallBack onNowOrderCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, ConfirmOrderResult>() {
                    @Override
                    public ConfirmOrderResult apply(@NonNull Integer integer) throws Exception {
                        ConfirmOrderResult dataListData = null;
                        LogUtils.i("confirmOrderjson");
                        String urlRequest = CONFIRM_ORDER_URL_TAKE_AWAY;
                        // The caller builds the complete form, and the pairs are posted exactly as
                        // given. This method adds no user id or other field.
                        String result =UtilHttp.executeHeaderPost(urlRequest,dataList,null);
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                LogUtils.iTag(TAG, "confirmOrderTakeAway" + result);
                                ConfirmOrderResult goodDetailData = null;
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.optInt("code");
                                // Same code-1 branching and exception handling as confirmOrder, so
                                // both confirm methods hand the callback the same shape of result.
                                if (code == 1){
                                    goodDetailData = gson.fromJson(result, ConfirmOrderResult.class);
                                }else {
                                    goodDetailData = new ConfirmOrderResult();
                                    goodDetailData.setCode(code);
                                    goodDetailData.setMsg(jsonObject.optString("msg"));
                                }
                                if (goodDetailData != null) {
                                    dataListData = goodDetailData;
                                }
                            }
                        }catch (Exception e){
                        }
                        return dataListData;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfirmOrderResult >() {
                    @Override
                    public void accept(ConfirmOrderResult dataListData) throws Exception {

                        if (onNowOrderCallBack != null) {
                            onNowOrderCallBack.onCallBack(dataListData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "confirmOrderTakeAway" + throwable.getMessage());
                        if (onNowOrderCallBack != null) {
                            onNowOrderCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 支付宝下单
     * @param onAlipayOrderCallBack 接口回调
     */
    public void  alipayForOrder(final int type,final PayInfoRequestBean payInfoRequestBean,final OnAlipayOrderCallBack onAlipayOrderCallBack) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, AlipayOrderInfoData>() {
                    @Override
                    public AlipayOrderInfoData apply(@NonNull Integer integer) throws Exception {
                        AlipayOrderInfoData dataList = null;
                        String urlRequest = "";
                        Map<String, String> map = new HashMap<>();
                        List<BasicNameValuePair> basicNameValuePairs = new ArrayList<>();
                        // Four form fields come from the request bean. totalFee is sent in its
                        // plain string form, whereas wxpayForOrder trims trailing zeros and sends
                        // the amount under the key fee.
                        basicNameValuePairs.add(new BasicNameValuePair("order_no",payInfoRequestBean.getOrder_no()));
                        basicNameValuePairs.add(new BasicNameValuePair("body",payInfoRequestBean.getBody()));
                        basicNameValuePairs.add(new BasicNameValuePair("subject",payInfoRequestBean.getSubject()));
                        basicNameValuePairs.add(new BasicNameValuePair("totalFee",payInfoRequestBean.getTotalFee()+""));
                        // type picks the endpoint: 1 the store, 2 the hotel, 3 the takeaway
                        // payment-order URL. The form fields are the same for all three.
                        switch (type){
                            case 1:
                                urlRequest = ALIPAY_ORDER_URL_STORE;
                                break;
                            case 2:
                                urlRequest = ALIPAY_ORDER_URL_HOTEL;
                                break;
                            case 3:
                                urlRequest = ALIPAY_ORDER_URL_TAKEWARY;
                                break;
                        }

                        String result = UtilHttp.executeHeaderPost(urlRequest,basicNameValuePairs, null);
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                LogUtils.iTag(TAG, "alipayForOrder" + result);
                                AlipayOrderInfoData goodDetailData = null;
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.optInt("code");
                                // Success is code 1, as in the order methods; otherwise only code
                                // and msg are kept.
                                if (code == 1) {
                                    goodDetailData = gson.fromJson(result, AlipayOrderInfoData.class);
                                } else {
                                    goodDetailData = new AlipayOrderInfoData();
                                    goodDetailData.setCode(code);
                                    goodDetailData.setMsg(jsonObject.optString("msg"));
                                }

                                if (goodDetailData != null) {
                                    dataList = goodDetailData;
                                }
                            }
                        }catch (Exception e){
                        }
                        return dataList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlipayOrderInfoData >() {
                    @Override
                    public void accept(AlipayOrderInfoData dataList) throws Exception {

                        // A non-null result whose code is not 1 is a failure reported by the
                        // server, not a transport error.
                        if (onAlipayOrderCallBack != null) {
                            onAlipayOrderCallBack.onCallBack(dataList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "alipayForOrder" + throwable.getMessage());
                        if (onAlipayOrderCallBack != null) {
                            onAlipayOrderCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 微信下单
     * @param payInfoRequestBean
     * @param onAlipayOrderCallBack
     */
    public void  wxpayForOrder(final int storeType,final PayInfoRequestBean payInfoRequestBean,final OnWxpayOrderCallBack onAlipayOrderCallBack) {
        // Logs the request bean on the calling thread, before any work is scheduled.
        LogUtils.iTag(TAG,payInfoRequestBean);
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, WxPayOrderData>() {
                    @Override
                    public WxPayOrderData apply(@NonNull Integer integer) throws Exception {
                        WxPayOrderData dataList = null;
                        String urlRequest = "";

                        List<BasicNameValuePair> basicNameValuePairs = new ArrayList<>();
                        basicNameValuePairs.add(new BasicNameValuePair("order_no",payInfoRequestBean.getOrder_no()));
                        basicNameValuePairs.add(new BasicNameValuePair("body",payInfoRequestBean.getBody()));
                        // The amount starts as the string form of getTotalFee. It is trimmed only
                        // when it contains a dot after the first character.
                        String totalFeestr =  payInfoRequestBean.getTotalFee()+"";
                        // The regex 0+?$ removes every trailing zero, and [.]$ then removes a
                        // dangling dot. For example, 12.50 becomes 12.5, and 12.0 becomes 12. and
                        // then 12. 100 has no dot, so its zeros are kept.
                        if (totalFeestr.indexOf(".") > 0) {
                            // 去掉多余的0
                            totalFeestr = totalFeestr.replaceAll("0+?$", "");
                            // 如最后一位是.则去掉
                            totalFeestr = totalFeestr.replaceAll("[.]$", "");
                        }
                        // Sent under the key fee, not totalFee as in alipayForOrder.
                        basicNameValuePairs.add(new BasicNameValuePair("fee",totalFeestr));
                        // storeType selects the endpoint with the same 1, 2, 3 mapping as
                        // alipayForOrder.
                        switch (storeType){
                            case 1:
                                urlRequest = WXPAY_ORDER_URL_STORE;
                                break;
                            case 2:
                                urlRequest = WXPAY_ORDER_URL_HOTEL;
                                break;
                            case 3:
                                urlRequest = WXPAY_ORDER_URL_TAKEWARY;
                                break;
                        }

                        String result = UtilHttp.executeHeaderPost(urlRequest,basicNameValuePairs, null);
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                LogUtils.iTag(TAG, "alipayForOrder" + result);
                                WxPayOrderData goodDetailData = null;
                                JSONObject jsonObject = new JSONObject(result);
                                // Same code-1 rule as alipayForOrder. A failure reply yields a
                                // WxPayOrderData with only code and msg set.
                                int code = jsonObject.optInt("code");
                                if (code == 1){
                                    goodDetailData = gson.fromJson(result, WxPayOrderData.class);
                                }else {
                                    goodDetailData = new WxPayOrderData();
                                    goodDetailData.setCode(code);
                                    goodDetailData.setMsg(jsonObject.optString("msg"));
                                }

                                if (goodDetailData != null) {
                                    dataList = goodDetailData;
                                }
                            }
                        }catch (Exception e){
                        }
                        return dataList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxPayOrderData >() {
                    @Override
                    public void accept(WxPayOrderData dataList) throws Exception {

                        // Delivered on the main thread. Null means no usable reply, while a
                        // non-null result must still have its code checked.
                        if (onAlipayOrderCallBack != null) {
                            onAlipayOrderCallBack.onCallBack(dataList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG, "alipayForOrder" + throwable.getMessage());
                        if (onAlipayOrderCallBack != null) {
                            onAlipayOrderCallBack.onCallBack(null);
                        }
                    }
                });
    }
  }
