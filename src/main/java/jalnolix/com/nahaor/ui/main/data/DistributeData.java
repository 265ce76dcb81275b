/*
 * Holds a reply whose data carries an invite code, an invite image string and a list of entries.
 * Each entry has a store's name and logo plus a name and image of its own. data and res are null
 * until set, so callers check both.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class DistributeData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * invite_code and invite_img_app are plain strings; nothing here checks their format.
         */
        private String invite_code;
        private String invite_img_app;
        /**
         * The list is named res rather than list, unlike the other beans in this package.
         */
        private List<ResBean> res;

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getInvite_img_app() {
            return invite_img_app;
        }

        public void setInvite_img_app(String invite_img_app) {
            this.invite_img_app = invite_img_app;
        }

        public List<ResBean> getRes() {
            return res;
        }

        public void setRes(List<ResBean> res) {
            this.res = res;
        }

        /**
         * ResBean has no id field, so entries can only be told apart by their strings or their
         * position.
         */
        public static class ResBean {

            private String store_logo;
            private String store_name;
            private String image;
            private String name;

            public String getStore_logo() {
                return store_logo;
            }

            public void setStore_logo(String store_logo) {
                this.store_logo = store_logo;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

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
