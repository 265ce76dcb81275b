/*
 * Fetches a page of a store's hotel orders over HTTP on an IO thread and hands the parsed rows to
 * a callback on the Android main thread. getOrderList builds a GET URL from status, page and store
 * id, then parses the JSON body with Gson. It also posts the whole parsed response on the default
 * EventBus, so other listeners can read the per-status totals. An empty body, missing list fields
 * or any thrown exception all reach the callback as null.
 */
package jalnolix.com.nahaor.ui.store.order.hotel;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jalnolix.com.nahaor.ui.store.datas.HotelStoreOrderListData;
import jalnolix.com.nahaor.ui.store.datas.MyOrderDetailData;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.greenrobot.eventbus.EventBus;

public class HotelOrderManager {

    private static final String TAG = "HomeOrderManager";
    private String GET_ORDER_LIST = "http://api.shopapp.example/api/hotel/hotelStoreOrder";
    private String GET_ORDER_DETAIL = "http://api.shopapp.example/api/shopOrder/orderInfo";
    /**
     * Receives one page of rows, or null when nothing usable came back.
     */
    public interface OnGetOrderListCallBack {
        void onCallBack(List<HotelStoreOrderListData.DataBean.ListBean> dataList);
    }

    public interface OnGetOrderDetailCallBack {
        void onCallBack(MyOrderDetailData orderListData);
    }

    /**
     * One Gson instance is reused for every parse.
     */
    private Gson gson = new Gson();



    public void getOrderList(String storeId, String state, int page, final OnGetOrderListCallBack onGetOrderListCallBack) {

        // just(0) only triggers the chain, so the blocking request inside map runs on the IO
        // scheduler chosen by subscribeOn.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<HotelStoreOrderListData.DataBean.ListBean>>() {
                    @Override
                    public List<HotelStoreOrderListData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                        // The page size is fixed at 5. For example, state "2", page 3 and store 7
                        // give ?state=2&page=3&id=7&page_size=5, while the all-orders tab sends an
                        // empty state.
                        String url = GET_ORDER_LIST + "?state=" + state + "&page=" + page + "&id="+storeId+"&page_size=5";
                        String result = UtilHttp.executeGet(url, null);
                        if (!TextUtils.isEmpty(result)) {
                            HotelStoreOrderListData data = gson.fromJson(result, HotelStoreOrderListData.class);
                            LogUtils.iTag(TAG, "getOrderList" + result);
                            // Posted from the IO thread before the list is checked, so subscribers
                            // get the totals even when the list part is missing.
                            EventBus.getDefault().post(data);
                            if (data != null && data.getData() != null && data.getData().getList() != null) {
                                return data.getData().getList();
                            }
                        }
                        // RxJava 2 turns a null from map into a NullPointerException, so this path
                        // also ends in the error consumer, which reports null.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HotelStoreOrderListData.DataBean.ListBean>>() {
                    @Override
                    public void accept(List<HotelStoreOrderListData.DataBean.ListBean> dataBeans) throws Exception {
                        if (onGetOrderListCallBack != null) {
                            onGetOrderListCallBack.onCallBack(dataBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors become a null result instead of propagating, so the caller still
                        // runs its cleanup, such as clearing its busy flag.
                        if (onGetOrderListCallBack != null) {
                            onGetOrderListCallBack.onCallBack(null);
                        }
                    }
                });


    }


}
