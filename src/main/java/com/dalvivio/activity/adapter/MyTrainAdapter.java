/*
 * Shows MyTrainInfoBean entries in my_train_item rows, with setList appending to the list passed
 * to the constructor. getView binds the name, description and an image gated by
 * DataUtil.isHttpPic, stores the bean's ID on the row under R.id.tag, and attaches one shared
 * click listener. That listener reads the ID back from the clicked row and opens
 * FindTrainDetailActivity with it as "CourseID", so the tag must be set before any click.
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
import com.dalvivio.activity.FindTrainDetailActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.MyTrainInfoBean;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目:我的培训
 */

public class MyTrainAdapter extends BaseAdapter {

	/**
	 * The caller's list, grown in place by setList.
	 */
	private ArrayList<MyTrainInfoBean> arrayList;
	private Context context;

	@SuppressWarnings("unused")
	private ViewHolder vh = null;

	/**
	 * One instance serves every row; it tells rows apart only by the R.id.tag value that getView
	 * stores.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The cast needs the stored ID to be a String; a fresh row bound with a null bean has
			// no tag here, so the id is null.
			String id=(String) v.getTag(R.id.tag);
			Intent intent=new Intent(context, FindTrainDetailActivity.class);
			// The cast below throws ClassCastException unless the Context is an NfBaseActivity.
			intent.putExtra("CourseID", id);
			((NfBaseActivity)context).gotoActivity(intent);
		}
	};

	public MyTrainAdapter(Context context,ArrayList<MyTrainInfoBean> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	public List<MyTrainInfoBean> getList() {
		return arrayList;
	}

	public void setList(List<MyTrainInfoBean> elist) {
		// Appends instead of replacing, e.g. 6 plus 6 gives 12 rows; a null argument throws.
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
		// Null for positions at or beyond the size, e.g. position 2 of a 2-item list.
		return arrayList != null && arrayList.size() >= position + 1 ? arrayList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Fresh rows are inflated and cached in a holder; recycled rows reuse it from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_train_item, null);
			viewHolder.trainIcon = (ImageView) convertView
					.findViewById(R.id.train_icon);
			viewHolder.trainName = (TextView) convertView
					.findViewById(R.id.train_name);
			viewHolder.course = (TextView) convertView.findViewById(R.id.course);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final MyTrainInfoBean bean = (MyTrainInfoBean) getItem(position);
		if (bean != null) {
			viewHolder.trainName.setText(DataUtil.cs(bean.getName()));
			viewHolder.course.setText(DataUtil.cs(bean.getDescription()));
           // Non-HTTP values fall back to the error drawable, so a recycled row does not keep an
           // old picture.
           if(DataUtil.isHttpPic(bean.getImageUrl())){
            	ImageLoader.getInstance().displayImage(
    					bean.getImageUrl() + "!small",
    					viewHolder.trainIcon);
			}else{
				viewHolder.trainIcon.setImageResource(R.drawable.ic_error);;
			}
		
			// The shared listener reads this key, so it must match the key used in onClick.
			convertView.setTag(R.id.tag, bean.getID());

		}

		// Attached even when the bean is null, in which case a reused row still carries the ID it
		// was last bound with.
		convertView.setOnClickListener(listener);
		return convertView;
	}

	private class ViewHolder {

		ImageView trainIcon;
        TextView trainName;
        TextView course;
	}
}
