/*
 * Binds a list of store comment records to rows of item_store_comments for an AdapterView.
 * setDataBeans replaces the backing list and triggers a redraw, getCount reports its size, and
 * getView inflates or reuses a row, keeping its child views in a HolderView stored as the row's
 * tag. Each row shows the commenter's image, name, time, text and rating. It also shows either the
 * existing reply or a reply button that opens ReplyCommentActivity with the comment's id.
 */
package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.StoreCommentListData;
import jalnolix.com.nahaor.ui.store.store_comment.ReplyCommentActivity;
import jalnolix.com.nahaor.views.ratingbar.ScaleRatingBar;

public class StoreCommentsListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list. It stays null until setDataBeans is called, and in that state getCount reports
     * zero rows, so getView is not asked for any.
     */
    private List<StoreCommentListData.DataBean.ListBean> mDataBeans;

    /**
     * Keeps the caller's list by reference and asks attached views to query the count and rows
     * again.
     */
    public void setDataBeans(List<StoreCommentListData.DataBean.ListBean> dataBeans) {
        mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    public StoreCommentsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (mDataBeans != null) {
            return mDataBeans.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        View view;
        // Only a fresh row pays for inflation and the seven findViewById lookups; a recycled row
        // gets its holder back from the tag set here.
        if (convertView == null) {
            holderView = new HolderView();
            view = LayoutInflater.from(context).inflate(R.layout.item_store_comments, null);
            holderView.tvName = view.findViewById(R.id.tv_name);
            holderView.iv_image = view.findViewById(R.id.iv_image);
            holderView.tv_time = view.findViewById(R.id.tv_time);
            holderView.tv_reply = view.findViewById(R.id.tv_reply);
            holderView.tv_reply_content = view.findViewById(R.id.tv_reply_content);
            holderView.tv_comment = view.findViewById(R.id.tv_comment);
            holderView.rating_bar = view.findViewById(R.id.rating_bar);
            view.setTag(holderView);
        } else {

            holderView = (HolderView) convertView.getTag();
            view = convertView;
        }
        StoreCommentListData.DataBean.ListBean dataBeans = mDataBeans.get(position);
        Glide.with(context)
                .load(dataBeans.getImage())
                .into(holderView.iv_image);
        // Concatenating with an empty string lets non-String fields be shown and turns a null
        // field into the text "null" instead of passing null to setText.
        holderView.tvName.setText("" + dataBeans.getUser_name());
        holderView.tv_time.setText("" + dataBeans.getCreation_time());
        holderView.tv_comment.setText("" + dataBeans.getComment_content());
        // The reply text and the reply button are exclusive: a null or empty reply shows the
        // button, otherwise the reply. Both visibilities are set on every bind because a recycled
        // row may carry the opposite state.
        if (TextUtils.isEmpty(dataBeans.getReply_content())) {
            holderView.tv_reply_content.setVisibility(View.GONE);
            holderView.tv_reply.setVisibility(View.VISIBLE);
        } else {
            holderView.tv_reply_content.setVisibility(View.VISIBLE);
            holderView.tv_reply.setVisibility(View.GONE);
            holderView.tv_reply_content.setText(dataBeans.getReply_content());
        }
        // A new listener is attached on each bind, so a recycled row opens the reply screen for
        // the comment it shows now, not the one it first showed.
        holderView.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReplyCommentActivity.class);
                intent.putExtra("comment_id", dataBeans.getId());
                context.startActivity(intent);
            }
        });
        holderView.rating_bar.setRating(dataBeans.getComment_rank());

        return view;
    }

    /**
     * Holds a row's child views so that rebinding a recycled row skips the lookups.
     */
    class HolderView {
        TextView tvName;
        ScaleRatingBar rating_bar;
        ImageView iv_image;
        TextView tv_time;
        TextView tv_comment;
        TextView tv_reply_content;
        TextView tv_reply;
    }
}
