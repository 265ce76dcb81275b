/*
 * Holds a data object that wraps a list of contact entries, each with an id, a default flag, a
 * name and a phone number. Callers reach an entry through getData().getList(), so either level can
 * still be null when it was never filled.
 */
package jalnolix.com.nahaor.ui.store.datas;

import java.io.Serializable;
import java.util.List;

public class StorePhonesData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only the inner entries implement Serializable, so an entry can be passed in an extra but
     * this wrapper cannot.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            private int id;
            /**
             * An int rather than a boolean, so callers compare it against a number.
             */
            private int is_default;
            private String name;
            private String phone;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
