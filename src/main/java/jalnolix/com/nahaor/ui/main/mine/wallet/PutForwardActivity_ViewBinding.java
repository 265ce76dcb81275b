/*
 * Connects PutForwardActivity's @BindView fields to views found by ID under a root view, and
 * routes clicks on the five @OnClick views to onViewClicked. unbind reverses both steps. The
 * one-argument constructor searches the window's decor view, so it only finds the layout once
 * setContentView has run, which is why onCreate binds after it.
 */
package jalnolix.com.nahaor.ui.main.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class PutForwardActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private PutForwardActivity target;

  /**
   * The five clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296335;

  private View view2131297381;

  private View view2131297383;

  private View view2131297384;

  private View view2131297280;

  @UiThread
  public PutForwardActivity_ViewBinding(PutForwardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PutForwardActivity_ViewBinding(final PutForwardActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the ID is not in the layout, using the description string to name
    // the field and method. A view that is both a field and a click target is found once, cast to
    // the field type, then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    view2131296335 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAcount = Utils.findRequiredViewAsType(source, R.id.tv_acount, "field 'tvAcount'", TextView.class);
    target.etPice = Utils.findRequiredViewAsType(source, R.id.et_pice, "field 'etPice'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_put_card, "field 'tvPutCard' and method 'onViewClicked'");
    target.tvPutCard = Utils.castView(view, R.id.tv_put_card, "field 'tvPutCard'", TextView.class);
    view2131297381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_put_wx, "field 'tvPutWx' and method 'onViewClicked'");
    target.tvPutWx = Utils.castView(view, R.id.tv_put_wx, "field 'tvPutWx'", TextView.class);
    view2131297383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_put_zfb, "field 'tvPutZfb' and method 'onViewClicked'");
    target.tvPutZfb = Utils.castView(view, R.id.tv_put_zfb, "field 'tvPutZfb'", TextView.class);
    view2131297384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // etPhone is bound as a TextView to match its field type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.tv_get_code, "field 'getCode'", TextView.class);
    view2131297280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After this call the activity's view fields and click listeners no longer refer to each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    PutForwardActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvAcount = null;
    target.etPice = null;
    target.tvPutCard = null;
    target.tvPutWx = null;
    target.tvPutZfb = null;
    target.tvMsg = null;
    target.etPhone = null;
    target.etCode = null;
    target.getCode = null;

    // Detaching each listener drops the anonymous class's hold on the target activity.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131297381.setOnClickListener(null);
    view2131297381 = null;
    view2131297383.setOnClickListener(null);
    view2131297383 = null;
    view2131297384.setOnClickListener(null);
    view2131297384 = null;
    view2131297280.setOnClickListener(null);
    view2131297280 = null;
  }
}
