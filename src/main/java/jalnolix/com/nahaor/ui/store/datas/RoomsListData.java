/*
 * Holds a list under data whose entries each pair an int id with a name; the list stays null until
 * setData is called.
 */
package jalnolix.com.nahaor.ui.store.datas;

import java.io.Serializable;
import java.util.List;

public class RoomsListData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Entries are Serializable, so one can travel as a single Bundle or Intent extra; the outer
     * wrapper is not Serializable.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
