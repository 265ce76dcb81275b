/*
 * Connects HousesOrderInfoActivity's nine view fields to the inflated layout and routes clicks on
 * back and confirm to its onClick; unbind later reverses both. Each lookup must find its id under
 * source, or the constructor throws, so the layout has to contain every bound id. The two
 * clickable views are also kept here, so their listeners can be detached after the activity's
 * fields are cleared.
 */
package jalnolix.com.nahaor.ui.store.store_manager.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

/**
 * Binds HousesOrderInfoActivity's annotated fields and sends clicks on the back button and the
 * confirm button to onClick.
 */
public class HousesOrderInfoActivity_ViewBinding implements Unbinder {
  private HousesOrderInfoActivity target;

  /**
   * Held apart from target's fields so unbind can still reach these views to remove their
   * listeners after those fields are nulled.
   */
  private View btnBackView;
  private View tvSureView;

  @UiThread
  public HousesOrderInfoActivity_ViewBinding(HousesOrderInfoActivity target) {
    // Looks up views under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousesOrderInfoActivity_ViewBinding(final HousesOrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // The debouncing listener ignores further clicks until the main thread has handled this one,
    // so a quick double tap on back fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
    target.tvNumRoom = Utils.findRequiredViewAsType(source, R.id.tv_num_room, "field 'tvNumRoom'", TextView.class);
    target.lltNumsPersons = Utils.findRequiredViewAsType(source, R.id.llt_nums_persons, "field 'lltNumsPersons'", LinearLayout.class);
    target.tvNumOrder = Utils.findRequiredViewAsType(source, R.id.tv_num_order, "field 'tvNumOrder'", TextView.class);
    target.tvNumOrderLeft = Utils.findRequiredViewAsType(source, R.id.tv_num_order_left, "field 'tvNumOrderLeft'", TextView.class);
    // Bound as an EditText, so the activity field must be declared as EditText or a supertype, and
    // the layout view must be one.
    target.tvNumOrderBelow = Utils.findRequiredViewAsType(source, R.id.tv_num_order_below, "field 'tvNumOrderBelow'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HousesOrderInfoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.lltEmpty = null;
    target.tvNumRoom = null;
    target.lltNumsPersons = null;
    target.tvNumOrder = null;
    target.tvNumOrderLeft = null;
    target.tvNumOrderBelow = null;
    target.tvSure = null;

    // Removing the listeners stops these views from calling back into the activity once its
    // bindings are gone.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
