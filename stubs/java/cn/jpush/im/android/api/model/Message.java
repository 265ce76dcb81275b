/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: one message of a
 * conversation in the in-memory IM stand-in (ImStore): content, sender, and whether the
 * conversation's owner sent or received it.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {

    final Conversation conversation;
    private final String fromUser;
    private final MessageContent content;
    private final MessageDirect direct;
    final long createTime;
    boolean sent;
    BasicCallback onSendComplete;

    Message(Conversation conversation, String fromUser, MessageContent content,
            MessageDirect direct, long createTime) {
        this.conversation = conversation;
        this.fromUser = fromUser;
        this.content = content;
        this.direct = direct;
        this.createTime = createTime;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public UserInfo getFromUser() {
        return ImStore.userInfo(fromUser);
    }

    public ConversationType getTargetType() {
        return conversation.getType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    /** Answered once JMessageClient.sendMessage has delivered (status 0) or failed. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }
}
