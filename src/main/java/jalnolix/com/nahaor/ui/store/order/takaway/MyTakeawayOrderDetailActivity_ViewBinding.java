/*
 * Connects the order detail activity to its layout. The constructor looks up each view by resource
 * id under a root view and stores it in the activity's fields. It also attaches click listeners to
 * four views, and all four call the activity's single onViewClicked. Those four views are kept
 * here as well, so that unbind can detach their listeners. Binding must happen on the UI thread
 * after the layout exists. Unbind clears everything once, and a second unbind throws.
 */
package jalnolix.com.nahaor.ui.store.order.takaway;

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

import com.willy.ratingbar.ScaleRatingBar;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.views.ListViewInScrollView;

public class MyTakeawayOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private MyTakeawayOrderDetailActivity target;

  /**
   * Kept only so unbind can remove the listener set on it; the same holds for the three click
   * fields below.
   */
  private View btnBackClick;


  private View tvSureSendClick;


  private View tvCancelClick;


  private View tvJdClick;


  @UiThread
  public MyTakeawayOrderDetailActivity_ViewBinding(MyTakeawayOrderDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Each findRequiredView throws IllegalStateException naming the
   * field when the id is absent, and castView throws when the view is not of the declared type. A
   * layout change that drops or retypes one of these ids therefore fails here at bind time, not
   * later as a null field.
   */
  @UiThread
  public MyTakeawayOrderDetailActivity_ViewBinding(final MyTakeawayOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // view is reused for each clickable lookup: the raw View receives the listener, while the cast
    // copy goes into the activity field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackClick = view;
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still being handled in the same frame, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same method with itself as p0, so the activity must tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    // From here on most lookups are plain: required and type-checked, but with no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The layout element with this id must be a ListViewInScrollView or a subclass of it for the
    // cast check to pass.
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
    view = Utils.findRequiredView(source, R.id.tv_sure_send, "field 'tvSureSend' and method 'onViewClicked'");
    target.tvSureSend = Utils.castView(view, R.id.tv_sure_send, "field 'tvSureSend'", TextView.class);
    tvSureSendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jd, "field 'tvJd' and method 'onViewClicked'");
    target.tvJd = Utils.castView(view, R.id.tv_jd, "field 'tvJd'", TextView.class);
    tvJdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lltDjd = Utils.findRequiredViewAsType(source, R.id.llt_djd, "field 'lltDjd'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvSendPrice = Utils.findRequiredViewAsType(source, R.id.tv_send_price, "field 'tvSendPrice'", TextView.class);
    target.tvRiderJg = Utils.findRequiredViewAsType(source, R.id.tv_rider_jg, "field 'tvRiderJg'", TextView.class);
    target.tvRiderName = Utils.findRequiredViewAsType(source, R.id.tv_rider_name, "field 'tvRiderName'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    target.lltRiderInfo = Utils.findRequiredViewAsType(source, R.id.llt_rider_info, "field 'lltRiderInfo'", LinearLayout.class);
    target.lltRiderUser = Utils.findRequiredViewAsType(source, R.id.llt_rider_user, "field 'lltRiderUser'", LinearLayout.class);
    target.tvTkMoney = Utils.findRequiredViewAsType(source, R.id.tv_tk_money, "field 'tvTkMoney'", TextView.class);
    target.lltTkInfo = Utils.findRequiredViewAsType(source, R.id.llt_tk_info, "field 'lltTkInfo'", LinearLayout.class);
    // The layout must declare this element as a ScaleRatingBar, or binding throws.
    target.simpleRatingBar = Utils.findRequiredViewAsType(source, R.id.simpleRatingBar, "field 'simpleRatingBar'", ScaleRatingBar.class);
    target.tvCommentNo = Utils.findRequiredViewAsType(source, R.id.tv_comment_no, "field 'tvCommentNo'", TextView.class);
    target.lltCommentInfo = Utils.findRequiredViewAsType(source, R.id.llt_comment_info, "field 'lltCommentInfo'", LinearLayout.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTakeawayOrderDetailActivity target = this.target;
    // Reading and clearing target first makes a second call throw here, before it reaches the
    // already-null click fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, and any later use of one
    // of these fields in the activity throws NullPointerException.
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
    target.ivState = null;
    target.tvCancel = null;
    target.tvJd = null;
    target.lltDjd = null;
    target.ivLogo = null;
    target.tvStoreName = null;
    target.tvSendPrice = null;
    target.tvRiderJg = null;
    target.tvRiderName = null;
    target.tvCall = null;
    target.lltRiderInfo = null;
    target.lltRiderUser = null;
    target.tvTkMoney = null;
    target.lltTkInfo = null;
    target.simpleRatingBar = null;
    target.tvCommentNo = null;
    target.lltCommentInfo = null;
    target.tvCommentTime = null;

    // Listeners are removed too, because each anonymous listener holds the activity and the views
    // may outlive this binding.
    btnBackClick.setOnClickListener(null);
    btnBackClick = null;
    tvSureSendClick.setOnClickListener(null);
    tvSureSendClick = null;
    tvCancelClick.setOnClickListener(null);
    tvCancelClick = null;
    tvJdClick.setOnClickListener(null);
    tvJdClick = null;
  }
}
