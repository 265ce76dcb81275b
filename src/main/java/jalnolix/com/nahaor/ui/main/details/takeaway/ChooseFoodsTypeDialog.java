/*
 * Shows a full-screen dialog that lets the user pick one specification of a takeaway item. show()
 * builds a fresh view on each call, fills the two price labels from the item, and turns the item's
 * comma-separated specification string into tags in a TagFlowLayout. The layout's select listener
 * stores the chosen tag positions in selectPosSet. The confirm button maps those positions back
 * through typeList, hands the label to the caller's listener, then closes the dialog. The cancel
 * button only closes it.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.TakeawayStoreInfoData;

public class ChooseFoodsTypeDialog {
    /**
     * Used to build the dialog, inflate the tag views and look up colours.
     */
    private Context mContext = null;
    private Dialog dialog;

    /**
     * Labels in tag order: tag position i shows typeList.get(i), so the selected positions index
     * straight into this list.
     */
    private ArrayList<String> typeList;
    private TagFlowLayout idFlowlayout;

    /**
     * Holds the set last reported by the flow layout's select listener; it stays null until the
     * user taps a tag.
     */
    private Set<Integer> selectPosSet;

    public ChooseFoodsTypeDialog(Context mContext) {
        this.mContext = mContext;
    }

    public void show(final TakeAwayTypeSelectListener takeAwayTypeSelectListener, TakeawayStoreInfoData.DataBean.GetStoreGoodsBean goodsBean) {
        // A new Dialog replaces the field on every call, so dismiss() acts on the most recent one.
        dialog = new Dialog(mContext,R.style.checknetwork_dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View v = inflater.inflate(R.layout.takeaway_types_dialog, null);// 得到加载view
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);// 消除内边距
        // These attributes are only made full-screen here; onWindowAttributesChanged applies them
        // just before the content view is set.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();// 获得dialog的window窗口
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;// 设置高度
        //关闭dialog
        v.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        v.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent to the listener when no tag is selected, but the dialog still
                // closes. The loop leaves selectType at whichever position the set yields last.
                String selectType = "";
                if (selectPosSet != null && selectPosSet.size() > 0) {
                    for (int selectPos : selectPosSet) {
                        selectType = typeList.get(selectPos);
                    }
                    takeAwayTypeSelectListener.onCallBack(selectType);
                }
                dismiss();
            }
        });

        TextView tv_now_price = (TextView) v.findViewById(R.id.tv_now_price);
        TextView tv_pre_price = (TextView) v.findViewById(R.id.tv_pre_price);
        idFlowlayout = (TagFlowLayout) v.findViewById(R.id.id_flowlayout);
        tv_now_price.setText("现价：" + goodsBean.getPrevailing_price());
        tv_pre_price.setText("原价：" + goodsBean.getOriginal_price());
        // For example, "small,large" gives tag 0 "small" and tag 1 "large", matching typeList. A
        // null specification adds no tags and leaves typeList as it was.
        String strType = goodsBean.getSpecification();
        if (strType != null) {
            typeList = new ArrayList<>();
            String[] typeArray = strType.split(",");
            if (typeArray != null) {
                for (int i = 0; i < typeArray.length; i++) {
                    typeList.add(typeArray[i]);
                }
                initFlowLayout(typeList);
            }
        }
        dialog.onWindowAttributesChanged(lp);
        dialog.setContentView(v);// 设置layout
        dialog.show();
    }

    private void initFlowLayout(ArrayList<String> labelList) {
        TagAdapter flowAdapter = new TagAdapter<String>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(mContext, R.layout.item_hot_key, null);
                tv.setText(s + "");
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // A selected tag turns green with white text; unSelected below puts back the grey
                // background and dark text.
                view.setBackgroundResource(R.drawable.shape_green_with_radius);
                ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.white));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundResource(R.drawable.shape_greg_with_radius_search);
                ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.gray_333333));
            }
        };
        idFlowlayout.setAdapter(flowAdapter);
        // Keeps the library's set of selected positions so the confirm button can read it.
        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                ChooseFoodsTypeDialog.this.selectPosSet = selectPosSet;
            }
        });
    }

    /**
     * The null check covers a call made before the first show().
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Receives the chosen specification label, and is called only when a tag is selected.
     */
    public interface TakeAwayTypeSelectListener {
        void onCallBack(String type);
    }
}
