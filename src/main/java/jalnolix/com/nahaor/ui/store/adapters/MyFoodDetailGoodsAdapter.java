package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;

import jalnolix.com.nahaor.ui.store.datas.TakeAwayOrderDetailData;

/**
 * Goods of a takeaway order on its detail screens: name, count and price per row.
 */
public class MyFoodDetailGoodsAdapter extends OrderGoodsRowsAdapter<TakeAwayOrderDetailData.DataBean.GoodsListBean> {

    public MyFoodDetailGoodsAdapter(Context context) {
        super(context);
    }
}
