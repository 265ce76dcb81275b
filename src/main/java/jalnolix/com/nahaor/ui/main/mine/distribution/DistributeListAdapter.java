/*
 * Draws the friends and recruited-stores lists with one row layout, each row showing an image and
 * a name from a DistributeData ResBean. The type string given at construction picks the fields:
 * "3" uses the store logo and store name in a plain image view with the card hidden, any other
 * value uses the person's image and name inside the card. Rows are recycled through a ViewHolder
 * kept in the view's tag, and setDataBeans swaps in a whole list and redraws.
 */
package jalnolix.com.nahaor.ui.main.mine.distribution;

import android.content.Context;
import android.support.v7.widget.CardView;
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
import jalnolix.com.nahaor.ui.main.data.DistributeData;

public class DistributeListAdapter extends BaseAdapter {

    /**
     * Null until setDataBeans is called; getCount then reports zero rows.
     */
    private List<DistributeData.DataBean.ResBean> mDataBeans;
    private final String type;

    /**
     * Keeps the caller's list reference; the fragment later appends pages to that same list and
     * calls this again to redraw.
     */
    public void setDataBeans(List<DistributeData.DataBean.ResBean> dataBeans) {
        mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    private Context context;

    public DistributeListAdapter(Context context,String type) {
        this.context = context;
        this.type = type;
    }


    @Override
    public int getCount() {
        return mDataBeans!=null ? mDataBeans.size():0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0, so a row's data cannot be reached through them.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder ;

        // A row is inflated only when there is no recycled view; its holder goes into the tag so
        // reused rows skip the view lookups.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_distribute_list_me, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves a recycled row showing its previous content.
        DistributeData.DataBean.ResBean dataBean = mDataBeans.get(position);

        if(dataBean!=null){
            String url = "";

            // Each branch sets the visibility of both image containers, so a recycled row always
            // shows the right one for the current type.
            if (type.equals("3")){
                //店铺
                if (!TextUtils.isEmpty(dataBean.getStore_logo()) && !dataBean.getStore_logo().startsWith("http")) {
                    url = "http://app.mallsite.example/" + dataBean.getStore_logo();
                } else {
                    url = dataBean.getStore_logo();
                }

                viewHolder.cardview.setVisibility(View.GONE);
                Glide.with(context).load(url)
                        .placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(viewHolder.ivImage2);

                viewHolder.ivImage2.setVisibility(View.VISIBLE);
                // Concatenating with an empty string shows the text "null" when the store name is
                // missing.
                viewHolder.tvName.setText(""+dataBean.getStore_name());
            }else{

                if (!TextUtils.isEmpty(dataBean.getImage()) && !dataBean.getImage().startsWith("http")) {
                    url = "http://app.mallsite.example/" + dataBean.getImage();
                } else {
                    url = dataBean.getImage();
                }

                viewHolder.cardview.setVisibility(View.VISIBLE);
                viewHolder.ivImage2.setVisibility(View.GONE);
                viewHolder.tvName.setText(""+dataBean.getName());


                // The placeholder shows while loading and the error image when the URL is null,
                // empty or fails.
                Glide.with(context).load(url)
                        .placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(viewHolder.ivImage);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.cardview)
        CardView cardview;
        @BindView(R.id.iv_image2)
        ImageView ivImage2;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
