/*
 * Connects a TakeAwayChooseCateAdapter.ViewHolder to one inflated row. The constructor stores the
 * name TextView and the selection ImageView into the holder, and unbind nulls them again.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalnolix.com.nahaor.R;

public class TakeAwayChooseCateAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TakeAwayChooseCateAdapter.ViewHolder target;

    @UiThread
    public TakeAwayChooseCateAdapter$ViewHolder_ViewBinding(TakeAwayChooseCateAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // A lookup fails with an exception naming the field when the id is absent or has another
        // view type.
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TakeAwayChooseCateAdapter.ViewHolder target = this.target;
        // Calling unbind a second time throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivSelect = null;
    }
}
