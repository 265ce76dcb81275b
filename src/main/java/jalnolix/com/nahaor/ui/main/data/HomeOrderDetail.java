/*
 * Holds order details as a list under data, not as a single object, so a caller showing one order
 * reads an element such as index 0 after checking the list is non-null and non-empty. Each entry
 * carries the order number, a span from start_time to end_time with a days value, name and phone,
 * user_name and user_phone, several time stamps, an int status, an is_evaluate flag, the paid
 * amount and, when present, a nested evaluate holding a rating, text and its own creation time.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class HomeOrderDetail {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * order_no is kept as a string, so leading zeros and long digit runs survive intact.
         */
        private String order_no;
        private String start_time;
        private String end_time;
        /**
         * days is text and is not computed from start_time and end_time here; a caller that
         * changes the dates must keep days in step itself.
         */
        private String days;
        private String name;
        private String phone;
        private String creation_time;
        private String update_time;
        /**
         * All time stamps are strings kept as received; none is parsed, so their format is
         * whatever filled them.
         */
        private String refund_time;
        private String user_name;
        private String user_phone;
        /**
         * status and is_evaluate are ints that read 0 when unset; what each value means is decided
         * by the code that reads them, not here.
         */
        private int status;
        private int is_evaluate;
        /**
         * pay_money is a string; parse it before any arithmetic.
         */
        private String pay_money;
        /**
         * evaluate stays null when no evaluation was supplied, so check it before reading
         * comment_rank or comment_content.
         */
        private EvaluateBean evaluate;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCreation_time() {
            return creation_time;
        }

        public void setCreation_time(String creation_time) {
            this.creation_time = creation_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getRefund_time() {
            return refund_time;
        }

        public void setRefund_time(String refund_time) {
            this.refund_time = refund_time;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_evaluate() {
            return is_evaluate;
        }

        public void setIs_evaluate(int is_evaluate) {
            this.is_evaluate = is_evaluate;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public EvaluateBean getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(EvaluateBean evaluate) {
            this.evaluate = evaluate;
        }

        public static class EvaluateBean {

            /**
             * comment_rank is a float, so a fractional rating such as 4.5 keeps its half; it reads
             * 0.0 when unset.
             */
            private float comment_rank;
            private String comment_content;
            private String creation_time;

            public float getComment_rank() {
                return comment_rank;
            }

            public void setComment_rank(float comment_rank) {
                this.comment_rank = comment_rank;
            }

            public String getComment_content() {
                return comment_content;
            }

            public void setComment_content(String comment_content) {
                this.comment_content = comment_content;
            }

            public String getCreation_time() {
                return creation_time;
            }

            public void setCreation_time(String creation_time) {
                this.creation_time = creation_time;
            }
        }
    }
}
