/*
 * RecyclerView adapter whose row count is set directly by setData; each row is inflated from
 * item_shop_rcmd inside a ViewHolder.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jalnolix.com.nahaor.R;

public class ShopRcmdItemsAdapter extends RecyclerView.Adapter<ShopRcmdItemsAdapter.ViewHolder> {
    /**
     * Number of rows to show; 0 until setData is called.
     */
    private int num = 0;

    /**
     * @param num 条目数量
     */
    public void setData(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_rcmd, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return num;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView ivImage;
        TextView title;
        TextView advertise;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
