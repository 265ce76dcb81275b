/*
 * Holds a reply nested four levels deep: data wraps a list of categories. Each category carries an
 * id, a name, an image string and a labels object, which in turn wraps a list of name-only
 * entries. Every level is null until set, so callers must check each one before going further
 * down.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class CategoriesAllData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * The X suffix only keeps this class apart from the innermost ListBean; the two have
         * different fields.
         */
        public static class ListBeanX {

            private int id;
            private String name;
            private String img;
            /**
             * Unlike the plain string labels in the other beans of this package, labels here is an
             * object wrapping a list.
             */
            private LabelsBean labels;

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

            public LabelsBean getLabels() {
                return labels;
            }

            public void setLabels(LabelsBean labels) {
                this.labels = labels;
            }

            public static class LabelsBean {

                private List<ListBean> list;

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                public static class ListBean {

                    private String name;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }
}
