/*
 * Lists a store's rooms for management. Each row shows an image, name, price and a state badge,
 * plus three info buttons. setData replaces the list, and getView fills a recycled row. It
 * attaches click listeners that report the row position and an action code to the
 * OnInfoItemClickListener set on the adapter, which decides what to do. The listener field is read
 * at click time, so it may be set before or after the data.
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
import jalnolix.com.nahaor.ui.store.datas.HousesListData;
import jalnolix.com.nahaor.utils.LogUtils;

public class HouseManagerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setData is called. While it is null, getCount returns 0.
     */
    private List<HousesListData.DataBean> mDataBeans;
    private OnInfoItemClickListener onInfoItemClickListener;

    public HouseManagerAdapter(Context context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_house_manager, null);
            holderView.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.ty_state = (TextView) convertView.findViewById(R.id.ty_state);
            holderView.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holderView.tv_house_type = (TextView) convertView.findViewById(R.id.tv_house_type);
            holderView.tv_order_info = (TextView) convertView.findViewById(R.id.tv_order_info);
            holderView.tv_home_info = (TextView) convertView.findViewById(R.id.tv_home_info);
            holderView.ivImage = (ImageView) convertView.findViewById(R.id.iv_iamge);
             // The holder is stored once per new row view, so recycled views skip the id lookups.
             convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        HousesListData.DataBean result = mDataBeans.get(position);
        // Concatenating with an empty string turns a null name into the text "null".
        holderView.tvName.setText("" + result.getName());
        holderView.tv_price.setText("￥" + result.getHouse_type_money());
        try {
            // The image value may hold several comma-separated paths, and only the first is
            // loaded. A relative path is then prefixed with the media host, so "x.jpg,y.jpg"
            // becomes host plus "x.jpg". An absolute URL is kept as it is.
            String url= result.getImg();
            if (!TextUtils.isEmpty(result.getImg())&&result.getImg().contains(",")){
                url= result.getImg().split(",")[0];
            }
            if (!TextUtils.isEmpty(url)&&!url.startsWith("http")){
                url="http://media.example/"+url;
            }
            LogUtils.i("url:"+url);
            Glide.with(context) //配置上下文
                    .load(url)
                    .placeholder(R.drawable.default_temp)
                    .error(R.drawable.default_temp)
                    .into(holderView.ivImage);
        } catch (Exception e) {}
        // Listeners are attached on every bind with the current position, replacing those from the
        // row's previous use. This one sends action 1. Order info sends 2, home info 3 and the
        // state badge 4.
        holderView.tv_house_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInfoItemClickListener!=null){
                    onInfoItemClickListener.onItemClick(position,1);
                }
            }
        });
        holderView.tv_order_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInfoItemClickListener!=null){
                    onInfoItemClickListener.onItemClick(position,2);
                }
            }
        });

        holderView.tv_home_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInfoItemClickListener!=null){
                    onInfoItemClickListener.onItemClick(position,3);
                }
            }
        });
        // State 1 shows "可预订" in dark gray on one rounded background. Any other value shows "客满"
        // in the main color on the other background.
        holderView.ty_state.setText(result.getState()==1?"可预订":"客满");
        holderView.ty_state.setTextColor(context.getResources().getColor(result.getState()==1?R.color.gray_333333:R.color.main_color));
        holderView.ty_state.setBackgroundResource(result.getState()==1?R.drawable.shape_greg_with_radius_house:R.drawable.shape_ori_with_radius_house);
        holderView.ty_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInfoItemClickListener!=null){
                    onInfoItemClickListener.onItemClick(position,4);
                }

            }
        });
        return convertView;
    }


    /**
     * May be called at any time. Clicks made while no listener is set are ignored.
     */
    public void setOnInfoItemClickListener(OnInfoItemClickListener onInfoItemClickListener) {
        this.onInfoItemClickListener = onInfoItemClickListener;
    }

    /**
     * Callback for the row buttons. The action is 1 for house type, 2 for order info, 3 for home
     * info and 4 for the state badge. The position indexes the list passed to setData.
     */
    public interface  OnInfoItemClickListener{
        void onItemClick(int position,int action);
    }

    /**
     * Keeps the caller's list reference and redraws. Null empties the list.
     */
    public void setData(List<HousesListData.DataBean> resutBeans) {
        this.mDataBeans = resutBeans;
        notifyDataSetChanged();
    }

    class HolderView {
        ImageView ivImage;
        TextView tvName;
        TextView tv_price;
        TextView ty_state;
        TextView tv_house_type;
        TextView tv_order_info;
        TextView tv_home_info;
    }
}
