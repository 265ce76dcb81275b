package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.TakeAwayOrderDetailData;

/**
 * Goods of a takeaway order on its detail screens: name, count and price per row.
 */
public class MyFoodDetailGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<TakeAwayOrderDetailData.DataBean.GoodsListBean> mDataBeans;

    public MyFoodDetailGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and redraws. A null list shows no rows.
     */
    public void setDataBeans(List<TakeAwayOrderDetailData.DataBean.GoodsListBean> dataBeans) {
        mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataBeans == null ? 0 : mDataBeans.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_goods, parent, false);
        }
        TakeAwayOrderDetailData.DataBean.GoodsListBean bean = mDataBeans.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("" + bean.getGoods_name());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("x" + bean.getNum());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + bean.getPrevailing_price());
        return convertView;
    }
}
