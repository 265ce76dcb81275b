/*
 * ButterKnife binding for DistributeCenterActivity. The constructor finds four required views
 * under the source view and assigns them to the activity's package-level fields. It also routes
 * clicks on the back button to onViewClicked through a debouncing listener. unbind clears those
 * fields and the listener, and a second call to unbind throws.
 */
package jalnolix.com.nahaor.ui.store.store_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

public class DistributeCenterActivity_ViewBinding implements Unbinder {
    private DistributeCenterActivity target;

    private View btnBackView;

    @UiThread
    public DistributeCenterActivity_ViewBinding(DistributeCenterActivity target) {
        // With no explicit root, the window's decor view is searched, which covers the whole
        // content layout set in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DistributeCenterActivity_ViewBinding(final DistributeCenterActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error that findRequiredView
        // raises when the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
        // Kept so that unbind can detach the click listener from this exact view.
        btnBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls finish only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.lltEmpty = Utils.findRequiredViewAsType(source, R.id.llt_empty, "field 'lltEmpty'", LinearLayout.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DistributeCenterActivity target = this.target;
        // target doubles as the bound flag: after the first unbind it is null, so a repeated call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.tvTitle = null;
        target.lltEmpty = null;
        target.lv = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
