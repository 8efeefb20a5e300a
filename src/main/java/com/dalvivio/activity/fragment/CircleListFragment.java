/*
 * Shows a pull-to-refresh list of circles with an auto-scrolling image header above it.
 * onCreateView builds the list, then sends two independent requests: reqCircleList fetches one
 * page of circle sections, and reqCircleImage fetches the header images. Paging state (PageIndex,
 * hasNextPage, lastPullUpOrDown) is shared between the pull listeners, onResume and the list
 * callback: a pull-down resets to page 1, a pull-up asks for the next page, and each successful
 * response advances PageIndex. A result with request code 890 updates one row's member count in
 * place.
 */
package com.dalvivio.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.CircleAdAdapter;
import com.dalvivio.activity.adapter.QuanAdapter;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.entity.info.CircleListBean;
import com.dalvivio.entity.req.CircleEntity;
import com.dalvivio.entity.req.CircleImageEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.scrollviewpager.AutoScrollViewPager;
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

/**
 * 圈子
 */
public class CircleListFragment extends NfBaseFragment {
    /**
     * Root layout inflated in onCreateView; initPullToRefreshListView looks its list up here, so
     * it must be set before initView runs.
     */
    private View view;

    /**
     * Inflated in initView but attached to the list only when the image response has at least one
     * item.
     */
    private View headerView;

    private AutoScrollViewPager viewPager;

    private CircleAdAdapter imgadapter;

    private LayoutInflater inflater;

    private QuanAdapter adapter;

    private ListView hotList;

    private PullToRefreshListView mPullListView;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 每页数量
     */
    private int PageSize = 12;

    /**
     * 当前页面
     */
    private int PageIndex = 1;
    /**
     * 判断是上拉还是下拉
     */
    protected int lastPullUpOrDown = 0;

    /**
     * Set by pull-down and onResume, meaning "reload from page 1"; the list callback only tests
     * lastPullUpOrDown for equality with UP.
     */
    protected int UP = 3211;

    /**
     * Set by pull-up (load more); any value other than UP makes the list callback append to
     * sections instead of clearing them.
     */
    protected int DOWN = 3223;


    private String circleId = null;

    /**
     * Updated from each successful list response; while false, a pull-up completes its indicator
     * without sending a request.
     */
    private boolean hasNextPage = true;

    /**
     * Handed to the adapter once in initPullToRefreshListView and cleared when a page-1 response
     * arrives.
     */
    private ArrayList<CircleListBean> listBean = new ArrayList<>();

    /**
     * Registered on the header pager in initAd; every callback is empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * initContext must run before initView, because the list adapter is built with context; view
     * must be inflated first, because initView finds the list inside it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.quan_main_list, null);
        super.onCreateView(inflater, container, savedInstanceState);
        initContext();
        initView();
        // Needs context, so it must come after initContext(). The dialog is dismissed in the list
        // callback, whatever the response.
        newProgress(context);
        reqCircleList();
        reqCircleImage();
        return view;
    }


    /**
     * Another screen can raise the circle-changed flag in DataCenter; reloading page 1 here and
     * then clearing the flag means each change triggers one reload. Header images are not
     * refetched on this path.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (DataCenter.getInstance().getIsCircleInfoChanged()) {
            lastPullUpOrDown = UP;
            PageIndex = 1;
            reqCircleList();
            DataCenter.getInstance().setIsCircleInfoChanged(false);
        }

    }

    private void initContext() {
        context = getActivity();
    }


    private void initView() {

        // Inflated with no parent, so it is not shown until reqCircleImage adds it as a list
        // header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.quan_main_top, null);
        initPullToRefreshListView();
    }


    /**
     * 初始化广告
     */
    private void initAd(List<Object> bean) {
        // Rebuilds the header pager from the given items. With a single item, infinite looping is
        // turned off, so the pager does not cycle one page; with two or more, it loops and
        // auto-scrolls with an interval of 2000 from the first page.
        viewPager = (AutoScrollViewPager) headerView.findViewById(R.id.view_pager);

        if (bean == null || bean.size() == 0) {
            CircleImageBean placeholder = new CircleImageBean();
            placeholder.setImgUrl("");
            bean.add(placeholder);
        }

        imgadapter = new CircleAdAdapter(context, bean);
        viewPager.setAdapter(imgadapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        if (bean.size() == 1) {
            imgadapter.setInfiniteLoop(false);
        } else {
            imgadapter.setInfiniteLoop(true);
        }

        viewPager.setInterval(2000);
        viewPager.startAutoScroll();
        viewPager.setCurrentItem(0);
        imgadapter.notifyDataSetChanged();
    }

    /**
     * 配置下拉刷新列表相关参数
     */
    private void initPullToRefreshListView() {
        // Pull-down refresh is enabled and pull-up loading is disabled, but scroll loading is on,
        // so loading more is started by scrolling rather than by an explicit pull.
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefresh);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        hotList = mPullListView.getRefreshableView();
        adapter = new QuanAdapter(listBean, context);
        hotList.setAdapter(adapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks this as a page-1 reload, so the response clears every section; the header
                // images are fetched again too.
                lastPullUpOrDown = UP;
                PageIndex = 1;
                reqCircleList();
                reqCircleImage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No request is sent when the last response said there is no next page, but the
                // indicator must still be completed or it stays spinning.
                lastPullUpOrDown = DOWN;
                if (hasNextPage) {
                    reqCircleList();
                } else {
                    mPullListView.onPullUpRefreshComplete();
                }

            }
        });
        setLastUpdateTime();
    }


    /**
     * 更新时间
     */
    private void setLastUpdateTime() {
        // Called once at setup, so the label shows when the list was built.
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * A time of 0 gives an empty label; any other value is formatted as month-day hour:minute.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }


    private void reqCircleImage() {
        // Sent with an empty parameter object.
        JSONObjectDef params = JSONUtil.createJSONObject();

        NFacade.get().circleImage(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();

                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The payload sits under key "d"; when it is missing, nothing happens and the
                // header stays unattached.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    CircleImageEntity respEntity = null;
                    try {
                        // If the payload cannot be mapped to CircleImageEntity, the callback
                        // returns silently and the current header is kept.
                        respEntity = gson.fromJson(DataUtil.cs(value.toString()), CircleImageEntity.class);
                    } catch (Exception e) {
                        return;
                    }

                    List<Object> bean = new ArrayList<>();
                    if (respEntity.getIsSuccess()) {
                        ArrayList<CircleImageBean> imageBeans = respEntity.getExtInfo().getItems();
                        for (int i = 0; i < imageBeans.size(); i++) {
                            bean.add(imageBeans.get(i));
                        }
                        if (bean != null && bean.size() > 0) {
                            headerView.setVisibility(View.VISIBLE);
                            // The header is the only one this fragment adds, so a non-zero count
                            // means it is already attached; removing it first stops repeated
                            // pull-downs from stacking copies.
                            if (hotList.getHeaderViewsCount() > 0) {
                                hotList.removeHeaderView(headerView);
                            }
                            hotList.addHeaderView(headerView);
                            initAd(bean);
                        }
                    }
                }
            }
        });
    }


    /**
     * Builds one page request from PageSize and PageIndex, plus the user's token and location.
     * With no logged-in user, the login screen is started, but the request is still sent without a
     * Token.
     */
    private void reqCircleList() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                DataUtil.certiLogin(context);

            } else {
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
            params.put("Latitude", DataCenter.getInstance().getLatitude());
            params.put("Longitude", DataCenter.getInstance().getLongitude());
        } catch (Exception e) {
            // A failure while reading user or location data aborts before any request is sent.
            return;
        }
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);

        NFacade.get().circleList(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                // Both pull indicators are completed on every response, including ones that fail
                // to parse, because the callback does not know which pull started it. The dialog
                // is dismissed here too, so a reply that can't be read does not leave it open.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (newprogress != null) {
                    newprogress.dismiss();
                }

                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();

                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    CircleEntity respEntity = null;

                    try {
                        // On a mapping failure the callback returns, leaving PageIndex,
                        // hasNextPage and the sections as they were.
                        respEntity = gson.fromJson(value.toString(), CircleEntity.class);
                    } catch (Exception e) {
                        return;
                    }

                    if (respEntity.getIsSuccess()) {

                        // The server's next-page flag drives both the pull-up guard and the list's
                        // "more data" footer state.
                        hasNextPage = respEntity.getNextPage();

                        if (!hasNextPage) {
                            mPullListView.setHasMoreData(false);
                        } else {
                            mPullListView.setHasMoreData(true);
                        }

                        ArrayList<CircleListBean> createList = null, joinList = null, remList = null;
                        // A null ExtInfo leaves all three lists null, so past the first page the
                        // adapter keeps its previous data.
                        if (respEntity.getExtInfo() != null) {
                            createList = respEntity.getExtInfo().getCreateCircles();
                            joinList = respEntity.getExtInfo().getJoinCircles();
                            remList = respEntity.getExtInfo().getRecommandCircles();
                        }
                        //刷新为第一页时清空列表
                        // The first page also replaces every section, empty ones too.
                        if (lastPullUpOrDown == UP) {
                            listBean.clear();
                            adapter.setCreateList(new ArrayList<CircleListBean>());
                            adapter.setJoinList(new ArrayList<CircleListBean>());
                            adapter.setRemList(new ArrayList<CircleListBean>());
                        }

                        // Null or empty lists are skipped, so on later pages the adapter keeps
                        // what it holds for that section.
                        if (createList != null && createList.size() > 0) {
                            adapter.setCreateList(createList);
                        }

                        if (joinList != null && joinList.size() > 0) {
                            adapter.setJoinList(joinList);
                        }

                        if (remList != null && remList.size() > 0) {
                            adapter.setRemList(remList);
                        }
                        // Advances only on success. For example, a pull-down sets PageIndex to 1
                        // and its response moves it to 2; the next pull-up asks for page 2, and
                        // its response moves it to 3.
                        PageIndex++;
                    } else {
                        // On a server-side failure the error message is shown and the page is not
                        // advanced, so the next pull-up asks for the same page again.
                        toastShow(respEntity.getErrorMsg(), context);
                    }
                }


            }
        });
    }


    /**
     * For request code 890, the returned "people" count replaces the member count of the adapter
     * row at "position"; both default to 0 when the extra is absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK){
            if(requestCode==890){
                int peopleNumber = data.getIntExtra("people", 0);
                int position = data.getIntExtra("position", 0);

                adapter.getmList().get(position).setPeopleNumber("" + peopleNumber);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
