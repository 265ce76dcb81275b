package jalnolix.com.nahaor.utils;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps a list adapter so that header rows (each a layout and its data, bound by
 * onBindHeaderHolder) can come before its rows. No screen adds a header row, so the rows are
 * exactly the inner adapter's and the header count is 0.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    /**
     * Fills header row headerPos, built from layoutId, with its data.
     */
    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object data);

    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
