/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: the body of a message.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {

    public abstract ContentType getContentType();
}
