package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.circlepage.circlehot.ChooseMatchMemberActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.zensarex.basic.util.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队成员行：头像、名字。用 (members, context) 创建时可以选人：已选的排在前面，点一行选中或取消。
 */
public class TeamMemberAdapter extends ListAdapterBase<TeamMemberBean> {

	private ArrayList<TeamMemberBean> members;
	private final boolean choosing;
	/** 最多可选人数（含已报名的），0 为不限 */
	private int maxCount;
	/** 已在比赛中的人数 */
	private int existingCount;
	private ArrayList<TeamMemberBean> selectedMembers = new ArrayList<TeamMemberBean>();
	private ArrayList<TeamMemberBean> shown = new ArrayList<TeamMemberBean>();

	public TeamMemberAdapter(Context context, ArrayList<TeamMemberBean> members) {
		super(context);
		this.members = members;
		this.choosing = false;
		rebuild();
	}

	public TeamMemberAdapter(ArrayList<TeamMemberBean> members, Context context) {
		super(context);
		this.members = members;
		this.choosing = true;
		// Not rebuild(): a subclass's picked() would run before its fields exist; nothing is picked yet.
		shown.addAll(members);
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void setExistingCount(int existingCount) {
		this.existingCount = existingCount;
	}

	public void setSelectedMembers(ArrayList<TeamMemberBean> selectedMembers) {
		this.selectedMembers = selectedMembers;
		notifyDataSetChanged();
	}

	/**
	 * 已选（排在前面）的成员
	 */
	protected List<TeamMemberBean> picked() {
		return selectedMembers;
	}

	/**
	 * 当前选中的成员
	 */
	public ArrayList<TeamMemberBean> getSelectedMembers() {
		ArrayList<TeamMemberBean> chosen = new ArrayList<TeamMemberBean>();
		for (TeamMemberBean bean : shown) {
			if (bean.isChoose()) {
				chosen.add(bean);
			}
		}
		return chosen;
	}

	public List<TeamMemberBean> getChosenMembers() {
		return getSelectedMembers();
	}

	public int getChosenCount() {
		return getSelectedMembers().size();
	}

	private void rebuild() {
		shown = new ArrayList<TeamMemberBean>();
		if (choosing) {
			shown.addAll(picked());
		}
		for (TeamMemberBean bean : members) {
			if (!isShown(bean)) {
				shown.add(bean);
			}
		}
	}

	private boolean isShown(TeamMemberBean bean) {
		for (TeamMemberBean s : shown) {
			if (s == bean || (!DataUtil.isNull(bean.getUserId()) && Strings.equals(s.getUserId(), bean.getUserId()))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void notifyDataSetChanged() {
		rebuild();
		super.notifyDataSetChanged();
	}

	@Override
	protected List<TeamMemberBean> items() {
		return shown;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.team_member_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.member_icon);
		TextView name = (TextView) convertView.findViewById(R.id.member_name);
		ImageView check = (ImageView) convertView.findViewById(R.id.member_check);
		final TeamMemberBean bean = shown.get(position);
		ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getTeamMemberImage()), icon, PhotoConfig.getCropRoundOptions());
		name.setText(DataUtil.cs(bean.getTeamMemberName()));
		if (choosing) {
			check.setVisibility(View.VISIBLE);
			check.setImageResource(bean.isChoose() ? R.drawable.btn_quan_choose : R.drawable.btn_quan_choose_no);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(bean);
				}
			});
		} else {
			check.setVisibility(View.GONE);
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	private void toggle(TeamMemberBean bean) {
		if (!bean.isChoose() && maxCount > 0 && existingCount + getChosenCount() >= maxCount) {
			((NfBaseActivity) context).toastShow("最多选择" + maxCount + "人", context);
			return;
		}
		bean.setIsChoose(!bean.isChoose());
		if (context instanceof ChooseMatchMemberActivity) {
			((ChooseMatchMemberActivity) context).setSureText("确定(" + (existingCount + getChosenCount()) + ")");
		}
		super.notifyDataSetChanged();
	}
}
