/*
 * Binds and unbinds the four views of a DistributeListAdapter.ViewHolder: the constructor finds
 * each view in the row by id and casts it to its field's type, and unbind nulls the fields again.
 * unbind works once; a second call throws IllegalStateException because target has already been
 * cleared.
 */
package jalnolix.com.nahaor.ui.main.mine.distribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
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

    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // quoted field name goes into that error message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'ivImage2'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.cardview = null;
    target.ivImage2 = null;
    target.tvName = null;
  }
}
