/*
 * Connects a TakeAwayCategoriesAdapter.ViewHolder to the views of one inflated category row. The
 * constructor looks up three TextViews in the source view and stores them into the holder's
 * fields, and unbind nulls those fields again. ButterKnife.bind in the holder's constructor
 * reaches this class for that holder type.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class TakeAwayCategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TakeAwayCategoriesAdapter.ViewHolder target;

    @UiThread
    public TakeAwayCategoriesAdapter$ViewHolder_ViewBinding(TakeAwayCategoriesAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the row
        // layout or is not a TextView.
        target.tvCateName = Utils.findRequiredViewAsType(source, R.id.tv_cate_name, "field 'tvCateName'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TakeAwayCategoriesAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of silently passing, because the first call already
        // cleared the target reference before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCateName = null;
        target.tvEdit = null;
        target.tvDelete = null;
    }
}
