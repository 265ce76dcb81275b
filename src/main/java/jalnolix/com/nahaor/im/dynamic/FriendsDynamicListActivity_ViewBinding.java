/*
 * Binds FriendsDynamicListActivity's annotated fields to views under a root view. The back button
 * and tv_publish both get debounced click listeners that call the same onViewClicked(View), which
 * then tells them apart by id. unbind clears the fields and both listeners, and a second call
 * throws.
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

public class FriendsDynamicListActivity_ViewBinding implements Unbinder {
  private FriendsDynamicListActivity target;

  private View view2131296335;

  private View view2131297380;

  @UiThread
  public FriendsDynamicListActivity_ViewBinding(FriendsDynamicListActivity target) {
    // With no explicit root, the window's decor view is the root used for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsDynamicListActivity_ViewBinding(final FriendsDynamicListActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing btn_back fails here with an exception naming the field and method.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    // Kept so unbind can detach this listener later.
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_publish uses the same handler method; its id is what sends it to choosePic.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    // Kept so unbind can detach this listener as well.
    view2131297380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsDynamicListActivity target = this.target;
    // Stops a second unbind from clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvPublish = null;
    target.lltEmpty = null;
    target.mLv = null;

    // Both listeners are detached so neither view keeps a reference to the activity.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131297380.setOnClickListener(null);
    view2131297380 = null;
  }
}
