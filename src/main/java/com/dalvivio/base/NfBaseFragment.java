/*
 * Base fragment that gives subclasses a shared page shell, dialog and progress helpers, custom
 * toasts and a social share panel. onCreateView inflates the shell layout, caches its root,
 * content frame and navigation bars, stores the host Activity in context, and shows one of the two
 * bars depending on bUseTextButton. getNavigationBar reads the same flag, so setLeftMenu and
 * setRightContent always reach the visible bar. The navigation setters, sharePopwindow and the
 * share callbacks rely on fields set in onCreateView, so they must run after it. A tap in the
 * share panel goes through shareClick to the Umeng service, and mShareListener reports the result
 * and closes the panel on success.
 */
package com.dalvivio.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivio.R;
import com.dalvivio.util.BaseDialog;
import com.dalvivio.util.BaseProgressBar;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.ProgressHelper;
import com.dalvivio.util.ShareUtil;
import com.dalvivio.widge.NavigationBar;
import com.dalvivio.widge.NavigationBar_TextButton;
import com.dalvivio.widge.ResizeRelativeLayout;
import com.dalvivio.widge.WidgeButton;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class NfBaseFragment extends Fragment{
	
	public static final String BUNDLEKEY = "MAINBUNDLEKEY";
	protected LayoutInflater m_inflater;
	protected ResizeRelativeLayout m_root;
	protected FrameLayout m_contentView;
	protected float m_density;
	protected String currentThemeName = "";
	/**
	 * Two alternative bars from the shell layout; bUseTextButton picks which one is shown and
	 * which one getNavigationBar returns.
	 */
	private NavigationBar m_navigationBar;
	private NavigationBar_TextButton m_navigationBar_TextButton;
	private boolean bUseTextButton = false;
	protected View m_lineNavigationBar;
	protected RelativeLayout m_rlNavigationBar;
	
	
	protected View rootView = null;
	protected TextView title = null;
	
	protected FrameLayout appContent = null;
	
	protected BaseDialog newdialog = null;
	
	protected BaseProgressBar newprogress = null;
	
	/**
	 * Host Activity, assigned in onCreateView; it is null before then, and sharePopwindow,
	 * shareClick and mShareListener all use it.
	 */
	protected Context context = null;
	/** 按 PageIndex/PageSize 翻页的列表：当前页码（从1开始）和每页条数 */
	protected int PageIndex = 1;
	protected int PageSize = 12;
	/** 等待框：initBase 建好，请求发出时 showProgress()，回答到了 dismissProgress() */
	public ProgressHelper progressHelper = null;

	/**
	 * 建界面的等待框，cancelable 为 true 时可按返回键取消
	 */
	public void initBase(Context con, boolean cancelable) {
		progressHelper = new ProgressHelper(con, cancelable);
	}
	/** 加载中的等待框：initLoadingView 建好，列表请求时 show，回答到了 dismiss */
	protected BaseProgressBar loadingView = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		context = getActivity();
		// Inflated with a null parent, so the layout params of the XML root are not applied here;
		// the Fragment framework attaches the returned view to the container.
		this.rootView = inflater.inflate(R.layout.activity_base, null);
		
		this. m_root=(ResizeRelativeLayout) this.rootView.findViewById(R.id.root);
		this.m_contentView=(FrameLayout) this.rootView.findViewById(R.id.appContent);
		
		m_navigationBar = (NavigationBar) this.rootView.findViewById(R.id.navigationBar);
		m_navigationBar_TextButton = (NavigationBar_TextButton) this.rootView.findViewById(R.id.navigationBar_TextButton);
		m_lineNavigationBar = this.rootView.findViewById(R.id.lineNavigationBar);
		m_rlNavigationBar = (RelativeLayout) this.rootView.findViewById(R.id.rlNavigationBar);

		// Exactly one of the two bars is left visible, matching what getNavigationBar returns for
		// the same flag.
		if(bUseTextButton){
			m_navigationBar.setVisibility(View.GONE);
			m_navigationBar_TextButton.setVisibility(View.VISIBLE);
		}else{
			m_navigationBar_TextButton.setVisibility(View.GONE);
			m_navigationBar.setVisibility(View.VISIBLE);
			
		}
		
		return  this.rootView;
	}

	
	/**
	 * Does nothing in this class.
	 */
	public void setHttpData(){
		
	}
	
	public NavigationBar getNavigationBar() {
			// The text-button bar is returned as a NavigationBar, so callers use the common type
			// whichever bar is active.
			return bUseTextButton ? getNavigationBar_TextButton() : m_navigationBar;
		}

	/**
	 * Both setters are final and delegate to getNavigationBar; if called before onCreateView the
	 * bar field is still null and the call throws a NullPointerException.
	 */
	public final void setLeftMenu(WidgeButton btnLeftMenu) { 
		final NavigationBar navigationBar = getNavigationBar();
		navigationBar.setLeftMenu(btnLeftMenu);
	}
	public final void setRightContent(int rid) {
		final NavigationBar navigationBar = getNavigationBar();
		navigationBar.setRightContent(rid);
	}
	
	
	public NavigationBar getNavigationBar_TextButton() {
		return m_navigationBar_TextButton;
	}
	
	/**
	 * Shows the dialog at once and keeps it in newdialog, replacing any earlier reference, so the
	 * last dialog created stays reachable through the field.
	 */
	public BaseDialog newDialog(Context con,String msg,String title){
		newdialog=new BaseDialog(con, msg, title);
		newdialog.show();
		return newdialog;
	}
	/**
	 * 建好等待框 loadingView (先不显示)
	 */
	public void initLoadingView(Context con){
		loadingView=new BaseProgressBar(con);
	}
	/**
	 * Same pattern as newDialog: the bar is shown immediately, stored in newprogress and returned.
	 */
	public BaseProgressBar newProgress(Context con){
		newprogress=new BaseProgressBar(con);
		newprogress.show();
		return newprogress;
	}
	
	/**
	 * Kept as a field so mShareListener can close the panel after a successful share; it stays
	 * null until sharePopwindow first runs.
	 */
	BottomView shareView = null;
	//弹出分享面板
	public void sharePopwindow(){
		shareView = new BottomView(context, R.style.BottomViewTheme_Defalut, R.layout.activity_share_popwindow);
		shareView.setAnimation(R.style.BottomToTopAnim);
		shareView.showBottomView(true);
	
		View view=shareView.getView();
		View activity_share_friend=view.findViewById(R.id.activity_share_friend);//朋友圈
		View activity_share_weichart=view.findViewById(R.id.activity_share_weichart);//微信
		View activity_share_sina=view.findViewById(R.id.activity_share_sina);//新浪
		View share_cancle=view.findViewById(R.id.share_cancle);//取消
		// The three platform entries share shareClick, which tells them apart by view id; the
		// cancel entry only closes the panel.
		activity_share_friend.setOnClickListener(shareClick);
		activity_share_weichart.setOnClickListener(shareClick);
		activity_share_sina.setOnClickListener(shareClick);
		share_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareView.dismissBottomView();
			}
		});
	}
	
	//提示
	public void toastShow(String text,Context context){
		
		// Inflates the basetoast layout and puts the text in its message view rather than using
		// Toast.makeText, so the toast has the app's own look; it shows for the short duration at
		// bottom centre, 60 pixels up from the edge.
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.basetoast,null);
		
		TextView title = (TextView)v.findViewById(R.id.message);
		title.setText(text);
		
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(v);
		toast.show();
	}
	
	
	/**
	 * 友盟分享
	 */
	private View.OnClickListener shareClick=new View.OnClickListener() {
		/**
		 * 友盟share
		 */
		
		@Override
		public void onClick(View v) {
			String shareContent="";
			String picPath = "";
			String shareTitle="";
			
			// The service is fetched from the ShareUtil singleton on every click, using the
			// fragment's context.
			UMSocialService mController = ShareUtil.getInstance(context).getmController();

			// Each platform case builds its own content type with the launcher icon as image, sets
			// it on the controller, then posts to the matching SHARE_MEDIA with mShareListener; an
			// id outside the three falls to default and nothing is posted.
			switch (v.getId()) {
			case R.id.activity_share_friend:// 微信朋友圈分享
				UMImage circleImage = new UMImage(context, R.drawable.ic_launcher);
				CircleShareContent circleMedia = new CircleShareContent();
				circleMedia.setShareContent(shareContent);
				circleMedia.setTitle(shareTitle);
				circleMedia.setShareMedia(circleImage);
				circleMedia.setTargetUrl(picPath);
				mController.setShareMedia(circleMedia);
				
				mController.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, mShareListener);
				break;
			
			case R.id.activity_share_weichart:// 微信分享
				UMImage weixinImage = new UMImage(context, R.drawable.ic_launcher);
				WeiXinShareContent weixinContent = new WeiXinShareContent();
				weixinContent.setShareContent(shareContent);
				weixinContent.setTitle(shareTitle);
				weixinContent.setTargetUrl(picPath);
				weixinContent.setShareMedia(weixinImage);
				mController.setShareMedia(weixinContent);
				mController.postShare(context, SHARE_MEDIA.WEIXIN, mShareListener);
				break;
				
			case R.id.activity_share_sina:// sina share
				UMImage sinaImage = new UMImage(context, R.drawable.ic_launcher);
				SinaShareContent sinaContent = new SinaShareContent();
				sinaContent.setTitle(shareTitle);
				sinaContent.setTargetUrl(picPath);
				sinaContent.setShareMedia(sinaImage);
				sinaContent.setShareContent(shareContent);
				mController.setShareMedia(sinaContent);
				mController.postShare(context, SHARE_MEDIA.SINA, mShareListener);
				break;
				
			default:
				break;
			}

		}
	};
	
	/**
	 * 分享监听
	 */
	private SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {
		
		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			
			// Status 200 means success: the panel is closed if one was opened and a success toast
			// shows; any other code only shows a failure toast and leaves the panel open.
			if (stCode == 200) {
				if(shareView!=null){
					shareView.dismissBottomView();
				}
				toastShow("分享成功", context);
			}else{
				toastShow("分享失败", context);
			}
		}	
	};
	
}
