/*
 * Shows MyQuanziInfoBean entries in my_quanzi_item rows, reusing rows through a ViewHolder tag.
 * Unlike the other adapters here, setList clears the held list and then copies the new items, so
 * it replaces the contents instead of appending. getView sets the name, the member count, a star
 * rating parsed from the grade, and an image gated by DataUtil.isHttpPic, then stores the bean's
 * ID on the row under R.id.tag. The adapter attaches no click handling to rows.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.MyQuanziInfoBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.bar.StarBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目:我的圈子
 */

public class MyQuanziAdapter extends BaseAdapter {

	/**
	 * The caller's list, changed in place by setList.
	 */
	private ArrayList<MyQuanziInfoBean> arrayList;
	private Context context;

	@SuppressWarnings("unused")
	private ViewHolder vh = null;

	@SuppressWarnings("unused")
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	public MyQuanziAdapter(Context context,ArrayList<MyQuanziInfoBean> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	public List<MyQuanziInfoBean> getList() {
		return arrayList;
	}

	public void setList(List<MyQuanziInfoBean> elist) {
        // Clearing first makes this a replace; passing the list returned by getList clears that
        // same list before the copy, leaving zero items.
        arrayList.clear();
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
		// Null beyond the end, e.g. with size 3, position 3 fails 3 >= 4.
		return arrayList != null && arrayList.size() >= position + 1 ? arrayList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Only fresh rows are inflated and have their views looked up; reused rows take the holder
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_quanzi_item, null);
			viewHolder.compaignIcon = (ImageView) convertView
					.findViewById(R.id.compaign_icon);
			viewHolder.compaignName = (TextView) convertView
					.findViewById(R.id.compaign_name);
			viewHolder.starbar = (StarBar) convertView
					.findViewById(R.id.starbar);
			viewHolder.peopleCounts = (TextView) convertView
					.findViewById(R.id.person_counts);
			viewHolder.compaignCounts = (TextView) convertView.findViewById(R.id.compaign_counts);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final MyQuanziInfoBean bean = (MyQuanziInfoBean) getItem(position);
		if (bean != null) {
			viewHolder.compaignName.setText(DataUtil.cs(bean.getName()));
			viewHolder.peopleCounts.setText(DataUtil.cs(bean.getCirclePeopleCount()));
            // A non-null grade must be numeric text, because Float.valueOf throws otherwise. A
            // null grade clears the star bar.
            if(bean.getGrade()!=null){
            	viewHolder.starbar.setStars(Float.valueOf(bean.getGrade()));
            } else {
            	viewHolder.starbar.setStars(0f);
            }

			// Non-HTTP image values get the error drawable, so a reused row never shows an earlier
			// bean's picture.
			if (DataUtil.isHttpPic(bean.getImageUrl())) {
				ImageLoader.getInstance().displayImage(
						""
								+ DataUtil.cs(bean.getImageUrl() + "!small"),
						viewHolder.compaignIcon);
			} else {
				viewHolder.compaignIcon
						.setImageResource(R.drawable.ic_error);
				;
			}

			// A keyed tag keeps the ID separate from the holder in the default tag slot; code
			// holding the row reads it with getTag(R.id.tag).
			convertView.setTag(R.id.tag, bean.getID());

		}

		return convertView;
	}

	class ViewHolder {

		ImageView compaignIcon;
		TextView compaignName;
		StarBar starbar;
		TextView peopleCounts;
		TextView compaignCounts;
	}
}
