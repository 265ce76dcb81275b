/*
 * Connects AddFoodsActivity's view fields to the layout and routes clicks on thirteen views into
 * its single onViewClicked: the back button, the add and delete texts, and ten form rows.
 * onViewClicked has to tell them apart by view id. The other eleven fields, the title and the
 * value views inside the rows, are bound but get no listener. Construction throws at the first
 * missing id or wrong widget type. unbind nulls every bound field and detaches every listener, and
 * may run only once.
 */
package jalnolix.com.nahaor.ui.store.store_manager.takeaway;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

/**
 * Binds AddFoodsActivity's annotated fields and sends clicks on the back button, the form rows,
 * add and delete to onViewClicked.
 */
public class AddFoodsActivity_ViewBinding implements Unbinder {
  private AddFoodsActivity target;

  /**
   * One field per clickable view, kept apart from the activity's fields so unbind can still reach
   * each view to clear its listener.
   */
  private View btnBackView;
  private View tvAddView;
  private View lltPriceView;
  private View lltPicsView;
  private View lltGoodNameView;
  private View lltOriPriceView;
  private View lltCateView;
  private View lltSizeView;
  private View lltOrderView;
  private View lltSupportTyView;
  private View lltDescView;
  private View lltNotifyView;
  private View tvDeleteView;

  @UiThread
  public AddFoodsActivity_ViewBinding(AddFoodsActivity target) {
    // Looks up views under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order; if an id is not found, the exception leaves target with only the
   * fields and listeners set before that point.
   */
  @UiThread
  public AddFoodsActivity_ViewBinding(final AddFoodsActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View and kept for the listener, then cast to
    // RelativeLayout for the field; a different widget type under btn_back throws here.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each handler forwards the tapped view itself, so onViewClicked gets p0 and switches on
        // its id; every clickable view below repeats this pattern.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvAdd is both stored as a field and made clickable, so the activity can change it and also
    // react to taps on it.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The class given last is the type the view is cast to; tvGoodName and tvOriPrice are bound as
    // EditText, so the layout must hold editable views under those ids.
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", EditText.class);
    target.tvPics = Utils.findRequiredViewAsType(source, R.id.tv_pics, "field 'tvPics'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvHouseNotify = Utils.findRequiredViewAsType(source, R.id.tv_house_notify, "field 'tvHouseNotify'", TextView.class);
    target.tvOriPrice = Utils.findRequiredViewAsType(source, R.id.tv_ori_price, "field 'tvOriPrice'", EditText.class);
    target.tvCate = Utils.findRequiredViewAsType(source, R.id.tv_cate, "field 'tvCate'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvSupportTy = Utils.findRequiredViewAsType(source, R.id.tv_support_ty, "field 'tvSupportTy'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The row container gets the listener, so a tap on the row reaches onViewClicked with the
    // row's id, llt_price, and not the id of a child view.
    view = Utils.findRequiredView(source, R.id.llt_price, "field 'lltPrice' and method 'onViewClicked'");
    target.lltPrice = Utils.castView(view, R.id.llt_price, "field 'lltPrice'", LinearLayout.class);
    lltPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rows from llt_pics to llt_notify are wired the same way, each keeping its view in its own
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.llt_pics, "field 'lltPics' and method 'onViewClicked'");
    target.lltPics = Utils.castView(view, R.id.llt_pics, "field 'lltPics'", LinearLayout.class);
    lltPicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_good_name, "field 'lltGoodName' and method 'onViewClicked'");
    target.lltGoodName = Utils.castView(view, R.id.llt_good_name, "field 'lltGoodName'", LinearLayout.class);
    lltGoodNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_ori_price, "field 'lltOriPrice' and method 'onViewClicked'");
    target.lltOriPrice = Utils.castView(view, R.id.llt_ori_price, "field 'lltOriPrice'", LinearLayout.class);
    lltOriPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_cate, "field 'lltCate' and method 'onViewClicked'");
    target.lltCate = Utils.castView(view, R.id.llt_cate, "field 'lltCate'", LinearLayout.class);
    lltCateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_size, "field 'lltSize' and method 'onViewClicked'");
    target.lltSize = Utils.castView(view, R.id.llt_size, "field 'lltSize'", LinearLayout.class);
    lltSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_order, "field 'lltOrder' and method 'onViewClicked'");
    target.lltOrder = Utils.castView(view, R.id.llt_order, "field 'lltOrder'", LinearLayout.class);
    lltOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_support_ty, "field 'lltSupportTy' and method 'onViewClicked'");
    target.lltSupportTy = Utils.castView(view, R.id.llt_support_ty, "field 'lltSupportTy'", LinearLayout.class);
    lltSupportTyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_desc, "field 'lltDesc' and method 'onViewClicked'");
    target.lltDesc = Utils.castView(view, R.id.llt_desc, "field 'lltDesc'", LinearLayout.class);
    lltDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_notify, "field 'lltNotify' and method 'onViewClicked'");
    target.lltNotify = Utils.castView(view, R.id.llt_notify, "field 'lltNotify'", LinearLayout.class);
    lltNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Delete is the last clickable view; it is bound like the rows and handled by the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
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
    AddFoodsActivity target = this.target;
    // A second call finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    // After this the activity's view fields all read null, so code that runs after unbind must not
    // use them.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvAdd = null;
    target.tvGoodName = null;
    target.tvPics = null;
    target.etPrice = null;
    target.tvHouseNotify = null;
    target.tvOriPrice = null;
    target.tvCate = null;
    target.tvSize = null;
    target.tvOrder = null;
    target.tvSupportTy = null;
    target.tvDesc = null;
    target.lltPrice = null;
    target.lltPics = null;
    target.lltGoodName = null;
    target.lltOriPrice = null;
    target.lltCate = null;
    target.lltSize = null;
    target.lltOrder = null;
    target.lltSupportTy = null;
    target.lltDesc = null;
    target.lltNotify = null;
    target.tvDelete = null;

    // Uses the saved views, because target's fields that pointed at them were just nulled.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    lltPriceView.setOnClickListener(null);
    lltPriceView = null;
    lltPicsView.setOnClickListener(null);
    lltPicsView = null;
    lltGoodNameView.setOnClickListener(null);
    lltGoodNameView = null;
    lltOriPriceView.setOnClickListener(null);
    lltOriPriceView = null;
    lltCateView.setOnClickListener(null);
    lltCateView = null;
    lltSizeView.setOnClickListener(null);
    lltSizeView = null;
    lltOrderView.setOnClickListener(null);
    lltOrderView = null;
    lltSupportTyView.setOnClickListener(null);
    lltSupportTyView = null;
    lltDescView.setOnClickListener(null);
    lltDescView = null;
    lltNotifyView.setOnClickListener(null);
    lltNotifyView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
