/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: conversation kinds.
 * The in-memory stand-in makes single (one-to-one) conversations only.
 */
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single,
    group
}
