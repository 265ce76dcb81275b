/*
 * Wraps a reply whose data part is kept as an untyped Object.
 */
package jalnolix.com.nahaor.ui.main.data;

public class UpDataMsgResult {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
