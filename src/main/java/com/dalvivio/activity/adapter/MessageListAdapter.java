package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.MsgMainBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 消息列表adapter：头像、标题、内容和时间
 */
public class MessageListAdapter extends BaseAdapter {

	private ArrayList<MsgMainBean> messages;
	private Context context;

	public MessageListAdapter(ArrayList<MsgMainBean> messages, Context context) {
		this.messages = messages;
		this.context = context;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.msg_icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.msg_title);
			viewHolder.content = (TextView) convertView.findViewById(R.id.msg_content);
			viewHolder.time = (TextView) convertView.findViewById(R.id.msg_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MsgMainBean bean = messages.get(position);
		ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getImageUrl()), viewHolder.icon, PhotoConfig.getCropRoundOptions());
		viewHolder.title.setText(DataUtil.isNull(bean.getTitle()) ? DataUtil.cs(bean.getUserName()) : bean.getTitle());
		viewHolder.content.setText(DataUtil.cs(bean.getMessageContent()));
		viewHolder.time.setText(DataUtil.cs(bean.getCreateTime()));
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView title;
		TextView content;
		TextView time;
	}
}
