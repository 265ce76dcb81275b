/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api), which no registry serves (the served
 * io.github.jpush:jiguang-sdk is JPush's server-side REST client). There is no push server here:
 * init gives the install its registration id once (random, kept in SharedPreferences, as JPush
 * keeps the id its server assigned); getRegistrationID reads it ("" before init, as the SDK
 * answers before registering).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(KEY_REGISTRATION_ID)) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
