/*
 * Holds a two-level nested result, data then res, whose innermost object carries an image string
 * and a name. Nothing here sets defaults, so callers must check data and res for null before
 * reading either field.
 */
package jalnolix.com.nahaor.ui.main.data;

public class DistributeUpData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ResBean res;

        public ResBean getRes() {
            return res;
        }

        public void setRes(ResBean res) {
            this.res = res;
        }

        public static class ResBean {

            /**
             * Both strings are kept as given; nothing here checks that image forms a usable
             * address or that name is non-empty.
             */
            private String image;
            private String name;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
