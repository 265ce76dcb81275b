/*
 * Binds the image and the four TextViews of a DistributeListAdapter.ViewHolder to the views with
 * matching ids in one inflated row, and sets them to null on unbind. Each lookup throws if its id
 * is missing or the view has another type. A second unbind throws because target has already been
 * cleared.
 */
package jalnolix.com.nahaor.ui.store.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class DistributeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DistributeListAdapter.ViewHolder target;

  @UiThread
  public DistributeListAdapter$ViewHolder_ViewBinding(DistributeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTName = Utils.findRequiredViewAsType(source, R.id.tv_t_name, "field 'tvTName'", TextView.class);
    target.tvPreName = Utils.findRequiredViewAsType(source, R.id.tv_pre_name, "field 'tvPreName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call is stopped by the check above.
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvTName = null;
    target.tvPreName = null;
  }
}
