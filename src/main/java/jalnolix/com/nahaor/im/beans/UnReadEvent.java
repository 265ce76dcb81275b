package jalnolix.com.nahaor.im.beans;

/**
 * Posted with the total number of unread chat messages, shown as the badge of the messages tab.
 */
public class UnReadEvent {

    private int num;

    public UnReadEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
