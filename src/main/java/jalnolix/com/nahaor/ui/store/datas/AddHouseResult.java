/*
 * Holds only an int code, which stays 0 until set.
 */
package jalnolix.com.nahaor.ui.store.datas;

public class AddHouseResult {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
