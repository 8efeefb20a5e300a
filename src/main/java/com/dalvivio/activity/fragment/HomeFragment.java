/*
 * Shows a home screen made of a paged, pull-to-refresh topic list with an auto-scrolling image
 * banner that is added as the list header once images arrive. onCreateView builds the views, then
 * requests the banner images and the first topic page. Both replies come back through HttpCallBack
 * and update shared state: listBean, themeAdapter, headerView and the pull-list flags. Paging is
 * driven by PageIndex, hasNextPage and lastPullUpOrDown. Each reset path sets lastPullUpOrDown to
 * UP and PageIndex to 1 before calling reqTopicList, so the next successful reply clears the list,
 * while a pull-up keeps both values and asks for the following page.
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
import com.dalvivio.activity.CircleSearchActivity;
import com.dalvivio.activity.CreateCircleAvatorActivity;
import com.dalvivio.activity.CreateTopicOldActivity;
import com.dalvivio.activity.adapter.HomeAdAdapter;
import com.dalvivio.activity.adapter.TopicAdapter;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.entity.req.CTopicEntity;
import com.dalvivio.entity.req.CircleImageEntity;
import com.dalvivio.entity.req.TopicListEntity;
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

public class HomeFragment extends NfBaseFragment {
    private PullToRefreshListView mPullListView;
    private ListView compaignList;
    /**
     * Produces the last-update label as two-digit month and day followed by 24-hour hour and
     * minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private AutoScrollViewPager viewPager;
    private HomeAdAdapter imgadapter;
    private TopicAdapter themeAdapter;
    private View headerView;
    /**
     * Handed to TopicAdapter when the adapter is built, and cleared in reqTopicList when a reply
     * follows a reset (lastPullUpOrDown == UP).
     */
    private ArrayList<TopicListEntity> listBean = new ArrayList<>();
    /**
     * Page size sent with every topic request; it never changes in this class.
     */
    private int PageSize = 12;
    /**
     * PageIndex is 1-based: resets set it to 1 and each successful topic reply adds one, so after
     * two successful loads the next request asks for page 3 of 12 items.
     */
    private int PageIndex = 1;
    /**
     * Records what kind of topic request is outstanding: UP marks a reset (pull-down, tab switch
     * or post result) and DOWN a next-page load; the two codes are only compared for equality.
     */
    protected int lastPullUpOrDown = 0;
    protected int UP = 3211;
    protected int DOWN = 3223;
    private String circleId = null;
    /**
     * Copied from each successful reply's NextPage flag; while it is false a pull-up closes its
     * indicator without sending a request.
     */
    private boolean hasNextPage = true;
    private View view;
    private String token = null;
    private LayoutInflater inflater;

    private View fabu;//发布话题
    private View create;//创建圈子
    private View search;//圈子搜索
    private View alltopic;//所有话题
    private View hottopic;//热门话题
    private View allview;
    private View hotview;
    /**
     * 话题排序类型：
     * 所有话题 0
     * 热门话题 3
     */
    private String datatype = "0";//话题排序类型

    /**
     * initView must run first because the banner reply uses headerView, and
     * initPullToRefreshListView sets mPullListView, compaignList and themeAdapter, which both
     * replies touch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        view = inflater.inflate(R.layout.moren, null);

        initView();
        // Opens the progress indicator; the topic reply dismisses newprogress when it is non-null.
        newProgress(context);
        reqHttp();
        initPullToRefreshListView();
        setListener();
        reqTopicList(datatype);

        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        context = getActivity();
        // The token is read only when a user is stored.
        if (DataCenter.getInstance().getUser() != null) {
            token = DataCenter.getInstance().getUser().getToken();
        }
        fabu = view.findViewById(R.id.fabu);
        create = view.findViewById(R.id.create);
        search = view.findViewById(R.id.search);
        alltopic = view.findViewById(R.id.alltopic);
        hottopic = view.findViewById(R.id.hottopic);
        allview = view.findViewById(R.id.alltopicview);
        hotview = view.findViewById(R.id.hottopicview);
        // The banner header is inflated without a parent and starts GONE; the banner reply makes
        // it visible only when it returns at least one image.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.quan_main_top,null);
        headerView.setVisibility(View.GONE);

    }

    private void setListener() {
        fabu.setOnClickListener(listener);
        create.setOnClickListener(listener);
        search.setOnClickListener(listener);
        alltopic.setOnClickListener(listener);
        hottopic.setOnClickListener(listener);
    }

    private void reqHttp() {
        reqMainImage();
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.topic_list);
        // Pull-down refresh and loading on scroll to the end are on; the explicit pull-up gesture
        // is off.
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        compaignList = mPullListView.getRefreshableView();
        themeAdapter = new TopicAdapter(listBean, getActivity());
        compaignList.setAdapter(themeAdapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts at page 1 and marks the request UP so the reply clears
                // listBean; it also reloads the banner.
                lastPullUpOrDown = UP;
                PageIndex = 1;
                reqTopicList(datatype);
                reqMainImage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = DOWN;
                // Next-page loads need a token. Without one, or when hasNextPage is false, the
                // indicator is closed here, because no reply will arrive to close it.
                if (hasNextPage) {
                    if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
                        DataUtil.certiLogin(context);
                        mPullListView.onPullUpRefreshComplete();
                    } else {
                        reqTopicList(datatype);
                    }
                } else {
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });
        // Sets the label from the current time at setup.
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * Returns an empty string for time 0; any other value is formatted with mDateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void initAd(List<Object> bean) {
        viewPager = (AutoScrollViewPager) headerView.findViewById(R.id.view_pager);//获取头部广告的viewpager
        // An empty list gets one placeholder with an empty image URL so the adapter has a page to
        // show, and the header stays hidden.
        if(bean==null||bean.size()==0){
            CircleImageBean placeholder = new CircleImageBean();
            placeholder.setImgUrl("");
            bean.add(placeholder);
            headerView.setVisibility(View.GONE);
        }
        imgadapter = new HomeAdAdapter(context, bean);
        viewPager.setAdapter(imgadapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Looping is turned on only with two or more images; for example, a single image gives
        // setInfiniteLoop(false).
        if(bean.size()==1){
            imgadapter.setInfiniteLoop(false);
        }else{
            imgadapter.setInfiniteLoop(true);
        }
        // 自动循环间隔
        viewPager.setInterval(2000);
        // 开始自动循环
        viewPager.startAutoScroll();
        // The pager auto-scrolls every 2000 ms from the first item, and the adapter is notified
        // after the new list is in place.
        viewPager.setCurrentItem(0);
        imgadapter.notifyDataSetChanged();
    }
    /**
     * 
     * 话题列表查询
     */
    private void reqTopicList(String Order) {
        // Filters are left empty and Category is fixed at 0; only Order, PageIndex and Token
        // differ from one call to the next.
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Content", "");
        params.put("Type", "");
        params.put("ActivityID", "");
        params.put("Order", Order);
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        params.put("UserId", "");
        params.put("Category", "0");
        params.put("CircleID", "");
        // A signed-out user sends an empty Token; any exception while reading the token ends the
        // method before the network call.
        try {
            if (DataUtil.isNull(DataCenter.getInstance()
                    .getUser())) {
                params.put("Token", "");
            } else {
                params.put("Token", DataUtil.cs(DataCenter.getInstance()
                        .getUser().getToken()));
            }
        } catch (Exception e1) {
            return;
        }

        NFacade.get().selectTopicList(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                // Both pull indicators are closed before any parsing, so a reply that returns
                // early still ends the refresh animation.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                JSONObjectDef jsonstring = null;
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The payload sits under the key d; nothing below runs when it is absent.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    CTopicEntity respEntity = null;
                    Gson gson = new Gson();
                    try {
                        // A Gson failure returns here without touching the list or the paging
                        // state.
                        respEntity = gson.fromJson(value.toString(),CTopicEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        // hasNextPage and the list's more-data flag both follow the reply's
                        // NextPage value.
                        hasNextPage = respEntity.getNextPage();
                        if (hasNextPage == false) {
                            mPullListView.setHasMoreData(false);
                        } else {
                            mPullListView.setHasMoreData(true);
                        }
                        ArrayList<TopicListEntity> arrayList = null;
                        // Only a reply to a reset (UP) clears listBean; a DOWN reply keeps the
                        // rows already loaded.
                        if (lastPullUpOrDown == UP) {
                            listBean.clear();
                        }
                        if (respEntity.getExtInfo() != null)
                            arrayList = respEntity
                                    .getExtInfo();
                        // A non-empty page goes to the adapter through setmList. An absent or
                        // empty page only refreshes the adapter and turns further loading off.
                        if (arrayList != null&& arrayList.size() > 0) {
                            themeAdapter.setmList(arrayList);
                        } else {
                            themeAdapter.notifyDataSetChanged();
                            mPullListView.setHasMoreData(false);
                        }
                        // PageIndex advances after every successful reply, including an empty one.
                        PageIndex++;
                    } else {
                        // Response code 104 calls DataUtil.certiLogin; any other failure shows the
                        // server's error message as a toast, which needs the host to be an
                        // NfBaseActivity.
                        if (respEntity.getResponseCode() == 104) {
                            DataUtil.certiLogin(getActivity(),false);
                        }else{
                            ((NfBaseActivity) context).toastShow(respEntity.getErrorMsg(), context);
                        }
                    }
                }
            }
        });
    }
    private void reqMainImage(){
        // The banner request is sent with an empty parameter object.
        JSONObjectDef params = JSONUtil.createJSONObject();
        NFacade.get()
                .getMainImage(params, new HttpCallBack() {
                    @Override
                    public void execute(final ResultResponse response) {
                        JSONObjectDef jsonstring = null;
                        CircleImageEntity respEntity=null;
                        Gson gson = new Gson();
                        try {
                            jsonstring = JSONUtil.createJSONObject(response.getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObjectDef value = EntityParser.getJSONObject("d",
                                jsonstring, null);
                        if (!DataUtil.isNull(value)) {
                            try {
                                respEntity = gson.fromJson(DataUtil.cs(value.toString()), CircleImageEntity.class);
                            } catch (Exception e) {
                                return;
                            }
                            List<Object> images = new ArrayList<Object>();
                            if (respEntity.getIsSuccess()) {
                                // The beans are copied into a List<Object> because that is the
                                // type initAd and HomeAdAdapter take.
                                ArrayList<CircleImageBean> imageBeans = respEntity.getExtInfo().getItems();
                                for (int i=0;i<imageBeans.size();i++){
                                    images.add(imageBeans.get(i));
                                }
                                if(images!=null&&images.size()>0){
                                    headerView.setVisibility(View.VISIBLE);
                                    // The header is removed before it is added, so repeated banner
                                    // reloads on each pull-down do not stack a second copy above
                                    // the list.
                                    if(compaignList.getHeaderViewsCount()>0){
                                        compaignList.removeHeaderView(headerView);
                                    }
                                    compaignList.addHeaderView(headerView);
                                    initAd(images);
                                }


                            }
                        }
                    }
                });
    }
    /**
     * The two tab buttons swap their underline views, set the order code, show progress and reset
     * paging before reloading. Search and create open their screens through MainActivity, so the
     * host must be one.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.alltopic:
                    allview.setVisibility(View.VISIBLE);
                    hotview.setVisibility(View.INVISIBLE);
                    datatype = "0";
                    newProgress(context);
                    lastPullUpOrDown = UP;
                    PageIndex = 1;
                    reqTopicList(datatype);
                    break;
                case R.id.hottopic:
                    allview.setVisibility(View.INVISIBLE);
                    hotview.setVisibility(View.VISIBLE);
                    datatype = "3";
                    newProgress(context);
                    lastPullUpOrDown = UP;
                    PageIndex = 1;
                    reqTopicList(datatype);
                    break;
                case R.id.search:
                    Intent intent_search = new Intent(context, CircleSearchActivity.class);
                    ((MainActivity)context).gotoActivity(intent_search);
                    break;
                case R.id.create:
                    Intent intent_create = new Intent(context, CreateCircleAvatorActivity.class);
                    ((MainActivity)context).gotoActivity(intent_create);
                    break;
                case R.id.fabu:
                    // Posting needs a token; otherwise the user is sent to login. The post screen
                    // opens for result with MainActivity.pulishedCode, which onActivityResult
                    // answers by reloading the list.
                    if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
                        DataUtil.certiLogin(getActivity());
                    } else {
                        Intent intent = new Intent(getActivity(), CreateTopicOldActivity.class);
                        intent.putExtra("CircleId","Circ100000001");
                        ((NfBaseActivity)context).gotoActivityForResult(intent, MainActivity.pulishedCode);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Only RESULT_OK results are handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request 200 and MainActivity.TOPIC each copy the extras zan, remark and isPraise
            // into the topic at the given position, defaulting to 0 or false when an extra is
            // missing. For example, position 2 with zan 5 sets row 2's praise number to 5. An
            // exception from a bad position is caught and the result is dropped.
            if(requestCode==200){
                Boolean isPraise = data.getBooleanExtra("isPraise", false);
                int position = data.getIntExtra("position",0);
                int zanNum = data.getIntExtra("zan",0);


                int remarkNum = data.getIntExtra("remark",0);
                try {
                    themeAdapter.getmList().get(position).getTopic().setPraiseNum(zanNum);
                    themeAdapter.getmList().get(position).getTopic().setCommentNum(remarkNum);
                    themeAdapter.getmList().get(position).getTopic().setIsPraise(isPraise);
                    themeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    return;
                }
            }
            if(requestCode==MainActivity.TOPIC){

                Boolean isPraise = data.getBooleanExtra("isPraise", false);
                int position = data.getIntExtra("position",0);
                int zanNum = data.getIntExtra("zan",0);


                int remarkNum = data.getIntExtra("remark",0);
                try {
                    themeAdapter.getmList().get(position).getTopic().setPraiseNum(zanNum);
                    themeAdapter.getmList().get(position).getTopic().setCommentNum(remarkNum);
                    themeAdapter.getmList().get(position).getTopic().setIsPraise(isPraise);
                    themeAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
            if(requestCode==MainActivity.pulishedCode){//发布话题之后刷新
                // Restarts at page 1 and marks the request UP, so the reload replaces the list
                // under the current sort order.
                lastPullUpOrDown = UP;
                PageIndex = 1;
                reqTopicList(datatype);
            }
        }
    }

}
