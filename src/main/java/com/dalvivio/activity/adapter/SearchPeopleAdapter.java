package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvivio.R;
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.entity.info.SearchPeopleBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.searchchildview.SearchPeopleChildView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 找人结果adapter：每行一个人，带邀请和关注按钮。按钮的点击由布局交给页面的
 * toYaoqing/toGuanzhu，用户id记在 address_line（邀请）和 all_choose（关注）标签下，
 * 行号记在关注按钮的 address 标签下。
 */
public class SearchPeopleAdapter extends BaseAdapter {

	private ArrayList<SearchPeopleBean> people;
	private Context context;

	public SearchPeopleAdapter(ArrayList<SearchPeopleBean> people, Context context) {
		this.people = people;
		this.context = context;
	}

	@Override
	public int getCount() {
		return people.size();
	}

	@Override
	public Object getItem(int position) {
		return people.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchPeopleChildView row = convertView instanceof SearchPeopleChildView
				? (SearchPeopleChildView) convertView : new SearchPeopleChildView(context);
		final SearchPeopleBean bean = people.get(position);
		row.getPeopleName().setText(DataUtil.cs(bean.getUserName()));
		row.getMessage().setText(DataUtil.cs(bean.getSignature()));
		if (!"".equals(DataUtil.cs(bean.getBreviaryImagePath()))) {
			ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getBreviaryImagePath()), row.getUserIcon());
		} else {
			row.getUserIcon().setImageResource(R.drawable.bg_square_no);
		}
		row.getYaoQing().setText(Boolean.TRUE.equals(bean.getInvitation()) ? "已邀请" : "邀请");
		row.getYaoQing().setTag(R.id.address_line, DataUtil.cs(bean.getUserId()));
		row.getGuanZhu().setText(Boolean.TRUE.equals(bean.getConcern()) ? "已关注" : "关注");
		row.getGuanZhu().setTag(R.id.all_choose, DataUtil.cs(bean.getUserId()));
		row.getGuanZhu().setTag(R.id.address, position);
		row.getItem_layout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent toDetail = new Intent(context, PersonInfoActivity.class);
				toDetail.putExtra("UserId", bean.getUserId());
				context.startActivity(toDetail);
			}
		});
		return row;
	}
}
