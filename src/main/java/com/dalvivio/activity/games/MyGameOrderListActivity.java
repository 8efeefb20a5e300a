/*
 * Lists the logged-in user's match orders in a pull-to-refresh list backed by one shared
 * ArrayList. loadOrders sends Token, PageSize and PageIndex to getMyMatchOrders and hands the
 * reply to OrderListCallback. PageSize, PageIndex and lastPullUpOrDown come from the base
 * activity. A reload from page 1 happens when the activity is re-delivered with
 * FLAG_ACTIVITY_CLEAR_TOP or when request 1519 returns RESULT_OK.
 */
package com.dalvivio.activity.games;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.MyGameOrderAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.basic.facade.NFacade;

import java.util.ArrayList;
import org.json.me.JSONObjectDef;

/**
 * 我的赛事列表
 *
 */
public class MyGameOrderListActivity extends NfBaseActivity {
    private View rootView;
    PullToRefreshListView listView;
    private ListView contentListView;
    MyGameOrderAdapter listAdapter;
    /**
     * The adapter is given this same list instance, so it shows whatever the list holds after a
     * notify.
     */
    ArrayList<FancierMatchDetailBean> orders = new ArrayList<FancierMatchDetailBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = m_inflater.inflate(R.layout.activity_my_game_order, null);
        m_contentView.addView(rootView);
        initNavigation();
        newProgress(context);
        loadOrders();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying FLAG_ACTIVITY_CLEAR_TOP reset paging and reload. Other new intents
        // leave the list as it is.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            lastPullUpOrDown = UP;
            PageIndex = 1;
            loadOrders();
        }
    }

    private void initNavigation() {
        getNavigationBar().setAppWidgeTitle("我的赛事");
        WidgeButton btn = new WidgeButton(context);
        btn.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(btn);
        btn.setOnClickListener(new OrderListBackClickListener(this));
        initList();
    }

    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        listView.setPullRefreshEnabled(true);
        // Pull-up loading is off, but scroll loading is on, so further pages are requested by
        // scrolling to the end.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        contentListView = listView.getRefreshableView();
        listAdapter = new MyGameOrderAdapter(orders, context);
        contentListView.setAdapter(listAdapter);
        listView.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * 读取用户订单
     */
    final void loadOrders() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            // If the parameters cannot be built, the method returns without sending any request.
            params.put("Token", DataCenter.getInstance().getUser().getToken());
            params.put("PageSize", PageSize);
            params.put("PageIndex", PageIndex);
        } catch (Exception e) {
            return;
        }
        NFacade.get().getMyMatchOrders(params, new OrderListCallback(this));
    }

    /**
     * 列表为空时设置空视图
     */
    final void updateEmptyView() {
        // The empty view is inflated and attached only once, because a set empty view makes later
        // calls skip this block.
        if ((DataUtil.isNull(orders) || orders.size() == 0) && contentListView.getEmptyView() == null) {
            View emptryview = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            emptryview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            // It starts GONE. Once set as the empty view, the ListView shows or hides it based on
            // the adapter's item count.
            emptryview.setVisibility(View.GONE);
            ((ViewGroup) contentListView.getParent()).addView(emptryview);
            listAdapter.notifyDataSetChanged();
            contentListView.setEmptyView(emptryview);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 1519 resets paging to page 1, closes any progress
        // dialog and reloads.
        if (resultCode == RESULT_OK && requestCode == 1519) {
            lastPullUpOrDown = UP;
            PageIndex = 1;
            if (newprogress != null) {
                newprogress.dismiss();
            }
            loadOrders();
        }
    }


}
