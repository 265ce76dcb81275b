/*
 * Connects TakeawayOrderDetailActivity to the views of its layout: the constructor looks up each
 * required view by id, stores it in the activity's fields, and wires seven of them to the
 * activity's single onViewClicked handler, while unbind later reverses both steps. Each lookup
 * fails fast, naming the quoted field in its message, if an id is absent or the view has an
 * unexpected type. The seven clickable views are also kept in this object's own fields so unbind
 * can still detach their listeners after the activity's fields are cleared. Create one instance
 * per bind and call unbind at most once, because a second call throws.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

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

/**
 * Silences nullness warnings on the lookups below, which return a view or throw rather than return
 * null.
 */
@SuppressWarnings("ConstantConditions")
public class TakeawayOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null doubles as the marker that the
   * bindings were already cleared.
   */
  private TakeawayOrderDetailActivity target;

  /**
   * Clickable views are held here as well as in the activity so their listeners can be removed in
   * unbind after the activity's references have been nulled.
   */
  private View btnBackView;
  private View tvSureSendView;
  private View tvJdView;
  private View tvCancelHeaderView;
  private View lltQrsdView;
  private View tvCallView;
  private View tvImView;

  /**
   * Binds against the activity's whole window through its decor view, so the content view must
   * already be set or the required lookups below throw.
   */
  @UiThread
  public TakeawayOrderDetailActivity_ViewBinding(TakeawayOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and a missing or mistyped view throws at that point, leaving the
   * activity's later fields unassigned.
   */
  @UiThread
  public TakeawayOrderDetailActivity_ViewBinding(final TakeawayOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Clickable views are first fetched as a plain View so the same object can receive the
    // listener and be saved in btnBackView, then cast for the activity's typed field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All seven clickable views forward to
    // the same onViewClicked, which must tell them apart by the id of the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views are looked up and type-checked in one step; a view of another class
    // throws with the quoted description in its message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The layout element for this id must be the custom ListViewInScrollView class, not a plain
    // ListView, or the cast check fails.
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
    tvSureSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_jd, "field 'tvJd' and method 'onViewClicked'");
    target.tvJd = Utils.castView(view, R.id.tv_jd, "field 'tvJd'", TextView.class);
    tvJdView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_cancel_header, "field 'tvCancelHeader' and method 'onViewClicked'");
    target.tvCancelHeader = Utils.castView(view, R.id.tv_cancel_header, "field 'tvCancelHeader'", TextView.class);
    tvCancelHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_qrsd, "field 'lltQrsd' and method 'onViewClicked'");
    target.lltQrsd = Utils.castView(view, R.id.llt_qrsd, "field 'lltQrsd'", LinearLayout.class);
    lltQrsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_im, "field 'tvIm' and method 'onViewClicked'");
    target.tvIm = Utils.castView(view, R.id.tv_im, "field 'tvIm'", TextView.class);
    tvImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderQsDTime = Utils.findRequiredViewAsType(source, R.id.tv_order_qs_d_time, "field 'tvOrderQsDTime'", TextView.class);
    target.tvSdNotify = Utils.findRequiredViewAsType(source, R.id.tv_sd_notify, "field 'tvSdNotify'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.tvTkMoney = Utils.findRequiredViewAsType(source, R.id.tv_tk_money, "field 'tvTkMoney'", TextView.class);
    target.lltTk = Utils.findRequiredViewAsType(source, R.id.llt_tk, "field 'lltTk'", LinearLayout.class);
    // The layout element must be a ScaleRatingBar from the third-party rating bar library for this
    // typed lookup to succeed.
    target.simpleRatingBar = Utils.findRequiredViewAsType(source, R.id.simpleRatingBar, "field 'simpleRatingBar'", ScaleRatingBar.class);
    target.tvCommentNo = Utils.findRequiredViewAsType(source, R.id.tv_comment_no, "field 'tvCommentNo'", TextView.class);
    target.lltCommentInfo = Utils.findRequiredViewAsType(source, R.id.llt_comment_info, "field 'lltCommentInfo'", LinearLayout.class);
  }

  /**
   * Nulls every view field on the activity and detaches each click listener so the views stop
   * calling into it. CallSuper requires any overriding subclass to call this method as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    TakeawayOrderDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so that any later call hits the check above.
    this.target = null;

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
    target.tvJd = null;
    target.lltDjd = null;
    target.ivLogo = null;
    target.tvStoreName = null;
    target.tvSendPrice = null;
    target.tvCancelHeader = null;
    target.lltQrsd = null;
    target.tvCall = null;
    target.tvIm = null;
    target.tvOrderQsDTime = null;
    target.tvSdNotify = null;
    target.tvCommentTime = null;
    target.tvTkMoney = null;
    target.lltTk = null;
    target.simpleRatingBar = null;
    target.tvCommentNo = null;
    target.lltCommentInfo = null;

    // Listeners are removed through this object's saved references because the activity fields
    // pointing at the same views were nulled above.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvSureSendView.setOnClickListener(null);
    tvSureSendView = null;
    tvJdView.setOnClickListener(null);
    tvJdView = null;
    tvCancelHeaderView.setOnClickListener(null);
    tvCancelHeaderView = null;
    lltQrsdView.setOnClickListener(null);
    lltQrsdView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    tvImView.setOnClickListener(null);
    tvImView = null;
  }
}
