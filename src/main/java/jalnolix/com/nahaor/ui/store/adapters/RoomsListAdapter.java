/*
 * Shows the rooms of one room type, one room name per row. Each bind attaches listeners that
 * capture the row position. Edit reports (1, position) at once. Delete first asks for confirmation
 * and reports (2, position) only on the positive button. The adapter removes nothing itself: the
 * caller maps the position back into its own list, so that list must match the rows last drawn.
 */
package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.RoomsListData;

/**
 * Rooms of one room type. Each row shows the room and reports "编辑" as action 1 and a confirmed
 * "删除" as action 2, with the row position.
 */
public class RoomsListAdapter extends PlainRowsAdapter<RoomsListData.DataBean> {

    /**
     * Null until setNotifyCallback is called. Both clicks check it at click time, so a click
     * before the callback is set does nothing.
     */
    private OnItemRightClickListener onItemRightClickListener;

    public interface OnItemRightClickListener {
        /**
         * action is 1 for edit and 2 for a confirmed delete. position is the index of the bound
         * row in the adapter's data.
         */
        void onItemClick(int action, int position);
    }

    public RoomsListAdapter(Context context) {
        super(context, R.layout.item_rooms_list);
    }

    public void setNotifyCallback(OnItemRightClickListener onItemRightClickListener) {
        this.onItemRightClickListener = onItemRightClickListener;
    }

    @Override
    protected void bind(View convertView, RoomsListData.DataBean bean, final int position) {
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("房间：" + bean.getName());
        // Listeners are set on every bind so a recycled row reports its current position.
        convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemRightClickListener != null) {
                    // Edit needs no confirmation, unlike delete.
                    onItemRightClickListener.onItemClick(1, position);
                }
            }
        });
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "取消" has a null listener, so cancelling closes the dialog without calling the
                // callback.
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
    }
}
