/*
 * Builds the home screen: a pull-to-refresh list whose header is an auto-scrolling banner with
 * page dots, filled first from a cached response and then from two network requests. onCreateView
 * inflates the layout, creates the banner header and the list, then calls loadHomeData.
 * loadHomeData shows cached home data if present, then, when online, sets the refresh mode, shows
 * progress and fires the banner and home info requests, whose callbacks receive this fragment.
 * showBanner rebuilds the banner adapter and dots from a list of items, and MyOnPageChangeListener
 * keeps the highlighted dot in step with the page.
 */
package com.dalvivio.activity;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.HomeAdAdapter;
import com.dalvivio.activity.adapter.HomeListAdapter;
import com.dalvivio.app.UserManager;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.entity.req.HomeBgImageEntity;
import com.dalvivio.entity.req.HomeBgImageListEntity;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.scrollviewpager.AutoScrollViewPager;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.util.params.JsonParamsFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class MainFragment extends NfBaseFragment {

    private View rootView;

    /***
     * listView
     */
    private ListView listView;

    /***
     * 广告 viewPage
     */
    private AutoScrollViewPager bannerPager;

    /**
     * Banar适配器
     */
    private HomeAdAdapter bannerAdapter;

    /***
     * 广告 container热点
     */
    private LinearLayout dotLayout;

    /***
     * 热点baner
     */
    private ArrayList<ImageView> dotViews;

    /**
     * 是否刷新
     */
    protected int loadMode = 0;

    /**
     * modeRefresh and modeLoadMore are distinct markers compared against loadMode, which starts at
     * 0 and so matches neither until loadHomeData sets modeRefresh.
     */
    protected int modeRefresh = 3211;

    protected int modeLoadMore = 3223;

    protected boolean isFirstLoad = true;

    /**
     * 下拉刷新
     */
    PullToRefreshListView refreshListView;

    /**
     * bannerLayout is the banner area inside bannerView; it is hidden whenever there is no banner
     * to show.
     */
    private RelativeLayout bannerLayout;

    private View bannerView;

    /**
     * * 首页列表数据适配器
     */
    HomeListAdapter adapter;

    /**
     * 轮播条数
     */
    private int bannerCount = 0;

    /**
     * 首页列表数据
     */
    ArrayList<HomeBgImageListEntity> bgImageList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState ) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.activity_main_layout, container,false);
        // The layout goes into the base class's contentView, and baseView, which holds it, is what
        // this method returns.
        contentView.addView(rootView);

        // initBannerView creates the adapter that loadHomeData fills, so it must run first.
        initBannerView();

        loadHomeData();

        return baseView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 【加载首页数据】
     *
     * @return void
     */
    final void loadHomeData() {
        // The "homebackdata" cache entry is read twice: once to test for content and once to parse
        // with Gson into HomeBgImageEntity.
        if (!CommonUtils.isEmpty((Object) CommonUtils.getCache(context, "homebackdata"))) {
            if(bannerLayout!=null)
            {
                // While cached rows are shown the banner area stays hidden until showBanner makes
                // it visible again.
                bannerLayout.setVisibility(View.GONE);
            }
            HomeBgImageEntity entity = new com.google.gson.Gson().fromJson(CommonUtils.getCache(context, "homebackdata"), HomeBgImageEntity.class);
            if (loadMode == modeRefresh) {
                bgImageList.clear();
            }
            // The adapter is cleared whatever loadMode is, and the cached ExtInfo entries replace
            // the rows shown.
            adapter.clear();
            adapter.addAll(entity.getExtInfo());
            adapter.notifyDataSetChanged();
        }
        // Offline, both pull states are closed so the refresh header stops spinning, and no
        // request is sent; cached rows, if any, stay visible.
        if (!CommonUtils.isNetworkConnected(context)) {
            showToast("无网络连接",context);
            if (refreshListView != null) {
                refreshListView.onPullUpRefreshComplete();
                refreshListView.onPullDownRefreshComplete();
            }
            return;
        }
        // Every network load started here counts as a refresh.
        loadMode = modeRefresh;
        showProgress(context);
        // The two requests are independent, so their callbacks may arrive in either order.
        requestHomeBanner();
        requestHomeInfo();
    }

    /***
     * 初始化bannerView
     */
    private void initBannerView() {
        // The banner header is inflated without a parent so it can be added to the list as a
        // header view.
        bannerView = LayoutInflater.from(context).inflate(R.layout.activity_main_layout_bannar, null);
        bannerLayout = (RelativeLayout) bannerView.findViewById(R.id.bannar_layout);
        initListView();
        getNavigationBar().setAppWidgeTitle(R.string.fragment_main,listView);
    }

    /**
     * 【初始化主页ListView】
     *
     * @return void
     */
    private void initListView() {
        refreshListView=(PullToRefreshListView)rootView.findViewById(R.id.pulltorefresh);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);
        listView = refreshListView.getRefreshableView();

        // On older Android versions addHeaderView must be called before setAdapter, so this order
        // has to be kept.
        listView.addHeaderView(bannerView);
        adapter =new HomeListAdapter(context,bgImageList);
        listView.setAdapter(adapter);
        // A transparent selector removes the pressed highlight from rows.
        listView.setSelector(new ColorDrawable(0));
        refreshListView.setOnRefreshListener(new HomeRefreshListener(this));
    }

    /**
     * 填充banar
     * @param cache 缓存列表对象
     *
     * @return void
     */
    private void showBanner(List<Object> cache) {
        bannerPager = (AutoScrollViewPager) bannerView.findViewById(R.id.view_pager);
        dotLayout = (LinearLayout) bannerView.findViewById(R.id.bannar_dot);
        // Null or empty input becomes one placeholder item with an empty image URL, so the pager
        // still gets an adapter, and the banner area is hidden.
        if (cache == null||cache.size()==0) {
            if (cache == null) {
                cache = new ArrayList<>();
            }
            CircleImageBean circleImageBean = new CircleImageBean();
            circleImageBean.setImgUrl("");
            cache.add(circleImageBean);
            bannerLayout.setVisibility(View.GONE);
        } else {
            // Dots are built only for two or more items; old dots are removed first so each call
            // starts from an empty row.
            if (cache.size() > 1) {
                if (dotLayout.getChildCount() != 0) {
                    dotLayout.removeAllViews();
                }
                // bannerCount is the real item count, used to map pager positions back to dots.
                bannerCount = cache.size();
                dotViews = new ArrayList<>();
                for (int i = 0; i < cache.size(); i++) {
                    ImageView view = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                            (new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                                    ActionBar.LayoutParams.WRAP_CONTENT));
                    // Each dot gets 6 pixels of margin on both sides.
                    params.leftMargin = 6;
                    params.rightMargin = 6;
                    // The first dot starts highlighted to match setCurrentItem(0) below.
                    if (i == 0) {
                        view.setBackgroundResource(R.drawable.icon_dot_choose);
                    } else {
                        view.setBackgroundResource(R.drawable.icon_dot_normal);
                    }
                    dotLayout.addView(view, params);
                    dotViews.add(view);
                }
            }
            bannerLayout.setVisibility(View.VISIBLE);
        }
        bannerAdapter = new HomeAdAdapter(context, cache);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Looping is off for a single item, so the pager does not cycle through one page.
        if (cache.size() == 1) {
            bannerAdapter.setLoopEnabled(false);
        } else {
            bannerAdapter.setLoopEnabled(true);
        }
        // Pages advance every 2000 ms.
        bannerPager.setInterval(2000);
        bannerPager.startAutoScroll();
        bannerPager.setCurrentItem(0);
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Banner视图变化监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // With looping on, positions can exceed the item count, so the position is reduced
            // modulo bannerCount; with 3 items, position 7 lights dot 7 % 3 = 1.
            int cur = arg0 % bannerCount;
            for (int i = 0; i < dotViews.size(); i++) {
                if (i == cur) {
                    dotViews.get(cur)
                            .setBackgroundResource(
                                    R.drawable.icon_dot_choose);
                } else {
                    dotViews.get(i).setBackgroundResource(
                            R.drawable.icon_dot_normal);
                }
            }
            ;
        }
    }
    //------数据请求:

    /***
     * 【获取首页广告】
     * @return void
     */
    public void requestHomeBanner()
    {

        org.json.b.d_2 params = JsonParamsFactory.create();
        //小米项目处理
        if("小米".equals(CommonUtils.getDeviceBrand(context))){
            params.a("PF", "1");
        }
        try {
            // The token is added only when a user is present; without one the request is sent
            // without it.
            if(!CommonUtils.isEmpty(UserManager.getInstance().getUser())){
                params.a("Token", UserManager.getInstance().getUser().getToken());
            }
        }catch (Exception e){
            // If reading the user throws, the banner request is skipped entirely.
            return;
        }
        ApiClient.getInstance().getHomeBanner(params, new HomeBannerCallback(this));
    }

    /***
     * 【获取首页动态分页】
     * @return void
     */
    public void requestHomeInfo()
    {
        org.json.b.d_2 params = JsonParamsFactory.create();
        try {
            if(!CommonUtils.isEmpty(UserManager.getInstance().getUser())){
                params.a("Token", UserManager.getInstance().getUser().getToken());
            }
        }catch (Exception e){
            // As with the banner request, a failure while reading the user skips this request.
            return;
        }
        ApiClient.getInstance().getHomeInfo(params, new HomeInfoCallback(this));
    }
}
