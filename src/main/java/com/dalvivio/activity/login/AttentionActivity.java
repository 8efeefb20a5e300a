/*
 * Shows a grid of attention types fetched from the server and lets the user tick entries. Once
 * more than two are ticked, it sends the ticked user ids and moves on to the main screen. onCreate
 * builds the views, binds an adapter over the shared list, requests the first set with no image
 * ids and then wires the listeners. Item clicks keep each bean's checked flag, itemcount and
 * userIdList in step; the change button resets them and requests a new set. The attention button
 * removes duplicate ids, joins them and posts them with the user's token.
 */
package com.dalvivio.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.AttentionTypeBean;
import com.dalvivio.entity.req.AttentionDetailEntity;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * 选择关注的类型
 */
public class AttentionActivity extends NfBaseActivity {

	private View view = null;// 布局view
	private BaseGridView gridView; //九宫格
	/**
	 * Kept equal to the number of beans whose checked flag is true; the attention button is
	 * enabled only while it exceeds 2.
	 */
	private int itemcount = 0;	 //选gridview中item的数量
	private AttentionAdapter attentionAdapter;
	/**
	 * Starts as the same object the adapter holds, but each successful fetch points it at the
	 * freshly parsed items. From then on it and the adapter's list are separate lists holding the
	 * same beans in the same order.
	 */
	private ArrayList<AttentionTypeBean> list = new ArrayList<AttentionTypeBean>(); //VO集合
	private ArrayList<String> HighQualityImageIds = new ArrayList<String>(); //ImageId集合
	private ArrayList<String> userIdList = new ArrayList<String>(); //选择的userId集合
	/**
	 * Image ids of the items now shown, joined with commas: ids 7, 8 and 9 give "7,8,9". The
	 * change button sends this string back when it asks for a new set.
	 */
	private String imageIds = ""; //拼接的ImageId
	private String userIds = "";  //拼接的userId
	private Button attention;
	private Button change;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = m_inflater.inflate(R.layout.attention_layout, null);
		m_contentView.addView(view);
		context = this;
		initView();
		setView();
		// The first request passes null, so no current image ids are sent.
		reqAttentionLogo(null);
		setListener();
	}
	
	private void initView() {
		getNavigationBar().setVisibility(View.GONE);
		gridView = (BaseGridView) view.findViewById(R.id.sports_gv);
		change = (Button)findViewById(R.id.change);
		attention = (Button)findViewById(R.id.attention);
		attention.setEnabled(false);
	}
	
	private void setView() {
		attentionAdapter = new AttentionAdapter(list, context);
		gridView.setAdapter(attentionAdapter);
	}
	
	private void noneListData() {
		// Runs at most once per screen: after an empty view is attached, getEmptyView is no longer
		// null and later calls do nothing.
		if (list.isEmpty() && gridView.getEmptyView() == null) {
			View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			// Added hidden; once setEmptyView is called, the grid shows or hides it according to
			// the adapter count.
			emptyView.setVisibility(View.GONE);
			((ViewGroup) gridView.getParent()).addView(emptyView);
			attentionAdapter.notifyDataSetChanged();
			gridView.setEmptyView(emptyView);
		}
	}
	
	private void setListener() {
		change.setOnClickListener(listener);
		attention.setOnClickListener(listener);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes the activity's list, which holds the same beans as the adapter,
				// so the flag set here is the one getView later reads.
				AttentionTypeBean attentionTypeBean = list.get(position);
				View itemview = view.findViewById(R.id.item_img_check);
				// A tap toggles the bean: an unchecked bean adds its userId and shows the tick, a
				// checked one removes one matching userId and hides it.
				if (attentionTypeBean.isChecked() == false) {
					itemcount++;
					attentionTypeBean.setIsChecked(true);
					userIdList.add(attentionTypeBean.getUserId());
					itemview.setVisibility(View.VISIBLE);
				} else if (attentionTypeBean.isChecked() == true) {
					attentionTypeBean.setIsChecked(false);
					itemcount--;
					itemview.setVisibility(View.GONE);
					userIdList.remove(attentionTypeBean.getUserId());
				}
				
				// Three or more ticked items are needed: ticking a third gives itemcount 3 and
				// enables the button, and unticking one drops it back to 2 and disables it.
				if (itemcount > 2) {
					attention.setEnabled(true);
					attention.setBackgroundResource(R.drawable.shape_attention_btn_press);
				} else {
					attention.setEnabled(false);
					attention.setBackgroundResource(R.drawable.shape_attention_btn_normal);
				}
			}
		});
	}
	
	// 按钮的监听接口
		private View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				 case  R.id.change: //切换按钮
					clearFocus(); //清除焦点
					// Sends the ids of the set now on screen along with the request for a new one.
					reqAttentionLogo(imageIds);
					break;
				 case R.id.attention: //关注按钮
					// userIds must be rebuilt from userIdList first, because reqAttention takes
					// only the joined string.
					filterUserId();
					reqAttention(userIds);
					break;
				}
			}
		};

	/**
	 * 获取关注列表
	 */
	private void reqAttentionLogo (String highQualityImageIds) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("HighQualityImageIds", highQualityImageIds);
		NFacade.get().getAttentionLogo(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse result) {
				JSONObjectDef jsonstring = null;
				try {
					// If parsing fails, jsonstring stays null and is still handed to EntityParser
					// below.
					jsonstring = JSONUtil.createJSONObject(result.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The payload sits under the "d" key of the response object.
				JSONObjectDef d = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(d)) {
					Gson gson = new Gson();
					String json = d.toString();
					AttentionDetailEntity attentionEntity = null;
					try {
						// A parse failure ends the callback silently, leaving the grid as it was.
						attentionEntity = gson.fromJson(DataUtil.cs(json), AttentionDetailEntity.class);
					} catch (Exception e) {
						return;
					}
					if (attentionEntity.getIsSuccess()) {				//判断请求是否成功
						if (attentionEntity.getExtInfo() != null) {		//判断集合是否为空
							list = attentionEntity.getExtInfo().getItems();
							HighQualityImageIds.clear();
							imageIds = "";
							// Rebuilds both the id list and the comma string. A comma follows
							// every id but the last, so a single item gives its id alone.
							for (int i = 0; i < list.size(); i++) { 
								HighQualityImageIds.add(list.get(i).getHighQualityImageId().toString());
								if (i < list.size() - 1) {
									imageIds += list.get(i).getHighQualityImageId() + ",";
								} else if (i == list.size() - 1) {
									imageIds += list.get(i).getHighQualityImageId();
								}
							}
						} else {
							// With no ExtInfo the adapter keeps its old items and only the empty
							// view is prepared.
							noneListData();										 //显示暂无数据界面
							return;
						}
						
						//集合没有数据时也要清空适配器的旧数据，否则点击旧的格子会越界
						if (list != null) {
							attentionAdapter.setmList(list); 	 //设置适配器
						}
						if (list == null || list.isEmpty()) {
							noneListData();										 //显示暂无数据界面
						}
					}
				}
			}
		});
	}
	
	/**
	 * 关注的网络请求
	 * @param userIds 拼接的userId
	 */
	private void reqAttention(String userIds) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("UserID", userIds);
		try {
			// Without a logged-in user the lookup throws and no request is sent.
			params.put("Token", DataCenter.getInstance().getUser().getToken());
		} catch (Exception e) {
			return;
		}
		// 发送网络请求
		NFacade.get().attention(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse result) {
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(result.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef d = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(d)) {
					Gson gson = new Gson();
					String json = d.toString();
					BaseRespEntity baseResp = null;
					try {
						baseResp = gson.fromJson(DataUtil.cs(json), BaseRespEntity.class);
					} catch (Exception e) {
						return;
					}
					if (baseResp.getIsSuccess()) {
						// Only a successful response leaves this screen, and finish closes it once
						// the main screen is started.
						gotoActivity(new Intent(AttentionActivity.this, MainActivity.class));
						finish();
					}
				}
			}
		});
	}
	
	/**
	 * 去除重复的userId，然后拼接
	 */
	private void filterUserId() {
		// Keeps the first occurrence of each id. After removing index j the loop steps j back, so
		// the element shifted into j is still checked: [a, b, a, c] becomes [a, b, c].
		for (int i = 0; i <userIdList.size(); i++) { 
			String temp = userIdList.get(i);
			for (int j = i + 1; j <userIdList.size(); j++) {
				if (Strings.equals(temp, userIdList.get(j))) {
					userIdList.remove(j);
					j--;
				}
			}
		}
		this.matchUserId();
	}
	
	/**
	 * 将用户取得的userIds拼接匹配数据接口
	 */
	private void matchUserId() {
		// Reset first so each call builds the string from scratch; an empty list leaves it empty.
		userIds = "";
		for (int i = 0; i < userIdList.size(); i++) {
			if (i < userIdList.size() - 1) {
				userIds += userIdList.get(i) + ",";
			} else if (i == userIdList.size() - 1) {
				userIds += userIdList.get(i);
			}
		}
	}
	
	/**
	 * 切换的时候，图片选中的效果回恢复默认点
	 */
	private void clearFocus() {
		// The count, the picked ids and every bean's check flag are reset, so the three-item
		// threshold starts again from zero.
		itemcount = 0;
		userIdList.clear();
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setIsChecked(false);
		}
		// Gives the button the same disabled look that item clicks give it below three ticks.
		attention.setEnabled(false);
		attention.setBackgroundResource(R.drawable.shape_attention_btn_normal);
	}
	
}
