/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: a single (one-to-one)
 * conversation of an account of the in-memory IM stand-in (ImStore) with another user: its
 * messages, oldest first, and how many received ones are unread.
 */
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Conversation {

    final String owner;
    final String target;
    private final long createTime;
    private final List<Message> messages = new ArrayList<>();
    private int unread;

    Conversation(String owner, String target, long createTime) {
        this.owner = owner;
        this.target = target;
        this.createTime = createTime;
    }

    /** The logged-in user's conversation with the user (made if missing), or null when logged out or the user is unknown. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        if (!ImStore.sameAppKey(appKey)) {
            return null;
        }
        return ImStore.createConversation(userName);
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    public String getTargetId() {
        return target;
    }

    public String getTargetAppKey() {
        return ImStore.appKey();
    }

    /** The other user as a UserInfo. */
    public Object getTargetInfo() {
        return ImStore.userInfo(target);
    }

    /** The other user's display name. */
    public String getTitle() {
        UserInfo info = ImStore.userInfo(target);
        return info == null ? target : info.getDisplayName();
    }

    /** The other user's avatar file, or null. */
    public File getAvatarFile() {
        UserInfo info = ImStore.userInfo(target);
        return info == null ? null : info.getAvatarFile();
    }

    public Message getLatestMessage() {
        synchronized (ImStore.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** Time of the latest message, or of the conversation's creation when it has none. */
    public long getLastMsgDate() {
        synchronized (ImStore.LOCK) {
            return messages.isEmpty() ? createTime : messages.get(messages.size() - 1).createTime;
        }
    }

    public List<Message> getAllMessage() {
        synchronized (ImStore.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    public int getUnReadMsgCnt() {
        synchronized (ImStore.LOCK) {
            return unread;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (ImStore.LOCK) {
            unread = 0;
            return true;
        }
    }

    /**
     * A text message from this conversation's owner, added to it; JMessageClient.sendMessage
     * delivers it. Null when the owner is no longer logged in.
     */
    public Message createSendTextMessage(String text) {
        synchronized (ImStore.LOCK) {
            if (!ImStore.isSession(owner)) {
                return null;
            }
            Message msg = ImStore.newMessage(this, owner, new TextContent(text), MessageDirect.send);
            add(msg, false);
            return msg;
        }
    }

    void add(Message msg, boolean countUnread) {
        messages.add(msg);
        if (countUnread) {
            unread++;
        }
    }
}
