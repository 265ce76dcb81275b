/*
 * Wires the seven text views of one hotel order row into a HotelOrderListAdapter.ViewHolder, and
 * later detaches them. The constructor looks up each view by id inside the row's root view and
 * assigns it to the matching holder field. unbind then clears those fields and the stored target,
 * so it can succeed only once per binding.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class HotelOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private HotelOrderListAdapter.ViewHolder target;

  @UiThread
  public HotelOrderListAdapter$ViewHolder_ViewBinding(HotelOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookup: if the row layout lacks this id, or the view is not a TextView, the call
    // throws instead of leaving the field null. The quoted field name is used in that error
    // message.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvHotelInfo = Utils.findRequiredViewAsType(source, R.id.tv_hotel_info, "field 'tvHotelInfo'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvNumTime = Utils.findRequiredViewAsType(source, R.id.tv_num_time, "field 'tvNumTime'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails on the null check
    // above.
    this.target = null;

    target.tvStoreName = null;
    target.tvTag = null;
    target.tvHotelInfo = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvNumTime = null;
    target.tvFee = null;
  }
}
