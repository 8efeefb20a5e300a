/*
 * Shows a searchable, paged list of activities that the user can view either as a one-column list
 * or as a two-column grid, and both views are backed by the same itemBeans list. onResume, the
 * search button and pull-down each reset page to 1, set lastPullUpOrDown to UP and call
 * reqActivity. Pull-up sets DOWN and sends a request only while hasNextPage is true. The
 * reqActivity callback ends the refresh indicators of whichever view isGridView selects, stores
 * hasNextPage, clears or keeps the shared items, and increments page after a successful reply.
 * Tapping an item in either view opens YueCompaignActivity with that item's ActivityId.
 */
package com.dalvivio.activityhula;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.ActivityGridAdapter;
import com.dalvivio.activity.adapter.ActivityListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.ActivityBean;
import com.dalvivio.entity.req.ActivityEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.ViewUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshGridView;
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
 * 活动 更多
 */
public class MoreNewActivity extends NfBaseActivity {
    private TextView searchbtn = null;
    private LinearLayout back;
    private EditText inputKey;
    private LinearLayout sort;
    private LinearLayout choose;
    /**
     * Both ActivityListAdapter and ActivityGridAdapter are built on this one list, so clearing it
     * here empties the data behind both views.
     */
    private ArrayList<ActivityBean> itemBeans = new ArrayList<ActivityBean>();
    private ActivityListAdapter adapter;
    private ImageView change;
    /**
     * false means the list view is the active one. The reqActivity callback also reads this flag
     * to decide which view's indicators, footer and adapter it updates.
     */
    private boolean isGridView = false;
    private PullToRefreshGridView mPullGridView;
    private PullToRefreshListView mPullListView;
    private GridView gridView;
    private ListView listView;
    private ActivityGridAdapter gridAdapter;
    /**
     * Formats times as month-day hour:minute, for example 03-07 14:05, for the "last updated"
     * labels.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Sent as ActivityName in every request. It stays empty until the search button copies the
     * input text, and that filter is kept for later refreshes and pages.
     */
    private String activityName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_new);
        initView();
        // Runs after initView because the listeners attach to views looked up there.
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes to the front, including right after onCreate. It
        // reloads from the first page.
        lastPullUpOrDown = UP;
        page = 1;
        reqActivity();
    }

    /**
     * Builds both pull-to-refresh views here, so each adapter exists before onResume sends the
     * first request.
     */
    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        searchbtn = (TextView) findViewById(R.id.searchactivity);
        inputKey = (EditText) findViewById(R.id.input_key);
        sort = (LinearLayout) findViewById(R.id.sort);
        choose = (LinearLayout) findViewById(R.id.choose);
        change = (ImageView) findViewById(R.id.change);
        initPullToRefreshListView();
        initPullToRefreshGridView();
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A search starts over: UP makes the callback clear the old items, and page 1
                // fetches the first page for the new filter.
                lastPullUpOrDown=UP;
                activityName=inputKey.getText().toString();
                page=1;
                reqActivity();

            }
        });

        change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only swaps the icon and which view is visible; no request is sent and the shared
                // items stay as they are.
                if (isGridView) {
                    change
                            .setImageResource(R.drawable.icon_classify1);
                    mPullGridView.setVisibility(View.GONE);
                    mPullListView.setVisibility(View.VISIBLE);
                    isGridView = false;
                } else {
                    change.setImageResource(R.drawable.icon_classify);
                    mPullGridView.setVisibility(View.VISIBLE);
                    mPullListView.setVisibility(View.GONE);
                    isGridView = true;
                }
            }
        });

    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.more_list);
        // Pull-down refresh is on and pull-to-load is off, while scroll loading is on, so more
        // pages are requested through onPullUpToRefresh as the existing comment below describes.
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        listView = mPullListView.getRefreshableView();
        adapter = new ActivityListAdapter(itemBeans, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tap position is used directly as an index into itemBeans, so rows must line
                // up one-to-one with the list with no header rows.
                String activityid = itemBeans.get(position).getActivityId();
                Intent intent = new Intent(MoreNewActivity.this,
                        YueCompaignActivity.class);
                intent.putExtra("ActivityId", activityid);
                gotoActivity(intent);
            }

        });
        // 滚动加载时，即当滚动到底部过后上拉或者划到屏幕尾部显示更多时执行
        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        lastPullUpOrDown = UP;
                        page = 1;
                        reqActivity();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        lastPullUpOrDown = DOWN;
                        // When the last reply said there are no more pages, the loading indicator
                        // is stopped at once instead of sending a request.
                        if (hasNextPage) {
                            reqActivity();
                        } else {
                            mPullListView.onPullUpRefreshComplete();
                        }
                    }
                });
        setLastUpdateTime();
    }

    private void initPullToRefreshGridView() {
        mPullGridView = (PullToRefreshGridView) findViewById(R.id.more_grid);
        mPullGridView.setPullRefreshEnabled(true);
        mPullGridView.setPullLoadEnabled(false);
        mPullGridView.setScrollLoadEnabled(true);
        gridView = mPullGridView.getRefreshableView();
        // Two columns, with 5dp horizontal and vertical gaps converted to pixels for this screen's
        // density.
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(ViewUtils.dip2px(context, 5));
        gridView.setVerticalSpacing(ViewUtils.dip2px(context, 5));
        gridAdapter = new ActivityGridAdapter(itemBeans, context);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                String activityid = itemBeans.get(position).getActivityId();
                Intent intent = new Intent(MoreNewActivity.this,
                        YueCompaignActivity.class);
                intent.putExtra("ActivityId", activityid);
                gotoActivity(intent);
            }
        });
        // 滚动加载时，即当滚动到底部过后上拉或者划到屏幕尾部显示更多时执行
        mPullGridView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        lastPullUpOrDown = UP;
                        page = 1;
                        reqActivity();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<GridView> refreshView) {
                        lastPullUpOrDown = DOWN;
                        if (hasNextPage) {
                            reqActivity();
                        } else {
                            mPullGridView.onPullUpRefreshComplete();
                        }
                    }
                });
        // The grid's label is set inline here, and the list's label is set by setLastUpdateTime.
        // Both labels are set only during setup, not after each reply.
        String text = formatDateTime(System.currentTimeMillis());
        mPullGridView.setLastUpdatedLabel(text);
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 yields an empty label; the callers here always pass the current time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Builds the query from activityName, Type 0, count as PageSize and page as PageIndex. page
     * advances only in the callback after a successful reply, so two requests sent before a reply
     * both carry the same page number.
     */
    private void reqActivity() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("ActivityName", activityName);
        params.put("Type", 0);
        params.put("PageSize", count);
        params.put("PageIndex", page);
        NFacade.get().selectActivityList(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {

                // Only the active view's pull-up and pull-down indicators are ended; the hidden
                // view is left as it is.
                if (isGridView) {
                    mPullGridView.onPullUpRefreshComplete();
                    mPullGridView.onPullDownRefreshComplete();
                } else {
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.onPullDownRefreshComplete();
                }
                JSONObjectDef jsonstring = null;
                try {
                    // If the data is not valid JSON, the stack trace is printed and jsonstring
                    // stays null when it is passed to getJSONObject.
                    jsonstring = JSONUtil.createJSONObject(response
                            .getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d",
                        jsonstring, null);

                // Without a "d" object the callback stops here, leaving items, hasNextPage and
                // page unchanged.
                if (!DataUtil.isNull(value)) {
                    ActivityEntity respEntity;
                    Gson gson = new Gson();
                    try {
                        // The "d" text goes through DataUtil.cs before Gson; any parse error
                        // returns without touching the list or page.
                        respEntity = gson.fromJson(
                                DataUtil.cs(value.toString()),
                                ActivityEntity.class);
                    } catch (Exception e) {
                        return;
                    }

                    if (respEntity.getIsSuccess()) {
                        // The server's NextPage flag gates the next pull-up and sets the
                        // no-more-data state on the active view only.
                        hasNextPage = respEntity.getNextPage();
                        if (!hasNextPage) {
                            if (isGridView) {
                                mPullGridView.setHasMoreData(false);
                            } else {
                                mPullListView.setHasMoreData(false);
                            }

                        } else {
                            if (isGridView) {
                                mPullGridView.setHasMoreData(true);
                            } else {
                                mPullListView.setHasMoreData(true);
                            }
                        }
                        ArrayList<ActivityBean> arrayList = respEntity
                                .getExtInfo();
                        // For an empty page after a refresh (UP), old items are removed and both
                        // adapters are notified, so neither view keeps stale rows. After a
                        // load-more (DOWN), the items already shown stay.
                        if (arrayList == null || arrayList.size() <= 0) {
                            if (lastPullUpOrDown == UP) {
                                itemBeans.clear();
                                adapter.notifyDataSetChanged();
                                gridAdapter.notifyDataSetChanged();
                            }
                            // 返回数据为空则显示提示框
                            noneListData(arrayList);
                            // Placeholders are offered to both views whichever one is active; each
                            // view installs its own at most once.
                            noneGridData(arrayList);
                        } else {
                            // A refresh clears the shared list before the new page is handed to an
                            // adapter. On DOWN nothing is cleared here, so how earlier pages are
                            // kept depends on setList and setmList.
                            if (lastPullUpOrDown == UP) {
                                itemBeans.clear();
                            } else if (lastPullUpOrDown == DOWN) {
                            }
                            // Only the visible view's adapter receives the new page.
                            if (isGridView) {
                                gridAdapter.setmList(arrayList);
                            } else {
                                adapter.setList(arrayList);
                            }
                        }
                        // Advances after every successful reply, including an empty one. For
                        // example, page 1 becomes 2, and the next pull-up asks for page 2.
                        page++;
                    } else {
                        // On failure the server's message is shown as a short toast, and items and
                        // page stay unchanged.
                        String message = respEntity.getErrorMsg();
                        Toast.makeText(context, message,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 当查询不到相关的数据时显示图片
     */
    private void noneListData(ArrayList<ActivityBean> arryLis) {
        // The getEmptyView check makes the placeholder be added to the list's parent at most once.
        // It starts as GONE, and setEmptyView lets the AdapterView show it whenever the adapter is
        // empty.
        if ((DataUtil.isNull(arryLis) || (arryLis.size() == 0)) && listView.getEmptyView() == null) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.empty_view, null);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            view.setVisibility(View.GONE);
            ((ViewGroup) listView.getParent()).addView(view);
            adapter.notifyDataSetChanged();
            listView.setEmptyView(view);

        }
    }

    /**
     * 当查询不到相关的数据时显示图片
     */
    private void noneGridData(ArrayList<ActivityBean> arryLis) {
        // Same as noneListData, but for the grid: one placeholder is added to the grid's parent
        // and registered as its empty view.
        if ((DataUtil.isNull(arryLis) || (arryLis.size() == 0)) && gridView.getEmptyView() == null) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.empty_view, null);
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            view.setVisibility(View.GONE);
            ((ViewGroup) gridView.getParent()).addView(view);
            gridAdapter.notifyDataSetChanged();
            gridView.setEmptyView(view);

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, if the focused view is an EditText and the touch falls outside it,
        // focus is cleared and the soft keyboard is hidden. The event is still dispatched normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    v.clearFocus();
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }

        // Other actions go to the window first and fall back to onTouchEvent only when the window
        // does not consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {

            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its on-window rectangle;
     * null or other views give false. Bounds are strict, so a touch on an edge counts as outside.
     * Example: left 20, top 100, width 200, height 40 gives right 220 and bottom 140. A touch at
     * (50, 120) returns false, and one at (50, 160) returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {

        if (v != null && (v instanceof EditText)) {

            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {

                return false;

            } else {

                return true;
            }
        }

        return false;
    }

}
