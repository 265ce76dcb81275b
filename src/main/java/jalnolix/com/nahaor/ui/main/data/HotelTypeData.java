/*
 * Holds a list of hotel type rows under data.list, each giving an int id, two int counters named
 * count and book, an image, a name, a price string, and breakfast, acreage and number as text.
 * Nothing here relates count to book; a caller that weighs one against the other must compare them
 * itself, and must treat a missing list as null.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class HotelTypeData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int id;
            /**
             * count and book are ints that read 0 when unset, so a row missing both looks the same
             * as one holding two zeros.
             */
            private int count;
            private int book;
            private String img;
            private String name;
            /**
             * The price is a string; convert it before comparing rows, since as text "99" sorts
             * after "100".
             */
            private String house_type_money;
            private String breakfast;
            private String acreage;
            /**
             * acreage and number are also text, so values carrying units or ranges pass through
             * unchanged.
             */
            private String number;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getBook() {
                return book;
            }

            public void setBook(int book) {
                this.book = book;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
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

            public String getBreakfast() {
                return breakfast;
            }

            public void setBreakfast(String breakfast) {
                this.breakfast = breakfast;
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
        }
    }
}
