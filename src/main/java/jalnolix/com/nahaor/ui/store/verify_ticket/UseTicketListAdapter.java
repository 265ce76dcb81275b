/*
 * Supplies the row layout to PlainRowsAdapter and fills four labelled text fields from each
 * verified-ticket record.
 */
package jalnolix.com.nahaor.ui.store.verify_ticket;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.adapters.PlainRowsAdapter;
import jalnolix.com.nahaor.ui.store.datas.UserTicketListData;

/**
 * Tickets already verified: ticket code, goods, user and time per row.
 */
public class UseTicketListAdapter extends PlainRowsAdapter<UserTicketListData.DataBean> {

    /**
     * The superclass receives the row layout to inflate.
     */
    public UseTicketListAdapter(Context context) {
        super(context, R.layout.item_use_ticket_list);
    }

    /**
     * Each value is prefixed with its label. A null value shows as the text "null" because of the
     * string concatenation.
     */
    @Override
    protected void bind(View convertView, UserTicketListData.DataBean bean, int position) {
        ((TextView) convertView.findViewById(R.id.tv_ticket)).setText("券号：" + bean.getCode());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("商品：" + bean.getGoods_name());
        ((TextView) convertView.findViewById(R.id.tv_user)).setText("用户：" + bean.getUser_name());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText("时间：" + bean.getCreation_time());
    }
}
