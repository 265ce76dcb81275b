/*
 * Holds a list under data of ticket entries, each with an int id, user and goods names, a code
 * string and a creation time string. Nothing here checks or formats the values, and the list is
 * null until set.
 */
package jalnolix.com.nahaor.ui.store.datas;

import java.util.List;

public class UserTicketListData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String user_name;
        private String goods_name;
        /**
         * A String, unlike the int code of the reply classes, so it keeps the text exactly as
         * sent.
         */
        private String code;
        private String creation_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCreation_time() {
            return creation_time;
        }

        public void setCreation_time(String creation_time) {
            this.creation_time = creation_time;
        }
    }
}
