/*
 * Shows a hotel screen whose two-item bottom grid switches between two fragments declared in the
 * layout. onCreate first collects both fragments and shows the first one, then builds the grid. A
 * click marks the item as current in the adapter and hides the visible fragment before showing the
 * chosen one. mFragmentCur holds the visible fragment for both steps, and each grid position is
 * also an index into mListFragments.
 */
package jalnolix.com.nahaor.ui.main.hotel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.HotelBottomAdapter;
import jalnolix.com.nahaor.ui.main.hotel.frag.HotelAllListFragment;
import jalnolix.com.nahaor.ui.main.hotel.frag.HotelOrderFragment;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.views.GridViewInScrollView;

public class HotelAllListActivity extends AppCompatActivity {

    private GridViewInScrollView mGridViewInScrollView;
    private HotelBottomAdapter mImgTextAdapter;
    /**
     * Raw list of drawable resource ids, one per bottom item; index 0 pairs with the home fragment
     * and index 1 with the order fragment in mListFragments.
     */
    private ArrayList mListBottoms;
    /**
     * The fragment now visible; initFragment sets it to the home fragment, and setCurFragment
     * replaces it on each switch.
     */
    public Fragment mFragmentCur = null;
    private ArrayList<Fragment> mListFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_all_list);
        BarUtils.setColorNoTranslucent(HotelAllListActivity.this, getResources().getColor(R.color.white));

        mGridViewInScrollView = (GridViewInScrollView) findViewById(R.id.home_bottom);
        // initFragment must run before initBottoms so that mListFragments already holds both
        // entries when the click handler calls get(position).
        initFragment();
        initBottoms();
    }

    private void initBottoms() {
        //初始化底部数据
        mListBottoms = new ArrayList<>();
        mListBottoms.add(R.drawable.selector_hotel_bottom_1);
        mListBottoms.add(R.drawable.selector_hotel_bottom_2);

        mImgTextAdapter = new HotelBottomAdapter(this, mListBottoms);

        mGridViewInScrollView.setAdapter(mImgTextAdapter);
        mGridViewInScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compared before setCurPos overwrites the old position: moving from item 0 to
                // item 1 gives true, and from 1 to 0 gives false.
                boolean isForword = mImgTextAdapter.getCurPos() < position;
                mImgTextAdapter.setCurPos(position);
                //切换Fragment
                setCurFragment(mListFragments.get(position), isForword);
            }
        });
    }

    private synchronized void setCurFragment(Fragment fragment, boolean isForword) {
        // Returns without starting a transaction when the tapped item's fragment is already
        // visible, or when the layout lookup yielded null.
        if(fragment == null || mFragmentCur == fragment){
            return;
        }
        FragmentTransaction ftr = getSupportFragmentManager().beginTransaction();
        if(mFragmentCur != null){
            mFragmentCur.onPause();
            ftr.hide(mFragmentCur);
        }
        mFragmentCur = fragment;
        // Both layout fragments are already added, so they take the show branch; add into
        // R.id.container is used only for a fragment that is not yet attached.
        if(fragment.isAdded()){
            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state, but then the change is not kept in that saved state.
            ftr.show(fragment).commitAllowingStateLoss();
        }else{
            ftr.add(R.id.container, fragment).commitAllowingStateLoss();
        }

    }

    private void initFragment() {
        // get the homefragment
        HotelAllListFragment fragmentHome = (HotelAllListFragment) getSupportFragmentManager().
                findFragmentById(R.id.fragment_hotel_home);
        HotelOrderFragment fragmentOrder = (HotelOrderFragment) getSupportFragmentManager().
                findFragmentById(R.id.fragment_hotel_order);
        mListFragments.add(fragmentHome);
        mListFragments.add(fragmentOrder);
        // One transaction hides both fragments and then shows the home fragment, so only home is
        // visible at start, matching mFragmentCur.
        getSupportFragmentManager().beginTransaction()
                .hide(fragmentHome)
                .hide(fragmentOrder)
                .show(fragmentHome).commitAllowingStateLoss();
        mFragmentCur = fragmentHome;
    }
}
