/*
 * Lists plain strings as mail-friend rows and, when a row's distance view is tapped, looks up a
 * chat user for that string and opens VerificationActivity. setData installs the list and
 * refreshes the view, and getView fills each row's name and wires its click. The click runs a
 * fixed chain: show the loading dialog, ask IMHttpManager.getFriendId for the string, hide the
 * dialog, fetch the user by id through JMessageClient.getUserInfo, store the user and an avatar
 * bitmap in the InfoModel singleton, then start the activity.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.IMHttpManager;
import jalnolix.com.nahaor.im.activitys.chat.VerificationActivity;
import jalnolix.com.nahaor.im.beans.FriendIdData;
import jalnolix.com.nahaor.im.beans.InfoModel;
import jalnolix.com.nahaor.utils.LoadingDialog;

public class FriendsMailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setData is called; getCount then reports 0, so the list never asks getView for a
     * row.
     */
    private List<String> mDataBeans;
    private IMHttpManager imHttpManager;
    private LoadingDialog loadingDialog;

    public FriendsMailAdapter(Context context, IMHttpManager imHttpManager, LoadingDialog loadingDialog) {
        this.context = context;
        this.imHttpManager = imHttpManager;
        this.loadingDialog = loadingDialog;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout params of the item layout are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mail_friends, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder as its tag, so the views are not looked up
            // again.
            holder = (ViewHolder) convertView.getTag();
        }
        // Kept final so the click listener can capture it; the listener is replaced on every bind,
        // so a recycled row always acts on its current string.
        final String dataBean = mDataBeans.get(position);
        holder.tvName.setText(dataBean);
        holder.tvDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is hidden at the very start of the callback, before the null check,
                // so it closes even when no friend id comes back.
                loadingDialog.showLoading(true);
                imHttpManager.getFriendId(dataBean, new IMHttpManager.OnGetFriendIDCallback() {
                    @Override
                    public void onCallBack(FriendIdData.DataBean dataBean) {
                        loadingDialog.showLoading(false);
                        if (dataBean == null || dataBean.getList() == null) {
                            return;
                        }
                        // The chat user name is the fixed prefix followed by the returned id, so
                        // an id of 42 gives "nahaowang_42".
                        JMessageClient.getUserInfo("nahaowang_" + dataBean.getList().getId(), new GetUserInfoCallback() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                                // Only response code 0 counts as success; on any other code
                                // nothing is stored and no activity starts.
                                if (responseCode == 0) {
                                    InfoModel.getInstance().friendInfo = userInfo;
                                    File file = userInfo.getAvatarFile();
                                    // Without a local avatar file the default portrait drawable is
                                    // decoded instead, so the shared bitmap is replaced on each
                                    // successful lookup.
                                    if (file != null) {
                                        InfoModel.getInstance().setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                    } else {
                                        InfoModel.getInstance().setBitmap(BitmapFactory
                                                .decodeResource(context.getResources(), R.drawable.rc_default_portrait));
                                    }
                                    // The intent carries no extras; the user and bitmap are left
                                    // only in the InfoModel singleton set just above.
                                    Intent intent = new Intent();
                                    intent.setClass(context, VerificationActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Keeps the given list reference as is and refreshes the view; passing null makes getCount
     * report 0.
     */
    public void setData(List<String> mDataBeans) {
        this.mDataBeans = mDataBeans;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills the three fields from the annotated ids; this adapter writes only
     * tvName and the click listener of tvDistance.
     */
    static class ViewHolder {
        @BindView(R.id.iv_iamge)
        ImageView ivIamge;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_distance)
        TextView tvDistance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
