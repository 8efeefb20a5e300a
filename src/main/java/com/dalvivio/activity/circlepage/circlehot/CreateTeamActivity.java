/*
 * Creates a new team in a fan circle, or edits an existing one when the intent carries a team id.
 * onCreate adds the layout to the base content view and reads the team id, circle id and team
 * detail from the intent. It then sets up the views and the gallery, and the title bar, which
 * fills the form in edit mode and creates the back button. Only after that are listeners attached,
 * since they use that button. A chosen avatar is uploaded through UploadManager, and logoUrl holds
 * the logo value sent with the request. submitCreate validates the name, logo and summary before
 * createTeam, submitUpdate sends the trimmed values straight to updateTeam, and both add the
 * user's token when one exists.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TeamDetailBean;
import com.dalvivio.galleryfinal.common.CoreConfig;
import com.dalvivio.galleryfinal.common.GalleryConfig;
import com.dalvivio.galleryfinal.common.GalleryFinal;
import com.dalvivio.galleryfinal.controller.PhotoLoader;
import com.dalvivio.galleryfinal.controller.ThemeStyle;
import com.dalvivio.util.BottomViewDialog;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.files.UploadManager;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import org.json.me.JSONObjectDef;

import java.io.File;

/**
 * 创建球队
 * 
 */
public class CreateTeamActivity extends NfBaseActivity {

	GalleryConfig galleryConfig = null; // 图库配置
	final int requestCodePhoto = 1001;
	final int requestCodeAddress = 1002;
	ImageView avatarImage;// 球队头像
	TextView rightText;
	ImageView rightIcon;// 开关图标
	private EditText introduceEdit;// 球队简介
	Button confirmButton;// 确认按钮
	private EditText nameEdit;// 球队名称
	String teamId = "";// 球队的id
	String circleId = "";// 圈子的id
	private WidgeButton navBackButton;
	/**
	 * onCreate replaces this instance with the "TeamDetailBean" intent extra.
	 */
	private TeamDetailBean teamDetail = new TeamDetailBean();// 修改球队信息的时候填的一些内容
	TeamDetailBean defaultTeam = new TeamDetailBean();// 添加球队信息的时候填的一些内容
	/**
	 * Sent as IsTrial; in edit mode fillTeam loads it from the team detail.
	 */
	Boolean isTrial = false;// 是否试训
	private View.OnClickListener toggleListener = new TeamTrialToggleListener(this); // 开闭按键
	GalleryFinal.ResultCallback galleryCallback = new TeamGalleryCallback(this); // 图片选择的回调

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated and appended to the base class's content container rather than
		// set with setContentView.
		View v = m_inflater.inflate(R.layout.create_team, null);
		m_contentView.addView(v);
		// 这里是传过来的teamid
		teamId = getIntent().getStringExtra("FancierTeamId");
		// 球队对应的圈子Id
		circleId = getIntent().getStringExtra("FancierCircleId");
		// 球队的详情的信息
		teamDetail = (TeamDetailBean) getIntent().getSerializableExtra("TeamDetailBean");
		// initTitleBar creates navBackButton, so it must run before setListeners.
		initViews();
		initGallery();
		initTitleBar();
		setListeners();
	}

	private void initViews() {
		avatarImage = (ImageView) findViewById(R.id.image);
		rightText = (TextView) findViewById(R.id.right_text);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		introduceEdit = (EditText) findViewById(R.id.introduce_text);
		confirmButton = (Button) findViewById(R.id.btn_comfire);
		nameEdit = (EditText) findViewById(R.id.team_name);
	}

	private void initTitleBar() {
		// Edit mode when DataUtil.isNull does not reject teamId; otherwise the screen creates a
		// team and shows a default avatar.
		if (!DataUtil.isNull(teamId)) {
			// 表示是编辑
			getNavigationBar().setAppWidgeTitle("球队信息编辑");
			if (!DataUtil.isNull(teamDetail)) {
				fillTeam(teamDetail);
			}
		} else {
			// 进行创建球队
			getNavigationBar().setAppWidgeTitle("新建球队");
			// 首先设置默认
			ImageLoader.getInstance().displayImage("drawable://2130837587",
					avatarImage, PhotoConfig.getRoundOptions(8));
		}
		navBackButton = new WidgeButton(context);
        navBackButton.setBackgroundResource(R.drawable.selecter_back_button);

        setLeftMenu(navBackButton);
	}

	/*
	 * 设置球队的一些默认的信息
	 */
	private void fillTeam(TeamDetailBean bean) {
		if (!DataUtil.isNull(bean.getFancierTeamImage())) {
			// "!small" is appended only for display; logoUrl keeps the plain stored URL.
			ImageLoader.getInstance().displayImage(bean.getFancierTeamImage() + "!small",
					avatarImage, PhotoConfig.getRoundOptions(8));
		} else {
			ImageLoader.getInstance().displayImage(
					"drawable://2130837587",
					avatarImage, PhotoConfig.getRoundOptions(8));
		}
		// 设置球队封面
		logoUrl = DataUtil.cs(bean.getFancierTeamImage());
		// 填表球队的名称
		nameEdit.setText(DataUtil.cs(bean.getFancierTeamName()));
		// 球队的简介
		introduceEdit.setText(DataUtil.cs(bean
				.getIntroduction()));
		// The icon and label follow the loaded flag so the toggle starts in the saved state.
		isTrial = bean.isTrial();
		// 改变对应的开关按钮
		if (isTrial) {
			rightIcon.setImageResource(R.drawable.btn_fq_open);
			rightText.setText(R.string.team_right_yes);
		} else {
			rightIcon.setImageResource(R.drawable.btn_fq_close);
			rightText.setText(R.string.team_right_no);
		}
	}

	private void setListeners() {
		navBackButton.setOnClickListener(new TeamBackListener(this));
		// 发表按钮
		confirmButton.setOnClickListener(new TeamConfirmListener(this));
		avatarImage.setOnClickListener(new TeamAvatarClickListener(this));
		rightIcon.setOnClickListener(toggleListener);

	}

	/**
	 * 显示图片点击的选择
	 */
	final void showAvatarDialog() {
		// Bottom sheet with three choices; each listener is given the dialog so it can act on it.
		BottomViewDialog dialog = new BottomViewDialog(this,
				R.style.BottomViewTheme_Defalut, R.layout.team_avator_view);
		View v = dialog.getContentView();
		TextView normalPhto = (TextView) v.findViewById(R.id.normalphoto);
		TextView takePhoto = (TextView) v.findViewById(R.id.setphoto);
		TextView cancelBtn = (TextView) v.findViewById(R.id.cancel);
		normalPhto.setOnClickListener(new TeamNormalPhotoListener(this, dialog));
		takePhoto.setOnClickListener(new TeamSetPhotoListener(this, dialog));
		cancelBtn.setOnClickListener(new TeamDialogCancelListener(this, dialog));
		dialog.setAnimation(R.style.BottomToTopAnim);
		dialog.show(true);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return hideKeyBoard(event);
	}

	/**
	 * 添加球队的请求
	 */
	final void submitCreate() {
		// Checks run in order and stop at the first failure. Example: name "A" with logoUrl ""
		// shows only the cover prompt.
		String teamName = nameEdit.getText().toString().trim(); // 球队名称
		String teamSummary = introduceEdit.getText().toString().trim(); // 球队简介
		if (teamName.length() <= 0) {
			toastShow("请填写球队名称", context);
			return;
		} else if ("".equals(logoUrl)) {
			toastShow("请设置球队封面", context);
			return;

		} else if (teamSummary.length() <= 0) {
			toastShow("请填写球队简介", context);
			return;
		}
		createTeam(teamName, teamSummary, logoUrl);
	}

	/**
	 * 修改球队的信息
	 */
	final void submitUpdate() {
		// No validation here; the trimmed fields and the current logoUrl go straight to
		// updateTeam.
		String teamName = nameEdit.getText().toString().trim(); // 球队名称
		String teamSummary = introduceEdit.getText().toString().trim(); // 球队简介
		updateTeam(teamName, teamSummary, logoUrl);
	}

	/**
	 * 添加球队
	 * 
	 * @param teamName
	 * @param teamSummary
	 * @param logUrl
	 */
	private void createTeam(String teamName, String teamSummary, String logUrl) {
		// The button is disabled before sending; a missing network turns it back on and returns.
		confirmButton.setEnabled(false);
		if (!DataUtil.isNetConnected(context)) {
			toastShow("无网络连接", context);
			confirmButton.setEnabled(true);
			return;
		}
		JSONObjectDef p = JSONUtil.createJSONObject();
		p.put("TeamName", teamName);
		p.put("FancierCircleId", circleId);
		p.put("TeamLogo", logUrl);
		p.put("Introduction", teamSummary);
		p.put("IsTrial", isTrial);
		try {
			// With no user, the token is sent as an empty string rather than the request being
			// skipped.
			if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
				p.put("Token", "");
			} else {
				p.put("Token", DataUtil.cs(DataCenter.getInstance()
						.getUser().getToken()));// (string类型):token
			}

		} catch (Exception e) {
			return;
		}

		// The team is created under circleId, and the callback receives this activity.
		NFacade.get().createFancierTeam(p,
				new TeamCreateCallback(this));
	}

	/**
	 * 更新球队信息的操作
	 * 
	 * @param teamName
	 * @param teamSummary
	 * @param logUrl
	 */
	private void updateTeam(String teamName, String teamSummary, String logUrl) {
		confirmButton.setEnabled(false);
		if (!DataUtil.isNetConnected(context) == true) {
			toastShow("无网络连接", context);
			confirmButton.setEnabled(true);
			return;
		}
		JSONObjectDef p = JSONUtil.createJSONObject();
		p.put("TeamName", teamName); // (String类型): 球队名称
		p.put("TeamLogo", logUrl);// (String类型): 球队LOGO
		// The update is keyed by FancierTeamId and carries no circle id.
		p.put("FancierTeamId", teamId);// (String类型):球队的编号
		p.put("Introduction", teamSummary);// (String类型):球队简介
		p.put("IsTrial", isTrial);// (bool类型): 是否试训

		try {
			if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
				p.put("Token", "");
			} else {
				p.put("Token", DataUtil.cs(DataCenter.getInstance()
						.getUser().getToken()));// (string类型):token
			}

		} catch (Exception e) {
			return;
		}

		NFacade.get().updateFancierTeam(p,
				new TeamUpdateCallback(this));

	}

	/**
	 * 初始化加载器
	 * 
	 * 
	 */
	private void initImageLoader(Context context) {
		// Same global ImageLoader setup as the topic screen: a 50 MB MD5-named disk cache with
		// LIFO loading.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(3);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024);
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		ImageLoader.getInstance().init(config.build());
	}

	/**
	 * 初始化图片加载器和图库配置
	 */
	private void initGallery() {
		// 图库的功能
		initImageLoader(this);
		// 初始化xUtils
		org.xutils.x.Ext.init(CreateTeamActivity.this.getApplication());

		GalleryConfig.GalleryConfigBuilder builder = new GalleryConfig.GalleryConfigBuilder();
		PhotoLoader coreConfig = new PhotoLoader();
		ThemeStyle themeConfig = new ThemeStyle(
				false, true);
		builder.setSelectMode(1);
		// Cropping and editing are enabled for the avatar picker, along with rotation, the camera
		// and preview.
		builder.setEnableCrop(true);
		builder.setEnableEdit(true);
		builder.setEnableRotate(true);
		builder.setEnableCamera(true);
		builder.setEnablePreview(true);
		GalleryFinal.init(new CoreConfig.CoreConfigBuilder(
				context, coreConfig, null).setDebug(false).setGalleryConfig(galleryConfig)
				.setThemeStyle(themeConfig).build());
		galleryConfig = builder.build();
	}

	/**
	 * An empty logoUrl means no cover is set, and submitCreate refuses to send.
	 */
	String logoUrl = ""; // logo的Url
	String pendingLogo = "";

	public void showAvatar(String imageUrl) {
		// An empty path shows the placeholder and uploads nothing; any other path is uploaded.
		if ("".equals(imageUrl)) {
			avatarImage.setImageResource(R.drawable.bg_square_no);

		} else {
			uploadAvatar(imageUrl);
		}
	}

	private void uploadAvatar(String imageUrl) {
		File file = new File(imageUrl);
		// The callback gets the file's last path segment along with this activity.
		final String fileName = file.getName();
		toastShow("球队头像上传中...", context);
		UploadManager.get().uploadToYun(file, new TeamUploadCallback(this, fileName));
	}

	// 显示点选的情况下的图片
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 1002 returns a photo URL here; logoUrl is replaced before the emptiness check,
			// so only the preview is skipped for an empty value.
			case requestCodeAddress:
				String PhotoUrl = DataUtil.cs(data
						.getStringExtra("PhotoUrl"));
				logoUrl = PhotoUrl;
				if (!DataUtil.isNull(PhotoUrl)) {
					ImageLoader.getInstance().displayImage(PhotoUrl + "!small",
							avatarImage, PhotoConfig.getRoundOptions(8));
				}
				break;
			}
		}
	}
}
