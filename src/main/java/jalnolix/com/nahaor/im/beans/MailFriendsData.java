package jalnolix.com.nahaor.im.beans;

/**
 * The reply to the contacts-to-friends lookup. Nothing in it is read: the caller only learns
 * whether a reply came.
 */
public class MailFriendsData {
}
