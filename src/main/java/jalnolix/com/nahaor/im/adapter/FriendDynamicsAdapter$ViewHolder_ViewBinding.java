/*
 * Fills the view fields of FriendDynamicsAdapter.ViewHolder from one row view and clears them
 * again. The constructor looks up each of the twelve fields by resource id in the source view and
 * casts it to the field's type. unbind sets the same twelve fields to null and may be called only
 * once per binding; a second call throws.
 */
package jalnolix.com.nahaor.im.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.views.FriendsCircleImageLayout;
import jalnolix.com.nahaor.views.ListViewInScrollView;

/**
 * Created by ButterKnife.bind in the ViewHolder constructor, one instance per holder.
 */
public class FriendDynamicsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private FriendDynamicsAdapter.ViewHolder target;

  @UiThread
  public FriendDynamicsAdapter$ViewHolder_ViewBinding(FriendDynamicsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view is not of
    // the given class; the quoted field name goes into that error message.
    target.friendsCircleItemAvatarView = Utils.findRequiredViewAsType(source, R.id.friends_circle_item_avatar_view, "field 'friendsCircleItemAvatarView'", ImageView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.friendsCircleItemNameTv = Utils.findRequiredViewAsType(source, R.id.friends_circle_item_name_tv, "field 'friendsCircleItemNameTv'", TextView.class);
    target.friendsCircleItemContentTv = Utils.findRequiredViewAsType(source, R.id.friends_circle_item_content_tv, "field 'friendsCircleItemContentTv'", TextView.class);
    target.friendsCircleItemImageLayout = Utils.findRequiredViewAsType(source, R.id.friends_circle_item_image_layout, "field 'friendsCircleItemImageLayout'", FriendsCircleImageLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.lvComments = Utils.findRequiredViewAsType(source, R.id.lv_comments, "field 'lvComments'", ListViewInScrollView.class);
    target.fltComments = Utils.findRequiredViewAsType(source, R.id.flt_comments, "field 'fltComments'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDynamicsAdapter.ViewHolder target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, using the local copy taken above.
    this.target = null;

    // Nulling every field stops the holder from keeping the row's views alive after unbinding.
    target.friendsCircleItemAvatarView = null;
    target.cardview = null;
    target.friendsCircleItemNameTv = null;
    target.friendsCircleItemContentTv = null;
    target.friendsCircleItemImageLayout = null;
    target.tvTime = null;
    target.ivLike = null;
    target.tvLikeNum = null;
    target.ivComment = null;
    target.tvCommentNum = null;
    target.lvComments = null;
    target.fltComments = null;
  }
}
