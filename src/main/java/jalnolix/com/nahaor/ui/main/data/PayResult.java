/*
 * Splits a payment result string on ';' into three fields, keeping for each key the text after
 * "key=" with one outer pair of braces removed.
 */
package jalnolix.com.nahaor.ui.main.data;

import android.text.TextUtils;

/**
 * The string that Alipay's PayTask.pay returns, in the form
 * resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Parts that match none of the three prefixes are skipped; a key that appears twice keeps
        // its last value.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus=")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result=")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo=")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * The text after "key=", without the braces around it when it has them.
     */
    private String getValue(String content, String key) {
        // Skips the key and its '=': for "memo={x}" the key length 4 plus 1 gives index 5, leaving
        // "{x}", which then becomes "x".
        String value = content.substring(key.length() + 1);
        if (value.startsWith("{") && value.endsWith("}")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // A null field prints as "null" inside its braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
