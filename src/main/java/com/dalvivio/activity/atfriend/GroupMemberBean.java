package com.dalvivio.activity.atfriend;

/**
 * @说明 群成员列表中的一行：名字、排序首字母与选中图标
 */
public class GroupMemberBean {

	private String name; // 显示的名字
	private String sortLetters; // 名字的首字母，用于分组排序
	private int chooseRid; // 选中状态的图标资源

	public String getName() {
		return name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public int getChooseRid() {
		return chooseRid;
	}

	public void setChooseRid(int chooseRid) {
		this.chooseRid = chooseRid;
	}
}
