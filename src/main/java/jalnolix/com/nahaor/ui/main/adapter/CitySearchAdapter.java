/*
 * Lists city search results as rows of city, province and area text, and colors the city text to
 * mark results that have no area. setDataBeans replaces the list and redraws. Rows are reused
 * through a holder stored in the view tag.
 */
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
import jalnolix.com.nahaor.ui.main.data.SearchCityResultBean;

public class CitySearchAdapter extends BaseAdapter {

    private Context context;
    private List<SearchCityResultBean.DataBean> mDataBeans;

    /**
     * Keeps the given list by reference; null shows no rows because getCount returns 0.
     */
    public void setDataBeans(List<SearchCityResultBean.DataBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        notifyDataSetChanged();
    }

    public CitySearchAdapter(Context context) {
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
            // Reached only for new rows. With no parent given, the root's XML layout_ attributes
            // are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_search_city, null);

            mHolderView.tvCity = view.findViewById(R.id.tv_ct);
            mHolderView.tvProvince = view.findViewById(R.id.tv_pe);
            mHolderView.tv_area = view.findViewById(R.id.tv_area);
            view.setTag(mHolderView);
        } else {
            mHolderView = (HolderView) view.getTag();
        }

        // mDataBeans is non-null here, because a null list makes getCount return 0.
        SearchCityResultBean.DataBean dataBean = mDataBeans.get(position);

        // Null or empty fields become "", so a recycled row never keeps the previous result's
        // text.
        mHolderView.tvCity.setText(TextUtils.isEmpty(dataBean.getCity()) ? "" : dataBean.getCity());
        mHolderView.tvProvince.setText(TextUtils.isEmpty(dataBean.getProvince()) ? "" : dataBean.getProvince());
        mHolderView.tv_area.setText(TextUtils.isEmpty(dataBean.getArea()) ? "" : dataBean.getArea());

        // The city text gets theme_color when the area is empty and gray_666666 otherwise. It is
        // recolored on every bind, so recycled rows stay correct.
        mHolderView.tvCity.setTextColor(context.getResources().getColor(TextUtils.isEmpty(dataBean.getArea()) ? R.color.theme_color : R.color.gray_666666));
        return view;
    }

    class HolderView {
        TextView tvCity,tvProvince,tv_area;
    }
}
