package jalnolix.com.nahaor.utils;

import android.text.TextUtils;

/**
 * Checks on what the user typed before it is sent.
 */
public class ParamCheck {

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit of 3 to 9.
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A password of 8 to 20 characters.
     */
    public static boolean isPwdLengthValid(String pwd) {
        return pwd != null && pwd.length() >= 8 && pwd.length() <= 20;
    }
}
