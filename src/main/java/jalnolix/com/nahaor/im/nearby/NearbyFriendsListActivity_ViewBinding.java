/*
 * Connects NearbyFriendsListActivity to its layout: five views are found by id and stored in the
 * activity's fields, and clicks on the back button and the filter text go to onViewClicked. unbind
 * clears those fields and both click listeners and may run only once.
 */
package jalnolix.com.nahaor.im.nearby;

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

public class NearbyFriendsListActivity_ViewBinding implements Unbinder {
  private NearbyFriendsListActivity target;

  /**
   * Held so unbind can remove the back button's listener.
   */
  private View view2131296335;

  /**
   * Held so unbind can remove the filter button's listener.
   */
  private View view2131297267;

  @UiThread
  public NearbyFriendsListActivity_ViewBinding(NearbyFriendsListActivity target) {
    // Searches from the window's decor view, so the content view must be set first, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyFriendsListActivity_ViewBinding(final NearbyFriendsListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    view2131297267 = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
    // The list is looked up as PullToRefreshListView, so the layout must use that class for this
    // id or the cast fails.
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyFriendsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind throws above instead of running twice.
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvFilter = null;
    target.lltEmpty = null;
    target.mLv = null;

    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131297267.setOnClickListener(null);
    view2131297267 = null;
  }
}
