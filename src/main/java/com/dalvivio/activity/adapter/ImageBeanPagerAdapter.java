/*
 * Supplies pages for an image pager from a mixed list whose entries can be address strings,
 * drawable resource ids or CircleImageBean items. getView creates one bare, center-cropped
 * ImageView per page, or reuses a recycled one. It picks the entry by position modulo the list
 * length and loads the image according to the entry's type. Only CircleImageBean entries react to
 * taps. With setInfiniteLoop(true), getCount reports Integer.MAX_VALUE so the pager can keep
 * scrolling, and the modulo maps every page back onto the real list.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvivio.activity.ActivityInfoActivity;
import com.dalvivio.activity.circlepage.ActivityUrlActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.util.RecyclingPagerAdapter;
import com.dalvivio.util.scrollpager.ListUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageBeanPagerAdapter extends RecyclingPagerAdapter {

	private Context context;
	private List<Object> imageIdList;

	/**
	 * Captured once from ListUtils in the constructor, so later changes to the list do not update
	 * it.
	 */
	private int size;
	private boolean isInfiniteLoop;

	public ImageBeanPagerAdapter(Context context, List<Object> imageIdList) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.size = ListUtils.getSize(imageIdList);
		isInfiniteLoop = false;
	}

	/**
	 * When looping is off, the count is the list's current size, read again on each call.
	 */
	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils
				.getSize(imageIdList);
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ViewHolder holder;

		// For example, with 3 entries, page 7 shows entry 1. An empty list makes this modulo
		// throw.
		final int index = position % imageIdList.size();

		if (view == null) {
			holder = new ViewHolder();
			view = holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (imageIdList.get(index) instanceof CircleImageBean) {

					// Type 0 opens ActivityInfoActivity with the bean's ID. Type 2 with a non-null
					// URL opens ActivityUrlActivity with that URL, and any other type does
					// nothing. The context must be an NfBaseActivity.
					if (((CircleImageBean) imageIdList.get(index)).getType() == 0) {
						Intent intent = new Intent(context, ActivityInfoActivity.class);
						intent.putExtra("ActivityId", ((CircleImageBean) imageIdList.get(index)).getID());
						((NfBaseActivity) context).gotoActivity(intent);
					} else if (((CircleImageBean) imageIdList.get(index)).getUrl() != null && ((CircleImageBean) imageIdList.get(index)).getType() == 2) {
						Intent intent = new Intent(context, ActivityUrlActivity.class);
						intent.putExtra("ActivityUrl", ((CircleImageBean) imageIdList.get(index)).getUrl());
						((NfBaseActivity) context).gotoActivity(intent);
					}
				}
			}
		});
		// The three type checks are independent. An entry of any other type loads nothing and
		// leaves a recycled view's previous image in place.
		if (imageIdList.get(index) instanceof String){
			ImageLoader.getInstance().displayImage(imageIdList.get(index)+"!small",holder.imageView);
		}

		if (imageIdList.get(index) instanceof Integer) {
			holder.imageView.setImageResource((Integer) imageIdList.get(index));
		}

		if (imageIdList.get(index) instanceof CircleImageBean) {
			String imgurl = ((CircleImageBean) imageIdList.get(index)).getImgUrl()+"!small";
			ImageLoader.getInstance().displayImage(imgurl,holder.imageView);
		}

		return view;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this, so the call can be chained onto the constructor.
	 */
	public ImageBeanPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private static class ViewHolder {

		ImageView imageView;
	}
}
