/*
 * Holds one place description under data as four strings, pname, cityname, adname and address,
 * each read and written on its own. Any of them may be null when unset, so a caller joining them
 * into one line should skip nulls.
 */
package jalnolix.com.nahaor.ui.main.data;

public class GetAroundSearchData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * No field is derived from another; a caller wanting a single full address must combine
         * the four itself.
         */
        private String pname;
        private String cityname;
        private String adname;
        private String address;

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getAdname() {
            return adname;
        }

        public void setAdname(String adname) {
            this.adname = adname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
