package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;

import jalnolix.com.nahaor.ui.store.datas.MyOrderDetailData;

/**
 * Goods of a store order on its detail screen: name, count and price per row.
 */
public class MyOrderDetailGoodsAdapter extends OrderGoodsRowsAdapter<MyOrderDetailData.DataBean.GoodsBean> {

    public MyOrderDetailGoodsAdapter(Context context) {
        super(context);
    }
}
