/*
 * Finds MyTakeawayOrderActivity's back button, title, tab list and pager under a root view and
 * stores them in its fields. A debounced listener sends back-button clicks to the activity's
 * no-argument onViewClicked. The back view is kept so unbind can detach that listener, and unbind
 * throws if it is called a second time.
 */
package jalnolix.com.nahaor.ui.store.order.takaway;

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

public class MyTakeawayOrderActivity_ViewBinding implements Unbinder {
  private MyTakeawayOrderActivity target;

  /**
   * The back button, held only so unbind can clear its listener.
   */
  private View view2131296335;

  @UiThread
  public MyTakeawayOrderActivity_ViewBinding(MyTakeawayOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id; a missing or wrongly typed view throws, naming the
   * field.
   */
  @UiThread
  public MyTakeawayOrderActivity_ViewBinding(final MyTakeawayOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, since the back button is its only bound view.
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
    MyTakeawayOrderActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeat call fails here rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.columnListview = null;
    target.vpOrder = null;

    // Clearing the listener drops its captured reference to the activity.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
