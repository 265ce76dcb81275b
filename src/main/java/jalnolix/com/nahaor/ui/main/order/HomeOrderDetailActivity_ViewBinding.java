/*
 * Connects HomeOrderDetailActivity's view fields to the views of its layout and sends clicks back
 * to it, using ButterKnife's Utils helpers. The constructor finds each view by resource ID under
 * the source view, casts it to the field's declared type and stores it on the target. Six of those
 * views (back, comment, delete, complain, cancel and sure) also get a debouncing click listener
 * that forwards to the single onViewClicked method, and they are kept in this object's fields so
 * unbind can detach their listeners. unbind may run at most once; afterwards neither the target's
 * fields nor the listeners refer to the views.
 */
package jalnolix.com.nahaor.ui.main.order;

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
import jalnolix.com.nahaor.views.ListViewInScrollView;

/**
 * Holds the target and the six clickable views between construction and unbind; a null target
 * marks bindings that were already cleared.
 */
public class HomeOrderDetailActivity_ViewBinding implements Unbinder {
  private HomeOrderDetailActivity target;

  /**
   * Kept only so unbind can remove the listener; the five other ...ClickView fields below serve
   * the same purpose.
   */
  private View btnBackClickView;

  private View tvCommentClickView;

  private View tvDeleteClickView;

  private View tvComplainClickView;

  private View tvCancelClickView;

  private View tvSureClickView;

  @UiThread
  public HomeOrderDetailActivity_ViewBinding(HomeOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so every ID below has to be inside the
    // activity's content; the lookups only succeed once that content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeOrderDetailActivity_ViewBinding(final HomeOrderDetailActivity target, View source) {
    // Stored first so that unbind can later spot a second call by finding it null.
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying this description if the ID is absent,
    // so a layout missing any of these IDs fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    // castView throws if the found view is not a RelativeLayout; the uncast view is reused below
    // to attach the listener.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has processed the
    // current one, and its gate is shared by all instances, so a fast double tap on any of these
    // views yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view passes itself to the same method, so onViewClicked has to tell the
        // buttons apart by the view's ID.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one step with no listener, so this object keeps
    // no reference to them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivStoreImage = Utils.findRequiredViewAsType(source, R.id.iv_store_image, "field 'ivStoreImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Succeeds only if the layout declares ListViewInScrollView (or a subclass) under this ID; a
    // plain ListView would fail the type check.
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", ListViewInScrollView.class);
    target.tvQuanId = Utils.findRequiredViewAsType(source, R.id.tv_quan_id, "field 'tvQuanId'", TextView.class);
    target.lltQuan = Utils.findRequiredViewAsType(source, R.id.llt_quan, "field 'lltQuan'", LinearLayout.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_phone, "field 'tvPersonPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.lltAddressInfo = Utils.findRequiredViewAsType(source, R.id.llt_address_info, "field 'lltAddressInfo'", LinearLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tvOrderPhone'", TextView.class);
    target.lltOrderInfo = Utils.findRequiredViewAsType(source, R.id.llt_order_info, "field 'lltOrderInfo'", LinearLayout.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    target.lltGetInfo = Utils.findRequiredViewAsType(source, R.id.llt_get_info, "field 'lltGetInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complain, "field 'tvComplain' and method 'onViewClicked'");
    target.tvComplain = Utils.castView(view, R.id.tv_complain, "field 'tvComplain'", TextView.class);
    tvComplainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lltHasComment = Utils.findRequiredViewAsType(source, R.id.llt_has_comment, "field 'lltHasComment'", LinearLayout.class);
    target.lltComment = Utils.findRequiredViewAsType(source, R.id.llt_comment, "field 'lltComment'", LinearLayout.class);
    target.tvAllFee = Utils.findRequiredViewAsType(source, R.id.tv_all_fee, "field 'tvAllFee'", TextView.class);
    target.lltGoodsInfo = Utils.findRequiredViewAsType(source, R.id.llt_goods_info, "field 'lltGoodsInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.lltMessage = Utils.findRequiredViewAsType(source, R.id.llt_message, "field 'lltMessage'", LinearLayout.class);
    // Each lookup is independent of the others, so the order of these statements does not affect
    // the result.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopMessage = Utils.findRequiredViewAsType(source, R.id.tv_shop_message, "field 'tvShopMessage'", TextView.class);
    target.lltShopMessage = Utils.findRequiredViewAsType(source, R.id.llt_shop_message, "field 'lltShopMessage'", LinearLayout.class);
    target.tvComplainMsg = Utils.findRequiredViewAsType(source, R.id.tv_complain_msg, "field 'tvComplainMsg'", TextView.class);
    target.lltComplainMsg = Utils.findRequiredViewAsType(source, R.id.llt_complain_msg, "field 'lltComplainMsg'", LinearLayout.class);
    target.tvLogisticsId = Utils.findRequiredViewAsType(source, R.id.tv_logistics_id, "field 'tvLogisticsId'", TextView.class);
    target.lvLogistics = Utils.findRequiredViewAsType(source, R.id.lv_logistics, "field 'lvLogistics'", ListViewInScrollView.class);
    target.lltLogistics = Utils.findRequiredViewAsType(source, R.id.llt_logistics, "field 'lltLogistics'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOrderDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so this call is the only one that can pass the check above.
    this.target = null;

    // Dropping the target's references lets the views be released even if the activity object
    // outlives its layout; the activity must not use these fields after unbind.
    target.btnBack = null;
    target.tvTitle = null;
    target.ivStoreImage = null;
    target.tvName = null;
    target.lvGoods = null;
    target.tvQuanId = null;
    target.lltQuan = null;
    target.tvPersonName = null;
    target.tvPersonPhone = null;
    target.tvAddress = null;
    target.lltAddressInfo = null;
    target.tvOrderTime = null;
    target.tvOrderNo = null;
    target.tvOrderName = null;
    target.tvOrderPhone = null;
    target.lltOrderInfo = null;
    target.tvSendTime = null;
    target.lltGetInfo = null;
    target.tvComment = null;
    target.tvDelete = null;
    target.tvComplain = null;
    target.lltHasComment = null;
    target.lltComment = null;
    target.tvAllFee = null;
    target.lltGoodsInfo = null;
    target.tvCancel = null;
    target.tvMessage = null;
    target.lltMessage = null;
    target.tvSure = null;
    target.tvShopMessage = null;
    target.lltShopMessage = null;
    target.tvComplainMsg = null;
    target.lltComplainMsg = null;
    target.tvLogisticsId = null;
    target.lvLogistics = null;
    target.lltLogistics = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the target; these fields are non-null here because the constructor set all six.
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    tvCommentClickView.setOnClickListener(null);
    tvCommentClickView = null;
    tvDeleteClickView.setOnClickListener(null);
    tvDeleteClickView = null;
    tvComplainClickView.setOnClickListener(null);
    tvComplainClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
    tvSureClickView.setOnClickListener(null);
    tvSureClickView = null;
  }
}
