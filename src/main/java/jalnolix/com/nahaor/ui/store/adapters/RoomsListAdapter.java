package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.RoomsListData;

/**
 * Rooms of one room type. Each row shows the room and reports "编辑" as action 1 and a confirmed
 * "删除" as action 2, with the row position.
 */
public class RoomsListAdapter extends BaseAdapter {

    private Context context;
    private List<RoomsListData.DataBean> mDataBeans;
    private OnItemRightClickListener onItemRightClickListener;

    public interface OnItemRightClickListener {
        void onItemClick(int action, int position);
    }

    public RoomsListAdapter(Context context) {
        this.context = context;
    }

    public void setNotifyCallback(OnItemRightClickListener onItemRightClickListener) {
        this.onItemRightClickListener = onItemRightClickListener;
    }

    /**
     * Keeps the list by reference and redraws. A null list shows no rows.
     */
    public void setData(List<RoomsListData.DataBean> dataBeans) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rooms_list, parent, false);
        }
        RoomsListData.DataBean bean = mDataBeans.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("房间：" + bean.getName());
        // Listeners are set on every bind so a recycled row reports its current position.
        convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemRightClickListener != null) {
                    onItemRightClickListener.onItemClick(1, position);
                }
            }
        });
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setMessage("确定删除该房间？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (onItemRightClickListener != null) {
                                    onItemRightClickListener.onItemClick(2, position);
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        return convertView;
    }
}
