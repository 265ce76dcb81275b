/*
 * Holds a plain list of strings under data, which is null until setData is called.
 */
package jalnolix.com.nahaor.ui.store.datas;

import java.util.List;

public class RoomsOrderListInfo {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
