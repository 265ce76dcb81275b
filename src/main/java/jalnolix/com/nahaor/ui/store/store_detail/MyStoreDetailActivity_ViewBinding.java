/*
 * Binds MyStoreDetailActivity's annotated view fields from a root view and clears them on unbind.
 * The one-argument constructor uses the activity's window decor view as that root.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class MyStoreDetailActivity_ViewBinding implements Unbinder {
  private MyStoreDetailActivity target;

  @UiThread
  public MyStoreDetailActivity_ViewBinding(MyStoreDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStoreDetailActivity_ViewBinding(MyStoreDetailActivity target, View source) {
    this.target = target;

    // Each findRequired call fails with the quoted field name if the id is missing from the layout
    // or, for the typed ones, if the view has the wrong class.
    target.vDTime = Utils.findRequiredView(source, R.id.v_d_time, "field 'vDTime'");
    target.tvDTime = Utils.findRequiredViewAsType(source, R.id.tv_, "field 'tvDTime'", TextView.class);
    target.lltDTime = Utils.findRequiredViewAsType(source, R.id.llt_d_time, "field 'lltDTime'", LinearLayout.class);
    target.vBuyType = Utils.findRequiredView(source, R.id.v_buy_type, "field 'vBuyType'");
    target.tvBuyType = Utils.findRequiredViewAsType(source, R.id.tv_buy_type, "field 'tvBuyType'", TextView.class);
    target.lltBuyType = Utils.findRequiredViewAsType(source, R.id.llt_buy_type, "field 'lltBuyType'", LinearLayout.class);
    target.tvTakeawayOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_takeaway_order_num, "field 'tvTakeawayOrderNum'", TextView.class);
    target.rltTakeawayOrder = Utils.findRequiredViewAsType(source, R.id.rlt_takeaway_order, "field 'rltTakeawayOrder'", RelativeLayout.class);
    target.vTakeaway = Utils.findRequiredView(source, R.id.v_takeaway, "field 'vTakeaway'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStoreDetailActivity target = this.target;
    // unbind works only once: a second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's references to its views.
    target.vDTime = null;
    target.tvDTime = null;
    target.lltDTime = null;
    target.vBuyType = null;
    target.tvBuyType = null;
    target.lltBuyType = null;
    target.tvTakeawayOrderNum = null;
    target.rltTakeawayOrder = null;
    target.vTakeaway = null;
  }
}
