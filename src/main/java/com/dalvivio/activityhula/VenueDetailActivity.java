/*
 * Shows one venue's details. onCreate reads the venue id from the launching Intent, binds the
 * views, asks the server for the venue through NFacade and wires the click handlers. When the
 * detail reply succeeds, its VenueBean replaces the empty default in beans and setreqData copies
 * it into the views. The call sheet and the collect request later read the phone, name and id from
 * that same beans field. Both requests take the reply's "d" object and parse it with Gson, and a
 * parse failure ends the callback without any message to the user.
 */
package com.dalvivio.activityhula;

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

/**
 * The screen expects a "VenueID" extra; without it getStringExtra yields null, and that null is
 * what the detail request sends as VenueID.
 */
public class VenueDetailActivity extends NfBaseActivity {

	// 头部UI
	private TextView back, collect;
	private ImageView venueBg, callVenue;
	private TextView venueName, venuePrice, venueSite, distance, startTime, endTime, venueIntroduceText;
	private LinearLayout evaluate, venueIntroduce;
	private ImageView linyu, zujie, dengguang, tingche, canyin, wifi, peixun, card, jiaolian, chuwu;

	private Dialog dialog;
	/**
	 * Overwritten in getIntentData before reqDetail reads it, so this empty default is never what
	 * gets sent.
	 */
	private String VenueId = "";
	/**
	 * Starts as an empty bean so the click handlers have something to read before the detail reply
	 * arrives; until then, collect and call use whatever this empty bean returns.
	 */
	private VenueBean beans = new VenueBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_detail);
		// The id must be read before reqDetail uses it, and initView must run before both
		// reqDetail, whose reply fills the views, and setListener, which attaches handlers to
		// them.
		getIntentData();
		initView();
		reqDetail(VenueId);
		setListener();
	}

	private void getIntentData() {
		VenueId = getIntent().getStringExtra("VenueID");
	}

	private void initView() {
		// context is the context the collect listener passes to the login prompt.
		context = this;
		back = (TextView) findViewById(R.id.back);
		collect = (TextView) findViewById(R.id.collect);
		venueBg = (ImageView) findViewById(R.id.venue_bg);
		venueName = (TextView) findViewById(R.id.venue_name);
		venuePrice = (TextView) findViewById(R.id.venue_price);
		callVenue = (ImageView) findViewById(R.id.call_venue);
		venueSite = (TextView) findViewById(R.id.venue_site);
		distance = (TextView) findViewById(R.id.distance);
		startTime = (TextView) findViewById(R.id.start_time);
		endTime = (TextView) findViewById(R.id.end_time);
		evaluate = (LinearLayout) findViewById(R.id.evaluate);
		venueIntroduce = (LinearLayout) findViewById(R.id.venue_introduce);
		venueIntroduceText = (TextView) findViewById(R.id.venue_introduce_text);
		linyu = (ImageView) findViewById(R.id.linyu);
		zujie = (ImageView) findViewById(R.id.zujie);
		dengguang = (ImageView) findViewById(R.id.dengguang);
		tingche = (ImageView) findViewById(R.id.tingche);
		canyin = (ImageView) findViewById(R.id.canyin);
		wifi = (ImageView) findViewById(R.id.wifi);
		peixun = (ImageView) findViewById(R.id.peixun);
		card = (ImageView) findViewById(R.id.card);
		jiaolian = (ImageView) findViewById(R.id.jiaolian);
		chuwu = (ImageView) findViewById(R.id.chuwu);
	}

	private void setreqData() {
		ImageLoader.getInstance().displayImage(beans.getImageUrl()+"", venueBg);
		venueName.setText(DataUtil.cs(beans.getVenueName()));
		venuePrice.setText(DataUtil.cs(beans.getPrice()));
		venueSite.setText(DataUtil.cs(beans.getAddress()));
		// The distance keeps at most its first four characters before " km", so "12.345" becomes
		// "12.3 km" and "3" stays "3 km"; a missing distance shows fixed placeholder text instead.
		if(beans.getDistance()!=null){
			distance.setText(DataUtil.cs(beans.getDistance().substring(0, Math.min(4, beans.getDistance().length())) + " km"));
		}else{
			distance.setText("远在火星");
		}
		
		startTime.setText(DataUtil.cs(beans.getOpenTime()));
		venueIntroduceText.setText(DataUtil.cs(beans.getPresentInfo()));
		setImageSign(beans.getServiceInfo());
	}

	private void setImageSign(ArrayList<String> venuesign) {
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// This only opens the bottom sheet; the number is dialled from that sheet's own call
		// button.
		callVenue.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				showCallVenueView();
			}
		});

		collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The login check reads DataCenter's token, while reqCollect builds its request
				// from DataCenter's user object.
				if(DataUtil.isNull(DataCenter.getInstance().getToken())){
					DataUtil.certiLogin(context);
				}else{
					// Name and id come from beans, so a tap before the detail reply lands sends
					// the default bean's values.
					String CollectionName = beans.getVenueName();
					String CollectionTypeId = beans.getVenueID();
					reqCollect(CollectionName,CollectionTypeId);
				}
			}
		});

		evaluate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// EvaluateActivity is started without extras, so it receives no venue id from this
				// screen.
				Intent it = new Intent(VenueDetailActivity.this, EvaluateActivity.class);
				gotoActivity(it);
			}
		});
	}

	public void showCallVenueView() {

		// A new sheet is built from call_venue_bv on every call; bottomView is final so both inner
		// listeners can dismiss it.
		final BottomView bottomView = new BottomView(VenueDetailActivity.this, R.style.BottomViewTheme_Defalut, R.layout.call_venue_bv);
		View view = bottomView.getView();
		LinearLayout call = (LinearLayout) view.findViewById(R.id.call);
		LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);

		call.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The sheet is dismissed before the call Intent is launched, so it is gone when
				// the user comes back.
				bottomView.dismissBottomView();
				// ACTION_CALL places the call directly rather than opening the dialer, which on
				// Android needs the CALL_PHONE permission; the number is whatever beans holds at
				// tap time.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + beans.getPhone()));
				gotoActivity(intent);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				bottomView.dismissBottomView();
			}
		});

		// The animation has to be set before showBottomView for the sheet to slide in with it.
		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.showBottomView(true);
	}
	
	private void reqCollect(String CollectionName, String CollectionTypeId ) {

		JSONObjectDef params = JSONUtil.createJSONObject();
		// If reading the user's id or token throws, for example because getUser returns null, the
		// method returns before any request is sent.
		try {
			params.put("UserId", DataCenter.getInstance().getUser().getId());
			params.put("Token", DataCenter.getInstance().getUser().getToken());
		} catch (Exception e1) {
			return;
		}
		// These two values are the same for every collection sent from this screen.
		params.put("CollType", "1");
		params.put("URL", "");
		params.put("CollectionName", CollectionName);
		params.put("CollectionTypeId", CollectionTypeId);

		NFacade.get().collection(params, new HttpCallBack() {
			public void execute(ResultResponse resp) {
				JSONObjectDef jsonstring = null;
				try {
					// If the data isn't valid JSON, the exception is only printed, and jsonstring
					// stays null and is still passed to the "d" lookup below.
					jsonstring = JSONUtil.createJSONObject(resp.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					BaseRespEntity extInfo;
					try {
						// A reply that Gson can't map returns silently, so no dialog appears.
						extInfo = gson.fromJson(DataUtil.cs(value.toString()),BaseRespEntity.class);
					} catch (Exception e) {
						return;
					}
					// Success shows a fixed confirmation; failure shows the server's ErrorMsg in
					// the same kind of dialog.
					if(extInfo.getIsSuccess()){
						HLBaseDialog dialog = new HLBaseDialog(VenueDetailActivity.this, "收藏成功", false);
						dialog.show();
						dialog.setSureClick();
					}else{
						HLBaseDialog dialog = new HLBaseDialog(VenueDetailActivity.this, extInfo.getErrorMsg(), false);
						dialog.show();
						dialog.setSureClick();
					}
				}
			}
		});
	}

	private void reqDetail(String VenueID) {

		JSONObjectDef params = JSONUtil.createJSONObject();
		try {
			params.put("VenueID",VenueID);
			// The device's current longitude and latitude from DataCenter go along with the venue
			// id.
			params.put("Longitude", DataCenter.getInstance().getLongitude());
			params.put("Latitude",  DataCenter.getInstance().getLatitude());
		} catch (Exception e1) {
			// Any exception while filling the parameters ends the method with no request and no
			// message.
			return;
		}

		NFacade.get().selectVenueInfo(params, new HttpCallBack() {
			public void execute(ResultResponse resp) {
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(resp.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d",
						jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					VenueDetailEntity extInfo;
					try {
						extInfo = gson.fromJson(DataUtil.cs(value.toString()),
								VenueDetailEntity.class);
					} catch (Exception e) {
						return;
					}

					// beans is replaced only when the reply succeeds and carries a non-null
					// ExtInfo; otherwise the previous bean and the views stay as they were.
					if (extInfo.getIsSuccess()) {

						VenueBean info = extInfo.getExtInfo();
						if (info != null) {
							beans = info;
							setreqData();
						}
					} 
				}
			}
		});
	}

}
