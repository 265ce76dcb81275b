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
import jalnolix.com.nahaor.ui.main.data.WalletListData;

/**
 * Rows of the wallet history: the kind of entry, the store or member it came from, its time and
 * the amount.
 */
public class WalletListAdapter extends BaseAdapter {
    private Context context;
    private List<WalletListData.DataBean.ListBean> mDataBeans;

    public WalletListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null gives zero rows. The list is kept by reference, so rows appended to it show after the
     * next call.
     */
    public void setData(List<WalletListData.DataBean.ListBean> dataBeans) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallet_list, null);
            holderView.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holderView.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holderView.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        WalletListData.DataBean.ListBean bean = mDataBeans.get(position);
        holderView.tvType.setText(TextUtils.isEmpty(bean.getIncome_type()) ? "" : bean.getIncome_type());
        // The store name is preferred; a member-only entry (e.g. a distribution reward) shows the
        // member name instead.
        String name = !TextUtils.isEmpty(bean.getStore_name()) ? bean.getStore_name() : bean.getName();
        holderView.tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        holderView.tvTime.setText(TextUtils.isEmpty(bean.getCreation_time()) ? "" : bean.getCreation_time());
        holderView.tvMoney.setText((TextUtils.isEmpty(bean.getMoney()) ? "0" : bean.getMoney()) + "元");
        return convertView;
    }

    class HolderView {
        TextView tvType, tvName, tvTime, tvMoney;
    }
}
