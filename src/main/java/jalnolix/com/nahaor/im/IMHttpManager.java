/*
 * Sends the app's social and messaging requests to a remote HTTP service and hands each parsed
 * reply back through a callback interface. Every public method follows one pattern. A one-item
 * Observable moves to the io scheduler, and a map step builds a URL or form fields, calls UtilHttp
 * and parses the JSON with the shared Gson instance. The result is then observed on the Android
 * main thread. Success and failure both end in the same callback, where null stands for an empty
 * body, a reply with nothing to pass on, or any thrown error. Methods that act for the signed-in
 * user read its id from UserInfoUtils at request time, on the background thread.
 */
package jalnolix.com.nahaor.im;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.im.beans.FriendDynamicListData;
import jalnolix.com.nahaor.im.beans.FriendIdData;
import jalnolix.com.nahaor.im.beans.FriendInfoData;
import jalnolix.com.nahaor.im.beans.FriendsListDynamsicData;
import jalnolix.com.nahaor.im.beans.MailFriendsData;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Calls share only the URL strings and the Gson instance, which are read and never reassigned
 * after construction, so separate requests keep no per-call state here.
 */
public class IMHttpManager {


    /**
     * Tag passed to LogUtils.iTag and eTag so that this class's log lines can be filtered
     * together.
     */
    private static final String TAG = "IMHttpManager";
    /**
     * Endpoint addresses. The GET endpoints have a query string appended inside the methods. The
     * POST and PUT endpoints are used as they are, with their data sent as form fields.
     */
    private String GET_FRIEND_INFO_URL="https://app.service.example/api/jmessage/FriendInfo";
    private String PUBLISH_EVENT_URL="https://app.service.example/api/dynamic/ReleaseDynamic";
    private String COMMENT_DYNAMIC_URL="https://app.service.example/api/dynamic/DynamicComment";
    private String LIKE_DYNAMIC_URL="https://app.service.example/api/dynamic/DynamicFabulous";
    private String UPDATA_USER_LOCATION_URL="https://app.service.example/api/jmessage/EditUserCoordinate";
    private String GET_FRIEND_ID_URL="https://app.service.example/api/jmessage/FriendId";
    private String GET_FRIEND_DYNAMIC_LIST_URL="https://app.service.example/api/dynamic/FriendsDynamicList";
    private String GET_FRIENDS_LIST_DYNAMSIC_URL="https://app.service.example/api/dynamic/DynamicList";
    private String GET_FRIENDS_FROM_MAIL="https://app.service.example/api/jmessage/AddressList";
    /**
     * Used by every request's background map step to turn the response body into the bean type
     * that method expects.
     */
    private Gson gson;
    private JSONObject jsonObject;

    /**
     * Only creates the parser objects; no request is made until one of the methods below is
     * called.
     */
    public IMHttpManager() {
        gson=new Gson();
        jsonObject=new JSONObject();
    }

    /**
     * 获取用户信息
     */
    public void getFriendInfo(final String userId, final OnGetFriendInfoCallback onGetFriendInfoCallback){


        // The emitted 0 is never read. just only starts a chain whose map runs on an io thread
        // because of subscribeOn, which keeps the blocking HTTP call off the caller's thread.
        Observable.just(new Integer(0)).subscribeOn(Schedulers.io()).map(new Function<Integer, FriendInfoData.DataBean>() {
            @Override
            public FriendInfoData.DataBean apply(@NonNull Integer integer) throws Exception {

                // userId goes into the query as given, so it must already be URL-safe; for userId
                // "42" the request is GET_FRIEND_INFO_URL?id=42.
                String resutl = UtilHttp.executeGet(GET_FRIEND_INFO_URL+"?id="+userId, null);
                LogUtils.i("putUserInfo"+resutl);
                // An empty or null body skips parsing, and a parsed reply whose data part is null
                // also falls through to the null return below.
                if(!TextUtils.isEmpty(resutl)){
                    LogUtils.iTag(TAG, "getFriendInfo"+resutl);
                    FriendInfoData single = gson.fromJson(resutl,FriendInfoData.class);
                    if(single!=null && single.getData()!=null){
                        return single.getData();
                    }
                }
                // In RxJava 2 a map step may not emit null, so this return raises a
                // NullPointerException. That exception reaches the error consumer, which passes
                // null to the callback just as a network failure would.
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FriendInfoData.DataBean>() {
            @Override
            public void accept(FriendInfoData.DataBean dataBean) throws Exception {
                // A null callback is allowed; the request still runs and its result is dropped.
                if(onGetFriendInfoCallback!=null){
                    onGetFriendInfoCallback.onCallBack(dataBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                // getMessage can return null, in which case the log line ends with the word null.
                LogUtils.eTag(TAG,"getFriendInfo"+throwable.getMessage());

                // The error itself is not passed on, so callers see only null and cannot tell a
                // network error from an empty reply.
                if(onGetFriendInfoCallback!=null){
                    onGetFriendInfoCallback.onCallBack(null);
                }

            }
        });
    }

    /**
     * 获取朋友id
     */
    public void getFriendId(final String phone, final OnGetFriendIDCallback onGetFriendInfoCallback){


        // Same chain as getFriendInfo, but the lookup key is a phone number instead of an id.
        Observable.just(new Integer(0)).subscribeOn(Schedulers.io()).map(new Function<Integer, FriendIdData.DataBean>() {
            @Override
            public FriendIdData.DataBean apply(@NonNull Integer integer) throws Exception {

                // The phone number is URL-encoded as UTF-8, so "+86 138" is sent as %2B86+138. A
                // null phone makes encode throw, which ends in the error consumer and a null
                // callback.
                String resutl = UtilHttp.executeGet(GET_FRIEND_ID_URL+"?phone="+URLEncoder.encode(phone, "UTF-8"), null);
                LogUtils.i("getFriendId"+resutl);
                if(!TextUtils.isEmpty(resutl)){
                    LogUtils.iTag(TAG, "getFriendId"+resutl);
                    FriendIdData single = gson.fromJson(resutl,FriendIdData.class);
                    // Only the data part is handed on; a reply whose data is null takes the same
                    // null path as an empty body.
                    if(single!=null && single.getData()!=null){
                        return single.getData();
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FriendIdData.DataBean>() {
            @Override
            public void accept(FriendIdData.DataBean dataBean) throws Exception {
                if(onGetFriendInfoCallback!=null){
                    onGetFriendInfoCallback.onCallBack(dataBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG,"getFriendId"+throwable.getMessage());

                if(onGetFriendInfoCallback!=null){
                    onGetFriendInfoCallback.onCallBack(null);
                }
            }
        });
    }

    /**
     * 发送朋友圈
     */
    public void publishEvent(final String contents, final String img, final  OnBaseResultCallBack onBaseResultCallBack){


        // Posts a new entry as form fields: the signed-in user's id, the text and the image value.
        // The parsed BaseResult is returned whatever its status, so callers must inspect it for
        // success.
        Observable.just(new Integer(0)).subscribeOn(Schedulers.io()).map(new Function<Integer, BaseResult>() {
            @Override
            public BaseResult apply(@NonNull Integer integer) throws Exception {

                String url=PUBLISH_EVENT_URL;
                List<NameValuePair> nameValuePairList=new ArrayList<NameValuePair>();
                // The "" + concatenation turns a null argument into the text null rather than an
                // empty field, so a post with no image sends img=null.
                nameValuePairList.add(new BasicNameValuePair("user_id",""+UserInfoUtils.getUserID()));
                nameValuePairList.add(new BasicNameValuePair("contents",""+contents));
                nameValuePairList.add(new BasicNameValuePair("img",""+img));
                // This blocking call runs on the io thread set up above, so calling publishEvent
                // from the main thread does not block it.
                String resutl = UtilHttp.executeHeaderPost(url, nameValuePairList, null);
                LogUtils.i("putUserInfo"+resutl);
                if(!TextUtils.isEmpty(resutl)){
                    LogUtils.iTag(TAG, "getFriendInfo"+resutl);
                    BaseResult single = gson.fromJson(resutl,BaseResult.class);
                    // Only the whole object is null-checked, so a reply that carries an error
                    // status still reaches the callback as a non-null BaseResult.
                    if(single!=null){
                        return single;
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult dataBean) throws Exception {
                if(onBaseResultCallBack!=null){
                    onBaseResultCallBack.onCallBack(dataBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG,"getFriendInfo"+throwable.getMessage());

                if(onBaseResultCallBack!=null){
                    onBaseResultCallBack.onCallBack(null);
                }

            }
        });
    }




    /**
     *获取朋友动态列表
     */
    public void getFriendDynamicList(final String friendId, final int page, final OnGetFriendDynamicListCallback onGetFriendDynamicListCallback){


        // Pages through one friend's entries, requesting ten per page. page is inserted as given,
        // so whether counting starts at 0 or 1 is left to the server.
        Observable.just(new Integer(0)).subscribeOn(Schedulers.io()).map(new Function<Integer, List<FriendDynamicListData.DataBean>>() {
            @Override
            public List<FriendDynamicListData.DataBean> apply(@NonNull Integer integer) throws Exception {

                // Example: signed-in user 5, page 2 and friendId "7" give
                // ?user_id=5&page=2&pageSize=10&friendid=7. friendId is not encoded, so it must
                // contain only URL-safe characters.
                String url=GET_FRIEND_DYNAMIC_LIST_URL+"?user_id="+UserInfoUtils.getUserID()+"&page="+page+"&pageSize=10&friendid="+friendId;
                String resutl = UtilHttp.executeGet(url, null);
                if(!TextUtils.isEmpty(resutl)){
                    LogUtils.iTag(TAG, "getFriendDynamicList"+resutl);
                    FriendDynamicListData single = gson.fromJson(resutl,FriendDynamicListData.class);
                    // A reply with a null list becomes a null callback, while an empty list is
                    // passed through as it is, so callers must treat both null and empty as no
                    // entries.
                    if(single!=null && single.getData()!=null){
                        return single.getData();
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FriendDynamicListData.DataBean>>() {
            @Override
            public void accept(List<FriendDynamicListData.DataBean> dataBean) throws Exception {
                if(onGetFriendDynamicListCallback!=null){
                    onGetFriendDynamicListCallback.onCallBack(dataBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG,"getFriendDynamicList"+throwable.getMessage());

                if(onGetFriendDynamicListCallback!=null){
                    onGetFriendDynamicListCallback.onCallBack(null);
                }

            }
        });
    }




    /**
     * 获取朋友圈信息
     */
    public void getFriendsListDynamics(final int page, final OnGetFriendsDynamicCallback onGetFriendDynamicListCallback){


        // Same paging as getFriendDynamicList, but the request names only the signed-in user and
        // no friend.
        Observable.just(new Integer(0)).subscribeOn(Schedulers.io()).map(new Function<Integer, List<FriendsListDynamsicData.DataBean>>() {
            @Override
            public List<FriendsListDynamsicData.DataBean> apply(@NonNull Integer integer) throws Exception {


                // For user 5 and page 1 the URL ends in ?user_id=5&page=1&pageSize=10; the page
                // size is fixed and is not a parameter.
                String url=GET_FRIENDS_LIST_DYNAMSIC_URL+"?user_id="+UserInfoUtils.getUserID()+"&page="+page+"&pageSize=10";
                String resutl = UtilHttp.executeGet(url, null);
                if(!TextUtils.isEmpty(resutl)){
                    LogUtils.iTag(TAG, "getFriendsListDynamics"+resutl);
                    FriendsListDynamsicData single = gson.fromJson(resutl,FriendsListDynamsicData.class);
                    if(single!=null && single.getData()!=null){
                        return single.getData();
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FriendsListDynamsicData.DataBean>>() {
            @Override
            public void accept(List<FriendsListDynamsicData.DataBean> dataBean) throws Exception {
                // Receives either the parsed list or null. Null also arrives when the map step
                // returns null, through the error consumer.
                if(onGetFriendDynamicListCallback!=null){
                    onGetFriendDynamicListCallback.onCallBack(dataBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG,"getFriendsListDynamics"+throwable.getMessage());

                if(onGetFriendDynamicListCallback!=null){
                    onGetFriendDynamicListCallback.onCallBack(null);
                }

            }
        });
    }

    /**
     * 评论动态
     */
    public void commentDynamic(final String user_id, final String id,final String comment, final OnBaseResultCallBack onBaseResultCallBack){


        Observable.just(new Integer(0)).subscribeOn(Schedulers.io()).map(new Function<Integer, BaseResult>() {
            @Override
            public BaseResult apply(@NonNull Integer integer) throws Exception {

                // user_id and id come from the caller, while comment_uid is always the signed-in
                // user from UserInfoUtils, so the commenter cannot be chosen by the caller.
                String url=COMMENT_DYNAMIC_URL;
                List<NameValuePair> nameValuePairList=new ArrayList<NameValuePair>();
                nameValuePairList.add(new BasicNameValuePair("user_id",""+user_id));
                nameValuePairList.add(new BasicNameValuePair("id",""+id));
                // A null comment is sent as the text null because of the string concatenation.
                nameValuePairList.add(new BasicNameValuePair("comment",""+comment));
                nameValuePairList.add(new BasicNameValuePair("comment_uid",""+UserInfoUtils.getUserID()));
                // Sent as a POST, like publishEvent, and the reply is parsed into the same
                // BaseResult shape.
                String result = UtilHttp.executeHeaderPost(url, nameValuePairList, null);
                LogUtils.i("commentDynamic"+result);
                if(!TextUtils.isEmpty(result)){
                    LogUtils.iTag(TAG, "commentDynamic"+result);
                    BaseResult single = gson.fromJson(result,BaseResult.class);
                    if(single!=null){
                        return single;
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult dataBean) throws Exception {
                if(onBaseResultCallBack!=null){
                    onBaseResultCallBack.onCallBack(dataBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG,"commentDynamic"+throwable.getMessage());

                if(onBaseResultCallBack!=null){
                    onBaseResultCallBack.onCallBack(null);
                }

            }
        });
    }
    /**
     * 喜欢动态
     */
    public void likeDynamic(final String user_id, final String id,final String type, final OnBaseResultCallBack onBaseResultCallBack){


        Observable.just(new Integer(0)).subscribeOn(Schedulers.io()).map(new Function<Integer, BaseResult>() {
            @Override
            public BaseResult apply(@NonNull Integer integer) throws Exception {

                // Unlike commentDynamic, this request goes through executeHeaderPut, and the
                // signed-in user's id is not added; all three fields come from the caller.
                String url=LIKE_DYNAMIC_URL;
                List<NameValuePair> nameValuePairList=new ArrayList<NameValuePair>();
                nameValuePairList.add(new BasicNameValuePair("user_id",""+user_id));
                nameValuePairList.add(new BasicNameValuePair("id",""+id));
                // type is forwarded as given; the server decides what each value means.
                nameValuePairList.add(new BasicNameValuePair("type",""+type));
                String result = UtilHttp.executeHeaderPut(url, nameValuePairList, null);
                LogUtils.i("likeDynamic"+result);
                if(!TextUtils.isEmpty(result)){
                    LogUtils.iTag(TAG, "likeDynamic"+result);
                    BaseResult single = gson.fromJson(result,BaseResult.class);
                    if(single!=null){
                        return single;
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult dataBean) throws Exception {
                if(onBaseResultCallBack!=null){
                    onBaseResultCallBack.onCallBack(dataBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG,"likeDynamic"+throwable.getMessage());

                if(onBaseResultCallBack!=null){
                    onBaseResultCallBack.onCallBack(null);
                }

            }
        });
    }


    /**
     * 更新用户位置
     */
    public void updateUserLocation(final String lon, final String lat, final OnBaseResultCallBack onBaseResultCallBack){


        Observable.just(new Integer(0)).subscribeOn(Schedulers.io()).map(new Function<Integer, BaseResult>() {
            @Override
            public BaseResult apply(@NonNull Integer integer) throws Exception {

                // Sends the coordinates with PUT for the signed-in user. lon and lat are strings,
                // so the caller decides their format and precision.
                String url=UPDATA_USER_LOCATION_URL;
                List<NameValuePair> nameValuePairList=new ArrayList<NameValuePair>();
                nameValuePairList.add(new BasicNameValuePair("user_id",""+UserInfoUtils.getUserID()));
                nameValuePairList.add(new BasicNameValuePair("lon",""+lon));
                nameValuePairList.add(new BasicNameValuePair("lat",""+lat));
                // Uses the same PUT helper as likeDynamic; a non-null result means only that the
                // reply parsed.
                String result = UtilHttp.executeHeaderPut(url, nameValuePairList, null);
                LogUtils.i("updateUserLocation"+result);
                if(!TextUtils.isEmpty(result)){
                    LogUtils.iTag(TAG, "updateUserLocation"+result);
                    BaseResult single = gson.fromJson(result,BaseResult.class);
                    if(single!=null){
                        return single;
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult dataBean) throws Exception {
                if(onBaseResultCallBack!=null){
                    onBaseResultCallBack.onCallBack(dataBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG,"updateUserLocation"+throwable.getMessage());

                if(onBaseResultCallBack!=null){
                    onBaseResultCallBack.onCallBack(null);
                }

            }
        });
    }

    /**
     * 从通讯录获取朋友
     */
    public void getFriendsFromMail(final String phone_arr, final OnMailFriendsCallBack onMailFriendsCallBack){


        Observable.just(new Integer(0)).subscribeOn(Schedulers.io()).map(new Function<Integer, MailFriendsData>() {
            @Override
            public MailFriendsData apply(@NonNull Integer integer) throws Exception {

                // phone_arr is encoded as one single query value, so any separator inside it is
                // percent-encoded too: "138,139" becomes phone_arr=138%2C139.
                String url=GET_FRIENDS_FROM_MAIL+"?phone_arr="+URLEncoder.encode(phone_arr, "UTF-8");
                // A null phone_arr makes encode throw before this call, which ends in a null
                // callback.
                String result = UtilHttp.executeGet(url,null);
                LogUtils.i("getFriendsFromMail"+result);
                if(!TextUtils.isEmpty(result)){
                    LogUtils.iTag(TAG, "getFriendsFromMail"+result);
                    MailFriendsData single = gson.fromJson(result,MailFriendsData.class);
                    // Unlike the other GET methods, the whole MailFriendsData is returned rather
                    // than a data part. Callers receive any status fields too and must null-check
                    // its contents themselves.
                    if(single!=null){
                        return single;
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MailFriendsData>() {
            @Override
            public void accept(MailFriendsData dataBean) throws Exception {
                if(onMailFriendsCallBack!=null){
                    onMailFriendsCallBack.onCallBack(dataBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

                LogUtils.eTag(TAG,"getFriendsFromMail"+throwable.getMessage());

                if(onMailFriendsCallBack!=null){
                    onMailFriendsCallBack.onCallBack(null);
                }

            }
        });
    }


    /**
     * Result of getFriendInfo, called on the main thread with the data part, or with null on any
     * failure.
     */
    public interface OnGetFriendInfoCallback{
        void onCallBack(FriendInfoData.DataBean dataBean);
    }

    /**
     * Result of getFriendId. The bean is null when the lookup fails, the reply is empty, or the
     * reply has no data part.
     */
    public interface OnGetFriendIDCallback{
        void onCallBack(FriendIdData.DataBean dataBean);
    }

    /**
     * Shared by publishEvent, commentDynamic, likeDynamic and updateUserLocation. A non-null
     * BaseResult only means the reply parsed, not that the server accepted the change.
     */
    public interface OnBaseResultCallBack{
        void onCallBack(BaseResult baseResult);
    }

    /**
     * Result of getFriendDynamicList: the list parsed for the requested page of ten, or null.
     */
    public interface OnGetFriendDynamicListCallback{
        void onCallBack(List<FriendDynamicListData.DataBean> dataBean);
    }

    /**
     * Result of getFriendsListDynamics, with the same null and paging rules as the single-friend
     * list callback.
     */
    public interface OnGetFriendsDynamicCallback{
        void onCallBack(List<FriendsListDynamsicData.DataBean> dataBean);
    }

    /**
     * Result of getFriendsFromMail, receiving the whole parsed reply, or null when the body was
     * empty or any step threw.
     */
    public interface OnMailFriendsCallBack{
        void onCallBack(MailFriendsData dataBean);
    }

}
