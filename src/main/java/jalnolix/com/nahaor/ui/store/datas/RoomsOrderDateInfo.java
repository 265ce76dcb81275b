/*
 * Holds one data object with four counts that arrive as strings, not numbers. A caller that adds
 * or compares them must parse each one and handle null or non-numeric text.
 */
package jalnolix.com.nahaor.ui.store.datas;

public class RoomsOrderDateInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All four counts are String, so a count that was never set reads as null rather than 0.
         */
        private String count;
        private String count_up;
        private String count_residue;
        private String count_below;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getCount_up() {
            return count_up;
        }

        public void setCount_up(String count_up) {
            this.count_up = count_up;
        }

        public String getCount_residue() {
            return count_residue;
        }

        public void setCount_residue(String count_residue) {
            this.count_residue = count_residue;
        }

        public String getCount_below() {
            return count_below;
        }

        public void setCount_below(String count_below) {
            this.count_below = count_below;
        }
    }
}
