/*
 * Connects BohuiResultActivity's annotated fields and click handler to its views. The constructor
 * finds each view by ID under a root view and assigns it to the activity's field. It also attaches
 * click listeners to the back and retry views, and both listeners forward to onViewClicked. unbind
 * reverses this by clearing the fields and listeners, and it can succeed only once.
 */
package jalnolix.com.nahaor.ui.store.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class BohuiResultActivity_ViewBinding implements Unbinder {
  private BohuiResultActivity target;

  /**
   * These two views are kept only so unbind can detach their click listeners.
   */
  private View btnBackView;
  private View tvAgainView;

  @UiThread
  public BohuiResultActivity_ViewBinding(BohuiResultActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BohuiResultActivity_ViewBinding(final BohuiResultActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // The debouncing listener drops near-simultaneous repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onViewClicked'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    tvAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BohuiResultActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvAgain = null;
    target.tvContent = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
  }
}
