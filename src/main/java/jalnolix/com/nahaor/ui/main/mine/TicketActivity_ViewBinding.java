/*
 * Connects TicketActivity's bound fields and back-button handler to views in its layout, and
 * releases them again. The constructor looks up each view by ID and fails with the quoted
 * description if the view is missing or has the wrong type. It wraps the back click in a
 * debouncing listener that calls onViewClicked. unbind nulls every field and the listener, and may
 * run only once.
 */
package jalnolix.com.nahaor.ui.main.mine;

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
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

public class TicketActivity_ViewBinding implements Unbinder {
  private TicketActivity target;

  private View btnBackView;

  @UiThread
  public TicketActivity_ViewBinding(TicketActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketActivity_ViewBinding(final TicketActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    // Kept so that unbind can detach the click listener.
    btnBackView = view;
    // A debouncing listener ignores a second tap that arrives before the first has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.lltEmpty = null;
    target.lv = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
