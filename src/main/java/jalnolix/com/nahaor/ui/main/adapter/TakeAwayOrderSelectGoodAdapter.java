package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.TakeawayStoreInfoData;

/**
 * Chosen takeaway foods on the checkout page: "name(spec)", the count of that spec and the price.
 * Each entry is one spec of one food, as the detail page's cart builds them.
 */
public class TakeAwayOrderSelectGoodAdapter extends BaseAdapter {
    private Context context;
    private List<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean> mDataBeans;

    public TakeAwayOrderSelectGoodAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null gives zero rows. The list is kept by reference, not copied.
     */
    public void setDataBeans(List<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean> dataBeans) {
        this.mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mDataBeans != null)
            return mDataBeans.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_select_good, null);
            holderView.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holderView.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        TakeawayStoreInfoData.DataBean.GetStoreGoodsBean bean = mDataBeans.get(position);
        String name = bean.getGoods_name() == null ? "" : bean.getGoods_name();
        // "Noodles(large)"; a food chosen without a spec shows the bare name.
        if (!TextUtils.isEmpty(bean.getSelectType())) {
            name = name + "(" + bean.getSelectType() + ")";
        }
        holderView.tvName.setText(name);
        holderView.tv_num.setText("x" + bean.getBuyNumWithType());
        holderView.tv_price.setText(bean.getPrevailing_price());
        return convertView;
    }

    class HolderView {
        TextView tvName;
        TextView tv_num, tv_price;
    }
}
