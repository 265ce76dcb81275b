package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.WalletListData;

/**
 * Rows of the wallet history: the kind of entry, the store or member it came from, its time and
 * the amount.
 */
public class WalletListAdapter extends RowListAdapter<WalletListData.DataBean.ListBean, WalletListAdapter.HolderView> {

    public WalletListAdapter(Context context) {
        super(context, R.layout.item_wallet_list);
    }

    @Override
    protected HolderView newHolder(View row) {
        HolderView holderView = new HolderView();
        holderView.tvType = (TextView) row.findViewById(R.id.tv_type);
        holderView.tvName = (TextView) row.findViewById(R.id.tv_name);
        holderView.tvTime = (TextView) row.findViewById(R.id.tv_time);
        holderView.tvMoney = (TextView) row.findViewById(R.id.tv_money);
        return holderView;
    }

    @Override
    protected void bind(HolderView holderView, WalletListData.DataBean.ListBean bean, int position) {
        holderView.tvType.setText(TextUtils.isEmpty(bean.getIncome_type()) ? "" : bean.getIncome_type());
        // The store name is preferred; a member-only entry (e.g. a distribution reward) shows the
        // member name instead.
        String name = !TextUtils.isEmpty(bean.getStore_name()) ? bean.getStore_name() : bean.getName();
        holderView.tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        holderView.tvTime.setText(TextUtils.isEmpty(bean.getCreation_time()) ? "" : bean.getCreation_time());
        holderView.tvMoney.setText((TextUtils.isEmpty(bean.getMoney()) ? "0" : bean.getMoney()) + "元");
    }

    class HolderView {
        TextView tvType, tvName, tvTime, tvMoney;
    }
}
