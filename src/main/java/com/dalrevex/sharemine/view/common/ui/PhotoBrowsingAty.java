/*
 * Shows a full-screen, swipeable gallery of local image paths from the "list" extra, starting at
 * the "position" extra. The pager adapter builds a zoomable PhotoView for each page, and
 * ImageLoader loads the image from the path. A counter reading "current/total" follows the pager
 * as it scrolls.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.UnionApplication;
import com.dalrevex.sharemine.view.base.BaseActivity;
import com.dalrevex.widget.HackyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoBrowsingAty extends BaseActivity {
	private static final String ISLOCKED_ARG = "isLocked";

	private HackyViewPager mViewPager;
	private MenuItem menuLockItem;
	private TextView mNum;
	private ArrayList<String> imgs;
	private int pos = 0;
	@Override
	protected void findWidgets() {
		mNum = (TextView) findView(R.id.tv_number);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_photo);

	}
	@Override
	protected void initComponent() {
		imgs = getIntent().getStringArrayListExtra("list");
		pos = getIntent().getIntExtra("position", 0);
		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
		mViewPager.setAdapter(new SamplePagerAdapter());
	}

	@Override
	protected void initListener() {
		// Moving to the start page is done after initComponent has set the adapter, which the
		// pager needs before it can select an item.
		mViewPager.setCurrentItem(pos);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The counter is one-based: while page index 2 of 5 is on screen it reads "3/5".
				pos = position;
				mNum.setText((pos+1)+ "/" + imgs.size());
			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgs.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			// Each path is turned into a file URI by the prefix, so only local files are expected
			// in the list.
			ImageLoader.getInstance().displayImage("file:///"+imgs.get(position), photoView, UnionApplication.getSimpleOptions(R.mipmap.default_error, R.mipmap.default_error));
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view here pairs with instantiateItem, which adds it and returns the
			// view itself as the page's key.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key returned by instantiateItem is the view, so identity comparison is enough.
			return view == object;
		}

	}
}
