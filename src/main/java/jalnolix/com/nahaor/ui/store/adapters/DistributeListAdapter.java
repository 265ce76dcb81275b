/*
 * Adapts referral records to rows of item_distribute_list, showing each member's image, name,
 * time, referrer and upper referrer. setDataBeans replaces the list by reference and refreshes the
 * view. getView reuses rows through a ViewHolder bound by ButterKnife and loads the image with
 * Glide.
 */
package jalnolix.com.nahaor.ui.store.adapters;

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
import jalnolix.com.nahaor.ui.store.datas.DistributeListData;

public class DistributeListAdapter extends BaseAdapter {
    private Context context;
    private List<DistributeListData.DataBean.ListBean> mDataBeans;

    public void setDataBeans(List<DistributeListData.DataBean.ListBean> mDataBeans){
        this.mDataBeans = mDataBeans;
        this.notifyDataSetChanged();
    }

    public DistributeListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if(mDataBeans != null){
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
        // Only a fresh row is inflated and bound; a recycled row gives back the holder stored in
        // its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_distribute_list,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        DistributeListData.DataBean.ListBean distributeGoodsListBean = mDataBeans.get(position);
        // Relative image paths are joined to the site root held in the code, while empty values
        // and values starting with "http" are used unchanged. Example: "upload/a.jpg" gets the
        // root prefix, but a value beginning with "https" is kept as it is.
        String imgUrl = (TextUtils.isEmpty(distributeGoodsListBean.getImage())||distributeGoodsListBean.getImage().startsWith
                ("http"))?distributeGoodsListBean.getImage():"http://app.shop.example/"+distributeGoodsListBean.getImage();
        // The same drawable is used as the placeholder while loading and as the image when the
        // load fails.
        Glide.with(context).load(imgUrl).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(holder.ivImage);
        holder.tvName.setText("会员名称："+distributeGoodsListBean.getU_name());
        // Appending "" turns the time value into text whatever its type, so a number is never read
        // as a string resource id.
        holder.tvTime.setText(distributeGoodsListBean.getTime()+"");
        holder.tvTName.setText("推荐人:"+distributeGoodsListBean.getD_name());
        holder.tvPreName.setText("上级推荐人："+distributeGoodsListBean.getP_name());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_t_name)
        TextView tvTName;
        @BindView(R.id.tv_pre_name)
        TextView tvPreName;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
