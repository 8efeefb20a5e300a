/*
 * Shows a list of circles, one row each with logo, name, label, suggestion, address and member
 * count. Tapping a row opens that circle's CircleInfoActivity and finishes the current screen. The
 * constructor's list is kept and grown in place by setmList.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.CircleInfoActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.req.QuanListEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.util.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class QuanListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's own list object, so appends made through setmList show up in the caller's list
	 * too.
	 */
	private List<QuanListEntity> oList;
	private LayoutInflater inflate;

	public QuanListAdapter(List<QuanListEntity> list, Context context) {
		this.context = context;
		this.oList = list;
		inflate = LayoutInflater.from(context);
	}

	public List<QuanListEntity> getmList() {
		return oList;
	}

	/**
	 * Appends each entry of mList in order, without checking for duplicates, then refreshes once;
	 * an empty mList still triggers a refresh.
	 */
	public void setmList(List<QuanListEntity> mList) {
		for (int i = 0; i < mList.size(); i++) {
			oList.add(mList.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return oList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the size give null, e.g. size 3 and position 3 gives null because 3
		// >= 4 is false.
		return oList != null && oList.size() >= (position + 1) ? oList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.searchquanzi_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.compaignIcon = (ImageView) convertView
					.findViewById(R.id.compaign_icon);
			viewHolder.compaignName = (TextView) convertView
					.findViewById(R.id.compaign_name);
			viewHolder.sportsTag = (TextView) convertView
					.findViewById(R.id.sports_tag);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.site = (TextView) convertView.findViewById(R.id.site);
			viewHolder.peopleNumber = (TextView) convertView
					.findViewById(R.id.people_number);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final QuanListEntity entity = (QuanListEntity) getItem(position);
		if (entity != null) {
			// The logo URL gets the "!pic" suffix, unlike the "!small" thumbnails used in the
			// circle detail list.
			ImageLoader.getInstance().displayImage(entity.getCircleLogo() + "!pic", viewHolder.compaignIcon);
			viewHolder.compaignName.setText(DataUtil.cs(entity.getCircleName()));
			viewHolder.sportsTag.setText(DataUtil.cs(entity.getCircleLabel()));
			viewHolder.content.setText(DataUtil.cs(entity.getSuggest()));
			viewHolder.site.setText(DataUtil.cs(entity.getAddress()));
			// A count of exactly "0" shows a no-members label; any other value gets 人 appended,
			// e.g. "12" shows 12人.
			if(Strings.equals(entity.getPeopleNumber(), "0")){
				viewHolder.peopleNumber.setText("暂无人员");
			}else{
				viewHolder.peopleNumber.setText(DataUtil.cs(entity.getPeopleNumber()) + "人");
			}
		}
		
		// The current activity is finished right after launching, so Back from the circle does not
		// return to this list.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CircleInfoActivity.class);
				intent.putExtra("CircleId", entity.getCircleId());
				intent.putExtra("CircleType", entity.getCircleType());	
				((NfBaseActivity) context).gotoActivity(intent);
				((NfBaseActivity) context).finish();		
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView compaignIcon;
		TextView compaignName,sportsTag,content,site,peopleNumber;
	}
}
