/*
 * Full-screen image viewer that pages through a list of image URLs passed in the intent extras,
 * starting at a given index. The view pager is built in code on a black background. Each page is a
 * PhotoView filled by Glide, with a placeholder shown while loading or on error. Tapping any image
 * closes the activity.
 */
package jalnolix.com.nahaor.ui.main.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bumptech.glide.Glide;

import java.util.List;

import jalnolix.com.nahaor.R;

public class ViewPagerActivity extends Activity {
	private ViewPager mViewPager;
	private List<String> list;
	private int position;
	private Context mContext;
	private Intent intent;
	private boolean ifFromUGC;// 为true时从ugc进入

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		findViewById();
		mContext = this;
		initView();
	}

	private void findViewById() {
		mViewPager = new HackyViewPager(this);
		mViewPager.setBackgroundColor(Color.BLACK);
		setContentView(mViewPager);
	}
	@SuppressWarnings("unchecked")
	protected void initView() {
		intent = getIntent();
		Bundle bundle= intent.getExtras();
		if (bundle == null) {
			return;
		}
		ifFromUGC = bundle.getBoolean("ugc");
		list = (List<String>) bundle.getSerializable("list");
		// -100 marks a missing position extra.
		position = bundle.getInt("position",-100);
		// Outside the ugc case the index is aligned to the list. A leading empty entry is dropped
		// and the index is kept; otherwise the index moves one forward, or becomes 0 when absent.
		// Example: a list of a, b, c with position 0 opens on b.
		if (!ifFromUGC){
			//去除照片url列表开头的空项
			if(list != null && list.size() > 0 && "".equals(list.get(0))) {
				list.remove(0);
			} else {
				if (position == -100) {
					position = 0;
				} else {
					position ++;
				}
			}
		}

		mViewPager.setAdapter(new SamplePagerAdapter());

		mViewPager.setCurrentItem(position);
	}
	class SamplePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			Glide.with(ViewPagerActivity.this).load(list.get(position)).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(photoView);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					finish();
				}
			});

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page object is the PhotoView itself, so it can be removed directly and matched
			// by identity in isViewFromObject.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
