/*
 * Shows one venue's details. The venue id from the launching intent is sent with the device
 * coordinates to selectVenueInfo. A successful reply replaces the shared beans field and fills the
 * header, address, distance, opening time, introduction and ten service icons. The call sheet and
 * the collect button read beans at click time, so before a reply arrives they see the VenueBean
 * created with the activity. Collecting needs a token in DataCenter; without one the login prompt
 * starts instead of a request, and replies are parsed from their "d" object with Gson, with parse
 * failures ending handling silently.
 */
package com.dalvivio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.VenueBean;
import com.dalvivio.entity.req.VenueDetailEntity;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.HLBaseDialog;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class FindVenueDetailActivity extends NfBaseActivity{
	private TextView back;
	private TextView collect;
	private ImageView venueBg;
	private TextView venueName;
	private TextView venuePrice;
	private ImageView callVenue;
	private TextView venueSite;
	private TextView distance;
	private TextView startTime;
	private TextView endTime;
	private LinearLayout evaluate;
	private LinearLayout venueIntroduce;
	private TextView venueIntroduceText;
	private ImageView linyu;
	private ImageView zujie;
	private ImageView dengguang;
	private ImageView tingche;
	private ImageView canyin;
	private ImageView wifi;
	private ImageView peixun;
	private ImageView card;
	private ImageView jiaolian;
	private ImageView chuwu;
	private Dialog dialog;//弹框
	private LinearLayout appraise;
	/**
	 * Replaced in getIntentData by the "VenueID" extra, which is null when the intent carries no
	 * such extra.
	 */
	private String VenueId="";
	/**
	 * Holds the venue shown on screen. It is replaced only by a successful detail reply with a
	 * non-null ExtInfo, and the click handlers read it when clicked.
	 */
	private VenueBean beans = new VenueBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_detail);
		// The id must be read before reqDetail uses it, and the views must be bound before a reply
		// reaches setreqData.
		getIntentData();
		initView();
		reqDetail(VenueId);
		setListener();
	}
	//获取上一界面传过来的值
	private void getIntentData(){
		VenueId= getIntent().getStringExtra("VenueID");
	}
	/**
	 * init 控件初始化
	 */
	private void initView() {
		// context is used later by the collect handler to start the login prompt.
		this.context=this;
		back = (TextView)findViewById(R.id.back);
		collect = (TextView)findViewById(R.id.collect);
		venueBg = (ImageView)findViewById(R.id.venue_bg);
		venueName = (TextView)findViewById(R.id.venue_name);
		venuePrice = (TextView)findViewById(R.id.venue_price);
		callVenue = (ImageView)findViewById(R.id.call_venue);
		venueSite = (TextView)findViewById(R.id.venue_site);
		distance = (TextView)findViewById(R.id.distance);
		startTime = (TextView)findViewById(R.id.start_time);
		endTime = (TextView)findViewById(R.id.end_time);
		evaluate = (LinearLayout)findViewById(R.id.evaluate);
		venueIntroduce = (LinearLayout)findViewById(R.id.venue_introduce);
		venueIntroduceText = (TextView)findViewById(R.id.venue_introduce_text);
		linyu = (ImageView)findViewById(R.id.linyu);
		zujie = (ImageView)findViewById(R.id.zujie);
		dengguang = (ImageView)findViewById(R.id.dengguang);
		tingche = (ImageView)findViewById(R.id.tingche);
		canyin = (ImageView)findViewById(R.id.canyin);
		wifi = (ImageView)findViewById(R.id.wifi);
		peixun = (ImageView)findViewById(R.id.peixun);
		card = (ImageView)findViewById(R.id.card);
		jiaolian = (ImageView)findViewById(R.id.jiaolian);
		chuwu = (ImageView)findViewById(R.id.chuwu);
	
	}
	/**
	 * 显示数据
	 */
	private void setreqData(){
		// Every view here is filled from beans, so the caller must assign it first. A null image
		// URL still yields the string "null!pic" through Java string concatenation.
		ImageLoader.getInstance().displayImage(beans.getImageUrl()+"!pic",venueBg);
		venueName.setText(DataUtil.cs(beans.getVenueName()));
		venuePrice.setText(DataUtil.cs(beans.getPrice()));
		venueSite.setText(DataUtil.cs(beans.getAddress()));
		// A null distance shows a fixed placeholder text instead of a number.
		if(beans.getDistance()!=null){
			// Shows at most the first four characters, but the whole number part. "12.3456" becomes
			// "12.3 km", "12345.6" becomes "12345 km", and "3.5" is shown whole as "3.5 km".
			if(beans.getDistance().length()<4){
				distance.setText(DataUtil.cs(beans.getDistance()+" km"));
			}else{
				// Without a dot the whole string is kept, so "12345" shows as "12345 km".
				distance.setText(DataUtil.cs(beans.getDistance().substring(0, Math.max(4, beans.getDistance().indexOf('.') < 0 ? beans.getDistance().length() : beans.getDistance().indexOf('.')))+" km"));
			}
		}else{
			distance.setText("远在火星");
		}
		startTime.setText(DataUtil.cs(beans.getOpenTime()));
		venueIntroduceText.setText(DataUtil.cs(beans.getPresentInfo()));
		// setImageSign reads indices 0 to 9, so the service list needs at least ten entries; a
		// null list or fewer entries throw.
		setImageSign(beans.getServiceInfo());
	}
	
	/**
	 * 标签列表图片显示是否有该功能
	 */
	private void setImageSign(ArrayList<String> venuesign){
		// Each index drives one icon: the coloured drawable for "1" and the grey one for any other
		// value. A null entry throws on toString().
		if("1".equals(venuesign.get(0).toString())){
			linyu.setImageResource(R.drawable.icon_linyu);
		}else{
			linyu.setImageResource(R.drawable.icon_linyu_grey);
		}
		if("1".equals(venuesign.get(1).toString())){
			zujie.setImageResource(R.drawable.icon_zujie);
		}else{
			zujie.setImageResource(R.drawable.icon_zujie_grey);
		}
		if("1".equals(venuesign.get(2).toString())){
			dengguang.setImageResource(R.drawable.icon_dengguang);
		}else{
			dengguang.setImageResource(R.drawable.icon_dengguang_grey);
		}
		// Index 3 follows the opposite rule: "0" gives the coloured parking icon, and any other
		// value gives the grey one.
		if("0".equals(venuesign.get(3).toString())){
			tingche.setImageResource(R.drawable.icon_tingche);
		}else{
			tingche.setImageResource(R.drawable.icon_tingche_grey);
		}
		if("1".equals(venuesign.get(4).toString())){
			canyin.setImageResource(R.drawable.icon_canyin);
		}else{
			canyin.setImageResource(R.drawable.icon_canyin_grey);
		}
		if("1".equals(venuesign.get(5).toString())){
			wifi.setImageResource(R.drawable.icon_wifi);
		}else{
			wifi.setImageResource(R.drawable.icon_wifi_grey);
		}
		if("1".equals(venuesign.get(6).toString())){
			peixun.setImageResource(R.drawable.icon_peixun);
		}else{
			peixun.setImageResource(R.drawable.icon_peixun_grey);
		}
		if("1".equals(venuesign.get(7).toString())){
			card.setImageResource(R.drawable.icon_card);
		}else{
			card.setImageResource(R.drawable.icon_card_grey);
		}
		if("1".equals(venuesign.get(8).toString())){
			jiaolian.setImageResource(R.drawable.icon_jiaolian);
		}else{
			jiaolian.setImageResource(R.drawable.icon_jiaolian_grey);
		}
		if("1".equals(venuesign.get(9).toString())){
			chuwu.setImageResource(R.drawable.icon_chuwu);
		}else{
			chuwu.setImageResource(R.drawable.icon_chuwu_grey);
		}
	}

	/**
	 * 事件点击监听
	 */
	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		callVenue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showCallVenueView();
			}
		});
		collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			// A token that DataUtil.isNull rejects starts the login prompt; otherwise the venue
			// name and id currently held in beans are sent.
			if(DataUtil.isNull(DataCenter.getInstance().getToken())){
				DataUtil.certiLogin(context);
			}else{
				String CollectionName = beans.getVenueName();
				String CollectionTypeId = beans.getVenueID();
				reqCollect(CollectionName,CollectionTypeId);
			}
			
		}
	});
		evaluate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		
	}
	 /**显示底部 拨打场馆电话弹出框
	 */
	public void showCallVenueView() {
		// The sheet is built from the call_venue_bv layout, and its call and cancel rows are
		// looked up inside that layout, so both ids must exist there.
		final BottomView bottomView = new BottomView(
				FindVenueDetailActivity.this,
				R.style.BottomViewTheme_Defalut,
				R.layout.call_venue_bv);
		View view = bottomView.getView(); // 添加View布局
		LinearLayout call = (LinearLayout) view.findViewById(R.id.call);
		LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet is dismissed before the dial intent starts. ACTION_CALL dials directly
				// and needs the CALL_PHONE permission; a null phone gives "tel:null".
				bottomView.dismissBottomView();
				Intent sendIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + beans.getPhone()));
				gotoActivity(sendIntent);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomView.dismissBottomView();
			}
		});
		// The animation is set before showing so the sheet enters with it.
		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.showBottomView(true);
	
	}
	
	/**
	 * 
	 * @description:收藏
	 * @return void
	 */
	private void reqCollect (String CollectionName,String CollectionTypeId) {
		// User id and token come from the stored user. If reading them throws, for example with no
		// user stored, the method returns and no request is sent.
		JSONObjectDef params = JSONUtil.createJSONObject();
		try {
			params.put("UserId",DataCenter.getInstance().getUser().getId());
			params.put("Token", DataCenter.getInstance().getUser().getToken());
			
		} catch (Exception e1) {
			return;
		}
		// These two keys are the same for every collect request; only the name and id vary.
		params.put("CollType", "1");
		params.put("URL", "");
		params.put("CollectionName",CollectionName);
		params.put("CollectionTypeId",CollectionTypeId);
		
		NFacade.get().collection(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				try {
					// On a parse failure jsonstring stays null and is still passed to
					// EntityParser.
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//取得返回数据
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				// Nothing happens when the "d" object is absent, and a Gson failure also ends
				// handling with no message.
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					BaseRespEntity extInfo;
					try {
						extInfo = gson.fromJson(DataUtil.cs(value.toString()),BaseRespEntity.class);
					} catch (Exception e) {
						return;
					}
					// Either outcome shows a dialog: a fixed success text, or the server's error
					// message. setSureClick is called after show().
					if (extInfo.getIsSuccess()) {
						HLBaseDialog dialog = new HLBaseDialog(FindVenueDetailActivity.this, "收藏成功", false);
						dialog.show();
						dialog.setSureClick();					
					} else {
						HLBaseDialog dialog = new HLBaseDialog(FindVenueDetailActivity.this, extInfo.getErrorMsg(), false);
						dialog.show();
						dialog.setSureClick();
					}
				}
			}
		});
	}
	/**
	 * 
	 * @description: 场所详情
	 * @param VenueID
	 * @return void
	 */
	private void reqDetail(String VenueID){
		// VenueID and the coordinates stored in DataCenter go into the request. If building it
		// throws, no request is sent and the screen keeps its layout defaults.
		JSONObjectDef params = JSONUtil.createJSONObject();
		try {
			params.put("VenueID",VenueID);
			params.put("Longitude", DataCenter.getInstance().getLongitude());
			params.put("Latitude", DataCenter.getInstance().getLatitude());
		} catch (Exception e1) {
			return;
		}
		// 用于获得数据
		NFacade.get().selectVenueInfo(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//取得返回数据
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					VenueDetailEntity extInfo;
					try {
						extInfo = gson.fromJson(DataUtil.cs(value.toString()),VenueDetailEntity.class);
					} catch (Exception e) {
						return;
					}
					// Only a successful reply with a non-null venue changes the screen; other
					// replies show nothing to the user.
					if (extInfo.getIsSuccess()) {
						VenueBean info = extInfo.getExtInfo();
						if (info != null) {
							// beans is assigned first because setreqData and the click handlers
							// read the field.
							beans = info;
							setreqData();
						}
					}
				}
			}
		});
	}
}
