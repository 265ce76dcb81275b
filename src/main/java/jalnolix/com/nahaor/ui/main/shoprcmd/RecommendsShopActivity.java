/*
 * Hosts the shopping-recommendation screen: a horizontal strip of five category tabs above a
 * ViewPager that holds one FragmentRcmdShopBody per category, in the same order. Tapping a tab
 * moves the pager, and swiping the pager moves the tab highlight, so mCurindex and the adapter's
 * current position follow whichever side changed. The title bar's back button closes the screen
 * and its search button opens SearchActivity.
 */
package jalnolix.com.nahaor.ui.main.shoprcmd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.PagerAdapter;
import jalnolix.com.nahaor.ui.main.adapter.ShopColumnAdapter;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.main.search.SearchActivity;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.views.HorizontalListView;

public class RecommendsShopActivity extends AppCompatActivity implements View.OnClickListener{

    private HorizontalListView mColumnListView;
    private ArrayList<ShopColumnBean> columnList = new ArrayList<>();
    private ShopColumnAdapter mShopColumnAdapter;
    /**
     * Index of the category on show. It is the same for tab and page because both lists are filled
     * in the same order.
     */
    private int mCurindex = 0;
    private ViewPager mVp;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommends_shop);
        BarUtils.setColorNoTranslucent(this,getResources().getColor(R.color.white));
        initView();
    }
    /**
     * 初始化标题栏
     */
    private void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText("购物推荐");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        // initTabBar must run first. It fills fragments, which the pager adapter is given, and it
        // creates mShopColumnAdapter, which the page listener calls.
        initTabBar();
        initViewPager();
    }

    private void initViewPager() {
        mVp = findViewById(R.id.vp_shop_rcmd);
        mVp.setAdapter(new PagerAdapter(getSupportFragmentManager(),fragments));
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurindex = position;
                // Keeps the tab highlight on the page reached by swiping.
                mShopColumnAdapter.setCurPos(mCurindex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initTabBar() {
        mColumnListView = findViewById(R.id.column_listview);
        // columns and columnTitles are parallel arrays: index i of each goes into the same
        // ShopColumnBean, so the two arrays must keep the same length and order.
        String[] columns = new String[]{"服饰","电子","医药保健","食品","全部"};
        String[] columnTitles = new String[]{"3","2","4","5","1"};
        for (int i = 0; i < columns.length; i++) {
            columnList.add(new ShopColumnBean(columns[i],columnTitles[i]));
        }
        for (int i = 0; i < columnList.size(); i++) {
            // One fragment per column. Each is given its bean so it can read its category back
            // after it is recreated.
            fragments.add(new FragmentRcmdShopBody(columnList.get(i)));
        }
        mShopColumnAdapter = new ShopColumnAdapter(this,columnList);
        mColumnListView.setAdapter(mShopColumnAdapter);
        mColumnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                mShopColumnAdapter.setCurPos(position);
                mCurindex = position;
                // When the page changes, setCurrentItem also fires onPageSelected, which sets the
                // same position a second time.
                mVp.setCurrentItem(mCurindex);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_search:
                startActivity(new Intent(this,SearchActivity.class));
                break;
            default:
                break;
        }
    }
}
