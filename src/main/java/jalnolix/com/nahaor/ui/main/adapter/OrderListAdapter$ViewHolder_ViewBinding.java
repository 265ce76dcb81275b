/*
 * Binds the five TextViews of an OrderListAdapter.ViewHolder to the views in an order row and
 * releases them later. The constructor fills each field by resource ID and type, and unbind clears
 * them once.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class OrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.ViewHolder target;

  @UiThread
  public OrderListAdapter$ViewHolder_ViewBinding(OrderListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view is not a TextView, and names
    // the field in the message.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", TextView.class);
    target.tvBuyType = Utils.findRequiredViewAsType(source, R.id.tv_buy_type, "field 'tvBuyType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so the release happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first drops the binding's reference to the holder before its fields are
    // nulled.
    this.target = null;

    target.tvStoreName = null;
    target.tvTag = null;
    target.tvBuyNum = null;
    target.tvBuyPrice = null;
    target.tvBuyType = null;
  }
}
