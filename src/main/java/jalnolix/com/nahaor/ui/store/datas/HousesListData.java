/*
 * data is the list of room types itself, not a wrapper. Each DataBean holds an int id and state,
 * and String name, price, img, acreage, number and breakfast. DataBean is Serializable, so one
 * room type can be put into an Intent or a Bundle. Unset ints read 0 and unset strings read null.
 */
package jalnolix.com.nahaor.ui.store.datas;

import java.io.Serializable;
import java.util.List;

public class HousesListData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String name;
        /**
         * The price is kept as text, so it is shown verbatim unless a caller parses it.
         */
        private String house_type_money;
        private String img;
        /**
         * An int that reads 0 when unset. Its values are not defined in this class.
         */
        private int state;
        private String acreage;
        private String number;
        private String breakfast;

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

        public String getHouse_type_money() {
            return house_type_money;
        }

        public void setHouse_type_money(String house_type_money) {
            this.house_type_money = house_type_money;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getAcreage() {
            return acreage;
        }

        public void setAcreage(String acreage) {
            this.acreage = acreage;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getBreakfast() {
            return breakfast;
        }

        public void setBreakfast(String breakfast) {
            this.breakfast = breakfast;
        }
    }
}
