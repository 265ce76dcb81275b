/*
 * Binds one store's goods into rows. Each bind writes the name and both prices, then attaches new
 * click listeners that capture this row's bean. Edit starts AddGoodsActivity with the store id and
 * the bean as extras. Delete asks for confirmation and calls the listener with the goods id only
 * on the positive button. The adapter never removes the item itself, so removing and reloading are
 * left to whoever set the listener. A null name or price is shown as the text "null".
 */
package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.CommonGoodsData;
import jalnolix.com.nahaor.ui.store.store_manager.common.AddGoodsActivity;

/**
 * Goods of a store for the goods manager. "编辑" opens AddGoodsActivity on the item, and a
 * confirmed "删除" hands the item's id to the delete listener.
 */
public class GoodsManagerAdapter extends PlainRowsAdapter<CommonGoodsData.DataBean.ListBean> {

    /**
     * Fixed at construction and sent as the "store_id" extra, so every edit screen opened from
     * this adapter gets the same store.
     */
    private int storeId;
    /**
     * May be null. It is read when the user confirms, not at bind time, so a listener set after
     * the rows are drawn still receives the delete.
     */
    private OnDeleteClickListener onDeleteClickListener;

    public interface OnDeleteClickListener {
        void onDeleteClick(int goodsId);
    }

    public GoodsManagerAdapter(Context context, int storeId) {
        super(context, R.layout.item_goods_manager);
        this.storeId = storeId;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    protected void bind(View convertView, final CommonGoodsData.DataBean.ListBean bean, int position) {
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("" + bean.getGoods_name());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("现价：￥" + bean.getPrevailing_price());
        ((TextView) convertView.findViewById(R.id.tv_ori_price)).setText("原价：￥" + bean.getOriginal_price());
        // Listeners are replaced on every bind, so a recycled row acts on the bean it shows now
        // and not on the one it showed before.
        convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddGoodsActivity.class);
                intent.putExtra("store_id", storeId);
                // The bean goes into the Intent as a Serializable extra, which is why
                // CommonGoodsData.DataBean.ListBean implements Serializable.
                intent.putExtra("good_info", bean);
                context.startActivity(intent);
            }
        });
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button has a null listener, so "取消" only closes the dialog and the
                // delete listener is never called.
                new AlertDialog.Builder(context)
                        .setMessage("确定删除该商品？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (onDeleteClickListener != null) {
                                    onDeleteClickListener.onDeleteClick(bean.getId());
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }
}
