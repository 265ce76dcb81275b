/*
 * Fetches a user's distribution data from one GET endpoint, with two overloads that differ only in
 * the callback type and in which Gson class the response is parsed into: DistributeData for list
 * pages and DistributeUpData for a single inviter record. Each call runs the request and parsing
 * on an RxJava io thread and delivers the result on the Android main thread, so callbacks may
 * touch views. The callback receives the DataBean, or null when the body is empty, holds no data,
 * or any step throws.
 */
package jalnolix.com.nahaor.ui.main.mine.distribution;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import jalnolix.com.nahaor.ui.main.data.DistributeData;
import jalnolix.com.nahaor.ui.main.data.DistributeUpData;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

public class DistributeManager {

    /**
     * One Gson instance serves both overloads from io threads; Gson instances are thread-safe.
     */
    private Gson gson = new Gson();
    private String DISTRIBUTORMINE_URL = "http://app.mallsite.example/api/mine/distributorMine";

    public void getDistributManagerInfo(final String userId, final int page ,final String type , final OnDistributeCallBack onSystemMsgCallBack){
        // Observable.just(0) only provides a single trigger value; the work happens in map, which
        // subscribeOn runs on an io thread.
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, DistributeData.DataBean>() {
            @Override
            public DistributeData.DataBean apply(@NonNull Integer integer) throws Exception {

                // Parameters are joined as given: userId "42", page 1 and type "2" give
                // ?user_id=42&page=1&type=2.
                String resultStr = UtilHttp.executeGet(DISTRIBUTORMINE_URL+"?user_id="+userId+"&page="+page+"&type="+type, null);
                if(!TextUtils.isEmpty(resultStr)){
                    DistributeData distributeData = gson.fromJson(resultStr, DistributeData.class);
                    LogUtils.iTag(TAG, "getSystemMsg"+resultStr);
                    if(distributeData!=null && distributeData.getData()!=null){
                        return distributeData.getData();
                    }
                }
                // RxJava 2 does not allow map to emit null, so this return ends in the error
                // consumer below, which also reports null.
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DistributeData.DataBean>() {
            @Override
            public void accept(DistributeData.DataBean dataBean) throws Exception {
                if(onSystemMsgCallBack!=null){
                    onSystemMsgCallBack.onCallBack(dataBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Network, parsing and null-result errors all reach this consumer and are reported
                // as a null result instead of being rethrown.
                if(onSystemMsgCallBack!=null){
                    onSystemMsgCallBack.onCallBack(null);
                }
            }
        });
    }

    /**
     * Same request as above, but parsed as DistributeUpData; the callback's interface type selects
     * this overload at compile time.
     */
    public void getDistributManagerInfo(final String userId, final int page ,final String type, final OnDistributeUpCallBack onSystemMsgCallBack){
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, DistributeUpData.DataBean>() {
            @Override
            public DistributeUpData.DataBean apply(@NonNull Integer integer) throws Exception {

                String resultStr = UtilHttp.executeGet(DISTRIBUTORMINE_URL+"?user_id="+userId+"&page="+page+"&type="+type, null);
                if(!TextUtils.isEmpty(resultStr)){
                    DistributeUpData distributeData = gson.fromJson(resultStr, DistributeUpData.class);
                    LogUtils.iTag(TAG, "getSystemMsg"+resultStr);
                    if(distributeData!=null && distributeData.getData()!=null){
                        return distributeData.getData();
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DistributeUpData.DataBean>() {
            @Override
            public void accept(DistributeUpData.DataBean dataBean) throws Exception {
                if(onSystemMsgCallBack!=null){
                    onSystemMsgCallBack.onCallBack(dataBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if(onSystemMsgCallBack!=null){
                    onSystemMsgCallBack.onCallBack(null);
                }
            }
        });
    }

    /**
     * Receives a list page, or null on any failure.
     */
    public interface OnDistributeCallBack{
        void onCallBack(DistributeData.DataBean shopList);
    }
    /**
     * Receives the inviter record, or null on any failure.
     */
    public interface OnDistributeUpCallBack{
        void onCallBack(DistributeUpData.DataBean shopList);
    }

    private static final String TAG = "DistributeManager";
}
