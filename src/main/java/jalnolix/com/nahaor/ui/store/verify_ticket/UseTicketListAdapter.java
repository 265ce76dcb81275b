package jalnolix.com.nahaor.ui.store.verify_ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.UserTicketListData;

/**
 * Tickets already verified: ticket code, goods, user and time per row.
 */
public class UseTicketListAdapter extends BaseAdapter {

    private Context context;
    private List<UserTicketListData.DataBean> mDataBeans;

    public UseTicketListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and redraws. A null list shows no rows.
     */
    public void setData(List<UserTicketListData.DataBean> dataBeans) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_use_ticket_list, parent, false);
        }
        UserTicketListData.DataBean bean = mDataBeans.get(position);
        ((TextView) convertView.findViewById(R.id.tv_ticket)).setText("券号：" + bean.getCode());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("商品：" + bean.getGoods_name());
        ((TextView) convertView.findViewById(R.id.tv_user)).setText("用户：" + bean.getUser_name());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText("时间：" + bean.getCreation_time());
        return convertView;
    }
}
