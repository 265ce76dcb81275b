/*
 * Sends problem feedback over HTTP and turns the reply into a ProblemResultData. submitProblem
 * builds a new RxJava chain on each call. The chain posts the given JSON string to a fixed
 * endpoint on the io scheduler, parses the reply with the Gson instance this manager owns, and
 * passes the outcome to OnSubmitProblemCallBack. Calls don't depend on each other, and there is no
 * setup beyond the constructor.
 */
package jalnolix.com.nahaor.ui.main.mine.problem;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jalnolix.com.nahaor.ui.main.data.ProblemResultData;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.UtilHttp;

public class ProblemManager {
    private static final String TAG = "ProblemManager";

    private Gson gson;
    /**
     * Target of every executejson call made by submitProblem.
     */
    private String ADD_ADDRESS_URL = "http://app.feedback-host.example/api/mine/feedback";


    public ProblemManager() {
        gson = new Gson();
    }


    /**
     * Called once per submitProblem. The argument is non-null only when the reply parsed and its
     * code was 1.
     */
    public interface OnSubmitProblemCallBack {
        void onCallBack(ProblemResultData problemResultData);
    }

    /**
     * The HTTP call runs on the io scheduler, and the callback runs on the main thread. The
     * callback gets null when the reply is empty, a refusal, cannot be parsed, or any step throws.
     */
    public void submitProblem(final String json, final OnSubmitProblemCallBack onSubmitProblemCallBack) {
        // apply ignores the value emitted by just; the emission only starts the chain.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, ProblemResultData>() {
                    @Override
                    public ProblemResultData apply(@NonNull Integer integer) throws Exception {
                        Map<String, String> headers = new HashMap<>();
                        // Marks the request body, the caller's JSON string passed unchanged, as
                        // JSON.
                        headers.put("Content-type", "application/json");
                        String strResult = UtilHttp.executejson(ADD_ADDRESS_URL, json, headers);
                        // A null or empty reply skips parsing and ends at the null return below.
                        if (!TextUtils.isEmpty(strResult)) {
                            ProblemResultData problemResultData = gson.fromJson(strResult, ProblemResultData.class);
                            LogUtils.iTag(TAG, "submitProblem" + strResult);
                            // A refusal (code other than 1) counts as no reply.
                            if (problemResultData != null && new org.json.JSONObject(strResult).optInt("code") == 1) {
                                return problemResultData;
                            }

                        }
                        // RxJava 2 rejects a null from map with a NullPointerException. This path
                        // therefore reaches the caller through the error consumer below, which
                        // also delivers null.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProblemResultData>() {
                    @Override
                    public void accept(ProblemResultData addressResult) throws Exception {
                        // A null callback is allowed. The result is then simply dropped.
                        if (onSubmitProblemCallBack != null) {
                            onSubmitProblemCallBack.onCallBack(addressResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (onSubmitProblemCallBack != null) {
                            onSubmitProblemCallBack.onCallBack(null);
                        }
                    }
                });
    }
}
