/*
 * Splits an authorization result map into its three known fields and pulls the user_id value out
 * of the result string. All the work happens in the constructor; afterwards the object only hands
 * back stored values, and any absent key leaves its field null.
 */
package jalnolix.com.nahaor.ui.main.data;

import android.text.TextUtils;

import java.util.Map;

/**
 * The map that Alipay's AuthTask.authV2 returns: resultStatus ("9000" = success), result (a
 * key=value&amp;key=value string holding auth_code, user_id and so on) and memo.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String userID;

    /**
     * @param removeBrackets strip the quotes or braces that some SDK versions put around each value
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Example: a result of auth_code=A&user_id="42" with removeBrackets true gives a userID of
        // 42.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' or with an empty key. The value is everything after
            // the first '=', and if user_id appears twice the last one wins.
            if (eq > 0 && pair.substring(0, eq).equals("user_id")) {
                String value = pair.substring(eq + 1);
                userID = removeBrackets ? removeBrackets(value) : value;
            }
        }
    }

    private static String removeBrackets(String value) {
        // The length check stops a lone quote from counting as both ends; only one outer layer is
        // removed.
        if (value.length() >= 2 && (value.startsWith("\"") && value.endsWith("\"")
                || value.startsWith("{") && value.endsWith("}"))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getUserID() {
        return userID;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
