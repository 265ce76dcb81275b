/*
 * Holds a data object with an int state, an int id and a reject text; getData() is null until set,
 * so callers check it before reading fields.
 */
package jalnolix.com.nahaor.ui.store.datas;

public class StoreStateData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The two int fields default to 0 when never set, while reject defaults to null.
         */
        private int state;
        private int id;
        private String reject;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReject() {
            return reject;
        }

        public void setReject(String reject) {
            this.reject = reject;
        }
    }
}
