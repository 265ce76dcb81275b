/*
 * Looks up the hotel store order detail screen's views from a root view and stores them in the
 * activity's fields. It also routes clicks on four views (back, sure, cancel and the houses box)
 * to the activity's single onViewClicked(View) handler, which gets the clicked view and can branch
 * on its id. The one-argument constructor searches the window's decor view, so it only finds views
 * once the activity's layout is in place. Each clickable view is also kept in its own field so
 * unbind can take its listener off again. unbind can run only once, because it nulls target first
 * and throws on a second call.
 */
package jalnolix.com.nahaor.ui.store.order.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class HotelStoreOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private HotelStoreOrderDetailActivity target;

  /**
   * This field and the next three hold the back, sure, cancel and houses-box views in that order,
   * kept only so unbind can clear their click listeners.
   */
  private View view2131296335;

  private View view2131297432;

  private View view2131297219;

  private View view2131296798;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's current view tree.
   */
  @UiThread
  public HotelStoreOrderDetailActivity_ViewBinding(HotelStoreOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for every id; a required view that is missing or of the
   * wrong class fails with an exception whose text includes the description string.
   */
  @UiThread
  public HotelStoreOrderDetailActivity_ViewBinding(final HotelStoreOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The untyped lookup is used here because the raw view is needed twice: it is cast into the
    // field and also kept so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    view2131296335 = view;
    // The debouncing listener drops rapid repeat clicks, and the clicked view is passed on so one
    // handler can serve all four clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining plain fields are typed lookups only; none of them gets a listener, so unbind
    // just nulls them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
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
    // The confirm view follows the same pattern as the back button and shares the same handler.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131297432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel view also reaches onViewClicked, so the handler must tell it apart from the
    // confirm view by the view it is given.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131297219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llt_houses_box, "field 'lltHousesBox' and method 'onViewClicked'");
    // This container is cast to LinearLayoutCompat, unlike the other containers, which are
    // LinearLayout; the layout must use that class or castView fails.
    target.lltHousesBox = Utils.castView(view, R.id.llt_houses_box, "field 'lltHousesBox'", LinearLayoutCompat.class);
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lltHouses = Utils.findRequiredViewAsType(source, R.id.llt_houses, "field 'lltHouses'", LinearLayout.class);
    target.tvOrderTui = Utils.findRequiredViewAsType(source, R.id.tv_order_tui, "field 'tvOrderTui'", TextView.class);
    target.tvTuiMsg = Utils.findRequiredViewAsType(source, R.id.tv_tui_msg, "field 'tvTuiMsg'", TextView.class);
    target.lltTuiMsg = Utils.findRequiredViewAsType(source, R.id.llt_tui_msg, "field 'lltTuiMsg'", LinearLayout.class);
    target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'tvHouseType'", TextView.class);
  }

  /**
   * Releases every view reference held by the activity and detaches the four click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is nulled before anything else, so a second call
    // hits the null check and throws instead of clearing twice.
    HotelStoreOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity no longer references any view from the bound layout.
    target.btnBack = null;
    target.tvTitle = null;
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
    target.tvSure = null;
    target.tvCancel = null;
    target.tvRoomId = null;
    target.lltHousesBox = null;
    target.lltHouses = null;
    target.tvOrderTui = null;
    target.tvTuiMsg = null;
    target.lltTuiMsg = null;
    target.tvHouseType = null;

    // Each anonymous listener captures target, so clearing it stops the retained views from
    // keeping the activity reachable through their listeners.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    view2131297219.setOnClickListener(null);
    view2131297219 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
  }
}
