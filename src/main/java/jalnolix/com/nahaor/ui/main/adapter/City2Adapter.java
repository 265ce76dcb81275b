/*
 * Binds each city bean's name into the tvCity text of a CommonAdapter row. If a click listener has
 * been set, it is attached to that text.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.MeiTuanBean;
import jalnolix.com.nahaor.utils.CommonAdapter;
import jalnolix.com.nahaor.utils.ViewHolder;

public class City2Adapter extends CommonAdapter<MeiTuanBean> {

    private View.OnClickListener mOnclickListener = null;
    public City2Adapter(Context context, int layoutId, List<MeiTuanBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, MeiTuanBean meiTuanBean) {
      holder.setText(R.id.tvCity,meiTuanBean.getCity());
        if(mOnclickListener!=null)
        holder.setOnClickListener(R.id.tvCity,mOnclickListener);
    }
    /**
     * Applies only to rows bound after this call, and all rows share the same listener, which
     * receives only the clicked view.
     */
    public  void setOnClickListener(View.OnClickListener listener) {
        mOnclickListener=listener;
    }
}
