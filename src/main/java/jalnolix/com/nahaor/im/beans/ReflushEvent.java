package jalnolix.com.nahaor.im.beans;

/**
 * Posted when the conversation list has to be loaded again.
 */
public class ReflushEvent {
}
