/*
 * Binds the nine TextViews of a CommonOrderListAdapter.ViewHolder to the views with matching ids
 * in one inflated order row, and clears them on unbind. The constructor does all the lookups at
 * once. unbind releases the holder and sets each of its fields to null.
 */
package jalnolix.com.nahaor.ui.store.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class CommonOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonOrderListAdapter.ViewHolder target;

  @UiThread
  public CommonOrderListAdapter$ViewHolder_ViewBinding(CommonOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view found is not a
    // TextView, and the message names the field.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", TextView.class);
    target.tvBuyType = Utils.findRequiredViewAsType(source, R.id.tv_buy_type, "field 'tvBuyType'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tvBuyTime'", TextView.class);
    target.tvBuyDTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_d_time, "field 'tvBuyDTime'", TextView.class);
    target.tvBuyJTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_j_time, "field 'tvBuyJTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonOrderListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any repeated call is stopped by the check above.
    this.target = null;

    target.tvStoreName = null;
    target.tvTag = null;
    target.tvBuyNum = null;
    target.tvBuyPrice = null;
    target.tvBuyType = null;
    target.tvOrderId = null;
    target.tvBuyTime = null;
    target.tvBuyDTime = null;
    target.tvBuyJTime = null;
  }
}
