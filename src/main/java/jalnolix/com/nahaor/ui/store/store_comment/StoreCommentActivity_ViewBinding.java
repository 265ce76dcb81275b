/*
 * Connects StoreCommentActivity's annotated views and its back-click method to views under a root.
 * The constructor looks up each required view by id and casts it to the field's type. Only the
 * back button's click is wired, through a debouncing listener, to the no-argument onViewClicked.
 * unbind clears the fields and that listener, and may run only once.
 */
package jalnolix.com.nahaor.ui.store.store_comment;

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

public class StoreCommentActivity_ViewBinding implements Unbinder {
  private StoreCommentActivity target;

  private View view2131296335;

  @UiThread
  public StoreCommentActivity_ViewBinding(StoreCommentActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreCommentActivity_ViewBinding(final StoreCommentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
    // The cast throws an exception carrying this description if the view with that id is not a
    // PullToRefreshListView.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCommentActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.lltEmpty = null;
    target.lv = null;

    // Detaching the listener drops the view's reference to the activity.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
