/*
 * Wires StoreGoodsManagerActivity's fields to views in its layout. The constructor finds each
 * required view by id, casts it to the field's type, and attaches debounced click listeners that
 * forward to the activity's onViewClicked. It keeps the target and the two clickable views so that
 * unbind can clear the fields and detach the listeners. unbind may be called only once; a second
 * call throws.
 */
package jalnolix.com.nahaor.ui.store.store_manager.common;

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

/**
 * Binds StoreGoodsManagerActivity's annotated fields and sends clicks on the back button and the
 * add-goods row to onViewClicked.
 */
public class StoreGoodsManagerActivity_ViewBinding implements Unbinder {
  private StoreGoodsManagerActivity target;

  private View btnBackView;
  private View lltAddGoodsView;

  @UiThread
  public StoreGoodsManagerActivity_ViewBinding(StoreGoodsManagerActivity target) {
    // Looks up views under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The Utils lookups throw if an id is missing from the layout or the view's type does not match,
   * so layout ids and field types must agree with the activity's layout.
   */
  @UiThread
  public StoreGoodsManagerActivity_ViewBinding(final StoreGoodsManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_add_goods, "field 'lltAddGoods' and method 'onViewClicked'");
    target.lltAddGoods = Utils.castView(view, R.id.llt_add_goods, "field 'lltAddGoods'", LinearLayout.class);
    lltAddGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", PullToRefreshListView.class);
    target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGoodsManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, any later unbind call hits the IllegalStateException above.
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.lltAddGoods = null;
    target.lvGoods = null;
    target.lltEmpty = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    lltAddGoodsView.setOnClickListener(null);
    lltAddGoodsView = null;
  }
}
