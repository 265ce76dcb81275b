/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: whether a message in a
 * conversation was sent by its owner or received from the other side.
 */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send,
    receive
}
