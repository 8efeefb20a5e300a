/*
 * Shows a home tab of activities: creating the view sends two requests, one for the newest
 * activities, which fill a grid through NewActivityAdapter, and one for hot activities, which fill
 * four fixed slots with images and start times. Both replies unwrap a "d" object, convert it with
 * Gson into ActivityEntity, and act only when IsSuccess is true. Taps on grid items, hot slots,
 * the "more" text and five category views each build an Intent and hand it to
 * MainActivity.gotoActivity, carrying an ActivityId or an ActivityName. The click handlers index
 * into activityBeans and hotBeans, so those fields must always match what is on screen.
 */
package com.dalvivio.activity.homefragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.activity.adapter.NewActivityAdapter;
import com.dalvivio.activityhula.MoreNewActivity;
import com.dalvivio.activityhula.YueCompaignActivity;
import com.dalvivio.common.AppConstants;
import com.dalvivio.entity.info.ActivityBean;
import com.dalvivio.entity.req.ActivityEntity;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class YueFragment  extends Fragment {
	private View view, swim, fitness, football, badminton, basketball,
			layout1, layout2, layout3, layout4;
	private TextView more, usersay, time1, time2, time3, time4;
	private BaseGridView baseGridView;
	private LayoutInflater inflater;
	private ImageView userimg, image1, image2, image3, image4;
	private ScrollView scrollView;
	private Context context;
	/**
	 * Backs the grid and is indexed by grid position in the item click handler; reqNew replaces
	 * this reference and passes the new list to the adapter through setmList.
	 */
	private ArrayList<ActivityBean> activityBeans = new ArrayList<ActivityBean>();
	/**
	 * Holds the last hot list that had at least four entries; the slot listener reads indexes 0 to
	 * 3 from it.
	 */
	private ArrayList<ActivityBean> hotBeans = new ArrayList<ActivityBean>();
	private NewActivityAdapter newActivityAdapter;
	/**
	 * First page of ten newest activities; neither value is changed in this class.
	 */
	private int PageSize = 10;
	private int PageIndex = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because noneData inflates the empty view with it later.
		this.inflater = inflater;
		view = inflater.inflate(R.layout.hulabb, null);
		super.onCreateView(inflater, container, savedInstanceState);
		// Order matters: context must be set before any click handler casts it to MainActivity,
		// and initView must create the views and adapter before reqHttp's callbacks write into
		// them.
		initContext();
		initView();
		reqHttp();
		setListener();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void reqHttp() {
		reqNew(PageSize, PageIndex);
		reqHot(PageSize, PageIndex);
		// Runs once both requests have been issued and checks activityBeans as it stands at that
		// moment, which is the empty starting list on first creation unless a reply has already
		// replaced it.
		noneData();
	}

	private void initContext() {
		context = getActivity();
	}

	private void initView() {
		scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
		more = (TextView) view.findViewById(R.id.more);
		baseGridView = (BaseGridView) view.findViewById(R.id.gridview);
		layout1 = view.findViewById(R.id.acti_layout1);
		layout2 = view.findViewById(R.id.acti_layout2);
		layout3 = view.findViewById(R.id.acti_layout3);
		layout4 = view.findViewById(R.id.acti_layout4);
		image1 = (ImageView) view.findViewById(R.id.acti_img1);
		image2 = (ImageView) view.findViewById(R.id.acti_img2);
		image3 = (ImageView) view.findViewById(R.id.acti_img3);
		image4 = (ImageView) view.findViewById(R.id.acti_img4);
		userimg = (ImageView) view.findViewById(R.id.acti_userimg);
		usersay = (TextView) view.findViewById(R.id.acti_usersaying);
		time1 = (TextView) view.findViewById(R.id.acti_time1);
		time2 = (TextView) view.findViewById(R.id.acti_time2);
		time3 = (TextView) view.findViewById(R.id.acti_time3);
		time4 = (TextView) view.findViewById(R.id.acti_time4);
		swim = view.findViewById(R.id.swim);
		fitness = view.findViewById(R.id.fitness);
		football = view.findViewById(R.id.football);
		badminton = view.findViewById(R.id.badminton);
		basketball = view.findViewById(R.id.basketball);
		// Keeps the grid from taking focus inside the scroll view.
		baseGridView.setFocusable(false);
		// The adapter starts on the empty field list; later lists reach it through setmList.
		newActivityAdapter = new NewActivityAdapter(activityBeans,
				getActivity());
		baseGridView.setAdapter(newActivityAdapter);
	}

	private void noneData() {
		// 判断数据是否为空
		if (activityBeans.isEmpty()) {
			// 如果为空,数据显示无数据，刷新列表中的内容
			View emptyView = inflater.inflate(R.layout.empty_view, null);
			// The empty view is added to the grid's parent, starting hidden, because setEmptyView
			// only switches the visibility of a view that is already in the layout; it shows
			// whenever the adapter is empty.
			emptyView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
			emptyView.setVisibility(View.GONE);
			((ViewGroup) baseGridView.getParent()).addView(emptyView);
			newActivityAdapter.notifyDataSetChanged();
			baseGridView.setEmptyView(emptyView);
		}
	}

	private void setListener() {
		// 最新活动
		more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((MainActivity) context).gotoActivity(new Intent(context,
						MoreNewActivity.class));
			}
		});
		baseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position indexes activityBeans directly, which relies on the adapter
				// showing that same list.
				String activityid = activityBeans.get(position)
						.getActivityId();
				Intent intent = new Intent(getActivity(),
						YueCompaignActivity.class);
				intent.putExtra("ActivityId", activityid);
				((MainActivity) context).gotoActivity(intent);
			}
		});
		// 按类型查看活动
		swim.setOnClickListener(typelistener);
		fitness.setOnClickListener(typelistener);
		football.setOnClickListener(typelistener);
		badminton.setOnClickListener(typelistener);
		basketball.setOnClickListener(typelistener);
	}

	private View.OnClickListener typelistener = new View.OnClickListener() {
		public void onClick(View v) {
			// Each of the five registered views matches one case, mapping swim through basketball
			// to balltype indexes 0 to 4; tapping football, for example, sends balltype.get(2).
			String activityname = "";
			switch (v.getId()) {
			case R.id.swim:
				activityname = AppConstants.balltype.get(0);
				break;
			case R.id.fitness:
				activityname = AppConstants.balltype.get(1);
				break;
			case R.id.football:
				activityname = AppConstants.balltype.get(2);
				break;
			case R.id.badminton:
				activityname = AppConstants.balltype.get(3);
				break;
			case R.id.basketball:
				activityname = AppConstants.balltype.get(4);
				break;
			}
			// MoreNewActivity is also opened from the "more" text, but without this extra.
			Intent intent = new Intent(getActivity(), MoreNewActivity.class);
			intent.putExtra("ActivityName", activityname);
			((MainActivity) context).gotoActivity(intent);
		}
	};

	/**
	 * 获取最新的活动
	 * 
	 * @param PageSize
	 *            页容量
	 * @param PageIndex
	 *            页索引
	 */
	private void reqNew(int PageSize, int PageIndex) {
		// On first load the body is {"PageSize":10,"PageIndex":1}.
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("PageSize", PageSize);
		params.put("PageIndex", PageIndex);
		
		NFacade.get().selectNewestActivity(params, new HttpCallBack() {
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				try {
					// If the data fails to parse, jsonstring stays null and is still passed on to
					// EntityParser.
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The payload sits under "d"; when DataUtil.isNull reports it absent, the callback
				// does nothing.
				JSONObjectDef value = EntityParser.getJSONObject("d",
						jsonstring, null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					ActivityEntity extInfo = null;
					try {
						extInfo = gson.fromJson(
								DataUtil.cs(value.toString()),
								ActivityEntity.class);
					} catch (Exception e) {
						// A failed conversion returns quietly, so the grid keeps whatever it
						// showed before.
						return;
					}
					boolean isSuccess = extInfo.getIsSuccess();
					if (isSuccess) {
						// Clearing the old list, which the adapter still holds, empties the grid
						// first; if the new list is null or empty, the next branch is skipped and
						// the grid stays empty rather than showing stale items.
						if (!activityBeans.isEmpty()) {
							activityBeans.clear();
							newActivityAdapter.setmList(activityBeans);
							newActivityAdapter.notifyDataSetChanged();
						}
						// The field now points at the server's list, which is handed to the
						// adapter only when it has items.
						activityBeans = extInfo.getExtInfo();
						if (activityBeans != null
								&& activityBeans.size() > 0) {
							newActivityAdapter.setmList(activityBeans);
							newActivityAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
	}

	/**
	 * 获取热门的活动
	 * 
	 * @param PageSize
	 *            未使用，固定请求4条
	 * @param PageIndex
	 *            页索引
	 */
	private void reqHot(int PageSize, int PageIndex) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		// Fixed at 4 to match the four hot slots; the PageSize argument is ignored.
		params.put("PageSize", 4);
		params.put("PageIndex", PageIndex);
		NFacade.get().selectHotActivity(params, new HttpCallBack() {
			public void execute(ResultResponse response) {

				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				JSONObjectDef value = EntityParser.getJSONObject("d",
						jsonstring, null);

				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					ActivityEntity extInfo = null;
					try {
						extInfo = gson.fromJson(
								DataUtil.cs(value.toString()),
								ActivityEntity.class);
					} catch (Exception e) {
						return;
					}
					boolean isSuccess = extInfo.getIsSuccess();

					if (isSuccess) {
						ArrayList<ActivityBean> hotBeans = extInfo
								.getExtInfo();
						// More than 3 means at least four, because setHotData and the slot
						// listener read indexes 0 to 3. A reply of three items changes nothing:
						// the slots keep their earlier content and no tap listeners are attached.
						if (hotBeans != null && hotBeans.size() > 3) {
							// The field is set before the listeners are attached, so a tap on a
							// slot reads the list it shows.
							YueFragment.this.hotBeans = hotBeans;
							setHotData(hotBeans);
							layout1.setOnClickListener(listener);
							layout2.setOnClickListener(listener);
							layout3.setOnClickListener(listener);
							layout4.setOnClickListener(listener);
						}
					}
				}
			}
		});
	}

	/**
	 * 设置热门活动的数据
	 * 
	 * @param Beans
	 *            集合
	 */
	private void setHotData(ArrayList<ActivityBean> Beans) {
		// Slot 0 alone also carries the user image and, below, the activity name shown in usersay.
		ImageLoader.getInstance().displayImage(
				"" + DataUtil.cs(Beans.get(0).getUserImageUrl()),
				userimg);
		ImageLoader.getInstance().displayImage(
				"" + DataUtil.cs(Beans.get(0).getActivityImage()),
				image1);
		ImageLoader.getInstance().displayImage(
				"" + DataUtil.cs(Beans.get(1).getActivityImage()),
				image2);
		ImageLoader.getInstance().displayImage(
				"" + DataUtil.cs(Beans.get(2).getActivityImage()),
				image3);
		ImageLoader.getInstance().displayImage(
				"" + DataUtil.cs(Beans.get(3).getActivityImage()),
				image4);
		usersay.setText(DataUtil.cs(Beans.get(0).getActivityName()));
		// Each time field takes the start time of the entry at the same index as its image.
		time1.setText(DataUtil.cs(Beans.get(0).getStartTime()));
		time2.setText(DataUtil.cs(Beans.get(1).getStartTime()));
		time3.setText(DataUtil.cs(Beans.get(2).getStartTime()));
		time4.setText(DataUtil.cs(Beans.get(3).getStartTime()));
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			// Each layout id maps to its hotBeans index, e.g. acti_layout3 reads index 2. The
			// listener is attached only after hotBeans holds at least four entries.
			String activityid = "";
			switch (v.getId()) {
			case R.id.acti_layout1:
				activityid = DataUtil
						.cs(hotBeans.get(0).getActivityId());
				break;
			case R.id.acti_layout2:
				activityid = DataUtil
						.cs(hotBeans.get(1).getActivityId());
				break;
			case R.id.acti_layout3:
				activityid = DataUtil
						.cs(hotBeans.get(2).getActivityId());
				break;
			case R.id.acti_layout4:
				activityid = DataUtil
						.cs(hotBeans.get(3).getActivityId());
				break;
			}
			Intent intent = new Intent(getActivity(),
					YueCompaignActivity.class);
			intent.putExtra("ActivityId", activityid);
			((MainActivity) context).gotoActivity(intent);
		}
	};
}
