package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.api.BaseApiClient;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.me.JSONObjectDef;

/**
 * 宝贝详情：广告页 (BannerWebActivity) 里宝贝类广告的“宝贝详情”，按 TreasureId 向服务器要宝贝的图片、名称和介绍
 */
public class TreasureDetailActivity extends NfBaseActivity {

	private ImageView imageView;
	private TextView titleText;
	private TextView remarksText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = m_inflater.inflate(R.layout.treasure_detail, null);
		m_contentView.addView(view);
		getNavigationBar().setAppWidgeTitle("宝贝详情");
		WidgeButton backButton = new WidgeButton(this);
		backButton.setBackgroundResource(R.drawable.selecter_back_button);
		setLeftMenu(backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageView = (ImageView) findViewById(R.id.iv_treasure_image);
		titleText = (TextView) findViewById(R.id.tv_treasure_title);
		remarksText = (TextView) findViewById(R.id.tv_treasure_remarks);
		loadTreasure(getIntent().getStringExtra("TreasureId"));
	}

	private void loadTreasure(String treasureId) {
		newProgress(this);
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("TreasureId", DataUtil.cs(treasureId));
		if (DataCenter.getInstance().getUser() != null)
			params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
		NFacade.get().getTreasureDetail(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				if (newprogress != null)
					newprogress.dismiss();
				BaseRespEntity answer = BaseApiClient.readAnswer(response);
				if (answer == null)
					return;
				if (!answer.getIsSuccess()) {
					toastShow(DataUtil.cs(answer.getErrorMsg()), TreasureDetailActivity.this);
					return;
				}
				CircleImageBean treasure = null;
				try {
					treasure = new Gson().fromJson(answer.getExtInfo(), CircleImageBean.class);
				} catch (Exception e) {
					return;
				}
				if (treasure == null)
					return;
				if (DataUtil.isHttpPic(treasure.getImgUrl()))
					ImageLoader.getInstance().displayImage(treasure.getImgUrl() + "!pic", imageView);
				titleText.setText(DataUtil.cs(treasure.getTitle()));
				remarksText.setText(DataUtil.cs(treasure.getRemarks()));
			}
		});
	}
}
