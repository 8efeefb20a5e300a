/*
 * Lists CircleListBean search results in searchquanzi_item rows, with setmList appending to the
 * list passed to the constructor and then notifying the widget. getView reuses rows through a
 * ViewHolder tag and fills the logo, name, label, suggestion, address and member count. The logo
 * is loaded only when DataUtil.isHttpPic accepts it, and each row's click opens CircleInfoActivity
 * with the circle's id and type.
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
import com.dalvivio.entity.info.CircleListBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.util.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 搜索_圈子列表
 */

public class MyQuanListAdapter extends BaseAdapter {

	/**
	 * Shared by reference with the caller; must be non-null for getCount.
	 */
	private List<CircleListBean> oList;
	private Context context;
	private LayoutInflater inflate;
	
	public MyQuanListAdapter(List<CircleListBean> olist, Context context) {
		this.context = context;
		this.oList = olist;
		inflate = LayoutInflater.from(context);
	}

	public List<CircleListBean> getmList() {
		return oList;
	}

	public void setmList(List<CircleListBean> mList) {
		// Appends the new page after existing results, e.g. 8 plus 8 gives 16; a null argument
		// throws.
		for(int i=0;i<mList.size();i++) {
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
		// Returns null when the position is at or beyond the size, e.g. position 4 of a list of 4.
		return oList != null && oList.size() >= position + 1 ? oList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Fresh rows are inflated and cached; recycled ones reuse the holder from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflate.inflate(R.layout.searchquanzi_item, null);
			viewHolder.compaignIcon = (ImageView) convertView
					.findViewById(R.id.compaign_icon);
			viewHolder.compaignName = (TextView) convertView
					.findViewById(R.id.compaign_name);
			viewHolder.sportsTag = (TextView) convertView.findViewById(R.id.sports_tag);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.site = (TextView) convertView.findViewById(R.id.site);
			viewHolder.peopleNumber = (TextView) convertView.findViewById(R.id.people_number);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
	
			
		final CircleListBean entity = (CircleListBean) getItem(position);
		if (entity != null) {
			// Non-HTTP logos fall back to the error drawable, which also clears any picture left
			// from reuse.
			if(DataUtil.isHttpPic(entity.getCircleLogo())){
					ImageLoader.getInstance().displayImage(
							entity.getCircleLogo() + "!small",
							viewHolder.compaignIcon);
				}else{
					viewHolder.compaignIcon.setImageResource(R.drawable.ic_error);;
				}
				
				viewHolder.compaignName.setText(DataUtil.cs(entity.getCircleName()));
				viewHolder.sportsTag.setText(DataUtil.cs(entity.getCircleLabel()));
				viewHolder.content.setText(DataUtil.cs(entity.getSuggest()));
				viewHolder.site.setText(DataUtil.cs(entity.getAddress()));
				// The exact text "0" shows a fixed no-members message; any other value gets "人"
				// appended, e.g. "8" becomes "8人".
				if(Strings.equals(entity.getPeopleNumber(), "0")) {
					viewHolder.peopleNumber.setText("暂无人员");
				}else {
					viewHolder.peopleNumber.setText(DataUtil.cs(entity.getPeopleNumber())+"人");
				}
		}
		
		// Replaced on each bind so that the click uses the entity bound to this row most recently.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, CircleInfoActivity.class);
		        // The extras are keyed "CircleId" and "CircleType"; the cast below requires the
		        // Context to be an NfBaseActivity.
		        intent.putExtra("CircleId", entity.getCircleId());
		        intent.putExtra("CircleType", entity.getCircleType());
				 ((NfBaseActivity)context).gotoActivity(intent);

			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView compaignIcon;
		TextView compaignName;
		TextView sportsTag;
		TextView content;
		TextView site;
		TextView peopleNumber;
	}

}
