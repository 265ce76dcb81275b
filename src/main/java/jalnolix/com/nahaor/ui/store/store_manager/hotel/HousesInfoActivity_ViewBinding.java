/*
 * Connects HousesInfoActivity's annotated fields and its onViewClicked handler to the views of its
 * layout, and later detaches them. Two views, the back button and the add-room row, get debouncing
 * listeners that pass the clicked view on, and the activity tells them apart by id. Binding must
 * run after setContentView, since the one-argument constructor searches the window's decor view.
 * unbind clears all of it and may run only once.
 */
package jalnolix.com.nahaor.ui.store.store_manager.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class HousesInfoActivity_ViewBinding implements Unbinder {
  private HousesInfoActivity target;

  private View btnBackView;

  private View lltAddRoomView;

  @UiThread
  public HousesInfoActivity_ViewBinding(HousesInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousesInfoActivity_ViewBinding(final HousesInfoActivity target, View source) {
    this.target = target;

    View view;
    // A view that carries both a field and a handler is looked up once into the local view, then
    // cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back-button view was saved in btnBackView before view is reused here for the add-room
    // row.
    view = Utils.findRequiredView(source, R.id.llt_add_room, "field 'lltAddRoom' and method 'onViewClicked'");
    target.lltAddRoom = Utils.castView(view, R.id.llt_add_room, "field 'lltAddRoom'", LinearLayout.class);
    lltAddRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the activity's switch on the view id pick the add-room branch.
        target.onViewClicked(p0);
      }
    });
    target.lvRooms = Utils.findRequiredViewAsType(source, R.id.lv_rooms, "field 'lvRooms'", ListView.class);
    target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HousesInfoActivity target = this.target;
    // A second call throws, because the target has already been cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.lltAddRoom = null;
    target.lvRooms = null;
    target.lltEmpty = null;

    // Removing both listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    lltAddRoomView.setOnClickListener(null);
    lltAddRoomView = null;
  }
}
