/*
 * Builds the personal profile page, which shows the logged-in user's name, avatar, counters and
 * unread-message badge, and links to the user's own pages. onCreateView inflates the layout, binds
 * the views, asks for the follow counters and wires the click listeners. Every onResume refetches
 * the user and the unread count. Tapping the avatar opens a camera/album sheet, and both sources
 * lead to CropActivity. The crop result updates the shared DataCenter user and the local user
 * table, then alterPhoto shrinks, base64-encodes and uploads the image. Every navigation casts the
 * host activity to MainActivity, so the fragment only works inside that activity.
 */
package com.dalvivio.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dao.manager.DBHandler;
import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.ContactActivity;
import com.dalvivio.activity.FeedbackActivity;
import com.dalvivio.activity.MyActivityActivity;
import com.dalvivio.activity.MyCircleActivity;
import com.dalvivio.activity.MyInformationActivity;
import com.dalvivio.activity.MyTrainActivity;
import com.dalvivio.activity.MyVenueActivity;
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.req.MsgCountEntity;
import com.dalvivio.entity.req.UserAddInfoDetailEntity;
import com.dalvivio.entity.req.UserAddInfosEntity;
import com.dalvivio.entity.req.VersionEntity;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.entity.resp.UserEntity;
import com.dalvivio.io.IOController;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.CacheSetting;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.HLBaseDialog;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.view.head.CircleView;
import com.dalvivio.view.uploadphoto.CropActivity;
import com.dalvivio.view.uploadphoto.FileUtils;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.dalvivio.view.uploadphoto.PhotoUtil;
import com.dalvivio.view.uploadphoto.single.AlbumSingleActivity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.constans.Constants;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.util.observer.Command;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import main.java.com.rockey.dao.gen.User;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * Fragment whose state is split between its own fields and the DataCenter singleton, which holds
 * the current user for the whole app.
 */
public class PersonalFragment extends NfBaseFragment{
	
	private LinearLayout into,myMsg;
	private CircleView userIcon;
	private TextView username,msgNum;
	private LinearLayout trends,attention,fans,myTrain,myCompaign,myVenue,myQuanzi;
	private LinearLayout myInformation,contact,feedback,updata;
	private TextView trendsNumber,attentionNumber,fansNumber;
	/**
	 * Counts from the first message-count entry; their sum drives the badge, so 3 comments and 4
	 * news show "7".
	 */
	private int commentCount,newsCount;
	private View view;
	private LayoutInflater inflater;
	/**
	 * The host activity, set in initContext before any listener can use it; every navigation casts
	 * it to MainActivity.
	 */
	private Context context;
	
	/**
	 * Target file for the camera shot; it is saved under "photoPath" and restored in onCreateView,
	 * so the path survives activity recreation while the camera is open.
	 */
	private File flCurrentPhotoFile = null; 
	private static final int PHOTO_REQUEST_CAMERA = 1;

	/**
	 * Both the camera path and the album path send their image to CropActivity under this code, so
	 * a single branch handles every crop result.
	 */
	private static final int PHOTO_REQUEST_CUT = 2;
	private static final int PHOTO_REQUEST_ALBUM = 3;
	
	/**
	 * Filled by getAppVersion, which only runs from setView after a successful user-info reply;
	 * until then null is sent as "Version".
	 */
	private String appVersion=null;
	/**
	 * Holds the last version reply; the update dialog's confirm click reads it later to build the
	 * download URL.
	 */
	private VersionEntity extInfo=new VersionEntity();
	/**
	 * Replaced by each parsed add-info reply, and read by setUserAddInfo.
	 */
	private UserAddInfoDetailEntity detailEntity=new UserAddInfoDetailEntity();
	/**
	 * Set on the first onResume and never reset in this class.
	 */
	public boolean isHaveResumed=false;
	private HLBaseDialog dialog=null;
	private BottomView bottomView = null;
	
	/**
	 * Shared by the three controls of the avatar sheet; every branch dismisses bottomView, so
	 * avatorbottomView must have created it first.
	 */
	private OnClickListener avatorlistener = new OnClickListener(){
	   public void onClick(View v){
			switch(v.getId()){
				case R.id.takephoto:
					//导入头像
					flCurrentPhotoFile = new File(CacheSetting.get().
							getImageSaveFolderPath(), getPhotoFileName());
					
					// EXTRA_OUTPUT makes the camera write the full image into the chosen file, so
					// the result intent is not needed to find the picture.
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					Uri uri = Uri.fromFile(flCurrentPhotoFile);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					((MainActivity)context).gotoActivityForResult(intent,PHOTO_REQUEST_CAMERA);
					
					bottomView.dismissBottomView();			
					break;
				// The album picker answers under Constants.PHOTO_REQ_CODE, and onActivityResult
				// reads the chosen photos from its "photo" extra.
				case R.id.fromalbum:
					((MainActivity)context).gotoActivityForResult(
							new Intent(context,AlbumSingleActivity.class),Constants.PHOTO_REQ_CODE);
					bottomView.dismissBottomView();
					break;
				case R.id.avator_cancel:
					bottomView.dismissBottomView();
					break;
			}
		 }
	};
	
	private User user=null;
	
	/**
	 * The order matters here: the saved photo path is restored first because a camera result can
	 * arrive after recreation, and context is set before setListener because every listener uses
	 * it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater=inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
			flCurrentPhotoFile = new File(savedInstanceState.getString("photoPath"));
		}
		// Inflated without a parent; the fragment framework attaches the returned view.
		view=inflater.inflate(R.layout.personal, null);
		initContext();
		initView();
		// When no user is logged in, the null user access throws inside reqUserAddInfos's try and
		// the request is skipped.
		reqUserAddInfos();
		setListener();
		return view;
	}

	/**
	 * Keeps the pending camera file path across process or activity recreation; without it the
	 * camera branch of onActivityResult would find the field null.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (flCurrentPhotoFile != null) {
			outState.putString("photoPath", flCurrentPhotoFile.getPath());
		}
	}
	
	private void initContext(){
		context=getActivity();
	}
	
	/**
	 * Binds every view used later; it must run before setListener and before any reply callback
	 * touches these widgets.
	 */
	private void initView(){
		into=(LinearLayout)view.findViewById(R.id.into);
		userIcon=(CircleView)view.findViewById(R.id.user_icon);
		username=(TextView)view.findViewById(R.id.username);
		trends=(LinearLayout)view.findViewById(R.id.trends);
		trendsNumber=(TextView)view.findViewById(R.id.trends_number);
		attention=(LinearLayout)view.findViewById(R.id.attention);
		attentionNumber=(TextView)view.findViewById(R.id.attention_number);
		fans=(LinearLayout)view.findViewById(R.id.fans);
		fansNumber=(TextView)view.findViewById(R.id.fans_number);
		
		msgNum=(TextView)view.findViewById(R.id.msg_num);
		
		myMsg=(LinearLayout)view.findViewById(R.id.my_message);
		myTrain=(LinearLayout)view.findViewById(R.id.my_train);
		myCompaign=(LinearLayout)view.findViewById(R.id.my_compaign);
		myVenue=(LinearLayout)view.findViewById(R.id.my_venue);
		myQuanzi=(LinearLayout)view.findViewById(R.id.my_quanzi);
		myInformation=(LinearLayout)view.findViewById(R.id.my_information);
		contact=(LinearLayout)view.findViewById(R.id.contact);
		feedback=(LinearLayout)view.findViewById(R.id.feedback);
		updata=(LinearLayout)view.findViewById(R.id.updata);
	}
	
	/**
	 * Called only from a successful user-info reply. It shows the stored name and avatar when a
	 * user exists and then reads the app version.
	 */
	private void setView(){
		if(!DataUtil.isNull(DataCenter.getInstance().getUser())){
			username.setText(DataUtil.cs(DataCenter.getInstance().getUser().getUserName()));
			ImageLoader.getInstance().displayImage(DataUtil.cs(DataCenter.getInstance().getUser().getImageUrl()), userIcon);
		}
		getAppVersion();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		isHaveResumed=true;        
		
		// The user and the unread count are refreshed on every resume, but only while a user is
		// logged in. The message badge is hidden until the count comes back.
		msgNum.setVisibility(View.GONE);
		if(!DataUtil.isNull(DataCenter.getInstance().getUser())){
			reqUserInfo(DataCenter.getInstance().getUser().getToken());
			reqMsgCount(DataCenter.getInstance().getUser().getUserId(), DataCenter.getInstance().getUser().getToken());
		}
	}

	/**
	 * Each row opens its own activity through MainActivity.gotoActivity; the update row instead
	 * starts a version check.
	 */
	private void setListener(){
		// 点击头像更换头像 (nothing else opened the camera/album sheet)
		userIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				avatorbottomView();
			}
		});
		into.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// UserId is attached only when a user is logged in, so PersonInfoActivity may
				// receive no id.
				Intent intent=new Intent(context,PersonInfoActivity.class);
				if(!DataUtil.isNull(DataCenter.getInstance().getUser()))
					intent.putExtra("UserId", DataCenter.getInstance().getUser().getUserId());
				((MainActivity)context).gotoActivity(intent);
			}
		});
		feedback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainActivity)context).gotoActivity(new Intent(context,FeedbackActivity.class));
			}
		});
		updata.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reqVersion();
			}
		});
		myInformation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainActivity)context).gotoActivity(new Intent(context,MyInformationActivity.class));
			}
		});
		contact.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainActivity)context).gotoActivity(new Intent(context,ContactActivity.class));
			}
		});
		myCompaign.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainActivity)context).gotoActivity(new Intent(context,MyActivityActivity.class));
			}
		});
		myTrain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainActivity)context).gotoActivity(new Intent(context,MyTrainActivity.class));
			}
		});
		myQuanzi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainActivity)context).gotoActivity(new Intent(context,MyCircleActivity.class));
			}
		});
		myVenue.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainActivity)context).gotoActivity(new Intent(context,MyVenueActivity.class));
			}
		});
	}
	
	/**
	 * Sends user id and token, then reads the "d" object of the reply into a MsgCountEntity. Only
	 * the first ExtInfo entry counts, and the badge is shown only when the sum is positive, so 0 +
	 * 0 leaves it hidden as set by onResume.
	 */
	private void reqMsgCount(final String userId,final String token){
		final JSONObjectDef params=JSONUtil.createJSONObject();
		params.put("UerId",userId);
		params.put("Token", token);
		NFacade.get().msgCount(params, new HttpCallBack() {
			
			@Override
			public void execute(ResultResponse resultResponse) {
				// A parse failure is only logged and leaves jsonstring null; the isNull check
				// below ends the callback when no "d" object comes back.
				JSONObjectDef jsonstring=null;
				try {
					jsonstring = JSONUtil.createJSONObject(resultResponse.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring, null);
				if(DataUtil.isNull(value))
					return;
				Gson gson = new Gson();
				MsgCountEntity ext=new MsgCountEntity();
				try
				{
				 // Any Gson error drops the reply, so the badge stays hidden.
				 ext = gson.fromJson(DataUtil.cs(DataUtil.jsonStringFilter(value.toString())), MsgCountEntity.class);
				}catch(Exception e)
				{
					return;
				}
				if(ext.getIsSuccess() && ext.getExtInfo() != null && ext.getExtInfo().size() > 0){
					commentCount=ext.getExtInfo().get(0).getCommentCount();
					newsCount=ext.getExtInfo().get(0).getNewsCount();
					if(commentCount + newsCount > 0){
						msgNum.setText(String.valueOf(commentCount + newsCount));
						msgNum.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	
	/**
	 * Reads versionName from the PackageManager; if the package is not found, appVersion keeps its
	 * previous value.
	 */
	private void getAppVersion(){
		PackageManager manager=getActivity().getPackageManager();
		PackageInfo info;
		try {
			info=manager.getPackageInfo(getActivity().getPackageName(), 0);
			appVersion = info.versionName;  
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends CType "0" with the current version and parses the "d" object into VersionEntity; the
	 * reply chooses between the two dialogs.
	 */
	private void reqVersion(){
		final JSONObjectDef params=JSONUtil.createJSONObject();
		params.put("CType","0");
		params.put("Version", appVersion);
		NFacade.get().versionUpgrade(params, new HttpCallBack() {
			
			@Override
			public void execute(ResultResponse resultResponse) {
				JSONObjectDef jsonstring=null;
				try {
					jsonstring = JSONUtil.createJSONObject(resultResponse.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring, null);
				if(DataUtil.isNull(value))
					return ;
				Gson gson = new Gson();
				try
				{
				  // Assigned to the field, not to a local, because the confirm click in
				  // appUpdateDialog reads extInfo's ExtInfo value later.
				  extInfo = gson.fromJson(DataUtil.cs(DataUtil.jsonStringFilter(value.toString())), VersionEntity.class);
				}catch(Exception e)
				{
					return;
				}
				if(extInfo.getIsSuccess()){
					// Response codes 201 (forced) and 202 offer the download dialog. Any other
					// successful reply shows the up-to-date dialog, and a failed reply shows nothing.
					if(extInfo.getResponseCode()==201||extInfo.getResponseCode()==202){
						appUpdateDialog("发现新版本请及时更新");
					}else{
						appUpdateDialog();
					}
				}
			}
		});
	}
	
	/**
	 * Shows the given message; confirm dismisses the dialog and opens an ACTION_VIEW intent for
	 * Constants.AppUrl followed by the reply's ExtInfo value.
	 */
	public void appUpdateDialog(String msg){
		dialog=new HLBaseDialog(getActivity(), msg);
		dialog.show();
		dialog.setSureClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				Intent intent = new Intent();        
			    intent.setAction("android.intent.action.VIEW");    
			    
			    // DataUtil.cs wraps the reply value before it is appended to the base URL.
			    Uri content_url = Uri.parse(Constants.AppUrl+DataUtil.cs(extInfo.getExtInfo()));   
			    intent.setData(content_url);
			    startActivity(intent);
			}
		});
		dialog.setCancelClick();
	}
	
	/**
	 * Shows the up-to-date message; no confirm action is wired to it.
	 */
	public void appUpdateDialog(){
		dialog=new HLBaseDialog(getActivity(), "当前是最新版本",false);
		dialog.show();
	}
	
	/**
	 * Builds a new bottom sheet on each call and replaces bottomView, so the shared listener
	 * always dismisses the sheet that is showing.
	 */
	public void avatorbottomView()
	{
		bottomView = new BottomView(context, R.style.BottomViewTheme_Defalut,R.layout.filteravator);
		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.showBottomView(true);
		View view = bottomView.getView();
		TextView takephoto = (TextView)view.findViewById(R.id.takephoto);
		TextView fromalbum = (TextView) view.findViewById(R.id.fromalbum);
		Button avator_cancel = (Button)view.findViewById(R.id.avator_cancel);
		takephoto.setOnClickListener(avatorlistener);
		fromalbum.setOnClickListener(avatorlistener);
		avator_cancel.setOnClickListener(avatorlistener);
	}
	
	/**
	 * Formats the current time with a literal IMG prefix, so a shot at 14:05:09 gets a name ending
	 * in _14_05_09.jpg.
	 */
	private String getPhotoFileName() {
		   Date date = new Date(System.currentTimeMillis());
		   SimpleDateFormat dateFormat = new SimpleDateFormat(
		     "'IMG'_yyyy_MM_dd_HH_mm_ss");
		   return dateFormat.format(date) + ".jpg";
	}
	
	/**
	 * Handles only RESULT_OK. Camera and album results are both sent to CropActivity with the
	 * image path under the "iamge_uri" key. The crop result updates the user and uploads the new
	 * avatar.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent;
		if (resultCode == Activity.RESULT_OK) 
		{
			switch (requestCode) 
			{
			case PHOTO_REQUEST_CAMERA:
				// Relies on flCurrentPhotoFile being set by the camera tap or restored from the
				// saved state.
				String path = flCurrentPhotoFile.getPath().trim();
				intent = new Intent(context,CropActivity.class);
				intent.putExtra("iamge_uri", path);
				((MainActivity)context).gotoActivityForResult(intent,PHOTO_REQUEST_CUT);
				break;
			case PHOTO_REQUEST_CUT: 
				MainActivity context = (MainActivity)this.context;
				if(resultCode == context.RESULT_OK){
					// CropActivity returns the cropped image's Uri under "crop_image_uri"; its
					// path becomes the user's ImageUrl.
					final Uri uri = data.getParcelableExtra("crop_image_uri");
					// The update is posted through UiHandlers and runs later, after this callback
					// returns.
					UiHandlers.post(new Runnable() {
						
						@Override
						public void run() {
							User member = DataCenter.getInstance().getUser();
							if(member!=null){
								member.setImageUrl(uri.getPath());
								DataCenter.getInstance().setUser(member);
								// Clearing the table before inserting keeps exactly one user row,
								// the current one.
								DBHandler.getDaoSession().getUserDao().deleteAll();
								DBHandler.getDaoSession().getUserDao().insert(member);
								alterPhoto();
							}
						}
					});					
				}
				break;
			case PHOTO_REQUEST_ALBUM:
				break;
			case Constants.PHOTO_REQ_CODE:
				// Only the first photo of the returned list is used, even if more were chosen.
				final PhotoListEntity photoList = (PhotoListEntity)data.getSerializableExtra("photo");
				PhotoBean bean = photoList.getList().get(0);
				String photoPath = bean.getSourcePath();
				Intent albumintent = new Intent(this.context,CropActivity.class);
				albumintent.putExtra("iamge_uri", photoPath);
				((MainActivity)this.context).gotoActivityForResult(albumintent,PHOTO_REQUEST_CUT);	
				break;
			}

		}

	}
	
	//修改头像后手动刷新数据
	public void alterPhoto(){
		User member = DataCenter.getInstance().getUser();
		if(member!=null)	{
			String filePathImg = "file://"+member.getImageUrl();
			if(member.getImageUrl()==null){
				userIcon.setImageResource(R.drawable.icon);
			}else{
				// The File is built only to take its last path segment, which names both the saved
				// thumbnail and the upload.
				File file = new File(filePathImg);
				String thumPath = null;
				// If saving fails, thumPath stays null when it is passed on. Errors from encoding
				// or sending are caught and logged, and the local image is still displayed.
				try {
					thumPath = FileUtils.saveBitmap(
							PhotoUtil.revitionImageSize(member.getImageUrl()), file.getName());
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					reqalterImage(DataUtil.encodeBase64File(thumPath),
							file.getName());
				} catch (Exception e) {
					e.printStackTrace();
				}
				ImageLoader.getInstance().displayImage(filePathImg, userIcon,PhotoConfig.getCommonOptions());
			}
			
		}
	}	
	
	/**
	 * Sends the base64 image content as ImageUrl, together with the file name and token, from
	 * IOController's command thread. The reply is parsed into BaseRespEntity but does not change
	 * what is shown.
	 */
	private void reqalterImage(final String file,final String name){
		final JSONObjectDef params=JSONUtil.createJSONObject();
		
		IOController.get().executeCommandOnThread(new Command() {
			
			@Override
			public void execute() {
				// The token is read inside the try, so a missing user is only logged and the
				// request goes out without a Token.
				try {
					params.put("ImageUrl", file);
					params.put("Token", DataCenter.getInstance().getUser().getToken());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				params.put("FileName", name);
				NFacade.get().updateUserImage(params, new HttpCallBack() {
					@Override
					public void execute(ResultResponse resultResponse) {
						JSONObjectDef jsonstring=null;
						try {
							jsonstring = JSONUtil.createJSONObject(resultResponse.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring, null);
						if(DataUtil.isNull(value))
							return ;
						if(DataUtil.isNull(value))
							return;
						Gson gson = new Gson();
						BaseRespEntity ext=null;
						try
						{
						 ext = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
						}catch(Exception e)
						{
							return;
						}
						if(ext.getIsSuccess()){
						}
					}
				});
			}
		});
	}

	/**
	 * Fetches the user for the given token on IOController's thread. On success the server's user
	 * replaces the DataCenter user, taking the same token plus DataCenter's current longitude and
	 * latitude. The user is then shown and stored as the only local row. Response code 104 instead
	 * calls DataUtil.certiLogin.
	 */
	public void reqUserInfo(final String token) {
		final JSONObjectDef params = JSONUtil.createJSONObject();
		try {
			
			params.put("Token", token);
		} catch (Exception e1) {
		}
		IOController.get().executeCommandOnThread(new Command() {

			@Override
			public void execute() {
				NFacade.get().userInfo(params, new HttpCallBack() {

					@Override
					public void execute(ResultResponse resultResponse) {
						JSONObjectDef jsonstring = null;
						try {
							jsonstring = JSONUtil.createJSONObject(resultResponse.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObjectDef value = EntityParser
								.getJSONObject("d", jsonstring, null);
						if (DataUtil.isNull(value))
							return;
						Gson gson = new Gson();
						UserEntity ext = null;
						try {
							ext = gson.fromJson(value.toString(), UserEntity.class);
						} catch (Exception e) {
							return;
						}
						if (ext.getIsSuccess()) {
							user = ext.getExtInfo();
							// The server entity is stored with the token that made the request, so
							// later calls that read the token from DataCenter keep working.
							user.setToken(token);
							DataCenter.getInstance().setUser(user);
							DataCenter.getInstance().getUser()
									.setLongitude("" + DataCenter.getInstance().getLongitude());
							DataCenter.getInstance().getUser()
									.setLatitude("" + DataCenter.getInstance().getLatitude());
							DataCenter.getInstance().getUser()
									.setImageUrl("" + ext.getExtInfo().getImageUrl());
							// The view is refreshed before the database write, so the screen
							// updates even if storing the user throws.
							setView();
							DBHandler.getDaoSession().getUserDao().deleteAll();
							DBHandler.getDaoSession().getUserDao().insert(user);
						}else if(ext.getResponseCode()==104){
							DataUtil.certiLogin(getActivity(), false);
						}
					}
				});
			}
		});

	}
	
	/**
	 * Needs a logged-in user: a missing user makes the parameter step throw, and the method
	 * returns without a request.
	 */
	public void reqUserAddInfos(){
		final JSONObjectDef params=JSONUtil.createJSONObject();
		try {
			params.put("UserId", DataCenter.getInstance().getUser().getUserId());
			params.put("Token", DataCenter.getInstance().getUser().getToken());
		} catch (Exception e1) {
			return;
		}
		NFacade.get().selectUserAddInfos(params, new HttpCallBack() {
			
			@Override
			public void execute(ResultResponse resultResponse) {
				JSONObjectDef jsonstring=null;
				try {
					jsonstring = JSONUtil.createJSONObject(resultResponse.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring, null);
				if(DataUtil.isNull(value))
					return;
				Gson gson = new Gson();
				UserAddInfosEntity ext=new UserAddInfosEntity();
				try
				{
					ext = gson.fromJson(DataUtil.cs(value.toString()), UserAddInfosEntity.class);
				}catch(Exception e)
				{
					return;
				}
				// Assigned before the success check, so a failed reply still replaces
				// detailEntity, but the counters are redrawn only on success.
				detailEntity=ext.getExtInfo();
				if(ext.getIsSuccess()){
					setUserAddInfo();
				}
			}
		});
	}
	
	/**
	 * Fills the three counters from detailEntity; BeConcernedNum is concatenated with an empty
	 * string before DataUtil.cs, while the other two values are passed directly.
	 */
	private void setUserAddInfo(){
		attentionNumber.setText(DataUtil.cs(detailEntity.getConcernNum()));
		fansNumber.setText(DataUtil.cs(""+detailEntity.getBeConcernedNum()));
		trendsNumber.setText(DataUtil.cs(detailEntity.getFansNum()));
	}

}
