/*
 * Connects GoodsDetailActivity's view fields to the views of its layout by id, and sends clicks on
 * seven of those views to onViewClicked. Binding must happen after the layout is set, because each
 * lookup fails if its id is missing. unbind then clears every field and listener, and a second
 * unbind throws.
 */
package jalnolix.com.nahaor.ui.main.details.BusinessDetail;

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

import com.youth.banner.Banner;

import jalnolix.com.nahaor.R;

/**
 * Keeps the activity and the seven clickable views, so that unbind can reach them after binding.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  private View btnBackView;
  private View ivAddView;
  private View ivReduceView;
  private View vCartView;
  private View ivDeleteView;
  private View tvBuyView;
  private View ivCartView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The activity is captured as final so the click listeners created below can call back into it.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The text names the field and the method, and it appears in the error raised when the view is
    // not found.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // The debouncing listener drops clicks that repeat too quickly. All seven listeners forward to
    // the same onViewClicked, which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step, and no extra reference to
    // them is kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onViewClicked'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    ivReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tvNotes'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_cart, "field 'vCart' and method 'onViewClicked'");
    // Stored without a cast because the field is declared as a plain View.
    target.vCart = view;
    vCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvSelectGoods = Utils.findRequiredViewAsType(source, R.id.lv_select_goods, "field 'lvSelectGoods'", ListView.class);
    target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
    target.rltSelectLayout = Utils.findRequiredViewAsType(source, R.id.rlt_select_layout, "field 'rltSelectLayout'", LinearLayout.class);
    target.tvNumPrice = Utils.findRequiredViewAsType(source, R.id.tv_num_price, "field 'tvNumPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'onViewClicked'");
    target.ivCart = Utils.castView(view, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    ivCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumMarked = Utils.findRequiredViewAsType(source, R.id.tv_num_marked, "field 'tvNumMarked'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // Clearing target first means a repeated unbind fails here, before it touches fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so code that runs after
    // unbind will find these fields null.
    target.btnBack = null;
    target.tvTitle = null;
    target.mBanner = null;
    target.tvNowPrice = null;
    target.tvOriginalPrice = null;
    target.ivAdd = null;
    target.ivReduce = null;
    target.tvDesc = null;
    target.tvNotes = null;
    target.tvGoodsNum = null;
    target.vCart = null;
    target.ivDelete = null;
    target.lvSelectGoods = null;
    target.lltEmpty = null;
    target.rltSelectLayout = null;
    target.tvNumPrice = null;
    target.tvBuy = null;
    target.ivCart = null;
    target.tvNumMarked = null;

    // Removes each stored listener, since each one holds the activity through the captured target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivReduceView.setOnClickListener(null);
    ivReduceView = null;
    vCartView.setOnClickListener(null);
    vCartView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    ivCartView.setOnClickListener(null);
    ivCartView = null;
  }
}
