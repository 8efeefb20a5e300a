/*
 * Fetches activity categories from the server, shows them as a grid of tags, and returns the
 * selected tag's ids and names to the caller. onCreate creates a progress dialog before
 * reqCategory so its callback can dismiss it. The adapter is bound to an empty list that the
 * callback later replaces through setLists. The click handler allows at most one checked tag and
 * keeps the id and name lists in step. Save, enabled only after categories arrive, returns "sign"
 * and "signname" for the "CircleCreate" and "ArctiCreate" callers, and only "signname" otherwise.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.SignInfoAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TypeBean;
import com.dalvivio.entity.req.CircleCategoryEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class ChooseSignInfoActivity extends NfBaseActivity {
	private View view;
	private WidgeButton savebtn = null;
	private WidgeButton backbtn;
	private GridView signgrid;
	private SignInfoAdapter signInfoAdapter;
	/**
	 * Replaced by the response list in reqCategory. The click handler indexes it by grid position,
	 * so it must hold the same items in the same order as the adapter.
	 */
	private ArrayList<TypeBean> signList = new ArrayList<TypeBean>();
	/**
	 * Parallel lists of selected category ids (choose) and names (choosename); every add or remove
	 * touches both.
	 */
	private ArrayList<String> choose = new ArrayList<String>();
	private ArrayList<String> choosename = new ArrayList<String>();
	private String comefrom = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = m_inflater.inflate(R.layout.signinfo_layout, null);
		m_contentView.addView(view);
		getIntentData();
		// Created before the request so the callback can dismiss newprogress.
		newProgress(context);
		initView();
		setView();
		reqCategory();
		setListener();
	}

	private void getIntentData() {
		comefrom = getIntent().getStringExtra("ComeFrom");
	}

	private void initView() {
		signgrid = (GridView) findViewById(R.id.sports_gv);
		signInfoAdapter = new SignInfoAdapter(signList, ChooseSignInfoActivity.this);
		signgrid.setAdapter(signInfoAdapter);
	}

	private void setView() {
		getNavigationBar().setAppWidgeTitle("选择标签");
		backbtn = new WidgeButton(context);
		backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
		setLeftMenu(backbtn);
		savebtn = new WidgeButton(context, R.string.save);
		setRightMenu(savebtn);
		// Stays disabled until a successful response with items arrives.
		savebtn.setEnabled(false);
	}

	private void setListener() {

		signgrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				TypeBean typeBean = signList.get(position);
				// Tapping an unchecked tag when one is already chosen clears both lists and resets
				// every tag's look, then checks the tapped one. For example, with A chosen,
				// tapping B leaves the lists holding only B's id and name. Tapping a checked tag
				// unchecks it and empties the selection.
				if (!typeBean.isChecked()) {
					if (!choosename.isEmpty()) {

						choosename.clear();
						choose.clear();
						for (int i = 0; i < signList.size(); i++) {
							TypeBean bean = signList.get(i);

							bean.setIsChecked(false);
							bean.setTextColorId(getResources().getColor(R.color.btn_normal_color));
							bean.setBackgroundId(R.drawable.shape_signbtn_bg_normal);
						}
					}
					typeBean.setIsChecked(true);
					typeBean.setTextColorId(getResources().getColor(R.color.white));
					typeBean.setBackgroundId(R.drawable.shape_signbtn_check);
					choosename.add(typeBean.getActivityCategoryName());
					choose.add(typeBean.getActivityCategoryId());

				} else if (typeBean.isChecked()) {
					typeBean.setIsChecked(false);
					typeBean.setTextColorId(getResources().getColor(R.color.btn_normal_color));
					typeBean.setBackgroundId(R.drawable.shape_signbtn_bg_normal);
					// List.remove(Object) drops the first equal entry from each list.
					choosename.remove(typeBean.getActivityCategoryName());
					choose.remove(typeBean.getActivityCategoryId());
				}
				// Redraws the grid so the new colours and backgrounds show.
				signInfoAdapter.notifyDataSetChanged();
			}
		});

		// Adds any tags already checked in signList at this point to the selection lists.
		for (int i = 0; i < signList.size(); i++) {
			TypeBean typeBean = signList.get(i);
			if (typeBean.isChecked()) {
				choosename.add(typeBean.getActivityCategoryName());
				choose.add(typeBean.getActivityCategoryId());
			}
		}

		savebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reply depends on the caller. Both create screens receive ids and names; any
				// other caller receives names only.
				if (Strings.equalCommands(comefrom, "CircleCreate")) {
					Intent intent = new Intent(ChooseSignInfoActivity.this, CreateCircleActivity.class);
					intent.putStringArrayListExtra("sign", choose);
					intent.putStringArrayListExtra("signname", choosename);
					setResult(RESULT_OK, intent);
					onBackPressed();
				} else if (Strings.equalCommands(comefrom, "ArctiCreate")) {
					Intent intent = new Intent(ChooseSignInfoActivity.this, CreateActivity.class);
					intent.putStringArrayListExtra("sign", choose);
					intent.putStringArrayListExtra("signname", choosename);
					setResult(RESULT_OK, intent);
					onBackPressed();
				} else {
					Intent intent = new Intent(ChooseSignInfoActivity.this, MyCircleInfoActivity.class);
					intent.putStringArrayListExtra("signname", choosename);
					setResult(RESULT_OK, intent);
					onBackPressed();
				}
			}
		});
		backbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	/**
	 * 获取活动分类
	 */
	private void reqCategory() {
		// The category request is sent with an empty JSON object.
		JSONObjectDef reqcategory = JSONUtil.createJSONObject();
		NFacade.get().selectActivityCategory(reqcategory, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				Gson gson = new Gson();
				try {
					// On a parse failure the stack trace is printed and jsonstring stays null.
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The dialog is dismissed before any early return, so it also closes when the
				// response is unusable.
				if (newprogress != null) {
					newprogress.dismiss();
				}
				// Reading stops if the response has no "d" object.
				JSONObjectDef dstring = EntityParser.getJSONObject("d", jsonstring, null);
				if (DataUtil.isNull(dstring)) {
					return;
				}

				CircleCategoryEntity respEntity = null;
				try {
					// The "d" text goes through DataUtil.cs before Gson parses it. On a parse
					// failure the method returns silently and save stays disabled.
					respEntity = gson.fromJson(DataUtil.cs(dstring.toString()), CircleCategoryEntity.class);
				} catch (Exception e) {
					return;
				}

				// On success with a non-null item list, save is enabled and signList becomes the
				// server list. Each item is given the unselected colour and background, and the
				// list goes to the adapter.
				if (respEntity.getIsSuccess()) {
					if (respEntity.getExtInfo().getItems() != null) {
						savebtn.setEnabled(true);
						signList = respEntity.getExtInfo().getItems();

						for (int i = 0; i < signList.size(); i++) {
							signList.get(i).setTextColorId(getResources().getColor(R.color.btn_normal_color));
							signList.get(i).setBackgroundId(R.drawable.shape_signbtn_bg_normal);
						}
						signInfoAdapter.setLists(signList);
					}
				} else {
					// On failure the server's error message is shown as a toast.
					toastShow(respEntity.getErrorMsg(), context);
				}
			}
		});
	}

}
