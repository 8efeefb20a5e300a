/*
 * Shows one user's profile page: a header with avatar, counts, signature and a follow button,
 * above a paged, pull-to-refresh list of that user's topics. onCreate reads the user and circle
 * ids from the launching intent and inflates the header. It then starts two server calls: one
 * callback fills detailEntity and redraws the header, the other feeds topic rows to the adapter.
 * PageIndex, lastPullUpOrDown and hasNextPage are shared between the pull listeners and the topic
 * callback. A pull-down resets to page one and tags UP so old rows are cleared, while a pull-up
 * tags DOWN and asks for the next page. Following changes the header at once, and reqAttention's
 * callback either commits the change to detailEntity or redraws the header from it.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.PersonInfoAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.req.CTopicEntity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.entity.req.UserAddInfoDetailEntity;
import com.dalvivio.entity.req.UserAddInfosEntity;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.head.CircleView;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class PersonInfoActivity extends NfBaseActivity {

	private ImageView back,attention;//返回按钮;关注按钮
	private CircleView userIcon; //头像
	private TextView username,trendsNum,attentionNum,fansNum,signText;//昵称,动态数,关注数,粉丝数,个性签名
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ListView mListView;
	private PullToRefreshListView mPullListView;
	private PersonInfoAdapter adapter;
	private ArrayList<TopicListEntity> listBean = new ArrayList<TopicListEntity>();
	private LinearLayout showSign;//展开收缩个性签名
	private ImageView signIcon;//展开收缩个性签名图标
	private boolean isAttention = false;//是否关注
	private boolean isShowSign = false;//是否展开个性签名
	
	/**
	 * Rows asked per page; PageIndex is the next page to request, starting at 1.
	 */
	private int PageSize = 12;
	private int PageIndex = 1;
	/**
	 * Tag of the last pull gesture; it starts at 0, matching neither UP nor DOWN, so the first
	 * load from onCreate does not clear listBean, which is still empty then.
	 */
	protected int lastPullUpOrDown = 0;
	protected int UP = 3211;
	protected int DOWN = 3223;
	/**
	 * Sent as CircleID with every topic request; filled from the "CircleId" intent extra.
	 */
	private String circleId = "";
	
	private String userid;
	/**
	 * Header data; stays this blank entity until reqUserAddInfos succeeds, and the follow button
	 * ignores taps until then.
	 */
	private UserAddInfoDetailEntity detailEntity = new UserAddInfoDetailEntity();
	/**
	 * Set only by a successful profile response and never reset here, so after a failed refresh
	 * the earlier header data stays in use.
	 */
	private Boolean hasTopData = false;
	private View headerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepager);

		// Must run first: it sets context and userid, which newProgress, both requests and the
		// listeners read.
		getIntentUserId();
		// Views must exist before setListener attaches handlers and before
		// initPullToRefreshListView adds headerView to the list.
		initView();
		newProgress(context);
		reqHttp();
		setListener();
		initPullToRefreshListView();
	}

	private void getIntentUserId() {
		context = this;
		// getStringExtra returns null when the extra is missing.
		userid = getIntent().getStringExtra("UserId");
		circleId = getIntent().getStringExtra("CircleId");
	}

	private void initView(){
		
		// Inflated without a parent because it is later added as the ListView's header, so it
		// scrolls with the topics.
		headerView = LayoutInflater.from(PersonInfoActivity.this).inflate(R.layout.homepager_top, null);
		back = (ImageView) headerView.findViewById(R.id.back);
		attention = (ImageView)headerView.findViewById(R.id.attention);
		userIcon = (CircleView)headerView.findViewById(R.id.user_icon);
		username = (TextView)headerView.findViewById(R.id.username);
		trendsNum = (TextView)headerView.findViewById(R.id.trends_number);
		attentionNum = (TextView)headerView.findViewById(R.id.attention_number);
		fansNum = (TextView)headerView.findViewById(R.id.fans_number);
		showSign = (LinearLayout)headerView.findViewById(R.id.show_sign);
		signText = (TextView)headerView.findViewById(R.id.sign_text);
		signIcon = (ImageView)headerView.findViewById(R.id.sign_icon);
	}

	
	
	/**
	 * Asks for the profile and the first topic page; each callback updates only its own part of
	 * the screen.
	 */
	private void reqHttp(){
		reqUserAddInfos();
		reqTopicList("", "");		
	}
	
	private void setListener(){
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		attention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a token the user is sent to log in; with a token but no profile loaded
				// yet, the tap does nothing.
				if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
					DataUtil.certiLogin(context);

				} else if (hasTopData) {
					if(!detailEntity.getIsConcern()){
						attention.setBackgroundResource(R.drawable.btn_zy_qxgz);
						// The fan count changes before the server answers. With BeConcernedNum 10,
						// following shows 11 and unfollowing shows 9; a success moves BeConcernedNum
						// to match.
						fansNum.setText((detailEntity.getBeConcernedNum()+1)+"");
					}else{
						attention.setBackgroundResource(R.drawable.ibtn_zy_gz);
						fansNum.setText((detailEntity.getBeConcernedNum()-1)+"");
					}
					
					// No follow or unfollow flag is sent, only the target UserID and token.
					reqAttention();
				}
			}
		});
		
		showSign.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the signature between one line and full text, with the arrow pointing up
				// while expanded.
				if(!isShowSign){
					isShowSign = true;
					signText.setSingleLine(false);
					signIcon.setBackgroundResource(R.drawable.icon_arrow_up);
				}else{
					isShowSign = false;
					signText.setSingleLine(true);
					signIcon.setBackgroundResource(R.drawable.icon_arrow_down);
				}
			}
		});
		
		userIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonInfoActivity.this,PreviewUserIconActivity.class);
				intent.putExtra("icon", detailEntity.getImageUrl());
				gotoActivity(intent);
			}
		});
	}
	
	private void initPullToRefreshListView(){

		mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		
		mListView = mPullListView.getRefreshableView();
		
		
		// On older Android versions ListView needs header views added before setAdapter, so this
		// order must stay.
		mListView.addHeaderView(headerView);
		// The adapter is built over listBean, the same list the topic callback clears on a reload.
		adapter = new PersonInfoAdapter(listBean,this);
		mListView.setAdapter(adapter);
		
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down is tagged UP and goes back to page 1, so the topic callback clears
				// the current rows first; the profile is reloaded too so the header counts
				// refresh.
				lastPullUpOrDown = UP;
				PageIndex = 1;
				reqTopicList("", "");
				reqUserAddInfos();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				lastPullUpOrDown = DOWN;
				
				// hasNextPage comes from the last successful topic response; when false, the
				// loading indicator is closed at once and no request is sent.
				if(hasNextPage){
					reqTopicList("", "");
				}else{
					mPullListView.onPullUpRefreshComplete();
				}
			}
		});
		
		setLastUpdateTime();
	}

	/**
	 * Returns "" for 0, otherwise month-day hour:minute in the device's default time zone.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}
	
	/**
	 * 话题列表
	 */
	private void reqTopicList(String Content, String Type) {

		// Every field is sent even when empty: Content and Type come from the caller ("" at each
		// call here), ActivityID is blank, Order is "0", Category is 0, and the page is PageSize
		// rows at PageIndex.
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("Content", Content);
		params.put("Type", Type);
		params.put("ActivityID", "");
		params.put("Order", "0");
		params.put("PageSize", PageSize);
		params.put("PageIndex", PageIndex);
		try {
			
			// Viewers without a user send an empty Token; if reading the token throws, the method
			// returns before any request is made.
			if( DataUtil.isNull(DataCenter.getInstance().getUser()) )
			{
				params.put("Token", "");
			}else
			{
				params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
			}
		} catch (Exception e) {
			return ;
		}
		params.put("UserId", userid);
		params.put("Category", 0);
		params.put("CircleID", circleId);

		NFacade.get().selectTopicList(params, new HttpCallBack() {

			@Override
			public void execute(ResultResponse response) {
				
				// Both indicators are closed whichever gesture started the request, and the
				// progress dialog is dismissed even when parsing below fails.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				if (newprogress != null) {
					newprogress.dismiss();
				}
				
				// If the data is not valid JSON, the error is only printed and jsonstring stays
				// null, so what follows depends on how EntityParser handles that null.
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (org.json.me.JSONException e) {
					e.printStackTrace();
				}

				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {
					
					Gson gson = new Gson();
					CTopicEntity respEntity = null;
					try {
						// A Gson failure ends the callback without a message, leaving the list and
						// PageIndex unchanged.
						respEntity = gson.fromJson(value.toString(), CTopicEntity.class);
					} catch (Exception ex) {
						return;
					}

					if (respEntity.getIsSuccess()) {
						
						if (newprogress != null) {
							newprogress.dismiss();
						}
						
						// The pull-up listener also reads hasNextPage to decide whether to request
						// again.
						hasNextPage = respEntity.getNextPage();
						if (!hasNextPage) {
							mPullListView.setHasMoreData(false);
						} else {
							mPullListView.setHasMoreData(true);
						}
						
						ArrayList<TopicListEntity>  arrayList =  respEntity.getExtInfo();
						// Only a request tagged UP clears listBean first, so a first-page
						// reload replaces the rows (also with none) while a next-page load keeps them.
						if(lastPullUpOrDown == UP){
							listBean.clear();
							adapter.notifyDataSetChanged();
						}
						// Rows go to the adapter only when the page has some; an empty page still
						// advances PageIndex.
						if(arrayList != null && arrayList.size()>0){
							adapter.setmList(arrayList);
						}else if(!hasTopData){
						}
						// Counting up only on success means a failed load is retried at the same
						// page. Example: after page one loads PageIndex is 2, a pull-up asks for
						// page 2, and success makes it 3.
						PageIndex++;
					} else {
						// Code 104 goes to the login flow; any other failure shows the server's
						// message as a toast.
						if (respEntity.getResponseCode() == 104) {

							DataUtil.certiLogin(PersonInfoActivity.this,false);

						} else {
							((NfBaseActivity) context).toastShow(respEntity.getErrorMsg(), context);
						}
					}

				}
			}
		});
	}
	
	private void noneListData() {
		
		// Only when no rows are held is an empty-state view built: it is added hidden to the
		// ListView's parent and registered with setEmptyView, which lets the ListView switch its
		// visibility by the adapter's contents.
		if(listBean.isEmpty()){
		
		View emptyView = LayoutInflater.from(PersonInfoActivity.this).inflate(R.layout.empty_view, null);
		emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.FILL_PARENT));
		emptyView.setVisibility(View.GONE);
		((ViewGroup)mListView.getParent()).addView(emptyView);
		adapter.notifyDataSetChanged();

		mListView.setEmptyView(emptyView);
			
		}
		
	}

	/**
	 * 关注
	 */
	private void reqAttention(){
		
		JSONObjectDef params = JSONUtil.createJSONObject();
		// The target is the user whose page is shown.
		params.put("UserID", userid);
		
		try {
			// Unlike the other requests, there is no empty-token fallback: without a logged-in
			// user getUser() is null, the call throws, the exception is caught and nothing is
			// sent.
			params.put("Token", DataCenter.getInstance().getUser().getToken());
		} catch (Exception e) {
			return ;
		}
		
		
		
		NFacade.get().attention(params, new HttpCallBack() {
            
			@Override
			public void execute(ResultResponse response) {
				
				JSONObjectDef jsonstring = null;
		
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (org.json.me.JSONException e) {
					e.printStackTrace();
				}
				
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				
				if(!DataUtil.isNull(value)){

					Gson gson = new Gson();
					BaseRespEntity extInfo = null;
					try {
						extInfo = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
					} catch (Exception ex) {
						return;
					}
					
					if(extInfo.getIsSuccess()){
						// The server's message is shown after a success as well as after a
						// failure.
						toastShow(extInfo.getErrorMsg(), context);
						// The local follow flag flips only when the server reports success,
						// so a second tap before that still sees the old state.
						detailEntity.setBeConcernedNum(detailEntity.getBeConcernedNum() + (detailEntity.getIsConcern() ? -1 : 1));
						detailEntity.setIsConcern(!detailEntity.getIsConcern());
					}else{
						toastShow(extInfo.getErrorMsg(), context);
						// The header is redrawn from detailEntity, which still holds the pre-tap
						// IsConcern and BeConcernedNum, undoing the button image and fan count
						// changed on the tap.
						setUserAddInfo();
					}
				}
			}
		});
	}
	
	/**
	 * 获取用户资料
	 */
	private void reqUserAddInfos(){
		
		JSONObjectDef params = JSONUtil.createJSONObject();
		// The Token fallback mirrors reqTopicList.
		params.put("UserId", userid);

			try {
				
				if( DataUtil.isNull(DataCenter.getInstance().getUser()) )
				{
					params.put("Token", "");
				}else
				{
					params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
				}
			} catch (Exception e) {
				return ;
			}

		
		NFacade.get().selectUserAddInfos(params, new HttpCallBack() {
            
			
			@Override
			public void execute(ResultResponse response) {
				
				JSONObjectDef jsonstring = null;
				
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (org.json.me.JSONException e) {
					e.printStackTrace();
				}
				
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				
				if(!DataUtil.isNull(value)){
					
					Gson gson = new Gson();
					UserAddInfosEntity extInfo = null;
					try {
						extInfo = gson.fromJson(DataUtil.cs(value.toString()), UserAddInfosEntity.class);
					} catch (Exception ex) {
						return;
					}
		
					if(extInfo.getIsSuccess()){
						// Replaces the whole entity, so the redraw below shows the server's counts
						// and follow state.
						detailEntity = extInfo.getExtInfo();
						hasTopData = true;
						setUserAddInfo();
					}
				}
			}
		});
	}
	
	
	/**
	 * Redraws the whole header from detailEntity; runs after the profile loads and after a failed
	 * follow request.
	 */
	private void setUserAddInfo(){
		
		//头像
		ImageLoader.getInstance().displayImage(detailEntity.getImageUrl() + "", userIcon);
		attentionNum.setText(DataUtil.cs(detailEntity.getConcernNum()));
		fansNum.setText(DataUtil.cs(detailEntity.getBeConcernedNum()+""));
		trendsNum.setText(DataUtil.cs(detailEntity.getFansNum()));
		username.setText(DataUtil.cs(detailEntity.getUserName()));
		signText.setText(DataUtil.cs(detailEntity.getSignature()));
		
		
		// A followed user gets btn_zy_qxgz, otherwise ibtn_zy_gz, the same images the click
		// handler swaps at once on a tap.
		if (detailEntity.getIsConcern()) {
			attention.setBackgroundResource(R.drawable.btn_zy_qxgz);

		} else {
			attention.setBackgroundResource(R.drawable.ibtn_zy_gz);
		}
		
		
		 // Hides the follow button on the viewer's own profile; nothing here makes it visible
		 // again.
		 if( !DataUtil.isNull( DataCenter.getInstance().getUser()) && Strings.equals(detailEntity.getUserId(), DataCenter.getInstance().getUser().getUserId()) ){
			 
			 attention.setVisibility(View.INVISIBLE);
		 }
		
		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Codes 200 and 300 are handled alike: the returned praise flag and praise and comment
			// counts are written into the topic at the returned position (default 0). Any
			// exception, such as an index outside the list, is swallowed, and the rows stay as
			// they were.
			if (requestCode == 200) {
				Boolean isPraise = data.getBooleanExtra("isPraise", false);
				int position = data.getIntExtra("position", 0);
				int zanNum = data.getIntExtra("zan", 0);
				int remarkNum = data.getIntExtra("remark", 0);
				
				try{
					adapter.getmList().get(position).getTopic().setPraiseNum(zanNum);
					adapter.getmList().get(position).getTopic().setCommentNum(remarkNum);
					adapter.getmList().get(position).getTopic().setIsPraise(isPraise);
					adapter.notifyDataSetChanged();
				}catch(Exception e){
					
				}
				
			}
			if (requestCode == 300) {
				Boolean isPraise = data.getBooleanExtra("isPraise", false);
				int position = data.getIntExtra("position", 0);
				int zanNum = data.getIntExtra("zan", 0);
				int remarkNum = data.getIntExtra("remark", 0);
				
				try{
					adapter.getmList().get(position).getTopic().setPraiseNum(zanNum);
					adapter.getmList().get(position).getTopic().setCommentNum(remarkNum);
					adapter.getmList().get(position).getTopic().setIsPraise(isPraise);
					adapter.notifyDataSetChanged();
				}catch(Exception e){
					
				}
			}
			// Reloads the topic list from page one, tagged UP so the old rows are cleared first.
			if (requestCode == 892) {
				lastPullUpOrDown = UP;
				PageIndex = 1;
				reqTopicList("", "");
				
			}
			
		}
		
		
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		
		// Only the first back-key event is handled: it sets RESULT_OK with an empty intent, then
		// leaves. Held-key repeats return true and do nothing, and other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			onBackPressed();
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		

		return result;
	}
}
