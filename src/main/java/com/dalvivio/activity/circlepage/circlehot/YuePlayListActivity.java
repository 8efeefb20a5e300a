/*
 * Shows a pull-to-refresh list of gatherings for one circle, whose id and circle bean arrive as
 * intent extras. onCreate adds the layout, sets the context, then builds the list and fires the
 * first page request through readIntent. Pages are asked for through NFacade.getCircleGatherings,
 * whose result goes to YuePlayListResponseHandler. Pull-down refresh goes to
 * YuePlayRefreshListener. The gathers list is shared by reference with the adapter.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.DataWarAdapter;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.GathersBean;
import com.dalvivio.entity.info.GuessCircleBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

public class YuePlayListActivity extends NfBaseActivity{
    private  WidgeButton backButton;
    private String circleId;
    DataWarAdapter adapter;
    
    private ListView listView;
    PullToRefreshListView pullToRefreshListView;
    
    /**
     * Handed to the adapter as the same instance, so the adapter reads whatever this list holds
     * when notified.
     */
    ArrayList<GathersBean> gathers=new ArrayList<GathersBean>();
    
    private GuessCircleBean guessCircle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view=m_inflater.inflate(R.layout.refresh_layout,null);
        
        // Must run before readIntent, because initList looks up the pull-to-refresh view with
        // findViewById inside this layout.
        m_contentView.addView(view);
       
        // Set before readIntent so the adapter and the network check receive a non-null context.
        context=this;
        readIntent();
        initTitleBar();
        // Runs after initTitleBar, which creates the back button this attaches to.
        bindListeners();
        newProgress(context);
    }

    private void readIntent() {
        circleId=getIntent().getStringExtra("FancierCircleId");
        guessCircle=(GuessCircleBean)getIntent().getSerializableExtra("GuessCircleBean");
        // the list must exist before a request can complete its refresh state
        initList();
        requestData();
    }

    private void initTitleBar() {
        getNavigationBar().setAppWidgeTitle("约战列表");
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new YuePlayBackClickListener(this));
    }
    
    private void initList() {// 初始化下啦刷新
        pullToRefreshListView = (com.dalvivio.view.pulltorefresh.PullToRefreshListView)this.findViewById(R.id.pulltorefresh);
        pullToRefreshListView.setPullRefreshEnabled(true);// 是否可以下拉刷新
        pullToRefreshListView.setPullLoadEnabled(false);// 是否可以上拉刷新
        pullToRefreshListView.setScrollLoadEnabled(true);// 是否滑到底部自动加载
        
        listView = pullToRefreshListView.getRefreshableView();//得到listview 对象
        adapter = new DataWarAdapter(gathers, context);//初始化adapter
        listView.setAdapter(adapter);
        // The circle bean may be null when the intent carried no such extra.
        adapter.setCircleBean(guessCircle);
        
        pullToRefreshListView.setOnRefreshListener(new YuePlayRefreshListener(this));//刷新事件监听
       
    }
    
    /**
     * Only acts when there are no gatherings and no empty view is set yet. The first call in that
     * state inflates and attaches an empty view to the list's parent.
     */
    final void updateEmptyView() {
        if ((DataUtil.isNull(gathers)
                || gathers.size() == 0) && listView.getEmptyView() == null) {
            
            // Inflated without attaching to the root, so the match-parent params below set its
            // size when it is added to the list's parent.
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, getRoot(), false);
            // The empty view fills the parent in both directions.
            emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Starts hidden, and ListView.setEmptyView then shows or hides it from the adapter's
            // count.
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            listView.setEmptyView(emptyView);
        }
    }
    final void requestData() {
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
            // Both refresh states are finished so the indicator stops before returning without a
            // request.
            pullToRefreshListView.onPullUpRefreshComplete();
            pullToRefreshListView.onPullDownRefreshComplete();
            return;
        }
        
        JSONObjectDef params = JSONUtil.createJSONObject();
        // The page size and index are sent as they stand, so callers move PageIndex before calling
        // to fetch another page.
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        params.put("FancierCircleId",circleId);
        
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                // The Token key is sent in every request, even when no user is stored.
                params.put("Token", "");
            } else {
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            // An exception while reading the user ends the call without a request and without
            // finishing the refresh state.
            return;
        }
        NFacade.get().getCircleGatherings(params, new YuePlayListResponseHandler(this));
    }

}
