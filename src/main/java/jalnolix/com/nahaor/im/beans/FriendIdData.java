/*
 * Holds a reply that nests a single numeric id as data, then list, then id. Any level may be null
 * if the reply lacked it.
 */
package jalnolix.com.nahaor.im.beans;

public class FriendIdData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * A primitive int, so a missing value reads as 0 rather than null.
             */
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
