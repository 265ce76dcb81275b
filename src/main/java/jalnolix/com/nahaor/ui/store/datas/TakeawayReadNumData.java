/*
 * Holds an int code and a data object of six int counters, all filled by field name. A counter
 * missing from the reply stays 0, since the fields are plain ints with no initializer.
 */
package jalnolix.com.nahaor.ui.store.datas;

import com.google.gson.annotations.SerializedName;

public class TakeawayReadNumData {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int orderAll;
        private int pendingOrder;
        private int takeAMeal;
        private int distribution;
        private int refund;
        /**
         * Gson maps the JSON key complete onto the field $complete, so the Java field and its
         * getter keep the dollar sign while the wire name does not. Renaming the field without
         * this annotation would stop that key from being read.
         */
        @SerializedName("complete")
        private int $complete;

        public int getOrderAll() {
            return orderAll;
        }

        public void setOrderAll(int orderAll) {
            this.orderAll = orderAll;
        }

        public int getPendingOrder() {
            return pendingOrder;
        }

        public void setPendingOrder(int pendingOrder) {
            this.pendingOrder = pendingOrder;
        }

        public int getTakeAMeal() {
            return takeAMeal;
        }

        public void setTakeAMeal(int takeAMeal) {
            this.takeAMeal = takeAMeal;
        }

        public int getDistribution() {
            return distribution;
        }

        public void setDistribution(int distribution) {
            this.distribution = distribution;
        }

        public int getRefund() {
            return refund;
        }

        public void setRefund(int refund) {
            this.refund = refund;
        }

        public int get$complete() {
            return $complete;
        }

        public void set$complete(int $complete) {
            this.$complete = $complete;
        }
    }
}
