/*
 * Lists the room types of one hotel on the hotel detail screen. Each row shows image, name, price,
 * breakfast, area, capacity, rooms left and a booking button. setData replaces the list, and
 * getView fills a recycled row. For bookable types it wires the button to open
 * HotelHouseDetailActivity with the stay dates, which are read from the owning HotelDetailActivity
 * at click time. Types that are not bookable show a full state with no click handler.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.HotelTypeData;
import jalnolix.com.nahaor.ui.main.details.Hotel.HotelDetailActivity;
import jalnolix.com.nahaor.ui.main.details.Hotel.HotelHouseDetailActivity;

public class HotelTypeAdapter extends BaseAdapter {
    /**
     * Typed as HotelDetailActivity rather than a plain Context, because the booking click reads
     * the chosen dates and night count from it.
     */
    private HotelDetailActivity context;
    private List<HotelTypeData.DataBean.ListBean> list;

    public HotelTypeAdapter(HotelDetailActivity context) {
        this.context = context;
    }

    public void setData(List<HotelTypeData.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null)
            return 0;
        else
            return list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position itself, not the room type.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHoler holer = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotel_house, null);
            holer = new ItemHoler();
            holer.iv = (ImageView) convertView.findViewById(R.id.iv_image);
            holer.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holer.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holer.tv_size= (TextView) convertView.findViewById(R.id.tv_size);
            holer.tv_max_person= (TextView) convertView.findViewById(R.id.tv_max_person);
            holer.tv_moring= (TextView) convertView.findViewById(R.id.tv_moring);
            holer.tv_count= (TextView) convertView.findViewById(R.id.tv_count);
            holer.tv_state= (TextView) convertView.findViewById(R.id.tv_state);

            convertView.setTag(holer);
        } else
            holer = (ItemHoler) convertView.getTag();
        // Declared final so the click listener below can capture this row's room type.
        final HotelTypeData.DataBean.ListBean listBean = list.get(position);
        try {
            String url="";
            // For a relative image value, only the first comma-separated entry is used, prefixed
            // with the media host: "a.jpg,b.jpg" loads host plus "a.jpg". An absolute URL or an
            // empty value is passed to Glide as it is.
            if (!TextUtils.isEmpty(listBean.getImg())&&!listBean.getImg().startsWith("http")){
               url="http://media.example/"+listBean.getImg().split(",")[0];
            }else {
                url=listBean.getImg();
            }
            Glide.with(context) //配置上下文
                    .load(url)
                    .placeholder(R.drawable.default_temp)
                    .error(R.drawable.default_temp)
                    .into(holer.iv);
        } catch (Exception e) {
            // A failure while building the URL or starting the load is printed, and the row still
            // gets its text below.
            e.printStackTrace();
        }
        // Empty or null fields show as blank text. The "￥ " prefix on the price and the "㎡" suffix
        // on the area are added only when a value is present.
        holer.tvName.setText(TextUtils.isEmpty(listBean.getName())?"":listBean.getName());
        holer.tvPrice.setText(TextUtils.isEmpty(listBean.getHouse_type_money())?"":"￥ "+listBean.getHouse_type_money()
                );
        holer.tv_moring.setText(TextUtils.isEmpty(listBean.getBreakfast())?"":listBean.getBreakfast());
        holer.tv_size.setText(TextUtils.isEmpty(listBean.getAcreage())?"":listBean.getAcreage()+"㎡");
        holer.tv_max_person.setText(TextUtils.isEmpty(listBean.getNumber())?"":listBean.getNumber()+"");
        // Shows the remaining room count, for example "剩余2间" when getCount returns 2.
        holer.tv_count.setText("剩余"+listBean.getCount()+"间");
        // Only book == 1 makes the row bookable ("在线预定", not selected). Any other value shows "客满"
        // with the view selected.
        if (listBean.getBook()==1){
            holer.tv_state.setText("在线预定");
            holer.tv_state.setSelected(false);
           holer.tv_state.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Intent intent=new Intent(context, HotelHouseDetailActivity.class);
                   intent.putExtra("HOUSE_ID",listBean.getId());
                   // The dates are read when the button is clicked, so a date change made after
                   // the list was drawn is still used.
                   long numDays = context.getNumDays();
                   String end_order_time = context.getEndOrderTime();
                   String start_order_time = context.getStartOrderTime();
                   // Unless both dates are set and the night count is positive, a toast asks the
                   // user to pick dates and no activity starts.
                   if (TextUtils.isEmpty(end_order_time)||TextUtils.isEmpty(start_order_time)||numDays<=0){
                       Toast.makeText(context, "请选择预定的日期", Toast.LENGTH_SHORT).show();
                       return;
                   }
                   // The detail screen receives the house id, both date strings, the night count
                   // and the rooms-left count under these keys.
                   intent.putExtra("start_order_time", start_order_time);
                   intent.putExtra("end_order_time", end_order_time);
                   intent.putExtra("NumDays",numDays );
                   intent.putExtra("count", listBean.getCount());
                   context.startActivity(intent);
               }
           });

        }else {
            holer.tv_state.setText("客满");
            holer.tv_state.setSelected(true);
            // Removes a listener that a recycled row may still carry from a bookable room type.
            holer.tv_state.setOnClickListener(null);
        }

        return convertView;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ItemHoler {
        public ImageView iv;
        public TextView tvName,tvPrice,tv_size,tv_max_person,tv_count,tv_moring,tv_state;
    }
}
