/*
 * Kinds of Event. createConversation is the only one.
 */
package jalnolix.com.nahaor.im.beans;

public enum EventType {
    createConversation
}
