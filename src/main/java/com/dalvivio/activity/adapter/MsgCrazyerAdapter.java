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
 * 发烧友消息adapter：队名、队长、内容和时间；点队名、点队长交给各自的监听
 */
public class MsgCrazyerAdapter extends BaseAdapter {

	/**
	 * 点击队名或队长
	 */
	public interface OnNameClickListener {
		void onNameClick(MsgMainBean bean, int position);
	}

	private ArrayList<MsgMainBean> messages;
	private Context context;
	private OnNameClickListener teamNameListener;
	private OnNameClickListener captainNameListener;

	public MsgCrazyerAdapter(ArrayList<MsgMainBean> messages, Context context) {
		this.messages = messages;
		this.context = context;
	}

	public void setTeamNameListener(OnNameClickListener listener) {
		this.teamNameListener = listener;
	}

	public void setCaptainNameListener(OnNameClickListener listener) {
		this.captainNameListener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.msg_crazyer_item, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.crazyer_icon);
			viewHolder.teamName = (TextView) convertView.findViewById(R.id.crazyer_team_name);
			viewHolder.captainName = (TextView) convertView.findViewById(R.id.crazyer_captain_name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.crazyer_content);
			viewHolder.time = (TextView) convertView.findViewById(R.id.crazyer_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MsgMainBean bean = messages.get(position);
		ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getImageUrl()), viewHolder.icon, PhotoConfig.getCropRoundOptions());
		viewHolder.teamName.setText(DataUtil.cs(bean.getTitle()));
		viewHolder.captainName.setText(DataUtil.cs(bean.getUserName()));
		viewHolder.content.setText(DataUtil.cs(bean.getMessageContent()));
		viewHolder.time.setText(DataUtil.cs(bean.getCreateTime()));
		viewHolder.teamName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (teamNameListener != null) {
					teamNameListener.onNameClick(bean, position);
				}
			}
		});
		viewHolder.captainName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (captainNameListener != null) {
					captainNameListener.onNameClick(bean, position);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView teamName;
		TextView captainName;
		TextView content;
		TextView time;
	}
}
