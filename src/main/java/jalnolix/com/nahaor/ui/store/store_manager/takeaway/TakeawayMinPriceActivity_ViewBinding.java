/*
 * Connects TakeawayMinPriceActivity's annotated fields to views found by id in its layout and
 * routes taps on the back and add views to onViewClicked. Building with only the activity uses its
 * window's decor view as the root, so the content view must already be set. unbind clears the
 * fields and listeners and may be called only once.
 */
package jalnolix.com.nahaor.ui.store.store_manager.takeaway;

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

public class TakeawayMinPriceActivity_ViewBinding implements Unbinder {
  private TakeawayMinPriceActivity target;

  /**
   * Kept apart from the target's fields so unbind can still remove the click listeners after it
   * has cleared the target's references.
   */
  private View btnBackView;
  private View tvAddView;

  @UiThread
  public TakeawayMinPriceActivity_ViewBinding(TakeawayMinPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeawayMinPriceActivity_ViewBinding(final TakeawayMinPriceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // layout change that drops one of these views breaks binding at once.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself on the
    // main thread, so a quick double tap on add reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.lltName = Utils.findRequiredViewAsType(source, R.id.llt_name, "field 'lltName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeawayMinPriceActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.lltName = null;
    target.tvAdd = null;
    target.tvDelete = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
