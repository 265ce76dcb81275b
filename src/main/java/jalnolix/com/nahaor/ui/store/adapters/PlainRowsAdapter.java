package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jalnolix.com.nahaor.ui.main.adapter.RowListAdapter;

/**
 * A RowListAdapter whose rows keep the layout's own size (inflated against the list) and look their
 * views up on every bind: the row itself is its holder.
 */
public abstract class PlainRowsAdapter<T> extends RowListAdapter<T, View> {

    protected PlainRowsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected View newRow(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    protected View newHolder(View row) {
        return row;
    }
}
