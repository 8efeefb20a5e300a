package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.ChildChooseTeamInfoBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 已选的参赛队员，最后一行是"添加临时队员"；点一行交给 OnItemListener（位置等于队员数时是添加行）。
 */
public class ChooseMemberAdapter extends BaseAdapter {

	public interface OnItemListener {
		void onItemClick(int position);
	}

	private Context context;
	private ArrayList<ChildChooseTeamInfoBean> members = new ArrayList<ChildChooseTeamInfoBean>();
	private OnItemListener onItemListener;

	public ChooseMemberAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<ChildChooseTeamInfoBean> members) {
		this.members = members;
		notifyDataSetChanged();
	}

	public void setOnItemListener(OnItemListener onItemListener) {
		this.onItemListener = onItemListener;
	}

	@Override
	public int getCount() {
		return members.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < members.size() ? members.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.team_member_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.member_icon);
		TextView name = (TextView) convertView.findViewById(R.id.member_name);
		ImageView check = (ImageView) convertView.findViewById(R.id.member_check);
		if (position < members.size()) {
			ChildChooseTeamInfoBean bean = members.get(position);
			icon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getImageUrl()), icon, PhotoConfig.getCropRoundOptions());
			name.setText(DataUtil.cs(bean.getUserName()));
			check.setVisibility(View.VISIBLE);
			check.setImageResource(R.drawable.icon_close);
		} else {
			icon.setVisibility(View.GONE);
			name.setText("＋ 添加临时队员");
			check.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemListener != null) {
					onItemListener.onItemClick(position);
				}
			}
		});
		return convertView;
	}
}
