package jalnolix.com.nahaor.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.beans.FriendsListDynamsicData;

/**
 * 一条动态下的评论，每行「评论人：内容」。
 */
public class CommentListAdapter2 extends BaseAdapter {

    private Context context;
    private List<FriendsListDynamsicData.DataBean.CommentBean> comments;

    public CommentListAdapter2(Context context) {
        this.context = context;
    }

    public void setData(List<FriendsListDynamsicData.DataBean.CommentBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvComment;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        }
        tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
        FriendsListDynamsicData.DataBean.CommentBean comment = comments.get(position);
        String name = comment.getComment_name() == null ? "" : comment.getComment_name();
        String content = comment.getComment() == null ? "" : comment.getComment();
        tvComment.setText(name + "：" + content);
        return convertView;
    }
}
