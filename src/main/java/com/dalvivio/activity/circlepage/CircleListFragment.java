/*
 * Shows the user's circles in a pull-to-refresh list whose header holds an auto-scrolling banner.
 * onCreateView inflates the root, stores the host activity in v, builds the header and the list,
 * then requests the first page of circles and then the banners. The list and banner callbacks
 * receive this fragment, and banner data returns through access$4100 into setBanner. onResume
 * reloads page 1 whenever UserManager flags the list for refresh, and onActivityResult updates one
 * row's member count.
 */
package com.dalvivio.activity.circlepage;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.app.UserManager;
import com.dalvivio.activity.adapter.BaseListView2;
import com.dalvivio.activity.adapter.CircleAdAdapter;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.entity.info.CircleListBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.scrollviewpager.AutoScrollViewPager;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;
import java.util.List;

public class CircleListFragment extends NfBaseFragment {
    private View rootView, topView;
    private LinearLayout dotsLayout;
    private ImageView defaultBanner;
    private ArrayList<ImageView> dotViews;
    /**
     * Holds the item count when there are two or more banners; onPageSelected maps the pager
     * position to a dot index modulo this value.
     */
    private int bannerCount = 0;
    /**
     * Page size for each list request; pageIndex starts at 1.
     */
    private int pageSize = 12;
    private AutoScrollViewPager bannerPager;
    private CircleAdAdapter bannerAdapter;
    private ListView listView;
    BaseListView2 listAdapter;
    PullToRefreshListView refreshList;
    int pageIndex = 1;
    /**
     * pullMode holds the current load mode and is compared against pullUpMode or pullDownMode;
     * onResume sets it to pullUpMode for its reload.
     */
    protected int pullMode = 0;
    protected int pullUpMode = 3211;
    protected int pullDownMode = 3223;
    boolean hasMore = true;
    ArrayList<CircleListBean> circleList = new ArrayList<CircleListBean>();

    // Lets the banner request callback hand its result to setBanner.
    static void access$4100(CircleListFragment fragment, List list) {
        fragment.setBanner(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView has to exist before initTopBanner runs, because initListView looks up the
        // pull-to-refresh list inside it.
        rootView = inflater.inflate(R.layout.refresh_layout, null);
        super.onCreateView(inflater, container, savedInstanceState);
        loadActivity();
        initTopBanner();
        // newProgress receives v, so loadActivity must have run before this line.
        newProgress(v);
        loadCircleList();

        loadBanner();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getInstance().needRefreshCircleList()) {

            // Restarts paging from page 1 so that the list is fetched again from the top.
            pullMode = pullUpMode;
            pageIndex = 1;
            loadCircleList();
            // The flag is cleared as soon as the request is issued, before any response arrives.
            UserManager.getInstance().setNeedRefreshCircleList(false);
        }
    }

    private void loadActivity() {
        v = getActivity();
    }

    private void initTopBanner() {
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.quan_main_top, null);
        defaultBanner = (ImageView) topView.findViewById(R.id.bannar_no_pic);
        // The placeholder image starts visible and is hidden only when setBanner receives a
        // non-empty list.
        defaultBanner.setVisibility(View.VISIBLE);
        // initListView adds topView as the list header, so topView must be inflated first.
        initListView();
    }

    /**
     * Rebuilds the banner on every call. A null or empty list becomes a single CircleImageBean
     * with an empty image URL, and the placeholder stays shown. With two or more items, one dot is
     * drawn per item and the first dot is marked selected. For example, three banners give
     * bannerCount 3 and three dots, while a single banner creates no dots and leaves bannerCount
     * unchanged.
     */
    private void setBanner(List<Object> list) {

        bannerPager = (AutoScrollViewPager) topView.findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) topView.findViewById(R.id.bannar_dot);
        if (list == null || list.size() == 0) {
            CircleImageBean b = new CircleImageBean();
            b.setImgUrl("");
            // A null list is swapped for a new list so the placeholder bean can be added to it.
            if (list == null) list = new ArrayList<Object>();
            list.add(b);
            defaultBanner.setVisibility(View.VISIBLE);
        } else {
            if (list.size() > 1) {
                // Removes the dots from an earlier call so that the dots are not doubled.
                if (dotsLayout.getChildCount() != 0) {
                    dotsLayout.removeAllViews();
                }

                bannerCount = list.size();

                dotViews = new ArrayList<ImageView>();

                for (int i = 0; i < list.size(); i++) {
                    ImageView dotView = new ImageView(v);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                                    ActionBar.LayoutParams.WRAP_CONTENT));
                    // Dot spacing is 6 px on each side, since LayoutParams margins are in pixels.
                    layoutParams.leftMargin = 6;
                    layoutParams.rightMargin = 6;

                    if (i == 0) {
                        dotView.setBackgroundResource(R.drawable.icon_dot_choose);
                    } else {

                        dotView.setBackgroundResource(R.drawable.icon_dot_normal);
                    }

                    dotsLayout.addView(dotView, layoutParams);

                    dotViews.add(dotView);
                }
            }
            defaultBanner.setVisibility(View.GONE);
        }
        // At this point the list holds at least one item, counting the placeholder.
        bannerAdapter = new CircleAdAdapter(v, list);

        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // Looping is turned on only when there is more than one item to cycle through.
        if (list.size() == 1) {
            bannerAdapter.setLoopEnabled(false);
        } else {
            bannerAdapter.setLoopEnabled(true);
        }
        bannerPager.setInterval(2000);
        bannerPager.startAutoScroll();
        bannerPager.setCurrentItem(0);
        bannerAdapter.notifyDataSetChanged();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {

            // A looping adapter can report positions past the item count, so the position is
            // reduced modulo bannerCount. For example, position 7 with 3 banners selects dot 1.
            int newPos = position % bannerCount;

            for (int i = 0; i < dotViews.size(); i++) {
                if (i == newPos) {
                    ((View) dotViews.get(newPos))
                            .setBackgroundResource(R.drawable.icon_dot_choose);
                } else {
                    ((View) dotViews.get(i))
                            .setBackgroundResource(R.drawable.icon_dot_normal);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    private void initListView() {
        refreshList = (PullToRefreshListView) rootView.findViewById(R.id.pulltorefresh);
        refreshList.setPullRefreshEnabled(true);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        listView = refreshList.getRefreshableView();
        listView.addHeaderView(topView);
        listAdapter = new BaseListView2(circleList, v);
        listView.setAdapter(listAdapter);
        refreshList.setOnRefreshListener(new CircleListRefreshListener(this));
    }

    /**
     * With no network, this shows a toast, ends both the pull-up and pull-down states so the list
     * leaves its refreshing state, and returns without sending a request.
     */
    final void loadBanner() {
        if (!CommonUtils.isNetworkAvailable(v)) {
            showToast("无网络连接", v);
            refreshList.onPullUpRefreshComplete();
            refreshList.onPullDownRefreshComplete();
            return;
        }
        // The banner request is sent with an empty params object.
        d_2 params = JsonParamsFactory.createObject();
        ApiClient.getInstance().getCircleBanners(params, new CircleBannerCallback(this));

    }

    /**
     * With no logged-in user, a login prompt is shown but the request is still sent, without a
     * Token. Location comes from UserManager, and any exception in this block cancels the request.
     */
    final void loadCircleList() {
        d_2 params = JsonParamsFactory.createObject();
        try {
            if (CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
                CommonUtils.promptLogin(v);
            } else {
                params.a("Token",
                        CommonUtils.safeString(UserManager.getInstance().getUser().getToken()));
            }
            params.a("Latitude", UserManager.getInstance().getLatitude());
            params.a("Longitude", UserManager.getInstance().getLongitude());
        } catch (Exception e) {
            return;
        }

        params.a("PageSize", pageSize);
        params.a("PageIndex", pageIndex);
        ApiClient.getInstance().getCircleList(params, new CircleListCallback(this));

    }

    /**
     * Handles only RESULT_OK with request code 890 and non-null data. The people and position
     * extras update that row's member count in place if the position falls within the adapter's
     * list. For example, position 2 with people 15 sets row 2's PeopleNumber to "15".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 890 && data != null) {
                int people = data.getIntExtra("people", 0);
                int index = data.getIntExtra("position", 0);
                if (index >= 0 && index < listAdapter.getList().size()) {
                    ((CircleListBean) listAdapter.getList().get(index)).setPeopleNumber(people + "");
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
