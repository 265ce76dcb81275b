/*
 * Runs the store comment network calls off the main thread and hands the results back on it. Each
 * public method wraps one blocking UtilHttp request in an RxJava chain. A single dummy item moves
 * onto the io scheduler, and map performs the request and parses the JSON body with the shared
 * Gson instance. observeOn then passes the parsed value to the caller's callback on the Android
 * main thread. Errors from any step reach the error consumer, which calls the same callback with
 * null, so callers cannot tell a failure from an empty response.
 */
package jalnolix.com.nahaor.ui.store.store_comment;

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

import jalnolix.com.nahaor.ui.main.data.StoreCommentListData;
import jalnolix.com.nahaor.ui.store.datas.ReplyResult;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.message.BasicNameValuePair;

public class StoreCommentManager {

    /**
     * Receives the page's comment items, or null when the request fails, the body is empty, or the
     * data or list is missing.
     */
    public interface OnGetStoreCommentListCallBack {

        void onCallBack(List<StoreCommentListData.DataBean.ListBean> beanList);

    }

    /**
     * Receives the parsed reply response, or null when the request fails or the body is empty.
     */
    public interface OnReplyCommentCallBack {

        void onCallBack(ReplyResult replyResult);

    }
    private static final String TAG = "StoreCommentManager";
    private String GET_STORE_COMMENT_LIST_URL = "https://app.shop.example/api/mine/storeComment";
    private String REPLY_STORE_COMMENT_URL = "https://app.shop.example/api/mine/replyComment";
    /**
     * One Gson instance is shared by both methods; fromJson runs on io threads.
     */
    private Gson gson = new Gson();


    public void getStoreCommentListData(final String storeId, final int page, final OnGetStoreCommentListCallBack onGetStoreCommentListCallBack) {

        // Observable.just(0) only triggers the chain and its 0 is never read; subscribeOn(io)
        // moves the blocking request in map off the calling thread.
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, List<StoreCommentListData.DataBean.ListBean>>() {
            @Override
            public List<StoreCommentListData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {

                // For example, storeId "7" and page 2 produce the URL ending in
                // ?store_id=7&page=2.
                String result =  UtilHttp.executeGet(GET_STORE_COMMENT_LIST_URL+"?store_id="+storeId+"&page="+page,null);

                if(!TextUtils.isEmpty(result)){
                    StoreCommentListData storeListData = gson.fromJson(result, StoreCommentListData.class);

                    LogUtils.iTag(TAG,"getStoreCommentListData"+result);

                    // Each level is checked, so a body with no data or no list takes the null path
                    // instead of throwing a NullPointerException here.
                    if (storeListData != null && storeListData.getData() != null && storeListData.getData().getList() != null){

                        return storeListData.getData().getList();
                    }
                }

                // RxJava 2 does not allow null from map, so this return ends the chain in the
                // error consumer, which hands null to the callback.
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<StoreCommentListData.DataBean.ListBean>>() {
            @Override
            public void accept(List<StoreCommentListData.DataBean.ListBean> beanList) throws Exception {

                if (onGetStoreCommentListCallBack != null) {
                    onGetStoreCommentListCallBack.onCallBack(beanList);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                // Failures from the request, from parsing, or from the null return all arrive here
                // and reach the caller as null.
                if (onGetStoreCommentListCallBack != null) {
                    onGetStoreCommentListCallBack.onCallBack(null);
                }

            }
        });

    }


    public void replyComment(final String comment_id, final String reply_content, final OnReplyCommentCallBack onReplyCommentCallBack) {


        // Uses the same threading as getStoreCommentListData: the request runs on an io thread and
        // the result is delivered on the main thread.
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Function<Integer, ReplyResult>() {
            @Override
            public ReplyResult apply(@NonNull Integer integer) throws Exception {

                List<BasicNameValuePair> values = new ArrayList<>();
                // reply_content and comment_id are sent to the PUT request as name-value pairs.
                values.add(new BasicNameValuePair("reply_content",reply_content));
                values.add(new BasicNameValuePair("comment_id",comment_id));

                String result = UtilHttp.executeHeaderPut(REPLY_STORE_COMMENT_URL, values, null);

                if (!TextUtils.isEmpty(result)) {

                    ReplyResult replyResult = gson.fromJson(result, ReplyResult.class);

                    LogUtils.iTag(TAG,"replyComment"+result);

                    if (replyResult != null) {

                        return replyResult;
                    }

                }

                // As in the list call, this null return makes RxJava 2 fail the chain, so the
                // caller receives null through the error consumer.
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ReplyResult>() {
            @Override
            public void accept(ReplyResult replyResult) throws Exception {

                if (onReplyCommentCallBack != null) {
                    onReplyCommentCallBack.onCallBack(replyResult);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {


                // Only the throwable's message is logged, before the caller is given null.
                LogUtils.eTag(TAG,"replyComment"+throwable.getMessage());
                if (onReplyCommentCallBack != null) {
                    onReplyCommentCallBack.onCallBack(null);
                }

            }
        });
    }
}
