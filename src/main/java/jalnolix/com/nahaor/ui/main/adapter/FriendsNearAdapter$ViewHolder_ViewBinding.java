/*
 * Binds the three views of a FriendsNearAdapter.ViewHolder from an item view and clears them
 * again. The constructor looks each view up by id and expected type and stores it on the holder.
 * unbind nulls the same three fields and forgets the holder, so each binding can be unbound once.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class FriendsNearAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendsNearAdapter.ViewHolder target;

  @UiThread
  public FriendsNearAdapter$ViewHolder_ViewBinding(FriendsNearAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // has another type, so the holder never gets a null or wrongly typed view here.
    target.ivIamge = Utils.findRequiredViewAsType(source, R.id.iv_iamge, "field 'ivIamge'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsNearAdapter.ViewHolder target = this.target;
    // After a first unbind the target is null, so a second call ends here with an exception
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIamge = null;
    target.tvName = null;
    target.tvDistance = null;
  }
}
