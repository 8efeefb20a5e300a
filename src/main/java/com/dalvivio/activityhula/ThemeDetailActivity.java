/*
 * Shows one topic's detail screen: a header card with the author, text, pictures or a video, and
 * below it one paged list that switches between the topic's comments and the users who praised it.
 * onCreate reads the launching intent, binds views, starts three requests (topic detail, first
 * comment page, first praise page) and draws the header from the intent's bean. The detail
 * response later redraws the header. Each request callback parses the response's "d" object with
 * Gson and, on success, updates shared fields: page counters, has-next flags, the two backing
 * lists and isPraise. Praising, unpraising and publishing a comment each re-request the detail and
 * reset one list to page 1. Leaving by the back button or the back key returns the praise flag,
 * the list position and both counts to the caller.
 */
package com.dalvivio.activityhula;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.ThemeGridAdapter;
import com.dalvivio.activity.adapter.ThemeRemarkLikeAdapter;
import com.dalvivio.activity.adapter.ViewPagerAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CommendItemBean;
import com.dalvivio.entity.info.LikeItemBean;
import com.dalvivio.entity.info.TopicItemBean;
import com.dalvivio.entity.req.CommendEntity;
import com.dalvivio.entity.req.CommendListEntity;
import com.dalvivio.entity.req.LikeListEntity;
import com.dalvivio.entity.req.ReportEntity;
import com.dalvivio.entity.req.TopicDetailEntity;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.CacheSetting;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.ToastUtil;
import com.dalvivio.view.head.CircleView;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.files.DownloadManager;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class ThemeDetailActivity extends NfBaseActivity implements OnClickListener {
	private LinearLayout report, back, discuss, like, fabiao, sixin, praise;
	private TextView compaign_name, time, content, address, priasetext, discuss_number, like_number, commendNumber, praiseNumber;
	private ImageView discuss_icon, like_icon, discuss_line, like_line,praiseIcon ,address_icon,video_im;
	private CircleView compaign_icon;
	private BaseGridView themePic ;

	/**
	 * The adapter is built on these same two list objects, so they are cleared and appended in
	 * place and never reassigned.
	 */
	private ArrayList<CommendItemBean> remarkList = new ArrayList<CommendItemBean>();
	private ArrayList<LikeItemBean> likeList = new ArrayList<LikeItemBean>();
	private CommendListEntity cItemEntity = new CommendListEntity();
	private TopicItemBean topicItemBean = null;
	/**
	 * Holds UP, DOWN or the starting 0; UP makes the next response of that list replace its
	 * contents, while any other value makes it append.
	 */
	protected int lastPullUpOrDownRemark = 0; 
	protected int lastPullUpOrDownLike = 0; 
	/**
	 * Plain markers that are only compared with each other.
	 */
	protected int UP = 3211;
	protected int DOWN = 3223;

	private PullToRefreshListView mPullListView;
	private ListView mListView ;

	private String topicId = "",circleId = "", userid = "";
	/**
	 * pageRemark and pageLike are the 1-based page indexes sent next, and each success moves them
	 * on; position is the extra passed back to the caller, -1 when the intent has none.
	 */
	private int pageRemark = 1, pageLike = 1,position;
	private TopicItemBean bean;
	private boolean isDataChange = false;
	private ArrayList<String> pictures ;
	private ThemeGridAdapter themeGridAdapter ;
	/**
	 * Copied from each list response's next-page flag; load-more requests another page only while
	 * the flag for the shown tab is true.
	 */
	private boolean hasNextPageLike = true,hasNextPageRemark = true;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ThemeRemarkLikeAdapter adapter = null;
	private View view = null,topView = null;

	private ViewPager theme_vp;
	private ViewPagerAdapter viewPagerAdapter;
	private List<View> views;
	/**
	 * Tab ids; currentTab holds one of them and decides which list a refresh reloads.
	 */
	private final int REMARK = 74387,LIKE = 74389;
	public int currentTab = REMARK;
	/**
	 * Topic kind copied from the intent bean; setContentViewData handles "1", "2" and "3".
	 */
	private String type = null;

	
	LayoutInflater m_inflater = null;
	private Context context = null;
	/**
	 * Request code for the publish screen, matched in onActivityResult.
	 */
	private static final int COMMEND = 79;
	private float Count;
	/**
	 * count is the PageSize sent for both lists, so each page asks for 10 items.
	 */
	protected int page = 1, count = 10;
	protected boolean hasNextPage = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The order matters: topView must exist before initView looks up header widgets in it,
		// getIntentData must run before initView reads the bean's content, and initView builds the
		// adapter that setView's setSelection notifies.
		setContentView(R.layout.theme_detail);
		context = this;
		m_inflater = LayoutInflater.from(context);
		// Header widgets are looked up in this view rather than in the activity layout, and the
		// view is handed to the list adapter.
		topView = m_inflater.inflate(R.layout.theme_detail_topview, null);
		getIntentData();
		initView();
		setView();
		// Requests are sent before setContentViewData draws from the intent bean; the detail
		// callback redraws the header through setData when it succeeds.
		reqHttp();
		setListen();
		setContentViewData();
	}

	protected void onResume() {
		super.onResume();
		// Reads the intent only when onCreate has not, so the praise and follow flags changed on
		// this screen are kept.
		if (topicItemBean == null) {
			getIntentData();
		}
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Uses the page counters as they stand, so at start both lists ask for page 1.
	 */
	private void reqHttp() {
		reqTopicDetail(topicId);
		reqCommentList(topicId);
		reqLikeList(topicId);
	}

	/**
	 * Reads "TopicId", "position" (default -1), "CircleId" and the serialized "bean"; the praise
	 * and follow flags are copied only when the bean carries a praise value.
	 */
	private void getIntentData() {
		topicId = getIntent().getStringExtra("TopicId");
		position = getIntent().getIntExtra("position", -1);
		circleId = getIntent().getStringExtra("CircleId");
		topicItemBean = (TopicItemBean) getIntent().getSerializableExtra("bean");
		if (topicItemBean.getIsPraise() != null) {
			isPraise = topicItemBean.getIsPraise();
			isConcern = topicItemBean.getIsConcern();
		}
		if(topicItemBean != null)
		{
			type = topicItemBean.getType();
		}

	}

	private void initView() {
		// Bottom bar widgets come from the activity layout; the rest come from topView.
		report = (LinearLayout) this.findViewById(R.id.report);
		back = (LinearLayout) this.findViewById(R.id.back);
		fabiao = (LinearLayout) this.findViewById(R.id.fabiao);
		sixin = (LinearLayout) this.findViewById(R.id.sixin);
		praise = (LinearLayout) this.findViewById(R.id.praise);
		praiseIcon = (ImageView) this.findViewById(R.id.priase_icon);
		commendNumber = (TextView) this.findViewById(R.id.commend_number);
		praiseNumber = (TextView) this.findViewById(R.id.praise_number);

		compaign_icon = (CircleView) topView.findViewById(R.id.compaign_icon);
		video_im = (ImageView)topView.findViewById(R.id.video_im);
		discuss_icon = (ImageView) topView.findViewById(R.id.discuss_icon);
		like_icon = (ImageView) topView.findViewById(R.id.like_icon);
		discuss = (LinearLayout) topView.findViewById(R.id.discuss);
		like = (LinearLayout) topView.findViewById(R.id.like);
		discuss_line = (ImageView) topView.findViewById(R.id.discuss_line);
		like_line = (ImageView) topView.findViewById(R.id.like_line);
		compaign_name = (TextView) topView.findViewById(R.id.compaign_name);
		time = (TextView) topView.findViewById(R.id.time);
		content = (TextView) topView.findViewById(R.id.content);
		address = (TextView) topView.findViewById(R.id.address);
		address_icon = (ImageView) topView.findViewById(R.id.address_icon);
		discuss_number = (TextView) topView.findViewById(R.id.discuss_number);
		like_number = (TextView) topView.findViewById(R.id.like_number);
		themePic = (BaseGridView)topView.findViewById(R.id.theme_pic);
		initPullToRefreshListView();
		// Hides the text line when the intent bean has no content.
		if (DataUtil.isNull(topicItemBean.getContent())) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 举报
	 */
	private void report() {
		// Builds a bottom sheet with follow, share, report and cancel choices. The follow choice
		// is hidden when userid matches the logged-in user's id. userid is only set by the detail
		// response, so until that arrives it is empty and the choice stays visible.
		final BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.report);

		View view = bottomView.getView();
		TextView report_choose = (TextView) view.findViewById(R.id.report_choose);
		TextView attention_choose = (TextView) view.findViewById(R.id.attention_choose);
		TextView share_choose = (TextView) view.findViewById(R.id.share_choose);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);

		if (DataCenter.getInstance().getUser() != null) {
			if (Strings.equals(userid, DataCenter.getInstance().getUser().getUserId())) {
				attention_choose.setVisibility(View.GONE);
			}
		}
		// The label follows the bean's follow flag, which reqAttention flips after a successful
		// follow call.
		if (topicItemBean.getIsConcern() != null) {
			isConcern = topicItemBean.getIsConcern();
			if (isConcern) {
				attention_choose.setText("取消关注");
			} else {
				attention_choose.setText("关注TA");
			}
		}
		attention_choose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				reqAttention();
				bottomView.dismissBottomView();
			}
		});
		share_choose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Fills the share fields used by sharePopwindow: fixed text when the topic has no
				// content, and the first thumbnail path as the image, or the launcher icon when
				// there is none.
				logoIconType = "topic";
				shareTitle = "呼啦伴伴";
				if (DataUtil.isNull(topicItemBean.getContent())) {
					shareContent = "来自呼啦伴伴的话题";
				} else {
					shareContent = topicItemBean.getContent();
				}
				final List<String> breviaryImages = topicItemBean.getBreviaryImagePaths();
				if (breviaryImages != null && breviaryImages.size() > 0) {
					logoIcon = breviaryImages.get(0);
				} else {
					logoIcon = R.drawable.ic_launcher;
				}

				sharePopwindow();
				bottomView.dismissBottomView();
			}
		});
		// Each choice closes the sheet right after starting its action.
		report_choose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				reqReport();
				bottomView.dismissBottomView();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bottomView.dismissBottomView();
			}
		});
		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.showBottomView(true);
	}

	private void initPullToRefreshListView() {
		mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		// Pull-down and pull-to-load are turned off and only scroll-load is on, so further pages
		// load when the list is scrolled to its end.
		mPullListView.setPullRefreshEnabled(false);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		// One adapter serves both tabs, with the header view as topView.
		adapter = new ThemeRemarkLikeAdapter(context, remarkList, likeList, topView);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);
		
		mListView .setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) 
			{

			}
		});
		
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// A refresh restarts the shown list at page 1 and marks it UP, so the response
				// replaces the list.
				if (currentTab == REMARK) {
					lastPullUpOrDownRemark = UP;
					pageRemark = 1;
					reqCommentList(topicId);
				} else {
					lastPullUpOrDownLike = UP;
					pageLike = 1;
					reqLikeList(topicId);
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Load-more marks the list DOWN so the response appends, and only asks the server
				// when the last response said another page exists; otherwise it just closes the
				// footer.
				if (currentTab == REMARK) {
					lastPullUpOrDownRemark = DOWN;
					if (hasNextPageRemark) {
						reqCommentList(topicId);
					} else {
						mPullListView.onPullUpRefreshComplete();
					}
				} else {
					lastPullUpOrDownLike = DOWN;
					if (hasNextPageLike) {
						reqLikeList(topicId);
					} else {
						mPullListView.onPullUpRefreshComplete();
					}
				}
			}

		});

		setLastUpdateTime();
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	/**
	 * Zero gives an empty label; any other time is shown as month-day hour:minute.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	private void setView() {
		// Returns the praise flag, position and both counts read back from the bottom labels, so
		// the caller gets the last values shown here.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.putExtra("isPraise", isPraise);
				intent.putExtra("position", position);
				intent.putExtra("zan", Integer.parseInt(praiseNumber.getText().toString()));
				intent.putExtra("remark", Integer.parseInt(commendNumber.getText().toString()));
				setResult(RESULT_OK, intent);
				onBackPressed();
			}
		});

		report.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
					DataUtil.certiLogin(context);
				} else {
					report();
				}

			}
		});

		discuss.setOnClickListener(this);
		like.setOnClickListener(this);

		// Requires a token; otherwise the praise button toggles by isPraise, sending praise when
		// it is false and cancel when it is true.
		praise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
					DataUtil.certiLogin(context);
				} else {
					if (!isPraise) {
						reqLike(topicId);
					} else {
						reqCancleLike(topicId);
					}
				}
			}
		});

		

		// The screen starts on the comments tab.
		setSelection(0);

	}

	private void setListen() {
		// Opens the publish screen for a result with the topic id, the author id and a ReplyId of
		// "1"; without a token the login flow runs instead.
		fabiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
					DataUtil.certiLogin(context);
				} else {
					String TopicId = ThemeDetailActivity.this.topicId;
					String UserId = ThemeDetailActivity.this.topicItemBean.getUserId();
					String ReplyId = "1";
					Intent intent = new Intent(ThemeDetailActivity.this, FabiaoActivity.class);
					intent.putExtra("TopicId", TopicId);
					intent.putExtra("UserId", UserId);
					intent.putExtra("ReplyId", ReplyId);
					gotoActivityForResult(intent, COMMEND);
				}

			}
		});

	}

	/**
	 * Reads both counts from the labels, treating an empty label as 0, and sets a result only when
	 * a count differs from the intent bean's; otherwise it leaves without setting one.
	 * isDataChange stays true once set.
	 */
	private void setDataForresult() {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		int zanNum = 0, remarkNum = 0;
		if (!DataUtil.isNull(praiseNumber.getText().toString())) {
			zanNum = Integer.parseInt(praiseNumber.getText().toString());
		}
		if (!DataUtil.isNull(commendNumber.getText().toString())) {
			remarkNum = Integer.parseInt(commendNumber.getText().toString());
		}
		if (topicItemBean.getPraiseNum() != zanNum || topicItemBean.getCommentNum() != remarkNum) {
			isDataChange = true;
		}
		if (!isDataChange) {
			onBackPressed();
		} else {
			intent.putExtra("zan", zanNum);
			intent.putExtra("remark", remarkNum);
			setResult(RESULT_OK, intent);
			onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case COMMEND:
				// A published comment reloads comments from page 1, replacing the list, and
				// re-requests the detail so both counts update.
				if (Strings.equals(data.getStringExtra("ISPUBLISH"), "true")) {
					pageRemark = 1;
					lastPullUpOrDownRemark = UP;
					reqCommentList(topicId);
					reqTopicDetail(topicId);
				}
				break;
			}

		}
	}

	/**
	 * 设置页面数据
	 */
	public void setContentViewData() {

		// Draws the header from the intent bean, then shows media by type: "1" has no media, "2"
		// fills the grid with a copy of the thumbnail paths, and "3" treats the first thumbnail
		// path as a video to download and play.
		setData(topicItemBean);

		if ("1".equals(type)) {
			themePic.setVisibility(View.GONE);
			video_im.setVisibility(View.GONE);
		}
		if ("2".equals(type)) {
			themePic.setVisibility(View.VISIBLE);
			video_im.setVisibility(View.GONE);
			pictures = new ArrayList<String>();
			if (topicItemBean.getBreviaryImagePaths() != null) {
				for (int i = 0; i < topicItemBean.getBreviaryImagePaths().size(); i++) {
					pictures.add(topicItemBean.getBreviaryImagePaths().get(i));
				}

			}
			themeGridAdapter = new ThemeGridAdapter(pictures, context,"online");
			themePic.setAdapter(themeGridAdapter);
		}
		if ("3".equals(type)) {
			themePic.setVisibility(View.GONE);
			video_im.setVisibility(View.VISIBLE);
			String pic = null;
			if (topicItemBean.getBreviaryImagePaths() != null && topicItemBean.getBreviaryImagePaths().size() > 0) {
				pic = topicItemBean.getBreviaryImagePaths().get(0);
			}
			if (pic != null) {
			// The local file name is the text after the last "/": for "x/y/abc.mp4", lastIndexOf
			// gives 3, start is 4, and the name is "abc.mp4" under the downvideo folder.
			int start = pic.lastIndexOf("/") + 1;
			String dir = CacheSetting.get().ApplicationBasePath + "/downvideo/";
			String filepath = CacheSetting.get().ApplicationBasePath + "/downvideo/" + pic.substring(start);

			// The path is kept on the view as a tag, and the click listener reads it back from the
			// tapped view.
			video_im.setTag(R.id.input_key, filepath);

			video_im.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String filepath = (String) v.getTag(R.id.input_key);
					// Playback starts only once the file exists; until then a toast is shown. The
					// download callback does not refresh the screen, so this check runs on each
					// tap.
					if (!new File(filepath).exists()) {
						toastShow("视频尚未下载完成");
						return;
					}

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(filepath)), "video/mp4");
					gotoActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});
			if (!new File(dir).exists()) {
				new File(dir).mkdirs();
			}
			// A download starts only when the file is not already present, so a video is fetched
			// once and reused from the local path afterwards.
			if (!new File(filepath).exists()) {

				DownloadManager.get().addNewDownload(pic, pic.substring(start), filepath, true, true, new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						System.out.print("fff");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.print("fff");
						toastShow("视频下载失败");
					}
				});
			}
			}
		}
		// The praise icon follows isPraise as read from the intent.
		if (isPraise) {
			praiseIcon.setBackgroundResource(R.drawable.icon_dianzan_m_gn);
		} else {
			praiseIcon.setBackgroundResource(R.drawable.icon_dianzan);
		}

	}

	/**
	 * Handles only the two header tabs.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.discuss:
			setSelection(0);
			break;
		case R.id.like:
			setSelection(1);
			break;
		default:
			break;
		}
	}

	private void setSelection(int index) {
		// Resets both tabs to the plain look before highlighting one.
		initViewLine();
		switch (index) {
		case 0:
			currentTab = REMARK;
			// The footer's has-more state switches to the chosen tab's flag, and the adapter is
			// notified so the list redraws.
			mPullListView.setHasMoreData(hasNextPageRemark);
			discuss_line.setVisibility(View.VISIBLE);
			discuss_number.setTextColor(getResources().getColor(R.color.green));
			discuss_icon.setBackgroundResource(R.drawable.icon_discuss_g);
			adapter.notifyDataSetChanged();
			break;

		case 1:
			currentTab = LIKE;
			mPullListView.setHasMoreData(hasNextPageLike);
			like_line.setVisibility(View.VISIBLE);
			like_number.setTextColor(getResources().getColor(R.color.green));
			like_icon.setImageResource(R.drawable.icon_like_g);
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	private void initViewLine() {
		discuss_line.setVisibility(View.GONE);
		like_line.setVisibility(View.GONE);
		discuss_number.setTextColor(getResources().getColor(R.color.text_normal));
		discuss_icon.setBackgroundResource(R.drawable.icon_discuss);
		like_number.setTextColor(getResources().getColor(R.color.text_normal));
		like_icon.setImageResource(R.drawable.icon_like);
	}

	private void setRemarkList(ArrayList<CommendItemBean> list) {

		// Appends in order, with no check for duplicates.
		for (int i = 0; i < list.size(); i++) {

			remarkList.add(list.get(i));

		}
	}

	private void setLikeList(ArrayList<LikeItemBean> list) {

		for (int i = 0; i < list.size(); i++) {

			likeList.add(list.get(i));

		}
	}

	private void reqCommentList(String TopicId) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("TopicId", TopicId);
		// Sends PageSize 10 and the current pageRemark; for example, after page 1 arrives
		// pageRemark is 2, so the next load-more asks for PageIndex 2.
		params.put("PageSize", count);
		params.put("PageIndex", pageRemark);
		NFacade.get().selectTopicCommentList(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse r) {
				// Both footers are closed before parsing, so the list stops spinning even when
				// parsing fails and the callback returns early.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();

				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(r.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					CommendEntity respEntity;
					try {
						respEntity = gson.fromJson(DataUtil.cs(value.toString()), CommendEntity.class);
					} catch (Exception e) {
						return;
					}
					// ExtInfo becomes the comment page; the users list inside it holds the
					// comments.
					if (respEntity.getIsSuccess()) {
						cItemEntity = respEntity.getExtInfo();
						
						// Each tab keeps its own flag, and the footer follows only the shown tab.
						hasNextPageRemark = respEntity.getNextPage();
						if (currentTab == REMARK) {
							mPullListView.setHasMoreData(hasNextPageRemark);
						}
						if (cItemEntity != null) {
							ArrayList<CommendItemBean> list = cItemEntity.getUsers();
							if (list != null && list.size() > 0) {

								// An empty page leaves the current list untouched, even after a
								// refresh marked UP.
								if (lastPullUpOrDownRemark == UP) {
									remarkList.clear();
								} else if (lastPullUpOrDownRemark == DOWN) {
								}
								setRemarkList(list);
								adapter.notifyDataSetChanged();
							}
							// The page counter moves on whenever ExtInfo is present, even for an
							// empty page.
							pageRemark++;
						}
					} else {
						toastShow(respEntity.getErrorMsg());
					}
				}
			}
		});
	}
	/**
	 * Short toast on this activity.
	 */
	public void toastShow(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	private void reqLikeList(String TopicId) {

		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("TopicId", TopicId);
		params.put("PageSize", count);
		params.put("PageIndex", pageLike);
		NFacade.get().selectPraiseUsers(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse r) {
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();

				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(r.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					LikeListEntity respEntity;
					try {
						respEntity = gson.fromJson(DataUtil.cs(value.toString()), LikeListEntity.class);
					} catch (Exception e) {
						return;
					}
					if (respEntity.getIsSuccess()) {
						hasNextPageLike = respEntity.getNextPage();
						if (currentTab == LIKE) {
							mPullListView.setHasMoreData(hasNextPageLike);
						}

						// Unlike the comments list, this clears before checking the page, so an
						// empty first page empties the praise list.
						if (lastPullUpOrDownLike == UP) {
							likeList.clear();
						}

						ArrayList<LikeItemBean> list = respEntity.getExtInfo();
						if (list != null && list.size() > 0) {
							setLikeList(list);
						}
						// Notifies and moves pageLike on for every successful response, whether or
						// not the page had items.
						adapter.notifyDataSetChanged();
						pageLike++;
					} else {
						toastShow(respEntity.getErrorMsg());
					}
				}
			}
		});
	}

	/**
	 * isPraise drives the praise button, its icon and the "isPraise" result extra; isConcern is
	 * read from the bean.
	 */
	private boolean isPraise = false, isConcern = false;

	private void reqLike(String TopicId) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("TopicId", TopicId);

		// Needs the token stored at login; the button only calls this after checking that the
		// token is not empty.
		params.put("Token", DataCenter.getInstance().getToken());

		NFacade.get().addPraiseUsers(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse r) {

				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(r.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					BaseRespBean respBean;
					try {
						respBean = gson.fromJson(DataUtil.cs(value.toString()), BaseRespBean.class);
					} catch (Exception e) {
						return;
					}
					// On success the icon and count color change at once, then the detail and the
					// praise list from page 1 are re-requested, so the shown count comes from the
					// server and not a local increment.
					if (respBean.getIsSuccess()) {
						isPraise = true;
						praiseIcon.setBackgroundResource(R.drawable.icon_dianzan_m_gn);
						praiseNumber.setTextColor(getResources().getColor(R.color.green));
						lastPullUpOrDownLike = UP;
						pageLike = 1;
						reqTopicDetail(topicId);
						reqLikeList(topicId);
					} else {
						toastShow(respBean.getErrorMsg());
					}

				}
			}
		});
	}

	private void reqCancleLike(String TopicId) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("TopicId", TopicId);

		params.put("Token", DataCenter.getInstance().getToken());

		NFacade.get().replacePraiseUsers(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse r) {

				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(r.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Gson gson = new Gson();
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {
					BaseRespBean respBean;
					try {
						respBean = gson.fromJson(DataUtil.cs(value.toString()), BaseRespBean.class);
					} catch (Exception e) {
						return;
					}
					// Mirrors reqLike: clears isPraise, dims the count and reloads the detail and
					// praise list from page 1.
					if (respBean.getIsSuccess()) {
						isPraise = false;
						praiseIcon.setBackgroundResource(R.drawable.icon_dianzan_m);
						praiseNumber.setTextColor(getResources().getColor(R.color.hinttextcolor));
						lastPullUpOrDownLike = UP;
						pageLike = 1;
						reqTopicDetail(topicId);
						reqLikeList(topicId);
					} else {
						toastShow(respBean.getErrorMsg());
					}
				}
			}
		});
	}

	private void setData(final TopicItemBean beans) {
		// Called with the intent bean first and with the detail bean on each detail success, and
		// fills both the header and the bottom count labels.
		ImageLoader.getInstance().displayImage(beans.getBreviaryImagePath() + "", compaign_icon);
		compaign_name.setText(DataUtil.cs(beans.getUserName()));
		time.setText(DataUtil.cs(beans.getCreateTime()));
		content.setText(DataUtil.cs(beans.getContent()));
		discuss_number.setText(DataUtil.cs(beans.getCommentNum() + ""));
		// When the address is empty only the icon is hidden.
		if(DataUtil.isNull(beans.getAddress()))
		{
			address_icon.setVisibility(View.GONE);
		}
		else 
		{
			address_icon.setVisibility(View.VISIBLE);
			address.setText(DataUtil.cs(beans.getAddress()));
		}
		// The bottom labels set here are what the back paths parse as the returned counts.
		like_number.setText("" + beans.getPraiseNum());
		commendNumber.setText(DataUtil.cs(beans.getCommentNum() + ""));
		praiseNumber.setText("" + beans.getPraiseNum());
		// Tapping the avatar opens the author's home page with their user id.
		compaign_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, HomepagerActivity.class);
				intent.putExtra("UserId", beans.getUserId());
				gotoActivity(intent);
			}
		});
	}

	private void reqTopicDetail(String TopicId) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		// The key is spelled "TopicID" here, unlike "TopicId" in the other requests.
		params.put("TopicID", TopicId);

		NFacade.get().selectTopicInfo(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse r) {

				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(r.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					TopicDetailEntity detailEntity;
					try {
						detailEntity = gson.fromJson(DataUtil.cs(value.toString()), TopicDetailEntity.class);
					} catch (Exception e) {
						return;
					}
					if (detailEntity.getIsSuccess()) {
						TopicItemBean beans = detailEntity.getExtInfo();
						if (beans != null) {
							setData(beans);
							// Keeps the author's id for the report and follow requests and for
							// hiding follow on one's own topic.
							userid = beans.getUserId();
						}

					}
				}
			}
		});
	}

	private void reqReport() {
		JSONObjectDef params = JSONUtil.createJSONObject();
		// Sends an empty "mp", the author id from the detail and the topic id.
		params.put("mp", "");
		params.put("UserID", userid);
		params.put("TopicId", topicId);

		NFacade.get().reportUser(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse r) {

				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(r.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					ReportEntity reportEntity;
					String reportstr;
					try {
						reportEntity = gson.fromJson(DataUtil.cs(value.toString()), ReportEntity.class);
						reportstr = reportEntity.getErrorMsg();
						// The server message is shown only on success; failures and parse errors
						// end quietly.
						if (!reportEntity.getIsSuccess()) {
							return;
						}
					} catch (Exception e) {
						return;
					}
					ToastUtil.show(ThemeDetailActivity.this, reportstr);
				}
			}
		});
	}

	/**
	 * Sends the author id and the logged-in user's token, then flips the bean's follow flag on
	 * success.
	 */
	private void reqAttention() {
		/**
		 * 关注 / 取消关注接口
		 */
		JSONObjectDef params = JSONUtil.createJSONObject();

		params.put("UserID", userid);
		// With no logged-in user the token lookup throws, and the method returns without sending
		// anything.
		try {
			params.put("Token", DataCenter.getInstance().getUser().getToken());
		} catch (Exception e1) {
			return;
		}

		NFacade.get().attention(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse r) {

				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(r.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					BaseRespEntity reportEntity;
					try {
						reportEntity = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
					} catch (Exception e) {
						return;
					}
					if (reportEntity.getIsSuccess()) {
						// A null flag counts as not followed, so null becomes true.
						topicItemBean.setIsConcern(!Boolean.TRUE.equals(topicItemBean.getIsConcern()));
						toastShow(reportEntity.getErrorMsg());
					}
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press sends the result extras and finishes; repeats from a held key
		// and all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			Intent intent = new Intent();
			intent.putExtra("isPraise", isPraise);
			intent.putExtra("position", position);
			intent.putExtra("zan", Integer.parseInt(praiseNumber.getText().toString()));
			intent.putExtra("remark", Integer.parseInt(commendNumber.getText().toString()));
			setResult(RESULT_OK, intent);
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
