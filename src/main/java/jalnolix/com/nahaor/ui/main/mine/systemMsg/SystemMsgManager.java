/*
 * Fetches, updates the state of and deletes system messages over HTTP, keeping network and JSON
 * work off the main thread. Every method takes the same path: a one-item Observable moves to the
 * io scheduler, map runs the blocking request and parses the body with the shared Gson, and
 * observeOn delivers the outcome on the main thread. An empty body, missing data or any thrown
 * exception ends with the caller's callback receiving null, and a null callback is skipped. Calls
 * are independent and nothing is cached between them.
 */
package jalnolix.com.nahaor.ui.main.mine.systemMsg;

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

import jalnolix.com.nahaor.ui.main.data.SystemMsgData;
import jalnolix.com.nahaor.ui.main.data.SystemMsgDetailData;
import jalnolix.com.nahaor.ui.main.data.UpDataMsgResult;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SystemMsgManager {
    private static final String TAG = "SystemMsgManager";
    /**
     * Query parameters are appended to these bases by plain string concatenation with no encoding,
     * so the values are sent exactly as their text.
     */
    private String GET_SYSTEM_MSG_URL = "http://app.example/api/mine/systemMessages";
    private String DETAIL_SYSTEM_MSG_URL = "http://app.example/api/mine/systemDetailMessage";
    private String UP_DATA_SYSTEM_MSG_URL = "http://app.example/api/mine/upUserMsgState";
    private String DELETE_MSGS_URL = "http://app.example/api/mine/systemDelMessage";

    /**
     * One Gson is shared by all requests; Gson instances are thread-safe, so parses running at the
     * same time on io threads can use it.
     */
    private Gson gson = new Gson();

    /**
     * 获取系统消息
     */
    public void getSystemMsg(final String userId, final int page, final int type, final OnSystemMsgCallBack onSystemMsgCallBack) {
        // just(0) only triggers the chain; its value is ignored and the request runs once per call
        // on an io thread.
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, List<SystemMsgData.DataBean.ListBean>>() {
            @Override
            public List<SystemMsgData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {
                // For userId "7", page 2 and type 1 the request is the base URL followed by
                // ?user_id=7&page=2&type=1.
                String str = UtilHttp.executeGet(GET_SYSTEM_MSG_URL + "?user_id=" + userId + "&page=" + page + "&type=" + type, null);
                // RxJava 2 does not allow map to return null: it raises a NullPointerException
                // that goes to the error consumer, which passes null to the callback, so an empty
                // body reaches the caller as null.
                if (TextUtils.isEmpty(str))
                    return null;
                SystemMsgData systemMsgData = gson.fromJson(str, SystemMsgData.class);
                LogUtils.iTag(TAG, "submitProblem" + str);
                // Missing data or list reaches the callback as null, while an empty list from the
                // server arrives as an empty list, so callers must handle both.
                if (systemMsgData == null || systemMsgData.getData() == null || systemMsgData.getData().getList() == null)
                    return null;
                return systemMsgData.getData().getList();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<SystemMsgData.DataBean.ListBean>>() {
            @Override
            public void accept(List<SystemMsgData.DataBean.ListBean> dataBeen) throws Exception {
                if (onSystemMsgCallBack != null)
                    onSystemMsgCallBack.onCallBack(dataBeen);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Network, parse and null-result failures all end here, so the callback cannot
                // tell them apart.
                if (onSystemMsgCallBack != null)
                    onSystemMsgCallBack.onCallBack(null);
            }
        });
    }

    /**
     * 获取系统消息详情
     */
    public void getSystemMsgDetail(final int id, final OnSystemMsgDetailCallBack onSystemMsgDetailCallBack) {
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, SystemMsgDetailData.DataBean>() {
            @Override
            public SystemMsgDetailData.DataBean apply(@NonNull Integer integer) throws Exception {
                // For id 15 the request is the base URL followed by ?id=15.
                String str = UtilHttp.executeGet(DETAIL_SYSTEM_MSG_URL + "?id=" + id, null);
                if (TextUtils.isEmpty(str))
                    return null;
                SystemMsgDetailData systemMsgDetailData = gson.fromJson(str, SystemMsgDetailData.class);
                LogUtils.iTag(TAG, "submitProblem" + str);
                if (systemMsgDetailData == null || systemMsgDetailData.getData() == null)
                    return null;
                return systemMsgDetailData.getData();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SystemMsgDetailData.DataBean>() {
            @Override
            public void accept(SystemMsgDetailData.DataBean dataBean) throws Exception {
                if (onSystemMsgDetailCallBack != null)
                    onSystemMsgDetailCallBack.onCallBack(dataBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (onSystemMsgDetailCallBack != null)
                    onSystemMsgDetailCallBack.onCallBack(null);
            }
        });
    }

    /**
     * 更新消息状态
     */
    public void upDataSystemMsgDetail(final String type) {
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, UpDataMsgResult>() {
            @Override
            public UpDataMsgResult apply(@NonNull Integer integer) throws Exception {
                // The user id is read from UserInfoUtils at request time on the io thread, not
                // passed in by the caller.
                String str = UtilHttp.executeGet(UP_DATA_SYSTEM_MSG_URL + "?type=" + type + "&user_id=" + UserInfoUtils.getUserID(), null);
                if (TextUtils.isEmpty(str))
                    return null;
                UpDataMsgResult upDataMsgResult = gson.fromJson(str, UpDataMsgResult.class);
                LogUtils.iTag(TAG, "upDataSystemMsgDetail" + str);
                if (upDataMsgResult == null || upDataMsgResult.getData() == null)
                    return null;
                return upDataMsgResult;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UpDataMsgResult>() {
            // Both consumers are empty: the parsed result is discarded and every error is dropped,
            // so the caller gets no signal of success or failure.
            @Override
            public void accept(UpDataMsgResult dataBean) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * 删除消息
     */
    public void deleteSelectMsg(final String ids, final OnBaseResultCallBack onBaseResultCallBack) {
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, BaseResult>() {
            @Override
            public BaseResult apply(@NonNull Integer integer) throws Exception {
                // Unlike the other calls, deletion sends a PUT with form pairs instead of query
                // parameters; ids goes through as one string, so how several ids are joined is up
                // to the caller.
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("user_id", UserInfoUtils.getUserID() + ""));
                nameValuePairs.add(new BasicNameValuePair("id", ids + ""));
                String str = UtilHttp.executeHeaderPut(DELETE_MSGS_URL, nameValuePairs, null);
                if (TextUtils.isEmpty(str))
                    return null;
                BaseResult baseResult = gson.fromJson(str, BaseResult.class);
                LogUtils.iTag(TAG, "deleteSelectMsg" + str);
                if (baseResult == null)
                    return null;
                // The result is returned as parsed; whether the delete succeeded has to be read
                // from its fields by the callback.
                return baseResult;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Exception {
                if (onBaseResultCallBack != null)
                    onBaseResultCallBack.onCallBack(baseResult);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (onBaseResultCallBack != null)
                    onBaseResultCallBack.onCallBack(null);
            }
        });
    }

    /**
     * Receives the page of messages, or null on any failure, on the main thread.
     */
    public interface OnSystemMsgCallBack {
        void onCallBack(List<SystemMsgData.DataBean.ListBean> dataBean);
    }

    /**
     * Receives the parsed delete response, or null on an empty body or any error, on the main
     * thread.
     */
    public interface OnBaseResultCallBack {
        void onCallBack(BaseResult baseResult);
    }

    /**
     * Receives the detail data, or null when the body, data or request fails, on the main thread.
     */
    public interface OnSystemMsgDetailCallBack {
        void onCallBack(SystemMsgDetailData.DataBean dataBean);
    }
}
