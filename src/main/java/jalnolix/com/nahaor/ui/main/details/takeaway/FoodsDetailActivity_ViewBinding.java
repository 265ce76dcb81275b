/*
 * Connects the views of the FoodsDetailActivity layout to the activity's fields, sends clicks on
 * seven of them to the activity's onViewClicked, and undoes all of it on unbind. The constructor
 * finds each view by id inside a source view and casts it to the field's type. For each clickable
 * view it also keeps a private reference, so unbind can detach the listener later. unbind works
 * once: it clears the target first and throws on any later call, then nulls every bound field on
 * the activity, and finally removes each click listener.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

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
 * FoodsDetailActivity的视图绑定类
 *
 */
public class FoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. Null means the bindings were already cleared, and
     * unbind checks this.
     */
    private FoodsDetailActivity target;

    /**
     * Each of these seven fields holds a view that received a click listener. The constructor sets
     * them, and unbind uses them to detach the listener and then drops them.
     */
    private View view2131296335;
    private View view2131296597;
    private View view2131296644;
    private View view2131297482;
    private View view2131296614;
    private View view2131297211;
    private View view2131296605;

    @UiThread
    public FoodsDetailActivity_ViewBinding(FoodsDetailActivity target) {
        // Searches the whole window's decor view. The activity's content must already be in place,
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FoodsDetailActivity_ViewBinding(final FoodsDetailActivity target, View source) {
        this.target = target;

        View view;
        // The raw View is fetched first because it is needed twice: once cast into the field and
        // once to take the listener. The description string names the field and the method so the
        // error message is clear if the id is missing.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
        view2131296335 = view;
        // DebouncingOnClickListener filters repeated rapid clicks before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven clickable views share this one handler, so the activity must tell them
                // apart by the id of p0.
                target.onViewClicked(p0);
            }
        });
        // Non-clickable views use the typed lookup, which finds and casts in one step. No
        // reference is kept here because there is no listener to remove later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        view2131296597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onViewClicked'");
        target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
        view2131296644 = view;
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
        // vCart is stored as a plain View, so no cast is made.
        target.vCart = view;
        view2131297482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        view2131296614 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lvSelectGoods = Utils.findRequiredViewAsType(source, R.id.lv_select_goods, "field 'lvSelectGoods'", ListView.class);
        target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
        // The cast is to LinearLayout, so the view with id rlt_select_layout must be a
        // LinearLayout or the cast fails.
        target.rltSelectLayout = Utils.findRequiredViewAsType(source, R.id.rlt_select_layout, "field 'rltSelectLayout'", LinearLayout.class);
        target.tvNumPrice = Utils.findRequiredViewAsType(source, R.id.tv_num_price, "field 'tvNumPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
        target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        view2131297211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'onViewClicked'");
        target.ivCart = Utils.castView(view, R.id.iv_cart, "field 'ivCart'", ImageView.class);
        view2131296605 = view;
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
        FoodsDetailActivity target = this.target;
        // A second unbind call ends here because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before anything else is what makes the guard above work on repeat
        // calls.
        this.target = null;

        // Nulls every field the constructor set, so the activity no longer holds these views.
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

        // Each listener captures target and would keep calling onViewClicked, so it is removed
        // before the reference is dropped.
        view2131296335.setOnClickListener(null);
        view2131296335 = null;
        view2131296597.setOnClickListener(null);
        view2131296597 = null;
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
        view2131297482.setOnClickListener(null);
        view2131297482 = null;
        view2131296614.setOnClickListener(null);
        view2131296614 = null;
        view2131297211.setOnClickListener(null);
        view2131297211 = null;
        view2131296605.setOnClickListener(null);
        view2131296605 = null;
    }
}
