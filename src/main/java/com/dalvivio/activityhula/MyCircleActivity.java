/*
 * Shows a paged list of the signed-in user's topics, titled "我的圈子". onCreate inflates the layout
 * into the base content view, reads the UserId extra, sets the title and back button, shows a
 * progress dialog and sends the first request before wiring pull-to-refresh. reqTopicList sends
 * fixed filters plus Token and UserId from DataCenter. Its callback ends the refresh indicators,
 * dismisses progress, stores hasNextPage, clears old topics on pull-down, hands the new page to
 * the adapter and increments PageIndex after success. Response code 104 goes to
 * DataUtil.certiLogin, and any other failure shows the server message.
 */
package com.dalvivio.activityhula;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.MyCircleAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.req.TopicEntity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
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
 * 圈子列表的个人页面
 */
public class MyCircleActivity extends NfBaseActivity {
    private WidgeButton backbtn;
    private View view;
    private MyCircleAdapter adapter;


    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ListView mListView;
    private PullToRefreshListView mPullListView;
    /**
     * The adapter is built on this list; it is cleared only on a pull-down reply that carries
     * topics.
     */
    private ArrayList<TopicListEntity> listBean = new ArrayList<TopicListEntity>();


    private String userid;

    /**
     * Twelve topics per request. PageIndex starts at 1, is reset to 1 by pull-down, and advances
     * after each successful reply.
     */
    private int PageSize = 12;
    private int PageIndex = 1;

    /**
     * Starts at 0, which matches neither UP nor DOWN, so the first reply from onCreate clears
     * nothing.
     */
    protected int lastPullUpOrDown = 0;

    /**
     * These values are only compared for equality with lastPullUpOrDown.
     */
    protected int UP = 3211;
    protected int DOWN = 3223;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.homepager, null);
        m_contentView.addView(view);
        getIntentUserId();
        initView();
        newProgress(context);
        // This request's callback uses mPullListView and adapter, which are assigned only by
        // initPullToRefreshListView two lines below.
        reqHttp();
        setListener();
        initPullToRefreshListView();
    }

    private void getIntentUserId() {
        // context is set here and again in initView, so both steps work whichever runs first.
        context = this;
        userid = getIntent().getStringExtra("UserId");
    }

    private void initView() {
        context = this;
        getNavigationBar().setAppWidgeTitle("我的圈子");
        backbtn = new WidgeButton(this);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        this.setLeftMenu(backbtn);

    }

    private void setListener() {
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void reqHttp() {
        // The first page is requested with an empty Content and Type.
        reqTopicList("", "");
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        adapter = new MyCircleAdapter(listBean, this);
        mListView.setAdapter(adapter);

        // 滚动加载时，即当滚动到底部过后上拉或者划到屏幕尾部显示更多时执行
        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        lastPullUpOrDown = UP;
                        PageIndex = 1;
                        reqTopicList("", "");
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        lastPullUpOrDown = DOWN;
                        // With no next page, the indicator is stopped without sending a request.
                        if (hasNextPage) {
                            reqTopicList("", "");
                        } else {
                            mPullListView.onPullUpRefreshComplete();

                        }
                    }
                });
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    /**
     * A time of 0 yields an empty label; the only caller passes the current time.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }


    private void reqTopicList(String Content, String Type) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Content", Content);
        params.put("Type", Type);
        params.put("ActivityID", "");
        // The ActivityID filter is empty and the order is fixed at "0"; only the page values vary
        // between calls.
        params.put("Order", "0");
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);

        // If reading the user's token or id throws, the method returns without sending, so the
        // callback's cleanup of refresh indicators and the progress dialog does not run.
        try {
            params.put("Token", DataUtil.cs(DataCenter.getInstance()
                    .getUser().getToken()));
            params.put("UserId", DataUtil.cs(DataCenter.getInstance()
                    .getUser().getUserId()));
        } catch (Exception e) {
            return;
        }

        NFacade.get().selectTopicList(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                // The indicators are ended and progress is dismissed before parsing, so they stop
                // even when the reply cannot be used.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (newprogress != null) {
                    newprogress.dismiss();
                }

                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response
                            .getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d",
                        jsonstring, null);

                // Without a "d" object nothing else happens and PageIndex stays the same.
                if (!DataUtil.isNull(value)) {
                    TopicEntity respEntity;
                    Gson gson = new Gson();
                    try {
                        respEntity = gson.fromJson(value.toString(),
                                TopicEntity.class);
                    } catch (Exception e) {
                        return;
                    }

                    if (respEntity.getIsSuccess()) {
                        hasNextPage = respEntity.getNextPage();
                        if (!hasNextPage) {
                            mPullListView.setHasMoreData(false);

                        } else {
                            mPullListView.setHasMoreData(true);
                        }
                        // The progress dialog is dismissed as soon as any reply arrives.
                        if (newprogress != null) {
                            newprogress.dismiss();
                        }
                        ArrayList<TopicListEntity> arrayList = respEntity
                                .getExtInfo();
                        // An empty page leaves listBean untouched, even after a pull-down, and
                        // only the placeholder check runs.
                        if (arrayList == null || arrayList.size() <= 0) {
                            // 返回数据为空则显示提示框，如果上拉后获取的数据为空且当前没有数据则显示相关图片
                            noneListData();

                        } else {
                            // A pull-down clears the old topics. On pull-up, or on the first load
                            // where lastPullUpOrDown is 0, nothing is cleared before setmList
                            // receives the page.
                            if (lastPullUpOrDown == UP) {
                                listBean.clear();
                            }

                            adapter.setmList(arrayList);
                        }
                        // Advances after every successful reply, including empty ones.
                        PageIndex++;

                    } else {
                        // 重复登录的提示
						 if (respEntity.getResponseCode()==104L) {
							 // Code 104 hands this activity to DataUtil.certiLogin with false.
							 // Other errors are toasted through context, which initView set to
							 // this activity.
							 DataUtil.certiLogin(MyCircleActivity.this,
									 false);
						 } else {
							 String message = respEntity.getErrorMsg();
							 ((NfBaseActivity)context).toastShow(message);
						 }
                    }

                }
            }
        });
    }

    /**
     * 如果上拉后获取的数据为空且当前没有数据则显示相关图片
     */
    private void noneListData() {
        // Runs only while no topics are held. Each call that passes this check inflates a new
        // placeholder, adds it to the list's parent as GONE, and makes it the list's empty view.
        if (listBean.isEmpty()) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.empty_view, null);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

            view.setVisibility(View.GONE);
            ((ViewGroup) mListView.getParent()).addView(view);
            adapter.notifyDataSetChanged();
            mListView.setEmptyView(view);

        }
    }

}
