/*
 * Binds the seven TextView fields of TakeAwayOrderListAdapter.ViewHolder to child views of an
 * inflated row, and clears them again in unbind. The constructor looks up each id in source and
 * fails if a view is missing or has another type. Unbind may run only once for each binding.
 */
package jalnolix.com.nahaor.ui.store.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class TakeAwayOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TakeAwayOrderListAdapter.ViewHolder target;

  @UiThread
  public TakeAwayOrderListAdapter$ViewHolder_ViewBinding(TakeAwayOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup carries a description of the field, which goes into the error message if the
    // view is absent or has the wrong type.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", TextView.class);
    target.tvBuyType = Utils.findRequiredViewAsType(source, R.id.tv_buy_type, "field 'tvBuyType'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tvBuyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeAwayOrderListAdapter.ViewHolder target = this.target;
    // A second call throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreName = null;
    target.tvTag = null;
    target.tvBuyNum = null;
    target.tvBuyPrice = null;
    target.tvBuyType = null;
    target.tvOrderId = null;
    target.tvBuyTime = null;
  }
}
