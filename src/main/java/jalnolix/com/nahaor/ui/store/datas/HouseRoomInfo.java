/*
 * Holds three String counts under data: count, reserve and residue. They stay strings, so any sum
 * or comparison needs parsing by the caller, and an unset count reads null rather than 0.
 */
package jalnolix.com.nahaor.ui.store.datas;

public class HouseRoomInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String count;
        private String reserve;
        private String residue;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getReserve() {
            return reserve;
        }

        public void setReserve(String reserve) {
            this.reserve = reserve;
        }

        public String getResidue() {
            return residue;
        }

        public void setResidue(String residue) {
            this.residue = residue;
        }
    }
}
