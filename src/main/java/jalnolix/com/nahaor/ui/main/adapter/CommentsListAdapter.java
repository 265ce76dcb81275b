/*
 * Binds store comment beans to rows. newHolder finds a row's views once, bind fills them for each
 * position, and setDataBeans hands the list on to setData. Missing texts become empty strings or a
 * default name rather than null.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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
public class CommentsListAdapter extends RowListAdapter<CommentListData.DataBean, CommentsListAdapter.HolderView> {

    public CommentsListAdapter(Context context) {
        super(context, R.layout.item_comments);
    }

    public void setDataBeans(List<CommentListData.DataBean> dataBeans) {
        // Only forwards to the inherited setData.
        setData(dataBeans);
    }

    @Override
    protected HolderView newHolder(View row) {
        HolderView holderView = new HolderView();
        holderView.ivImage = (ImageView) row.findViewById(R.id.iv_image);
        holderView.tvName = (TextView) row.findViewById(R.id.tv_name);
        holderView.tvTime = (TextView) row.findViewById(R.id.tv_time);
        holderView.ratingBar = (RatingBar) row.findViewById(R.id.rating_bar);
        holderView.tvComment = (TextView) row.findViewById(R.id.tv_comment);
        holderView.tvReplyContent = (TextView) row.findViewById(R.id.tv_reply_content);
        return holderView;
    }

    @Override
    protected void bind(HolderView holderView, CommentListData.DataBean bean, int position) {
        // Any exception while starting the image load is printed, and the text fields are still
        // bound.
        try {
            // The bean's image goes through ImageUtil.getImageUrl; the default head image shows
            // while loading and when loading fails.
            Glide.with(context).load(ImageUtil.getImageUrl(bean.getImage()))
                    .placeholder(R.drawable.default_headimage).error(R.drawable.default_headimage)
                    .into(holderView.ivImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or null user name shows as "匿名用户".
        holderView.tvName.setText(TextUtils.isEmpty(bean.getUser_name()) ? "匿名用户" : bean.getUser_name());
        holderView.tvTime.setText(TextUtils.isEmpty(bean.getCreation_time()) ? "" : bean.getCreation_time());
        // comment_rank sets the stars directly.
        holderView.ratingBar.setRating(bean.getComment_rank());
        holderView.tvComment.setText(TextUtils.isEmpty(bean.getComment_content()) ? "" : bean.getComment_content());
        // Visibility is set in both branches because a recycled row keeps the previous state.
        if (TextUtils.isEmpty(bean.getReply_content())) {
            holderView.tvReplyContent.setVisibility(View.GONE);
        } else {
            holderView.tvReplyContent.setVisibility(View.VISIBLE);
            // The store's reply is shown after the "商家回复：" label.
            holderView.tvReplyContent.setText("商家回复：" + bean.getReply_content());
        }
    }

    class HolderView {
        ImageView ivImage;
        TextView tvName, tvTime, tvComment, tvReplyContent;
        RatingBar ratingBar;
    }
}
