package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.TakeawayStoreInfoData;

/**
 * Chosen takeaway foods on the checkout page: "name(spec)", the count of that spec and the price.
 * Each entry is one spec of one food, as the detail page's cart builds them.
 */
public class TakeAwayOrderSelectGoodAdapter extends RowListAdapter<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean, TakeAwayOrderSelectGoodAdapter.HolderView> {

    public TakeAwayOrderSelectGoodAdapter(Context context) {
        super(context, R.layout.item_order_select_good);
    }

    public void setDataBeans(List<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean> dataBeans) {
        setData(dataBeans);
    }

    @Override
    protected HolderView newHolder(View row) {
        HolderView holderView = new HolderView();
        holderView.tvName = (TextView) row.findViewById(R.id.tv_name);
        holderView.tv_num = (TextView) row.findViewById(R.id.tv_num);
        holderView.tv_price = (TextView) row.findViewById(R.id.tv_price);
        return holderView;
    }

    @Override
    protected void bind(HolderView holderView, TakeawayStoreInfoData.DataBean.GetStoreGoodsBean bean, int position) {
        String name = bean.getGoods_name() == null ? "" : bean.getGoods_name();
        // "Noodles(large)"; a food chosen without a spec shows the bare name.
        if (!TextUtils.isEmpty(bean.getSelectType())) {
            name = name + "(" + bean.getSelectType() + ")";
        }
        holderView.tvName.setText(name);
        holderView.tv_num.setText("x" + bean.getBuyNumWithType());
        holderView.tv_price.setText(bean.getPrevailing_price());
    }

    class HolderView {
        TextView tvName;
        TextView tv_num, tv_price;
    }
}
