/*
 * Lists group members under letter headers and lets the user tick up to ten of them. getView
 * decides whether a row shows its header by comparing its position with the first position whose
 * sort letter matches, so rows with the same letter must sit together to get one header per group.
 * Each tap toggles the member's name in choose and the tick icon stored on the bean, then redraws;
 * chooseSize mirrors choose.size() after every tap.
 */
package com.dalvivio.activity.atfriend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 群成员列表适配器
 */
public class SortGroupMemberAdapter extends BaseAdapter implements SectionIndexer{
	public static int MAX = 10;
	private List<GroupMemberBean> list = null;
	private Context mContext;
	/**
	 * Names of the ticked members; the name is the key, so members sharing a name share one entry.
	 */
	public List<String> choose = null; 
	public int chooseSize;
	
	public SortGroupMemberAdapter(Context mContext, List<GroupMemberBean> list) {
		this.mContext = mContext;
		this.list = list;
		this.choose = new ArrayList<String>();
		chooseSize = choose.size();
	}

	/**
	 * choose is not reset here, so names ticked before the swap stay counted toward the limit.
	 */
	public void updateListView(List<GroupMemberBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.group_member_item, null);
			viewHolder.friendName = (TextView) view.findViewById(R.id.title);
			viewHolder.nameLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.chooseIcon = (ImageView) view.findViewById(R.id.choose_icon);
			viewHolder.userIcon = (ImageView) view.findViewById(R.id.user_icon);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)view.getTag();
		}

		int section = getSectionForPosition(position);
		// 根据position获取首字母作为目录catalog
		if (position == getPositionForSection(section)) {
			viewHolder.nameLetter.setVisibility(View.VISIBLE);
			viewHolder.nameLetter.setText(list.get(position).getSortLetters()); 
		} else {
			viewHolder.nameLetter.setVisibility(View.GONE);
		}
		// 将名字显示出来
		viewHolder.friendName.setText(list.get(position).getName());
		viewHolder.chooseIcon.setImageResource(list.get(position).getChooseRid());
		
		view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// At ten chosen a tap never adds: it shows the limit toast and unticks the
						// tapped member, which drops the count to nine if that member was chosen
						// and leaves choose unchanged otherwise.
						if (choose.size() < 10) {
							if (!choose.contains(list.get(position).getName())) {
								choose.add(list.get(position).getName());
								list.get(position).setChooseRid(R.drawable.icon_gouzi_green);
								notifyDataSetChanged();
							} else if (choose.contains(list.get(position).getName())) {
								choose.remove(list.get(position).getName());
								list.get(position).setChooseRid(R.drawable.icon_no_gouzi);
								notifyDataSetChanged();
							}
							chooseSize = choose.size();
						}else {
							((NfBaseActivity) mContext).toastShow("最多选择" + 10 + "位好友", mContext);
							choose.remove(list.get(position).getName());
							list.get(position).setChooseRid(R.drawable.icon_no_gouzi);
							notifyDataSetChanged();
							chooseSize = choose.size();
						}
					}
				});
		
		return view;
	}

	/**   
	 * 根据ListView的当前位置获取分类的首字母的char ascii值
	 */
	public int getSectionForPosition(int position) {
		// The section is the char code of the first sort letter, such as 65 for "A"; an empty sort
		// string throws here.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**   * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置  
	 */ 
	public int getPositionForSection(int section) {
		// Linear scan run once per getView call; -1 means no member starts with that letter.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0); 
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */ 
	private String getAlpha(String str) {
		// Example: " bob" gives "B" and "9x" gives "#"; an empty or blank string throws from
		// substring.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母 
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else { 
			return "#";
		} 
	}
	
	final class ViewHolder {
		TextView nameLetter;
		TextView friendName;
		ImageView chooseIcon;
		ImageView userIcon;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
