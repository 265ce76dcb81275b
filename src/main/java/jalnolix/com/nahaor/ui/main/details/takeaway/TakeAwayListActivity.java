/*
 * Hosts two fragments declared in its layout and switches between them from a two-item bottom
 * grid. onCreate sets the layout and status bar colour, then collects both fragments and shows the
 * first, and only then fills the grid and wires its clicks. That order matters because a click
 * indexes into mListFragments. A click records the new position on the adapter and calls
 * setCurFragment, which hides the visible fragment and shows the chosen one in a single
 * transaction.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.TakeAwayBottomAdapter;
import jalnolix.com.nahaor.ui.main.details.takeaway.fragments.TakeAwayAllListFragment;
import jalnolix.com.nahaor.ui.main.details.takeaway.fragments.TakeAwayOrderListFragment;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.views.GridViewInScrollView;

public class TakeAwayListActivity extends AppCompatActivity{
    /**
     * The fragment currently visible. initFragment sets it to the first fragment, and
     * setCurFragment replaces it.
     */
    public Fragment mFragmentCur = null ;

    private GridViewInScrollView mGridViewInScrollView;
    private ArrayList mListBottoms;
    private TakeAwayBottomAdapter mImgTextAdapter;
    /**
     * Index i holds the fragment for grid position i, so this list needs an entry for every item
     * in mListBottoms (two).
     */
    private ArrayList<Fragment> mListFragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_away_list);
        BarUtils.setColorNoTranslucent(this,getResources().getColor(R.color.white));
        mGridViewInScrollView = findViewById(R.id.home_bottom);
        // The fragments are collected before the grid gets its click listener, so a click never
        // indexes an empty list.
        initFragment();
        initBottoms();
    }
    private void initBottoms(){
        mListBottoms = new ArrayList();
        mListBottoms.add(R.drawable.selector_home_bottom_2);
        mListBottoms.add(R.drawable.selector_home_bottom_4);
        mImgTextAdapter = new TakeAwayBottomAdapter(this,mListBottoms);
        mGridViewInScrollView.setAdapter(mImgTextAdapter);

        mGridViewInScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // bForward is true only when moving to a higher position: 0 to 1 gives true, 1 to
                // 0 gives false. Clicking the current position also gives false.
                boolean bForward = true;
                if(mImgTextAdapter.getCurPos()<position){
                    bForward = true;
                }else{
                    bForward = false;
                }
                // The adapter's position is updated before the switch, so the grid shows the new
                // selection.
                mImgTextAdapter.setCurPos(position);
                setCurFragment(mListFragments.get(position),bForward);
            }
        });
    }

    /**
     * @explain 设置当前显示Fragment
     *
     * @param fragment
     * @param bForward 是否正向切换
     */
    private synchronized void setCurFragment(Fragment fragment, boolean bForward){
        // A null fragment or the one already shown is ignored, so re-clicking the current item
        // commits nothing.
        if(null != fragment && mFragmentCur != fragment){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (null != mFragmentCur){
                // The outgoing fragment has onPause called directly and is then hidden, not
                // removed, so its views and state remain for when it is shown again.
                mFragmentCur.onPause();
                ft.hide(mFragmentCur);
            }
            mFragmentCur = fragment;
            // A fragment already attached is just shown. Otherwise it is added into
            // R.id.container. commitAllowingStateLoss lets the switch go through even after the
            // activity has saved its state.
            if(mFragmentCur.isAdded()) {
                ft.show(mFragmentCur).commitAllowingStateLoss();
            }else{
                ft.add(R.id.container,fragment).commitAllowingStateLoss();
            }
        }
    }
    private void initFragment()
    {
        // Both fragments are taken from the inflated layout by id. The casts require those ids to
        // hold these exact types.
        TakeAwayAllListFragment fragment1 = (TakeAwayAllListFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_takeaway);
        TakeAwayOrderListFragment fragment2 = (TakeAwayOrderListFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_takeaway_order);
        mListFragments.add(fragment1);
        mListFragments.add(fragment2);
        // Both fragments are hidden and then the first is shown, so only fragment1 is visible at
        // start whatever the layout's initial state.
        getSupportFragmentManager().beginTransaction().hide(fragment1).hide(fragment2).show(fragment1).commitAllowingStateLoss();
        mFragmentCur = fragment1;
    }
}
