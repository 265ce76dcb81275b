/*
 * Shows recommended categories as cells, each with an image and a title. setData installs the list
 * and refreshes the view. getView gives the entry named "全部" a fixed local icon and loads every
 * other image through Glide, prefixing relative paths with the shop host.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.CategoritsRecommendData;

public class HomeCategoriesAdapter extends BaseAdapter {
    private Context context;
    private List<CategoritsRecommendData.DataBean.ListBean> data;

    public HomeCategoriesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderItem holderItem;
        if (convertView == null) {

            holderItem = new HolderItem();
            // Inflation uses the parent's context, while the Glide load below uses the context
            // passed to the constructor.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_categorits, null);
            holderItem.image = (ImageView) convertView.findViewById(R.id.image);
            holderItem.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holderItem);
        } else {
            holderItem = (HolderItem) convertView.getTag();
        }
        CategoritsRecommendData.DataBean.ListBean itemData = data.get(position);
        // Only this exact name gets the local icon. Glide.clear first cancels any pending load on
        // a recycled image view, so a late response cannot overwrite the icon.
        if ("全部".equals(itemData.getName())) {
            Glide.clear(holderItem.image);
            holderItem.image.setImageResource(R.drawable.icon_all_temp);
        } else {
            String image = itemData.getImg();
            // A non-empty path that does not start with "http" gets the shop host in front; an
            // empty or null path reaches Glide unchanged.
            if (!TextUtils.isEmpty(image)) {
                if (!image.startsWith("http")) {
                    image = "http://app.shop.example/" + image;
                }
            }
            Glide.with(context).load(image).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(holderItem.image);
        }
        // With an empty name the title is cleared, so a recycled cell does not keep the title from
        // its previous item.
        if (!TextUtils.isEmpty(itemData.getName())) {
            holderItem.title.setText(itemData.getName());
        } else {
            holderItem.title.setText("");
        }
        return convertView;
    }

    /**
     * Keeps the given list reference as is and refreshes the view; passing null makes getCount
     * report 0.
     */
    public void setData(List<CategoritsRecommendData.DataBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private class HolderItem {
        private ImageView image = null;
        private TextView title = null;
    }
}
