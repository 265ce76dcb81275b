/*
 * Hosts the hotel order screen: a horizontal tab bar of five order-status columns and a ViewPager
 * with one FragmentHotelOrderBody per column, kept in step both ways. Every body page gets the
 * same refresh listener. When a page reports order totals, the listener rewrites every column's
 * count and redraws the tab bar through the handler. The views and pages are created only on the
 * first onCreateView.
 */
package jalnolix.com.nahaor.ui.main.hotel.frag;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.PagerAdapter;
import jalnolix.com.nahaor.ui.main.adapter.HotelOrderColumnAdapter;
import jalnolix.com.nahaor.ui.main.data.HotelOrderDataList;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.views.HorizontalListView;

public class HotelOrderFragment extends Fragment {

    private static final String TAG = "HotelAllListFragment";
    private View mVRoot = null;
    private HorizontalListView mColumnListView;
    private HotelOrderColumnAdapter mShopColumnAdapter;

    /**
     * Column order is also page order: index i of columnList, fragments and the ViewPager always
     * refers to the same status.
     */
    private ArrayList<ShopColumnBean> columnList = new ArrayList<>();

    private ViewPager mVp;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int mCurindex = 0;

    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mVRoot == null) {
            mVRoot = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.frag_hotel_order, null);
            initTabBar();
            initViewPager();
        }
        return mVRoot;
    }


    private void initTabBar() {
        mColumnListView = (HorizontalListView) mVRoot.findViewById(R.id.column_listview);

        // Each column pairs a title with a status id; the first column's id is empty, and its
        // count is set to the total of all statuses rather than matched.
        columnList.add(new ShopColumnBean("全部", ""));
        columnList.add(new ShopColumnBean("已预定", "1"));
        columnList.add(new ShopColumnBean("已确认", "2"));
        columnList.add(new ShopColumnBean("已入住", "3"));
        columnList.add(new ShopColumnBean("退款", "5"));

        for (int i = 0; i < columnList.size(); i++) {
            fragments.add(new FragmentHotelOrderBody(columnList.get(i),onReflushListener));
        }

        mShopColumnAdapter = new HotelOrderColumnAdapter(getActivity(), columnList);
        mColumnListView.setAdapter(mShopColumnAdapter);
        // A tab click moves the pager, and onPageSelected then sets the same position again, so
        // swipes and clicks both leave tab and page in agreement.
        mColumnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                mShopColumnAdapter.setCurPos(position);
                mCurindex = position;
                mVp.setCurrentItem(mCurindex);
            }
        });
    }

    private void initViewPager() {
        mVp = (ViewPager) mVRoot.findViewById(R.id.vp_order);
        // Pages are managed by the hosting activity's fragment manager, not this fragment's child
        // manager.
        mVp.setAdapter(new PagerAdapter(getActivity().getSupportFragmentManager(), fragments));
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurindex = position;
                mShopColumnAdapter.setCurPos(mCurindex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private OnReflushListener onReflushListener  = new OnReflushListener() {
        @Override
        public void onReflushCallBack(HotelOrderDataList reflushDatas) {

            LogUtils.i("onReflushNumEvent");
            if (reflushDatas != null && reflushDatas.getData() != null && reflushDatas.getData().getOrderSum() != null) {
                List<HotelOrderDataList.DataBean.OrderSumBean> data = reflushDatas.getData().getOrderSum();

                // Counts are reset first so a status missing from the new report shows 0 instead
                // of its old value.
                for (int j = 0; j < columnList.size(); j++) {
                    columnList.get(j).setNum(0);
                }
                int articleNum = 0;
                // Every reported status adds to the total, but it is shown in a column only if its
                // string form equals a column id. For statuses 1→2, 3→1 and 4→5, columns 1 and 3
                // show 2 and 1, 已确认 and 退款 show 0, and 全部 shows 8.
                for (int i = 0; i < data.size(); i++) {
                    HotelOrderDataList.DataBean.OrderSumBean reflushNum = data.get(i);
                    articleNum = articleNum + reflushNum.getNum();

                    for (int j = 0; j < columnList.size(); j++) {
                        ShopColumnBean shopColomnBean = columnList.get(j);
                        String columnId = "" + reflushNum.getStatus();
                        String columnId2 = shopColomnBean.getId();
                        if (columnId.equals(columnId2)) {
                            shopColomnBean.setNum(reflushNum.getNum());
                        }
                    }

                }
                // Set after the matching loop so the total always wins over any match on column 0.
                columnList.get(0).setNum(articleNum);
                // The adapter refresh is posted to the Handler created with this fragment and
                // skipped once the fragment is no longer added to an activity.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded())
                            mShopColumnAdapter.notifyBgSetChanged();
                    }
                });


            }
        }
    };

    /**
     * Passed to every body page as its refresh callback; a null report, or one without order sums,
     * leaves the counts unchanged.
     */
    public  interface OnReflushListener{

        void onReflushCallBack(HotelOrderDataList reflushDatas);
    }


}
