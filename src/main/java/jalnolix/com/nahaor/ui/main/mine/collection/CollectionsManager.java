/*
 * Loads the current user's collection list for a category filter and a page. The HTTP GET and the
 * Gson parse run on an IO thread, and the rows are delivered on the main thread through
 * OnGetCollectDataCallBack. An empty body, missing data or list, a parse error and a network
 * failure all reach the callback as null. OnBaseResultCallBack is declared alongside it for
 * requests whose reply is just a BaseResult.
 */
package jalnolix.com.nahaor.ui.main.mine.collection;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jalnolix.com.nahaor.ui.main.data.CollectionsData;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

public class CollectionsManager {

    private final static String TAG = "CollectionsManager";

    private String GET_COLLECTIONS_URL = "http://app.shop.example/api/mine/collectibleList";

    /**
     * A single Gson instance is shared by all requests, which Gson supports because it is
     * thread-safe.
     */
    private Gson gson = new Gson();


    public CollectionsManager() {
    }


    /**
     * 获取收藏列表
     *
     * @param mPage
     * @param onGetCollectDataCallBack
     */
    public void getAllSelDistrictDataList(String doubleListLeft, String doubleListRight, final int mPage, final OnGetCollectDataCallBack onGetCollectDataCallBack) {

        // The "全部" label means no filter and becomes an empty parameter; the literal-first equals
        // keeps a null argument from throwing here.
        if ("全部".equals(doubleListLeft)) {
            doubleListLeft = "";
        }
        if ("全部".equals(doubleListRight)) {
            doubleListRight = "";
        }
        // The URL is built on the caller's thread before subscribing. Uri.encode escapes the
        // filter values for the query string; for example, left "全部" and right "B" give
        // "&classify=&labels=B".
        final String url = GET_COLLECTIONS_URL + "?user_id=" + UserInfoUtils.getUserID() + "&page=" + mPage + "&classify=" + android.net.Uri.encode(doubleListLeft) + "&labels=" + android.net.Uri.encode(doubleListRight);
        // just(0) only seeds the chain so that the blocking GET in map runs on Schedulers.io().
        Observable
                .just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<CollectionsData.DataBean.ListBean>>() {

                    @Override
                    public List<CollectionsData.DataBean.ListBean> apply(@NonNull Integer integer) throws Exception {

                        String result = UtilHttp.executeGet(url, null);

                        if (!TextUtils.isEmpty(result)) {

                            CollectionsData bean = gson.fromJson(result, CollectionsData.class);

                            if (bean != null && bean.getData() != null && bean.getData().getList() != null) {

                                return bean.getData().getList();
                            } else {
                                // The raw body is logged only when it parses without a usable
                                // list.
                                LogUtils.iTag(TAG, "getAllCategoriesDataList" + result);
                            }
                        }
                        // A null from map becomes a NullPointerException in RxJava 2, so this case
                        // reaches the error consumer.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CollectionsData.DataBean.ListBean>>() {

                    @Override
                    public void accept(List<CollectionsData.DataBean.ListBean> list) throws Exception {

                        if (onGetCollectDataCallBack != null) {

                            onGetCollectDataCallBack.onCallBack(list);
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        if (onGetCollectDataCallBack != null) {

                            // Any failure reaches the caller as a null list, and the Throwable is
                            // discarded.
                            onGetCollectDataCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 请求不带数据返回的基本回调
     */
    public interface OnBaseResultCallBack {

        void onCallBack(BaseResult baseResult);
    }

    /**
     * 数据结果回调
     */
    public interface OnGetCollectDataCallBack {

        /**
         * Invoked once per request, on the main thread, with the rows or null.
         */
        void onCallBack(List<CollectionsData.DataBean.ListBean> list);
    }
}
