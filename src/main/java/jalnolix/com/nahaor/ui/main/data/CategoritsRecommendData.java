/*
 * Holds a reply whose data wraps a list of entries, each with an id, a name and an image string;
 * data and list are null until set.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class CategoritsRecommendData {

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
         * Same fields as CategoriesAllData's ListBeanX, without the labels object.
         */
        public static class ListBean {

            private int id;
            private String name;
            /**
             * img is kept as given; nothing here checks or loads it.
             */
            private String img;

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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
