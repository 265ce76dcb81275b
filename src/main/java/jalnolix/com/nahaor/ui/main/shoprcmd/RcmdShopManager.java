/*
 * Fetches one page of recommended shop items for a category with an HTTP GET on a background
 * thread, then passes the parsed list to a callback on the main thread. A failure of any kind
 * reaches the callback as null, so callers must treat null as no rows.
 */
package jalnolix.com.nahaor.ui.main.shoprcmd;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

import jalnolix.com.nahaor.ui.main.data.RcmdShopData;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

public class RcmdShopManager {
    private static final String TAG = "RcmdShopManager";
    /**
     * Base endpoint; classify and page are appended to it as query parameters.
     */
    private String GET_RCMD_SHOP = "http://app.shop.example/api/shopping/ShoppingList";
    private Gson gson;

    public RcmdShopManager() {
        gson = new Gson();
    }

    /**
     * 根绝分类名称，页数获取获取列表
     * @param classify
     * @param page
     * @param onRcmdShopCallBack
     */
    public void getRcmdShopDataListByClassify(String classify,int page,final OnRcmdShopCallBack onRcmdShopCallBack){
        // just(0) only starts the chain. subscribeOn moves the request and the parsing to the io
        // scheduler, and observeOn brings the result back to the main thread.
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, List<RcmdShopData.DataBean.ListBean>>() {

            @Override
            public List<RcmdShopData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                // classify is URL-encoded as UTF-8 so that a category name such as 服饰 is carried
                // safely as a query value; page 2 ends the URL with "&page=2".
                String url = GET_RCMD_SHOP + "?classify="+URLEncoder.encode(classify, "UTF-8")+"&page="+page;
                String result = UtilHttp.executeGet(url, null);
                if (!TextUtils.isEmpty(result)) {
                    RcmdShopData rcmdShopData = gson.fromJson(result, RcmdShopData.class);
                    if(rcmdShopData != null && rcmdShopData.getData() != null && rcmdShopData.getData().getList() != null){
                        return rcmdShopData.getData().getList();
                    }else{
                        LogUtils.iTag(TAG, "getRcmdShopDataListByClassify" + result);
                    }
                }
                // In RxJava 2 a null returned from map is signalled as an error, so this path ends
                // in the error consumer below and not in the success consumer.
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<RcmdShopData.DataBean.ListBean>>() {
            @Override
            public void accept(List<RcmdShopData.DataBean.ListBean> list) throws Exception {
                if(onRcmdShopCallBack != null){
                    onRcmdShopCallBack.onCallBack(list);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Network, encoding and parsing exceptions all end here and are reported as a null
                // list.
                if(onRcmdShopCallBack != null){
                    onRcmdShopCallBack.onCallBack(null);
                }
            }
        });
    }

    public interface OnRcmdShopCallBack{
            void onCallBack(List<RcmdShopData.DataBean.ListBean> dataBeans);
    }
}
