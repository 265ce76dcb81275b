/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: tells the event
 * receivers that the IM login ended from outside the app (password changed, account used on
 * another device). The in-memory stand-in never ends a login by itself; a test posts this event
 * on cn.jpush.im.android.eventbus.EventBus to play the server's part.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

public class LoginStateChangeEvent {

    public enum Reason {
        user_password_change,
        user_logout
    }

    private final Reason reason;
    private final UserInfo myInfo;

    public LoginStateChangeEvent(Reason reason, UserInfo myInfo) {
        this.reason = reason;
        this.myInfo = myInfo;
    }

    public Reason getReason() {
        return reason;
    }

    public UserInfo getMyInfo() {
        return myInfo;
    }
}
