/*
 * Shows nearby training courses in a pull-to-refresh list, with a back button in the navigation
 * bar. onCreate inflates the layout into the base content area, sets up the list, title and back
 * button, then requests the first page. loadTrains sends the user's position, three fixed fields
 * and the inherited paging values through ApiClient.getTrainList. The results go to a
 * TrainListLoadCallback bound to this activity.
 */
package com.dalvivio.activity.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.app.UserManager;
import com.dalvivio.activity.adapter.TrainListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.req.TrainListEntity;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;

/**
 * 附近培训列表界面
 *
 */
public class HomeTrainListActivity extends NfBaseActivity{

	private ListView listView;
	PullToRefreshListView refreshListView;
	private View rootView = null;
	private WidgeButton leftMenuButton = null;

	/**
	 * Backing list handed to TrainListAdapter in setupListView.
	 */
	ArrayList<TrainListEntity> trainList = new ArrayList<>();
	TrainListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be attached before initViews, because setupListView finds the pull-to-refresh view
		// through the activity.
		rootView = m_inflater.inflate(R.layout.refresh_layout, null);
		m_contentView.addView(rootView);
		initViews();
		initNavigation();
		bindListeners();
		newProgress(context);
		loadTrains();
	}
	/**
	 * 初始化控件
	 */
	private void initViews(){
		setupListView();
	}
	/**
	 * 初始化导航栏
	 */
	private void initNavigation(){
		leftMenuButton = new WidgeButton(context);
		leftMenuButton.setBackgroundResource(R.drawable.selecter_back_button);
		setLeftMenu(leftMenuButton);
		setAppWidgeTitle("呼啦伴伴-体育培训免费体验");
	}
	/**
	 * 绑定事件
	 */
	private void bindListeners(){
		leftMenuButton.setOnClickListener(new TrainListBackClickListener(this));
	}
	/**
	 * 绑定adapter
	 */
	private void setupListView(){
		refreshListView = (PullToRefreshListView) this.findViewById(R.id.pulltorefresh);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		adapter = new TrainListAdapter(context, trainList);
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new TrainListRefreshListener(this));
	}
	/**
	 * 无数据时显示空视图
	 */
	final void showEmptyView(){
		// The new view is added GONE to the list's parent and then registered with setEmptyView,
		// so the ListView shows or hides it by adapter row count.
		if (CommonUtils.isEmpty((Object) trainList) || trainList.size() == 0) {
			View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			emptyView.setVisibility(View.GONE);
			((ViewGroup) listView.getParent()).addView(emptyView);
			adapter.notifyDataSetChanged();
			listView.setEmptyView(emptyView);
		}
	}
	/**
	 * 加载
	 */
	final void loadTrains(){
		// When offline, no request is sent and both refresh indicators are completed so the list
		// does not stay in its loading state.
		if (!CommonUtils.isNetworkAvailable(context)) {
			toastShow("无网络连接", context);
			refreshListView.onPullUpRefreshComplete();
			refreshListView.onPullDownRefreshComplete();
		}else {
			d_2 p = JsonParamsFactory.create();
			// Longitude and Latitude come from UserManager as Double values. If reading them
			// throws, the indicators and the progress dialog are closed, the empty view is set up
			// and no request is sent.
			try {
				p.a("Longitude", Double.valueOf(UserManager.getInstance().getLongitude()));
				p.a("Latitude", Double.valueOf(UserManager.getInstance().getLatitude()));
			} catch (Exception e) {
				refreshListView.onPullUpRefreshComplete();
				refreshListView.onPullDownRefreshComplete();
				if (newprogress != null) {
					newprogress.dismiss();
				}
				showEmptyView();
				return;
			}
			// ST, SP and SO are always sent as "0" from this screen.
			p.a("ST", "0");
			p.a("SP", "0");
			p.a("SO", "0");
			p.a("PageSize", Integer.valueOf(PageSize));
			p.a("PageIndex", Integer.valueOf(PageIndex));
			ApiClient.getInstance().getTrainList(p, new TrainListLoadCallback(this));
		}
	}
}
