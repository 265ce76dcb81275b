/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: posted to the event
 * receivers when a message arrives for the logged-in user of the in-memory IM stand-in.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {

    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
