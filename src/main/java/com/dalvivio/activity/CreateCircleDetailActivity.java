/*
 * Collects the remaining settings for a new circle and submits the whole circle to the server. The
 * settings are the review method, who may view circle content, a tag and category, and an address.
 * Each setting comes from a chooser activity started under its own request code. onActivityResult
 * writes each result into the shared CreateCircleBean in DataCenter and sets the flags that gate
 * submission. The address is filled either by the Baidu LocationClient, started as the screen is
 * built, or by ChooseSiteLocationActivity. The next button requires a label, a review method, an
 * authority, a login token and a network connection. reqCircle then posts the bean as JSON, and a
 * success dialog leads back to MainActivity.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.AppConstants;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CreateCircleBean;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;

import org.json.me.JSONArrayDef;
import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * 创建圈子信息
 */
public class CreateCircleDetailActivity extends NfBaseActivity{
    /**
     * Request codes for the chooser results. They only need to differ from each other and from
     * reqCodeLocation.
     */
    private static final int CHOOSE_CHECK=40170;
    private static final int CHOOSE_SIGN=40180;
    private static final int CHOOSE_RIGHT=40190;

    private View view=null;
    private View backview=null;
    private View nextview=null;
    private View signinfo=null;     //选择标签
    private View checkway=null;     //审核方式
    private View copyright=null;   //查看圈内信息限制
    
    private TextView site=null;        //定位之后的详细地址信息
    private TextView signinfo_text=null;
    private TextView copyright_text=null;
    private TextView checkway_text=null;
    private ImageView getlocation=null;
    private TextView nextbtntext=null;
    
    /**
     * Both codes default to 10 until their chooser returns a value, which is then parsed from the
     * result extra.
     */
    private int islookcode=10;
    private int ischeckcode=10;
    /**
     * A null address means none has been set yet. The location listener fills it only while it is
     * null, so a manual pick is not overwritten by a later automatic fix.
     */
    private String address;
    
    private String problem;
    private String answer;
    private String label;

    private String normal = "#ffffff";
    private String press = "#98a1a9";

    private LocationClient mLocationClient; 
    private View location=null;
    
    private final int  reqCodeLocation=443;

	/**
	 * One listener serves every clickable row and branches on the view's id.
	 */
	private View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.backbtn:
	             onBackPressed();
	             break;
			case R.id.checkway:
				 Intent intent=new Intent(context,ChooseCheckWayActivity.class);
				 intent.putExtra("ComeFrom", "CircleCreate");
				 gotoActivityForResult(intent, CHOOSE_CHECK);
				 break;
			case R.id.copyright:
				 Intent intentright=new Intent(context,ChooseCopyRightActivity.class);
				 intentright.putExtra("ComeFrom","CircleCreate");
				 gotoActivityForResult(intentright, CHOOSE_RIGHT);
				 break;
			case R.id.signinfo:
				 Intent signintent=new Intent(context,ChooseSignInfoActivity.class);
				 signintent.putExtra("ComeFrom","CircleCreate");
				 gotoActivityForResult(signintent, CHOOSE_SIGN);
				 break;
            // The location icon and the location row both open the same picker under
            // reqCodeLocation.
            case R.id.getlocation:
                 Intent intentSearch=new Intent(context,ChooseSiteLocationActivity.class);
                 gotoActivityForResult(intentSearch, reqCodeLocation);
                 break;

            case R.id.location:
                Intent locationIntent=new Intent(context,ChooseSiteLocationActivity.class);
                gotoActivityForResult(locationIntent, reqCodeLocation);
                break;
			case R.id.nextbtn:
                  // The empty branch ignores the click until a label, a review method and an
                  // authority have all been chosen. An address is not required.
                  if((label==null)||(ischeck==false)||(isright==false)){
                  }else{
                      nextbtntext.setTextColor(Color.parseColor(normal));
                      // Without a token the user is sent to log in and no request or progress
                      // dialog is started.
                      if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
                          DataUtil.certiLogin(context);
                          return;
                      } else {
                          // Disabled to block a second submission. It is re-enabled on every way
                          // out: no network, a failure building the JSON, and the server callback.
                          nextbtntext.setEnabled(false);
                          newProgress(context);
                          if(DataUtil.isNetConnected(context)){
                              reqCircle();
                          }else{
                             toastShow("无网络连接", context);
                             if(newprogress!=null){ newprogress.dismiss(); }
                             nextbtntext.setEnabled(true);
                          }
                      }
                  }
				  break;
			}
		}
	};
	
	/**
	 * Boxed Booleans that start false and are set true only when their chooser returns RESULT_OK.
	 */
	private Boolean ischeck=false;
    private Boolean isright=false;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        view=m_inflater.inflate(R.layout.createcircledetail_layout,null);
        m_contentView.addView(view);
        initView();
        setView();
        setListener();
    }
    
     private void initView(){
    	context = this;
    	backview=this.findViewById(R.id.backbtn);
    	nextview=this.findViewById(R.id.nextbtn);
    	signinfo=this.findViewById(R.id.signinfo);
    	checkway=this.findViewById(R.id.checkway);
    	copyright=this.findViewById(R.id.copyright);
    	
    	signinfo_text=(TextView)this.findViewById(R.id.signinfo_text);
    	copyright_text=(TextView)this.findViewById(R.id.copyright_text);
    	checkway_text=(TextView)this.findViewById(R.id.checkway_text);
    	nextbtntext=(TextView)this.findViewById(R.id.nextbtn_text);
    	site =(TextView)this.findViewById(R.id.site);
        getlocation=(ImageView)this.findViewById(R.id.getlocation);
        location=this.findViewById(R.id.location);
    }
    
    private void setView() {
        getNavigationBar().setVisibility(View.GONE);
        nextbtntext.setTextColor(Color.parseColor(press));
        // Location lookup starts as soon as the screen is built, so an address may be filled
        // before the user touches anything.
        iniLocation();
    }

    private void setListener(){
    	nextview.setOnClickListener(listener);
    	backview.setOnClickListener(listener);
    	signinfo.setOnClickListener(listener);
    	checkway.setOnClickListener(listener);
    	copyright.setOnClickListener(listener);
        getlocation.setOnClickListener(listener);
        location.setOnClickListener(listener);
    }
	
	

    /**
     * 创建圈子
     */
    private void  reqCircle(){
    	// The request body has the form {Token, viewModel: {circle fields}}.
    	JSONObjectDef params= JSONUtil.createJSONObject();
    	JSONObjectDef circleBean=JSONUtil.createJSONObject();
    	JSONArrayDef arrayDef=JSONUtil.createJSONArray();
        CreateCircleBean bean=DataCenter.getInstance().getCircleBean();
        ArrayList<String> CategoryIds=new ArrayList<String>();
        CategoryIds=bean.getCircleCategoryIds();
        // Only the first category id is sent, even though the whole list is stored. An empty list
        // would throw here, outside the try block.
        String[] s={CategoryIds.get(0)};    //只取第一个分类
       try {
           params.put("Token",DataCenter.getInstance().getUser().getToken());
           circleBean.put("MainLogo",bean.getMainLogo());
           arrayDef.put(0,s[0]);
           circleBean.put("CircleName", bean.getCircleName());
           circleBean.put("Suggest", bean.getSuggest());
           circleBean.put("Address", bean.getAddress());
           circleBean.put("Label",bean.getLabel());
           circleBean.put("CircleCategoryIds", arrayDef);
           // The numeric review and authority codes are sent as strings by appending "".
           circleBean.put("VerificationType", bean.getVerificationType()+"");
           circleBean.put("ActiveAuthority",bean.getActiveAuthority()+"");
           circleBean.put("Problem",bean.getProblem());
           circleBean.put("Answer",bean.getAnswer());
           circleBean.put("Longitude",bean.getLongitude());
           circleBean.put("Latitude",bean.getLatitude());
       }catch(Exception e){
           if(newprogress!=null){ newprogress.dismiss(); }
           nextbtntext.setEnabled(true);
           return;
       }
        params.put("viewModel",circleBean);
        NFacade.get().createCircle(params,new HttpCallBack(){
			 @Override
			 public void execute(ResultResponse response) {
				 // If the body is not JSON, jsonstring stays null and is passed on to EntityParser
				 // unchanged.
				 JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if(newprogress!=null){
				newprogress.dismiss();
				}
				nextbtntext.setEnabled(true);
				// The result object sits under key "d". When it is missing, the progress dialog
				// closes and nothing else happens.
				JSONObjectDef value=EntityParser.getJSONObject("d", jsonstring, null);
				if(!DataUtil.isNull(value)){
					Gson gson = new Gson();
					BaseRespBean extInfo=null;
					try { 
						extInfo = gson.fromJson(DataUtil.cs(value.toString()),BaseRespBean.class);
                    }catch (Exception e){
						toastShow("提交失败", context);
						return;
                    }
					// On success a dialog is shown, and confirming it starts MainActivity with
					// FLAG_ACTIVITY_NEW_TASK.
					if(extInfo.getIsSuccess()==true){
						newDialog(context, "提交成功", 0);
						newdialog.setSureClick(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								newdialog.dismiss();
							    Intent intent= new Intent(context,MainActivity.class);
							    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							    gotoActivity(intent);
							}
						});
					}else{
						// Response code 104 sends the user to log in again; any other failure
						// shows the server's error message.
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
			
	/**
	 * 获取前一个界面传递过来的信息
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled choosers change nothing, so earlier choices and flags are kept.
		if (resultCode == RESULT_OK) {
		switch (requestCode) {
		case CHOOSE_CHECK:                          //查看审核方式的界面传来的信息
			   // The same "CHOOSEToCHECK" string is the key into IsChecktype for the displayed
			   // text and is parsed as the numeric code. A non-numeric value would throw
			   // NumberFormatException.
			   checkway_text.setText
			             (  AppConstants.IsChecktype.get((data.getStringExtra("CHOOSEToCHECK")))  );
               ischeckcode=Integer.parseInt(data.getStringExtra("CHOOSEToCHECK"));
                ischeck=true;
                   problem=data.getStringExtra("problem");
                   answer=data.getStringExtra("answer");
                   DataCenter.getInstance().getCircleBean().setVerificationType(ischeckcode);
                   DataCenter.getInstance().getCircleBean().setProblem(problem);
                   DataCenter.getInstance().getCircleBean().setAnswer(answer);
               break;
		case CHOOSE_RIGHT:                          //查看圈子信息的权限
			   copyright_text.setText(AppConstants.IsLooktype.get
						            (data.getStringExtra("CHOOSEToRIGHT")));
			   // Same scheme as the review method: the string is the key into IsLooktype and is
			   // also parsed into the authority code.
			   islookcode=Integer.parseInt(data.getStringExtra("CHOOSEToRIGHT"));
               DataCenter.getInstance().getCircleBean().setActiveAuthority(islookcode);
               isright=true;
			   break;
		case CHOOSE_SIGN:
			   // "sign" holds the category ids and "signname" their names. The first name becomes
			   // the label, while the whole id list is stored.
			   ArrayList<String> sign=data.getStringArrayListExtra("sign");
			   ArrayList<String> signName=data.getStringArrayListExtra("signname");
			   label=signName.get(0);
               DataCenter.getInstance().getCircleBean().setLabel(label);
               DataCenter.getInstance().getCircleBean().setCircleCategoryIds(sign);
			   signinfo_text.setText(signName.get(0));
			   break;
        case reqCodeLocation:
            String addr=data.getStringExtra("address");
            // Missing coordinate extras default to 0.0.
            double longitude=data.getDoubleExtra("longitude",0.0);
            double latitude=data.getDoubleExtra("latitude",0.0);
            // An empty or null address is ignored, so the automatic lookup keeps running.
            if(!DataUtil.isNull(addr)) {
                // Stopping the client ends the periodic automatic fixes, so they cannot overwrite
                // this manual choice.
                mLocationClient.stop();
                site.setText(addr);
                address = addr;
                DataCenter.getInstance().getCircleBean().setAddress(address);
                DataCenter.getInstance().getCircleBean().setLatitude(latitude+"");
                DataCenter.getInstance().getCircleBean().setLongitude(longitude + "");
            }
            break;

		default:
			 break;
        }
		// The color reflects only the review and authority choices; the click handler still also
		// requires a label.
		if((ischeck==true)&&(isright==true)){
		nextbtntext.setTextColor(Color.parseColor(normal));
		}
	}
	}


    /**
     * The SDK requests a fix every 5000 ms with bd09ll coordinates and address info. The listener
     * stops it after the first non-null result. A manual pick stops it too, and an automatic
     * result is ignored once an address has been set.
     */
    private void iniLocation() {
        // 声明LocationClient类
        mLocationClient = new LocationClient(context);
        //注册监听函数
        MyLocationListenner myListener = new MyLocationListenner();
        LocationClientOption option = new LocationClientOption();//配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
        option.setOpenGps(true);
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener); //注册监听函数
        mLocationClient.start();//开始监听
    }

    @Override
    protected void onDestroy() {
        // Stops the location client here so it does not keep requesting fixes after the activity
        // is gone.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			//Receive Location
			if (location != null && address == null) {
				// The parts are joined with no separator. A null part is left out.
				String addr=DataUtil.cs(location.getProvince()) + DataUtil.cs(location.getCity())+DataUtil.cs(location.getDistrict())+DataUtil.cs(location.getStreet());
				site.setText(addr);
				address=addr;
				DataCenter.getInstance().getCircleBean().setAddress(address);
                // The coordinates are stored as strings in the bd09ll system configured in
                // iniLocation.
                DataCenter.getInstance().getCircleBean().setLatitude(location.getLatitude()+"");
                DataCenter.getInstance().getCircleBean().setLongitude(location.getLongitude() + "");
                // Stopping after the first usable fix stops the requests that would otherwise
                // repeat every 5000 ms.
                mLocationClient.stop();
			}
		}
	}
}
