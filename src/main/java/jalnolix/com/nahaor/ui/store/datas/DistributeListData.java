/*
 * Wraps a list of rows as data.list. Each row has five String fields: image, u_name, time, d_name
 * and p_name. Nothing is parsed or checked, so time is kept as whatever text was set, and any
 * unset field reads null.
 */
package jalnolix.com.nahaor.ui.store.datas;

import java.util.List;

public class DistributeListData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Every field is a String, so formatting time or loading image is left to the code that
         * reads them.
         */
        public static class ListBean {

            private String image;
            private String u_name;
            private String time;
            private String d_name;
            private String p_name;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getU_name() {
                return u_name;
            }

            public void setU_name(String u_name) {
                this.u_name = u_name;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getD_name() {
                return d_name;
            }

            public void setD_name(String d_name) {
                this.d_name = d_name;
            }

            public String getP_name() {
                return p_name;
            }

            public void setP_name(String p_name) {
                this.p_name = p_name;
            }
        }
    }
}
