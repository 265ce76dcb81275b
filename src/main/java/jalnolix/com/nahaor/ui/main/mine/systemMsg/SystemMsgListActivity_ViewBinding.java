/*
 * Finds the system message screen's views inside a root view, stores them in the activity's fields
 * and attaches one shared click handler to eleven of them; unbind undoes all of it. Construction
 * must come after the activity's layout is in place, because every lookup is required and throws
 * if an id is missing or the view has the wrong type. Each clickable view is also kept in a
 * private field here, so unbind can still detach its listener after the activity's own fields have
 * been set to null.
 */
package jalnolix.com.nahaor.ui.main.mine.systemMsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class SystemMsgListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private SystemMsgListActivity target;

  /**
   * Each of these fields holds one view that got a click listener, so unbind can remove it later;
   * this first one holds the back button.
   */
  private View view2131296335;

  private View view2131297449;

  private View view2131297450;

  private View view2131297451;

  private View view2131297452;

  private View view2131297453;

  private View view2131296775;

  private View view2131296755;

  private View view2131296772;

  private View view2131297228;

  private View view2131296770;

  @UiThread
  public SystemMsgListActivity_ViewBinding(SystemMsgListActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found;
    // called before the content view is set, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMsgListActivity_ViewBinding(final SystemMsgListActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message; findRequiredView and castView
    // throw on a missing id or wrong type instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    view2131296335 = view;
    // The debouncing listener ignores clicks that arrive before a re-enable it posts on the first
    // click has run, so a quick double tap calls onViewClicked once. All eleven listeners call the
    // same method, which must tell views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFirstFilter = Utils.findRequiredViewAsType(source, R.id.tv_first_filter, "field 'tvFirstFilter'", TextView.class);
    target.tvArrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tvArrow'", ImageView.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.viewTemp = Utils.findRequiredView(source, R.id.view_temp, "field 'viewTemp'");
    view = Utils.findRequiredView(source, R.id.llt_edit, "field 'lltEdit' and method 'onViewClicked'");
    target.lltEdit = Utils.castView(view, R.id.llt_edit, "field 'lltEdit'", LinearLayout.class);
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvSystemMsg = Utils.findRequiredViewAsType(source, R.id.lv_system_msg, "field 'lvSystemMsg'", ListView.class);
    target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_type_1, "field 'tvType1' and method 'onViewClicked'");
    target.tvType1 = Utils.castView(view, R.id.tv_type_1, "field 'tvType1'", TextView.class);
    view2131297449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_2, "field 'tvType2' and method 'onViewClicked'");
    target.tvType2 = Utils.castView(view, R.id.tv_type_2, "field 'tvType2'", TextView.class);
    view2131297450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_3, "field 'tvType3' and method 'onViewClicked'");
    target.tvType3 = Utils.castView(view, R.id.tv_type_3, "field 'tvType3'", TextView.class);
    view2131297451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_4, "field 'tvType4' and method 'onViewClicked'");
    target.tvType4 = Utils.castView(view, R.id.tv_type_4, "field 'tvType4'", TextView.class);
    view2131297452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_5, "field 'tvType5' and method 'onViewClicked'");
    target.tvType5 = Utils.castView(view, R.id.tv_type_5, "field 'tvType5'", TextView.class);
    view2131297453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_btn_show, "field 'lltBtnShow' and method 'onViewClicked'");
    target.lltBtnShow = Utils.castView(view, R.id.llt_btn_show, "field 'lltBtnShow'", LinearLayout.class);
    view2131296755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llt_dialog_layout, "field 'lltDialogLayout' and method 'onViewClicked'");
    target.lltDialogLayout = Utils.castView(view, R.id.llt_dialog_layout, "field 'lltDialogLayout'", LinearLayout.class);
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lltNormalBar = Utils.findRequiredViewAsType(source, R.id.llt_normal_bar, "field 'lltNormalBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
    // tvCheck is cast to ImageView, so the layout must declare an ImageView at tv_check or
    // castView throws here.
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", ImageView.class);
    view2131297228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lltBtnAll is only looked up and gets no listener, unlike lltDelete right after it.
    target.lltBtnAll = Utils.findRequiredViewAsType(source, R.id.llt_btn_all, "field 'lltBtnAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llt_delete, "field 'lltDelete' and method 'onViewClicked'");
    target.lltDelete = Utils.castView(view, R.id.llt_delete, "field 'lltDelete'", LinearLayout.class);
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lltEditBar = Utils.findRequiredViewAsType(source, R.id.llt_edit_bar, "field 'lltEditBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgListActivity target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps marks the binding as released even if a later step
    // fails.
    this.target = null;

    // Setting the activity's view fields to null drops its references to views of a layout that is
    // being torn down.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvFirstFilter = null;
    target.tvArrow = null;
    target.viewTemp = null;
    target.lltEdit = null;
    target.lvSystemMsg = null;
    target.lltEmpty = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;
    target.tvType4 = null;
    target.tvType5 = null;
    target.lltBtnShow = null;
    target.lltDialogLayout = null;
    target.lltNormalBar = null;
    target.tvCheck = null;
    target.lltBtnAll = null;
    target.lltDelete = null;
    target.lltEditBar = null;

    // Removing each listener cuts the link from the view to the anonymous listener, which captures
    // the activity; these private fields are needed because the activity's own fields were just
    // cleared.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131297449.setOnClickListener(null);
    view2131297449 = null;
    view2131297450.setOnClickListener(null);
    view2131297450 = null;
    view2131297451.setOnClickListener(null);
    view2131297451 = null;
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131297453.setOnClickListener(null);
    view2131297453 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
    view2131297228.setOnClickListener(null);
    view2131297228 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
  }
}
