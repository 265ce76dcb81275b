/*
 * Five wallet HTTP calls share one RxJava pipeline: list, detail, a GET withdrawal, and two POST
 * withdrawals that differ by endpoint and a type field. Observable.just(0) moves the work to the
 * io scheduler, map sends the request and parses the body with the shared Gson, and observeOn
 * hands the result to the caller's callback on the Android main thread. An empty body, a parse
 * error, an exception from the request or a null parse result all end with the callback receiving
 * null, so callers treat null as failure. The user id is read from UserInfoUtils when each request
 * runs, not when the manager is built.
 */
package jalnolix.com.nahaor.ui.main.mine.wallet;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.ui.main.data.WalletDetailData;
import jalnolix.com.nahaor.ui.main.data.WalletListData;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The only state is the Gson instance, so one manager can run several requests at once; each call
 * subscribes on its own.
 */
public class WalletManager implements Serializable {
    private static final String TAG = "WalletManager";
    /**
     * GET endpoints get a query string appended at call time, while the two POST endpoints are
     * used as they are, with form pairs.
     */
    private String GET_WALLET_LIST_URL = "http://app.mallhost.example/api/mine/walletMine";
    private String GET_WALLET_DETAILS_MINE_URL = "http://app.mallhost.example/api/mine/walletDetailsMine";
    private String PUT_FORWARD_BANK_URL = "http://app.mallhost.example/api/mine/putForwardMoney";
    private String PUT_FORWARD_BANK_URL_FOR_WX = "http://app.mallhost.example/api/storeInfo/PutForward";
    private String PUT_FORWARD_BANK_URL_FOR_ZFB = "http://app.mallhost.example/api/storeInfo/PutForwardZFB";
    /**
     * Every background map shares this instance; Gson is thread-safe, so parallel requests may
     * parse with it.
     */
    private Gson gson;

    public WalletManager() {
        gson = new Gson();
    }

    /**
     * 钱包列表
     *
     * @param onGetWalletListDataCallBack  回调
     */
    public void getWalletMineListData(final int page, final String time, final OnGetWalletListDataCallBack onGetWalletListDataCallBack) {
        //启动线程 加载网络数据
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Function<Integer, WalletListData>() {
                    // This runs on an io thread because subscribeOn(Schedulers.io()) comes first
                    // in the chain; the Integer from just(0) only triggers the work and is
                    // ignored.
                    @Override
                    public WalletListData apply(@NonNull Integer integer) throws Exception {

                        //get请求
                        String rlt = UtilHttp.executeGet(GET_WALLET_LIST_URL + "?user_id="+UserInfoUtils.getUserID()+"&page="+page+"&time="+time, null);
                        // The query is built by plain concatenation with no URL encoding, so time
                        // must already be query-safe; user 7 and page 2 give
                        // ?user_id=7&page=2&time= followed by time as it is.
                        if (!TextUtils.isEmpty(rlt)) {
                            // fromJson throws on malformed JSON; that exception goes to the error
                            // consumer below, which reports null.
                            WalletListData bannerResult = gson.fromJson(rlt, WalletListData.class);
                            LogUtils.iTag(TAG, "getWalletMineListData" + rlt);
                            if (bannerResult != null) {
                                return bannerResult;
                            }
                        }
                        // RxJava 2 turns a null returned from map into a NullPointerException
                        // error, so an empty body also reaches the error consumer and the callback
                        // gets null.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WalletListData>() {
                    // This runs on the main thread because of observeOn, so the callback may
                    // update views directly.
                    @Override
                    public void accept(WalletListData result) throws Exception {
                        if (onGetWalletListDataCallBack != null) {
                            onGetWalletListDataCallBack.onCallBack(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any exception, including the null-result error, ends here, so the callback
                    // always hears back once: a parsed value on success, null otherwise.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onGetWalletListDataCallBack != null) {
                            onGetWalletListDataCallBack.onCallBack(null);
                        }
                    }
                });
    }
    /**
     * 钱包列表详情
     *
     * @param onGetWalletDetailDataCallBack  回调
     */
    public void getWalletMineDetailData(final int id, final OnGetWalletDetailDataCallBack onGetWalletDetailDataCallBack) {
        //启动线程 加载网络数据
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Function<Integer, WalletDetailData>() {
                    // Same pipeline as the list call, but keyed only by the record id; no user id
                    // is sent.
                    @Override
                    public WalletDetailData apply(@NonNull Integer integer) throws Exception {

                        //get请求
                        String rlt = UtilHttp.executeGet(GET_WALLET_DETAILS_MINE_URL + "?id="+id, null);
                        // id is an int, so the query is always a plain number; id 15 gives ?id=15.
                        if (!TextUtils.isEmpty(rlt)) {
                            WalletDetailData bannerResult = gson.fromJson(rlt, WalletDetailData.class);
                            LogUtils.iTag(TAG, "getWalletMineListData" + rlt);
                            if (bannerResult != null) {
                                return bannerResult;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WalletDetailData>() {
                    @Override
                    public void accept(WalletDetailData result) throws Exception {
                        if (onGetWalletDetailDataCallBack != null) {
                            onGetWalletDetailDataCallBack.onCallBack(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onGetWalletDetailDataCallBack != null) {
                            // Null here covers a failed request as well as an empty or unparsable
                            // body.
                            onGetWalletDetailDataCallBack.onCallBack(null);
                        }
                    }
                });
    }
    /**
     * 提现
     *
     * @param onBaseResultCallBack  回调
     */
    public void putForwardBank(final String money, final OnBaseResultCallBack onBaseResultCallBack) {
        //启动线程 加载网络数据
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    // This withdrawal is sent as a GET, with the user id and the amount in the
                    // query string.
                    @Override
                    public BaseResult apply(@NonNull Integer integer) throws Exception {

                        //get请求
                        String rlt = UtilHttp.executeGet(PUT_FORWARD_BANK_URL + "?user_id="+UserInfoUtils.getUserID()+"&money="+money, null);
                        // money is appended as it is, so 12.50 goes through unchanged, but a value
                        // containing & or spaces would change the query.
                        if (!TextUtils.isEmpty(rlt)) {
                            BaseResult bannerResult = gson.fromJson(rlt, BaseResult.class);
                            LogUtils.iTag(TAG, "putForwardBank" + rlt);
                            if (bannerResult != null) {
                                // A non-null BaseResult only means the body parsed; whether the
                                // server accepted the withdrawal has to be read from its fields.
                                return bannerResult;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) throws Exception {
                        if (onBaseResultCallBack != null) {
                            onBaseResultCallBack.onCallBack(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onBaseResultCallBack != null) {
                            onBaseResultCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 提现微信
     *
     * @param onBaseResultCallBack  回调
     */
    public void putForwardBankWX(final String money,final String code, final OnBaseResultCallBack onBaseResultCallBack) {
        //启动线程 加载网络数据
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    // Sent as a form POST through executeHeaderPost with four name/value pairs;
                    // nothing is added to the URL.
                    @Override
                    public BaseResult apply(@NonNull Integer integer) throws Exception {
                        //post请求
                        List<NameValuePair> paramsList = new ArrayList<>();
                        // Concatenating with an empty string turns the numeric user id into text
                        // for the pair.
                        paramsList.add(new BasicNameValuePair("user_id", UserInfoUtils.getUserID() + ""));
                        paramsList.add(new BasicNameValuePair("money", money));
                        paramsList.add(new BasicNameValuePair("code", code));
                        // type is fixed to 1 here; the ZFB variant sends no type pair.
                        paramsList.add(new BasicNameValuePair("type", "1"));
                        // Only whether code is present is logged, so the code value itself never
                        // reaches the log.
                        LogUtils.i("code:" + (TextUtils.isEmpty(code) ? "empty" : "set"));

                        String rlt = UtilHttp.executeHeaderPost(PUT_FORWARD_BANK_URL_FOR_WX, paramsList, null);
                        if (!TextUtils.isEmpty(rlt)) {
                            BaseResult bannerResult = gson.fromJson(rlt, BaseResult.class);
                            LogUtils.iTag(TAG, "putForwardBankWX" + rlt);
                            if (bannerResult != null) {
                                return bannerResult;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) throws Exception {
                        if (onBaseResultCallBack != null) {
                            onBaseResultCallBack.onCallBack(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onBaseResultCallBack != null) {
                            onBaseResultCallBack.onCallBack(null);
                        }
                    }
                });
    }
    /**
     * 提现支付宝
     *
     * @param onBaseResultCallBack  回调
     */
    public void putForwardBankZFB(final String money,final String code, final OnBaseResultCallBack onBaseResultCallBack) {
        //启动线程 加载网络数据
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    // Same as putForwardBankWX except for the endpoint and the missing type pair;
                    // the three pairs are user_id, money and code.
                    @Override
                    public BaseResult apply(@NonNull Integer integer) throws Exception {
                        //post请求
                        List<NameValuePair> paramsList = new ArrayList<>();
                        paramsList.add(new BasicNameValuePair("user_id", UserInfoUtils.getUserID() + ""));
                        paramsList.add(new BasicNameValuePair("money", money));
                        paramsList.add(new BasicNameValuePair("code", code));
                        LogUtils.i("code:" + (TextUtils.isEmpty(code) ? "empty" : "set"));

                        // Only a non-empty response reaches the parse step; an empty one falls
                        // through to the null return and so to the error consumer.
                        String rlt = UtilHttp.executeHeaderPost(PUT_FORWARD_BANK_URL_FOR_ZFB, paramsList, null);
                        if (!TextUtils.isEmpty(rlt)) {
                            BaseResult bannerResult = gson.fromJson(rlt, BaseResult.class);
                            LogUtils.iTag(TAG, "putForwardBankWX" + rlt);
                            if (bannerResult != null) {
                                return bannerResult;
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) throws Exception {
                        if (onBaseResultCallBack != null) {
                            onBaseResultCallBack.onCallBack(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onBaseResultCallBack != null) {
                            onBaseResultCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * 获取数据的回调
     */
    public interface OnGetWalletListDataCallBack {
        /**
         * Called on the main thread with the parsed list, or with null on any failure.
         */
        void onCallBack(WalletListData bannerData);
    }
    /**
     * 获取数据的回调
     */
    public interface OnGetWalletDetailDataCallBack {
        /**
         * Called on the main thread with the parsed detail, or with null on any failure.
         */
        void onCallBack(WalletDetailData walletDetailData);
    }
    /**
     * Shared by all three withdrawal calls; its argument is null whenever the request or the parse
     * failed.
     */
    public interface OnBaseResultCallBack {
        void onCallBack(BaseResult baseResult);
    }
}
