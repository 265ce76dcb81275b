/*
 * Wires the hotel order detail screen's views to the fields of HotelOrderDetailActivity and sends
 * taps on six of them to its onViewClicked method. The constructor looks up each view under the
 * source view and casts it to the field's declared type. It also keeps each clickable view in its
 * own field. Because every lookup is a required one, binding must run on the UI thread after the
 * layout is in place. unbind later nulls the activity's fields and detaches those listeners, and
 * it may run only once per binding.
 */
package jalnolix.com.nahaor.ui.main.hotel;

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

public class HotelOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private HotelOrderDetailActivity target;

  /**
   * Holds the back button so unbind can remove its click listener; the five view fields below do
   * the same for the other clickable views.
   */
  private View view2131296335;

  private View view2131297248;

  private View view2131297219;

  private View view2131297432;

  private View view2131297286;

  private View view2131297240;

  @UiThread
  public HotelOrderDetailActivity_ViewBinding(HotelOrderDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found; this only works once the content view has been set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelOrderDetailActivity_ViewBinding(final HotelOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException whose message includes this text when the
    // id is not in the layout, so a missing view fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout and throws if the layout declares
    // another view type under this id.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    view2131296335 = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts after a click
    // has run, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call this one method, so the tapped view passed as p0 is what
        // tells them apart.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in a single call and get no listener and no stored
    // view field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivStoreImage = Utils.findRequiredViewAsType(source, R.id.iv_store_image, "field 'ivStoreImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.tvAllFee = Utils.findRequiredViewAsType(source, R.id.tv_all_fee, "field 'tvAllFee'", TextView.class);
    target.lltGoodsInfo = Utils.findRequiredViewAsType(source, R.id.llt_goods_info, "field 'lltGoodsInfo'", LinearLayout.class);
    target.tvQuanId = Utils.findRequiredViewAsType(source, R.id.tv_quan_id, "field 'tvQuanId'", TextView.class);
    target.lltQuan = Utils.findRequiredViewAsType(source, R.id.llt_quan, "field 'lltQuan'", LinearLayout.class);
    target.tvEnterTime = Utils.findRequiredViewAsType(source, R.id.tv_enter_time, "field 'tvEnterTime'", TextView.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
    target.tvAllDays = Utils.findRequiredViewAsType(source, R.id.tv_all_days, "field 'tvAllDays'", TextView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_phone, "field 'tvPersonPhone'", TextView.class);
    target.lltAddressInfo = Utils.findRequiredViewAsType(source, R.id.llt_address_info, "field 'lltAddressInfo'", LinearLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tvOrderPhone'", TextView.class);
    target.lltOrderInfo = Utils.findRequiredViewAsType(source, R.id.llt_order_info, "field 'lltOrderInfo'", LinearLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.lltMessage = Utils.findRequiredViewAsType(source, R.id.llt_message, "field 'lltMessage'", LinearLayout.class);
    target.tvShopMessage = Utils.findRequiredViewAsType(source, R.id.tv_shop_message, "field 'tvShopMessage'", TextView.class);
    target.lltShopMessage = Utils.findRequiredViewAsType(source, R.id.llt_shop_message, "field 'lltShopMessage'", LinearLayout.class);
    target.tvComplainMsg = Utils.findRequiredViewAsType(source, R.id.tv_complain_msg, "field 'tvComplainMsg'", TextView.class);
    target.lltComplainMsg = Utils.findRequiredViewAsType(source, R.id.llt_complain_msg, "field 'lltComplainMsg'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.lltHasComment = Utils.findRequiredViewAsType(source, R.id.llt_has_comment, "field 'lltHasComment'", LinearLayout.class);
    target.lltComment = Utils.findRequiredViewAsType(source, R.id.llt_comment, "field 'lltComment'", LinearLayout.class);
    // The delete, cancel, confirm and complain views are bound like the back button, each with its
    // own stored view so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131297219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131297432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complain, "field 'tvComplain' and method 'onViewClicked'");
    target.tvComplain = Utils.castView(view, R.id.tv_complain, "field 'tvComplain'", TextView.class);
    view2131297240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTuiMsg = Utils.findRequiredViewAsType(source, R.id.tv_tui_msg, "field 'tvTuiMsg'", TextView.class);
    target.lltTuiMsg = Utils.findRequiredViewAsType(source, R.id.llt_tui_msg, "field 'lltTuiMsg'", LinearLayout.class);
    target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
    // The order of lookups does not matter, since each one searches for its own id under source.
    view = Utils.findRequiredView(source, R.id.tv_hotel_comment, "field 'tvHotelComment' and method 'onViewClicked'");
    target.tvHotelComment = Utils.castView(view, R.id.tv_hotel_comment, "field 'tvHotelComment'", TextView.class);
    view2131297286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rating bar's type comes from the rating library, so a different view type under this id
    // shows up here as a cast failure.
    target.simpleRatingBar = Utils.findRequiredViewAsType(source, R.id.simpleRatingBar, "field 'simpleRatingBar'", ScaleRatingBar.class);
    target.tvCommentNo = Utils.findRequiredViewAsType(source, R.id.tv_comment_no, "field 'tvCommentNo'", TextView.class);
    target.lltCommentInfo = Utils.findRequiredViewAsType(source, R.id.llt_comment_info, "field 'lltCommentInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the nulling below still reaches the
    // activity.
    HotelOrderDetailActivity target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so a binding can never be unbound twice even if a
    // later line throws.
    this.target = null;

    // Nulling each view field makes the activity drop its references to the view tree; code that
    // reads these fields afterwards gets null.
    target.btnBack = null;
    target.tvTitle = null;
    target.ivStoreImage = null;
    target.tvName = null;
    target.tvHouseName = null;
    target.tvAllFee = null;
    target.lltGoodsInfo = null;
    target.tvQuanId = null;
    target.lltQuan = null;
    target.tvEnterTime = null;
    target.tvLeaveTime = null;
    target.tvAllDays = null;
    target.tvPersonName = null;
    target.tvPersonPhone = null;
    target.lltAddressInfo = null;
    target.tvOrderTime = null;
    target.tvOrderNo = null;
    target.tvOrderName = null;
    target.tvOrderPhone = null;
    target.lltOrderInfo = null;
    target.tvMessage = null;
    target.lltMessage = null;
    target.tvShopMessage = null;
    target.lltShopMessage = null;
    target.tvComplainMsg = null;
    target.lltComplainMsg = null;
    target.tvComment = null;
    target.lltHasComment = null;
    target.lltComment = null;
    target.tvDelete = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.tvComplain = null;
    target.tvPrice = null;
    target.tvTuiMsg = null;
    target.lltTuiMsg = null;
    target.tvCancelTime = null;
    target.tvHotelComment = null;
    target.simpleRatingBar = null;
    target.tvCommentNo = null;
    target.lltCommentInfo = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // anonymous listener, and then the stored view is dropped.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
    view2131297219.setOnClickListener(null);
    view2131297219 = null;
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    view2131297240.setOnClickListener(null);
    view2131297240 = null;
    view2131297286.setOnClickListener(null);
    view2131297286 = null;
  }
}
