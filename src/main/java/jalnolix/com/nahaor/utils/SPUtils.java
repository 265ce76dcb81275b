package jalnolix.com.nahaor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import jalnolix.com.nahaor.bases.JalnoLixApplication;

/**
 * One SharedPreferences file of the app, by name.
 */
public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = JalnoLixApplication.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * The stored value, or "" when the key is absent.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}
