/*
 * Holds one upgrade record with number, url and content as text, with plain getters and setters.
 */
package jalnolix.com.nahaor.upgrade;

public class UpgradeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * number is kept as a string, so comparing it numerically needs parsing first.
         */
        private String number;
        private String url;
        private String content;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
