/*
 * Shows one circle's detail page: a header with the circle's data and two tabs, activities and
 * topics, which share one pull-to-refresh list and one adapter. onCreate reads the intent extras,
 * builds the views, sends the detail, activity and topic requests, and then wires the listeners
 * that create the list and adapter the reply handlers update. Each tab keeps its own page counter,
 * reload-or-append flag and has-next-page flag; each reply takes the "d" object with Gson, then
 * replaces or extends its list and refreshes the adapter. A settings popup offers share, join,
 * manage, quit and publish according to the user and circle type. Flags in the DataCenter
 * singleton decide what onResume reloads after other screens change the circle.
 */
package com.dalvivio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.NfApplication;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.QuanInfoAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CircleActivityBean;
import com.dalvivio.entity.info.CircleInfoBean;
import com.dalvivio.entity.req.CTopicEntity;
import com.dalvivio.entity.req.CircleActivityEntity;
import com.dalvivio.entity.req.CircleInfoEntity;
import com.dalvivio.entity.req.ComInfoEntity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.ViewUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;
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

/**
 * Handles clicks on the two tab headers, the member row and the create button itself; other
 * widgets get their own anonymous listeners.
 */
public class CircleInfoActivity extends NfBaseActivity implements OnClickListener{

	private LinearLayout back;
	private LinearLayout setting;
	private TextView title;
	private Button createCompaign;

	/**
	 * Inflated separately and added as the list header, so its widgets are looked up on this view
	 * and scroll with the list.
	 */
	private View headerView;
	private TextView quanName;
	private TextView quanCreater;
	private ImageView quanIcon;
	private ImageView sitelogo;
	private TextView nocount;
	private TextView tag;
	private TextView site;
	private TextView count;
	private TextView introduct;
	private LinearLayout compaign;
	private LinearLayout people;
	private LinearLayout trends;
	private TextView compaignNumber;
	private TextView trendsNumber;
	private TextView compaignPre;
	private TextView compaignNext;
	private TextView trendsPre;
	private TextView trendsNext;
	private View compaignLine;
	private View trendsLine;

	/**
	 * Tags for currentTab; only their being different matters, since they are only compared with
	 * each other.
	 */
	private final int COMPAIGN=74387;
	private final int TRENDS=74389;
	/**
	 * Decides which list a pull reloads or extends, and whether a reply may change the footer's
	 * has-more state.
	 */
	public int currentTab=COMPAIGN;

	private ListView mListView;
	private QuanInfoAdapter adapter;

	private PopupWindow pupup;
	/**
	 * Both lists are passed to the adapter once and are only cleared and refilled in place
	 * afterwards, so the adapter always reads the current contents.
	 */
	private ArrayList<CircleActivityBean> compaignList=new ArrayList<CircleActivityBean>();
	private ArrayList<TopicListEntity> trendsList=new ArrayList<TopicListEntity>();
	/**
	 * Starts as an empty bean so handlers that read it before the detail reply arrives have an
	 * object; replaced by the reply's ExtInfo.
	 */
	private CircleInfoBean bean=new CircleInfoBean();

	/**
	 * Month-day hour:minute format, used for the list's last-updated label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Page size sent with both list requests.
	 */
	private int PageSize=12;
	private int PageIndex=1;
	protected int lastPullUpOrDown=0;
	/**
	 * UP marks a reload from page 1 whose reply clears the list first; DOWN marks a load-more
	 * whose reply appends.
	 */
	protected int UP=3211;
	protected int DOWN=3223;
	/**
	 * Request codes matched in onActivityResult; CreateActi is the one sent, by the create button.
	 */
	private static final int SIGNUP = 48251;
	private static final int CreateActi = 47516;
	/**
	 * hasNextPageRemark belongs to the activity list and hasNextPageLike to the topic list. Each
	 * comes from the NextPage field of its last successful reply (false when that page was empty), and
	 * the footer follows only the shown tab's flag.
	 */
	private boolean hasNextPageRemark=true;
	/**
	 * Separate direction flags per tab, so a pull on one tab does not change how the other tab's
	 * pending reply is applied.
	 */
	protected int lastPullUpOrDownRemark=0;
	protected int lastPullUpOrDownLike=0;
	private String topicId="";
	/**
	 * Sent as the circle id with every request and forwarded to the screens opened from here.
	 */
	private String circleId="";
	private String userid="";
	/**
	 * Echoed back to the caller in back(); -1 when the extra is missing.
	 */
	private int position=0;
	/**
	 * Compared with "1", "2" and "3" to choose the create button and the popup items.
	 */
	private String circleType="";
	private PullToRefreshListView mPullListView;
	/**
	 * Next page to request for each list; reset to 1 on reload and advanced after each successful
	 * reply.
	 */
	private int pageTrends=1;
	private int pageCompaign=1;
	private boolean hasNextPageLike=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.quan_info);
		// Set before newProgress and the requests, which use it.
		context=this;

		getIntentData();
		initView();
		newProgress(context);
		// The reply handlers use mPullListView and adapter, which setListener creates through
		// initPullToRefreshListView.
		reqHttp();
		setListener();
	}
	private void getIntentData() {
		position=getIntent().getIntExtra("position", -1);
		circleId=getIntent().getStringExtra("CircleId");
		circleType=getIntent().getStringExtra("CircleType");
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (DataCenter.getInstance().getIsCircleDetailChanged()) {
			reqCircleInfo(circleId);
			DataCenter.getInstance().setIsCircleDetailChanged(false);
		}

		lastPullUpOrDownLike=UP;
		pageTrends=1;
		reqTopicList(circleId);
		if (DataCenter.getInstance().getIsActiNumberDelete()) {
			lastPullUpOrDownRemark=UP;
			pageCompaign=1;
			reqCircleActivity(circleId);
			DataCenter.getInstance().setIsActiNumberDelete(false);
		}
	}

	/**
	 * First load: both direction flags are still 0, neither UP nor DOWN, so the first list replies
	 * append to the empty lists.
	 */
	private void reqHttp() {
		reqCircleInfo(circleId);
		reqCircleActivity(circleId);
		reqTopicList(circleId);
	}
	/**
	 * The header is not yet attached, so its widgets are found on headerView rather than through
	 * the activity.
	 */
	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		setting = (LinearLayout) findViewById(R.id.setting);
		title = (TextView) findViewById(R.id.title);
		createCompaign = (Button) findViewById(R.id.create_compaign);

		headerView=LayoutInflater.from(this).inflate(R.layout.quan_info_top, null);
		people = (LinearLayout) headerView.findViewById(R.id.people);
		quanIcon = (ImageView) headerView.findViewById(R.id.quan_icon);
		sitelogo = (ImageView) headerView.findViewById(R.id.sitelogo);
		quanName = (TextView) headerView.findViewById(R.id.quan_name);
		quanCreater = (TextView) headerView.findViewById(R.id.quan_creater);
		nocount = (TextView) headerView.findViewById(R.id.nocount);
		tag = (TextView) headerView.findViewById(R.id.tag);
		site = (TextView) headerView.findViewById(R.id.site);
		count = (TextView) headerView.findViewById(R.id.count);
		introduct = (TextView) headerView.findViewById(R.id.introduct);
		compaign = (LinearLayout) headerView.findViewById(R.id.compaign);
		trends = (LinearLayout) headerView.findViewById(R.id.trends);

		compaignNumber = (TextView) headerView.findViewById(R.id.compaign_number);
		trendsNumber = (TextView) headerView.findViewById(R.id.trends_number);
		compaignLine = headerView.findViewById(R.id.compaign_line);
		trendsLine = headerView.findViewById(R.id.trends_line);
		compaignPre = (TextView) headerView.findViewById(R.id.compaign_pre);
		compaignNext = (TextView) headerView.findViewById(R.id.compaign_next);
		trendsPre = (TextView) headerView.findViewById(R.id.trends_pre);
		trendsNext = (TextView) headerView.findViewById(R.id.trends_next);

		// Settings stay disabled and the create button hidden until setCircleInfoData has the
		// circle's data.
		setting.setEnabled(false);
		createCompaign.setVisibility(View.GONE);

	}
	/**
	 * Fills the header from bean. For circle type "1" or "2", the create button shows when
	 * ActiveAuthority is 2, or when it is 1 and the logged-in user owns the circle. For example,
	 * type "2", authority 1 and a different user id hides it. With authority 1 and no user, or any
	 * other authority, the button keeps its earlier state. A null address leaves the address views
	 * as they were, while an empty one hides them. A join count above 0 shows the member row with
	 * the count; otherwise the row is hidden and the no-member text is shown.
	 */
	private void setCircleInfoData() {
		if (bean!=null) {

			if (Strings.equals(circleType, "1")||Strings.equals(circleType, "2")) {
				if (bean.getActiveAuthority()==1) {
					if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
						if (!Strings.equals(DataCenter.getInstance().getUser().getUserId(), bean.getUserId())) {
							createCompaign.setVisibility(View.GONE);
						} else {
							createCompaign.setVisibility(View.VISIBLE);
						}
					}

				} else if(bean.getActiveAuthority()==2){
					createCompaign.setVisibility(View.VISIBLE);
				}
			} else {
				createCompaign.setVisibility(View.GONE);
			}

			setting.setEnabled(true);
			title.setText(DataUtil.cs(bean.getCircleName()));
			ImageLoader.getInstance().displayImage(bean.getMainLogo(), quanIcon);
			quanName.setText(DataUtil.cs(bean.getCircleName()));
			quanCreater.setText(DataUtil.cs(bean.getUserName()));
			tag.setText(DataUtil.cs(bean.getLabel()));
			if (bean.getAddress()!=null) {
				if (bean.getAddress().length()==0) {
					sitelogo.setVisibility(View.GONE);
					site.setVisibility(View.GONE);
				} else {
					site.setText(DataUtil.cs(bean.getAddress()));
					site.setVisibility(View.VISIBLE);
					sitelogo.setVisibility(View.VISIBLE);
				}
			}
			if (bean.getJoinUserNum()>0) {
				people.setVisibility(View.VISIBLE);
				nocount.setVisibility(View.GONE);
				count.setText(DataUtil.cs(""+bean.getJoinUserNum()));
			} else {
				people.setVisibility(View.GONE);
				nocount.setVisibility(View.VISIBLE);
			}
			introduct.setText(DataUtil.cs(bean.getSuggest()));
		}
	}
	/**
	 * setSelection(0) must come after initPullToRefreshListView, because it uses mPullListView and
	 * adapter; it opens the activities tab.
	 */
	private void setListener() {

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				back();
			}
		});
		setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showPopWindow();
			}
		});

		compaign.setOnClickListener(this);
		trends.setOnClickListener(this);
		createCompaign.setOnClickListener(this);
		people.setOnClickListener(this);
		initPullToRefreshListView();
		setSelection(0);
	}

	/**
	 * Puts both tabs back to normal colour with no underline, so setSelection only has to
	 * highlight one.
	 */
	private void initLine(){
		compaignPre.setTextColor(getResources().getColor(R.color.textnormal));
		compaignNumber.setTextColor(getResources().getColor(R.color.textnormal));
		compaignNext.setTextColor(getResources().getColor(R.color.textnormal));
		trendsPre.setTextColor(getResources().getColor(R.color.textnormal));
		trendsNumber.setTextColor(getResources().getColor(R.color.textnormal));
		trendsNext.setTextColor(getResources().getColor(R.color.textnormal));

		compaignLine.setVisibility(View.GONE);
		trendsLine.setVisibility(View.GONE);
	}

	/**
	 * Index 0 selects activities and 1 selects topics; any other index leaves both tabs plain and
	 * currentTab unchanged. The footer takes the chosen tab's own has-next flag, and the adapter
	 * is told to redraw.
	 */
	private void setSelection(int index) {
		initLine();
		switch (index) {
		case 0:
			currentTab=COMPAIGN;
			compaignLine.setVisibility(View.VISIBLE);
			compaignPre.setTextColor(getResources().getColor(R.color.green));
			compaignNumber.setTextColor(getResources().getColor(R.color.green));
			compaignNext.setTextColor(getResources().getColor(R.color.green));
			mPullListView.setHasMoreData(hasNextPageRemark);
			adapter.notifyDataSetChanged();
			break;
		case 1:
			currentTab=TRENDS;
			trendsLine.setVisibility(View.VISIBLE);
			trendsPre.setTextColor(getResources().getColor(R.color.green));
			trendsNumber.setTextColor(getResources().getColor(R.color.green));
			trendsNext.setTextColor(getResources().getColor(R.color.green));
			mPullListView.setHasMoreData(hasNextPageLike);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.compaign:
			setSelection(0);
			break;
		// Opens the member list with the circle id and the owner's id from bean.
		case R.id.people:
			Intent intentcount=new Intent(context, CircleMembersActivity.class);
			intentcount.putExtra("CircleId", circleId);
			intentcount.putExtra("useId", bean.getUserId());
			gotoActivity(intentcount);
			break;
		case R.id.trends:
			setSelection(1);
			break;
		case R.id.create_compaign:
			Intent intent=new Intent(context, CreateActivity.class);
			intent.putExtra("CircleId", circleId);
			// Started for a result so onActivityResult can reload the activity list after a
			// successful create.
			gotoActivityForResult(intent, CreateActi);
			break;
		}
	}

	/**
	 * Builds a new popup on each call and shows it below the settings button. Item visibility: an
	 * owner, or circle type "1", gets manage and publish; type "2" gets quit and publish; type "3"
	 * gets join only; any other type gets none. With no logged-in user the items keep their layout
	 * defaults.
	 */
	public void showPopWindow() {
		View popView=LayoutInflater.from(this).inflate(R.layout.quan_info_pop, null);
		LinearLayout share=(LinearLayout) popView.findViewById(R.id.share);
		LinearLayout join=(LinearLayout) popView.findViewById(R.id.join);
		LinearLayout install=(LinearLayout) popView.findViewById(R.id.install);
		LinearLayout quit=(LinearLayout) popView.findViewById(R.id.quit);
		LinearLayout publish=(LinearLayout) popView.findViewById(R.id.publish);

		int [] location= new int [2];
		setting.getLocationOnScreen(location);
		pupup=new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		pupup.showAsDropDown(findViewById(R.id.setting));
		pupup.setFocusable(true);
		pupup.setOutsideTouchable(true);
		pupup.update();

		if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
			if (Strings.equals(DataCenter.getInstance().getUser().getUserId(), bean.getUserId())||Strings.equals(circleType, "1")) {
				install.setVisibility(View.VISIBLE);
				join.setVisibility(View.GONE);
				quit.setVisibility(View.GONE);
				publish.setVisibility(View.VISIBLE);
			} else if (Strings.equals(circleType, "2")) {
				join.setVisibility(View.GONE);
				quit.setVisibility(View.VISIBLE);
				install.setVisibility(View.GONE);
				publish.setVisibility(View.VISIBLE);
			} else if (Strings.equals(circleType, "3")) {
				join.setVisibility(View.VISIBLE);
				quit.setVisibility(View.GONE);
				install.setVisibility(View.GONE);
				publish.setVisibility(View.GONE);
			} else {
				join.setVisibility(View.GONE);
				quit.setVisibility(View.GONE);
				install.setVisibility(View.GONE);
				publish.setVisibility(View.GONE);
			}
		}
		join.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only logged-in users other than the owner can join. Verification type 1, or any
				// type not listed, joins at once; 2 opens the application screen and 3 opens the
				// question screen with bean's problem. The owner gets a toast instead, and both
				// branches close the popup.
				if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
					if (!Strings.equals(DataCenter.getInstance().getUser().getUserId(), bean.getUserId())) {
						switch (bean.getVerificationType()) {
						case 1:// 无验证直接进入认证成功
							reqJoin();
							break;
						case 2:// 申请验证进入申请申请页面
							Intent applyIntent=new Intent(context, CircleSubmitApplyActivity.class);
							applyIntent.putExtra("CircleId", bean.getCircleId());
							applyIntent.putExtra("CircleIcon", bean.getMainLogo());
							applyIntent.putExtra("CircleName", bean.getCircleName());
							gotoActivity(applyIntent);
							break;
						case 3:// 申请问题直接进入问答页面
							Intent checkIntent=new Intent(context, CircleJoinCheckActivity.class);
							checkIntent.putExtra("Problem", bean.getProblem());
							checkIntent.putExtra("CircleId", bean.getCircleId());
							checkIntent.putExtra("CircleIcon", bean.getMainLogo());
							checkIntent.putExtra("CircleName", bean.getCircleName());
							gotoActivity(checkIntent);
							break;
						default:
							reqJoin();
							break;
						}
						dismissPop();
					} else {
						toastShow("您已在圈中", context);
						dismissPop();
					}
				}
			}
		});
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Fills the share fields used by sharePopwindow. shareUrl keeps its previous value
				// when bean has no URL, and the logo falls back to the launcher drawable id when
				// MainLogo is null.
				shareTitle=bean.getCircleName()+bean.getUserName();
				logoIconType="topic";
				if (!DataUtil.isNull(bean.getUrl())) {
					shareUrl=bean.getUrl();
				}
				if (DataUtil.isNull(bean.getSuggest())) {
					shareContent="来自呼啦伴伴的圈子";
				} else {
					shareContent=bean.getSuggest();
				}
				String breviaryImages=bean.getMainLogo();
				if (breviaryImages!=null) {
					logoIcon=breviaryImages;
				} else {
					logoIcon=R.drawable.ic_launcher;
				}
				sharePopwindow();
				dismissPop();
			}
		});
		install.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent infointent=new Intent(context, MyCircleInfoActivity.class);
				infointent.putExtra("CircleId", circleId);
				gotoActivity(infointent);
				dismissPop();
			}
		});
		quit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				reqQuit();
				dismissPop();
			}
		});
		publish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent pubintent=new Intent(context, CreateTopicOldActivity.class);
				pubintent.putExtra("Publish", "topic");
				pubintent.putExtra("CircleId", circleId);
				gotoActivity(pubintent);
				dismissPop();
			}
		});
		// A touch that reaches the popup's content view itself closes the popup and is consumed.
		pupup.getContentView().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				pupup.setFocusable(false);
				dismissPop();
				return true;
			}
		});
	}
	/**
	 * Expects showPopWindow to have created pupup.
	 */
	public void dismissPop(){
		pupup.dismiss();
	}

	/**
	 * Pull-down refresh is on; the pull-up gesture is off and scroll loading is enabled instead,
	 * with both routed to the listener below.
	 */
	private void initPullToRefreshListView() {
		mPullListView=(PullToRefreshListView) findViewById(R.id.pulltorefresh);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		adapter=new QuanInfoAdapter(this, compaignList, trendsList);
		mListView=mPullListView.getRefreshableView();
		// The header is added before setAdapter, which older Android versions require for list
		// headers.
		mListView.addHeaderView(headerView);
		mListView.setAdapter(adapter);

		mPullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A reload resets that tab's page to 1 and marks UP, so its reply replaces the
				// list.
				if (currentTab==COMPAIGN) {
					lastPullUpOrDownRemark=UP;
					pageCompaign=1;
					reqCircleActivity(circleId);
				} else {
					lastPullUpOrDownLike=UP;
					pageTrends=1;
					reqTopicList(circleId);
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Load-more marks DOWN; when the tab has no next page, the footer is just closed
				// and no request is sent.
				if (currentTab==COMPAIGN) {
					lastPullUpOrDownRemark=DOWN;
					if (hasNextPageRemark) {
						reqCircleActivity(circleId);
					} else {
						mPullListView.onPullUpRefreshComplete();
					}
				} else {
					lastPullUpOrDownLike=DOWN;
					if (hasNextPageLike) {
						reqTopicList(circleId);
					} else {
						mPullListView.onPullUpRefreshComplete();
					}
				}
			}
		});
		// Set once, to the moment the list is built.
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}
	/**
	 * A time of 0 gives an empty label.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	/**
	 * Appends in server order onto the list shared with the adapter.
	 */
	private void setCompaignList(ArrayList<CircleActivityBean> list){
		for (int i = 0; i < list.size(); i++) {
			compaignList.add(list.get(i));
		}
	}
	private void setTrendsList(ArrayList<TopicListEntity> list){
		for (int i = 0; i < list.size(); i++) {
			trendsList.add(list.get(i));
		}
	}
	/**
	 * Sends pageCompaign and, when a user is logged in, the token. An exception while reading the
	 * user aborts before any request is sent.
	 */
	private void reqCircleActivity(String CircleId) {
		JSONObjectDef params=JSONUtil.createJSONObject();
		params.put("CircleId",CircleId);
		params.put("PageSize",PageSize);
		params.put("PageIndex",pageCompaign);
		try {
			if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
				params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
			}
		} catch (Exception e) {
			return;
		}
		NFacade.get().circleActivity(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				// Both refresh indicators close first, whatever the reply holds, so a failed or
				// empty reply never leaves the list spinning.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				JSONObjectDef jsonstring = null;
				Gson gson=new Gson();
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);

				if (!DataUtil.isNull(value)) {
					CircleActivityEntity respEntity = null;
					try {
						respEntity = gson.fromJson(DataUtil.cs(value.toString()), CircleActivityEntity.class);
					} catch (Exception e) {
						return;
					}
					// On success the list is cleared for a reload, the page is appended, and the
					// tab count comes from the first item's TotalCount. An empty page also ends
					// paging. For example, a pull-down sends page 1, the 12 returned items replace
					// the list and the page becomes 2; the next load-more requests page 2 and
					// appends.
					if (respEntity.getIsSuccess()) {
						hasNextPageRemark=respEntity.getNextPage();
						if (currentTab==COMPAIGN) {
							mPullListView.setHasMoreData(hasNextPageRemark);
						}

						if (lastPullUpOrDownRemark==UP) {
							compaignList.clear();
						} 
						ArrayList<CircleActivityBean> arrayList=respEntity.getExtInfo();
						if (arrayList!=null&&arrayList.size()>0) {
							setCompaignList(arrayList);

							if (arrayList.get(0)!=null) {
								compaignNumber.setText(""+arrayList.get(0).getTotalCount());
							}
						} else {
							hasNextPageRemark=false;
							if (currentTab==COMPAIGN) {
								mPullListView.setHasMoreData(false);
							}
						}
						adapter.notifyDataSetChanged();
						// Advanced on every successful reply, empty pages included.
						pageCompaign++;
					} else {
						// Response code 104 goes to DataUtil.certiLogin; any other failure shows
						// the server's error message.
						if (respEntity.getResponseCode() == 104) {
							DataUtil.certiLogin(CircleInfoActivity.this, false);
						} else {
							toastShow(respEntity.getErrorMsg(), context);
						}
					}
				}
			}
		});
	}
	private void reqCircleInfo(String CircleId) {
		JSONObjectDef params=JSONUtil.createJSONObject();
		params.put("CircleId",CircleId);
		// Any reply that reaches the handler dismisses the progress dialog shown in onCreate,
		// before parsing.
		NFacade.get().selectCircleDetailInfos(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				Gson gson=new Gson();
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (newprogress!=null) {
					newprogress.dismiss();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {
					CircleInfoEntity respEntity = null;
					try {
						respEntity = gson.fromJson(DataUtil.cs(value.toString()), CircleInfoEntity.class);
					} catch (Exception e) {
						return;
					}
					// On success the owner's id and the circle id are passed to the adapter before
					// the header is redrawn.
					if (respEntity.getIsSuccess()) {
						bean=respEntity.getExtInfo();
						userid=bean.getUserId();
						adapter.setCirUserId(userid);
						adapter.setCircleId(circleId);
						setCircleInfoData();
					} else {
						toastShow(respEntity.getErrorMsg(), context);
					}
				}
			}
		});
	}
	private void reqTopicList(String CircleId) {
		JSONObjectDef params=JSONUtil.createJSONObject();
		// Filter fields are sent empty and the token as "" when no user is logged in; Category 1
		// with CircleID limits the topics to this circle.
		params.put("Content","");
		params.put("Type","");
		params.put("ActivityID","");
		params.put("Order",0);
		params.put("PageSize",PageSize);
		params.put("PageIndex",pageTrends);
		try {
			if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
				params.put("Token","");
			} else {
				params.put("Token",DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
			}
		} catch (Exception e) {
			return;
		}
		params.put("UserId","");
		params.put("Category",1);
		params.put("CircleID",CircleId);
		// Captured at send time, so the next page is always one past the page this reply answered.
		// For example, a page-2 reply sets pageTrends to 3 even if pageTrends changed while it was
		// in flight.
		final int reqPage=pageTrends;
		NFacade.get().selectTopicList(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);

				if (!DataUtil.isNull(value)) {
					Gson gson=new Gson();
					CTopicEntity respEntity = null;
					try {
						respEntity = gson.fromJson(value.toString(), CTopicEntity.class);
					} catch (Exception e) {
						return;
					}
					System.out.println(value.toString());
					if (respEntity.getIsSuccess()) {
						hasNextPageLike=respEntity.getNextPage();
						if (currentTab==TRENDS) {
							mPullListView.setHasMoreData(hasNextPageLike);
						}
						ArrayList<TopicListEntity> arrayList=respEntity.getExtInfo();
						if (lastPullUpOrDownLike==UP) {
							trendsList.clear();
						} 
						if (arrayList!=null&&arrayList.size()>0) {
							setTrendsList(arrayList);
							if (arrayList.get(0)!=null) {
								trendsNumber.setText(""+arrayList.get(0).getTotalCount());
							}
						} else {
							hasNextPageLike=false;
							if (currentTab==TRENDS) {
								mPullListView.setHasMoreData(false);
							}
						}
						adapter.notifyDataSetChanged();
						pageTrends=reqPage+1;
					} else {
						if (respEntity.getResponseCode() == 104) {
							DataUtil.certiLogin(CircleInfoActivity.this, false);
						} else {
							toastShow(respEntity.getErrorMsg(), context);
						}
					}
				}
			}
		});
	}
	/**
	 * Content and Answer are sent empty: this is the direct join used for verification type 1 and
	 * unknown types. The token is added only when a user object exists.
	 */
	private void reqJoin() {
		JSONObjectDef params=JSONUtil.createJSONObject();
		try {
			if (DataCenter.getInstance().getUser()!=null) {
				params.put("Token",DataCenter.getInstance().getUser().getToken());
			}
		} catch (Exception e) {
			return;
		}
		params.put("Content","");
		params.put("CircleId",circleId);
		params.put("Answer","");
		NFacade.get().joinCircle(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);

				if (!DataUtil.isNull(value)) {
					Gson gson=new Gson();
					BaseRespBean extInfo = null;
					try {
						extInfo = gson.fromJson(DataUtil.cs(value.toString()), BaseRespBean.class);
					} catch (Exception e) {
						return;
					}
					if (extInfo.getIsSuccess()) {
						// The circle list and this page's onResume both reload.
						DataCenter.getInstance().setIsCircleInfoChanged(true);
						DataCenter.getInstance().setIsCircleDetailChanged(true);
						// Opens the success screen with the logo and name held in bean.
						Intent intent=new Intent(context, CircleJoinSuccessActivity.class);
						intent.putExtra("CircleIcon", bean.getMainLogo());
						intent.putExtra("CircleName", bean.getCircleName());
						gotoActivity(intent);
					} else {
						if (extInfo.getResponseCode() == 104) {
							DataUtil.certiLogin(context);
						} else {
							toastShow(extInfo.getErrorMsg(), context);
						}
					}
				}
			}
		});
	}
	/**
	 * On success it marks the circle list changed, leaves the page and then shows the toast; any
	 * other reply shows the server's error message.
	 */
	private void reqQuit() {
		JSONObjectDef params=JSONUtil.createJSONObject();
		params.put("CircleId",circleId);
		try {
			if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
				params.put("Token",DataCenter.getInstance().getUser().getToken());
			}
		} catch (Exception e) {
			return;
		}
		NFacade.get().quitCircle(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				Gson gson=new Gson();
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);

				if (!DataUtil.isNull(value)) {
					ComInfoEntity respEntity = null;
					try {
						respEntity = gson.fromJson(DataUtil.cs(value.toString()), ComInfoEntity.class);
					} catch (Exception e) {
						return;
					}
					if (respEntity.getIsSuccess()) {
						DataCenter.getInstance().setIsCircleInfoChanged(true);
						onBackPressed();
						CircleInfoActivity.this.finish();
						toastShow("您已退出该圈子", context);
					} else {
						toastShow(respEntity.getErrorMsg(), context);
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies matter. A created activity reloads the activity list from page 1,
		// replacing it; SIGNUP does nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case SIGNUP:
				break;
			case CreateActi:
				lastPullUpOrDownRemark=UP;
				pageCompaign=1;
				reqCircleActivity(circleId);
				break;
			default:
				break;
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press goes through back() and is consumed; repeats from a held key and
		// all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0) {
			back();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	/**
	 * When NfApplication.activityIsNull() is true, ViewUtils.openApp is called. Otherwise the
	 * caller receives RESULT_OK with the circle's join count and the position it passed in. Both
	 * paths then leave through onBackPressed.
	 */
	private void back() {
		if (NfApplication.activityIsNull()) {
			ViewUtils.openApp(getContext());
		} else {
			Intent intent=new Intent();
			intent.putExtra("people", bean.getJoinUserNum());
			intent.putExtra("position", position);
			setResult(Activity.RESULT_OK, intent);	
		}
		onBackPressed();
	}
}
