/*
 * Fills a list of label names from one LabelsBean, one TextView per entry, and opens
 * CategoriesSecondActivity when a name is tapped. The label id and label name given to the
 * constructor are shared by every row and sent along with the tapped entry's own name. getCount
 * sizes the list from the bean's inner list, and getView binds by position into that same list.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.categories.CategoriesSecondActivity;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;

class LabelsItemAdapter extends BaseAdapter {
    private Context mContext;
    private final CategoriesAllData.DataBean.ListBeanX.LabelsBean mLabels;
    private int mLabelId;
    private final String mLabelName;

    public LabelsItemAdapter(Context context, CategoriesAllData.DataBean.ListBeanX.LabelsBean labels, int mLabelId, String mLabelName) {
        this.mContext = context;
        this.mLabels = labels;
        this.mLabelId = mLabelId;
        this.mLabelName = mLabelName;
    }

    @Override
    public int getCount() {
        // A null bean or a null inner list gives zero rows, so no row views are requested.
        if (mLabels != null && mLabels.getList() != null)
            return mLabels.getList().size();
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
        HolderView holderView = null;
        // The holder is created once per inflated view and kept in its tag, so recycled views skip
        // findViewById.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_labels_item, null);
            holderView.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Any exception thrown while binding is caught and dropped, and the view is still
        // returned.
        try {
            final CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean listBean = mLabels.getList().get(position);
            if (mLabels != null && mLabels.getList() != null && mLabels.getList().size() > position && !TextUtils.isEmpty(listBean.getName())) {
                holderView.tvName.setText("" + listBean.getName());
            } else {
                holderView.tvName.setText("");
            }

            // Each bind replaces the listener, so a recycled view opens the entry now at its
            // position.
            holderView.tvName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CategoriesSecondActivity.class);
                    // ID is the adapter-wide label id rather than the entry's own, so only NAME
                    // differs between rows.
                    intent.putExtra("ID", mLabelId);
                    intent.putExtra("NAME", listBean.getName());
                    intent.putExtra("LABEL_NAME", mLabelName);
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
        }
        return convertView;
    }

    class HolderView {
        TextView tvName;
    }

}
