/*
 * Binds topic comments into list rows, each showing the posting time, a strip of thumbnail images,
 * text, a praise count and icon, and the author's name with either an avatar or an anonymous mark.
 * Tapping a thumbnail opens a photo preview at that image, and tapping a named author's avatar
 * opens that user's profile when logged in. Praise taps update the bean and the row at once, then
 * send a like or cancel request. reqLike and reqCancleLike call undoPraise when the reply fails,
 * which reverses the bean's flag and count and redraws the list.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.activity.PreviewPhotoActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.TopicItemBean;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.ViewUtils;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Caller's list, held by reference; setmList appends to it.
	 */
	private ArrayList<TopicListEntity> oList;
	/**
	 * Scratch list of thumbnail paths, rebuilt at each bind and read only inside that bind's image
	 * loop.
	 */
	private ArrayList<String> pictures;
	public static int  gridItemWidth;

	public CommentAdapter(Context context, ArrayList<TopicListEntity> datas) {
		this.context = context;
		this.oList = datas;
		inflater = LayoutInflater.from(context);
	}

	public ArrayList<TopicListEntity> getmList() {
		return oList;
	}

	/**
	 * Appends rather than replaces, then refreshes the list.
	 */
	public void setmList(ArrayList<TopicListEntity> mList) {
		for(int i=0;i<mList.size();i++){
			oList.add(mList.get(i));
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (oList != null) {
			count = oList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// A null list yields null; an out-of-range position on a non-null list throws from
		// ArrayList.get.
		if (oList == null)
			return null;
		return oList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Views are looked up only when a row is inflated; recycled rows reuse the ViewHolder
		// stored in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.comment_item, null);
			viewHolder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
			viewHolder.userName = (TextView) convertView
					.findViewById(R.id.user_name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.commentPic = (BaseGridView) convertView
					.findViewById(R.id.comment_pic);
			viewHolder.praise = (LinearLayout) convertView
					.findViewById(R.id.praise);
			viewHolder.commentPicLayout=(LinearLayout)convertView.findViewById(R.id.comment_piclayout);
			viewHolder.evaluPicLayout=(LinearLayout)convertView.findViewById(R.id.evalue_pic_layout);
			viewHolder.zan=(ImageView)convertView.findViewById(R.id.zan);
			viewHolder.anonymous=(ImageView)convertView.findViewById(R.id.anonymous);
			viewHolder.zanNumber = (TextView) convertView.findViewById(R.id.zan_number);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final TopicListEntity listbeans = (TopicListEntity) this.getItem(position);
		// Every field the row shows comes from the TopicItemBean wrapped in the list entry.
		final TopicItemBean beans=listbeans.getTopic();
		if( beans!=null){
			viewHolder.time.setText(DataUtil.cs(beans.getCreateTime()));
			pictures=new ArrayList<String>();
			if(beans.getBreviaryImagePaths()!=null && beans.getBreviaryImagePaths().size()>0){
				for(int i=0;i<beans.getBreviaryImagePaths().size();i++) {
					pictures.add(beans.getBreviaryImagePaths().get(i));
				}
			}
			if(beans.getBreviaryImagePaths()!=null && beans.getBreviaryImagePaths().size()>0){
				// Thumbnails from a recycled row are removed before this row's are added;
				// otherwise they would pile up.
				if(viewHolder.evaluPicLayout!=null)
					viewHolder.evaluPicLayout.removeAllViews();
				for (int i = 0; i < beans.getBreviaryImagePaths().size(); i++) {
					// Each thumbnail is a 90dp square with a 6dp right margin, converted to pixels
					// for the current screen.
					ImageView imageView = new ImageView(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils
							.dip2px(context, 90), ViewUtils.dip2px(
							context, 90));
					params.rightMargin = ViewUtils.dip2px(context, 6);
					imageView.setLayoutParams(params);
					// The view id is the image's index, which the click handler passes as ID. With
					// three paths the ids are 0, 1 and 2, so tapping the last one sends ID 2 along
					// with the full path list.
					imageView.setId(i);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent=new Intent(context, PreviewPhotoActivity.class);
							intent.putExtra("datas", beans.getBreviaryImagePaths());
							intent.putExtra("ID",v.getId());
							intent.putExtra("type","topic");
							context.startActivity(intent);
						}
					});
					viewHolder.evaluPicLayout.addView(imageView);
					ImageLoader.getInstance().displayImage(pictures.get(i)+"!small", imageView);
				}
				// The whole picture block is hidden when the topic has no thumbnail paths.
				viewHolder.commentPicLayout.setVisibility(View.VISIBLE);
			}else{
				viewHolder.commentPicLayout.setVisibility(View.GONE);
			}

			// Content that is blank after trimming hides the text view.
			if (beans.getContent().trim() != null&& beans.getContent().trim().length() > 0) {
				viewHolder.content.setVisibility(View.VISIBLE);
				viewHolder.content.setText(DataUtil.cs(beans.getContent()));
			} else {
				viewHolder.content.setVisibility(View.GONE);
			}
			// A count of zero shows the praise label instead of the number.
			if(beans.getPraiseNum()==0){
				viewHolder.zanNumber.setText("赞");
			}else{
				viewHolder.zanNumber.setText(""+ beans.getPraiseNum());
			}
			// A null praise flag is drawn as not praised.
			if(beans.getIsPraise()!=null && beans.getIsPraise()){
				viewHolder.zan.setBackgroundResource(R.drawable.icon_zan_2);
			}else{
				viewHolder.zan.setBackgroundResource(R.drawable.icon_zan_1);
			}
			viewHolder.userName.setText(DataUtil.cs(beans.getUserName()));

			if(beans.getCryptonym()!=null && beans.getCryptonym()) {
				viewHolder.userIcon.setImageResource(R.drawable.icon_anonymous_1);
				// a recycled row must not keep a link to the previous row's author
				viewHolder.userIcon.setOnClickListener(null);
				viewHolder.anonymous.setVisibility(View.VISIBLE);
			} else {
				viewHolder.anonymous.setVisibility(View.GONE);
				// The author avatar comes from getBreviaryImagePath with the small-size suffix
				// appended.
				ImageLoader.getInstance().displayImage(DataUtil.cs(beans.getBreviaryImagePath()) + "!small", viewHolder.userIcon);
				viewHolder.userIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Opening a profile needs a token; without one the user is sent to log in.
						if(! DataUtil.isNull(DataCenter.getInstance().getToken())){
							Intent intent=new Intent(context,PersonInfoActivity.class);
							intent.putExtra("UserId",beans.getUserId());
							((NfBaseActivity) context).gotoActivity(intent);
						}else{
							DataUtil.certiLogin(context);
						}
					}
				});
			}
		}

		final ViewHolder holder= viewHolder;
		viewHolder.praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: network, then token, then the praise flag; a null flag
				// leaves the tap with no effect.
				if(!DataUtil.isNetConnected(context)){
					((NfBaseActivity)context).toastShow("无网络连接",context);
				}else{
					if(DataUtil.isNull(DataCenter.getInstance().getToken())){
						DataUtil.certiLogin(context);
					}else{
						String token= DataCenter.getInstance().getToken();
						if(beans!=null && beans.getIsPraise()!=null){
								if(!beans.getIsPraise()) {
									// Praise is applied optimistically: the flag, icon and count
									// change before the request, and undoPraise reverses them if
									// the server does not confirm.
									beans.setIsPraise(true);
									holder.zan.setBackgroundResource(R.drawable.icon_zan_2);
									// The topic is read again by position; its count is changed
									// and its id is sent.
									final TopicListEntity listbeans = (TopicListEntity) CommentAdapter.this.getItem(position);
									final TopicItemBean  beans=listbeans.getTopic();
									beans.setPraiseNum(beans.getPraiseNum()+1);
									holder.zanNumber.setText("" + beans.getPraiseNum());
									reqLike(DataUtil.cs(beans.getTopicId()), token, holder,position);
								}else{
									beans.setIsPraise(false);
									holder.zan.setBackgroundResource(R.drawable.icon_zan_1);
									final TopicListEntity listbeans = (TopicListEntity) CommentAdapter.this.getItem(position);
									final TopicItemBean  beans=listbeans.getTopic();
									beans.setPraiseNum(beans.getPraiseNum()-1);
									// Falling back to zero restores the praise label; for example,
									// unpraising a count of 1 gives 0 and shows the label.
									if(beans.getPraiseNum()==0){
										holder.zanNumber.setText("赞");
									}else{
										holder.zanNumber.setText("" + beans.getPraiseNum());
									}
									reqCancleLike(DataUtil.cs(beans.getTopicId()), token, holder, position);
								}
						}

					}
				}


			}
		});




		return convertView;
	}

	/***
	 * 请求赞数据
	 */
	private void reqLike(String TopicId,String token, final ViewHolder v,final int position) {
		// The topic is captured now, by position, so the callback reverts the bean it changed,
		// whatever the row view shows later.
		final TopicItemBean topic = ((TopicListEntity) getItem(position)).getTopic();
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("TopicId",TopicId);
		params.put("Token",token);

		NFacade.get().addPraiseUsers(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Gson gson = new Gson();
				// The result is read from the "d" object of the response data.
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if(! DataUtil.isNull(value)) {
					BaseRespBean extInfo = null;
					try {
						extInfo = gson.fromJson(DataUtil.cs(value.toString()), BaseRespBean.class);
					} catch (Exception e) {
						// An unreadable body, a false success flag or a missing "d" each revert
						// the like; on success nothing more is needed, because the row already
						// shows the like.
						undoPraise(topic, true);
						return;
					}
						if (extInfo.getIsSuccess()) {
						} else {
							undoPraise(topic, true);
						}
				} else {
					undoPraise(topic, true);
				}
			}
		});


	}
	/***
	 * 取消请求赞数据
	 */
	private void reqCancleLike(String TopicId,String token, final ViewHolder viewHold,final int position) {
		// Same flow as reqLike, except that a failure reverts an unlike.
		final TopicItemBean topic = ((TopicListEntity) getItem(position)).getTopic();
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("TopicId",TopicId);
		params.put("Token",token);

		NFacade.get().replacePraiseUsers(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Gson gson = new Gson();
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if(! DataUtil.isNull(value)) {
					BaseRespBean extInfo = null;
					try {
						extInfo = gson.fromJson(DataUtil.cs(value.toString()), BaseRespBean.class);
					} catch (Exception e) {
						undoPraise(topic, false);
						return;
					}
					if (extInfo.getIsSuccess()) {
					} else {
						undoPraise(topic, false);
					}
				} else {
					undoPraise(topic, false);
				}
			}
		});


	}

	/**
	 * Reverses one optimistic toggle on the bean. liked true undoes a like (flag false, count
	 * minus one, e.g. 6 back to 5); liked false undoes an unlike (flag true, count plus one). The
	 * redraw then rebinds the icon and count from the bean.
	 */
	private void undoPraise(TopicItemBean topic, boolean liked) {
		topic.setIsPraise(!liked);
		topic.setPraiseNum(topic.getPraiseNum() + (liked ? -1 : 1));
		notifyDataSetChanged();
	}

	/**
	 * Child views cached per row at inflation and stored as the row view's tag.
	 */
	class ViewHolder {
		ImageView userIcon;
		TextView userName;
		TextView time;
		TextView content;
		BaseGridView commentPic;
		LinearLayout praise;
		LinearLayout commentPicLayout;
		TextView zanNumber;
		LinearLayout evaluPicLayout;
		ImageView zan;
		ImageView anonymous;
	}
}
