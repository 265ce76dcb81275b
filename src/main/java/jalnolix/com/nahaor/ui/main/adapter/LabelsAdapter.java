/*
 * Lists categories, each row showing an image, a name and a nested grid of that category's labels.
 * setData replaces the category list. getView reuses row views through a HolderView in the tag and
 * resolves the image URL. It then loads the image with Glide and gives the nested
 * GridViewInScrollView a LabelsItemAdapter for the category.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;
import jalnolix.com.nahaor.views.GridViewInScrollView;

public class LabelsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setData is called. While it is null, getCount returns 0, so getView is not
     * reached.
     */
    private List<CategoriesAllData.DataBean.ListBeanX> data;


    public LabelsAdapter(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public int getCount() {
        if (data != null) {
            return data.size();
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_labels, null);
            holderView.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.ivImage = (ImageView) convertView.findViewById(R.id.iv_iamge);
            holderView.gridViewInScrollView = (GridViewInScrollView) convertView.findViewById(R.id.gv_label);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        CategoriesAllData.DataBean.ListBeanX result = data.get(position);
        String img="";
        // A non-empty path without "http" at the start is prefixed with the media host. An
        // absolute URL or an empty value is used as it is.
        if (!TextUtils.isEmpty(result.getImg())&&!result.getImg().startsWith("http")){
            img="http://media.example/"+result.getImg();
        }else {
            img=result.getImg();
        }
        // The nested grid gets a new adapter on each bind, carrying this category's labels, id and
        // name, or no adapter when the category has no labels.
        if (result.getLabels() != null) {
            holderView.gridViewInScrollView.setAdapter(new LabelsItemAdapter(mContext, result.getLabels(), result.getId(),result.getName()));
        } else {
            // Clearing matters because the grid belongs to a recycled row and would otherwise keep
            // the labels of the category shown there before.
            holderView.gridViewInScrollView.setAdapter(null);
        }

        Glide.with(mContext) //配置上下文
                .load(img)
                .placeholder(R.drawable.default_temp)
                .error(R.drawable.default_temp)
                 .into(holderView.ivImage);
        // Concatenating with an empty string turns a null name into the text "null".
        holderView.tvName.setText("" + result.getName());


        return convertView;
    }

    public void setData(List<CategoriesAllData.DataBean.ListBeanX> resutBeans) {
        // Keeps the caller's list reference and redraws. Null empties the list.
        this.data = resutBeans;
        notifyDataSetChanged();
    }

    class HolderView {
        ImageView ivImage;
        TextView tvName;
        GridViewInScrollView gridViewInScrollView;

    }
}
