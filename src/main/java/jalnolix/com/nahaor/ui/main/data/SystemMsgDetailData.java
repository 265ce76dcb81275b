/*
 * Holds one message's details as a single object in data, with the same title, creation_time,
 * content and information_type fields as a SystemMsgData entry but no id or select flag.
 */
package jalnolix.com.nahaor.ui.main.data;

public class SystemMsgDetailData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String creation_time;
        private String content;
        /**
         * Reads 0 when missing, the same default a list entry's code has.
         */
        private int information_type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreation_time() {
            return creation_time;
        }

        public void setCreation_time(String creation_time) {
            this.creation_time = creation_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getInformation_type() {
            return information_type;
        }

        public void setInformation_type(int information_type) {
            this.information_type = information_type;
        }
    }
}
