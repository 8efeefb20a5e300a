/*
 * Builds and submits the form for a new circle activity: a title, details, people limit, fee,
 * start, end and enrollment-deadline times, a type, a place and a logo image. onCreate inflates
 * the layout into the base content view and then runs initView, setView, setListener and setData
 * in that order, because each later step uses the views initView finds. Form values live in the
 * acti* string fields, which text watchers, the wheel-picker confirm handler and onActivityResult
 * keep up to date. checkCreateState copies the remaining EditText values, checks the required
 * fields and hands off to reqActivity, which posts them as JSON. A new logo goes camera or album,
 * then CropActivity, then resize and save, then upload, and the stored logo address changes only
 * after the upload reports success.
 */
package com.dalvivio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.AppConstants;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.VideoRespBean;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.CacheSetting;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.util.location.Callback;
import com.dalvivio.util.location.LocationUtils;
import com.dalvivio.util.wheelview.NumericWheelAdapter;
import com.dalvivio.util.wheelview.OnWheelScrollListener;
import com.dalvivio.util.wheelview.WheelView;
import com.dalvivio.view.uploadphoto.CropActivity;
import com.dalvivio.view.uploadphoto.FileUtils;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.dalvivio.view.uploadphoto.PhotoUtil;
import com.dalvivio.view.uploadphoto.single.AlbumSingleActivity;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.files.UploadManager;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.zensarex.basic.constans.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import main.java.com.rockey.dao.gen.User;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * The activity itself handles clicks on the form rows that setListener registers with `this`. The
 * `listener` field handles the create, logo, type and verify controls, and `avatorlistener`
 * handles the logo bottom sheet.
 */
public class CreateActivity extends NfBaseActivity implements OnClickListener {
	private View view = null;
	//Avator参数***************************************************
	private LinearLayout imageLayout=null;
	private WidgeButton btnBack = null;
	private LinearLayout typeLayout=null;
	private ImageView actiImage=null;
	private TextView actiType=null;
	private ImageView isNeedVerify=null;
	private EditText describe=null;
	private Button btnCreate=null;
	private View moreview=null;
	/**
	 * These three request codes and the ones below must all differ, because a single switch in
	 * onActivityResult dispatches on them. PHOTO_REQUEST_CUT is the request code used for every
	 * CropActivity launch, whether the photo came from the camera or the album.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_CUT = 2;// 结果
    private static final int PHOTO_REQUEST_ALBUM = 3; //相册
	/**
	 * Path of the resized copy that alterPhoto saves, which is then passed to the upload.
	 */
	private String thumPath = null;
	/**
	 * The file the camera app writes into. onSaveInstanceState keeps its path, so that a recreated
	 * activity can still find the photo when the camera result arrives.
	 */
	private File flCurrentPhotoFile = null;
	//***********************************************************
	
	/**
	 * 控件声明
	 */
	private EditText introduct, input_title, peopleNumber, money;
	private ImageView clean,more_mark;
	private LinearLayout choose_type, more_install, start, end, stop, choose_site;
	private TextView startTime, endTime, stopTime, site, moneyType, activityType,test;
	private Button name, sure, remark,cancel;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView minute;
	/**
	 * Set on each time-row click. The picker itself branches on the timetype argument that its
	 * handlers capture, not on this field.
	 */
	private String timeType;
	/**
	 * Replaced by the integer parsed from the CHOOSE_TYPE result, and copied into actiNatureStr,
	 * which is sent as Character.
	 */
	private int actiTypeCode=10;
	/**
	 * 变量声明
	 */
	private final int CREATETYPE = 100;
	private final int reqCodeLocation = 443;
	private final static int CHOOSE_TYPE = 40190;
	/**
	 * isName and isRemark flip on each press of their buttons, and the button style is swapped to
	 * match. isVerify flips with the verify switch image.
	 */
	private Boolean isName = false,isPhone = true,isRemark = false,isVerify = false;
	/**
	 * isTitleValue decides whether the clean button is shown. isShowMore records whether moreview
	 * is expanded, and starts false to match the collapsed view set in setView.
	 */
	private Boolean isTitleValue = false,isShowMore = false;
	/**
	 * Read from the CircleId intent extra in onCreate and sent unchanged as CircleId.
	 */
	private String cirid = "";
	private String actiNameStr = "";//活动名称
	/**
	 * Default logo. setData replaces it with the user's thumbnail path when one exists, and a
	 * successful upload replaces it again.
	 */
	private String actiLogoStr = "http://pic.example/User/aa7c91ef585e47d4ba0418c952e5aaaa.jpg";//个图片 
	/**
	 * Replaced by the first selected sign returned for CREATETYPE.
	 */
	private String actiTypeStr = "VeCa000021";//活动类型
	private String actiDetailsStr = "";//详情
	/**
	 * The three times hold the picker label text in "yyyy-MM-dd HH:mm" form. An empty string means
	 * the time is unset. Confirming a start time also writes the same value into actiStopTime.
	 */
	private String actiStartTime = "";//开始时间
	private String actiEndTime = "";//结束时间
	private String actiStopTime = "";//报名截止时间
	private String actiSite = "";//地点
	/**
	 * Both are sent as strings. setInputData resets them to "0" whenever their EditText is blank.
	 */
	private String actiMaxPeople = "0";//最大人数
	private String actiPay = "0";//费用
	private String actiNatureStr = "0";//活动性质
	private String actiMoreStr = "";//更多说明： 大于0字，才是真的更多说明
	/**
	 * Address and coordinates come from the location callback in setData or from the site chooser
	 * result. Coordinates are stored by string concatenation, so a latitude of 31.2 becomes
	 * "31.2".
	 */
	private String actiAddress = "";
	private String actiLatitude = "";//活动纬度
	private String actiLongitude = "";//活动经度
	
	/**
	 * A new sheet is built on each logo click, so avatorlistener dismisses the latest one.
	 */
	private BottomView bottomView = null;

	/**
	 * 控件监听器
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_create:
				checkCreateState();
				break;
			case R.id.image_layout:
				avatorbottomView();
				break;
			case R.id.type_layout:
				// The chosen type comes back in onActivityResult under CHOOSE_TYPE.
				Intent intent = new Intent(context, ChooseActiTypeActivity.class);
				gotoActivityForResult(intent, CHOOSE_TYPE);
				break;
			case R.id.ischeck_pic:
				// Each press swaps the switch image and flips isVerify, which reqActivity sends as
				// IsTrial.
				if(isVerify){
					isNeedVerify.setImageResource(R.drawable.btn_fq_close);
					isVerify = false;
				}else{
					isNeedVerify.setImageResource(R.drawable.btn_fq_open);
					isVerify = true;
				}
				break;
			}
		}
	};
	/**
	 * 控件监听器
	 */
	private OnClickListener avatorlistener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.takephoto:
				// The camera writes into a new file in the cache image folder, named by FileUtils.
				// Keeping the File object lets onActivityResult pass its path to CropActivity.
				flCurrentPhotoFile = new File(CacheSetting.get()
						.getImageSaveFolderPath(), FileUtils.getPhotoFileName());
				// 调用相机
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT asks the camera to write the full image to this file instead of
				// returning a thumbnail in the result.
				Uri imageUri = Uri.fromFile(flCurrentPhotoFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				gotoActivityForResult(intent, PHOTO_REQUEST_CAMERA);	
				bottomView.dismissBottomView();
				break;
			case R.id.fromalbum:
				 // The request code must match the album case in onActivityResult.
				 gotoActivityForResult(new Intent(context, AlbumSingleActivity.class), Constants.PHOTO_REQ_CODE);				
				bottomView.dismissBottomView();
				break;
			case R.id.avator_cancel:
				bottomView.dismissBottomView();
				break;
			}
		}
	};

	/**
	 * 方法区
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the pending camera file if the activity was recreated while the camera was
		// open.
		if (savedInstanceState != null && savedInstanceState.getString("flCurrentPhotoFile") != null) {
			flCurrentPhotoFile = new File(savedInstanceState.getString("flCurrentPhotoFile"));
		}
		// The layout is added into m_contentView, which the base class provides.
		view = m_inflater.inflate(R.layout.create_activity, null);
		m_contentView.addView(view);
		// getStringExtra returns null when the CircleId extra is absent.
		cirid = getIntent().getStringExtra("CircleId");
		initView();
		setView();
		setListener();
		setData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved only while a camera capture is pending, which is when flCurrentPhotoFile is set.
		// onCreate reads it back.
		if (flCurrentPhotoFile != null) {
			outState.putString("flCurrentPhotoFile", flCurrentPhotoFile.getPath());
		}
	}

	private void initView() {
		introduct = (EditText) findViewById(R.id.introduct);
		input_title = (EditText) findViewById(R.id.input_title);
		peopleNumber = (EditText) findViewById(R.id.people_number);
		money = (EditText) findViewById(R.id.money);
		clean = (ImageView) findViewById(R.id.clean);
		more_mark = (ImageView) findViewById(R.id.more_mark);
		choose_type = (LinearLayout) findViewById(R.id.choose_type);
		more_install = (LinearLayout) findViewById(R.id.more_install);
		start = (LinearLayout) findViewById(R.id.start);
		end = (LinearLayout) findViewById(R.id.end);
		stop = (LinearLayout) findViewById(R.id.stop);
		choose_site = (LinearLayout) findViewById(R.id.choose_site);
		startTime = (TextView) findViewById(R.id.start_time);
		endTime = (TextView) findViewById(R.id.end_time);
		stopTime = (TextView) findViewById(R.id.stop_time);
		site = (TextView) findViewById(R.id.site);
		moneyType = (TextView) findViewById(R.id.money_type);
		activityType = (TextView) findViewById(R.id.activity_type);
		name = (Button) findViewById(R.id.name);
		remark = (Button) findViewById(R.id.remark);
		
		
		// The views from here down are wired to `listener` in setListener, not to the activity's
		// own onClick.
		imageLayout = (LinearLayout) findViewById(R.id.image_layout);
		typeLayout = (LinearLayout) findViewById(R.id.type_layout);
		actiImage = (ImageView) findViewById(R.id.image);
		actiType = (TextView) findViewById(R.id.type);
		isNeedVerify = (ImageView) findViewById(R.id.ischeck_pic);
		describe = (EditText) findViewById(R.id.describe);
		btnCreate = (Button) findViewById(R.id.btn_create);
		moreview = findViewById(R.id.moreview);		
	}

	private void setView() {
		getNavigationBar().setAppWidgeTitle("发起活动");
		btnBack = new WidgeButton(context);
		btnBack.setBackgroundResource(R.drawable.btn_arrow_back);
		setLeftMenu(btnBack);
		
		// Both flags start false, so these branches give the unselected style on first display.
		if (isName) {
			name.setBackgroundResource(R.drawable.sports_btn_shape_choose);
			name.setTextColor(getResources().getColor(R.color.white));
		} else {
			name.setBackgroundResource(R.drawable.sports_btn_shape);
			name.setTextColor(getResources().getColor(R.color.green));
		}
		if (isRemark) {
			remark.setBackgroundResource(R.drawable.sports_btn_shape_choose);
			remark.setTextColor(getResources().getColor(R.color.white));
		} else {
			remark.setBackgroundResource(R.drawable.sports_btn_shape);
			remark.setTextColor(getResources().getColor(R.color.green));
		}
		// The clean button stays hidden until the title watcher sees text.
		clean.setVisibility(View.GONE);
		moreview.setVisibility(View.GONE);	
		more_mark.setImageResource(R.drawable.icon_arrow_trag_up);
	}

	private void setData() {
		// The location callback fills the address and coordinates. A later pick from the site
		// chooser overwrites them.
		LocationUtils locationUtils=new LocationUtils(context);
		locationUtils.setmLocationCallBack(new Callback() {
			@Override
			public void getLocation(double latitude, double longitude, String address,String singerAddress) {
				actiAddress=address;
				actiLatitude=latitude+"";
				actiLongitude=longitude+"";
				site.setText(address);
			}
		});
		
		// The user's thumbnail replaces the default logo only when a user exists and its thumbnail
		// path is non-null.
		if(DataCenter.getInstance().getUser()!=null){
			User user = DataCenter.getInstance().getUser();
			if(user.getBreviaryImagePath()!=null){
				actiLogoStr=user.getBreviaryImagePath();
			}
		}
		ImageLoader.getInstance().displayImage(actiLogoStr, actiImage);
	}
	
	//获取Edit中的值
	private void setInputData(){
		// Called at the start of checkCreateState, so the submitted values match what the
		// EditTexts show at that moment.
		String activityDetails = introduct.getText().toString().trim();
		String activitySigner = peopleNumber.getText().toString().trim();
		String activityPay = money.getText().toString().trim();
		String activityMore = describe.getText().toString().trim();
		// Fields are overwritten from the text. Clearing an EditText resets the field to its
		// empty or "0" default.
		if(activityDetails.length()>0){
			actiDetailsStr = activityDetails;
		}else{
			actiDetailsStr = "";
		}
		if(activitySigner.length()>0){
			actiMaxPeople = activitySigner;
		}else{
			actiMaxPeople = "0";
		}
		if(activityPay.length()>0){
			actiPay = activityPay;
		}else{
			actiPay = "0";
		}
		// actiMoreStr is overwritten only when the text is non-empty. Clearing is handled by the
		// describe watcher, which sets it to "" on empty text.
		if(activityMore.length()>0){
			actiMoreStr = activityMore;
		}
	}

	private void setListener() {
		// All of these rows go to the activity's own onClick switch.
		clean.setOnClickListener(this);
		choose_type.setOnClickListener(this);
		choose_site.setOnClickListener(this);
		
		start.setOnClickListener(this);
		end.setOnClickListener(this);
		stop.setOnClickListener(this);
		site.setOnClickListener(this);
		name.setOnClickListener(this);
		remark.setOnClickListener(this);
		more_install.setOnClickListener(this);
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();				
			}
		});

		imageLayout.setOnClickListener(listener);   //设置活动LOGO
		btnCreate.setOnClickListener(listener);      //提交
		typeLayout.setOnClickListener(listener);      
		isNeedVerify.setOnClickListener(listener);   //是否需要验证
		//设置收费还是免费
		money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The label switches on the exact text: "" or "0" gives the free label, while "5",
				// "00" or "0.5" give the paid label.
				if (money.getText().toString().length() != 0 && !"0".equals(money.getText().toString())) {
					moneyType.setText("付费");
				} else {
					moneyType.setText("免费");
				}
			}
		});
		
		//设置标题
		input_title.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The check is on the untrimmed text, so "  " sets isTitleValue and shows the
				// clean button while actiNameStr becomes "". checkCreateState then still rejects
				// the title.
				if (s != null && s.length() != 0) {
					isTitleValue = true;
					actiNameStr=s.toString().trim();
				} else {
					isTitleValue = false;
					actiNameStr="";
				}		
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (isTitleValue) {
					clean.setVisibility(View.VISIBLE);
				} else {
					clean.setVisibility(View.GONE);
				}
			}
		});
		
		// Keeps actiMoreStr in step with every edit, including clearing it to "".
		describe.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s != null && s.length() != 0) {
					actiMoreStr=s.toString().trim();
				} else {
					actiMoreStr="";
				}		
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Stops the scrolling parent from taking the gesture, so the multi-line field can scroll
		// its own text. Returning false leaves the event for the EditText to handle as usual.
		describe.setOnTouchListener(new OnTouchListener() {  
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {  
	                // Disallow the touch request for parent scroll on touch of child view  
	                v.getParent().requestDisallowInterceptTouchEvent(true);  
	                return false;  
	        }  
		});		
		introduct.setOnTouchListener(new OnTouchListener() {  
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {  
	                // Disallow the touch request for parent scroll on touch of child view  
	                v.getParent().requestDisallowInterceptTouchEvent(true);  
	                return false;  
	        }  
		});		
	}
    
    //更换头像
    public void avatorbottomView() {
        // Builds a new sheet from the filteravator layout on each call and wires its three buttons
        // to avatorlistener, which dismisses it.
        bottomView = new BottomView(context, R.style.BottomViewTheme_Defalut,
                R.layout.filteravator);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        View view = bottomView.getView();
        TextView takephoto= (TextView)view.findViewById(R.id.takephoto);
        TextView fromalbum= (TextView)view.findViewById(R.id.fromalbum);
        Button avator_cancel = (Button)view.findViewById(R.id.avator_cancel);
        takephoto.setOnClickListener(avatorlistener);
        fromalbum.setOnClickListener(avatorlistener);
        avator_cancel.setOnClickListener(avatorlistener);

    }

    
	//验证活动创建数据是否完整
	private void checkCreateState(){
		// The checks run in order: title, then start time, then end time, then login token. The
		// first failure shows its toast and stops there. The enrollment deadline is not required.
		setInputData();
		if (actiNameStr==null||actiNameStr.trim().length()==0) {
			toastShow("请设置活动名称",context);
		} else if (actiStartTime==null||actiStartTime.trim().length()==0) {
			toastShow("请设置活动开始时间",context);
		} else if (actiEndTime==null||actiEndTime.trim().length()==0) {
			toastShow("请设置活动结束时间",context);
		} else if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
			 DataUtil.certiLogin(context); 
		} else {
			//设置数据
			btnCreate.setEnabled(false);
			this.newProgress(context);
			if (!DataUtil.isNetConnected(context)) {
				this.toastShow("无网络连接",context);
				// The progress dialog from the base class is closed here because no request will
				// be sent.
				if(newprogress!=null){
					newprogress.dismiss();
				}
				btnCreate.setEnabled(true);
			} else {			
				reqActivity();
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_type:
			// The sign chooser is told it came from this screen, and its selection returns under
			// CREATETYPE.
			Intent intent = new Intent(context, ChooseSignInfoActivity.class);
			intent.putExtra("ComeFrom", "ArctiCreate");
			gotoActivityForResult(intent, CREATETYPE);
			break;
		case R.id.choose_site:
		case R.id.site:
			Intent intentSearch = new Intent(context, ChooseSiteLocationActivity.class);
			gotoActivityForResult(intentSearch, reqCodeLocation);
			break;
		case R.id.clean:
			// Setting "" also fires the title watcher, which clears actiNameStr and hides this
			// button. The explicit clear repeats that.
			input_title.setText("");
			actiNameStr="";
			break;
		case R.id.start:
			// Each time row opens the same picker, and the type string tells the confirm handler
			// which field to set.
			timeType = "startTime";
			showDataView("startTime");
			break;
		case R.id.end:
			timeType = "endTime";
			showDataView("endTime");
			break;
		case R.id.stop:
			timeType = "stopTime";
			showDataView("stopTime");
			break;
		case R.id.name:
			if (isName) {
				isName = false;
				name.setBackgroundResource(R.drawable.sports_btn_shape);
				name.setTextColor(getResources().getColor(R.color.green));
			} else {
				isName = true;
				name.setBackgroundResource(R.drawable.sports_btn_shape_choose);
				name.setTextColor(getResources().getColor(R.color.white));
			}
			break;
			
		case R.id.remark:
			if (isRemark) {
				isRemark = false;
				remark.setBackgroundResource(R.drawable.sports_btn_shape);
				remark.setTextColor(getResources().getColor(R.color.green));
			} else {
				isRemark = true;
				remark.setBackgroundResource(R.drawable.sports_btn_shape_choose);
				remark.setTextColor(getResources().getColor(R.color.white));
			}
			break;
		case R.id.more_install:
			if(isShowMore){
				more_mark.setImageResource(R.drawable.icon_arrow_trag_up);	
				moreview.setVisibility(View.GONE);		
				isShowMore = false;
			}else{
				more_mark.setImageResource(R.drawable.icon_arrow_trag_down);
				moreview.setVisibility(View.VISIBLE);		
				isShowMore = true;
			}
			break;
       }
	}
	
	
	

	/**
	 * 将时间字符串转化为时间类型
	 * 
	 * @param time
	 *            “yyyy-MM-dd HH:mm”
	 */
    //一个类变量存放时间，单位'-'
	private int curYear=0;
	/**
	 * startYear is the first year on the year wheel, so a wheel index is the year minus startYear.
	 * The cur* fields are shared between the picker set-up, GetStringFromDate and checkStartTime.
	 */
	private int startYear=0;
	private int curMonth=0;
	private int curDate=0;
	private int curHour=0;
	private int curMinute=0;
	/**
	 * Parses a picker label into the cur* fields using the deprecated Date getters, which need
	 * +1900 for the year and +1 for the month. For example, "2024-03-05 09:07" gives 2024, 3, 5, 9
	 * and 7. If parsing fails, the fields keep their earlier values.
	 */
	public void GetStringFromDate(String time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = dateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date != null) {
			curYear = date.getYear() + 1900;
			curMonth = date.getMonth() + 1;
			curDate = date.getDate();
			curHour= date.getHours();
			curMinute = date.getMinutes();
		}
	}

	   //检查时间工具,参数为“yyy-MM-dd HH:mm”
    private long checkTime(String starttime,String endtime){
          // The arguments are passed to DataUtil.getTwoDay in reverse, end first. Callers test
          // only the sign of the result or compare it with 1.
          return DataUtil.getTwoDay(endtime, starttime);
    }
	
	//显示时间选择UI,参数为startTime,endTime,stopTime
	public void showDataView(String timetype) {

		Calendar c = Calendar.getInstance();
		if("startTime".equals(timetype)){
         // With no start chosen, the picker opens at the current moment and the year wheel begins
         // at 2008. Otherwise it reopens at the current start label.
         if(actiStartTime.length()==0){
        	 curYear = c.get(Calendar.YEAR);
        	 curMonth = (c.get(Calendar.MONTH) + 1);
 			 curDate = c.get(Calendar.DATE);
 			 curHour = c.get(Calendar.HOUR_OF_DAY);
 			 curMinute = c.get(Calendar.MINUTE);
        	 startYear = 2008;	        	    
         }else{
        	 GetStringFromDate(startTime.getText().toString());
         }
		   		
		}else{
			 // End and deadline need a start time first. The wheel then opens at the start date,
			 // and the year range begins at the start's year. For example, a start of 2025-06-10
			 // gives a wheel from 2025 to ten years after the current year.
			 if(actiStartTime.length()>0){
                 GetStringFromDate(startTime.getText().toString());
							if (actiStartTime != null && actiStartTime.length() > 0) {
									startYear = DataUtil.GetYearFromDate(actiStartTime);
						} 
			}else{
				toastShow("请先设置开始时间", context);
				return ;
			}
		}
	
		// A new sheet is built on each call. It is final so the button handlers below can dismiss
		// it.
		final BottomView birthdayView = new BottomView(this,
				R.style.BottomViewTheme_com, R.layout.wheel_date_picker);

		View view = birthdayView.getView();
		View close = view.findViewById(R.id.close);
		// Stored in a field because scrollListener rewrites this label after each scroll.
		test = (TextView) view.findViewById(R.id.test);
		// This label is zero-padded, for example "2024-03-05 09:07". Its text is what the confirm
		// button reads and stores as the chosen time.
		test.setText(timeLabel(curYear, curMonth, curDate, curHour, curMinute));
		year = (WheelView) view.findViewById(R.id.year);
		// The year range runs from startYear to ten years after this one, and the wheels are
		// cyclic, so scrolling past the end wraps around.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(startYear, c.get(Calendar.YEAR) + 10); 
		year.setAdapter(yearAdapter);
		year.setLabel("年");
		year.setCyclic(true);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		// Months, days, hours and minutes are shown two digits wide, to match the label format.
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12, "%02d");
		month.setAdapter(monthAdapter);
		month.setLabel("月");
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		// The day wheel's length depends on the opening year and month, for example 29 days for
		// February 2024.
		initDay(curYear, curMonth);
		day.setLabel("日");
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);

		hour = (WheelView) view.findViewById(R.id.hour);
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23, "%02d");
		hour.setAdapter(hourAdapter);
		hour.setCyclic(true);
		hour.addScrollingListener(scrollListener);

		minute = (WheelView) view.findViewById(R.id.minute);
		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0, 59, "%02d");
		minute.setAdapter(minuteAdapter);
		minute.setCyclic(true);
		minute.addScrollingListener(scrollListener);
		
		if("startTime".equals(timetype)){	        	    
       	   // For end and deadline, index 0 is the start year, because startYear was set to it
       	   // above.
       	   year.setCurrentItem(curYear-startYear);
        }else{
        	year.setCurrentItem(0);
        }
        // Month and day wheels start at 1, so their index is the value minus 1. Hour and minute
        // start at 0, so the value is the index.
        month.setCurrentItem(curMonth-1);
        day.setCurrentItem(curDate-1);
        hour.setCurrentItem(curHour);
        minute.setCurrentItem(curMinute);
        
        // Rewrites the label from the same cur* values after the wheels are positioned.
        test.setText(timeLabel(curYear, curMonth, curDate, curHour, curMinute));
		cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					birthdayView.dismissBottomView();
				}
		});
		sure = (Button) view.findViewById(R.id.sure);
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// The chosen time is the label text, which is what scrollListener last wrote,
					// not a fresh read of the wheels.
					String str = test.getText().toString();
					String currentTime = DataUtil.getCurrentTime(0);
					long diffTime = -1; 
					//检查开始时间
				switch (timetype) {
				case "startTime":						
					// A start is accepted when checkTime from now to the choice is not negative.
					diffTime = checkTime(currentTime,str);
					if(diffTime<0){
					 startTime.setText("时间选择不合法");
					 stopTime.setText("时间选择不合法");
					 actiStartTime="";
					 actiStopTime = "";
					 toastShow("开始时间需在当前时间之后", context);
					 birthdayView.dismissBottomView();
					 return ;
					}else if(actiEndTime.length()>0&&checkTime(str,actiEndTime)<=1){
					 startTime.setText("时间选择不合法");
					 stopTime.setText("时间选择不合法");
					 actiStartTime="";
					 actiStopTime = "";
					 toastShow("开始时间需在结束时间之前", context);
					 birthdayView.dismissBottomView();
					 return ;
					}else{
						// Choosing a start also sets the enrollment deadline to the same value. A
						// deadline that is not picked afterwards therefore equals the start.
						startTime.setText(str);
						stopTime.setText(str);
						actiStartTime=str;
						actiStopTime = str;
					}
					break;
				case "stopTime":
					diffTime = checkTime(currentTime,str);
					if(diffTime<0){
					 stopTime.setText("时间选择不合法");
					 actiStopTime = "";
					 toastShow("截止时间需在当前时间之后", context);
					 birthdayView.dismissBottomView();
					 return ;
					}else if(checkStartTime(str)<0){
			          stopTime.setText(str);
			          actiStopTime=str;
					}else{
					 stopTime.setText("截止时间不合法");
					 actiStopTime = "";
					 toastShow("截止时间需在开始时间之前", context);
					 birthdayView.dismissBottomView();
					 return ;
					}
					break;
				case "endTime":
					// actiStartTime cannot be empty here, because showDataView returns early for
					// end times when no start exists.
					diffTime = checkTime(actiStartTime,str);
					if(diffTime>1){
					 endTime.setText(str);
					 actiEndTime = str;
					}else{
					 endTime.setText("时间选择不合法");
					 actiEndTime = "";
					 toastShow("结束时间需在开始时间之后", context);
					 birthdayView.dismissBottomView();
					 return ;
					}
					break;
			    }
				// Reached only after a valid choice. Each rejecting branch dismisses the sheet
				// itself and returns.
				birthdayView.dismissBottomView();
             }
		});

		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					birthdayView.dismissBottomView();
			}
		});
		birthdayView.setAnimation(R.style.BottomToTopAnim);
		birthdayView.showBottomView(true);

	}
	
	//获取整个月的天数
	private int getDay(int year, int month) {
		// 闰年
		boolean is29 = false;
		// Any year divisible by 4 gets a 29-day February. Across the wheel's years (2008 to 2099)
		// this matches the Gregorian calendar.
		switch (year % 4) {
		case 0:
			is29 = true;
			break;
		default:
			is29 = false;
			break;
		}
		int day = 1;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12: {
			day = 31;
		}
			break;
		case 2: {
			if (is29) {
				day = 29;
			} else {
				day = 28;
			}
		}
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	private void initDay(int year, int month) {
		// Replaces the day wheel's adapter, so its range runs from 1 to the month's length.
		day.setAdapter(new NumericWheelAdapter(1, getDay(year, month), "%02d"));
	}

	/** The picker's label, zero-padded, for example "2024-03-05 09:07". */
	private static String timeLabel(int year, int month, int day, int hour, int minute) {
		return String.format("%d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
	}

	/**
	 * Wheel scrolled listener
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Rebuilds the chosen time from the wheel indexes, adding back startYear and the
			// 1-based offsets for month and day.
			int n_year = year.getCurrentItem() + startYear;
			int n_month = month.getCurrentItem() + 1;
			int n_day = day.getCurrentItem() + 1;
			int n_hour = hour.getCurrentItem();
			int n_minute = minute.getCurrentItem();
			// The day range is rebuilt for the new year and month before the clamp. For example,
			// day 31 with the month scrolled to February 2025 gives a maximum of 28, so the day
			// becomes 28 at index 27.
			initDay(n_year, n_month);
			int maxDay = getDay(n_year, n_month);
			if (n_day > maxDay) {
				n_day = maxDay;
				day.setCurrentItem(n_day - 1);
			}
			test.setText(timeLabel(n_year, n_month, n_day, n_hour, n_minute));
		}
	};
	
	/**
	 * Besides its result, this loads the stored start into the cur* fields through
	 * GetStringFromDate. It returns getTwoDay(time, start), whose sign the stopTime case tests.
	 */
	private long checkStartTime(String time){
		  String starttime=null;
			if (actiStartTime != null && actiStartTime.length() > 0) {
			      GetStringFromDate(actiStartTime);
			      starttime = actiStartTime;
			 } else {
			 	toastShow("暂未设置活动开始时间", context);
			 }
		    return DataUtil.getTwoDay(time, starttime);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. Cancelled pickers, cameras and croppers leave the
		// form unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
                // 拍照
			case PHOTO_REQUEST_CAMERA:
				// The camera has already written to flCurrentPhotoFile, so its path goes to
				// CropActivity under the extra key "iamge_uri", spelled as written here.
				String path = flCurrentPhotoFile.getPath().trim();
				Intent intent = new Intent( context, CropActivity.class);
				intent.putExtra("iamge_uri", path);
				((NfBaseActivity) context).gotoActivityForResult(intent, PHOTO_REQUEST_CUT);
				break;
            case PHOTO_REQUEST_CUT:
			if (resultCode == Activity.RESULT_OK) {
				// The cropped image is shown at once. The resize and upload are posted to run
				// later on the UI handler.
				final Uri uri = data.getParcelableExtra("crop_image_uri");
				ImageLoader.getInstance().displayImage(uri.toString(), actiImage);
				UiHandlers.post(new Runnable() {
					@Override
					public void run() {
						if (uri.getPath() == null) {
							actiImage.setImageResource(R.drawable.ic_error);
						} else {
							alterPhoto(uri.getPath());
						}
					}
				});
			}
			break;
			// 标签选择返回
			case CREATETYPE:
				// Only the first selected sign and its name are used.
				ArrayList<String> sign = data.getStringArrayListExtra("sign");
				ArrayList<String> signname = data.getStringArrayListExtra("signname");
				activityType.setText(signname.get(0));
				actiTypeStr = sign.get(0);
				break;
				// 功能区选择地址
			case reqCodeLocation:
				String name =data.getStringExtra("address");
				// Missing coordinates default to 0. Nothing is stored unless the returned address
				// is non-empty.
				double longitude = data.getDoubleExtra("longitude",0);
				double latitude = data.getDoubleExtra("latitude",0);
				if(!DataUtil.isNull(name)){
					site.setText(name);
					actiAddress=name;
					actiLatitude=latitude+"";
					actiLongitude=longitude+"";
				}
				break;
				//从相册选择图片
			case Constants.PHOTO_REQ_CODE:	
            	// Only the first photo in the returned list is used. It goes through the same crop
            	// flow as a camera photo.
            	PhotoListEntity photoListEntity = (PhotoListEntity) data.getSerializableExtra("photo");
            	PhotoBean photoBean = photoListEntity.getList().get(0);
                String photoPath = photoBean.getSourcePath();
				Intent photoIntent = new Intent( context, CropActivity.class);
				photoIntent.putExtra("iamge_uri", photoPath);
				((NfBaseActivity) context).gotoActivityForResult(photoIntent, PHOTO_REQUEST_CUT);            	
            	break;	 
			case CHOOSE_TYPE:
			  String tempType = data.getStringExtra("CHOOSEToRIGHT");
			  actiType.setText(AppConstants.IsActitype.get(tempType));		  
			  // The returned code must be an integer string, because Integer.parseInt throws
			  // otherwise. The same code also looks up the label in AppConstants.IsActitype.
			  actiTypeCode=Integer.parseInt(tempType);
			  actiNatureStr=actiTypeCode+"";
			  break;			  
			}
		}
	}
	
	public void alterPhoto(String path) {
		if (path == null) {
			actiImage.setImageResource(R.drawable.ic_error);
		} else {
			try {
				// On IOException, the error image is shown and nothing is uploaded.
				thumPath = FileUtils.saveBitmap(PhotoUtil.revitionImageSize(path),DataUtil.getUUID());
			} catch (IOException e) {
				e.printStackTrace();
				actiImage.setImageResource(R.drawable.ic_error);
				return;
			}
			uploadToYunPhoto(thumPath);
		}
	}
	
	//图片上传
	private void uploadToYunPhoto(String path){
		// The file name is captured before the upload because the success callback builds the new
		// logo address from it.
		final File file = new File(path);
		
		final String name=file.getName();
		UploadManager.get().uploadToYun(file, new RequestCallBack() {

			// 上传图片成功的回调，调用保存操作
			@Override
			public void onSuccess(ResponseInfo responseInfo) {
				// The response body is read as a JSON string and parsed with Gson.
				String result = (String) responseInfo.result;
				 Gson gson=new Gson();
				 VideoRespBean extInfo = null;
				 try {
					extInfo= gson.fromJson(result, VideoRespBean.class);
				 } catch (Exception e) {
						toastShow("图片上传失败", context);
						return;
				 }
				 // The logo URL changes only on code 200. Otherwise the user's thumbnail or the
				 // default stays. A body that cannot be parsed shows the failure toast.
				 if(extInfo!=null&&extInfo.getCode()==200){
					 // The stored logo becomes a fixed image-host prefix plus the uploaded file
					 // name. reqActivity sends it as LogoImage.
					 actiLogoStr="http://pic.example/"+name;
				 }else{
					 toastShow("图片上传失败", context);
				 }
			}

		
			@Override
			public void onFailure(HttpException error, String msg) {
				// Redisplays the logo that is still stored, replacing the cropped preview shown in
				// onActivityResult.
				ImageLoader.getInstance().displayImage(actiLogoStr, actiImage);
				toastShow("图片上传失败", context);
				
			}
		   });	
	}
	
	
	//活动提交
	private void reqActivity(){
		
	// The request wraps the form in a viewModel object next to the top-level Token.
	JSONObjectDef params = JSONUtil.createJSONObject();
	JSONObjectDef activitybean = JSONUtil.createJSONObject();
	try{
		// The token is added only when a user object exists. checkCreateState has already required
		// a non-empty token from DataCenter.
		if(DataCenter.getInstance().getUser()!=null){
		    params.put("Token",DataCenter.getInstance().getUser().getToken());
	    }			
		activitybean.put("CircleId", cirid);
		activitybean.put("ActivityName", actiNameStr);
		activitybean.put("StartTime", actiStartTime);
		activitybean.put("EndTime", actiEndTime);
		activitybean.put("Address", actiAddress);
		activitybean.put("ActivityType", actiTypeStr);
		activitybean.put("ActivityDetails", actiDetailsStr);
		activitybean.put("LogoImage", actiLogoStr);
		activitybean.put("Price", actiPay);
		activitybean.put("EnrollEndTime", actiStopTime);
		activitybean.put("EnrollPeople", actiMaxPeople);
		// The 报名需审核 switch is sent as IsTrial, and isPhone is always true.
		activitybean.put("IsTrial", isVerify);
		activitybean.put("IsPhone", isPhone);
		activitybean.put("Longitude", actiLongitude);
		activitybean.put("Latitude", actiLatitude);
		activitybean.put("IsName", isName);
		activitybean.put("Character", actiNatureStr);
		activitybean.put("Remark", actiMoreStr);
	   }catch(Exception e){
			return ;
	   }
	
	params.put("viewModel", activitybean);
	NFacade.get().createCircleActivity(params, new HttpCallBack() {
			
			@Override
		public void execute(ResultResponse response) {
		// If response.getData() is not valid JSON, jsonstring stays null and the "d" lookup below
		// receives null.
		JSONObjectDef jsonstring = null;
		try {
				jsonstring = JSONUtil.createJSONObject(response.getData());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		 // The progress dialog is closed and the create button enabled again on every response,
		 // before its content is checked.
		 if(newprogress!=null){
		     newprogress.dismiss();
		 }
	   btnCreate.setEnabled(true);
		 // The result object is taken from the "d" key and then mapped to BaseRespBean with Gson.
		 JSONObjectDef value = EntityParser.getJSONObject(
				"d", jsonstring, null);
			if(!DataUtil.isNull(value)){
				Gson gson=new Gson();
				BaseRespBean extInfo = null;
				try{
				 extInfo=gson.fromJson(DataUtil.cs(value.toString()), BaseRespBean.class);
				} catch (Exception e) {
					return;
				}
				// On success, confirming the dialog sets RESULT_OK for the activity that launched
				// this screen and closes it.
				if(extInfo.getIsSuccess()){
				newDialog(context,"提交成功",0);
				newdialog.setSureClick(new OnClickListener() {
				@Override
				public void onClick(View v) {
					newdialog.dismiss();
					Intent intent= new Intent();
					setResult(RESULT_OK, intent);
				    onBackPressed();		
					}

                });
				}else{
				// Response code 104 leads to the login flow. Any other failure shows the server's
				// error message.
				if(extInfo.getResponseCode()==104){
					 DataUtil.certiLogin(context);
				 }else{
					 toastShow(extInfo.getErrorMsg(),context);
				 }
				}
			}
		}
	 });
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// All touch dispatch is delegated to the base class's hideKeyBoard, whose return value
		// decides whether the event was handled.
		return hideKeyBoard(ev);
	}
	
}
