/*
 * Holds a list of entries that carry only a name; data is null until set, so check it before
 * iterating.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class AreaDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
