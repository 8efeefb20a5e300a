package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.CollectionListBean;
import com.dalvivio.util.DataUtil;

import java.util.ArrayList;

/**
 * 我的收藏adapter：收藏的名称和条数
 */
public class CollectionAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CollectionListBean> collections;

	public CollectionAdapter(Context context, ArrayList<CollectionListBean> collections) {
		this.context = context;
		this.collections = collections;
	}

	/**
	 * 换成新的一组收藏并刷新
	 */
	public void setList(ArrayList<CollectionListBean> collections) {
		this.collections = collections;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return collections.size();
	}

	@Override
	public Object getItem(int position) {
		return collections.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.topic_name_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.topic_name);
			viewHolder.count = (TextView) convertView.findViewById(R.id.topic_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CollectionListBean bean = collections.get(position);
		viewHolder.name.setText(DataUtil.cs(bean.getCollectionName()));
		viewHolder.count.setText(bean.getCount() + "条");
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView count;
	}
}
