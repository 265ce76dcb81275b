/*
 * Connects BusinessStateActivity's annotated fields and click handler to the inflated layout, and
 * later disconnects them. The constructor looks up each required view by id and assigns it into
 * the activity's fields. It also attaches debouncing click listeners to the back button and both
 * option rows, each forwarding to onViewClicked. unbind may run only once; it clears the
 * activity's fields and the listeners.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class BusinessStateActivity_ViewBinding implements Unbinder {
  private BusinessStateActivity target;

  /**
   * Kept so unbind can detach the listener from the btn_back view; view2131296822 and
   * view2131296761 do the same for llt_open and llt_close.
   */
  private View view2131296335;

  private View view2131296822;

  private View view2131296761;

  @UiThread
  public BusinessStateActivity_ViewBinding(BusinessStateActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set;
    // BusinessStateActivity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessStateActivity_ViewBinding(final BusinessStateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout, rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    view2131296335 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llt_open, "field 'lltOpen' and method 'onViewClicked'");
    target.lltOpen = Utils.castView(view, R.id.llt_open, "field 'lltOpen'", LinearLayout.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llt_close, "field 'lltClose' and method 'onViewClicked'");
    target.lltClose = Utils.castView(view, R.id.llt_close, "field 'lltClose'", LinearLayout.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessStateActivity target = this.target;
    // A second unbind throws instead of silently succeeding, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.ivOpen = null;
    target.lltOpen = null;
    target.ivClose = null;
    target.lltClose = null;
    target.tvOpen = null;
    target.tvClose = null;

    // Removing the listeners drops the views' references to the anonymous listeners that capture
    // the activity.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
