/*
 * Holds a list of nearby person rows directly under data, each with an int id, a name, an int sex,
 * a distance and an image. data is the list itself, so a result with no rows shows as an empty
 * list or null.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class NearFriendsListData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        /**
         * sex is an int code reading 0 when unset; its values are interpreted by whoever displays
         * the row.
         */
        private int sex;
        /**
         * distance is text, so sort rows by it only after parsing.
         */
        private String distance;
        private String image;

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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
