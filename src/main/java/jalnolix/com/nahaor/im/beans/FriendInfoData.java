/*
 * Holds the backend profile reply that FriendInfoView.initInfo reads. data.list.image is the
 * avatar path, and data.storeinfo, when present, supplies the store logo.
 */
package jalnolix.com.nahaor.im.beans;

public class FriendInfoData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ListBean list;
        /**
         * Its presence alone decides whether the profile shows the store row; a null value hides
         * it.
         */
        private StoreinfoBean storeinfo;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public StoreinfoBean getStoreinfo() {
            return storeinfo;
        }

        public void setStoreinfo(StoreinfoBean storeinfo) {
            this.storeinfo = storeinfo;
        }

        public static class ListBean {

            /**
             * Avatar path, either absolute or relative to FriendInfoView's image host. An empty
             * value leaves the avatar to the chat account's file.
             */
            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        public static class StoreinfoBean {

            private int id;
            /**
             * Logo path loaded into the store row. When empty, the row shows without a logo.
             */
            private String store_logo;
            private String classify;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStore_logo() {
                return store_logo;
            }

            public void setStore_logo(String store_logo) {
                this.store_logo = store_logo;
            }

            public String getClassify() {
                return classify;
            }

            public void setClassify(String classify) {
                this.classify = classify;
            }
        }
    }
}
