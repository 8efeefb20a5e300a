/*
 * Shows a paged topic list in a pull-to-refresh list view with a topic_detail header, loading
 * pages of 12 from the selectTopicList service. onCreate builds the views, asks the myQuanzi
 * service for the user's circles, and requests the first topic page. Resuming, pulling down and
 * returning from a successful publish each reset the list to page 1. A pull-up asks for the next
 * page only while the server reports more. The shared response callback updates PageIndex,
 * hasNextPage and listBean according to lastPullUpOrDown, and onActivityResult patches praise and
 * comment counts in place.
 */
package com.dalvivio.activityhula;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.MainActivity;
import com.dalvivio.activity.adapter.TopicAdapter;
import com.dalvivio.activity.publish.PublishedActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.MyQuanziInfoBean;
import com.dalvivio.entity.req.TopicEntity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.entity.resp.MyQuanziRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * 话题
 */
public class TopicDetailActivity extends NfBaseActivity {

    /**
     * Refresh labels use two-digit month and day, then 24-hour hour and minute, with a dash
     * between month and day.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Starts empty and is replaced wholesale by a successful myQuanzi response.
     */
    private ArrayList<MyQuanziInfoBean> circleBeans = new ArrayList<MyQuanziInfoBean>();

    /**
     * Passed to TopicAdapter when the adapter is built; a response in UP mode clears it before the
     * new page is handed to the adapter.
     */
    private ArrayList<TopicListEntity> listBean = new ArrayList<TopicListEntity>();
    /**
     * Page size sent with both the topic and the circle requests.
     */
    private int PageSize = 12;
    /**
     * One-based page number for the next topic request. It is reset to 1 on resume, on pull-down
     * and after publishing, and set to the answered page plus one after each successful response.
     */
    private int PageIndex = 1;
    /**
     * Records which trigger started the pending topic request: UP for a fresh first page, DOWN for
     * loading more. The two values only need to differ, and the initial 0 matches neither.
     */
    protected int lastPullUpOrDown = 0;
    protected int UP = 3211;
    protected int DOWN = 3223;
    private String circleId = null;

    private PullToRefreshListView mPullListView;
    /**
     * Copied from the server's NextPage flag; while it is false, a pull-up only stops the
     * indicator.
     */
    private boolean hasNextPage = true;
    private LayoutInflater inflater;
    /**
     * Session token read from DataCenter's user in initView and again on every resume; stays null
     * when no user is present.
     */
    private String token = null;
    private Context context = null;
    private ListView compaignList;
    private ImageView compaignIcon;
    private TopicAdapter themeAdapter;

    private View view;
    /**
     * The order matters: initView reads the token and creates compaignList and themeAdapter, which
     * reqHttp and the topic callback rely on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.refresh_layout, null);
        inflater = m_inflater;
        m_contentView.addView(view);
        context = this;
        initView();
        reqHttp();
        setListener();

        reqTopicList("", "");
    }


    /**
     * This also runs right after onCreate, so on first launch the topic list is requested from
     * both methods. This call always asks for page 1 in UP mode, so its response clears listBean
     * first.
     */
    @Override
    public void onResume() {
        super.onResume();
        lastPullUpOrDown = UP;
        PageIndex = 1;
        if(DataCenter.getInstance().getUser()!=null){
            token  =DataCenter.getInstance().getUser().getToken();
        }
        reqTopicList("", "");
    }


    private void initView() {
        getNavigationBar().setVisibility(View.GONE);

        if(DataCenter.getInstance().getUser()!=null){
            token  =DataCenter.getInstance().getUser().getToken();
        }

        // This must run before the header is added because it is what assigns compaignList.
        initPullToRefreshListView();

        // The topic_detail layout becomes a list header, so it scrolls with the topics.
        View retView = inflater.inflate(R.layout.topic_detail,null);
        compaignList.addHeaderView(retView);


    }

    private void setListener() {
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.topic:

                    Intent intent = new Intent(context, CompaignActivity.class);
                    intent.putExtra("ClickType", "showdetail");
                    ((MainActivity) context).gotoActivity(intent);
                    break;
                case R.id.fabu:
                    if(DataUtil.isNull(DataCenter.getInstance().getToken())){
                        DataUtil.certiLogin(context);
                    }else{
                        Intent intent3 = new Intent(context, PublishedActivity.class);
                        intent3.putExtra("CircleId",circleId);
                        ((MainActivity)context).gotoActivityForResult(intent3,892);
                    }
                    break;
            }
        }
    };


    /**
     * 如果此时没有数据，设置空数据视图
     */
    private void noneListData() {
        // Acts only when no topics are held. The empty view starts GONE and is attached to the
        // list's parent, so that setEmptyView lets the ListView switch it on.
        if (listBean.isEmpty()) {
            View view = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            view.setVisibility(View.GONE);
            ((ViewGroup) compaignList.getParent()).addView(view);
            themeAdapter.notifyDataSetChanged();
            compaignList.setEmptyView(view);
        }
    }


    private void reqHttp() {
        // Requests page 1 of the user's circles with whatever token initView found; the result
        // only reaches circleBeans.
        reqCircle(token, PageSize, PageIndex);
    }


    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.pulltorefresh);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        compaignList = mPullListView.getRefreshableView();
        themeAdapter = new TopicAdapter(listBean,TopicDetailActivity.this);
        compaignList.setAdapter(themeAdapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 1 in UP mode, so the response replaces the
                // current rows.
                lastPullUpOrDown = UP;
                PageIndex = 1;

                reqTopicList("", "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up keeps PageIndex, which the last successful response already advanced
                // to the next page.
                lastPullUpOrDown = DOWN;
                if (hasNextPage) {
                    reqTopicList("", "");
                } else {
                    mPullListView.onPullUpRefreshComplete();
                }

            }

        });
        // Set last update time
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label instead of the epoch start.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * Content and Type are sent as given; every call shown passes empty strings.
     */
    private void reqTopicList(String Content, String Type) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Content", Content);
        params.put("Type", Type);
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        // Captures the page this request asks for, so the callback advances from it even if
        // PageIndex changes while the request is in flight.
        final int requestedPage = PageIndex;
        NFacade.get().selectTopicList(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                // Both indicators are stopped before any parsing, so neither one is left running
                // when the response turns out empty, malformed or unsuccessful.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A parse failure leaves jsonstring null. When no usable "d" object is found, the
                // callback returns with the list unchanged.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (DataUtil.isNull(value)) {
                    return;
                } else {
                    Gson gson = new Gson();
                    TopicEntity respEntity = null;

                    try {
                        respEntity = gson.fromJson(value.toString(), TopicEntity.class);
                    } catch (Exception e) {
                        return;
                    }

                    if (respEntity.getIsSuccess()) {
                        // The server's NextPage value drives both the hasNextPage gate used by
                        // pull-up and the list view's more-data state.
                        hasNextPage = respEntity.getNextPage();
                        if (!hasNextPage) {
                            mPullListView.setHasMoreData(false);
                        } else {
                            mPullListView.setHasMoreData(true);
                        }
                        ArrayList<TopicListEntity> mList = respEntity.getExtInfo();
                        // An empty or missing page does not clear the list. It only triggers the
                        // empty-view setup, which does nothing unless listBean is already empty.
                        if (mList != null && mList.size() > 0) {
                            // In UP mode the held rows are cleared first, so a refreshed first
                            // page replaces them instead of following them.
                            if (lastPullUpOrDown == UP) {
                                listBean.clear();
                            }
                            themeAdapter.setmList(mList);
                        } else {
                            //如果此时没有数据，设置空数据视图
                            noneListData();
                        }

                        // Advances even when the page is empty: a successful answer to page 3 sets
                        // PageIndex to 4.
                        PageIndex = requestedPage + 1;
                    } else {
                        ((NfBaseActivity)context).toastShow(respEntity.getErrorMsg());
                    }

                }
            }
        });

    }


    /**
     * The parameters shadow the fields of the same names, so the request uses the values reqHttp
     * passes in.
     */
    private void reqCircle(String Token, int PageSize, int PageIndex) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Token", Token);
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        NFacade.get().myQuanzi(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (DataUtil.isNull(value)) {
                    return;
                } else {
                    Gson gson = new Gson();
                    MyQuanziRespEntity extInfo = null;

                    try {
                        // DataUtil.cs is applied to the JSON text before Gson parses it as
                        // MyQuanziRespEntity.
                        extInfo = gson.fromJson(DataUtil.cs(value.toString()), MyQuanziRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }

                    if (extInfo.getIsSuccess()) {
                        circleBeans = extInfo.getExtInfo();
                    } else {
                        // A failed response with code 104 sends the user through
                        // DataUtil.certiLogin; other failures are ignored.
                        if (extInfo.getResponseCode() == 104) {
                            DataUtil.certiLogin(context);
                        }
                    }

                }
            }
        });
    }


    private void setData() {
        circleId = circleBeans.get(0).getID();
        ImageLoader.getInstance().displayImage(circleBeans.get(0).getImageUrl()+"", compaignIcon);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // Request code 200 carries a list position plus new praise and comment totals; each
            // missing extra defaults to 0.
            if(requestCode==200){
                int position =  data.getIntExtra("position", 0);
                int zanNum =  data.getIntExtra("zan", 0);
                int remarkNum =  data.getIntExtra("remark", 0);

                // Any failure here, such as a position outside the adapter's list, is swallowed
                // and the counts stay as they were.
                try{
                    ((TopicListEntity) themeAdapter.getmList().get(position)).getTopic().setPraiseNum(zanNum);
                    ((TopicListEntity) themeAdapter.getmList().get(position)).getTopic().setCommentNum(remarkNum);
                    themeAdapter.notifyDataSetChanged();
                }catch (Exception e){

                }
            }
            // 892 is the request code used when the publish screen is opened, so a successful
            // publish reloads page 1 in UP mode.
            if (requestCode == 892) {
                lastPullUpOrDown = UP;
                PageIndex = 1;
                reqTopicList("", "");

            }
        }
    }


}
