/*
 * Wraps a single amount under data; money is a double, so it reads 0.0 when unset and may carry
 * binary rounding, since a value such as 0.1 is not exact.
 */
package jalnolix.com.nahaor.ui.main.data;

public class DistributionFeeData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private double money;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
