/*
 * Fills the twelve view fields of a FriendsDynamicsAdapter.ViewHolder from the children of an
 * inflated row, and clears them again. The constructor looks up each id in the source view with a
 * required, type-checked lookup and assigns the result to the matching holder field. unbind nulls
 * those same fields and drops the holder reference. Each binding can be unbound only once, because
 * a second call throws.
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

public class FriendsDynamicsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set by the constructor and nulled by unbind, and that null is
   * the marker that the bindings were already cleared.
   */
  private FriendsDynamicsAdapter.ViewHolder target;

  @UiThread
  public FriendsDynamicsAdapter$ViewHolder_ViewBinding(FriendsDynamicsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from source or the view has
    // another type. The row layout must therefore hold all twelve ids with exactly these view
    // types.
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
    // The field is copied to a local and nulled before the views are cleared, so a repeated call
    // fails at the check below instead of clearing a second time.
    FriendsDynamicsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder stop referencing the row's views once the binding is
    // released.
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
