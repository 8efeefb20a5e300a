/*
 * Shows a pull-to-refresh list of topics with two tabs, a back button and a read-only search box.
 * onCreate inflates the layout into the base activity's content area. It then finds the views,
 * configures the list, attaches listeners and sends the first request for currentType. loadTopics
 * builds a JSON query from the type and the inherited PageSize and PageIndex, and hands it to
 * NFacade with a callback bound to this activity. resetList returns paging to the first page. The
 * package-private fields can be reached from the listener and callback classes that are given this
 * activity.
 */
package com.dalvivio.activity.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.TopicListAdapter2;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.req.NowTopicListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

/**
 * 话题列表界面
 *
 */
public class HomeTopicListActivity extends NfBaseActivity{

	private ListView listView;
	PullToRefreshListView refreshListView;
	private View rootView = null;

	/**
	 * The adapter is created over this list object in setupListView.
	 */
	ArrayList<NowTopicListEntity> topicList = new ArrayList<>();
	TopicListAdapter2 adapter;

	private View searchView;
	private View leftLayout;
	private View rightLayout;
	View leftGap;
	View rightGap;
	String typeThree = "3";
	String typeOne = "1";
	/**
	 * currentType is the Type sent by loadTopics when the screen starts; it and lastType both
	 * start at typeOne.
	 */
	String currentType = typeOne;
	String lastType = typeOne;
	TextView leftText;
	TextView rightText;
	
	private View backButton;
	
	private EditText searchEdit;
	private View.OnClickListener tabClickListener = new TopicListTabClickListener(this);
	
	private int normalColor = R.color.normal_text_title_color;
	int selectedColor = R.color.selected_text_title_color;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// rootView must be added to m_contentView before setupListView runs, because that method
		// finds the pull-to-refresh view through the activity rather than through rootView.
		rootView = m_inflater.inflate(R.layout.topic_refresh_layout, null);
		m_contentView.addView(rootView);
		initViews();
		setupView();
		bindListeners();
		newProgress(context);
		loadTopics(currentType);
	}
	/**
	 * 初始化view
	 */
	private void initViews(){
		leftLayout = rootView.findViewById(R.id.left_layout);
		rightLayout = rootView.findViewById(R.id.right_layout);
		leftText = (TextView) rootView.findViewById(R.id.left_text);
		rightText = (TextView) rootView.findViewById(R.id.right_text);
		leftGap = rootView.findViewById(R.id.left_gap);
		rightGap = rootView.findViewById(R.id.right_gap);
		backButton = rootView.findViewById(R.id.btn_back);
		searchEdit = (EditText) rootView.findViewById(R.id.search);
		searchView = rootView.findViewById(R.id.search_view);
	}
	
	private void setupView(){
		getNavigationBar().setVisibility(View.GONE);
		setupListView();
		// Together with setKeyListener(null) in bindListeners, this stops the search box from
		// taking focus or typed text, so a tap only reaches its click listener.
		searchEdit.setFocusable(false);
	}
	/**
	 * 绑定事件
	 */
	private void bindListeners(){
		backButton.setOnClickListener(new TopicListBackClickListener(this));
		searchEdit.setKeyListener(null);
		searchView.setOnClickListener(new TopicListSearchViewClickListener(this));
		searchEdit.setOnClickListener(new TopicListSearchEditClickListener(this));
		leftLayout.setOnClickListener(tabClickListener);
		rightLayout.setOnClickListener(tabClickListener);
	}
	/**
	 * 绑定Adapter
	 */
	private void setupListView(){
		refreshListView = (PullToRefreshListView) this.findViewById(R.id.pulltorefresh);
		// Pull-down refresh and loading on scroll to the end are on; the pull-up gesture is off.
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		adapter = new TopicListAdapter2(context, topicList);
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new TopicListRefreshListener(this));
	}
	/**
	 * 无数据时显示空视图
	 */
	final void showEmptyView(){
		// The getEmptyView() check means the empty view is inflated and attached only once, and
		// later calls with an empty list do nothing. The view is added GONE to the list's parent,
		// and after setEmptyView the ListView shows or hides it by adapter row count.
		if ((DataUtil.isNull(topicList) || topicList.size() == 0) && listView.getEmptyView() == null) {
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
	final void loadTopics(String type){
		// With no network no request is sent, but both refresh indicators are completed so a pull
		// gesture does not stay in its loading state.
		if (!DataUtil.isNetConnected(context)) {
			toastShow("无网络连接", context);
			refreshListView.onPullUpRefreshComplete();
			refreshListView.onPullDownRefreshComplete();
		}else {
			JSONObjectDef p = JSONUtil.createJSONObject();
			p.put("Type", type);
			p.put("PageSize", Integer.valueOf(PageSize));
			p.put("PageIndex", Integer.valueOf(PageIndex));
			// KeyWord is always sent empty from this screen.
			p.put("KeyWord", "");
			NFacade.get().searchTopics(p, new TopicListLoadCallback(this));
		}
	}
	/**
	 * 重置list
	 */
	final void resetList(){
		// Clears both tab highlights, scrolls to the top, sets lastPullUpOrDown to UP and sets
		// PageIndex back to 1, so the next loadTopics call asks for the first page. topicList
		// itself is not cleared here.
		rightGap.setVisibility(View.GONE);
		leftGap.setVisibility(View.GONE);
		leftText.setTextColor(getResources().getColor(normalColor));
		rightText.setTextColor(getResources().getColor(normalColor));
		listView.setSelection(0);
		lastPullUpOrDown = UP;
		PageIndex = 1;
	}

}
