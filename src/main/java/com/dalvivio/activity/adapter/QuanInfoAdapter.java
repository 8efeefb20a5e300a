/*
 * Fills each row of a circle's detail list with either an activity or a topic, chosen by the
 * hosting CircleInfoActivity's currentTab, so the context must be that activity. The tab is read
 * again on every count, bind and row click. The two lists are the caller's own objects, kept from
 * the constructor. For a topic, tapping the praise area changes the bean and the row at once.
 * reqLike or reqCancleLike then sends the change, and undoPraise reverts the bean and redraws the
 * list when the reply is not a success.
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
import com.dalvivio.activity.ActivityInfoActivity;
import com.dalvivio.activity.CircleInfoActivity;
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.activity.ThemeDetailActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CircleActivityBean;
import com.dalvivio.entity.info.TopicItemBean;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.ViewUtils;
import com.dalvivio.view.head.CircleView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class QuanInfoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Replaced by the caller's list in the constructor and never added to or removed from here, so
	 * the caller's changes show once notifyDataSetChanged runs.
	 */
	private ArrayList<CircleActivityBean> compaignList = new ArrayList<>();
	private ArrayList<TopicListEntity> trendsList = new ArrayList<>();

	private ThemeGridAdapter adapter;
	private String circleId;

	private String cirUserId;// 圈子创建人Id
	/**
	 * Static, so it is shared by every instance and recomputed by each constructor; each topic
	 * row's ThemeGridAdapter gets it as its picture width.
	 */
	public static int gridItemWidth;// 动态

	public QuanInfoAdapter(Context context, ArrayList<CircleActivityBean> compaignList,
			ArrayList<TopicListEntity> trendsList) {
		this.context = context;
		this.compaignList = compaignList;
		this.trendsList = trendsList;
		// Leaves 30dp of margin and splits the rest into three cells, e.g. if getWidth gives 1080
		// and dip2px gives 90, each cell is (1080 - 90) / 3 = 330.
		gridItemWidth = (ViewUtils.getWidth(context) - ViewUtils.dip2px(context, 30)) / 3;
	}

	@Override
	public int getCount() {
		int count;
		// Both lists stay held but only the one for the current tab is counted, so a tab switch
		// shows the other list only after notifyDataSetChanged re-counts.
		if(((CircleInfoActivity)context).currentTab == COMPAIGN){
			count = compaignList.size();
		} else {
			count = trendsList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getCircleId() {
		return circleId;
	}

	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public String getCirUserId() {
		return cirUserId;
	}

	public void setCirUserId(String cirUserId) {
		this.cirUserId = cirUserId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.quan_info_item, null);
			
			viewHolder.compaignLayout = convertView.findViewById(R.id.compaign_layout);
			viewHolder.trendsLayout = convertView.findViewById(R.id.trends_layout);
			
			viewHolder.compaignIcon = (ImageView)convertView.findViewById(R.id.compaign_icon);
			viewHolder.compaignName = (TextView)convertView.findViewById(R.id.compaign_name);
			viewHolder.creater = (TextView)convertView.findViewById(R.id.creater);
			viewHolder.compaignTime = (TextView)convertView.findViewById(R.id.compaign_time);
			viewHolder.sportsTag = (TextView)convertView.findViewById(R.id.sports_tag);
			viewHolder.compaignStatus = (ImageView)convertView.findViewById(R.id.compaign_status);
			viewHolder.peopleNumber = (TextView)convertView.findViewById(R.id.people_number);
			viewHolder.money = (TextView)convertView.findViewById(R.id.money);
			
			viewHolder.peopleIcon = (CircleView)convertView.findViewById(R.id.people_icon);
			viewHolder.type = (ImageView)convertView.findViewById(R.id.type);
			viewHolder.peopleName = (TextView)convertView.findViewById(R.id.people_name);
			viewHolder.forfree = (TextView)convertView.findViewById(R.id.forfree);
			viewHolder.time = (TextView)convertView.findViewById(R.id.time);
			viewHolder.content = (TextView)convertView.findViewById(R.id.content);
			viewHolder.trendsPic = (BaseGridView) convertView.findViewById(R.id.trends_pic);
			viewHolder.pay = (LinearLayout)convertView.findViewById(R.id.pay);
			viewHolder.commendLayout = (LinearLayout)convertView.findViewById(R.id.commend_layout);
			viewHolder.praiseLayout = (LinearLayout)convertView.findViewById(R.id.praise_layout);
			viewHolder.topLayout = (LinearLayout)convertView.findViewById(R.id.topic_top);
			viewHolder.praise = (ImageView)convertView.findViewById(R.id.praise);
			viewHolder.commendNumber = (TextView)convertView.findViewById(R.id.commend_number);
			viewHolder.praiseNumber =(TextView)convertView.findViewById(R.id.praise_number);
			
			// Hidden at inflation; the topic branch sets it again on every bind from the author
			// check.
			viewHolder.type.setVisibility(View.GONE);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Each bind sets the visibility of both layouts, because a recycled row may last have
		// shown the other kind.
		if(((CircleInfoActivity)context).currentTab == COMPAIGN){
			viewHolder.compaignLayout.setVisibility(View.VISIBLE);
			viewHolder.trendsLayout.setVisibility(View.GONE);
			
			final CircleActivityBean actibean = compaignList.get(position);
			if(actibean != null){
				ImageLoader.getInstance().displayImage(DataUtil.cs(actibean.getActivityLogo())+ "!small", viewHolder.compaignIcon);
				viewHolder.compaignName.setText(DataUtil.cs(actibean.getActivityName()));
				viewHolder.creater.setText(DataUtil.cs(actibean.getUserName()));
				viewHolder.sportsTag.setText(DataUtil.cs(actibean.getActivityLabel()));
				viewHolder.compaignTime.setText(DataUtil.cs(actibean.getActivityTime()));
				
				// Status "1", "2" and "3" each pick an icon; any other value clears the image with
				// resource 0, so a recycled row does not keep an old icon.
				if(Strings.equals(actibean.getActivityStatus(), "1")){
					viewHolder.compaignStatus.setImageResource(R.drawable.icon_state_1);
				} else if(Strings.equals(actibean.getActivityStatus(), "2")){
					viewHolder.compaignStatus.setImageResource(R.drawable.icon_state_2);
				} else if(Strings.equals(actibean.getActivityStatus(), "3")){
					viewHolder.compaignStatus.setImageResource(R.drawable.icon_state_3);
				} else {
					viewHolder.compaignStatus.setImageResource(0);
				}
				
				viewHolder.peopleNumber.setText(DataUtil.cs(actibean.getPeopleNumber()));
				
				// Both branches set pay and forfree, because rows are recycled. A null or zero
				// money, or one that is not a number, shows the free label. Any other value shows
				// the raw money string.
				if(actibean.getMoney() != null){
					Float money;
					try {
						money = Float.valueOf(actibean.getMoney());
					} catch (NumberFormatException e) {
						money = 0f;
					}
					if(money != 0){
						viewHolder.pay.setVisibility(View.VISIBLE);
						viewHolder.forfree.setVisibility(View.GONE);
						viewHolder.money.setText(DataUtil.cs(actibean.getMoney()));
					} else {
						viewHolder.pay.setVisibility(View.GONE);
						viewHolder.forfree.setVisibility(View.VISIBLE);
					}
				} else {
					viewHolder.pay.setVisibility(View.GONE);
					viewHolder.forfree.setVisibility(View.VISIBLE);
				}
			}
			pictures.clear();
		} else {
			viewHolder.compaignLayout.setVisibility(View.GONE);
			viewHolder.trendsLayout.setVisibility(View.VISIBLE);
			
			TopicListEntity topicItemBean = trendsList.get(position);
			final TopicItemBean beans = topicItemBean.getTopic();
			
			if(beans != null && topicItemBean != null){
				ImageLoader.getInstance().displayImage(DataUtil.cs(beans.getBreviaryImagePath()) + "!small", viewHolder.peopleIcon);
				viewHolder.peopleName.setText(DataUtil.cs(beans.getUserName()));
				viewHolder.time.setText(DataUtil.cs(beans.getCreateTime()));
				viewHolder.content.setText(DataUtil.cs(beans.getContent()));
				viewHolder.commendNumber.setText(DataUtil.cs(beans.getCommentNum()+""));
				viewHolder.praiseNumber.setText(DataUtil.cs(beans.getPraiseNum()+""));
				
				// A new list on each bind, so each row's ThemeGridAdapter keeps its own copy of
				// that topic's thumbnail paths.
				pictures = new ArrayList<>();
				if(beans.getBreviaryImagePaths() != null && beans.getBreviaryImagePaths().size() > 0){
					for (int i = 0; i < beans.getBreviaryImagePaths().size(); i++) {
						pictures.add(beans.getBreviaryImagePaths().get(i));
					}
					
					viewHolder.trendsPic.setVisibility(View.VISIBLE);
					
				}
				
				// The badge marks topics written by the circle's creator, compared with cirUserId
				// from setCirUserId, so that setter has to run before rows bind or the list needs
				// a refresh after it.
				if(Strings.equals(beans.getUserId(), cirUserId)){
					viewHolder.type.setVisibility(View.VISIBLE);
				} else {
					viewHolder.type.setVisibility(View.GONE);
				}
				
				if(DataUtil.isNull(beans.getContent())){
					viewHolder.content.setVisibility(View.GONE);
				} else {
					viewHolder.content.setVisibility(View.VISIBLE);
				}
				
				// A new grid adapter on each bind, given the row's pictures, the "online" argument
				// and the shared cell width.
				ThemeGridAdapter themeGridAdapter = new ThemeGridAdapter(pictures,context, "online");
				themeGridAdapter.setImageWidth(gridItemWidth);
				viewHolder.trendsPic.setAdapter(themeGridAdapter);
				
				// isPraise is a Boolean; null is drawn the same as not praised.
				if(beans.getIsPraise() != null && beans.getIsPraise()){
					viewHolder.praise.setImageResource(R.drawable.icon_dianzan_y);
					viewHolder.praiseNumber.setTextColor(context.getResources().getColor(R.color.green));
				} else {
					viewHolder.praise.setImageResource(R.drawable.icon_dianzan_n);
					viewHolder.praiseNumber.setTextColor(context.getResources().getColor(R.color.text));
				}
				
				// Final copy so the listener below can recolor this row's count.
				final ViewHolder holder = viewHolder;
				viewHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Without a network the tap only shows a toast and changes nothing.
						if (!DataUtil.isNetConnected(context)) {
							((NfBaseActivity) context).toastShow("无网络连接", context);
							return;
						}
						
						// Without a token the tap only opens the login flow through
						// DataUtil.certiLogin.
						if(DataUtil.isNull(DataCenter.getInstance().getToken())){
							DataUtil.certiLogin(context);
						} else {
							String token = DataCenter.getInstance().getToken();
							
							ImageView image = (ImageView)v.findViewById(R.id.praise);
							TextView text = (TextView)v.findViewById(R.id.praise_number);
							
							// Only a known state is toggled; a null isPraise leaves the tap with
							// no effect.
							if(beans.getIsPraise() != null){
								if(!beans.getIsPraise()){
									beans.setIsPraise(true);
									image.setImageResource(R.drawable.icon_dianzan_y);
									holder.praiseNumber.setTextColor(context.getResources().getColor(R.color.green));
									
									TopicListEntity topicItemBean = trendsList.get(position);
									final TopicItemBean beans = topicItemBean.getTopic();
									// The icon and count change at once, before the request. The
									// callbacks below undo it when the server does not confirm
									// it.
									beans.setPraiseNum(beans.getPraiseNum() + 1);
									text.setText(beans.getPraiseNum() +"");
									reqLike(DataUtil.cs(beans.getTopicId()),token, beans);
								} else {
									// Mirrors the like path: a count of 5 drops to 4 before
									// reqCancleLike, and undoPraise(topic, false) brings it back
									// to 5 if the server does not confirm.
									beans.setIsPraise(false);
									image.setImageResource(R.drawable.icon_dianzan_n);
									holder.praiseNumber.setTextColor(context.getResources().getColor(R.color.text));
									
									TopicListEntity topicItemBean = trendsList.get(position);
									final TopicItemBean beans = topicItemBean.getTopic();
									beans.setPraiseNum(beans.getPraiseNum() - 1);
									text.setText(beans.getPraiseNum() +"");
									reqCancleLike(DataUtil.cs(beans.getTopicId()),token, beans);
								}
							}
						}
					}
				});
				
				viewHolder.commendLayout.setTag(R.id.input, beans);
				viewHolder.commendLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ThemeDetailActivity.class);
						// Same extras as the row click at the end of getView, so both taps open
						// the same topic detail.
						intent.putExtra("TopicId", beans.getTopicId());
						intent.putExtra("bean", beans);
						intent.putExtra("position", position);
						intent.putExtra("isParise", beans.getIsPraise());
						((CircleInfoActivity)context).gotoActivity(intent);
					}
				});
				
				viewHolder.peopleIcon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opening a profile needs a token; the profile gets the topic author's id
						// and the circleId set through setCircleId.
						if(DataUtil.isNull(DataCenter.getInstance().getToken())){
							DataUtil.certiLogin(context);
						} else {
							Intent intent = new Intent(context, PersonInfoActivity.class);
							intent.putExtra("UserId", beans.getUserId());
							intent.putExtra("CircleId", circleId);
							((NfBaseActivity)context).gotoActivity(intent);
						}
					}
				});
			}
		}
		
		// Set again on every bind; it reads currentTab and the list when tapped, not when bound,
		// so the target follows the tab shown at tap time.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(((CircleInfoActivity)context).currentTab == COMPAIGN){
					CircleActivityBean actibean = compaignList.get(position);
					Intent intent = new Intent(context, ActivityInfoActivity.class);
					intent.putExtra("ActivityId", actibean.getActivityId());
					((CircleInfoActivity)context).gotoActivity(intent);
				} else {
					TopicListEntity topicItemBean = trendsList.get(position);
					final TopicItemBean beans = topicItemBean.getTopic();
					Intent intent = new Intent(context, ThemeDetailActivity.class);
					intent.putExtra("TopicId", beans.getTopicId());
					intent.putExtra("bean", beans);
					intent.putExtra("position", position);
					intent.putExtra("isParise", beans.getIsPraise());
					((CircleInfoActivity)context).gotoActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Holds the views of both layouts, so a recycled row can switch between activity and topic
	 * without being inflated again.
	 */
	class ViewHolder{
		View compaignLayout,trendsLayout;
		
		ImageView compaignIcon,compaignStatus,praise,type;
		TextView compaignName,creater,compaignTime,sportsTag,peopleNumber,money,forfree,
		peopleName,time,content,commendNumber,praiseNumber;
		CircleView peopleIcon;
		BaseGridView trendsPic;
		LinearLayout pay,commendLayout,praiseLayout,topLayout;
	}
	
	/**
	 * Only COMPAIGN is compared with currentTab; any other tab value takes the topic path.
	 */
	private final int COMPAIGN = 74387;
	private final int TRENDS = 74389;
	
	/**
	 * Rebuilt on each topic bind and handed to that row's ThemeGridAdapter.
	 */
	private ArrayList<String> pictures  = new ArrayList<>();
	
	/**
	 * Reverts an optimistic change: liked true means a like failed, so isPraise goes back to false
	 * and the count drops by one, e.g. 5 back to 4; liked false sets it true again and adds one.
	 * notifyDataSetChanged is needed because the tapped row's views were changed directly.
	 */
	private void undoPraise(TopicItemBean topic, boolean liked) {
		topic.setIsPraise(!liked);
		topic.setPraiseNum(topic.getPraiseNum() + (liked ? -1 : 1));
		notifyDataSetChanged();
	}

	//点赞接口
	private void reqLike(String TopicId,String token, final TopicItemBean topic) {
		// Sends the topic id and the token to addPraiseUsers; the change is already shown, and
		// only the callback can undo it.
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("TopicId", TopicId);
		params.put("Token", token);
		NFacade.get().addPraiseUsers(params, new HttpCallBack() {
			
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				try {
					// If the data is not JSON, the error is printed and parsing goes on with
					// jsonstring still null.
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A failed, missing or unreadable reply undoes the local like.
				Gson gson = new Gson();
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring,
						null);
				if (!DataUtil.isNull(value)) {
					try {
						// The like stays only when "d" maps through Gson to a BaseRespBean whose
						// isSuccess is true; a false flag, a parse exception or a missing "d" all
						// call undoPraise(topic, true).
						BaseRespBean bean = gson.fromJson(DataUtil.cs(value.toString()), BaseRespBean.class);
						if (!bean.getIsSuccess()) {
							undoPraise(topic, true);
						}
					} catch (Exception e) {
						undoPraise(topic, true);
					}
				} else {
					undoPraise(topic, true);
				}
			}
		});
	}

	//取消点赞
	private void reqCancleLike(String TopicId,String token, final TopicItemBean topic) {
		// Same shape as reqLike, but it calls replacePraiseUsers and reverts with
		// undoPraise(topic, false), which sets isPraise back to true and adds one to the count.
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("TopicId", TopicId);
		params.put("Token", token);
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
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring,
						null);
				if (!DataUtil.isNull(value)) {
					try {
						BaseRespBean bean = gson.fromJson(DataUtil.cs(value.toString()), BaseRespBean.class);
						if (!bean.getIsSuccess()) {
							undoPraise(topic, false);
						}
					} catch (Exception e) {
						undoPraise(topic, false);
					}
				} else {
					undoPraise(topic, false);
				}
			}
		});
	}
}
