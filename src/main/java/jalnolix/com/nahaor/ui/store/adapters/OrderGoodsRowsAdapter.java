package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.MyOrderDetailData;

/**
 * Goods of an order on its detail screens: name, count and price per row.
 */
public class OrderGoodsRowsAdapter<T extends MyOrderDetailData.DataBean.GoodsBean> extends PlainRowsAdapter<T> {

    public OrderGoodsRowsAdapter(Context context) {
        super(context, R.layout.item_order_detail_goods);
    }

    /**
     * Keeps the list by reference and redraws. A null list shows no rows.
     */
    public void setDataBeans(List<T> dataBeans) {
        setData(dataBeans);
    }

    @Override
    protected void bind(View row, T bean, int position) {
        ((TextView) row.findViewById(R.id.tv_name)).setText("" + bean.getGoods_name());
        ((TextView) row.findViewById(R.id.tv_num)).setText("x" + bean.getNum());
        ((TextView) row.findViewById(R.id.tv_price)).setText("￥" + bean.getPrevailing_price());
    }
}
