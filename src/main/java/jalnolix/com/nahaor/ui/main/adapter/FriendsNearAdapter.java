/*
 * Shows nearby friends, each row with a display name, a distance text and an avatar loaded by
 * Glide. setData installs the list and refreshes the view. getView builds the name from the name
 * and the sex value, shows the distance text as it comes, and turns a relative image path into a
 * full URL before loading it.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.NearFriendsListData;

public class FriendsNearAdapter extends BaseAdapter {
    private Context context;
    private List<NearFriendsListData.DataBean> mDataBeans;

    public FriendsNearAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (mDataBeans != null) {
            return mDataBeans.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_near_friends, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NearFriendsListData.DataBean dataBean = mDataBeans.get(position);
        // A sex value of 1 selects the first marker; any other value, including 0, selects the
        // second.
        String sex = dataBean.getSex()==1?"（男）":"（女）";
        // Names longer than 11 characters keep their first 10 followed by "..." and the marker; a
        // 15-character name shows 10 characters, "..." and the marker.
        if(!TextUtils.isEmpty(dataBean.getName())  && dataBean.getName().length() > 11){
            String name = dataBean.getName().substring(0,10) + "..." +  sex;
            holder.tvName.setText(name);
        } else {
            // A name of 11 characters or fewer is shown with the marker. An empty or null name
            // shows the fixed fallback plus the marker.
            String name = TextUtils.isEmpty(dataBean.getName()) ? "哪好网用户"+sex:dataBean.getName()+sex;
            holder.tvName.setText(name);
        }
        holder.tvDistance.setText(dataBean.getDistance());
        String image = dataBean.getImage();
        // A non-empty path that does not start with "http" is prefixed with the shop host; an
        // empty or null path reaches Glide unchanged.
        if(!TextUtils.isEmpty(image)){
            if(!image.startsWith("http")){
                image = "http://app.shop.example/" + image;
            }
        }
        // Loading into the same ImageView cancels any earlier Glide request for it, so a recycled
        // row does not end up with a previous item's picture.
        Glide.with(context).load(image).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(holder.ivIamge);
        return convertView;
    }

    public void setData(List<NearFriendsListData.DataBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.iv_iamge)
        ImageView ivIamge;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_distance)
        TextView tvDistance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
