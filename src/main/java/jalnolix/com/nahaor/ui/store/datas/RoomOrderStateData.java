/*
 * Wraps a list of entries under data, but the entry type has no fields, so an entry carries
 * nothing.
 */
package jalnolix.com.nahaor.ui.store.datas;

import java.util.List;

public class RoomOrderStateData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

    }
}
