/*
 * Connects PublishActivity to its layout: it looks up five views by id, stores them in the
 * activity's fields, and routes clicks on the back button and the publish text to onViewClicked.
 * unbind reverses that, clearing the fields and the two click listeners.
 */
package jalnolix.com.nahaor.im.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * Kept so unbind can remove the back button's click listener.
   */
  private View view2131296335;

  /**
   * Kept so unbind can remove the publish button's click listener.
   */
  private View view2131297380;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    view2131296335 = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view2131297380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvProduct = Utils.findRequiredViewAsType(source, R.id.gv_product, "field 'gvProduct'", GridView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // A second call throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity without view references after unbinding.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvPublish = null;
    target.gvProduct = null;
    target.etContent = null;

    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131297380.setOnClickListener(null);
    view2131297380 = null;
  }
}
