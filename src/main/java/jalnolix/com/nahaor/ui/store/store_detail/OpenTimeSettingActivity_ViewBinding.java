/*
 * Binds OpenTimeSettingActivity's views to its fields and its onViewClicked handler; this is the
 * binding that ButterKnife.bind(this) instantiates. The constructor finds each id under the source
 * view, casts it and stores it on the target. It attaches a forwarding DebouncingOnClickListener
 * to each of the four clickable rows and keeps those rows so their listeners can be removed later.
 * unbind clears everything it set and may run only once.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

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

public class OpenTimeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the marker that rejects a second unbind.
   */
  private OpenTimeSettingActivity target;

  /**
   * These views are kept only so that unbind can remove the click listeners set on them.
   */
  private View btnBackView;
  private View lltBusinessStateView;
  private View lltOpenTimeView;
  private View lltStopTimeView;

  @UiThread
  public OpenTimeSettingActivity_ViewBinding(OpenTimeSettingActivity target) {
    // With the window's decor view as the root, each id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenTimeSettingActivity_ViewBinding(final OpenTimeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    // castView throws if the found view is not a RelativeLayout, so a layout change of view type
    // fails here at bind time.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the picker
    // or the status screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which looks up and casts in one
    // step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBusinessState = Utils.findRequiredViewAsType(source, R.id.tv_business_state, "field 'tvBusinessState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_business_state, "field 'lltBusinessState' and method 'onViewClicked'");
    target.lltBusinessState = Utils.castView(view, R.id.llt_business_state, "field 'lltBusinessState'", LinearLayout.class);
    lltBusinessStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_open_time, "field 'lltOpenTime' and method 'onViewClicked'");
    target.lltOpenTime = Utils.castView(view, R.id.llt_open_time, "field 'lltOpenTime'", LinearLayout.class);
    lltOpenTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'tvStopTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_stop_time, "field 'lltStopTime' and method 'onViewClicked'");
    target.lltStopTime = Utils.castView(view, R.id.llt_stop_time, "field 'lltStopTime'", LinearLayout.class);
    lltStopTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenTimeSettingActivity target = this.target;
    // A second call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above.
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvBusinessState = null;
    target.lltBusinessState = null;
    target.tvOpenTime = null;
    target.lltOpenTime = null;
    target.tvStopTime = null;
    target.lltStopTime = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    lltBusinessStateView.setOnClickListener(null);
    lltBusinessStateView = null;
    lltOpenTimeView.setOnClickListener(null);
    lltOpenTimeView = null;
    lltStopTimeView.setOnClickListener(null);
    lltStopTimeView = null;
  }
}
