/*
 * Lists the goods picked for an order, showing each item's name, chosen quantity and current
 * price. setDataBeans supplies the list and redraws at once; until then getCount is zero. Row
 * views are inflated once, and their three TextViews are kept in a holder on the view tag.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.StoreGoodsData;

public class OrderSelectGoodAdapter extends BaseAdapter {
    private Context context;
    private List<StoreGoodsData.DataBean.ListBean> mDataBeans;

    /**
     * Holds the caller's list by reference, so later edits to it show after the next notify.
     */
    public void setDataBeans(List<StoreGoodsData.DataBean.ListBean> dataBeans) {
        this.mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    public OrderSelectGoodAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (mDataBeans != null)
            return mDataBeans.size();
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

        // The holder is built only when a new view is inflated; recycled views bring theirs in the
        // tag.
        HolderView holderView = null;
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

        StoreGoodsData.DataBean.ListBean bean = mDataBeans.get(position);
        holderView.tvName.setText(bean.getGoods_name());
        // The quantity is prefixed with x, so a buyNum of 3 shows as x3.
        holderView.tv_num.setText("x" + bean.getBuyNum());
        holderView.tv_price.setText(bean.getPrevailing_price());

        return convertView;
    }

    class HolderView {
        TextView tvName;
        TextView tv_num, tv_price;
    }

}
