/*
 * Holds a shop's comment list as data.list; each entry carries an id, the commenter's name and
 * image, a time, the comment, a reply and a rating. Nothing here sorts, filters or checks the
 * entries.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class StoreCommentListData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Null until set, and the list inside it may be null as well, so a caller walking data.list
     * checks both levels.
     */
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
            private String image;
            private String user_name;
            /**
             * Kept as the received text; no date parsing is done here.
             */
            private String creation_time;
            /**
             * Comment and reply are separate texts; an entry whose reply is missing keeps
             * reply_content null, so a caller tests it before showing it.
             */
            private String comment_content;
            private String reply_content;
            /**
             * A float, so a rating such as 4.5 keeps its fraction; it is 0.0 when missing and
             * nothing here limits its range.
             */
            private float comment_rank;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getCreation_time() {
                return creation_time;
            }

            public void setCreation_time(String creation_time) {
                this.creation_time = creation_time;
            }

            public String getComment_content() {
                return comment_content;
            }

            public void setComment_content(String comment_content) {
                this.comment_content = comment_content;
            }

            public String getReply_content() {
                return reply_content;
            }

            public void setReply_content(String reply_content) {
                this.reply_content = reply_content;
            }

            public float getComment_rank() {
                return comment_rank;
            }

            public void setComment_rank(float comment_rank) {
                this.comment_rank = comment_rank;
            }
        }
    }
}
