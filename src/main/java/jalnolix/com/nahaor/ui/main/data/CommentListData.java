/*
 * Holds a list of comment entries carrying the author's name and image, the text and its rank, a
 * creation time and any reply; data is null until set.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class CommentListData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry's int and float fields read 0, and its strings read null, until set.
     */
    public static class DataBean {

        private int id;
        private String user_name;
        private String image;
        private String comment_content;
        /**
         * comment_rank is a float, so fractional ranks such as 4.5 are kept.
         */
        private float comment_rank;
        /**
         * creation_time is kept as text; this class does no date parsing.
         */
        private String creation_time;
        /**
         * reply_content stays null when never set, so display code should check it.
         */
        private String reply_content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public float getComment_rank() {
            return comment_rank;
        }

        public void setComment_rank(float comment_rank) {
            this.comment_rank = comment_rank;
        }

        public String getCreation_time() {
            return creation_time;
        }

        public void setCreation_time(String creation_time) {
            this.creation_time = creation_time;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }
    }
}
