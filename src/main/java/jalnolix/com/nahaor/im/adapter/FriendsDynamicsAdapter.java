/*
 * Shows friends' posts in a ListView: images, avatar, name, text, time, comments and likes, with
 * actions to comment on a post or toggle a like. setData supplies the list, and getView reuses
 * rows through a ViewHolder kept in the row tag, rebinding every view from the post at that
 * position. Likes go through IMHttpManager.likeDynamic. Comments go through one shared
 * CommentDialog whose commit listener calls commentDynamic. Both change the post object in place
 * only when the result code is 1, then redraw with notifyDataSetChanged, and the given
 * loadingDialog is shown while each request runs.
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
import jalnolix.com.nahaor.im.beans.FriendsListDynamsicData;
import jalnolix.com.nahaor.im.utils.CommentDialog;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.im.views.FriendsCircleImageLayout;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.ListViewInScrollView;

public class FriendsDynamicsAdapter extends BaseAdapter {
    private Context context;
    private List<FriendsListDynamsicData.DataBean> mDataBeans;
    /**
     * A single dialog is created in the constructor and reused for every row, so which post it
     * comments on has to be tracked separately in dataBean.
     */
    private final CommentDialog commentDialog;
    /**
     * The row the shared comment dialog posts to. A row's comment icon sets it, the commit reads
     * it, and its reply callback uses the row captured then.
     */
    private FriendsListDynamsicData.DataBean dataBean;
    private IMHttpManager imHttpManager = new IMHttpManager();
    private final LoadingDialog loadingDialog;

    /**
     * Registers the commit listener once. Only onCommit does anything, and the anonymous and
     * location callbacks are left empty.
     */
    public FriendsDynamicsAdapter(Context context,LoadingDialog loadingDialog) {
        this.context = context;
        this.loadingDialog = loadingDialog;
        commentDialog = new CommentDialog(context);
        commentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
            @Override
            public void onAnonymousChecked(CompoundButton isCheck, boolean isAnonymous) {

            }

            @Override
            public void onCommit(EditText etContent, View v) {
                // The indicator is shown first and hidden again on empty text. An empty comment
                // therefore sends no request and leaves the dialog open.
                FriendsDynamicsAdapter.this.loadingDialog.showLoading(true);
                if(TextUtils.isEmpty(etContent.getText().toString())) {
                    FriendsDynamicsAdapter.this.loadingDialog.showLoading(false);
                    return;
                }
                commentDialog.dismiss();
                final String content = etContent.getText().toString();
                // The text is copied before the field is cleared, so the next post opens the
                // dialog with an empty field.
                etContent.setText("");
                final FriendsListDynamsicData.DataBean target = dataBean;
                imHttpManager.commentDynamic("" + target.getUser_id(), "" + target.getId(), content, new IMHttpManager.OnBaseResultCallBack() {
                    @Override
                    public void onCallBack(BaseResult result) {
                        loadingDialog.showLoading(false);
                        // A null result or any code other than 1 is treated as failure, and the
                        // post's comment list is left unchanged.
                        if (result == null || result.getCode() != 1) {
                            ToastUtil.shortToast(context, "评论失败");
                            return;
                        }
                        List<FriendsListDynamsicData.DataBean.CommentBean> comment = target.getComment();
                        // A post with no comment list gets a new one, which is stored back on the
                        // post below so that getView shows the comment section.
                        if (comment == null) {
                            comment = new ArrayList<>();
                        }
                        FriendsListDynamsicData.DataBean.CommentBean commentBean = new FriendsListDynamsicData.DataBean.CommentBean();
                        // The local comment records the post owner's id plus the current user's id
                        // and name from UserInfoUtils, mirroring what was sent.
                        commentBean.setUser_id(target.getUser_id());
                        commentBean.setComment_uid(UserInfoUtils.getUserID());
                        commentBean.setComment(content);
                        commentBean.setComment_name(UserInfoUtils.getUserName());
                        // Index 0 puts the newest comment first. It is added locally only when the
                        // server accepts it.
                        comment.add(0, commentBean);
                        target.setComment(comment);
                        notifyDataSetChanged();
                        ToastUtil.shortToast(context, "评论成功");
                    }
                });
            }

            @Override
            public void onDeleteLocation() {

            }

            @Override
            public void onGetLocation() {

            }
        });
    }

    /**
     * Keeps the caller's list itself, not a copy, so the in-place like and comment updates are
     * visible through it. A null list shows no rows.
     */
    public void setData(List<FriendsListDynamsicData.DataBean> dataBeans) {
        mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataBeans != null ? mDataBeans.size() : 0;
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
        ViewHolder holder;
        // A recycled row already carries its holder in the tag. Only a fresh inflation binds the
        // views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_dynamics, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FriendsListDynamsicData.DataBean dataBean = mDataBeans.get(position);
        // A new list is built on every bind, so a recycled row does not keep the previous post's
        // images. Img is comma-separated: an entry like "a.jpg" gets the fixed host prefix, while
        // entries that are empty or already start with "http" are kept unchanged.
        ArrayList<String> images = new ArrayList<>();
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getImg())) {
            String[] split = dataBean.getImg().split(",");
            for (int i = 0; i < split.length; i++) {
                images.add(TextUtils.isEmpty(split[i]) || split[i].startsWith("http") ? split[i] : "http://files.example/" + split[i]);
            }
        }
        // 动态图片url
        holder.friendsCircleItemImageLayout.setImageUrls(images);

        // The avatar follows the same prefix rule. The default head image shows while loading and
        // when loading fails.
        String avatar = !TextUtils.isEmpty(dataBean.getImage()) && !dataBean.getImage().startsWith("http") ?
                "http://files.example/" + dataBean.getImage() : dataBean.getImage();
        Glide.with(context).load(avatar)
                .placeholder(R.drawable.default_headimage)
                .error(R.drawable.default_headimage)
                .into(holder.friendsCircleItemAvatarView);
        holder.friendsCircleItemNameTv.setText("" + dataBean.getName());
        holder.friendsCircleItemContentTv.setText("" + dataBean.getContents());
        // The listener is replaced on every bind, so a recycled row's icon targets the post it
        // currently shows.
        holder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendsDynamicsAdapter.this.dataBean = dataBean;
                commentDialog.show();
            }
        });
        holder.tvTime.setText(dataBean.getCreation_time());
        // A null or empty comment list hides the comment area and shows 0. Otherwise a new
        // CommentListAdapter2 is attached for this post, and the count shows the list size.
        if (dataBean.getComment() != null && dataBean.getComment().size() != 0) {
            holder.fltComments.setVisibility(View.VISIBLE);
            CommentListAdapter2 adapter2 = new CommentListAdapter2(context);
            holder.lvComments.setAdapter(adapter2);
            adapter2.setData(dataBean.getComment());
            holder.tvCommentNum.setText("" + dataBean.getComment().size());
        } else {
            holder.fltComments.setVisibility(View.GONE);
            holder.tvCommentNum.setText("0");
        }
        holder.tvLikeNum.setText("" + dataBean.getPraise_number());
        // Fabulous equal to "1" means the current user liked the post. Any other value, including
        // null, shows the unliked icon.
        if ("1".equals(dataBean.getFabulous())) {
            holder.ivLike.setImageResource(R.drawable.icon_like_on);
        } else {
            holder.ivLike.setImageResource(R.drawable.icon_like_un);
        }
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" = like, "2" = cancel like
                final String type;
                // The type is fixed at click time from the current state, and that same value is
                // stored on success. Each accepted request therefore flips the state exactly once.
                if ("1".equals(dataBean.getFabulous())) {
                    type = "2";
                } else {
                    type = "1";
                }
                loadingDialog.showLoading(true);
                imHttpManager.likeDynamic("" + UserInfoUtils.getUserID(), "" + dataBean.getId(), type, new IMHttpManager.OnBaseResultCallBack() {
                    @Override
                    public void onCallBack(BaseResult result) {
                        loadingDialog.showLoading(false);
                        if(result!=null && result.getCode()==1){
                            // On success the count moves by one. For example, 4 likes with type
                            // "1" becomes 5, and with type "2" becomes 3. On failure a toast is
                            // shown and the post is untouched.
                            dataBean.setFabulous(type);
                            if ("1".equals(type)) {
                                dataBean.setPraise_number(dataBean.getPraise_number() + 1);
                            } else {
                                dataBean.setPraise_number(dataBean.getPraise_number() - 1);
                            }
                            notifyDataSetChanged();
                        }else {
                            ToastUtil.shortToast(context, "点赞失败，请稍后重试");
                        }
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Holds one row's views so getView can skip repeated id lookups. The fields are filled in the
     * constructor through ButterKnife.bind.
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
