/*
 * Holds a reply nested as data, then provinceList, then a list of name-only entries. Each level is
 * null until set, so a caller reaching the names must check data, provinceList and list in turn.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class CityResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ProvinceListBean provinceList;

        public ProvinceListBean getProvinceList() {
            return provinceList;
        }

        public void setProvinceList(ProvinceListBean provinceList) {
            this.provinceList = provinceList;
        }

        /**
         * provinceList is an object wrapping the list rather than the list itself.
         */
        public static class ProvinceListBean {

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
