/*
 * Sends the app's account requests to a remote HTTP API and hands each parsed reply back through a
 * callback interface for that request. The requests cover SMS codes, sign-up, password and
 * third-party login, profile edits, password reset, account, bank-card and QR bindings. Every
 * public method builds the same RxJava chain: a one-item Observable starts the work on the io
 * scheduler, a map step builds the request, calls UtilHttp and parses the JSON with one shared
 * Gson, and the result is delivered on the Android main thread. RxJava 2 does not let a map step
 * emit null, so an empty reply becomes an error, and callers receive null both for empty replies
 * and for failures. Several requests read the current user ID from UserInfoUtils when they are
 * sent, and login and getUserInfo also write or clear the saved login info there.
 */
package jalnolix.com.nahaor.ui.user;

import android.annotation.SuppressLint;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.store.datas.ScanQrData;
import jalnolix.com.nahaor.ui.user.data.BankCardInfoData;
import jalnolix.com.nahaor.ui.user.data.EditUserInfoData;
import jalnolix.com.nahaor.ui.user.data.GetCodeBean;
import jalnolix.com.nahaor.ui.user.data.LoginResultBean;
import jalnolix.com.nahaor.ui.user.data.RegisterResultBean;
import jalnolix.com.nahaor.ui.user.data.ResetPwdResult;
import jalnolix.com.nahaor.ui.user.data.ThirdLoginInfoData;
import jalnolix.com.nahaor.ui.user.data.ThirdRequestBean;
import jalnolix.com.nahaor.ui.user.data.ThirdResultBean;
import jalnolix.com.nahaor.ui.user.data.UserInfoData;
import jalnolix.com.nahaor.ui.user.data.ZfbUserInfoData;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 用户信息请求验证类
 */
public class UserInfoManager {

    /**
     * Tag passed to LogUtils for the tagged info and error logs written by every request.
     */
    private static final String TAG = "UserInfoManager";

    /**
     * Endpoint URLs, one per request method. They are plain instance fields, so each
     * UserInfoManager holds its own copies, and nothing in this class changes them after
     * construction.
     */
    private String SEND_SMS = "http://app.host.example/api/note/sendSms";
    private String REGISTER = "http://app.host.example/api/login/register";
    private String LOGIN_URL = "http://app.host.example/api/login/login";
    private String EDIT_USERINFO_URL = "http://app.host.example/api/mine/personageMessageEdit";
    private String GET_USERINFO_URL = "http://app.host.example/api/mine/personageMessage";
    private String RESET_PWD = "http://app.host.example/api/login/PwdRecovery";
    private String EDIT_REGID = "http://app.host.example/api/login/EditRegId";
    private String THIRD_REGISTER = "http://app.host.example/api/login/QuickRegister";
    private String THIRD_LOGIN = "http://app.host.example/api/login/QuickLogin";
    private String BANDING_URL = "http://app.host.example/api/mine/binding";
    private String BAND_USER_URL = "http://app.host.example/api/login/bindinguser";
    private String SCANQR_URL = "http://app.host.example/api/login/scanQr";
    private String BAND_BANK_CARD_URL = "http://app.host.example/api/mine/bankCard";
    private String GET_BANK_CARD_INFO = "http://app.host.example/api/mine/bankCardInfo";
    private String JIGUANG_IM_SUCCESS_REPORT = "http://app.host.example/api/login/registerim";
    private String ZFB_USER_INFO_URL = "http://app.host.example/api/AliPay/aliLogin";

    /**
     * One Gson shared by every request. Gson instances are thread-safe, so parses running at the
     * same time on different io threads can all use it.
     */
    private Gson gson = new Gson();

    /**
     * Asks for an SMS verification code for phone, passing type through unchanged in a JSON body.
     * The Disposable returned by subscribe is discarded (hence the CheckResult suppression), so a
     * started request cannot be cancelled from here, and the callback runs whenever the reply
     * arrives.
     */
    @SuppressLint("CheckResult")
    public void sendSMS(String phone,int type,OnGetCodeCallBack onGetCodeCallBack){
        // The 0 only starts the chain and the map ignores it. subscribeOn moves the blocking HTTP
        // call onto an io thread, and the later observeOn moves both consumers onto the main
        // thread, so callbacks may touch views.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, GetCodeBean>() {
                    @Override
                    public GetCodeBean apply(@NonNull Integer integer) throws Exception {
                        JSONObject jsonObject = new JSONObject();
                        // This header map is handed to UtilHttp along with the JSON string. Only
                        // sendSMS and register send a JSON body; the other requests send form
                        // pairs or a query string.
                        Map<String, String> map = new HashMap<>();
                        map.put("Content-type", "application/json");
                        jsonObject.put("phone", phone);
                        jsonObject.put("type", type);
                        String jsonResult = UtilHttp.executejsonHttps(SEND_SMS, jsonObject.toString(), map);
                        // A null or empty reply skips parsing and returns null. RxJava 2 rejects a
                        // null from map with a NullPointerException, which reaches the error
                        // consumer below, so the callback gets null.
                        if (!TextUtils.isEmpty(jsonResult)) {
                            LogUtils.iTag(TAG,"sendSMS" + jsonResult);
                            // Malformed JSON makes Gson throw here, which also ends in the error
                            // consumer rather than reaching the success consumer.
                            return gson.fromJson(jsonResult,GetCodeBean.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetCodeBean>() {
                    @Override
                    public void accept(GetCodeBean getCodeBean) throws Exception {
                        // A null callback is allowed: the request still runs and its result is
                        // dropped.
                        if (onGetCodeCallBack != null){
                            onGetCodeCallBack.onCallBack(getCodeBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Exceptions from building the JSON, the HTTP call or parsing all arrive
                        // here. They are logged and then reported as null, so null tells the
                        // caller only that no usable reply came back.
                        LogUtils.eTag(TAG,"sendSMS" + throwable.getMessage());
                        if (onGetCodeCallBack != null){
                            onGetCodeCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Registers an account for phone. The same pwd is sent as both pwd1 and pwd2, so any check
     * that the user typed the password twice the same way must be done by the caller. tcode goes
     * out as inviteCode and code goes out as code.
     */
    @SuppressLint("CheckResult")
    public void register(String phone,String pwd,String tcode,String code,OnRegisterCallBack onRegisterCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, RegisterResultBean>() {
                    @Override
                    public RegisterResultBean apply(@NonNull Integer integer) throws Exception {
                        JSONObject jsonObject = new JSONObject();
                        Map<String, String> map = new HashMap<>();
                        map.put("Content-type", "application/json");
                        jsonObject.put("phone", phone);
                        jsonObject.put("pwd1", pwd);
                        jsonObject.put("pwd2", pwd);
                        jsonObject.put("inviteCode", tcode);
                        // Here code is still the method parameter, the verification code. The int
                        // code declared a few lines below shadows it only from its declaration
                        // onward.
                        jsonObject.put("code", code);
                        String jsonResult = UtilHttp.executejsonHttps(REGISTER, jsonObject.toString(), map);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            // A reply that is not a JSON object makes this constructor throw a
                            // JSONException, which takes the error path, so the callback gets
                            // null.
                            JSONObject object = new JSONObject(jsonResult);
                            // optInt gives 0 when "code" is missing or is not a number, so such a
                            // reply is treated as a failure.
                            int code = object.optInt("code");
                            String msg = object.optString("msg");
                            RegisterResultBean resultBean;
                            // only a successful response (code 1) is parsed as a whole
                            if (code != 1){
                                // A failed reply keeps only code and msg; every other field of the
                                // bean stays at its default. For example, {"code":0,"msg":"x"}
                                // yields a bean with code 0, msg "x" and nothing else.
                                resultBean = new RegisterResultBean();
                                resultBean.setCode(code);
                                resultBean.setMsg(msg);
                            }else {
                                // On success Gson maps the whole reply, including code and msg,
                                // onto RegisterResultBean.
                                resultBean = gson.fromJson(jsonResult,RegisterResultBean.class);
                            }
                            return resultBean;
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RegisterResultBean>() {
                    @Override
                    public void accept(RegisterResultBean getCodeBean) throws Exception {
                        if (onRegisterCallBack != null){
                            onRegisterCallBack.onCallBack(getCodeBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"register" + throwable.getMessage());
                        if (onRegisterCallBack != null){
                            onRegisterCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Quick registration from a third-party identity, sent as form pairs built from
     * thirdRequestBean. Non-string getters are turned into text with + "". If getImage() returns
     * null, the image pair carries the text "null" rather than being left out.
     */
    @SuppressLint("CheckResult")
    public void thirdRegister(ThirdRequestBean thirdRequestBean, OnThirdRegisterCallBack onRegisterCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, ThirdResultBean>() {
                    @Override
                    public ThirdResultBean apply(@NonNull Integer integer) throws Exception {
                        List<BasicNameValuePair> postData = new ArrayList<>();
                        postData.add(new BasicNameValuePair("openid", thirdRequestBean.getOpenid()));
                        postData.add(new BasicNameValuePair("code",  thirdRequestBean.getCode() + ""));
                        postData.add(new BasicNameValuePair("phone", thirdRequestBean.getPhone()));
                        postData.add(new BasicNameValuePair("name",  thirdRequestBean.getName()));
                        postData.add(new BasicNameValuePair("sex",   thirdRequestBean.getSex() + ""));
                        postData.add(new BasicNameValuePair("inviteCode", thirdRequestBean.getInviteCode()));
                        postData.add(new BasicNameValuePair("type", thirdRequestBean.getType() + ""));
                        postData.add(new BasicNameValuePair("image", thirdRequestBean.getImage() + ""));
                        // The reply is parsed straight into ThirdResultBean without the code check
                        // that register does, so failure replies are also parsed in full.
                        String jsonResult = UtilHttp.executeHeaderPost(THIRD_REGISTER,postData, null);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            LogUtils.iTag(TAG,"thirdRegister" + jsonResult);
                            return gson.fromJson(jsonResult,ThirdResultBean.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ThirdResultBean>() {
                    @Override
                    public void accept(ThirdResultBean loginResultBean) throws Exception {
                        if (onRegisterCallBack != null){
                            onRegisterCallBack.onCallBack(loginResultBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"register" + throwable.getMessage());
                        if (onRegisterCallBack != null){
                            onRegisterCallBack.onCallBack(null);
                        }
                    }
                });
    }


    /**
     * Logs in with phone and password sent as form pairs to LOGIN_URL, and saves the returned user
     * data when it identifies a user.
     */
    @SuppressLint("CheckResult")
    public void login(String phone,String pwd,String extra,OnLoginCallBack onLoginCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, LoginResultBean>() {
                    @Override
                    public LoginResultBean apply(@NonNull Integer integer) throws Exception {
                        List<BasicNameValuePair> postData = new ArrayList<>();
                        // Appending "" turns a null phone or pwd into the text "null" instead of a
                        // null pair value.
                        postData.add(new BasicNameValuePair("phone", phone + ""));
                        postData.add(new BasicNameValuePair("pwd",   pwd + ""));
                        String jsonResult = UtilHttp.executeHeaderPost(LOGIN_URL,postData, null);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            LogUtils.iTag(TAG,"login" + jsonResult);
                            return gson.fromJson(jsonResult,LoginResultBean.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResultBean>() {
                    @Override
                    public void accept(LoginResultBean loginResultBean) throws Exception {
                        // The save step sits inside this null check, so with a null callback the
                        // reply is neither delivered nor saved.
                        if (onLoginCallBack != null){
                            // Only a reply whose data has a non-null phone is saved. The data
                            // object is serialized back to JSON with the shared Gson and handed to
                            // UserInfoUtils.saveLoginUserInfo. A reply that has data but no phone
                            // is still delivered, just not saved. loginResultBean itself cannot be
                            // null here, because a null from map never reaches this consumer.
                            if (loginResultBean.getData() != null && loginResultBean.getData().getPhone() != null) {
                                try {
                                    String userInfo = gson.toJson(loginResultBean.getData());
                                    UserInfoUtils.saveLoginUserInfo(userInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            onLoginCallBack.onCallBack(loginResultBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"sendSMS" + throwable.getMessage());
                        if (onLoginCallBack != null){
                            onLoginCallBack.onCallBack(null);
                        }
                    }
                });
    }


    /**
     * Posts the current user ID together with code to BAND_USER_URL. The ID is read from
     * UserInfoUtils when the map step runs on the io thread, not when bandUser is called.
     */
    @SuppressLint("CheckResult")
    public void bandUser(String code,OnBaseResultCallBack onLoginCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    @Override
                    public BaseResult apply(@NonNull Integer integer) throws Exception {
                        List<BasicNameValuePair> postData = new ArrayList<>();
                        postData.add(new BasicNameValuePair("user_id", UserInfoUtils.getUserID() + ""));
                        postData.add(new BasicNameValuePair("code",   code + ""));
                        String jsonResult = UtilHttp.executeHeaderPost(BAND_USER_URL,postData, null);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            LogUtils.iTag(TAG,"bandUser" + jsonResult);
                            return gson.fromJson(jsonResult,BaseResult.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult loginResultBean) throws Exception {
                        if (onLoginCallBack != null){
                            onLoginCallBack.onCallBack(loginResultBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"bandUser" + throwable.getMessage());
                        if (onLoginCallBack != null){
                            onLoginCallBack.onCallBack(null);
                        }
                    }
                });
    }


    /**
     * Posts a scanned code to SCANQR_URL and returns the ScanQrData parse. Unlike the binding
     * calls, it sends no user ID.
     */
    @SuppressLint("CheckResult")
    public void qrEnterStore(String code,OnQrStoreInfoCallback onLoginCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, ScanQrData>() {
                    @Override
                    public ScanQrData apply(@NonNull Integer integer) throws Exception {
                        List<BasicNameValuePair> postData = new ArrayList<>();
                        postData.add(new BasicNameValuePair("code",   code + ""));
                        String jsonResult = UtilHttp.executeHeaderPost(SCANQR_URL,postData, null);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            LogUtils.iTag(TAG,"bandUser" + jsonResult);
                            return gson.fromJson(jsonResult,ScanQrData.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ScanQrData>() {
                    @Override
                    public void accept(ScanQrData loginResultBean) throws Exception {
                        if (onLoginCallBack != null){
                            onLoginCallBack.onCallBack(loginResultBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"bandUser" + throwable.getMessage());
                        if (onLoginCallBack != null){
                            onLoginCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Posts the current user ID to JIGUANG_IM_SUCCESS_REPORT. Both consumers are empty, so the
     * parsed reply and any error are dropped, including the error raised by an empty reply.
     * Nothing is passed back to the caller.
     */
    @SuppressLint("CheckResult")
    public void reportJiGuangIM(OnBaseResultCallBack back){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    @Override
                    public BaseResult apply(@NonNull Integer integer) throws Exception {
                        List<BasicNameValuePair> postData = new ArrayList<>();
                        postData.add(new BasicNameValuePair("user_id", UserInfoUtils.getUserID() + ""));
                        String jsonResult = UtilHttp.executeHeaderPost(JIGUANG_IM_SUCCESS_REPORT,postData, null);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            return gson.fromJson(jsonResult,BaseResult.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult loginResultBean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Edits the profile with a GET that carries every field in the query string. nickName,
     * imageUrl and age are URL-encoded as UTF-8, so a nickName of "a b" is sent as "a+b", while
     * userId and sex are appended exactly as given.
     */
    @SuppressLint("CheckResult")
    public void putUserInfo(String userId,String nickName,String sex,String imageUrl,String age,OnEditUserInfoCallBack onEditUserInfoCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, EditUserInfoData>() {
                    @Override
                    public EditUserInfoData apply(@NonNull Integer integer) throws Exception {
                        // URLEncoder.encode throws a NullPointerException for null input. A null
                        // nickName, imageUrl or age therefore ends in the error consumer, and the
                        // callback receives null.
                        String jsonResult = UtilHttp.executeGet(EDIT_USERINFO_URL + "?user_id=" + userId +
                                "&name=" + URLEncoder.encode(nickName, "UTF-8") + "&image=" + URLEncoder.encode(imageUrl, "UTF-8") + "&sex=" + sex + "&age=" + URLEncoder.encode(age, "UTF-8"), null);
                        // This log runs before the empty check, so an empty or missing reply is
                        // logged too.
                        LogUtils.i("putUserInfo" + jsonResult);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            EditUserInfoData userInfoData = gson.fromJson(jsonResult,EditUserInfoData.class);
                            LogUtils.iTag(TAG,"login" + jsonResult);
                            return userInfoData;
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EditUserInfoData>() {
                    @Override
                    public void accept(EditUserInfoData getCodeBean) throws Exception {
                        if (onEditUserInfoCallBack != null){
                            onEditUserInfoCallBack.onCallBack(getCodeBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"sendSMS" + throwable.getMessage());
                        if (onEditUserInfoCallBack != null){
                            onEditUserInfoCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Fetches the profile for userId by GET. It is the only read here that can clear the saved
     * login info as a side effect.
     */
    @SuppressLint("CheckResult")
    public void getUserInfo(String userId,OnGetUserInfoCallBack onGetUserInfoCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, UserInfoData>() {
                    @Override
                    public UserInfoData apply(@NonNull Integer integer) throws Exception {
                        String jsonResult = UtilHttp.executeGet(GET_USERINFO_URL + "?user_id=" + userId, null);
                        LogUtils.i("getUserInfo" + jsonResult);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            UserInfoData userInfoData = gson.fromJson(jsonResult,UserInfoData.class);
                            // code 4001 clears the saved login info
                            if (userInfoData != null && userInfoData.getCode() == 4001){
                                // This runs on the io thread before the callback, so by the time
                                // the caller sees a 4001 reply, the saved login info has already
                                // been overwritten with an empty string.
                                UserInfoUtils.saveLoginUserInfo("");
                            }
                            return userInfoData;
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoData>() {
                    @Override
                    public void accept(UserInfoData getCodeBean) throws Exception {
                        if (onGetUserInfoCallBack != null){
                            onGetUserInfoCallBack.onCallBack(getCodeBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"getUserInfo" + throwable.getMessage());
                        if (onGetUserInfoCallBack != null){
                            onGetUserInfoCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Resets the password with phone, the new pwd (sent twice as pwd1 and pwd2) and the
     * verification code. It uses executeHeaderPut, so this request is a PUT, not a POST.
     */
    @SuppressLint("CheckResult")
    public void resetPwd(String phone, String pwd, String code, OnResetPwdCallBack onResetPwdCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, ResetPwdResult>() {
                    @Override
                    public ResetPwdResult apply(@NonNull Integer integer) throws Exception {
                        List<BasicNameValuePair> postData = new ArrayList<>();
                        // Unlike login, these values are not passed through + "", so a null
                        // argument reaches BasicNameValuePair as null.
                        postData.add(new BasicNameValuePair("phone", phone));
                        postData.add(new BasicNameValuePair("pwd1", pwd));
                        postData.add(new BasicNameValuePair("pwd2", pwd));
                        postData.add(new BasicNameValuePair("code", code));
                        String jsonResult = UtilHttp.executeHeaderPut(RESET_PWD,postData, null);
                        LogUtils.i("resetPwd" + jsonResult);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            return gson.fromJson(jsonResult,ResetPwdResult.class);
                        }

                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResetPwdResult>() {
                    @Override
                    public void accept(ResetPwdResult getCodeBean) throws Exception {
                        if (onResetPwdCallBack != null){
                            onResetPwdCallBack.onCallBack(getCodeBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"resetPwd" + throwable.getMessage());
                        if (onResetPwdCallBack != null){
                            onResetPwdCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Reports registration_id for the current user to EDIT_REGID. The reply is parsed as
     * ResetPwdResult and delivered through OnResetPwdCallBack, the same types resetPwd uses.
     */
    @SuppressLint("CheckResult")
    public void reportRegId(String registration_id,OnResetPwdCallBack onResetPwdCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, ResetPwdResult>() {
                    @Override
                    public ResetPwdResult apply(@NonNull Integer integer) throws Exception {
                        List<BasicNameValuePair> postData = new ArrayList<>();
                        // The user ID is read from UserInfoUtils when the request is sent, so it
                        // reflects whoever is logged in at that moment.
                        postData.add(new BasicNameValuePair("user_id",UserInfoUtils.getUserID()+""));
                        postData.add(new BasicNameValuePair("registration_id",registration_id));
                        String jsonResult = UtilHttp.executeHeaderPost(EDIT_REGID,postData, null);
                        LogUtils.i("reportRegId" + jsonResult);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            return gson.fromJson(jsonResult,ResetPwdResult.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResetPwdResult>() {
                    @Override
                    public void accept(ResetPwdResult getCodeBean) throws Exception {
                        if (onResetPwdCallBack != null){
                            onResetPwdCallBack.onCallBack(getCodeBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"resetPwd" + throwable.getMessage());
                        if (onResetPwdCallBack != null){
                            onResetPwdCallBack.onCallBack(null);
                        }
                    }
                });
    }


    /**
     * Third-party login: posts openId and the numeric type as text. The reply is passed through as
     * parsed, and, unlike login, nothing is saved to UserInfoUtils here.
     */
    @SuppressLint("CheckResult")
    public void thirdLogin(final int type, final String openId,OnThirdLoginCallBack onThirdLoginCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, ThirdLoginInfoData>() {
                    @Override
                    public ThirdLoginInfoData apply(@NonNull Integer integer) throws Exception {
                        List<BasicNameValuePair> postData = new ArrayList<>();
                        postData.add(new BasicNameValuePair("openid",openId));
                        postData.add(new BasicNameValuePair("type",   type + ""));
                        String jsonResult = UtilHttp.executeHeaderPost(THIRD_LOGIN,postData, null);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            LogUtils.iTag(TAG,"thirdLogin" + jsonResult);
                            return gson.fromJson(jsonResult,ThirdLoginInfoData.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ThirdLoginInfoData>() {
                    @Override
                    public void accept(ThirdLoginInfoData loginResultBean) throws Exception {
                        if (onThirdLoginCallBack != null){
                            onThirdLoginCallBack.onCallBack(loginResultBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"thirdLogin" + throwable.getMessage());
                        if (onThirdLoginCallBack != null){
                            onThirdLoginCallBack.onCallBack(null);
                        }
                    }
                });
    }


    /**
     * Changes a third-party binding for the current user through a PUT to BANDING_URL. status and
     * type are sent as decimal text, so status 1 and type 2 are sent as "1" and "2", and openId
     * goes out under the name only_id.
     */
    @SuppressLint("CheckResult")
    public void banding(final int status, final int type, final String openId, OnBaseResultCallBack onBaseResultCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    @Override
                    public BaseResult apply(@NonNull Integer integer) throws Exception {
                        List<BasicNameValuePair> postData = new ArrayList<>();
                        postData.add(new BasicNameValuePair("user_id",UserInfoUtils.getUserID()+""));
                        postData.add(new BasicNameValuePair("status",status+""));
                        postData.add(new BasicNameValuePair("type",type+""));
                        // openId + "" sends the text "null" when openId is null.
                        postData.add(new BasicNameValuePair("only_id",openId+""));
                        String jsonResult = UtilHttp.executeHeaderPut(BANDING_URL,postData, null);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            LogUtils.iTag(TAG,"banding" + jsonResult);
                            return gson.fromJson(jsonResult,BaseResult.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Exception {
                        if (onBaseResultCallBack != null){
                            onBaseResultCallBack.onCallBack(baseResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"banding" + throwable.getMessage());
                        if (onBaseResultCallBack != null){
                            onBaseResultCallBack.onCallBack(null);
                        }
                    }
                });
    }


    /**
     * Posts bank card details for the current user to BAND_BANK_CARD_URL. Every value goes through
     * + "", so a null argument is posted as the text "null".
     */
    @SuppressLint("CheckResult")
    public void bandBankCard(final String user_name, final String phone,final String opening_bank,final String card_number ,
                             OnBaseResultCallBack onBaseResultCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, BaseResult>() {
                    @Override
                    public BaseResult apply(@NonNull Integer integer) throws Exception {
                        List<BasicNameValuePair> postData = new ArrayList<>();
                        postData.add(new BasicNameValuePair("user_id",UserInfoUtils.getUserID()+""));
                        postData.add(new BasicNameValuePair("user_name",user_name+""));
                        postData.add(new BasicNameValuePair("phone",phone+""));
                        postData.add(new BasicNameValuePair("opening_bank",opening_bank+""));
                        postData.add(new BasicNameValuePair("card_number",card_number+""));
                        String jsonResult = UtilHttp.executeHeaderPost(BAND_BANK_CARD_URL,postData, null);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            LogUtils.iTag(TAG,"banding" + jsonResult);
                            return gson.fromJson(jsonResult,BaseResult.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Exception {
                        if (onBaseResultCallBack != null){
                            onBaseResultCallBack.onCallBack(baseResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"banding" + throwable.getMessage());
                        if (onBaseResultCallBack != null){
                            onBaseResultCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Reads the bank card info for the current user by GET. The user ID is concatenated into the
     * query string without encoding.
     */
    @SuppressLint("CheckResult")
    public void getBankCardInfo(OnGetBankCardInfoCallBack onBaseResultCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, BankCardInfoData>() {
                    @Override
                    public BankCardInfoData apply(@NonNull Integer integer) throws Exception {
                        String jsonResult = UtilHttp.executeGet(GET_BANK_CARD_INFO + "?user_id=" + UserInfoUtils.getUserID(), null);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            LogUtils.iTag(TAG,"getBankCardInfo" + jsonResult);
                            return gson.fromJson(jsonResult,BankCardInfoData.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BankCardInfoData>() {
                    @Override
                    public void accept(BankCardInfoData bankCardInfoData) throws Exception {
                        if (onBaseResultCallBack != null){
                            onBaseResultCallBack.onCallBack(bankCardInfoData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"getBankCardInfo" + throwable.getMessage());
                        if (onBaseResultCallBack != null){
                            onBaseResultCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * GETs ZFB_USER_INFO_URL with no parameters and no user ID, and parses the reply as
     * ZfbUserInfoData.
     */
    @SuppressLint("CheckResult")
    public void getZfbUserInfo(OnGetZfbCallBack onGetZfbCallBack){
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, ZfbUserInfoData>() {
                    @Override
                    public ZfbUserInfoData apply(@NonNull Integer integer) throws Exception {
                        String jsonResult = UtilHttp.executeGet(ZFB_USER_INFO_URL, null);
                        if (!TextUtils.isEmpty(jsonResult)) {
                            LogUtils.iTag(TAG,"getZfbUserInfo" + jsonResult);
                            return gson.fromJson(jsonResult,ZfbUserInfoData.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZfbUserInfoData>() {
                    @Override
                    public void accept(ZfbUserInfoData bankCardInfoData) throws Exception {
                        if (onGetZfbCallBack != null){
                            onGetZfbCallBack.onCallBack(bankCardInfoData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogUtils.eTag(TAG,"getBankCardInfo" + throwable.getMessage());
                        if (onGetZfbCallBack != null){
                            onGetZfbCallBack.onCallBack(null);
                        }
                    }
                });
    }

    /**
     * Each callback interface below receives one request's result, once per call, on the main
     * thread. Null means the reply was empty or some step threw.
     */
    public interface OnGetCodeCallBack{
        void onCallBack(GetCodeBean getCodeBean);
    }

    public interface OnRegisterCallBack{
        void onCallBack(RegisterResultBean bean);
    }

    /**
     * Used only by thirdRegister.
     */
    public interface OnThirdRegisterCallBack{
        void onCallBack(ThirdResultBean bean);
    }


    public interface OnLoginCallBack{
        void onCallBack(LoginResultBean loginResultBean);
    }


    public interface OnEditUserInfoCallBack{
        void onCallBack(EditUserInfoData getCodeBean);
    }

    public interface OnGetUserInfoCallBack{
        void onCallBack(UserInfoData userInfoData);
    }

    /**
     * Shared by resetPwd and reportRegId, both of which parse their replies as ResetPwdResult.
     */
    public interface OnResetPwdCallBack{
        void onCallBack(ResetPwdResult resetPwdResult);
    }

    public interface OnThirdLoginCallBack{
        void onCallBack(ThirdLoginInfoData loginResultBean);
    }

    /**
     * Shared by bandUser, banding and bandBankCard, whose replies are all parsed as BaseResult.
     * reportJiGuangIM also takes this type but does not call it.
     */
    public interface OnBaseResultCallBack{
        void onCallBack(BaseResult baseResult);
    }

    /**
     * Used only by qrEnterStore.
     */
    public interface OnQrStoreInfoCallback{
        void onCallBack(ScanQrData scanQrData);
    }

    public interface OnGetBankCardInfoCallBack{
        void onCallBack(BankCardInfoData baseResult);
    }

    public interface OnGetZfbCallBack{
        void onCallBack(ZfbUserInfoData baseResult);
    }

}
