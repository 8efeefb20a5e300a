/*
 * Shows CompaignBean entries in quanzi_hot_item rows, with setList appending to the list passed to
 * the constructor. For each row, getView fills the text fields, loads an image only when
 * DataUtil.isHttpPic accepts it, shows a marker when the entry's user name matches the logged-in
 * user from DataCenter, picks a status icon from the status code, and switches between a pay block
 * and a free label depending on the price. A click listener set on every bind opens
 * ActivityInfoActivity with the activity id and row position, which requires the Context to be an
 * NfBaseActivity.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.ActivityInfoActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.util.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目:我的活动
 */

public class MyActivityAdapter extends BaseAdapter {

	/**
	 * Held by reference to the caller's list; setList grows it in place.
	 */
	private ArrayList<CompaignBean> arrayList;
	private Context context;

	public MyActivityAdapter(Context context,ArrayList<CompaignBean> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	public List<CompaignBean> getList() {
		return arrayList;
	}

	/**
	 * Appends rather than replaces, e.g. 20 loaded plus 10 more gives 30 rows; a null argument
	 * throws at elist.size().
	 */
	public void setList(List<CompaignBean> elist) {
		for(int i=0;i<elist.size();i++) {
			arrayList.add(elist.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Past-the-end positions give null, e.g. with size 5, position 5 fails 5 >= 6.
		return arrayList != null && arrayList.size() >= position + 1 ? arrayList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Only fresh rows are inflated and looked up; reused rows get their holder from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.quanzi_hot_item, null);
			viewHolder.compaignIcon = (ImageView) convertView
					.findViewById(R.id.compaign_icon);
			viewHolder.compaignName = (TextView) convertView
					.findViewById(R.id.compaign_name);
			viewHolder.creater = (TextView) convertView
					.findViewById(R.id.creater);
			viewHolder.compaignTime = (TextView) convertView
					.findViewById(R.id.time);
			viewHolder.sportsTag = (TextView) convertView
					.findViewById(R.id.sports_tag);
			viewHolder.forfree = (TextView) convertView
				.findViewById(R.id.forfree);
			viewHolder.pay = (LinearLayout) convertView
					.findViewById(R.id.pay);
			viewHolder.compaignStatus = (ImageView) convertView
					.findViewById(R.id.compaign_status);
			viewHolder.peopleNumber = (TextView) convertView.findViewById(R.id.people_number);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			viewHolder.compaignIconsign =  (ImageView) convertView
					.findViewById(R.id.compaign_iconsign);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		
		final CompaignBean bean = (CompaignBean) getItem(position);
		if (bean != null) {
            // Images that fail the isHttpPic test get the error drawable, so a recycled row does
            // not keep an earlier entry's picture.
            if(DataUtil.isHttpPic(bean.getImage())){
            	ImageLoader.getInstance().displayImage(
    					bean.getImage() + "!small",
    					viewHolder.compaignIcon);
			}else{
				viewHolder.compaignIcon.setImageResource(R.drawable.ic_error);;
			}
			
			viewHolder.compaignName.setText(DataUtil.cs(bean.getActivityName()));
			viewHolder.creater.setText(DataUtil.cs(bean.getUserName()));
			viewHolder.sportsTag.setText(DataUtil.cs(bean.getActivityCategorys()));
			// String concatenation turns the count into text before it is passed to DataUtil.cs.
			viewHolder.peopleNumber.setText(DataUtil.cs(""+bean.getJoinUsersCount()));
			viewHolder.money.setText(DataUtil.cs(bean.getPrice()));
			viewHolder.compaignTime
			.setText(DataUtil.cs(bean.getStartTime()));
			
			// With no logged-in user the marker's visibility is not touched, so a recycled row
			// keeps whatever state it had.
			if(!DataUtil.isNull(DataCenter.getInstance().getUser())){
				if(Strings.equals(bean.getUserName(),DataCenter.getInstance().getUser().getUserName())){
					viewHolder.compaignIconsign.setVisibility(View.VISIBLE);
				}else{
					viewHolder.compaignIconsign.setVisibility(View.GONE);
				}
			}
			
			// Codes "1", "2" and "3" map to the three state icons; any other value sets resource
			// 0, which clears the icon.
			if(Strings.equals(bean.getActivityStatus(), "1")){
				viewHolder.compaignStatus.setImageResource(R.drawable.icon_state_1);
			}else if(Strings.equals(bean.getActivityStatus(), "2")){
				viewHolder.compaignStatus.setImageResource(R.drawable.icon_state_2);
			}else if(Strings.equals(bean.getActivityStatus(), "3")){
				viewHolder.compaignStatus.setImageResource(R.drawable.icon_state_3);
			}else{
				viewHolder.compaignStatus.setImageResource(0);
			}

			// A non-null price that is not a numeric string is treated as 0. "0" or "0.00" equal
			// 0 and show the free label; "12.5" shows the pay block with
			// the price.
			if(bean.getPrice()!=null){
				Float money;
				try {
					money =Float.valueOf(bean.getPrice());
				} catch (NumberFormatException e) {
					money = 0f;
				}
				// The money text is set again here, overwriting the earlier setText on the same
				// view with the same price.
				if(money!=0){
					viewHolder.pay.setVisibility(View.VISIBLE);
					viewHolder.forfree.setVisibility(View.GONE);
					viewHolder.money.setText( DataUtil.cs(bean.getPrice()));
				}else{
					viewHolder.pay.setVisibility(View.GONE);
					viewHolder.forfree.setVisibility(View.VISIBLE);
				}
			}else{
				// A null price is shown with the free label.
				viewHolder.pay.setVisibility(View.GONE);
				viewHolder.forfree.setVisibility(View.VISIBLE);
			}

		}

		// Set on every bind so that a reused row's click targets the entry and position bound most
		// recently.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extras are keyed "ActivityId" and "position"; the cast below throws
				// ClassCastException if the Context is not an NfBaseActivity.
				Intent intent=new Intent(context, ActivityInfoActivity.class);
				intent.putExtra("ActivityId", bean.getActivityId());
				intent.putExtra("position",position);
				((NfBaseActivity)context).gotoActivity(intent);

			}
		});
		return convertView;
	}

	class ViewHolder {

		ImageView compaignIcon;
		TextView compaignName;
		TextView creater;
		TextView compaignTime;
		TextView sportsTag;
		TextView forfree;
		LinearLayout pay;
		ImageView compaignStatus;
		TextView peopleNumber;
		TextView money;
		ImageView compaignIconsign;
	}
}
