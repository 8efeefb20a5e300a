/*
 * Shows Baidu map PoiInfo search results as rows of name and address, and turns a tap on a row
 * into the activity's result. getView binds each row and stores the point, its position and its
 * choice icon as keyed view tags. One shared click listener reads them back, shows the icon, and
 * puts name, address and, when known, coordinates into an Intent. It sets that Intent as RESULT_OK
 * and calls onBackPressed, so the Context passed in must be an NfBaseActivity.
 */
package com.dalvivio.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.DataUtil;

import java.util.ArrayList;

public class SiteAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflate;
	/**
	 * The constructor replaces this with the caller's list by reference, so getCount follows that
	 * list's size.
	 */
	private ArrayList<PoiInfo> poiInfoList = new ArrayList<PoiInfo>();
	public SiteAdapter(Context context, ArrayList<PoiInfo> datas) {
		poiInfoList = datas;
		this.context = context;
		inflate = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return poiInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return poiInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if(convertView == null){
			// ViewHold caches the three child views in the row's plain tag, so recycled rows skip
			// findViewById.
			convertView = inflate.inflate(R.layout.item_choose_list, null);
			viewHold = new ViewHold();
			viewHold.chooseIcon = (ImageView) convertView.findViewById(R.id.choose_icon);
			viewHold.site = (TextView) convertView.findViewById(R.id.site);
			viewHold.siteDetail = (TextView) convertView.findViewById(R.id.site_detail);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold) convertView.getTag();
		}
		PoiInfo bean = (PoiInfo) getItem(position);
		
		// Keyed tags are set only for a non-null item; the click listener later reads R.id.tag and
		// R.id.call back from them.
		if(bean != null){
			viewHold.site.setText(DataUtil.cs(bean.name));
			viewHold.siteDetail.setText(DataUtil.cs(bean.address));
			convertView.setTag(R.id.tag, bean);
			convertView.setTag(R.id.input, position);
			convertView.setTag(R.id.call, viewHold.chooseIcon);
		}
		
		// Every row gets the same listener instance, so all per-row data must come from the tags
		// set above.
		convertView.setOnClickListener(listener);
		return convertView;
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			PoiInfo bean = (PoiInfo) v.getTag(R.id.tag);
			ImageView chooseIcon = (ImageView) v.getTag(R.id.call);
			chooseIcon.setVisibility(View.VISIBLE);
			
			Intent intent = new Intent();
			intent.putExtra("address", bean.address);
			intent.putExtra("name", bean.name);
			// Coordinates are added only when the point has a location, so a receiver may get only
			// name and address.
			if(bean.location != null){
			intent.putExtra("longitude", bean.location.longitude);
			intent.putExtra("latitude", bean.location.latitude);
			}
			((NfBaseActivity)context).setResult(Activity.RESULT_OK, intent);
			((NfBaseActivity)context).onBackPressed();
			
		}
	};
	
	/**
	 * Holds one row's child views and is stored in the row's unkeyed tag.
	 */
	class ViewHold{
		ImageView chooseIcon;
		TextView site;
		TextView siteDetail;
	}
}
