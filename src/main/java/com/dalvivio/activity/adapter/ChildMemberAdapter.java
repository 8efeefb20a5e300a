package com.dalvivio.activity.adapter;

import android.content.Context;

import com.dalvivio.entity.info.TeamMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 子队伍的队员选择：已选的临时队员（userType 3）和球队队员排在前面，其后是搜索到的队员。
 */
public class ChildMemberAdapter extends TeamMemberAdapter {

	private ArrayList<TeamMemberBean> specialMembers = new ArrayList<TeamMemberBean>();
	private ArrayList<TeamMemberBean> normalMembers = new ArrayList<TeamMemberBean>();

	public ChildMemberAdapter(ArrayList<TeamMemberBean> members, Context context) {
		super(members, context);
	}

	public void setSpecialMembers(ArrayList<TeamMemberBean> specialMembers) {
		this.specialMembers = specialMembers;
		notifyDataSetChanged();
	}

	public void setNormalMembers(ArrayList<TeamMemberBean> normalMembers) {
		this.normalMembers = normalMembers;
		notifyDataSetChanged();
	}

	/**
	 * 新加的临时队员，选中
	 */
	public void addSpecialMember(TeamMemberBean member) {
		specialMembers.add(member);
		notifyDataSetChanged();
	}

	@Override
	protected List<TeamMemberBean> picked() {
		ArrayList<TeamMemberBean> picked = new ArrayList<TeamMemberBean>(specialMembers);
		picked.addAll(normalMembers);
		return picked;
	}
}
