/*
 * Binds VerifyTicketActivity's annotated view fields to the views found in a source view and
 * routes clicks on the back and verify views to onViewClicked. The constructor looks up every view
 * and fails if a required one is missing. unbind() reverses this, clearing the fields and
 * listeners, and may run only once.
 */
package jalnolix.com.nahaor.ui.store.verify_ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.views.ListViewInScrollView;

public class VerifyTicketActivity_ViewBinding implements Unbinder {
  private VerifyTicketActivity target;

  /**
   * Keeps the views that received click listeners so unbind() can detach those listeners
   * afterwards.
   */
  private View view2131296335;

  private View view2131297459;

  @UiThread
  public VerifyTicketActivity_ViewBinding(VerifyTicketActivity target) {
    // Uses the window's decor view as the source, so the activity must have set its content view
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyTicketActivity_ViewBinding(final VerifyTicketActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the view is missing, naming both the
    // field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    view2131296335 = view;
    // The debouncing listener drops clicks that arrive too close together, which stops a double
    // tap from starting two verify requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTicketId = Utils.findRequiredViewAsType(source, R.id.et_ticket_id, "field 'etTicketId'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvVerify' and method 'onViewClicked'");
    target.tvVerify = Utils.castView(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    view2131297459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListViewInScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyTicketActivity target = this.target;
    // Clearing target first makes a second unbind() call fail here instead of dereferencing fields
    // that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.etTicketId = null;
    target.tvVerify = null;
    target.lv = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131297459.setOnClickListener(null);
    view2131297459 = null;
  }
}
