/*
 * Lists the matches of one fancier circle, identified by the FancierCircleId intent extra.
 * onCreate adds the layout and reads the id. It then builds the title bar, which also creates the
 * progress dialog and the list, and requests the current page. loadGames sends location, paging
 * and an optional token through NFacade, with a GamesListCallback for the response. The callback,
 * GamesRefreshListener and GamesBackListener all receive this activity. handleEmptyResult clears
 * the displayed list and attaches the single prebuilt empty view when a result has no items.
 */
package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.adapter.GamesAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;

import org.json.me.JSONObjectDef;

import java.util.ArrayList;
import java.util.List;

public class ActivityGamesListActivity extends NfBaseActivity {

    /**
     * Built once in initListView and reused by every handleEmptyResult call.
     */
    private View emptyView;

    PullToRefreshListView refreshListView;

    private ListView listView;

    GamesAdapter adapter;

    ArrayList<FancierMatchDetailBean> gamesList = new ArrayList<FancierMatchDetailBean>();

    private String fancierCircleId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.activity_games_list,
                getRoot(), false);
        m_contentView.addView(view);
        // The id is read before initTitleBar, because initListView, called from there, passes it
        // to the adapter. The value is null when the extra is missing.
        fancierCircleId = getIntent().getStringExtra("FancierCircleId");
        // initTitleBar also builds the list, so loadGames can safely use refreshListView.
        initTitleBar();
        loadGames();
    }

    private void initTitleBar() {
        newProgress(context);
        getNavigationBar().setAppWidgeTitle("赛事列表");

        WidgeButton backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);

        backButton.setOnClickListener(new GamesBackListener(this));
        setLeftMenu(backButton);
        initListView();
    }

    private void initListView() {

        // Inflated against getRoot() but not attached. handleEmptyResult attaches it to the list's
        // parent later.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view,
                getRoot(), false);

        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();

        // The adapter is built over gamesList, which handleEmptyResult clears.
        adapter = new GamesAdapter(gamesList, context);
        adapter.setFancierCircleId(fancierCircleId);

        listView.setAdapter(adapter);


        refreshListView.setOnRefreshListener(new GamesRefreshListener(this));

    }

    public void loadGames() {
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
            refreshListView.onPullUpRefreshComplete();
            refreshListView.onPullDownRefreshComplete();
            // No request is sent, so a page raised by a pull-up is given back.
            if (PageIndex > 1)
                PageIndex--;
        } else {
            // AreaId and Sort are fixed values. Longitude and Latitude are sent as strings made by
            // appending an empty string.
            JSONObjectDef params = JSONUtil.createJSONObject();
            params.put("AreaId", "330100");
            params.put("FancierCircleId", fancierCircleId);
            params.put("PageIndex", Integer.valueOf(PageIndex));
            params.put("PageSize", Integer.valueOf(PageSize));
            params.put("Longitude", DataCenter.getInstance()
                    .getLongitude() + "");
            params.put("Latitude", DataCenter.getInstance()
                    .getLatitude() + "");
            params.put("Sort", Integer.valueOf(2));
            try {
                // The Token field is added only for a logged-in user. A logged-out request omits
                // it instead of sending it empty.
                if (!DataUtil.isNull(DataCenter.getInstance()
                        .getUser())) {
                    params.put("Token", DataUtil.encode(DataCenter.getInstance()
                            .getUser().getToken()));
                }

            } catch (Exception e) {
                // If the token can't be read or encoded, the request is skipped and the refresh
                // indicators are completed.
                refreshListView.onPullUpRefreshComplete();
                refreshListView.onPullDownRefreshComplete();
                return;
            }
            // The response is handed to GamesListCallback, which holds this activity.
            NFacade.get().getFancierMatchList(params, new GamesListCallback(this));
        }
    }


    /**
     * Does nothing when the result has items. For a null or empty result it clears gamesList, then
     * removes and re-adds the same emptyView. This keeps the view attached once even across
     * repeated calls, and on the first call there is nothing to remove.
     */
    final void handleEmptyResult(List<FancierMatchDetailBean> mlist) {
        if (mlist == null || mlist.isEmpty()) {

            gamesList.clear();
            emptyView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).removeView(emptyView);
            ((ViewGroup) listView.getParent()).addView(emptyView);

            // Notifying after clearing gamesList, the list the adapter was built with, lets the
            // adapter report no items. Together with setEmptyView, this makes the ListView show
            // emptyView.
            adapter.notifyDataSetChanged();

            listView.setEmptyView(emptyView);

        }
    }


}
