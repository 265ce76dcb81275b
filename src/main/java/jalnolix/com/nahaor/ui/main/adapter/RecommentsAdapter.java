/*
 * Feeds a RecyclerView of recommended stores: each item shows a logo and store name, and tapping
 * the logo opens BusinessDetailActivity for that store. setData stores the list and refreshes.
 * onCreateViewHolder inflates the item, and the ViewHolder caches its two views. onBindViewHolder
 * resolves the logo URL, loads it with Glide or falls back to the default image, then sets the
 * click listener.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.ShopRecommendData;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;

public class RecommentsAdapter extends RecyclerView.Adapter<RecommentsAdapter.ViewHolder> {
    private List<ShopRecommendData.DataBean.ListBean> recomentsBeans;
    private Context context;

    public RecommentsAdapter(Context context) {
        this.context = context;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the item layout params from the
        // RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recomment, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared outside the try so the click listener below can capture the bean for this
        // position.
        final ShopRecommendData.DataBean.ListBean listBean = recomentsBeans.get(position);
        try {
            String imageUrl = "";

            // URLs starting with http are used as they are; other non-empty values are treated as
            // a path under the fixed host base.
            if (!TextUtils.isEmpty(listBean.getStore_logo())) {
                if (listBean.getStore_logo().startsWith("http")) {
                    imageUrl = listBean.getStore_logo();
                } else {
                    imageUrl = "http://app.example/" + listBean.getStore_logo();
                }
                Glide.with(context).load(imageUrl).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(holder.ivImage);
            } else {
                // Clearing the Glide request first stops an earlier load on a recycled holder from
                // replacing the default image afterwards.
                Glide.clear(holder.ivImage);
                holder.ivImage.setImageResource(R.drawable.default_temp);
            }
            // An empty name sets empty text, so a recycled holder doesn't keep the previous
            // store's name.
            if (!TextUtils.isEmpty(listBean.getStore_name())) {
                holder.ivName.setText(listBean.getStore_name());
            } else {
                holder.ivName.setText("");
            }
        } catch (Exception e) {
        }

        // The listener is replaced on each bind, so it refers to the store now shown in this
        // holder.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessDetailActivity.class);
                // SID carries the store's id taken from the bean.
                intent.putExtra("SID", listBean.getId());
                RecommentsAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (recomentsBeans != null)
            return recomentsBeans.size();
        return 0;
    }

    /**
     * Keeps the list by reference and refreshes every item, since no changed range is given.
     */
    public void setData(List<ShopRecommendData.DataBean.ListBean> recomentsBeans) {
        this.recomentsBeans = recomentsBeans;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        TextView ivName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_iamge);
            ivName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
