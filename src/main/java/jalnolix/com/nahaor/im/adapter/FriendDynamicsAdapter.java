/*
 * Renders a feed of friends' posts, each row showing avatar, name, text, an image grid, time, a
 * like toggle with its count and a comment list with its count. One CommentDialog serves every
 * row. Tapping a row's comment icon stores that post in the dataBean field and opens the dialog.
 * Submitting sends the comment through IMHttpManager and, on success, puts a local copy at the
 * front of the post's comments and redraws. Tapping the like icon sends the opposite of the
 * current like state and, on success, updates the post's state and count in memory. The
 * LoadingDialog is shown while each request runs, and setData replaces the whole list.
 */
package jalnolix.com.nahaor.im.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.IMHttpManager;
import jalnolix.com.nahaor.im.beans.FriendDynamicListData;
import jalnolix.com.nahaor.im.utils.CommentDialog;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.im.views.FriendsCircleImageLayout;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.ListViewInScrollView;

public class FriendDynamicsAdapter extends BaseAdapter {

    /**
     * The post whose comment icon was tapped last. The commit listener reads it when the dialog is
     * submitted; the reply uses the post captured then.
     */
    private FriendDynamicListData.DataBean dataBean;
    /**
     * Null until setData is called; getCount reports 0 in that state.
     */
    private List<FriendDynamicListData.DataBean> mDataBeans;

    /**
     * A single manager is used for both comment and like requests from every row.
     */
    private IMHttpManager imHttpManager = new IMHttpManager();
    private Context context;
    private final LoadingDialog loadingDialog;
    /**
     * Built once in the constructor and reused for every row, so the post it comments on comes
     * from the dataBean field rather than from the dialog.
     */
    private final CommentDialog commentDialog;

    public FriendDynamicsAdapter(Context context, final LoadingDialog loadingDialog) {
        this.context = context;
        this.loadingDialog = loadingDialog;
        commentDialog = new CommentDialog(context);

        // Registered once; it reads whichever post the field holds at submit time.
        commentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
            @Override
            public void onCommit(final EditText et_ccontent, View v) {
                // The spinner is shown before the text is checked, so an empty submission hides it
                // again at once and leaves the dialog open.
                loadingDialog.showLoading(true);
                if (TextUtils.isEmpty(et_ccontent.getText().toString())) {
                    loadingDialog.showLoading(false);
                    return;
                } else {
                    commentDialog.dismiss();
                }
                final String content = et_ccontent.getText().toString();
                // The input is cleared before the request so the dialog opens empty next time; the
                // text survives in content.
                et_ccontent.setText("");
                final FriendDynamicListData.DataBean target = dataBean;
                // User and post ids are sent as strings built by concatenation.
                imHttpManager.commentDynamic("" + target.getUser_id(), "" + target.getId(), content, new IMHttpManager.OnBaseResultCallBack() {
                    @Override
                    public void onCallBack(BaseResult baseResult) {
                        // The spinner is hidden whatever the server returned.
                        loadingDialog.showLoading(false);
                        // A post with no comments gets a fresh list, which is stored back onto the
                        // post only on success.
                        List<FriendDynamicListData.DataBean.CommentBean> comments = target.getComment();
                        if (comments == null) {
                            comments = new ArrayList<>();
                        }
                        FriendDynamicListData.DataBean.CommentBean cb = new FriendDynamicListData.DataBean.CommentBean();
                        cb.setUser_id(target.getUser_id());
                        cb.setComment_uid(UserInfoUtils.getUserID());
                        cb.setComment(content);
                        cb.setComment_name(UserInfoUtils.getUserName());
                        // Code 1 counts as success. For example, comments [c1, c2] become [new,
                        // c1, c2] after this, and the redraw shows a count of 3.
                        if (baseResult != null && baseResult.getCode() == 1) {
                            comments.add(0, cb);
                            target.setComment(comments);
                            notifyDataSetChanged();
                            ToastUtil.shortToast(context, "评论成功");
                        } else {
                            ToastUtil.shortToast(context, "评论失败");
                        }
                    }
                });

            }

            // The dialog's anonymous and location callbacks do nothing in this adapter.
            @Override
            public void onAnonymousChecked(CompoundButton buttonView, boolean isChecked) {

            }

            @Override
            public void onDeleteLocation() {

            }

            @Override
            public void onGetLocation() {

            }
        });
    }


    @Override
    public int getCount() {
        return mDataBeans != null ? mDataBeans.size() : 0;
    }

    /**
     * No row item or id is exposed; getItem returns null and getItemId returns 0 for every
     * position.
     */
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_dynamics, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This local shadows the field; the click listeners below capture this row's post, and
        // only the comment click copies it into the field.
        final FriendDynamicListData.DataBean dataBean = mDataBeans.get(position);
        ArrayList<String> images = new ArrayList<>();
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getImg())) {
            String[] imgs = dataBean.getImg().split(",");
            for (int i = 0; i < imgs.length; i++) {
                String url = imgs[i];
                // Empty pieces are added unchanged, without the prefix.
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    url = "http://app.example/" + imgs[i];
                }
                images.add(url);
            }
        }
        // Called even with an empty list, so a recycled row does not keep the previous post's
        // images.
        holder.friendsCircleItemImageLayout.setImageUrls(images);
        // The avatar path gets the same prefix rule as the post images.
        String imageURL = dataBean.getImage();
        if (!TextUtils.isEmpty(imageURL) && !imageURL.startsWith("http")) {
            imageURL = "http://app.example/" + imageURL;
        }
        // The default head image is used both while loading and when the load fails.
        Glide.with(context).load(imageURL).placeholder(R.drawable.default_headimage).error(R.drawable.default_headimage).into(holder.friendsCircleItemAvatarView);
        holder.friendsCircleItemNameTv.setText("" + dataBean.getName());
        holder.friendsCircleItemContentTv.setText("" + dataBean.getContents());
        // Listeners are set again on every bind so a recycled view acts on the post it now shows.
        holder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendDynamicsAdapter.this.dataBean = dataBean;
                commentDialog.show();
            }
        });
        holder.tvTime.setText(dataBean.getCreation_time());
        // The comment block is shown only for a non-empty list; a new CommentListAdapter is made
        // on each bind.
        if (dataBean.getComment() != null && dataBean.getComment().size() != 0) {
            holder.fltComments.setVisibility(View.VISIBLE);
            CommentListAdapter commentListAdapter = new CommentListAdapter(context);
            holder.lvComments.setAdapter(commentListAdapter);
            commentListAdapter.setData(dataBean.getComment());
            holder.tvCommentNum.setText("" + dataBean.getComment().size());
        } else {
            holder.fltComments.setVisibility(View.GONE);
            holder.tvCommentNum.setText("0");
        }
        holder.tvLikeNum.setText("" + dataBean.getPraise_number());
        // Fabulous "1" means the current user has liked the post; any other value shows the
        // unliked icon.
        if ("1".equals(dataBean.getFabulous())) {
            holder.ivLike.setImageResource(R.drawable.icon_like_on);
        } else {
            holder.ivLike.setImageResource(R.drawable.icon_like_un);
        }
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String likeType;
                // Toggle rule: a liked post sends type "2", anything else sends type "1".
                if ("1".equals(dataBean.getFabulous())) {
                    likeType = "2";
                } else {
                    likeType = "1";
                }
                loadingDialog.showLoading(true);
                // Final copy so the callback can use the type that was sent.
                final String typeTemp = likeType;
                imHttpManager.likeDynamic("" + UserInfoUtils.getUserID(), "" + dataBean.getId(), likeType, new IMHttpManager.OnBaseResultCallBack() {
                    @Override
                    public void onCallBack(BaseResult baseResult) {
                        loadingDialog.showLoading(false);
                        if (baseResult != null && baseResult.getCode() == 1) {
                            // For example, an unliked post with 5 likes sends "1" and on success
                            // becomes "1" with 6; tapping again sends "2" and it returns to 5. On
                            // failure nothing changes.
                            dataBean.setFabulous(typeTemp);
                            if ("1".equals(typeTemp))
                                dataBean.setPraise_number(dataBean.getPraise_number()+1);
                            else
                                dataBean.setPraise_number(dataBean.getPraise_number() -1 );
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.shortToast(context, "点赞失败，请稍后重试");
                        }
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Keeps the caller's list and redraws at once.
     */
    public void setData(List<FriendDynamicListData.DataBean> dataBeans) {
        this.mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by the generated binding class when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.friends_circle_item_avatar_view)
        ImageView friendsCircleItemAvatarView;
        @BindView(R.id.cardview)
        CardView cardview;
        @BindView(R.id.friends_circle_item_name_tv)
        TextView friendsCircleItemNameTv;
        @BindView(R.id.friends_circle_item_content_tv)
        TextView friendsCircleItemContentTv;
        @BindView(R.id.friends_circle_item_image_layout)
        FriendsCircleImageLayout friendsCircleItemImageLayout;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_like_num)
        TextView tvLikeNum;
        @BindView(R.id.iv_comment)
        ImageView ivComment;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;
        @BindView(R.id.lv_comments)
        ListViewInScrollView lvComments;
        @BindView(R.id.flt_comments)
        FrameLayout fltComments;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
