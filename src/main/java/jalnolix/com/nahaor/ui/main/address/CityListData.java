/*
 * Holds a three-level place tree. The top is a list of entries, each with a name and its cities,
 * and each city has a name and its areas. Getters return the stored lists themselves, and each
 * level stays null until it is set.
 */
package jalnolix.com.nahaor.ui.main.address;

import java.util.List;

public class CityListData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Top level of the tree: a name with the cities under it.
     */
    public static class DataBean {

        private String name;
        private List<CityBean> city;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

        /**
         * Middle level: a city name with the areas under it.
         */
        public static class CityBean {

            private String name;
            private List<AreaBean> area;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<AreaBean> getArea() {
                return area;
            }

            public void setArea(List<AreaBean> area) {
                this.area = area;
            }

            /**
             * Leaf level of the tree, holding a name only.
             */
            public static class AreaBean {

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
