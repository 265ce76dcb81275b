/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: not part of JMessage's
 * API. The few calls through which tests play the IM server and the other users' devices in the
 * in-memory IM stand-in (model.ImStore).
 */
package cn.jpush.im.android.api;

import java.util.Map;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;

public final class ImServer {

    private ImServer() {
    }

    /** Forgets every account, friendship, invitation and conversation, and the login. */
    public static void reset() {
        ImStore.reset();
    }

    /** An account that registered elsewhere, with its nickname. */
    public static void addUser(String userName, String password, String nickname) {
        int status = ImStore.register(userName, password);
        if (status != ImStore.OK) {
            throw new IllegalArgumentException("cannot add " + userName + ": " + status);
        }
        ImStore.setNickname(userName, nickname);
    }

    /** Makes the two users friends (as when one accepts the other's invitation). */
    public static void addFriends(String userA, String userB) {
        ImStore.addFriends(userA, userB);
    }

    /**
     * "from" sends a text to "to" from their own device. If "to" is logged in here, its event
     * receivers get a MessageEvent. Returns the message as "to" holds it.
     */
    public static Message sendText(String from, String to, String text) {
        return ImStore.deliver(from, to, new TextContent(text));
    }

    /** Who asked the user to become friends, with the reason each gave. */
    public static Map<String, String> invitationsTo(String userName) {
        return ImStore.invitationsTo(userName);
    }
}
