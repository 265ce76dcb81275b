/*
 * ButterKnife binding class for EditBuyTypeActivity, used when the activity calls
 * ButterKnife.bind(this). It fills the activity's view fields by id, which it can do directly
 * because they are package-private and this class sits in the same package. It sends clicks on the
 * back button, the two toggle rows and the submit text to onViewClicked, and unbind later undoes
 * all of it.
 */
package jalnolix.com.nahaor.ui.store.order.common;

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

import jalnolix.com.nahaor.R;

public class EditBuyTypeActivity_ViewBinding implements Unbinder {
    private EditBuyTypeActivity target;

    /**
     * The four clickable views are kept so unbind can remove their listeners even after the
     * activity's fields are cleared.
     */
    private View viewBtnBack;
    private View viewLltOnine;
    private View viewLltOffLine;
    private View viewTvSubmit;

    @UiThread
    public EditBuyTypeActivity_ViewBinding(EditBuyTypeActivity target) {
        // Uses the window's decor view as the search root, so the activity must already have
        // called setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditBuyTypeActivity_ViewBinding(final EditBuyTypeActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent from the layout; the text argument names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
        viewBtnBack = view;
        // DebouncingOnClickListener drops clicks that come right after one it has just handled, so
        // a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Title and online image are only looked up and cast, with no click listener.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'ivOnline'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.llt_onine, "field 'lltOnine' and method 'onViewClicked'");
        target.lltOnine = Utils.castView(view, R.id.llt_onine, "field 'lltOnine'", LinearLayout.class);
        viewLltOnine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivOffLine = Utils.findRequiredViewAsType(source, R.id.iv_off_line, "field 'ivOffLine'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.llt_off_line, "field 'lltOffLine' and method 'onViewClicked'");
        target.lltOffLine = Utils.castView(view, R.id.llt_off_line, "field 'lltOffLine'", LinearLayout.class);
        viewLltOffLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditBuyTypeActivity target = this.target;
        // A second unbind call throws here, because target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.tvTitle = null;
        target.ivOnline = null;
        target.lltOnine = null;
        target.ivOffLine = null;
        target.lltOffLine = null;
        target.tvSubmit = null;

        // Removing the listeners breaks the link from these views back to the activity through the
        // anonymous listener classes.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewLltOnine.setOnClickListener(null);
        viewLltOnine = null;
        viewLltOffLine.setOnClickListener(null);
        viewLltOffLine = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
