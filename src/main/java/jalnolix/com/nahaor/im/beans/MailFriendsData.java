package jalnolix.com.nahaor.im.beans;

public class MailFriendsData {

}
