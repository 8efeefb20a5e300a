/*
 * Loads one training course by the id passed in the intent and fills a detail screen with its
 * logos, name, prices, sign-up count, address, distance, class time and institution text. onCreate
 * reads the id, binds the views, sends the detail request with the stored location, then attaches
 * listeners. The response callback replaces the TrainBean field and copies it into the views. The
 * sign-up button either calls the login helper when no token is stored, or opens the sign-up
 * screen with the loaded course id.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.TrainBean;
import com.dalvivio.entity.req.TrainDetailEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * 课程详情
 */
public class FindTrainDetailActivity extends NfBaseActivity {
 
	/**
	 * 课程详情背景
	 */
	private ImageView trainBg;
	/**课程名称*/
	private TextView courseName;
	/**课程现价*/
	private TextView trainNewPrice;
	/**课程原价*/
	private TextView trainOldPrice;
	/**课程图标*/
	private ImageView trainicon;
	/**报名人数*/
	private TextView peopleCounts;
	/**课程地址*/
	private TextView trainSite;
	/**距离*/
	private TextView distance;
	/**上课时间*/
	private TextView trainTime;
	/**课程内容背景*/
	private LinearLayout evaluate;
	/**课程描述*/
	private TextView courseInfo;
	/**报名须知背景*/
	private LinearLayout advantageIntroduce;
	/**报名须知内容*/
	private TextView advantageIntroduceText;
	/**机构名称*/
	private TextView trainName;
	/**简介*/
	private TextView information;
	/**返回*/
	private TextView back;
	/**免费预约*/
	private Button freeOrder;
	/**数据类*/
	private TrainBean beans = new TrainBean();
	/**CourseID*/
	private String CourseID = "";
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_detail);
		// getIntentData and initView must run before reqDetail, since the request needs CourseID
		// and its callback writes into the views. getStringExtra gives null when the extra is
		// absent, which replaces the empty default.
		getIntentData();
		initView();
		reqDetail(CourseID);
		setListener();
	}
	
	
	private void getIntentData(){
		CourseID = getIntent().getStringExtra("CourseID");
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		back = (TextView) findViewById(R.id.back);
		
		trainBg = (ImageView) findViewById(R.id.train_bg);
		trainicon = (ImageView) findViewById(R.id.train_icon);
		courseName = (TextView) findViewById(R.id.course_name);
		
		trainNewPrice = (TextView) findViewById(R.id.train_new_price);
		trainOldPrice = (TextView) findViewById(R.id.train_old_price);

		peopleCounts = (TextView) findViewById(R.id.people_counts);
		trainSite = (TextView) findViewById(R.id.train_site);
		distance = (TextView) findViewById(R.id.distance);
		
		trainTime = (TextView) findViewById(R.id.train_time);
		
		
		courseInfo = (TextView) findViewById(R.id.courseinfo);
		advantageIntroduce = (LinearLayout) findViewById(R.id.advantage_introduce);
		advantageIntroduceText = (TextView) findViewById(R.id.advantage_introduce_text);
		
		trainName = (TextView) findViewById(R.id.train_name);
		information = (TextView) findViewById(R.id.information);
		
		freeOrder = (Button) findViewById(R.id.free_order);
	}
	
	
	private void setreqData(){
		// Both logo URLs get the suffix "!pic" appended before passing through DataUtil.cs and on
		// to the shared ImageLoader.
		ImageLoader.getInstance().displayImage("" + DataUtil.cs(beans.getCourseLogo() + "!pic"), trainBg);
		ImageLoader.getInstance().displayImage("" + DataUtil.cs(beans.getMainLogo() + "!pic"), trainicon);
		courseName.setText(DataUtil.cs(beans.getCourseName()));
		trainNewPrice.setText(DataUtil.cs(beans.getPrice()));
		trainOldPrice.setText(DataUtil.cs(beans.getOldPrice()));
		peopleCounts.setText(DataUtil.cs(beans.getTrainOrderCount()));
		// The distance string is cut to its first four characters, or to its whole number part
		// if that is longer, e.g. "12.3456" shows as "12.3 km" and "12345.6" as "12345 km". A
		// shorter value such as "3.5" shows as "3.5 km". A null distance shows fixed placeholder
		// text instead.
		if(beans.getDistance() != null){
			if(beans.getDistance().length() < 4){
				
				distance.setText(DataUtil.cs(beans.getDistance()+" km"));
			}else{
				distance.setText(DataUtil.cs(beans.getDistance().substring(0, Math.max(4, beans.getDistance().indexOf('.') < 0 ? beans.getDistance().length() : beans.getDistance().indexOf('.')))+" km"));
			}
		}else{
			distance.setText("远在火星");
		}
	
		
		trainSite.setText(DataUtil.cs(beans.getAddress()));
		
		trainTime.setText(DataUtil.cs(beans.getClassTime()));
		trainTime.setText(DataUtil.cs(beans.getClassTime()));
		trainName.setText(DataUtil.cs(beans.getTrainName()));
		information.setText(DataUtil.cs(beans.getTrainInfo()));
		advantageIntroduceText.setText(DataUtil.cs(beans.getAdvantage()));
		courseInfo.setText(DataUtil.cs(beans.getAbstract()));
		
	}
	
	/**
	 * 设置监听
	 */
	private void setListener() {

		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		freeOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With an empty token, DataUtil.certiLogin runs and the sign-up screen is not
				// opened.
				if(DataUtil.isNull(DataCenter.getInstance().getToken())){
					DataUtil.certiLogin(context);
				}else{
					// The id comes from the loaded bean, not from the intent. Until a successful
					// response arrives, beans is the TrainBean created with the field. The extra
					// key "CourseID" matches the one FindTrainSignupActivity reads.
					String CourseID = beans.getCourseID();
					Intent intent = new Intent(FindTrainDetailActivity.this, FindTrainSignupActivity.class);
					intent.putExtra("CourseID", CourseID);
					gotoActivity(intent);
				}
			}
		});
	}
	
	/**
	 * 申请详情
	 * @param CourseID
	 */
	private void reqDetail(String CourseID){
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("CourseID", CourseID);
		// The course id is sent together with the longitude and latitude currently held by
		// DataCenter.
		params.put("Longitude", DataCenter.getInstance().getLongitude());//经度
		params.put("Latitude", DataCenter.getInstance().getLatitude());//纬度
		NFacade.get().selectTrainInfo(params, new HttpCallBack() {
			
			@Override
			public void execute(ResultResponse response) {
				
				JSONObjectDef jsonstring = null;
				try {
					// If the data is not valid JSON, the exception is only printed and jsonstring
					// stays null when it reaches EntityParser.
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The detail is read from the "d" key and mapped by Gson to TrainDetailEntity. Any
				// mapping exception ends the callback with the screen unchanged.
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if(!DataUtil.isNull(value)){
					Gson gs = new Gson();
					TrainDetailEntity extInfo;
					try {
						extInfo = gs.fromJson(DataUtil.cs(value.toString()),TrainDetailEntity.class);
					} catch (Exception e) {
						return;
					}
					// Only a success flag with a non-null ExtInfo replaces beans and refreshes the
					// views. Every other outcome leaves the views as initView found them.
					if(extInfo.getIsSuccess()){
						TrainBean info = extInfo.getExtInfo();
						if(info != null){
							beans = info;
							setreqData();
						}
						
					}
				}
			}
		});
	}

}
