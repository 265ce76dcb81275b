/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: message content kinds.
 * The in-memory stand-in carries text messages only.
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text
}
