/*
 * Lists system messages with their time, text and an unread marker, and shows a selection control
 * on each row while the hosting SystemMsgActivity is in edit mode. It reads that activity's isEdit
 * field on every bind, so the context must be a SystemMsgActivity, and the list has to be redrawn
 * before a mode change shows.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activityhula.SystemMsgActivity;
import com.dalvivio.entity.info.SystemMsgBean;
import com.dalvivio.util.DataUtil;

import java.util.ArrayList;

public class SystemMsgAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SystemMsgBean> datas;
	private LayoutInflater inflater;

	public SystemMsgAdapter(Context context, ArrayList<SystemMsgBean> datas) {
		super();
		this.context = context;
		this.datas = datas;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends to the same list object the constructor received, then triggers a redraw; an empty
	 * argument only redraws.
	 */
	public void setmList(ArrayList<SystemMsgBean> mList) {
		for (int i = 0; i < mList.size(); i++) {
			datas.add(mList.get(i));
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// No range check here: an index outside datas throws from ArrayList.get.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.system_msg_item, null);
			viewHolder = new ViewHolder();
			viewHolder.choose = convertView.findViewById(R.id.choose);
			viewHolder.readStatus = convertView.findViewById(R.id.read_status);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.remain = (TextView) convertView.findViewById(R.id.remain);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Visibility is set in both branches because rows are recycled across modes and would
		// otherwise keep their earlier state.
		if (!((SystemMsgActivity) context).isEdit) {
			viewHolder.choose.setVisibility(View.GONE);
		} else {
			viewHolder.choose.setVisibility(View.VISIBLE);
		}
		
		SystemMsgBean bean = datas.get(position);
		viewHolder.time.setText(DataUtil.cs(bean.getCreateTime()));
		viewHolder.content.setText(DataUtil.cs(bean.getContent()));
		// The unread marker follows the same rule and is visible only while isRead is false.
		if (bean.isRead()) {
			viewHolder.readStatus.setVisibility(View.GONE);
		} else {
			viewHolder.readStatus.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		View choose;
		View readStatus;
		TextView content;
		TextView remain;
		TextView time;
	}
}
