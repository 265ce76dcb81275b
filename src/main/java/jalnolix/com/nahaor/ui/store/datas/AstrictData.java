/*
 * Holds a list of DataBean items under data, each an int id and an int scope. The list stays null
 * when it is never set, and unset ints read 0.
 */
package jalnolix.com.nahaor.ui.store.datas;

import java.util.List;

public class AstrictData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private int scope;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getScope() {
            return scope;
        }

        public void setScope(int scope) {
            this.scope = scope;
        }
    }
}
