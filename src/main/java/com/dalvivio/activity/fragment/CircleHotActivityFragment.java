/*
 * Shows a paged, pull-to-refresh list of recent activities under a header of ten category buttons,
 * each opening ActivityListActivity with a keyword for its category. onCreateView inflates the
 * layout, builds the header and list, fires the first page request, then wires the category
 * clicks. Pull-down resets PageIndex to 1 and requests again; pull-up requests the next page only
 * while the last reply said more exist. Every reply passes through the callback in
 * reqHotCompaignList, which stops both refresh indicators, updates hasNextPage and the adapter,
 * and advances PageIndex only on success. A join count returned from another screen patches one
 * row in place.
 */
package com.dalvivio.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.ActivityListActivity;
import com.dalvivio.activity.adapter.HotCompaignAdapter;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.common.AppConstants;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.entity.req.CompaignEntity;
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

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * CircleHotActivityFragment class
 *
 * @Description 热门活动
 */
public class CircleHotActivityFragment extends NfBaseFragment {

    /** Base */
    private Context context;
    private LayoutInflater inflater;
    private View view;

    /** Constants **/
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Twelve rows per request. PageIndex is 1-based and always holds the next page to fetch.
     */
    private int PageSize = 12;
    private int PageIndex = 1;

    //控制上拉加载还是下拉刷新
    protected int lastPullUpOrDown = 0;
    /**
     * UP is set by pull-down and DOWN by pull-up. The initial 0 matches neither, so the reply to
     * the first load never clears the list.
     */
    protected int UP = 3211;
    protected int DOWN = 3223;

    /**
     * Starts true so a pull-up before any reply still sends a request.
     */
    private boolean hasNextPage = true;
    private String circleId = null;
    /**
     * Backing list handed to the adapter; it is cleared when a pull-down reply arrives.
     */
    private ArrayList<CompaignBean> listBean = new ArrayList<CompaignBean>();

    /** Views */
    private PullToRefreshListView mPullListView;
    private ListView hotList;
    private HotCompaignAdapter adapter;
    /**
     * listView头部view
     */
    private View headerView;

    private View running;
    private View walking;
    private View riding;
    private View football;
    private View basketball;
    private View bedmintan;
    private View fitness;
    private View chess;
    private View tabletennis;
    private View others;


    /**
     * One shared listener serves all ten category views. Each view id maps to a key "0" to "9" in
     * AppConstants.balltype, and the looked-up value goes out as the "keyword" extra.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ActivityListActivity.class);
            switch (v.getId()) {
                case R.id.running://跑步
                    intent.putExtra("keyword", AppConstants.balltype.get("0"));
                    ((MainActivity)context).gotoActivity(intent);
                    break;
                case R.id.walking://散步
                    intent.putExtra("keyword", AppConstants.balltype.get("1"));
                    ((MainActivity)context).gotoActivity(intent);
                    break;
                case R.id.riding://骑行
                    intent.putExtra("keyword", AppConstants.balltype.get("2"));
                    ((MainActivity)context).gotoActivity(intent);
                    break;
                case R.id.football://足球
                    intent.putExtra("keyword", AppConstants.balltype.get("3"));
                    ((MainActivity)context).gotoActivity(intent);
                    break;
                case R.id.basketball://篮球
                    intent.putExtra("keyword", AppConstants.balltype.get("4"));
                    ((MainActivity)context).gotoActivity(intent);
                    break;
                case R.id.bedmintan://羽毛球
                    intent.putExtra("keyword", AppConstants.balltype.get("5"));
                    ((MainActivity)context).gotoActivity(intent);
                    break;
                case R.id.fitness://健身
                    intent.putExtra("keyword", AppConstants.balltype.get("6"));
                    ((MainActivity)context).gotoActivity(intent);
                    break;
                case R.id.chess://棋类
                    intent.putExtra("keyword", AppConstants.balltype.get("7"));
                    ((MainActivity)context).gotoActivity(intent);
                    break;
                case R.id.tabletennis://乒乓球
                    intent.putExtra("keyword", AppConstants.balltype.get("8"));
                    ((MainActivity)context).gotoActivity(intent);
                    break;
                case R.id.others:
                    intent.putExtra("keyword", AppConstants.balltype.get("9"));
                    ((MainActivity)context).gotoActivity(intent);
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.hot_compaign, null);
        super.onCreateView(inflater, container, savedInstanceState);
        initContext();
        initView();
        // The first page is requested while lastPullUpOrDown is still 0.
        reqHotCompaignList();
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initContext() {
        context = getActivity();
    }

    private void initView() {
        /**
         * 初始化活动分类
         */
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_compaign_top, null);

        running = headerView.findViewById(R.id.running);
        walking = headerView.findViewById(R.id.walking);
        riding = headerView.findViewById(R.id.riding);

        football = headerView.findViewById(R.id.football);
        basketball = headerView.findViewById(R.id.basketball);
        bedmintan = headerView.findViewById(R.id.bedmintan);

        fitness = headerView.findViewById(R.id.fitness);
        chess = headerView.findViewById(R.id.chess);
        tabletennis = headerView.findViewById(R.id.tabletennis);

        others = headerView.findViewById(R.id.others);

        //初始化listView
        initPullToRefreshListView();
    }

    private void setListener() {
        running.setOnClickListener(listener);
        walking.setOnClickListener(listener);
        riding.setOnClickListener(listener);

        football.setOnClickListener(listener);
        basketball.setOnClickListener(listener);
        bedmintan.setOnClickListener(listener);

        fitness.setOnClickListener(listener);
        chess.setOnClickListener(listener);
        tabletennis.setOnClickListener(listener);

        others.setOnClickListener(listener);
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefresh);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        hotList = mPullListView.getRefreshableView();
        // The header is added before setAdapter, which older Android releases require for ListView
        // headers.
        hotList.addHeaderView(headerView);

        // The adapter is built over listBean itself, so clearing listBean empties the shown rows.
        adapter = new HotCompaignAdapter(listBean, context);
        hotList.setAdapter(adapter);

        // Set a listener to be invoked when the list should be refreshed.
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                lastPullUpOrDown = UP;
                // Restarting at 1 means the reply's PageIndex++ leaves the next pull-up fetching
                // page 2.
                PageIndex = 1;
                reqHotCompaignList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                lastPullUpOrDown = DOWN;
                // When the last reply said no next page, no request is sent; the indicator is only
                // stopped.
                if (hasNextPage){
                    reqHotCompaignList();
                }else{
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });
        // setLastUpdateTime is only called here, so the label shows the time the list was built.
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * A time of 0 gives an empty string. Any other value is formatted as month-day and 24-hour
     * time in the default time zone, for example a quarter past three in the afternoon prints as
     * "…15:15".
     */
    private String formatDateTime(long time) {
        if (0 == time)
        {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * 请求推荐活动列表
     */
    private void reqHotCompaignList(){
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("ActivityLabel", "");
        // PageSize and PageIndex pick the block to fetch; PageIndex 3 asks for the third block of
        // 12.
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        NFacade.get().selectNewestActivity(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                // Both indicators are stopped first, so whichever gesture started the request ends
                // even when the reply is discarded below.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The payload sits under key "d". When that lookup yields nothing, the callback
                // returns with the list and PageIndex unchanged.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (DataUtil.isNull(value)) return;
                CompaignEntity respEntity = null;

                try {
                    respEntity = gson.fromJson(value.toString(), CompaignEntity.class);
                } catch (Exception e) {
                    // A reply Gson cannot map is dropped silently, without advancing the page.
                    return;
                }
                if (respEntity.getIsSuccess())
                {
                    // The list's more-data state mirrors the server's NextPage flag.
                    hasNextPage = respEntity.getNextPage();
                    if (!hasNextPage)
                    {
                        mPullListView.setHasMoreData(false);
                    }
                    else
                    {
                        mPullListView.setHasMoreData(true);
                    }
                    ArrayList<CompaignBean> lists = respEntity.getExtInfo();
                    // A pull-down reply replaces the old rows, also when it is empty.
                    if (lastPullUpOrDown == UP)
                    {
                        listBean.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (lists != null && lists.size() > 0)
                    {
                        adapter.setmList(lists);
                    }
                    else
                    {
                        // An empty page also marks the list as having no more data, even if
                        // NextPage was true.
                        mPullListView.setHasMoreData(false);
                    }
                    // Advanced only after a successful reply, so a failed request is retried for
                    // the same page.
                    PageIndex++;
                }
                else
                {
                    // On a server-side failure the error text is toasted and paging state stays as
                    // it was.
                    toastShow(respEntity.getErrorMsg(), context);
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode){
            // Only results for MainActivity.HOT are handled. position defaults to 0 when the extra
            // is absent.
            if(Activity.RESULT_OK == resultCode && requestCode == MainActivity.HOT){
                String peopleNumber = data.getStringExtra("peopleCount");
                int position = data.getIntExtra("position", 0);
                // position indexes the adapter's list directly. A missing or non-numeric
                // "peopleCount" makes Integer.valueOf throw NumberFormatException.
                adapter.getmList().get(position).setJoinUsersCount(Integer.valueOf(peopleNumber));
                adapter.notifyDataSetChanged();
            }
        }
    }
}
