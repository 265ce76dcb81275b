/*
 * Binds the views of an AddGoodsActivity layout into the activity's fields and sends clicks on ten
 * of them to the activity's onViewClicked, then undoes all of it in unbind. The constructor looks
 * up each id under the given source view and casts it to the field's widget type. For each
 * clickable view it also keeps the view in a private field and attaches a
 * DebouncingOnClickListener. unbind is meant to run once after the constructor: it nulls the
 * activity's fields, then removes the listeners, and a second call throws.
 */
package jalnolix.com.nahaor.ui.store.store_manager.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

/**
 * Keeps the bound activity plus one reference per clickable view, because unbind nulls the
 * activity's fields before it detaches the listeners and still needs the views at that point.
 */
public class AddGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already cleared,
     * which unbind checks for.
     */
    private AddGoodsActivity target;

    /**
     * Each of these holds one clickable view found in the constructor, in binding order from the
     * back button (view2131296335) to the delete text (view2131297248), and exists only so unbind
     * can remove its listener.
     */
    private View view2131296335;
    private View view2131296832;
    private View view2131296788;
    private View view2131296828;
    private View view2131296833;
    private View view2131296771;
    private View view2131296818;
    private View view2131296824;
    private View view2131297186;
    private View view2131297248;

    /**
     * Searches the window's decor view, so every id below must be present in the activity's
     * content by the time this runs; findRequiredView throws if an id is missing.
     */
    @UiThread
    public AddGoodsActivity_ViewBinding(AddGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root for every lookup; a missing view or a view of the wrong class makes Utils
     * throw, and the quoted description names the field in the error message.
     */
    @UiThread
    public AddGoodsActivity_ViewBinding(final AddGoodsActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are looked up as plain View first, so the same reference can be cast
        // into the field and also receive the listener.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
        view2131296335 = view;
        // The debouncing listener drops rapid repeat clicks, and it passes the clicked view so
        // that onViewClicked can switch on its id; every listener in this constructor forwards to
        // that same method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in a single call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPics = Utils.findRequiredViewAsType(source, R.id.tv_pics, "field 'tvPics'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llt_pics, "field 'lltPics' and method 'onViewClicked'");
        target.lltPics = Utils.castView(view, R.id.llt_pics, "field 'lltPics'", LinearLayout.class);
        view2131296832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as EditText, so the layout must declare an EditText or a subclass at this id, or
        // the cast throws.
        target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.llt_good_name, "field 'lltGoodName' and method 'onViewClicked'");
        target.lltGoodName = Utils.castView(view, R.id.llt_good_name, "field 'lltGoodName'", LinearLayout.class);
        view2131296788 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvOriPrice = Utils.findRequiredViewAsType(source, R.id.tv_ori_price, "field 'tvOriPrice'", EditText.class);
        view = Utils.findRequiredView(source, R.id.llt_ori_price, "field 'lltOriPrice' and method 'onViewClicked'");
        target.lltOriPrice = Utils.castView(view, R.id.llt_ori_price, "field 'lltOriPrice'", LinearLayout.class);
        view2131296828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        view = Utils.findRequiredView(source, R.id.llt_price, "field 'lltPrice' and method 'onViewClicked'");
        target.lltPrice = Utils.castView(view, R.id.llt_price, "field 'lltPrice'", LinearLayout.class);
        view2131296833 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llt_desc, "field 'lltDesc' and method 'onViewClicked'");
        target.lltDesc = Utils.castView(view, R.id.llt_desc, "field 'lltDesc'", LinearLayout.class);
        view2131296771 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHouseNotify = Utils.findRequiredViewAsType(source, R.id.tv_house_notify, "field 'tvHouseNotify'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llt_notify, "field 'lltNotify' and method 'onViewClicked'");
        target.lltNotify = Utils.castView(view, R.id.llt_notify, "field 'lltNotify'", LinearLayout.class);
        view2131296818 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llt_order, "field 'lltOrder' and method 'onViewClicked'");
        target.lltOrder = Utils.castView(view, R.id.llt_order, "field 'lltOrder'", LinearLayout.class);
        view2131296824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_add and tv_delete are TextViews that act as buttons and also send their clicks to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        view2131297186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        view2131297248 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Order matters: the target is cleared first so that a repeat call fails at the check below
     * rather than half-clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddGoodsActivity target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every field this class set, so the activity holds no references to this layout's
        // views after unbinding.
        target.btnBack = null;
        target.tvTitle = null;
        target.tvPics = null;
        target.lltPics = null;
        target.tvGoodName = null;
        target.lltGoodName = null;
        target.tvOriPrice = null;
        target.lltOriPrice = null;
        target.etPrice = null;
        target.lltPrice = null;
        target.tvDesc = null;
        target.lltDesc = null;
        target.tvHouseNotify = null;
        target.lltNotify = null;
        target.tvOrder = null;
        target.lltOrder = null;
        target.tvAdd = null;
        target.tvDelete = null;

        // Each anonymous listener captured the activity, so removing it stops the views from
        // keeping the activity reachable; the stored view fields are then dropped too.
        view2131296335.setOnClickListener(null);
        view2131296335 = null;
        view2131296832.setOnClickListener(null);
        view2131296832 = null;
        view2131296788.setOnClickListener(null);
        view2131296788 = null;
        view2131296828.setOnClickListener(null);
        view2131296828 = null;
        view2131296833.setOnClickListener(null);
        view2131296833 = null;
        view2131296771.setOnClickListener(null);
        view2131296771 = null;
        view2131296818.setOnClickListener(null);
        view2131296818 = null;
        view2131296824.setOnClickListener(null);
        view2131296824 = null;
        view2131297186.setOnClickListener(null);
        view2131297186 = null;
        view2131297248.setOnClickListener(null);
        view2131297248 = null;
    }
}
