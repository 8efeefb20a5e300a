package com.dalvivio.activity.mainpage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	
	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}
	@Override
	public int getCount() {
		// A null list counts as zero pages.
		if(views!=null)
		{
			return views.size();
		}
		return 0;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, so an identity check is enough.
		return view==object;
	}
	/**
	 * 销毁布局对象
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
	/**
	 * 初始化一个布局对象
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The returned view is the key that isViewFromObject later compares against.
		container.addView(views.get(position),0);
		return views.get(position);
	}

}
