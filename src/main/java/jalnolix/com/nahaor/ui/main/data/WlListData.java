/*
 * Envelope for a response that holds a status code, a message and a nested data object, whose
 * lists entry carries one string per named key. Unlike NowOrderData and PayInfoRequestBean, none
 * of these classes is Serializable. Getters return whatever was set, including null.
 */
package jalnolix.com.nahaor.ui.main.data;

public class WlListData {

    /**
     * An int, so a missing code reads as 0 rather than null.
     */
    private int code;
    /**
     * Null whenever the source omitted data, so a call chain such as getData().getLists() must
     * check each level first.
     */
    private DataBean data;
    /**
     * Message text as delivered; it is not checked or changed here.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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

    /**
     * Only holds the lists object, giving a nesting of data, then lists.
     */
    public static class DataBean {
        private ListsBean lists;

        public ListsBean getLists() {
            return lists;
        }

        public void setLists(ListsBean lists) {
            this.lists = lists;
        }

        /**
         * One nullable String per name, with no relation between the fields; a new name needs its
         * own field, getter and setter.
         */
        public static class ListsBean {
            /**
             * All nine fields start as null and stay null until a setter runs.
             */
            private String ems;
            private String youzhengguonei;
            private String shunfeng;
            private String shentong;
            private String zhongtong;
            private String yuantong;
            private String yunda;
            private String youshuwuliu;
            private String debangwuliu;

            public String getEms() {
                return ems;
            }

            public void setEms(String ems) {
                this.ems = ems;
            }

            public String getYouzhengguonei() {
                return youzhengguonei;
            }

            public void setYouzhengguonei(String youzhengguonei) {
                this.youzhengguonei = youzhengguonei;
            }

            public String getShunfeng() {
                return shunfeng;
            }

            public void setShunfeng(String shunfeng) {
                this.shunfeng = shunfeng;
            }

            public String getShentong() {
                return shentong;
            }

            public void setShentong(String shentong) {
                this.shentong = shentong;
            }

            public String getZhongtong() {
                return zhongtong;
            }

            public void setZhongtong(String zhongtong) {
                this.zhongtong = zhongtong;
            }

            public String getYuantong() {
                return yuantong;
            }

            public void setYuantong(String yuantong) {
                this.yuantong = yuantong;
            }

            public String getYunda() {
                return yunda;
            }

            public void setYunda(String yunda) {
                this.yunda = yunda;
            }

            public String getYoushuwuliu() {
                return youshuwuliu;
            }

            public void setYoushuwuliu(String youshuwuliu) {
                this.youshuwuliu = youshuwuliu;
            }

            public String getDebangwuliu() {
                return debangwuliu;
            }

            public void setDebangwuliu(String debangwuliu) {
                this.debangwuliu = debangwuliu;
            }
        }
    }
}
