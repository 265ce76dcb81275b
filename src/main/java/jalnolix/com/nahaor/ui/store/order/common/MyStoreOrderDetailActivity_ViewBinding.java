/*
 * Connects a MyStoreOrderDetailActivity to the views of its layout. The constructor looks up each
 * required view by id under a root view, casts it to the field's type and stores it in the
 * activity. It also routes taps on two of those views to the activity's onViewClicked. unbind
 * reverses all of this by clearing every stored field and detaching both click listeners, and it
 * may run only once per binding. The constructor must run on the UI thread after the content view
 * is set, since a required id that is not yet in the hierarchy makes the lookup throw.
 */
package jalnolix.com.nahaor.ui.store.order.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.willy.ratingbar.ScaleRatingBar;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.views.ListViewInScrollView;

public class MyStoreOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private MyStoreOrderDetailActivity target;

  /**
   * Kept separately so unbind can remove the listeners it attached, even after the activity's own
   * fields have been nulled.
   */
  private View backView;
  private View sureSendView;

  @UiThread
  public MyStoreOrderDetailActivity_ViewBinding(MyStoreOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's window
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStoreOrderDetailActivity_ViewBinding(final MyStoreOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    backView = view;
    // The debouncing listener swallows a second tap that comes right after an accepted one. The
    // activity tells this button and the send button apart by the View passed in, since both call
    // the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines lookup and cast, so a layout view of the wrong class fails
    // here at bind time rather than later at use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", ListViewInScrollView.class);
    target.tvAllFee = Utils.findRequiredViewAsType(source, R.id.tv_all_fee, "field 'tvAllFee'", TextView.class);
    target.lltGoodsInfo = Utils.findRequiredViewAsType(source, R.id.llt_goods_info, "field 'lltGoodsInfo'", LinearLayout.class);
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
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.lltMessage = Utils.findRequiredViewAsType(source, R.id.llt_message, "field 'lltMessage'", LinearLayout.class);
    target.tvOrderDTime = Utils.findRequiredViewAsType(source, R.id.tv_order_d_time, "field 'tvOrderDTime'", TextView.class);
    // Same pattern as the back button: one View fills tvSureSend and also receives the shared
    // onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.tv_sure_send, "field 'tvSureSend' and method 'onViewClicked'");
    target.tvSureSend = Utils.castView(view, R.id.tv_sure_send, "field 'tvSureSend'", TextView.class);
    sureSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout must declare a ScaleRatingBar, or a subclass of it, at this id for the cast to
    // succeed.
    target.simpleRatingBar = Utils.findRequiredViewAsType(source, R.id.simpleRatingBar, "field 'simpleRatingBar'", ScaleRatingBar.class);
    target.tvCommentNo = Utils.findRequiredViewAsType(source, R.id.tv_comment_no, "field 'tvCommentNo'", TextView.class);
    target.lltCommentInfo = Utils.findRequiredViewAsType(source, R.id.llt_comment_info, "field 'lltCommentInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the null check and the clearing work on one reference; a
    // repeated call throws IllegalStateException.
    MyStoreOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even if the activity object outlives its
    // layout, and any later use of a field fails fast.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.lvGoods = null;
    target.tvAllFee = null;
    target.lltGoodsInfo = null;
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
    target.tvMessage = null;
    target.lltMessage = null;
    target.tvOrderDTime = null;
    target.tvSureSend = null;
    target.simpleRatingBar = null;
    target.tvCommentNo = null;
    target.lltCommentInfo = null;

    // The anonymous listeners capture the activity, so clearing them stops the views from keeping
    // it reachable.
    backView.setOnClickListener(null);
    backView = null;
    sureSendView.setOnClickListener(null);
    sureSendView = null;
  }
}
