/*
 * Backs the picture grid of the post editor with the caller's own list of strings. Each entry is
 * either the ADD_ITEM marker, drawn as the add-picture cell, or a local image path loaded through
 * Glide. The grid redraws only when setData or notifyDataSetChanged runs.
 */
package jalnolix.com.nahaor.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;

/**
 * 发布动态的图片格子。用调用方的列表本身，列表里的 "temp" 项显示为添加图片的格子，其余项是本地图片路径。
 */
public class PublishPicAdapter extends BaseAdapter {

    /**
     * Marker entry in the list. A cell whose value equals this shows tvAdd instead of a picture.
     */
    private static final String ADD_ITEM = "temp";

    private Context context;
    private ArrayList<String> pics;

    public PublishPicAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<String> pics) {
        // The list is held by reference, so the caller adding or removing paths changes what the
        // grid shows after the next notify.
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pics != null ? pics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_pic, parent, false);
            holder = new ViewHolder();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = pics.get(position);
        // Both views are set in each branch, because recycled cells keep the visibility left by
        // their last item.
        if (ADD_ITEM.equals(path)) {
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.ivPic.setVisibility(View.GONE);
        } else {
            holder.tvAdd.setVisibility(View.GONE);
            holder.ivPic.setVisibility(View.VISIBLE);
            // The path is handed to Glide as is, so it must be a form Glide can load, such as a
            // file path.
            Glide.with(context).load(path).into(holder.ivPic);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivPic;
        TextView tvAdd;
    }
}
