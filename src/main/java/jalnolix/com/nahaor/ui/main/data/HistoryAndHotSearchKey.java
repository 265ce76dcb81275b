/*
 * Holds two lists of search terms fetched together: data.list.hotSearchInfo.hot, with a name per
 * entry, and data.list.historySearchInfo.history, with an antistop per entry. The list field is a
 * single object, not a collection, and the two term lists sit one level further down. A caller
 * must walk that chain and null-check each level, since any absent part leaves its field null.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class HistoryAndHotSearchKey {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Despite its name this field is one ListBean, not a List; it only groups the hot and
         * history blocks.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {

            private HotSearchInfoBean hotSearchInfo;
            private HistorySearchInfoBean historySearchInfo;

            public HotSearchInfoBean getHotSearchInfo() {
                return hotSearchInfo;
            }

            public void setHotSearchInfo(HotSearchInfoBean hotSearchInfo) {
                this.hotSearchInfo = hotSearchInfo;
            }

            public HistorySearchInfoBean getHistorySearchInfo() {
                return historySearchInfo;
            }

            public void setHistorySearchInfo(HistorySearchInfoBean historySearchInfo) {
                this.historySearchInfo = historySearchInfo;
            }

            public static class HotSearchInfoBean {

                /**
                 * May be null or empty; a caller showing hot terms should treat both cases as no
                 * terms.
                 */
                private List<HotBean> hot;

                public List<HotBean> getHot() {
                    return hot;
                }

                public void setHot(List<HotBean> hot) {
                    this.hot = hot;
                }

                public static class HotBean {

                    private String name;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }

            public static class HistorySearchInfoBean {

                private List<HistoryBean> history;

                public List<HistoryBean> getHistory() {
                    return history;
                }

                public void setHistory(List<HistoryBean> history) {
                    this.history = history;
                }

                public static class HistoryBean {

                    /**
                     * History entries keep their term in antistop rather than name, so code
                     * rendering both lists must read a different getter for each.
                     */
                    private String antistop;

                    public String getAntistop() {
                        return antistop;
                    }

                    public void setAntistop(String antistop) {
                        this.antistop = antistop;
                    }
                }
            }
        }
    }
}
