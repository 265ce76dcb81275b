/*
 * Holds only a reply's status code, which is 0 until set.
 */
package jalnolix.com.nahaor.ui.main.data;

public class DelCollectBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
