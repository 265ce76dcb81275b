/*
 * Lists a store's contact phone entries in rows of item_contacts_layout, each with a name, a phone
 * number and a checked or unchecked mark for the default entry. setData supplies the list, and
 * getView binds each row through a HolderView kept in the row tag. Tapping the edit icon opens
 * AddStoreConstactActivity with the store id and the entry. Tapping the mark asks OpenStoreManager
 * to save that entry as the default, shows a loading dialog until the callback arrives, and then
 * posts an EditStoreInfoResult on the default EventBus so subscribers can react.
 */
package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.OpenStoreManager;
import jalnolix.com.nahaor.ui.store.datas.EditStoreInfoResult;
import jalnolix.com.nahaor.ui.store.datas.StorePhonesData;
import jalnolix.com.nahaor.ui.store.store_detail.AddStoreConstactActivity;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class StorePhoneAdapter extends BaseAdapter {
    private Context context;
    private List<StorePhonesData.DataBean.ListBean> mDataBeans;
    /**
     * All rows share one manager and one loading dialog, both created once with the adapter.
     */
    private OpenStoreManager openStoreManager = new OpenStoreManager();
    private LoadingDialog loadingDialog;

    public StorePhoneAdapter(Context context, int store_id) {
        this.context = context;
        this.storeId = store_id;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public int getCount() {
        if (mDataBeans != null) {
            return mDataBeans.size();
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

    /**
     * Store id given at construction; its only use is the "store_id" extra sent to the edit
     * screen.
     */
    private int storeId;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        View view;
        // Only a fresh row is inflated and looked up; a recycled row gets its holder back from the
        // tag.
        if (convertView == null) {
            holderView = new HolderView();
            view = LayoutInflater.from(context).inflate(R.layout.item_contacts_layout, null);
            holderView.tvName = view.findViewById(R.id.tv_name);
            holderView.tvPhone = view.findViewById(R.id.tv_phone);
            holderView.ivSelect = view.findViewById(R.id.iv_select);
            holderView.ivEdit = view.findViewById(R.id.iv_edit);
            view.setTag(holderView);
        } else {

            holderView = (HolderView) convertView.getTag();
            view = convertView;
        }
        StorePhonesData.DataBean.ListBean listBean = mDataBeans.get(position);
        holderView.tvName.setText(listBean.getName());
        holderView.tvPhone.setText(listBean.getPhone());
        // An is_default of 1 shows the checked icon, and any other value shows the unchecked one.
        // Both branches set an icon because recycled rows keep the old image.
        if (listBean.getIs_default() == 1) {
            holderView.ivSelect.setImageResource(R.drawable.icon_check);
        } else {
            holderView.ivSelect.setImageResource(R.drawable.icon_un_check);
        }
        holderView.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole entry goes into the intent as an extra, so its type has to be one that
                // putExtra accepts, such as Serializable or Parcelable.
                Intent intent = new Intent(context, AddStoreConstactActivity.class);
                intent.putExtra("store_id",storeId);
                intent.putExtra("constact_item",listBean);
                context.startActivity(intent);
            }
        });
        holderView.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Make this contact the store's default phone
                loadingDialog.showLoading(true);
                // The entry's id, name and phone are sent again unchanged together with "1", the
                // same value getIs_default reports for the default entry.
                openStoreManager.editStorePhone(listBean.getId(), "1", listBean.getName(), listBean.getPhone(), new OpenStoreManager.OnEditStoreInfoCallBack() {
                    @Override
                    public void onCallBack(EditStoreInfoResult editStoreInfoResult) {
                        loadingDialog.showLoading(false);
                        // The dialog is hidden whatever the result. A null result posts nothing,
                        // and a non-null one posts a new empty EditStoreInfoResult rather than the
                        // returned object.
                        if (editStoreInfoResult!=null){
                            EventBus.getDefault().post(new EditStoreInfoResult());
                        }
                    }
                });
            }
        });
        return view;
    }

    /**
     * Keeps the given list by reference and refreshes the rows; null makes the list empty.
     */
    public void setData(List<StorePhonesData.DataBean.ListBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        notifyDataSetChanged();
    }


    class HolderView {
        TextView tvName;
        TextView tvPhone;
        ImageView ivSelect;
        ImageView ivEdit;
    }
}
