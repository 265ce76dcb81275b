/*
 * Stand-in for the JMessage IM SDK (cn.jpush.im), which no registry serves: the answer of a call to
 * the in-memory IM stand-in. Status 0 is success; any other status comes with a description.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
