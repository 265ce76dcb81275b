/*
 * Serializable holder for one order, wrapping an id, an order number and a buy_type value behind
 * plain getters and setters.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.io.Serializable;

public class NowOrderData implements Serializable {

    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public static class OrderBean implements Serializable {
        private int OrderId;
        private String orderNo;
        /**
         * Typed Object, so it keeps whatever value the deserializer supplies; that value must
         * itself be Serializable when the wrapper is serialized.
         */
        private Object buy_type;

        public Object getBuy_type() {
            return buy_type;
        }

        public void setBuy_type(Object buy_type) {
            this.buy_type = buy_type;
        }

        public int getOrderId() {
            return OrderId;
        }

        public void setOrderId(int OrderId) {
            this.OrderId = OrderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
