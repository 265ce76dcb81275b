/*
 * Shows the signed-in user's distribution page: a title bar, an invite image with an invite code,
 * and a pager of three list tabs (inviter, friends, recruited stores). onCreate builds the views
 * first, then initData fetches page 1 of type "2" through DistributeManager, and its main-thread
 * callback stores the DataBean and passes it to reflushUI, which loads the invite image with Glide
 * and shows the code. The tab strip and the ViewPager share mCurindex and each updates the other,
 * so tapping a tab moves the pager and swiping highlights the tab. The loaded bitmap is kept so a
 * long press can save it to the gallery, and the share button builds its text from the stored
 * invite code.
 */
package jalnolix.com.nahaor.ui.main.mine.distribution;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.PagerAdapter;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.main.adapter.DistributeColumnAdapter;
import jalnolix.com.nahaor.ui.main.data.DistributeData;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.main.mine.systemMsg.SystemMsgManager;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.utils.photochoose.PhotoUtils;
import jalnolix.com.nahaor.views.DialogShare;
import jalnolix.com.nahaor.views.HorizontalListView;

public class DistributeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Runs the request on a background thread and calls back on the main thread, so the callback
     * in initData may touch views.
     */
    DistributeManager distributeManager = new DistributeManager();
    /**
     * Shown before the first request and hidden in its callback whatever the result.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * One FragmentDistributeBody per entry of columnList, in the same order, so a tab position is
     * also a pager index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ViewPager mVp;
    /**
     * Selected tab and page index, written both by a tab click and by the page-change listener.
     */
    private int mCurindex = 0;
    private HorizontalListView mColumnListView;
    private DistributeColumnAdapter mShopColumnAdapter;
    private ArrayList<ShopColumnBean> columnList = new ArrayList<>();

    private ImageView ivImage;
    private TextView tvInviteCode;
    /**
     * Last result of initData; null until the request returns or when it fails, which the share
     * button checks.
     */
    private DistributeData.DataBean dataBean;
    private DialogShare dialogShare;

    /**
     * Bitmap last delivered by Glide into ivImage; static, so it is shared by every instance of
     * this activity. Null until the first load completes, and a long press does nothing then.
     */
    private static Bitmap resource;
    private SystemMsgManager systemMsgManager = new SystemMsgManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_distribute);

        BarUtils.setColorNoTranslucent(this,getResources().getColor(R.color.white));

        // initView must run first: the callback of initData writes into ivImage and tvInviteCode,
        // which initView looks up.
        initView();
        initData();
    }

    private void initView() {

        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        tvInviteCode = (TextView) findViewById(R.id.tv_invite_code);
        mTitle.setText("我的分销");
        findViewById(R.id.btn_back).setOnClickListener(this);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        ivImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The toast reports whether PhotoUtils managed to write the bitmap to the gallery.
                if(resource!=null){
                    if(PhotoUtils.saveImageToGallery(getApplicationContext(),resource)){
                        ToastUtil.shortToast(DistributeActivity.this,"保存至相册成功");
                    }else{
                        ToastUtil.shortToast(DistributeActivity.this,"保存失败");
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        findViewById(R.id.iv_share).setOnClickListener(this);
        // initTabBar fills fragments before initViewPager hands that list to the adapter; swapping
        // the two calls would give the pager an empty list.
        initTabBar();
        initViewPager();
        systemMsgManager.upDataSystemMsgDetail("fx");
    }

    private void initTabBar() {
        mColumnListView = (HorizontalListView) findViewById(R.id.column_listview);
        // The ids are passed on and branched on elsewhere: "1" shows the single inviter panel, "3"
        // makes the list adapter draw store rows.
        columnList.add(new ShopColumnBean("邀请人", "1"));
        columnList.add(new ShopColumnBean("好友", "2"));
        columnList.add(new ShopColumnBean("已招店铺", "3"));

        for (int i = 0; i < columnList.size(); i++) {
            fragments.add(new FragmentDistributeBody(columnList.get(i)));
        }

        mShopColumnAdapter = new DistributeColumnAdapter(this, columnList);
        mColumnListView.setAdapter(mShopColumnAdapter);
        mColumnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Highlights the tab, then moves the pager; the page-change listener then writes
                // the same index back.
                mShopColumnAdapter.setCurPos(position);
                mCurindex = position;
                mVp.setCurrentItem(mCurindex);
            }
        });
    }

    private void initData(){
        loadingDialog.showLoading(true);
        // Page 1 of type "2" is requested; only the invite image and invite code of the result are
        // used here. The numeric user id becomes a string by concatenation.
        distributeManager.getDistributManagerInfo(""+UserInfoUtils.getUserID(), 1,"2", new DistributeManager.OnDistributeCallBack() {
            @Override
            public void onCallBack(DistributeData.DataBean dataBean) {
                // Stored even when null, so after a failed request the share text carries no code.
                DistributeActivity.this.dataBean = dataBean;
                loadingDialog.showLoading(false);
                if(dataBean!=null){
                    reflushUI(dataBean);
                }
            }
        });

    }

    private void initViewPager() {
        mVp = (ViewPager) findViewById(R.id.vp_order);
        mVp.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments));
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                mCurindex = arg0;
                mShopColumnAdapter.setCurPos(mCurindex);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    private void reflushUI(DistributeData.DataBean dataBean) {
        if(dataBean!=null){
            String url = "";
            // A non-empty path not starting with "http" is treated as relative and prefixed with
            // the app host, so "upload/a.png" becomes host plus "upload/a.png"; anything else,
            // including null or empty, is passed to Glide unchanged.
            if (!TextUtils.isEmpty(dataBean.getInvite_img_app()) && !dataBean.getInvite_img_app().startsWith("http")) {
                url = "http://app.mallsite.example/" + dataBean.getInvite_img_app();
            } else {
                url = dataBean.getInvite_img_app();
            }

            LogUtils.i(url);
            Glide.with(this)
                    .load(url)
                    .asBitmap()
                    .into(new BitmapImageViewTarget(ivImage) {
                        @Override
                        protected void setResource(Bitmap res) {
                            resource = res;
                            super.setResource(res);
                        }
                    });
            tvInviteCode.setText("我的邀请码："+dataBean.getInvite_code());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;

            case R.id.iv_share:
                // The dialog is created on the first click and reused afterwards.
                if (dialogShare == null) {
                    dialogShare = DialogShare.create(this);
                }
                String shareContent = "";
                if(dataBean!=null){
                    shareContent = "推荐人码：" + dataBean.getInvite_code();
                }else{
                    shareContent = "推荐人码：";
                }
                // Passes the share text, a fixed link, null, a title and 0; their meaning is
                // defined by DialogShare.show.
                dialogShare.show(shareContent,
                        "http://share.partnerweb.example/api/index/wbhuidiao",
                        null,
                        "优选商城",
                        0
                );
                break;
        }
    }


}
