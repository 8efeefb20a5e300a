package com.dalvivio.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.activity.homepage.CommentDetailListActivity;
import com.dalvivio.entity.info.TopicItemBean;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.listview.PullToZoomListViewEx;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表：头像、名字、时间、内容、所在圈子、赞数、评论数和分享。设了 header 时第一行是它，
 * 回调里的位置都是动态在列表里的位置。
 * 设了回调时，点行给 0、点评论给 1、点圈子给 2、点赞给 4；没设时点行或评论打开动态详情
 * (请求码 100)。点头像打开个人主页 (请求码 200)。
 */
public class TopicListAdapter extends BaseAdapter {

	public interface TopicListAdapterCallback {
		void onItemClick(int flag, int position);
	}

	/** 行里的分享 */
	public interface ShareListener {
		void onShare(int position);
	}

	/** 动态详情、个人主页的请求码，与使用它的界面的 onActivityResult 一致 */
	private static final int REQUEST_DETAIL = 100;
	private static final int REQUEST_USER = 200;

	private Context mContext;
	private ArrayList<TopicListEntity> mList;
	private View headerView;
	private TopicListAdapterCallback callback;
	private ShareListener shareListener;

	/**
	 * @param screenWidth 屏幕宽（行按父视图铺满，用不到它）
	 */
	public TopicListAdapter(Context context, ArrayList<TopicListEntity> list, int screenWidth) {
		this.mContext = context;
		this.mList = list;
	}

	public List getList() {
		return mList;
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		notifyDataSetChanged();
	}

	public void setCallback(TopicListAdapterCallback callback) {
		this.callback = callback;
	}

	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

	private int offset() {
		return headerView == null ? 0 : 1;
	}

	@Override
	public int getCount() {
		return mList.size() + offset();
	}

	@Override
	public Object getItem(int position) {
		return position < offset() ? headerView : mList.get(position - offset());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < offset() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (position < offset()) {
			return headerView;
		}
		final int index = position - offset();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_topic_list, parent, false);
		}
		final TopicListEntity entity = mList.get(index);
		final TopicItemBean topic = entity.getTopic();
		ImageView userIcon = (ImageView) convertView.findViewById(R.id.iv_user_icon);
		TextView club = (TextView) convertView.findViewById(R.id.tv_club);
		ImageView like = (ImageView) convertView.findViewById(R.id.iv_like);
		if (topic != null) {
			((TextView) convertView.findViewById(R.id.tv_user_name)).setText(DataUtil.cs(topic.getUserName()));
			((TextView) convertView.findViewById(R.id.tv_time)).setText(DataUtil.cs(topic.getCreateTime()));
			((TextView) convertView.findViewById(R.id.tv_content)).setText(DataUtil.cs(topic.getContent()));
			((TextView) convertView.findViewById(R.id.tv_like_number)).setText(String.valueOf(topic.getPraiseNum()));
			((TextView) convertView.findViewById(R.id.tv_comment_number)).setText(String.valueOf(topic.getCommentNum()));
			like.setImageResource(Boolean.TRUE.equals(topic.getIsPraise()) ? R.drawable.icon_dianzan_y : R.drawable.icon_dianzan_n);
			ImageLoader.getInstance().displayImage(topic.getBreviaryImagePath(), userIcon, PhotoConfig.getCropRoundOptions());
		}
		if (entity.getClub() != null) {
			club.setVisibility(View.VISIBLE);
			club.setText(DataUtil.cs(entity.getClub().getCircleName()));
		} else {
			club.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new ClickListener(0, index));
		convertView.findViewById(R.id.comment_layout).setOnClickListener(new ClickListener(1, index));
		club.setOnClickListener(new ClickListener(2, index));
		convertView.findViewById(R.id.like_layout).setOnClickListener(new ClickListener(4, index));
		convertView.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shareListener != null) {
					shareListener.onShare(index);
				} else if (parent instanceof PullToZoomListViewEx) {
					((PullToZoomListViewEx) parent).onShareBtn(v, index);
				}
			}
		});
		userIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (topic != null) {
					Intent intent = new Intent(mContext, PersonInfoActivity.class);
					intent.putExtra("UserId", topic.getUserId());
					((Activity) mContext).startActivityForResult(intent, REQUEST_USER);
				}
			}
		});
		return convertView;
	}

	/**
	 * 行里的点击：有回调交给回调，没有时行和评论打开动态详情
	 */
	private class ClickListener implements View.OnClickListener {
		private final int flag;
		private final int index;

		ClickListener(int flag, int index) {
			this.flag = flag;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (callback != null) {
				callback.onItemClick(flag, index);
			} else if (flag == 0 || flag == 1) {
				Intent intent = new Intent(mContext, CommentDetailListActivity.class);
				intent.putExtra("topicList", mList);
				intent.putExtra("position", index);
				((Activity) mContext).startActivityForResult(intent, REQUEST_DETAIL);
			}
		}
	}
}
