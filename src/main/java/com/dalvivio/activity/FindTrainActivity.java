/*
 * Shows a pull-to-refresh list of training entries near the device's stored coordinates, with
 * three drop-down popups (nearby categories, sort order, filters) anchored under a header row.
 * onCreate wires views, builds the popups once, then requests page 1; reqTrainList posts a JSON
 * query and its callback either replaces or extends listBean, the list that TrainListAdapter
 * renders. Pull-down resets to page 1 and pull-up requests the next page while the ratio in Count
 * says more pages exist. The header clicks, back key and onPause all go through the show/dismiss
 * methods, which keep each header label's color and arrow icon in step with its popup.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.HumanAdapter;
import com.dalvivio.activity.adapter.ParentAdapter;
import com.dalvivio.activity.adapter.SubAdapter;
import com.dalvivio.activity.adapter.TimeAdapter;
import com.dalvivio.activity.adapter.TrainListAdapter;
import com.dalvivio.activity.adapter.TypeAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.TypeBean;
import com.dalvivio.entity.req.TrainEntity;
import com.dalvivio.entity.req.TrainListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class FindTrainActivity extends NfBaseActivity implements View.OnClickListener{

	private LinearLayout back;
	private LinearLayout all;
	private LinearLayout nearby;
	private TextView nearbyText;
	private ImageView nearbyIcon;
	private LinearLayout autoSort;
	private TextView autoSortText;
	private ImageView autoSortIcon;
	private LinearLayout choose;
	private TextView chooseText;
	private ImageView chooseIcon;
	private TextView site;
	private ListView trainList;
	private ImageView iconRefresh;
	private ProgressBar refresh;
	/**
	 * Each popup is created once in initPop and reused; null checks elsewhere cover calls made
	 * before initPop has run.
	 */
	private PopupWindow nearbyPop;
	private PopupWindow sortPop;
	private PopupWindow choosePop;
	
	//就近,自动排序,筛选视图
	private View autoDismiss;
	private View sortView;
	private View nearbyView;
	private View chooseView;
	private ListView listView;
	private ListView subListView;
	private Button reset;
	private Button sure;
	private SubAdapter subAdapter;
	private ParentAdapter parentAdapter;
	private View nearbyDismiss;
	private View chooseDismiss;
	
	/**
	 * Each filter list holds one TypeBean per string from its array resource; the bean carries its
	 * own checked flag, text color and background, which the matching adapter draws.
	 */
	private List<TypeBean> typeList;
	private List<TypeBean> timeList;
	private List<TypeBean> humanList;
	private GridView typeGv;
	private GridView timeGv;
	private GridView humanGv;
	private TypeAdapter typeAdapter;
	private TimeAdapter timeAdapter;
	private HumanAdapter humanAdapter;
	/**
	 * These three choice lists are declared but not filled anywhere in this class.
	 */
	private List<String> typeChoose;
	private List<String> timeChoose;
	private List<String> humanChoose;
	
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private PullToRefreshListView mPullListView;
	//分页使用
	private int PageSize = 10 ;
	/**
	 * The page most recently requested. Pull-down resets it to 1 and pull-up increments it before
	 * the request.
	 */
	private int PageIndex = 1 ;
	//最后一次刷新操作
	protected int lastPullUpOrDown = 0 ;
	//下拉=UP 上拉=DOWN
	protected int UP = 3211 ;
	protected int DOWN = 3223 ;
	/**
	 * The same list instance backs the adapter and the item-click lookup. A first-page result
	 * replaces the reference, and setmList then hands the new list to the adapter.
	 */
	private ArrayList<TrainListEntity> listBean = new ArrayList<TrainListEntity>();
	private TrainListAdapter trainAdapter;

	
	/**
	 * Rows of second-level labels for the nearby popup, one row for each of the 11 entries in
	 * foods, picked by the parent list's position. Rows differ in length, from 15 to 18 entries.
	 */
	String[][] cities={
				{"全部美食","本帮江浙菜","川菜","粤菜","湘菜","东北菜","台湾菜","新疆/清真","素菜","火锅","自助餐","小吃快餐","日本","韩国料理","东南亚菜","西餐","面包甜点","其他"},
				{"全部休闲娱乐","咖啡厅","酒吧","茶馆","KTV","电影院","游乐游艺","公园","景点/郊游","洗浴","足浴按摩","文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
				{"全部购物","综合商场","服饰鞋包","运动户外","珠宝饰品","化妆品","数码家电","亲子购物","家居建材","书店","书店","眼镜店","特色集市","更多购物场所","食品茶酒","超市/便利店","药店"},
				{"全部休闲娱乐","咖啡厅","酒吧","茶馆","KTV","电影院","游乐游艺","公园","景点/郊游","洗浴","足浴按摩","文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
				{"全部","咖啡厅","酒吧","茶馆","KTV","游乐游艺","公园","景点/郊游","洗浴","足浴按摩","文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
				{"全部","咖啡厅","酒吧","茶馆","电影院","游乐游艺","公园","景点/郊游","洗浴","足浴按摩","文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
				{"全部休","咖啡厅","酒吧","茶馆","KTV","电影院","游乐游艺","公园","景点/郊游","洗浴","足浴按摩","文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
				{"全部休闲","咖啡厅","酒吧","茶馆","KTV","电影院","游乐游艺","公园","景点/郊游","洗浴","足浴按摩","文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
				{"全部休闲娱","咖啡厅","酒吧","茶馆","KTV","电影院","游乐游艺","公园","景点/郊游","洗浴","足浴按摩","文化艺术","DIY手工坊","桌球馆","桌面游戏"},
				{"全部休闲娱乐","咖啡厅","酒吧","茶馆","KTV","电影院","游乐游艺","公园","景点/郊游","洗浴","足浴按摩","文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
				{"全部休闲aaa","咖啡厅","酒吧","茶馆","KTV","电影院","游乐游艺","公园","景点/郊游","洗浴","足浴按摩","文化艺术","DIY手工坊","桌球馆","桌面游戏"}
		};
		
	/**
	 * Parent labels for the nearby popup's left list. Index i selects row i of cities.
	 */
	String[] foods={"全部频道","美食","休闲娱乐","购物","酒店","丽人","运动健身","结婚","亲子","爱车","生活服务"};

	/**
	 * The order matters. initView sets context before newProgress uses it, and it creates
	 * mPullListView and trainAdapter before reqHttp, whose callback touches both.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train);
		initView();
		newProgress(context);
		initPop();
		setListener();
		reqHttp();
	}
	private void initView(){
		// context must be set before anything uses it; onCreate's next call, newProgress, receives
		// it.
		context = this;
		back = (LinearLayout) this.findViewById(R.id.back);
		all = (LinearLayout) this.findViewById(R.id.all);
		nearby = (LinearLayout) this.findViewById(R.id.nearby);
		nearbyText = (TextView) this.findViewById(R.id.nearby_text);
		nearbyIcon = (ImageView) this.findViewById(R.id.nearby_icon);
		autoSort = (LinearLayout) this.findViewById(R.id.auto_sort);
		autoSortText = (TextView) this.findViewById(R.id.auto_sort_text);
		autoSortIcon = (ImageView) this.findViewById(R.id.auto_sort_icon);
		choose = (LinearLayout) this.findViewById(R.id.choose);
		chooseText = (TextView) this.findViewById(R.id.choose_text);
		chooseIcon = (ImageView) this.findViewById(R.id.choose_icon);
		site = (TextView) this.findViewById(R.id.site);
		iconRefresh = (ImageView) this.findViewById(R.id.icon_refresh);
		// Creates mPullListView, trainList and trainAdapter, which the request callback and
		// noneTrainData rely on.
		initPullToRefreshListView();
	}
	private void reqHttp() {
		//请求数据
		reqTrainList(DataCenter.getInstance().getLongitude(),DataCenter.getInstance().getLatitude(),PageSize,PageIndex);
	}
	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBack();
			}
		});
		all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismissAllPop();
			}
		});
		nearby.setOnClickListener(this);
		autoSort.setOnClickListener(this);
		choose.setOnClickListener(this);
	}
	/**
	 * Closes only the first showing popup, checked in the order nearby, sort, choose, and leaves
	 * the activity only when none is showing. Back therefore first closes an open popup.
	 */
	private void onBack(){
		if(null != nearbyPop && nearbyPop.isShowing()){
			dismissNearbyPop();
		}else if(null != sortPop && sortPop.isShowing()){
			dismissSortPop();
		}else if(null != choosePop && choosePop.isShowing()){
			dismissChoosePop();
		}else{
			onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Each header tap toggles its own popup and closes the other two, so after any tap at most
		// one of the three popups is showing.
		switch (v.getId()) {
		case R.id.auto_sort:
			if(null != nearbyPop && nearbyPop.isShowing()){
				dismissNearbyPop();
			}
			if(null != sortPop && sortPop.isShowing()){
				dismissSortPop();
			}else{
				showSortWindow();
			}
			if(null != choosePop && choosePop.isShowing()){
				dismissChoosePop();
			}
			break;
			
		case R.id.nearby:
			if(null != nearbyPop && nearbyPop.isShowing()){
				dismissNearbyPop();
			}else{
				showNearbyWindow();
			}
			if(null != sortPop && sortPop.isShowing()){
				dismissSortPop();
			}
			if(null != choosePop && choosePop.isShowing()){
				dismissChoosePop();
			}
			break;
			
		case R.id.choose:
			if(null != nearbyPop && nearbyPop.isShowing()){
				dismissNearbyPop();
			}
			if(null != sortPop && sortPop.isShowing()){
				dismissSortPop();
			}
			if(null != choosePop && choosePop.isShowing()){
				dismissChoosePop();
			}else{
				showChooseWindow();
			}
			break;

		default:
			break;
		}
	}
	private void initPop(){
		// Inflated with a null parent, so each layout's root params come from the PopupWindow's
		// MATCH_PARENT width and WRAP_CONTENT height.
		nearbyView = LayoutInflater.from(this).inflate(R.layout.nearby_pop, null);
		nearbyPop = new PopupWindow(nearbyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		sortView = LayoutInflater.from(this).inflate(R.layout.auto_sort_pop, null);
		sortPop = new PopupWindow(sortView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		chooseView = LayoutInflater.from(this).inflate(R.layout.filter, null);
		choosePop = new PopupWindow(chooseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		//类型
		typeList = filledData(getResources().getStringArray(R.array.type));
		typeAdapter = new TypeAdapter(typeList,this);
		// Every item starts unchecked-looking: normal text color and the plain shape. The click
		// toggles and reset below restore exactly this pair.
		for (int i = 0; i < typeList.size(); i++) {
			typeList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
			typeList.get(i).setBackgroundId(R.drawable.check_btn_shape);
		}
		typeGv = (GridView) chooseView.findViewById(R.id.type_gv);
		typeGv.setAdapter(typeAdapter);
		
		//时间
		timeList = filledData(getResources().getStringArray(R.array.time));
		timeAdapter = new TimeAdapter(timeList,this);
		for (int i = 0; i < timeList.size(); i++) {
			timeList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
			timeList.get(i).setBackgroundId(R.drawable.check_btn_shape);
		}
		timeGv = (GridView) chooseView.findViewById(R.id.time_gv);
		timeGv.setAdapter(timeAdapter);
		
		//人气
		humanList = filledData(getResources().getStringArray(R.array.human));
		humanAdapter = new HumanAdapter(humanList,this);
		for (int i = 0; i < humanList.size(); i++) {
			humanList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
			humanList.get(i).setBackgroundId(R.drawable.check_btn_shape);
		}
		humanGv = (GridView) chooseView.findViewById(R.id.human_gv);
		humanGv.setAdapter(humanAdapter);
		
		//类型
		typeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping flips the item's checked flag and swaps its color and background
				// together, then notifies the adapter so the grid redraws. Several items can be
				// checked at once; nothing clears the others.
				TypeBean type = typeList.get(position);
				if(type.isChecked()){
					type.setIsChecked(false);
					type.setTextColorId(getResources().getColor(R.color.text_normal_color));
					type.setBackgroundId(R.drawable.check_btn_shape);
				}else if(!type.isChecked()){
					type.setIsChecked(true);
					type.setTextColorId(getResources().getColor(R.color.white));
					type.setBackgroundId(R.drawable.check_btn_shape_after);
				}
				typeAdapter.notifyDataSetChanged();
			}
		});
		
		//时间
		timeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TypeBean time = timeList.get(position);
				if(time.isChecked()){
					time.setIsChecked(false);
					time.setTextColorId(getResources().getColor(R.color.text_normal_color));
					time.setBackgroundId(R.drawable.check_btn_shape);
				}else if(!time.isChecked()){
					time.setIsChecked(true);
					time.setTextColorId(getResources().getColor(R.color.white));
					time.setBackgroundId(R.drawable.check_btn_shape_after);
				}
				timeAdapter.notifyDataSetChanged();
			}
		});
		
		//人气
		humanGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TypeBean human = humanList.get(position);
				if(human.isChecked()){
					human.setIsChecked(false);
					human.setTextColorId(getResources().getColor(R.color.text_normal_color));
					human.setBackgroundId(R.drawable.check_btn_shape);
				}else if(!human.isChecked()){
					human.setIsChecked(true);
					human.setTextColorId(getResources().getColor(R.color.white));
					human.setBackgroundId(R.drawable.check_btn_shape_after);
				}
				humanAdapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * Listeners are rebound on every show because the views are looked up again from the shared
	 * sortView. Each option writes its label into the header and closes the popup.
	 */
	public void showSortWindow() {
		autoSortText.setTextColor(getResources().getColor(R.color.green));
		autoSortIcon.setImageResource(R.drawable.icon_up_g_s);
		LinearLayout auto = (LinearLayout) sortView.findViewById(R.id.auto_sort);
		LinearLayout lately = (LinearLayout) sortView.findViewById(R.id.lately);
		LinearLayout evaluateHighest = (LinearLayout) sortView.findViewById(R.id.evaluate_highest);
		LinearLayout popularHighest = (LinearLayout) sortView.findViewById(R.id.popular_highest);
		autoDismiss = sortView.findViewById(R.id.auto_dismiss);
		autoDismiss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismissSortPop();
			}
		});
		auto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				autoSortText.setText("智能排序");
				dismissSortPop();
			}
		});
		lately.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				autoSortText.setText("离我最近");
				dismissSortPop();
			}
		});
		evaluateHighest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				autoSortText.setText("评价最高");
				dismissSortPop();
			}
		});
		popularHighest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				autoSortText.setText("人气最高");
				dismissSortPop();
			}
		});
		
		int[] location = new int[2];
		autoSort.getLocationOnScreen(location);
		// Anchored under the sort header view. setFocusable and setOutsideTouchable are changed
		// after showing, so update() is called to apply them to the window that is already
		// showing.
		sortPop.showAsDropDown(findViewById(R.id.auto_sort));
		sortPop.setFocusable(false);
		sortPop.setOutsideTouchable(true);
		sortPop.update();
	}
	
	/**
	 * Restores the normal header color and down arrow before closing. Every close path goes
	 * through here, so the header always matches the popup state.
	 */
	public void dismissSortPop(){
		autoSortText.setTextColor(getResources().getColor(R.color.text_normal));
		autoSortIcon.setImageResource(R.drawable.icon_down_s);
		sortPop.setFocusable(false);
		sortPop.dismiss();
	}
	
	public void showChooseWindow(){
		chooseText.setTextColor(getResources().getColor(R.color.green));
		chooseIcon.setImageResource(R.drawable.icon_up_g_s);
		reset = (Button) chooseView.findViewById(R.id.reset);
		sure = (Button) chooseView.findViewById(R.id.sure);
		chooseDismiss = chooseView.findViewById(R.id.choose_dismiss);
		chooseDismiss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismissChoosePop();
			}
		});
		
		// The confirm button's handler is empty, so confirming leaves the filter selections and
		// the list as they are.
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		
		reset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//重置所有的数据
				for (int i = 0; i < typeList.size(); i++) {
					typeList.get(i).setIsChecked(false);
					typeList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
					typeList.get(i).setBackgroundId(R.drawable.check_btn_shape);
					typeAdapter.notifyDataSetChanged();
				}
				for (int i = 0; i < timeList.size(); i++) {
					timeList.get(i).setIsChecked(false);
					timeList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
					timeList.get(i).setBackgroundId(R.drawable.check_btn_shape);
					timeAdapter.notifyDataSetChanged();
				}
				for (int i = 0; i < humanList.size(); i++) {
					humanList.get(i).setIsChecked(false);
					humanList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
					humanList.get(i).setBackgroundId(R.drawable.check_btn_shape);
					humanAdapter.notifyDataSetChanged();
				}
			}
		});
		int[] location = new int[2];
		choose.getLocationOnScreen(location);
		choosePop.showAsDropDown(findViewById(R.id.choose));
		choosePop.setFocusable(false);
		choosePop.setOutsideTouchable(true);
		choosePop.update();
	}
	
	public void dismissChoosePop(){
		chooseText.setTextColor(getResources().getColor(R.color.text_normal));
		chooseIcon.setImageResource(R.drawable.icon_down_s);
		choosePop.setFocusable(false);
		choosePop.dismiss();
	}
	
	public void showNearbyWindow(){
		nearbyText.setTextColor(getResources().getColor(R.color.green));
		nearbyIcon.setImageResource(R.drawable.icon_up_g_s);
		listView = (ListView) nearbyView.findViewById(R.id.listView);
		subListView = (ListView) nearbyView.findViewById(R.id.subListView);
		nearbyDismiss = nearbyView.findViewById(R.id.nearby_dismiss);
		nearbyDismiss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismissNearbyPop();
			}
		});
		
		// A fresh ParentAdapter is built on every show, and selectDefult then puts the highlight
		// back on index 0. A selection made before the popup was closed is therefore not kept.
		parentAdapter=new ParentAdapter(getApplicationContext(),foods);
		listView.setAdapter(parentAdapter);
		selectDefult();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> arg0, View arg1,
	                                    final int position, long arg3) {
	                // position selects both the highlighted parent row and the cities row behind
	                // the new SubAdapter. The inner listener captures it, so tapping parent 3 and
	                // then sub item 1 toasts cities[3][1] before closing.
	                parentAdapter.setSelectedPosition(position);
	                parentAdapter.notifyDataSetInvalidated();
	                subAdapter = new SubAdapter(getApplicationContext(), cities, position);
	                subListView.setAdapter(subAdapter);
	                subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	                    public void onItemClick(AdapterView<?> arg0, View arg1,
	                                            int location, long arg3) {
	                    	toastShow(cities[position][location], context);
	                    	dismissNearbyPop();
	                    }
	                });
	            }
		 });
		
		int[] location = new int[2];
		nearby.getLocationOnScreen(location);
		nearbyPop.showAsDropDown(findViewById(R.id.nearby));
		nearbyPop.setFocusable(false);
		nearbyPop.setOutsideTouchable(true);
		nearbyPop.update();
	}
	
	public void dismissNearbyPop(){
		nearbyText.setTextColor(getResources().getColor(R.color.text_normal));
		nearbyIcon.setImageResource(R.drawable.icon_down_s);
		nearbyPop.setFocusable(false);
		nearbyPop.dismiss();
	}
	
	/**
	 * Resets all three headers and closes the popups, whichever was open; used by the all header.
	 */
	public void dismissAllPop(){
		dismissNearbyPop();
		dismissChoosePop();
		dismissSortPop();
	}
	
	 /**
	  * Selects parent index 0 and shows cities row 0, so a sub tap at index k toasts cities[0][k].
	  * A parent tap later replaces this listener with one bound to the tapped row.
	  */
	 private void selectDefult() {
         parentAdapter.setSelectedPosition(0);
         parentAdapter.notifyDataSetInvalidated();
         subAdapter=new SubAdapter(getApplicationContext(), cities, 0);
         subListView.setAdapter(subAdapter);
         subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

             public void onItemClick(AdapterView<?> arg0, View arg1,
                                     int arg2, long arg3) {
            	 toastShow(cities[0][arg2], context);
            	 dismissNearbyPop();
             }

         });
     }  
	 
	 @Override
	protected void onPause() {
		super.onPause();
		if(null != nearbyPop && nearbyPop.isShowing()){
			dismissNearbyPop();
		}
		if(null != sortPop && sortPop.isShowing()){
			dismissSortPop();
		}
		if(null != choosePop && choosePop.isShowing()){
			dismissChoosePop();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key is always routed to onBack, which either closes a popup or calls
		// onBackPressed, and the method reports false. Other keys go to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			onBack();
			return result;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Builds one TypeBean per string, setting only its text; an empty array gives an empty list.
	 * Color and background are set by the caller.
	 */
	private List<TypeBean> filledData(String[] data){
		List<TypeBean> list = new ArrayList<TypeBean>();
		for(int i=0; i< data.length;i++){
			TypeBean type = new TypeBean();
			type.setText(data[i]);
			list.add(type);
		}
		return list;
	}
	
	//请求培训列表
	private void reqTrainList(double Longitude, double Latitude, int PageSize,
			int PageIndex) {

		// Coordinates and paging values go in as given. ST, SP and SO are always sent as the
		// string "0", so the sort and filter popups do not affect the query.
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("Longitude", Longitude);
		params.put("Latitude", Latitude);
		params.put("ST", "0");
		params.put("SP", "0");
		params.put("SO", "0");
		params.put("PageSize", PageSize);
		params.put("PageIndex", PageIndex);
		// The callback reads PageSize and PageIndex from this method's parameters, not the fields,
		// so it acts on the page that was actually requested.
		NFacade.get().selectTrainList(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				// Both refresh indicators and the progress dialog are stopped first, so they end
				// even when parsing fails or the server reports an error.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				if (newprogress != null) {
					newprogress.dismiss();
				}
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The payload sits under key "d" of the response object. If it is absent the
				// callback does nothing more, and the list keeps its current rows.
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring,
						null);
				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					TrainEntity respEntity;
				     try {
					respEntity = gson.fromJson(value.toString(),
							TrainEntity.class);
				       } catch (Exception e) {
					return;
				}
					if (respEntity.getIsSuccess()) {
						// A first page clears the old rows and the adapter is notified before listBean
						// is pointed at the new result list. A later page is appended to listBean.
						if (PageIndex <= 1 && null != listBean && !listBean.isEmpty()) {
							listBean.clear();
							trainAdapter.setmList(listBean);
							trainAdapter.notifyDataSetChanged();
						}
						if (PageIndex > 1 && null != listBean && null != respEntity.getExtInfo()) {
							listBean.addAll(respEntity.getExtInfo());
						} else {
							listBean = respEntity.getExtInfo();
						}
						if (null != listBean && listBean.size() > 0) {
							// Count is a float ratio of pages. With TotalCount "25" and PageSize
							// 10 it becomes 2.5, so pull-up loads page 2 (2.5 > 1) and page 3 (2.5
							// > 2), then stops at index 3. The total is read from the first row
							// only.
							Count = Float.parseFloat(listBean.get(0)
									.getTotalCount()) / PageSize;
							trainAdapter.setmList(listBean);
							trainAdapter.notifyDataSetChanged();

						} else {
							noneTrainData();
						}

					} else {
						// When the server reports failure, its error message is shown as a toast
						// and the list is left unchanged.
						toastShow(respEntity.getErrorMsg(), context);
					}
				}
			}
		});
	} 
	
	 /**
	  * Runs when a successful response leaves listBean null or empty. The getEmptyView check means
	  * repeated empty responses add only one empty view to the parent.
	  */
	 private void noneTrainData() {
				// The empty view is added next to the list in its parent, filling it with
				// MATCH_PARENT both ways. It starts GONE because setEmptyView makes the list
				// switch between it and the rows as the adapter empties or fills.
				if ((DataUtil.isNull(listBean) || listBean.size() == 0) && null == trainList.getEmptyView()) {
					View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
					emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
					emptyView.setVisibility(View.GONE);
					((ViewGroup) trainList.getParent()).addView(emptyView);
					trainAdapter.notifyDataSetChanged();
					trainList.setEmptyView(emptyView);
				}
			}
	
	   /**
	    * Stays 0 until a non-empty page arrives, so before that the pull-up check 0 > PageIndex
	    * fails and scrolling to the end only ends the load indicator.
	    */
	   private float Count;
	/***
	 * 界面初始化
	 */
	private void initPullToRefreshListView() {
		mPullListView = (PullToRefreshListView) this.findViewById(R.id.train_list);
		// Pull-down refresh is on. The pull-load gesture is turned off and scroll loading is
		// turned on, and both of these reach the pull-up callback below.
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		trainList = mPullListView.getRefreshableView();
		trainAdapter = new TrainListAdapter(listBean, FindTrainActivity.this);
		trainList.setAdapter(trainAdapter);
		trainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked row's ID is read from listBean, the same list the adapter was last
				// given. It is passed to FindTrainDetailActivity as "CourseID".
				String courseId = listBean.get(position).getID();
				Intent intent = new Intent(FindTrainActivity.this,
						FindTrainDetailActivity.class);
				intent.putExtra("CourseID", courseId);
				gotoActivity(intent);
			}
	    });
		
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//刷新
				lastPullUpOrDown = UP;
				// Resetting to page 1 makes the callback clear the old rows and replace listBean
				// rather than append to it.
				PageIndex = 1;
				reqTrainList(DataCenter.getInstance().getLongitude(),DataCenter.getInstance().getLatitude(),PageSize,PageIndex);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//加载
				if (Count > PageIndex) {
					lastPullUpOrDown = DOWN;
					PageIndex++;
				reqTrainList(DataCenter.getInstance().getLongitude(),DataCenter.getInstance().getLatitude(),PageSize,PageIndex);
				} else {
					mPullListView.onPullUpRefreshComplete();
				}
			}
		});
		// The label is set once here, when the list is created; nothing in this class updates it
		// after a refresh.
		setLastUpdateTime();
	}
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}
	private String formatDateTime(long time) {
		// A time of 0 gives an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
}
