/*
 * Holds a list of banner entries under data.list. Each entry pairs an image string with an int
 * type, a store_id, a title and content. Entries are Serializable, and as all their fields are
 * strings or ints, a whole entry can be passed through Java serialization as one value.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.io.Serializable;
import java.util.List;

public class HomeBannerData {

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
         * With no serialVersionUID declared, the serialized form follows the computed class shape,
         * so adding or removing a field stops older serialized entries from reading back.
         */
        public static class ListBean implements Serializable {

            private String img;
            /**
             * type and store_id are ints, so an entry lacking them reads 0; code choosing what to
             * do by type cannot tell an absent type from an explicit 0.
             */
            private int type;
            private int store_id;
            private String title;
            private String content;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStore_id() {
                return store_id;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
