/*
 * Binds a list of address beans to rows showing name, phone, a labelled address line and a marker
 * for the default address. It also wires each row's edit icon to open AddAddressActivity for that
 * row's bean. setDataBeans swaps in the list and redraws. getView reuses inflated rows through a
 * holder stored in each view's tag, so findViewById runs only for new rows.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.address.AddAddressActivity;
import jalnolix.com.nahaor.ui.main.data.AddressListData;

public class AddressListAdapter extends BaseAdapter {

    private Context context;
    private int selectIndex = 0;
    private List<AddressListData.DataBean> mDataBeans;

    /**
     * Keeps the caller's list by reference and redraws. Passing null shows zero rows, because
     * getCount then returns 0.
     */
    public void setDataBeans(List<AddressListData.DataBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public AddressListAdapter(Context context) {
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
        HolderView mHolderView;
        View view = convertView;
        if (view == null) {
            mHolderView = new HolderView();
            // Runs only when there is no recycled view. Inflating with a null parent means the XML
            // root's layout_ attributes are not applied to the row.
            view = LayoutInflater.from(context).inflate(R.layout.item_address_list, null);

            mHolderView.tvName = view.findViewById(R.id.tv_name);
            mHolderView.iv_store_use = view.findViewById(R.id.iv_store_use);
            mHolderView.iv_edit = view.findViewById(R.id.iv_edit);

            mHolderView.tvPhoe = view.findViewById(R.id.tv_phone);
            mHolderView.tvAddress = view.findViewById(R.id.tv_address);

            view.setTag(mHolderView);
        } else {
            mHolderView = (HolderView) view.getTag();
        }

        // mDataBeans cannot be null here: when it is null, getCount reports zero rows and the list
        // never asks for a view.
        AddressListData.DataBean dataBean = mDataBeans.get(position);

        mHolderView.tvName.setText(dataBean.getName());
        mHolderView.tvPhoe.setText(dataBean.getPhone());
        // Joins site and address with no separator after the fixed label, so site "North" and
        // address "5 Elm" give the label followed by "North5 Elm".
        mHolderView.tvAddress.setText("收货地址：" + dataBean.getSite() + dataBean.getAddress());
        // Only is_default == 1 selects the icon; any other value clears it. Both branches are
        // needed because a recycled row still carries the previous item's selected state.
        if (dataBean.getIs_default() == 1) {

            mHolderView.iv_store_use.setSelected(true);
        } else {

            mHolderView.iv_store_use.setSelected(false);
        }

        // A fresh listener on every bind makes the captured dataBean the current row's bean, not
        // the bean the recycled view showed before.
        mHolderView.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                // The bean is passed under the ADDRESS_INFO key, so the receiving screen must read
                // it back under the same key.
                intent.putExtra("ADDRESS_INFO", dataBean);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Caches the row's child views so a recycled row skips the lookups.
     */
    class HolderView {
        TextView tvName, tvAddress;
        ImageView iv_store_use, iv_edit;

        TextView tvPhoe;
    }
}
