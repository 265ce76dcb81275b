/*
 * Holds a place-lookup reply whose entries each give a province, city and area as text.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class SearchCityResultBean {

    /**
     * A list at the top level, not the object-with-list shape of OrderListData; it is null until
     * set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String city;
        private String area;
        private String province;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
