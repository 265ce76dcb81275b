/*
 * Connects HousesInfoActivity2's annotated fields and its back-button handler to the views of its
 * layout, and later detaches them. The one-argument constructor searches the activity's decor
 * view, so it can only work after the layout has been set. The two-argument constructor fills each
 * field and installs a debouncing click listener that calls onViewClicked. unbind clears every
 * field and the listener, and it may be called only once.
 */
package jalnolix.com.nahaor.ui.store.store_manager.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class HousesInfoActivity2_ViewBinding implements Unbinder {
  private HousesInfoActivity2 target;

  private View btnBackView;

  @UiThread
  public HousesInfoActivity2_ViewBinding(HousesInfoActivity2 target) {
    // The decor view holds the content set by setContentView, so binding before that call finds
    // none of the required views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousesInfoActivity2_ViewBinding(final HousesInfoActivity2 target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the view is missing or has
    // another type.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // The debouncing listener ignores further clicks until the main thread has reset it, so a fast
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNumRoom = Utils.findRequiredViewAsType(source, R.id.tv_num_room, "field 'tvNumRoom'", TextView.class);
    // Only the field is bound here; the click listener on this view is set by the activity itself.
    target.lltNumsPersons = Utils.findRequiredViewAsType(source, R.id.llt_nums_persons, "field 'lltNumsPersons'", LinearLayout.class);
    target.tvNumOrder = Utils.findRequiredViewAsType(source, R.id.tv_num_order, "field 'tvNumOrder'", TextView.class);
    target.tvNumOrderLeft = Utils.findRequiredViewAsType(source, R.id.tv_num_order_left, "field 'tvNumOrderLeft'", TextView.class);
    target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HousesInfoActivity2 target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvNumRoom = null;
    target.lltNumsPersons = null;
    target.tvNumOrder = null;
    target.tvNumOrderLeft = null;
    target.lltEmpty = null;

    // The back-button view is kept in its own field, so its listener can still be removed here
    // after the target's fields are gone.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
