/*
 * Binds FriendDynamicsActivity's annotated fields to views under a root view and routes
 * back-button clicks to onViewClicked. The constructor looks up every required view and assigns
 * it; unbind clears those fields and the click listener so the activity no longer holds the views.
 */
package jalnolix.com.nahaor.im.dynamic;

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

public class FriendDynamicsActivity_ViewBinding implements Unbinder {
  private FriendDynamicsActivity target;

  private View view2131296335;

  @UiThread
  public FriendDynamicsActivity_ViewBinding(FriendDynamicsActivity target) {
    // With no explicit root, the window's decor view is the root used for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendDynamicsActivity_ViewBinding(final FriendDynamicsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message names the field if the id is not
    // found, so a layout without btn_back fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    // The bound view is kept so unbind can detach its listener later.
    view2131296335 = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the current click has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDynamicsActivity target = this.target;
    // A second unbind call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvPublish = null;
    target.lltEmpty = null;
    target.mLv = null;

    // Detaching the listener drops the reference from the view back to the activity.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
