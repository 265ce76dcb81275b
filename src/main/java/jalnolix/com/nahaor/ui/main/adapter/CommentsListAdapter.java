package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.CommentListData;
import jalnolix.com.nahaor.utils.ImageUtil;

/**
 * Rows of a store's comment list: reviewer avatar and name, rating, time, the comment itself and,
 * when the store has answered, its reply.
 */
public class CommentsListAdapter extends BaseAdapter {

    private Context context;
    private List<CommentListData.DataBean> mDataBeans;

    public CommentsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and redraws. A null list shows no rows.
     */
    public void setDataBeans(List<CommentListData.DataBean> dataBeans) {
        this.mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mDataBeans != null)
            return mDataBeans.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comments, null);
            holderView.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holderView.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holderView.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
            holderView.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
            holderView.tvReplyContent = (TextView) convertView.findViewById(R.id.tv_reply_content);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        CommentListData.DataBean bean = mDataBeans.get(position);
        try {
            Glide.with(context).load(ImageUtil.getImageUrl(bean.getImage()))
                    .placeholder(R.drawable.default_headimage).error(R.drawable.default_headimage)
                    .into(holderView.ivImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holderView.tvName.setText(TextUtils.isEmpty(bean.getUser_name()) ? "匿名用户" : bean.getUser_name());
        holderView.tvTime.setText(TextUtils.isEmpty(bean.getCreation_time()) ? "" : bean.getCreation_time());
        holderView.ratingBar.setRating(bean.getComment_rank());
        holderView.tvComment.setText(TextUtils.isEmpty(bean.getComment_content()) ? "" : bean.getComment_content());
        // Visibility is set in both branches because a recycled row keeps the previous state.
        if (TextUtils.isEmpty(bean.getReply_content())) {
            holderView.tvReplyContent.setVisibility(View.GONE);
        } else {
            holderView.tvReplyContent.setVisibility(View.VISIBLE);
            holderView.tvReplyContent.setText("商家回复：" + bean.getReply_content());
        }
        return convertView;
    }

    class HolderView {
        ImageView ivImage;
        TextView tvName, tvTime, tvComment, tvReplyContent;
        RatingBar ratingBar;
    }
}
