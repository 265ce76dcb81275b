/*
 * Connects DialogShare.onViewClicked to six views inside a root view. Each view is found with
 * Utils.findRequiredView, kept in a field, and given a DebouncingOnClickListener that forwards the
 * click to the dialog. unbind reverses this by clearing every listener and reference, and it may
 * run only once.
 */
package jalnolix.com.nahaor.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class DialogShare_ViewBinding implements Unbinder {
  private DialogShare target;

  private View wxView;
  private View wxMomentsView;
  private View qqView;
  private View qZeroView;
  private View weiboView;
  private View cancelView;

  /**
   * Binds against the dialog window's decor view, so the dialog's content view must already be set
   * or the required lookups fail.
   */
  @UiThread
  public DialogShare_ViewBinding(DialogShare target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogShare_ViewBinding(final DialogShare target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source; the string names the bound
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.llt_wx, "method 'onViewClicked'");
    wxView = view;
    // The debouncing listener ignores further clicks until a runnable it posts to the main thread
    // re-enables it, so rapid double taps forward only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_wx_p, "method 'onViewClicked'");
    wxMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_q_zero, "method 'onViewClicked'");
    qZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_weibo, "method 'onViewClicked'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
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
    // target is nulled first, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removes the forwarding listeners so the views no longer hold callbacks that reference the
    // dialog.
    wxView.setOnClickListener(null);
    wxView = null;
    wxMomentsView.setOnClickListener(null);
    wxMomentsView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qZeroView.setOnClickListener(null);
    qZeroView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
