/*
 * Connects WalletActivity to its layout. The constructor finds each view by id under the given
 * root, stores it in the activity's field, and routes the back, month, withdraw and notice views
 * to onViewClicked through debouncing listeners. unbind reverses this by clearing the fields and
 * removing the four listeners, and it may run only once per binding.
 */
package jalnolix.com.nahaor.ui.main.mine.wallet;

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
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Each of these four fields holds a clickable view so unbind can remove its listener. The
   * withdraw and notice views have no activity field, so these are their only references here.
   */
  private View view2131296335;

  private View view2131297382;

  private View view2131296656;

  private View view2131296638;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // The one-argument form binds against the window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the message string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout before it is assigned.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    view2131296335 = view;
    // DebouncingOnClickListener drops a second click that arrives immediately after the first, so
    // a double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTixian = Utils.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tvTixian'", TextView.class);
    target.tvAcountNum = Utils.findRequiredViewAsType(source, R.id.tv_acount_num, "field 'tvAcountNum'", TextView.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_time, "field 'ivTime' and method 'onViewClicked'");
    target.ivTime = Utils.castView(view, R.id.iv_time, "field 'ivTime'", ImageView.class);
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
    // The withdraw view is looked up only to attach its listener; the activity keeps no field for
    // it.
    view = Utils.findRequiredView(source, R.id.tv_put_forward, "method 'onViewClicked'");
    view2131297382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notify, "method 'onViewClicked'");
    view2131296638 = view;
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
    WalletActivity target = this.target;
    // Guards against a second unbind, which would otherwise work on the already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvTixian = null;
    target.tvAcountNum = null;
    target.tvYue = null;
    target.ivTime = null;
    target.lltEmpty = null;
    target.tvTime = null;
    target.lv = null;

    // Listeners are removed so the views no longer refer to this binding or, through it, the
    // activity.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131297382.setOnClickListener(null);
    view2131297382 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
  }
}
