/*
 * Binds MyStoreOrderActivity's views and back-button handler from a root view, and clears them
 * again. The constructor looks up each required view by id, casts it into the activity's fields,
 * and routes clicks on the back button to onViewClicked through a debouncing listener. unbind
 * nulls those fields and removes the listener. Calling unbind a second time throws
 * IllegalStateException.
 */
package jalnolix.com.nahaor.ui.store.order.common;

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

public class MyStoreOrderActivity_ViewBinding implements Unbinder {
  private MyStoreOrderActivity target;

  /**
   * Keeps the back-button view so that unbind can detach its click listener.
   */
  private View view2131296335;

  @UiThread
  public MyStoreOrderActivity_ViewBinding(MyStoreOrderActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStoreOrderActivity_ViewBinding(final MyStoreOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    MyStoreOrderActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.columnListview = null;
    target.vpOrder = null;

    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
