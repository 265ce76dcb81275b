/*
 * Stores the logged-in user's data as a JSON string in shared preferences and reads fields back
 * from it. Each getter re-reads and re-parses the stored string through getUserLoginInfo. When
 * nothing is stored or a field is missing, the getters return 0, empty strings or false.
 */
package jalnolix.com.nahaor.ui.user;

import android.text.TextUtils;

import com.google.gson.Gson;

import jalnolix.com.nahaor.ui.user.data.LoginInfoData;
import jalnolix.com.nahaor.utils.SPUtils;

public class UserInfoUtils {
    private static String TAG = "UserInfoUtils";


    /**
     * Overwrites any earlier value; the string is stored unchanged and must be JSON that Gson can
     * map to LoginInfoData for the getters to work.
     */
    public static void saveLoginUserInfo(String userInfo){
        SPUtils.getInstance("user_sp").put("user_login_key",userInfo);
    }

    public static LoginInfoData getUserLoginInfo(){
        String userInfo = SPUtils.getInstance("user_sp").getString("user_login_key");
        // An empty or missing value returns null without parsing; malformed JSON makes Gson throw.
        if(!TextUtils.isEmpty(userInfo)){
            return new Gson().fromJson(userInfo,LoginInfoData.class);
        }
        return null;
    }

    /**
     * A stored record with id 0 counts as logged out, the same as no record at all.
     */
    public static boolean checkIsLogin(){
        LoginInfoData userLoginInfo = getUserLoginInfo();
        if(userLoginInfo != null && userLoginInfo.getId() != 0){
            return true;
        }
        return false;
    }

    public static int getUserID(){
        LoginInfoData userLoginInfo = getUserLoginInfo();
        if(userLoginInfo != null && userLoginInfo.getId() != 0){
            return userLoginInfo.getId();
        }
        return 0;
    }

    /**
     * The token and name getters below follow the same pattern, returning "" when the record or
     * the field is missing or empty.
     */
    public static String getUserPhone(){
        LoginInfoData userLoginInfo = getUserLoginInfo();
        if(userLoginInfo != null && !TextUtils.isEmpty(userLoginInfo.getPhone())){
            return userLoginInfo.getPhone();
        }
        return "";
    }

    public static String getLoginToken(){
        LoginInfoData userLoginInfo = getUserLoginInfo();
        if(userLoginInfo != null && !TextUtils.isEmpty(userLoginInfo.getRemember_token())){
            return userLoginInfo.getRemember_token();
        }
        return "";
    }

    public static String getUserName(){
        LoginInfoData userLoginInfo = getUserLoginInfo();
        if(userLoginInfo != null && !TextUtils.isEmpty(userLoginInfo.getName())){
            return userLoginInfo.getName();
        }
        return "";
    }
}
