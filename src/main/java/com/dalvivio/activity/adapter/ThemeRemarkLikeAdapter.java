/*
 * Feeds a list whose first row is a fixed header view and whose other rows show either comments or
 * likes on a theme. The host activity's currentTab picks which. The Context must be a
 * ThemeDetailActivity, read for currentTab in getCount and getView. It must also be an
 * NfBaseActivity, used to open a user's PersonInfoActivity when an avatar is tapped. Each item row
 * holds both a comment layout and a like layout; getView shows one, hides the other, and maps list
 * position n to item n - 1 of the matching list.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.activity.ThemeDetailActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CommendItemBean;
import com.dalvivio.entity.info.LikeItemBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.head.CircleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ThemeRemarkLikeAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflate;
	private ArrayList<CommendItemBean> remarkList = new ArrayList<CommendItemBean>();
	private ArrayList<LikeItemBean> likeList = new ArrayList<LikeItemBean>();
	private final int LIKE = 74387;
	/**
	 * Compared against the host's currentTab to choose between the comment list and the like list.
	 */
	private final int REMARK = 74387;
	private View topView = null;
	/**
	 * The given lists are kept by reference and replace the empty initial lists.
	 */
	public ThemeRemarkLikeAdapter(Context context,
			ArrayList<CommendItemBean> remarkList,
			ArrayList<LikeItemBean> likeList ,View topView) {
		this.context = context;
		this.remarkList = remarkList;
		this.likeList = likeList;
		inflate = LayoutInflater.from(context);
		this.topView = topView;
	}

	@Override
	public int getCount() {
		// One extra row is counted for the header; 5 comments give a count of 6, with position 0
		// the header and positions 1 to 5 the comments.
		if(((ThemeDetailActivity)context).currentTab == REMARK){
			return remarkList.size() + 1;
		}else{
			return likeList.size() + 1;
		}
	
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; getView reads the lists directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The header is returned as is at position 0, whatever convertView holds.
		if(position == 0){
			return topView;
		}
		ViewHolder viewHolder = null;
		// The header can come back as convertView without this holder, so it is never reused for
		// an item row and a new row is inflated instead.
		if (convertView == null || convertView.equals(topView)) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.topic_remark_like_item, null);
			viewHolder.remark_layout = convertView.findViewById(R.id.remark_layout);
			viewHolder.like_layout = convertView.findViewById(R.id.like_layout);
			viewHolder.remarkSmallhead = (CircleView) viewHolder.remark_layout.findViewById(R.id.user_icon);
			viewHolder.remarkUsername = (TextView) viewHolder.remark_layout.findViewById(R.id.username);
			viewHolder.remarkContent = (TextView) viewHolder.remark_layout.findViewById(R.id.message);
			viewHolder.remarkTime = (TextView) viewHolder.remark_layout.findViewById(R.id.time);
			viewHolder.likeSmallhead = (CircleView) viewHolder.like_layout.findViewById(R.id.user_icon);
			viewHolder.likeUsername = (TextView) viewHolder.like_layout.findViewById(R.id.username);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The tab is read on every bind, so rebinding after currentTab changes redraws rows with
		// the other layout.
		if(((ThemeDetailActivity)context).currentTab == REMARK){
    		viewHolder.remark_layout.setVisibility(View.VISIBLE);
    		viewHolder.like_layout.setVisibility(View.GONE);
    		// Subtracting one skips the header row.
    		final CommendItemBean beans = remarkList.get(position -1);
    		if(beans != null){
    			// "!small" is appended to the image URL before DataUtil.cs, and the result is
    			// loaded into the round avatar view.
    			ImageLoader.getInstance().displayImage(""+DataUtil.cs(beans.getImageUrl()+"!small"), viewHolder.remarkSmallhead);
    			viewHolder.remarkUsername.setText(DataUtil.cs(beans.getUserName()));
    			viewHolder.remarkContent.setText(DataUtil.cs(beans.getContent()));
    			viewHolder.remarkTime.setText(DataUtil.cs(beans.getCreateTime()));
    			// The listener is replaced on each bind, so a recycled avatar opens the user of
    			// the item now shown.
    			viewHolder.remarkSmallhead.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					Intent intent = new Intent(context, PersonInfoActivity.class);
    					intent.putExtra("UserId", beans.getUserId());
    					((NfBaseActivity)context).gotoActivity(intent);
    				}
    			});
    		}
    		
    	}else{
    		viewHolder.remark_layout.setVisibility(View.GONE);
    		viewHolder.like_layout.setVisibility(View.VISIBLE);
    		// Same header offset as comments, applied to likeList.
    		final LikeItemBean beans = likeList.get(position -1);
    		if(beans != null){
    			// Like rows take the avatar from getBreviaryImagePath, with the same suffix added.
    			ImageLoader.getInstance().displayImage(""+DataUtil.cs(beans.getBreviaryImagePath()+"!small"), viewHolder.likeSmallhead);
    			viewHolder.likeUsername.setText(DataUtil.cs(beans.getUserName()));
    			viewHolder.likeSmallhead.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					Intent intent = new Intent(context, PersonInfoActivity.class);
    					intent.putExtra("UserId", beans.getUserId());
    					((NfBaseActivity)context).gotoActivity(intent);
    				}
    			});
    		}
    	
    	}
		return convertView;
	}
	

	/**
	 * Holds both layouts' views, so a reused row only toggles visibility when the tab changes.
	 */
	class  ViewHolder{
		CircleView remarkSmallhead;
		 TextView remarkUsername;
		 TextView remarkContent;
		 TextView remarkTime;
		 CircleView likeSmallhead;
		 TextView likeUsername;
		 View remark_layout;
		 View like_layout;
	}

}
