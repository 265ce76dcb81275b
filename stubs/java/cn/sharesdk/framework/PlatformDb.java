/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: what a platform keeps about the
 * user who authorised it. No authorisation ever succeeds here, so it holds no user: every value
 * is null and exportData is an empty JSON object.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    PlatformDb() {
    }

    public String exportData() {
        return "{}";
    }

    public String get(String key) {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }
}
