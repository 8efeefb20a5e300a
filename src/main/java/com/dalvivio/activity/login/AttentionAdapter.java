/*
 * Feeds the bean list to the attention grid, inflating each cell once and reusing it through a
 * ViewHolder. Each cell loads the bean's image URL with "!small" appended and shows the tick only
 * when the bean is checked. Because of this, each redraw after setmList reflects the checked flags
 * the activity has changed.
 */
package com.dalvivio.activity.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvivio.R;
import com.dalvivio.entity.info.AttentionTypeBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表的适配器
 */
public class AttentionAdapter extends BaseAdapter {
	
	/**
	 * Refilled in place by setmList, so this reference stays the one passed to the constructor.
	 */
	private ArrayList<AttentionTypeBean> datas;
	private Context context;

	public AttentionAdapter(ArrayList<AttentionTypeBean> datas,Context context) {
		this.datas = datas;
		this.context = context;
	}
	
	public void setmList(List<AttentionTypeBean> mList) {
		// The list is cleared before the copy, so the argument must not be this same list, or it
		// would be emptied before anything is copied.
		this.datas.clear(); 
		for (int i = 0; i < mList.size(); i++) {
			this.datas.add(mList.get(i));
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return datas.size() != 0 ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.attention_layout_grid, null);
			viewHolder.itemimg = (ImageView) convertView.findViewById(R.id.item_img);
			viewHolder.itemimgcheck = (ImageView) convertView.findViewById(R.id.item_img_check);
			// Storing the holder on the view lets recycled cells skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		AttentionTypeBean Bean = (AttentionTypeBean) getItem(position);
		ImageLoader.getInstance().displayImage(Bean.getImageUrl() + "!small", viewHolder.itemimg);
		// The tick is set both ways because a recycled cell may still show the previous bean's
		// state.
		if (Bean.isChecked()) {
			viewHolder.itemimgcheck.setVisibility(View.VISIBLE);
		} else {
			viewHolder.itemimgcheck.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder {
		ImageView itemimg;
		ImageView itemimgcheck;
	}
	

}
