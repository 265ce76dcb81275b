/*
 * Connects HotelOrderManagerActivity to its layout. The constructor finds the back button, title,
 * column list and pager by id under a root view, stores them in the activity's fields and routes
 * back-button taps to onViewClicked. unbind clears those fields and the listener, and it throws if
 * called a second time.
 */
package jalnolix.com.nahaor.ui.store.order.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.views.HorizontalListView;

public class HotelOrderManagerActivity_ViewBinding implements Unbinder {
  private HotelOrderManagerActivity target;

  private View backView;

  @UiThread
  public HotelOrderManagerActivity_ViewBinding(HotelOrderManagerActivity target) {
    // The decor view is the search root, so ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelOrderManagerActivity_ViewBinding(final HotelOrderManagerActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    backView = view;
    // Debounced, so a quick double tap calls onViewClicked, and therefore finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.columnListview = Utils.findRequiredViewAsType(source, R.id.column_listview, "field 'columnListview'", HorizontalListView.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelOrderManagerActivity target = this.target;
    // A null target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.columnListview = null;
    target.vpOrder = null;

    // The listener is removed through the saved view because the activity's btnBack field has
    // already been nulled above.
    backView.setOnClickListener(null);
    backView = null;
  }
}
