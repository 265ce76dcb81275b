/*
 * Fetches one page of a store's comments on an RxJava IO thread and hands the result to a callback
 * on the Android main thread. The map step performs a blocking HTTP GET, parses the JSON body with
 * Gson into CommentListData and returns its data list. Every failure ends with the callback
 * receiving null: an exception, an empty response, or a response without data. Callers therefore
 * only need to check for null or empty.
 */
package jalnolix.com.nahaor.ui.main.comment;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jalnolix.com.nahaor.ui.main.data.CommentListData;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

public class CommentManager {

    private String GET_COMMENT_LIST_URL = "http://app.shop.example/api/storeInfo/GetEvaluateList";
    private Gson gson = new Gson();
    private static final String TAG = "CommentManager";

    public interface OnStoreCommentListCallBack {
        void onCallBack(List<CommentListData.DataBean> list);
    }

    public void getStoreCommentListData(final String storeId, final int page, final OnStoreCommentListCallBack onStoreCommentListCallBack) {
        // just(0) only starts the chain; the map step ignores its value.
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<CommentListData.DataBean>>() {
                    @Override
                    public List<CommentListData.DataBean> apply(@NonNull Integer integer) throws Exception {
                        // Ten comments per page; for store "5" and page 2 the query is
                        // ?store_id=5&page=2&page_size=10.
                        String response = UtilHttp.executeGet(GET_COMMENT_LIST_URL + "?store_id=" + storeId + "&page=" + page + "&page_size=10", null);
                        if (!TextUtils.isEmpty(response)) {
                            CommentListData commentListData = gson.fromJson(response, CommentListData.class);
                            if (commentListData != null && commentListData.getData() != null) {
                                return commentListData.getData();
                            } else {
                                LogUtils.iTag(TAG, "getStoreCommentListData" + response);
                            }
                        }
                        // In RxJava 2 a null returned from map is signalled as a
                        // NullPointerException, so this path reaches the error consumer below
                        // rather than the success one.
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CommentListData.DataBean>>() {
                    @Override
                    public void accept(List<CommentListData.DataBean> dataBeanList) throws Exception {
                        if (onStoreCommentListCallBack != null) {
                            onStoreCommentListCallBack.onCallBack(dataBeanList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network and JSON parse exceptions also arrive here and are reported as a
                        // null list.
                        if (onStoreCommentListCallBack != null) {
                            onStoreCommentListCallBack.onCallBack(null);
                        }
                    }
                });
    }

}
