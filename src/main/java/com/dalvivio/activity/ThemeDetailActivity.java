/*
 * Shows one topic with its author, text, picture grid or video, and a list under it that switches
 * between the topic's comments and the users who liked it. onCreate reads the topic bean from the
 * Intent, inflates a header view, fills it, hands it and both lists to the list adapter, and then
 * loads the first comment page. Each list keeps its own page index, next-page flag and UP/DOWN
 * marker. Pull listeners, tab clicks and the praise button set these before calling a request, and
 * each response handler reads the marker to either replace or append rows. The praise button
 * changes the displayed counts before its server call. Leaving by the back key or back button
 * returns praise state, counts and the item position to the caller. Publishing a comment opens
 * TopicCommentActivity with request code COMMEND; on return the comments and the topic detail are
 * reloaded.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.ThemeGridAdapter;
import com.dalvivio.activity.adapter.ThemeRemarkLikeAdapter;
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

/** 话题详情页 */
public class ThemeDetailActivity extends NfBaseActivity implements View.OnClickListener {

	/** 发表评论的请求码 */
	private static final int COMMEND = 79;
	/**
	 * Wrapper list whose inner ListView is mListView; its pull and scroll-load callbacks drive
	 * paging for whichever tab is current.
	 */
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	/** 关注、举报 */
	private LinearLayout report;
	/** 返回 */
	private LinearLayout back;
	/** 讨论区--发表 */
	private LinearLayout fabiao;
	/** 发私信 */
	private LinearLayout sixin;
	/** 点赞部分 */
	private LinearLayout praise;
	/** 点赞icon */
	private ImageView praiseIcon;
	/** 评论数 */
	private TextView commendNumber;
	/** 点赞数 */
	private TextView praiseNumber;
	/** 小头像 */
	private CircleView smallHead;
	/** 视频播放按钮 */
	private ImageView video_im;
	/** 讨论区小图标 */
	private ImageView discuss_icon;
	/** 喜欢小图标 */
	private ImageView like_icon;
	/** 讨论 */
	private LinearLayout discuss;
	/** 喜欢 */
	private LinearLayout like;
	/** 讨论线 */
	private ImageView discuss_line;
	/** 喜欢线 */
	private ImageView like_line;
	/** 用户名 */
	private TextView compaign_name;
	/** 时间、发布时间 */
	private TextView time;
	/** 内容 */
	private TextView content;
	/** 发布地址 */
	private TextView address;
	/** 地址小图标 */
	private ImageView address_icon;
	/** 讨论数 */
	private TextView discuss_number;
	/** 喜欢数 */
	private TextView like_number;
	/** 九格 */
	private BaseGridView themePic;
	/**
	 * Created only for topics of type "2", in setGridViewData.
	 */
	private ThemeGridAdapter themeGridAdapter;
	/** 图片列表 */
	private ArrayList<String> pictures;
	/** 评论列表 */
	private ArrayList<CommendItemBean> remarkList= new ArrayList<CommendItemBean>();
	/** 点赞列表 */
	private ArrayList<LikeItemBean> likeList = new ArrayList<LikeItemBean>();
	/** 评论Entity */
	private CommendListEntity cItemEntity = new CommendListEntity();
	/**
	 * Supplied through the "bean" extra; initView, setBasicData and the click handlers read it
	 * directly, so the screen relies on the caller passing it.
	 */
	private TopicItemBean topicBean = null;

	/**
	 * Markers read by the response handlers: UP makes the next response replace the list, DOWN
	 * makes it append. The comment marker starts at 0, which matches neither, so the first comment
	 * page on entry is simply appended to the empty list.
	 */
	protected int lastPullUpOrDownRemark = 0;
	protected int lastPullUpOrDownLike = 1;
	/**
	 * Only compared for equality. UP is set by a pull-down refresh or a reset to page 1, DOWN by a
	 * pull-up load of the next page.
	 */
	protected int UP = 3211;
	protected int DOWN = 3223;
	/** 话题id */
	private String topicId = "";
	/** 圈子id */
	private String circleId = "";
	/** 主题的用户id */
	private String userid = "";
	/**
	 * One-based page numbers sent as PageIndex. Each is reset to 1 before a refresh and
	 * incremented after a successful response. For example, the entry load asks for page 1 and
	 * leaves pageRemark at 2, so the next pull-up asks for page 2.
	 */
	private int pageRemark = 1;
	private int pageLike = 1;
	/**
	 * Taken from the like response's NextPage flag; a pull-up on the like tab only requests
	 * another page while this is true.
	 */
	private boolean hasNextPageLike = true;

	/**
	 * Month-day hour:minute pattern, used only for the list's last-updated label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters here. topView must exist before initView looks up header views in it
		// and gives it to the adapter. getIntentData must run before initView, which reads
		// topicBean. setListener calls setSelection, which needs the adapter and list built in
		// initView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_detail);

		// context is inherited from the base activity; the header is inflated without a parent
		// because the adapter receives it directly.
		m_inflater = LayoutInflater.from(context);
		topView = m_inflater.inflate(R.layout.theme_detail_topview, null);
		getIntentData();
		initView();
		setBasicData(topicBean);
		setGridViewData();
		setListener();
		// Only the comment list is fetched on entry. The like list is fetched when its tab opens and
		// from the pull listeners.
		reqHttp();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private ThemeRemarkLikeAdapter adapter = null;

	private View view = null;
	private View topView = null;

	/** 请求Http */
	private void reqHttp() {
		reqCommentList(topicId);
	}

	private void getIntentData() {
		// A missing position extra gives -1, which is then returned unchanged to the caller.
		topicId = getIntent().getStringExtra("TopicId");
		position = getIntent().getIntExtra("position", -1);
		circleId = getIntent().getStringExtra("CircleId");
		topicBean = (TopicItemBean) getIntent().getSerializableExtra("bean");
		// Without a bean, isPraise, isConcern, type, URL and userid keep their field defaults. A
		// null concern flag counts as not followed.
		if(topicBean!=null){
			isPraise = topicBean.getIsPraise();
			isConcern = topicBean.getIsConcern() != null && topicBean.getIsConcern();
			type = topicBean.getType();
			URL = topicBean.getURL();
			userid = topicBean.getUserId();
		}
	}

	private final int REMARK = 74387;
	private final int LIKE = 74389;
	/**
	 * Decides which list the pull listeners request, which next-page flag is pushed to the footer,
	 * and which tab is highlighted.
	 */
	public int currentTab = REMARK;
	private String type = null;
	LayoutInflater m_inflater = null;

	private void initView() {
		// The bottom bar views come from the activity layout, and the remaining views come from
		// the header inflated in onCreate.
		report = (LinearLayout) findViewById(R.id.report);
		back = (LinearLayout) findViewById(R.id.back);
		fabiao = (LinearLayout) findViewById(R.id.fabiao);
		sixin = (LinearLayout) findViewById(R.id.sixin);
		praise = (LinearLayout) findViewById(R.id.praise);
		praiseIcon = (ImageView) findViewById(R.id.priase_icon);
		commendNumber = (TextView) findViewById(R.id.commend_number);
		praiseNumber = (TextView) findViewById(R.id.praise_number);
		smallHead = (CircleView) topView.findViewById(R.id.compaign_icon);
		video_im = (ImageView) topView.findViewById(R.id.video_im);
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
		themePic = (BaseGridView) topView.findViewById(R.id.theme_pic);
		initPullToRefreshListView();
		// The text block is hidden when the topic has no content, so no empty gap is shown.
		if(DataUtil.isNull(topicBean.getContent())){
			content.setVisibility(View.GONE);
		}else{
			content.setVisibility(View.VISIBLE);
		}
		
	}

	/** 初始化下拉刷新 */
	private void initPullToRefreshListView(){
		mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
		mPullListView.setPullRefreshEnabled(false);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		// The adapter receives the same list instances that setRemarkList and setLikeList fill and
		// reqLikeList/reqCommentList clear. They are never reassigned, so notifyDataSetChanged is
		// enough to show new rows.
		adapter = new ThemeRemarkLikeAdapter(context, remarkList, likeList,topView);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(adapter);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
			//下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A refresh restarts the current tab at page 1 and marks it UP, so the response
				// replaces the rows instead of adding to them.
				if(currentTab == REMARK){
					lastPullUpOrDownRemark = UP;
					pageRemark = 1;
					reqCommentList(topicId);
				}else{
					lastPullUpOrDownLike = UP;
					pageLike = 1;
					reqLikeList(topicId);
				}
			}

			//上拉加载更多
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Loading more marks DOWN so the response appends. When the server reported no
				// further page, the pull is completed at once so the footer stops loading without
				// a request.
				if(currentTab == REMARK){
					lastPullUpOrDownRemark = DOWN;
					if (hasNextPage) {
						reqCommentList(topicId);
					} else {
						mPullListView.onPullUpRefreshComplete();
					}
				}else{
					lastPullUpOrDownLike = DOWN;
					if (hasNextPageLike) {
						reqLikeList(topicId);
					} else {
						mPullListView.onPullUpRefreshComplete();
					}
				}

			}});

		// The label shows the time the list was set up.
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}
	/** 格式化 date */
	private String formatDateTime(long time) {
		// A zero time gives an empty label instead of a formatted epoch.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
	private void setListener() {
		// Builds the same result as onKeyDown. The counts are parsed back from the bottom bar
		// TextViews, which setBasicData and the praise handler keep filled with plain numbers.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("isPraise", isPraise);
				intent.putExtra("position", position);
				intent.putExtra("zan", Integer.parseInt(praiseNumber.getText().toString()));
				intent.putExtra("remark", Integer.parseInt(commendNumber.getText().toString()));
				setResult(RESULT_OK,intent);
				onBackPressed();
			}
		});
		report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a login token the user is sent to log in instead of seeing the menu.
				if(DataUtil.isNull(DataCenter.getInstance().getToken())){
					DataUtil.certiLogin(context);
				}else{
					shareAttentionReport();
				}
			}
		});
		discuss.setOnClickListener(this);
		like.setOnClickListener(this);
		praise.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The network check runs before the login check, so an offline user only sees the
				// toast.
				if(!DataUtil.isNetConnected(context)){
					toastShow("无网络连接", context);
					return;
				}
				if(DataUtil.isNull(DataCenter.getInstance().getToken())){
					DataUtil.certiLogin(context);
				}else{
					//判断是否已点赞
					if(!isPraise){
						isPraise = true;
						praiseIcon.setBackgroundResource(R.drawable.icon_dianzan_y);
						praiseNumber.setTextColor(getResources().getColor(R.color.green));
						lastPullUpOrDownLike = UP;
						pageLike = 1;
						if(topicBean.getPraiseNum() > -1){
							int num = topicBean.getPraiseNum();
							topicBean.setPraiseNum(num+1);
							like_number.setText((num+1) + "");
							praiseNumber.setText((num+1) + "");
							reqLike(topicId);
						}
					}else{
						// Un-praising only decrements and sends the cancel request when the count
						// is above zero. For example, 5 becomes 4. At 0 the icon and flag still
						// flip, but no request goes out.
						isPraise = false;
						praiseIcon.setBackgroundResource(R.drawable.icon_dianzan_n);
						praiseNumber.setTextColor(getResources().getColor(R.color.hinttextcolor));
						lastPullUpOrDownLike = UP;
						pageLike = 1;
						if(topicBean.getPraiseNum() > 0){
							int num = topicBean.getPraiseNum();
							topicBean.setPraiseNum(num-1);
							like_number.setText((num-1) + "");
							praiseNumber.setText((num-1) + "");
							reqCancleLike(topicId);
						}
					}
					
				}
			}
		});
		// The comment tab is selected at start; this needs the adapter and pull list created in
		// initView.
		setSelection(REMARK);
		fabiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DataUtil.isNull(DataCenter.getInstance().getToken())){
					DataUtil.certiLogin(context);
				}else{
					// The comment screen gets the topic id, the author id and a fixed ReplyId of
					// "1". Its result comes back in onActivityResult under COMMEND.
					String TopicId = topicId; //话题id
					String UserId = topicBean.getUserId(); //话题发布者id
					String ReplyId = "1";
					Intent intent = new Intent(ThemeDetailActivity.this,TopicCommentActivity.class);
					intent.putExtra("TopicId", TopicId);
					intent.putExtra("UserId", UserId);
					intent.putExtra("ReplyId", ReplyId);
					gotoActivityForResult(intent,COMMEND);
					}
			}
		});
	}
	/** 初始化数据、bean */
	private void setBasicData(final TopicItemBean bean) {
		// Concatenating "" turns a null path into the text "null" instead of passing null to the
		// loader.
		ImageLoader.getInstance().displayImage( bean.getBreviaryImagePath()+"", smallHead);
		compaign_name.setText(DataUtil.cs(bean.getUserName()));
		time.setText(DataUtil.cs(bean.getCreateTime()));
		content.setText(DataUtil.cs(bean.getContent()));
		// The comment count is written both to the header tab and to the bottom bar below.
		discuss_number.setText(DataUtil.cs(bean.getCommentNum()+""));
		// With no address only the icon is hidden; the address text is not set in that case.
		if(DataUtil.isNull(bean.getAddress())){
			address_icon.setVisibility(View.GONE);
		}else{
			address_icon.setVisibility(View.VISIBLE);
			address.setText(DataUtil.cs(bean.getAddress()));
		}
		commendNumber.setText(DataUtil.cs(bean.getCommentNum()+""));
		like_number.setText(bean.getPraiseNum()+"");
		praiseNumber.setText(bean.getPraiseNum()+"");
		// The listener captures this bean, so after reqTopicDetail calls this again, the avatar
		// opens the profile of the freshly loaded author.
		smallHead.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonInfoActivity.class);
				intent.putExtra("UserId", bean.getUserId());
				gotoActivity(intent);
				
			}
		});
	}

	/** 当前点击的是第几个条目，用于回传 */
	private int position;

	/**
	 * Only types "1", "2" and "3" change visibility; any other type leaves the layout's defaults.
	 * The praise icon at the end is set for every type.
	 */
	public void setGridViewData() {
		//1 文字、2 图文、3 视频
		if("1".equals(type)){
			themePic.setVisibility(View.GONE);
			video_im.setVisibility(View.GONE);
		}
		if("2".equals(type)){
			themePic.setVisibility(View.VISIBLE);
			video_im.setVisibility(View.GONE);
			// A fresh list of thumbnail paths is built here and handed to the grid adapter.
			pictures = new ArrayList<String>();
			if (topicBean.getBreviaryImagePaths() != null) {
				for(int i = 0; i<topicBean.getBreviaryImagePaths().size();i++){
					pictures.add(topicBean.getBreviaryImagePaths().get(i));
				}
			}
			themeGridAdapter = new ThemeGridAdapter(pictures,context,"online");
			themePic.setAdapter(themeGridAdapter);
		}
		if("3".equals(type)){
			themePic.setVisibility(View.GONE);
			video_im.setVisibility(View.VISIBLE);
			String url = null;
			// For a video topic the first thumbnail path is used as the video's download URL.
			if(topicBean.getBreviaryImagePaths()!=null&&topicBean.getBreviaryImagePaths().size()>0){
				url = topicBean.getBreviaryImagePaths().get(0);
			}
			if (url != null) {
			// The local file name is everything after the last slash. For "a/b/c.mp4", lastIndexOf
			// returns 3, so nameStart is 4 and the name is "c.mp4". With no slash, nameStart is 0
			// and the whole URL becomes the name.
			int nameStart = url.lastIndexOf("/")+1;
			String pathName = CacheSetting.get().ApplicationBasePath+"/downvideo/";
			String path = CacheSetting.get().ApplicationBasePath+"/downvideo/"+url.substring(nameStart);
			// The local path rides on the play button as a view tag, so whatever handles that
			// button can find the cached file.
			video_im.setTag(R.id.tag, path);
			//判断文件夹是否存在
			if (!(new File(pathName).exists())) {
				new File(pathName).mkdirs();
			}
			//判断文件是否存在
			if(!new File(path).exists()){
				//下载视频
				DownloadManager.get().addNewDownload(url, url.substring(nameStart), path, true, true, new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						System.out.print("fff");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.print("fff");
					}

				});
			}
			}

		}
		if(isPraise){
			praiseIcon.setBackgroundResource(R.drawable.icon_dianzan_y);
		}else{
			praiseIcon.setBackgroundResource(R.drawable.icon_dianzan_n);
		}
	}
	@Override
	public void onClick(View v) {
		// Only the two header tabs are registered with this listener; the other buttons have their
		// own anonymous listeners.
		switch (v.getId()) {
			case R.id.like: 
				setSelection(LIKE);
				// The like list loads from page 1 each time its tab opens.
				lastPullUpOrDownLike = UP;
				pageLike = 1;
				reqLikeList(topicId);
				break;
			case R.id.discuss:
				setSelection(REMARK);
				break;
			default:
				break;
		}
	}
	/**
	 * Both tabs are reset to the unselected style before one is highlighted. The footer then gets
	 * that tab's own next-page flag, and the list is redrawn for the new tab.
	 */
	private void setSelection(int select){
		discuss_line.setVisibility(View.GONE);
		like_line.setVisibility(View.GONE);
		discuss_number.setTextColor(getResources().getColor(R.color.textnormal));
		discuss_icon.setBackgroundResource(R.drawable.icon_pinlun_n);
		like_number.setTextColor(getResources().getColor(R.color.textnormal));
		like_icon.setImageResource(R.drawable.icon_dianzan_n);
		switch (select) {
			case REMARK:
				currentTab = REMARK;
				mPullListView.setHasMoreData(hasNextPage);
				discuss_line.setVisibility(View.VISIBLE);
				discuss_number.setTextColor(getResources().getColor(R.color.green));
				discuss_icon.setBackgroundResource(R.drawable.icon_pinlun_y);
				adapter.notifyDataSetChanged();
				break;
			case LIKE:
				currentTab = LIKE;
				mPullListView.setHasMoreData(hasNextPageLike);
				like_line.setVisibility(View.VISIBLE);
				like_number.setTextColor(getResources().getColor(R.color.green));
				like_icon.setImageResource(R.drawable.icon_dianzan_y);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	/** 是否已点赞 */
	private boolean isPraise = false;
	/** 是否已关注 */
	private boolean isConcern = false;
	/**
	 * Share link from the topic bean; when empty, the share action falls back to a fixed link.
	 */
	private String URL = "";
	/** 分享、关注、举报 */
	private void shareAttentionReport() {
		// Opens a bottom sheet offering report, follow/unfollow, share and cancel. Each option
		// dismisses the sheet after starting its action.
		final BottomView bottomView = new BottomView(ThemeDetailActivity.this,
				R.style.BottomViewTheme_Defalut, R.layout.report);
		View view = bottomView.getView();
		TextView reportChoose = (TextView) view.findViewById(R.id.report_choose);
		TextView attentionChoose = (TextView) view.findViewById(R.id.attention_choose);
		TextView shareChoose = (TextView) view.findViewById(R.id.share_choose);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);

		//话题是自己发的则不显示关注选项
		if(DataCenter.getInstance().getUser() != null){
			if(Strings.equals(userid, DataCenter.getInstance().getUser().getUserId())){
				attentionChoose.setVisibility(View.GONE);
			}
		}

		// The label is re-read from the bean each time the menu opens. reqAttention flips the
		// bean's flag on success, so the next opening shows the opposite action.
		if (topicBean.getIsConcern() != null) {
			isConcern = topicBean.getIsConcern();
			if(isConcern){
				attentionChoose.setText("取消关注");
			}else{
				attentionChoose.setText("关注TA");
			}
		}
		attentionChoose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reqAttention();
				bottomView.dismissBottomView();
			}
		});
		shareChoose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// These share fields belong to the base activity and must be set before
				// sharePopwindow reads them. The logo is either the first thumbnail path or the
				// launcher icon resource.
				logoIconType = "topic";
				shareTitle = "呼啦伴伴";
				if(!"".equals(URL)){
					shareUrl = URL;
				}else{
					shareUrl = "www.share.example";
				}
				if(DataUtil.isNull(topicBean.getContent())){
					shareContent = "来自呼啦伴伴的话题";
				}else{
					shareContent = topicBean.getContent();
				}
				final List<String> breviaryImages = topicBean.getBreviaryImagePaths();
				if(breviaryImages != null && breviaryImages.size()>0){
					logoIcon = breviaryImages.get(0);
				}else{
					logoIcon = R.drawable.ic_launcher;
				}
				sharePopwindow();
				bottomView.dismissBottomView();
			}
		});
		reportChoose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reqReport();
				bottomView.dismissBottomView();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bottomView.dismissBottomView();
			}
		});
		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.showBottomView(true);
	}
	/** 设置评论信息列表 */
	private void setRemarkList(ArrayList<CommendItemBean> list) {
		// Appends in server order; clearing for a refresh is done by the caller before this runs.
		for(int i = 0;i < list.size() ;i++){
			remarkList.add(list.get(i));
		}
	}
	/** 设置点赞信息列表 */
	private void setLikeList(ArrayList<LikeItemBean> list) {
		for(int i = 0;i < list.size() ;i++){
			likeList.add(list.get(i));
		}
	}
	//******************** Http接口 *****************************//
	protected int page = 1;
	/**
	 * Page size sent for both the comment and the like requests.
	 */
	protected int count = 12;
	/**
	 * Next-page flag of the comment list, updated from each successful comment response.
	 */
	protected boolean hasNextPage = true;
	/***
	 * 请求评论列表接口
	 * @param TopicId 话题id
	 */
	private void reqCommentList(String TopicId){
		// Sends the topic id, page size and pageRemark. The handler first ends both pull states so
		// the indicator stops whatever the outcome. A JSON parse failure is only logged, and a
		// Gson failure returns without showing anything.
		JSONObjectDef json = JSONUtil.createJSONObject();
		json.put("TopicId", TopicId);
		json.put("PageSize", count);
		json.put("PageIndex", pageRemark);
		NFacade.get().selectTopicCommentList(
				json, new HttpCallBack() {
					@Override
					public void execute(ResultResponse response) {
						mPullListView.onPullUpRefreshComplete();
						mPullListView.onPullDownRefreshComplete();
						JSONObjectDef job = null;
						try {
							job = JSONUtil.createJSONObject(response.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObjectDef dataJson = EntityParser.getJSONObject("d",job , null);
						if(!DataUtil.isNull(dataJson)) {
							Gson gson = new Gson();
							CommendEntity respEntity = null;
							try {
								respEntity = gson.fromJson(DataUtil.cs(dataJson.toString()), CommendEntity.class);
							} catch (Exception e) {
								return;
							}
							// On success the footer flag is updated only while the comment tab is
							// showing, so the like tab's footer is left alone. Rows are cleared
							// only when new rows arrived and the marker is UP. The page advances
							// whenever ExtInfo is present, even if it is empty.
							if (respEntity.getIsSuccess()) {
								cItemEntity = respEntity.getExtInfo();
								hasNextPage = respEntity.getNextPage();
								if(currentTab == REMARK){
									mPullListView.setHasMoreData(hasNextPage);
								}
								if(cItemEntity!=null){
									ArrayList<CommendItemBean> list = cItemEntity.getUsers();
									if (list != null && list.size() > 0) {
										if(lastPullUpOrDownRemark == UP){
											remarkList.clear();
										}else if(lastPullUpOrDownRemark == DOWN){

										}
										setRemarkList(list);
										adapter.notifyDataSetChanged();
									}
									pageRemark++;
								}
							}else{
								toastShow(respEntity.getErrorMsg(), context);
							}
						}
					}
				});
	}
	/***
	 * 请求点赞列表接口
	 * @param TopicId 话题id
	 */
	private void reqLikeList(String TopicId){
		// Same request shape as the comment list, using pageLike. The UP clear happens before the
		// emptiness check, so a refresh that returns no likes leaves the list empty. Every
		// successful response redraws the list and advances pageLike.
		JSONObjectDef json = JSONUtil.createJSONObject();
		json.put("TopicId", TopicId);
		json.put("PageSize", count);
		json.put("PageIndex", pageLike);
		NFacade.get().selectPraiseUsers(
				json, new HttpCallBack() {
					@Override
					public void execute(ResultResponse response) {
						mPullListView.onPullUpRefreshComplete();
						mPullListView.onPullDownRefreshComplete();
						JSONObjectDef job = null;
						try {
							job = JSONUtil.createJSONObject(response.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObjectDef dataJson = EntityParser.getJSONObject("d",job , null);
						if(!DataUtil.isNull(dataJson)) {
							Gson gson = new Gson();
							LikeListEntity respEntity = null;
							try {
								respEntity = gson.fromJson(DataUtil.cs(dataJson.toString()), LikeListEntity.class);
							} catch (Exception e) {
								return;
							}
							if (respEntity.getIsSuccess()) {
								hasNextPageLike = respEntity.getNextPage();
								if(currentTab == LIKE){
									mPullListView.setHasMoreData(hasNextPageLike);
								}
								if(lastPullUpOrDownLike == UP){
									likeList.clear();
								}
								ArrayList<LikeItemBean> list = respEntity.getExtInfo();
								if (list != null && list.size() > 0) {
									setLikeList(list);
								}
								adapter.notifyDataSetChanged();
								pageLike++;
							}else{
								toastShow(respEntity.getErrorMsg(), context);
							}
						}
					}
				});
	}
	/***
	 * 点赞接口
	 * @param TopicId 话题id
	 */
	private void reqLike(String TopicId){
		// Sends the topic id with the session token. Only a failure is reported, through the
		// server's message, and the count and icon already changed by the praise click are left as
		// they are.
		JSONObjectDef json = JSONUtil.createJSONObject();
		json.put("TopicId", TopicId);
		json.put("Token", DataCenter.getInstance().getToken());
		NFacade.get().addPraiseUsers(
				json, new HttpCallBack() {
					@Override
					public void execute(ResultResponse response) {
						JSONObjectDef job = null;
						try {
							job = JSONUtil.createJSONObject(response.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObjectDef dataJson = EntityParser.getJSONObject("d",job , null);
						if(!DataUtil.isNull(dataJson)) {
							Gson gson = new Gson();
							BaseRespBean respEntity = null;
							try {
								respEntity = gson.fromJson(DataUtil.cs(dataJson.toString()), BaseRespBean.class);
							} catch (Exception e) {
								return;
							}
							if (!respEntity.getIsSuccess() ) {
								toastShow(respEntity.getErrorMsg(), context);
							}
						}
					}
				});
	}
	/***
	 * 取消点赞接口
	 * @param TopicId 话题id
	 */
	private void reqCancleLike(String TopicId){
		// Mirror of reqLike for removing the praise, with the same failure toast and no change to
		// the displayed state.
		JSONObjectDef json = JSONUtil.createJSONObject();
		json.put("TopicId", TopicId);
		json.put("Token", DataCenter.getInstance().getToken());
		NFacade.get().replacePraiseUsers(
				json, new HttpCallBack() {
					@Override
					public void execute(ResultResponse response) {
						JSONObjectDef job = null;
						try {
							job = JSONUtil.createJSONObject(response.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Gson gson = new Gson();
						JSONObjectDef dataJson = EntityParser.getJSONObject("d",job , null);
						if(!DataUtil.isNull(dataJson)) {
							BaseRespBean respEntity = null;
							try {
								respEntity = gson.fromJson(DataUtil.cs(dataJson.toString()), BaseRespBean.class);
							} catch (Exception e) {
								return;
							}
							if (!respEntity.getIsSuccess() ) {
								toastShow(respEntity.getErrorMsg(), context);
							}
						}
					}
				});
	}
	/***
	 * 话题详情接口
	 * @param TopicId 话题id
	 */
	private void reqTopicDetail(String TopicId){
		// Runs after a comment is published so the header and bottom bar show the server's current
		// counts through setBasicData. topicBean itself is not replaced, so the praise handlers
		// and the share menu keep reading the bean from the Intent.
		JSONObjectDef json = JSONUtil.createJSONObject();
		json.put("TopicID", TopicId);
		NFacade.get().selectTopicInfo(
				json, new HttpCallBack() {
					@Override
					public void execute(ResultResponse response) {
						JSONObjectDef job = null;
						try {
							job = JSONUtil.createJSONObject(response.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObjectDef dataJson = EntityParser.getJSONObject("d",job , null);
						if(!DataUtil.isNull(dataJson)) {
							Gson gson = new Gson();
							TopicDetailEntity respEntity = null;
							try {
								respEntity = gson.fromJson(DataUtil.cs(dataJson.toString()), TopicDetailEntity.class);
							} catch (Exception e) {
								return;
							}
							if (respEntity.getIsSuccess()) {
								TopicItemBean item  = respEntity.getExtInfo();
								if(item!=null){
									// reqAttention and reqReport send this value, and the share menu
									// compares against it.
									userid = item.getUserId();
									setBasicData(item);
								}
							}
						}
					}
				});
	}
	/** 举报 */
	private void reqReport(){
		// Sends the author's user id and the topic id. The server's message is toasted only when
		// the report succeeds; a failure or a parse error returns silently.
		JSONObjectDef json = JSONUtil.createJSONObject();
		json.put("mp", "");
		json.put("UserID", userid);
		json.put("TopicId", topicId);
		NFacade.get().reportUser(
				json, new HttpCallBack() {
					@Override
					public void execute(ResultResponse response) {
						JSONObjectDef job = null;
						String msg = "";
						try {
							job = JSONUtil.createJSONObject(response.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObjectDef dataJson = EntityParser.getJSONObject("d",job , null);
						if(!DataUtil.isNull(dataJson)) {
							Gson gson = new Gson();
							ReportEntity extBean = null;
							try {
								extBean = gson.fromJson(DataUtil.cs(dataJson.toString()), ReportEntity.class);
								msg = extBean.getErrorMsg();
								if (extBean.getIsSuccess()) {
								}else{
									return;
								}
							} catch (Exception e) {
								return;
							}
							toastShow(msg, context);
						}
					}
				});
	}
	/** 关注用户 */
	private void reqAttention(){
		// The token comes from the user object; if reading it throws, for example when no user is
		// stored, the method returns before any request is made.
		JSONObjectDef json = JSONUtil.createJSONObject();
		json.put("UserID", userid);
		try {
			json.put("Token", DataCenter.getInstance().getUser().getToken());
		} catch (Exception e1) {
			return;
		}
		NFacade.get().attention(
				json, new HttpCallBack() {
					@Override
					public void execute(ResultResponse response) {
						JSONObjectDef job = null;
						try {
							job = JSONUtil.createJSONObject(response.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObjectDef dataJson = EntityParser.getJSONObject("d",job , null);
						if(!DataUtil.isNull(dataJson)) {
							Gson gson = new Gson();
							BaseRespEntity extBean = null;
							try {
								extBean = gson.fromJson(DataUtil.cs(dataJson.toString()), BaseRespEntity.class);
							} catch (Exception e) {
								return;
							}
							if (extBean.getIsSuccess()) {
								// Flips the stored follow state: a null flag becomes true, true
								// becomes false, and false becomes true.
								topicBean.setIsConcern(!Boolean.TRUE.equals(topicBean.getIsConcern()));
								toastShow(extBean.getErrorMsg(), context);
							}
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled; held-key repeats go to the superclass.
		// Returning true stops the default handling, since onBackPressed was already called after
		// the result was set.
		if (keyCode == KeyEvent.KEYCODE_BACK 	 
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("isPraise", isPraise);
			intent.putExtra("position", position);
			intent.putExtra("zan", Integer.parseInt(praiseNumber.getText().toString()));
			intent.putExtra("remark", Integer.parseInt(commendNumber.getText().toString()));
			setResult(RESULT_OK,intent);
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the comment screen that reports ISPUBLISH as "true"
		// triggers reloading. The comment list restarts at page 1 with UP so the new comment
		// replaces the old rows, and the topic detail is fetched for the new counts.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case COMMEND:
				if(Strings.equals(data.getStringExtra("ISPUBLISH"), "true")){
					pageRemark = 1;
					lastPullUpOrDownRemark = UP;
					reqCommentList(topicId);
					reqTopicDetail(topicId);
				}
				break;
			default:
				break;
			}
		}
	}
}
