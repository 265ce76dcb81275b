/*
 * One tab page of the distribution screen, driven by the ShopColumnBean it is built with, whose id
 * picks the mode. With id "1" it shows a single inviter panel filled through the DistributeUpData
 * overload and switches pulling off; with other ids it shows a paged pull-to-refresh list fed
 * through DistributeListAdapter, where pull-down reloads page 1 and pull-up fetches the next page
 * and appends it. The root view is inflated once and kept, so initView and initData run only on
 * the first onCreateView. isRunning blocks overlapping requests, and onResume shows a login prompt
 * when no user is signed in.
 */
package jalnolix.com.nahaor.ui.main.mine.distribution;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.DistributeData;
import jalnolix.com.nahaor.ui.main.data.DistributeUpData;
import jalnolix.com.nahaor.ui.main.data.RcmdShopData;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.main.shoprcmd.RcmdShopManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.ui.user.login.LoginActivity;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

public class FragmentDistributeBody extends Fragment implements View.OnClickListener{
    private DistributeListAdapter distributeListAdapter;
    private PullToRefreshListView mLv;
    private View emptyView;
    private int num = 10;
    private static final String TAG = "FragmentMe";
    private List<RcmdShopData.DataBean.ListBean> dataBeans;
    /**
     * Kept across onCreateView calls; non-null means the views and first load already exist.
     */
    private View mVRoot = null;
    private RcmdShopManager rcmdShopManager = new RcmdShopManager();
    /**
     * Page number sent to the server, starting at 1; pull-down resets it to 1, pull-up increments
     * it before the request.
     */
    private int mPage = 1;
    DistributeManager distributeManager = new DistributeManager();
    private View lltNotLogin;
    private View lltEmpty;
    /**
     * True while a request is in flight; initData returns at once and the refresh listeners leave
     * mPage alone while it is set.
     */
    private boolean isRunning = false;
    private ShopColumnBean mShopColumnBean;
    private View lltUp;
    /**
     * Rows of all loaded pages; the same list object is given to the adapter, and later pages are
     * appended to it.
     */
    private List<DistributeData.DataBean.ResBean> mDistributeList;

    @SuppressLint("ValidFragment")
    public FragmentDistributeBody(ShopColumnBean shopColumnBean) {
        // Stored in the arguments as well as the field, so a fragment re-created through the empty
        // constructor can restore the column in onCreate.
        mShopColumnBean = shopColumnBean;
        Bundle args = new Bundle();
        args.putSerializable("column", shopColumnBean);
        setArguments(args);
    }

    /**
     * Used when the framework re-creates the fragment; mShopColumnBean then comes only from the
     * arguments.
     */
    public FragmentDistributeBody() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mShopColumnBean = (ShopColumnBean) getArguments().getSerializable("column");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only once keeps the list, adapter and loaded rows when the pager destroys and
        // recreates this page's view.
        if (mVRoot == null) {
            mVRoot = LayoutInflater.from(getActivity()).inflate(R.layout.frag_distribute_body, null);
            lltNotLogin = mVRoot.findViewById(R.id.llt_not_login);
            lltEmpty = mVRoot.findViewById(R.id.llt_empty);

            mVRoot.findViewById(R.id.tv_login).setOnClickListener(this);
            initView();
            initData();
        }

        return mVRoot;
    }

    private void initView(){
        mLv = (PullToRefreshListView)mVRoot.findViewById(R.id.lv_shops);
        lltUp = mVRoot.findViewById(R.id.llt_up);
        lltUp.setVisibility(View.GONE);

        TextView tvEmpty = (TextView) mVRoot.findViewById(R.id.tv_empty);
        // The id must be a numeric string or parseInt throws. Id 1 shows the inviter panel and its
        // empty text, id 2 gets its own empty text, and other ids such as "3" keep the layout's
        // text.
        int position = Integer.parseInt(mShopColumnBean.getId());
        switch (position) {
            case 1:
                lltUp.setVisibility(View.VISIBLE);
                tvEmpty.setText("没有上级分销");
                break;
            case 2:
                tvEmpty.setText("没有下级分销");
                break;

        }
        // The column id becomes the adapter's type, so column "3" draws store rows.
        distributeListAdapter= new DistributeListAdapter(getActivity(),mShopColumnBean.getId());
        mLv.setAdapter(distributeListAdapter);
        emptyView = mVRoot.findViewById(R.id.llt_empty);

        // Both pull directions start enabled; initData narrows this for the inviter tab or when
        // the last page is reached.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Skipped while a request runs, so the page number only changes when a new request
                // can start.
                if(!isRunning){
                    mPage = 1;
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!isRunning){
                    mPage++;
                    initData();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //未登录时显示登录提示
        if(UserInfoUtils.getUserID()>0){
            lltNotLogin.setVisibility(View.GONE);
        }else{
            lltNotLogin.setVisibility(View.VISIBLE);
        }
    }

    private void initData(){
        // Returns without a request while one is in flight; the flag is set before the call so a
        // second pull cannot start another.
        if(isRunning) return;
        isRunning = true;

        //邀请人
        if(mShopColumnBean.getId().equals("1")){
            // The inviter tab holds one record and no pages, so pulling is switched off.
            mLv.setMode(PullToRefreshBase.Mode.DISABLED);
            distributeManager.getDistributManagerInfo(""+UserInfoUtils.getUserID(), mPage,mShopColumnBean.getId(), new DistributeManager.OnDistributeUpCallBack() {
                @Override
                public void onCallBack(DistributeUpData.DataBean dataBean) {
                    // A null result or a missing record shows the empty view instead of the panel.
                    if(dataBean!=null && dataBean.getRes()!=null){
                        lltEmpty.setVisibility(View.GONE);

                        String url = "";
                        if (!TextUtils.isEmpty(dataBean.getRes().getImage()) && !dataBean.getRes().getImage().startsWith("http")) {
                            url = "http://app.mallsite.example/" + dataBean.getRes().getImage();
                        } else {
                            url = dataBean.getRes().getImage();
                        }
                        ((TextView)mVRoot.findViewById(R.id.tv_name)).setText(""+dataBean.getRes().getName());

                        Glide.with(getActivity())
                                .load(url)
                                .placeholder(R.drawable.default_temp)
                                .error(R.drawable.default_temp)
                                .into(((ImageView)mVRoot.findViewById(R.id.iv_image)));
                    }else{
                        lltEmpty.setVisibility(View.VISIBLE);
                    }

                }
            });

        }else{
            //好友 或者 招纳店铺
            distributeManager.getDistributManagerInfo(""+UserInfoUtils.getUserID(), mPage,mShopColumnBean.getId(), new DistributeManager.OnDistributeCallBack() {
                @Override
                public void onCallBack(DistributeData.DataBean dataBean) {
                    // Cleared first so a pull can start again even when this page came back empty
                    // or failed.
                    isRunning = false;
                    // Ends the refresh animation for either pull direction.
                    mLv.onRefreshComplete();
                    // Page 1 replaces the list and later pages append: page 1 with 10 rows then
                    // page 2 with 4 gives 14; an empty page 3 switches to PULL_FROM_START, leaving
                    // only pull-down, which goes back to page 1.
                    if(mPage==1){
                        if(dataBean!=null && dataBean.getRes()!=null && dataBean.getRes().size() > 0){
                            mDistributeList = dataBean.getRes();
                            distributeListAdapter.setDataBeans(mDistributeList);
                            lltEmpty.setVisibility(View.GONE);
                            // Turns pull-up back on after a reload that follows a list whose last
                            // page was reached.
                            mLv.setMode(PullToRefreshBase.Mode.BOTH);
                        }else{
                            lltEmpty.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if(dataBean!=null && dataBean.getRes()!=null && dataBean.getRes().size() > 0){
                            mDistributeList.addAll(dataBean.getRes());
                            distributeListAdapter.setDataBeans(mDistributeList);
                        }else{
                            mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // Opens the login screen from the prompt shown by onResume.
        if(v.getId()== R.id.tv_login){
            startActivity(new Intent(getActivity(),LoginActivity.class));
        }
    }
}
