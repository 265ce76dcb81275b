/*
 * Fetches one page of the current user's use-ticket list and hands it back on the Android main
 * thread through a single callback. getTicketListData builds the GET query from the user ID and
 * page. It runs the request and the Gson parse on an IO thread, then delivers the parsed list. It
 * delivers null instead when the body is empty, the parsed object has no data or list, or any step
 * throws. Callers can tell a failure from an empty page only by null versus an empty list.
 */
package jalnolix.com.nahaor.ui.main.mine;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jalnolix.com.nahaor.ui.main.data.TicketDataList;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

public class MiniManager {

    private final static String TAG = "ProblemManager";

    private String GET_TICKET_LIST_URL = "http://app.shop.example/api/mine/useTicketMine";


    /**
     * One Gson instance is reused across requests, which Gson supports because it is thread-safe
     * once built.
     */
    private Gson gson = new Gson();


    public MiniManager() {

    }


    /**
     * 获取使用券列表
     *
     * @param page
     * @param onGetTicketListCallBack
     */
    public void getTicketListData(final int page, final OnGetTicketListCallBack onGetTicketListCallBack) {
        // just(0) is only a seed value: it lets the blocking HTTP call inside map run on
        // Schedulers.io() instead of the caller's thread, and the emitted integer is ignored.
        Observable
                .just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<TicketDataList.DataBean.ListBean>>() {

                    @Override
                    public List<TicketDataList.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {

                        // The user ID is read when the request runs, not when it is queued; for
                        // example page 2 for user 15 appends "?user_id=15&page=2".
                        String url = GET_TICKET_LIST_URL + "?user_id=" + UserInfoUtils.getUserID() + "&page=" + page;

                        String result = UtilHttp.executeGet(url, null);

                        // A null or empty body skips parsing and falls through to the null return.
                        if (!TextUtils.isEmpty(result)) {

                            TicketDataList bean = gson.fromJson(result, TicketDataList.class);
                            LogUtils.iTag(TAG, "getTicketListData" + result);

                            if (bean != null && bean.getData() != null && bean.getData().getList() != null) {

                                return bean.getData().getList();
                            }
                        }
                        // In RxJava 2 a map function that returns null raises a
                        // NullPointerException, so this case reaches the caller through the error
                        // consumer below.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TicketDataList.DataBean.ListBean>>() {

                    @Override
                    public void accept(List<TicketDataList.DataBean.ListBean> list) throws Exception {

                        // A null callback means the result is simply dropped.
                        if (onGetTicketListCallBack != null) {

                            onGetTicketListCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        if (onGetTicketListCallBack != null) {

                            // Every failure, whether network, JSON parsing or the null from map,
                            // is reported as a null list, and the Throwable itself is discarded.
                            onGetTicketListCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Called once per request, on the main thread, with either the rows or null.
     */
    public interface OnGetTicketListCallBack {

        void onCallBack(List<TicketDataList.DataBean.ListBean> list);
    }
}
