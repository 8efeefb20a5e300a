/*
 * Shows the comments of one activity in a pull-to-refresh list. onCreate inflates the layout and
 * reads the activity and circle ids from the intent, which also builds the list and adapter. It
 * then adds a back button, creates the progress dialog and requests the current page. loadComments
 * builds the request from the inherited PageSize and PageIndex and passes it with a
 * CommentListCallback. The callback, CommentRefreshListener and CommentBackListener all receive
 * this activity, giving them access to its package-visible fields and methods.
 */
package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.app.UserManager;
import com.dalvivio.activity.adapter.CommentAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.json.params.JsonParamsFactory;

import java.util.ArrayList;

public class ActivityCommentListActivity extends NfBaseActivity {

    private WidgeButton backButton;
    private ListView listView;
    PullToRefreshListView refreshListView;
    CommentAdapter adapter;
    ArrayList<TopicListEntity> commentList = new ArrayList<TopicListEntity>();
    private String activityId = "";
    private String circleId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating against getRoot() without attaching gives the view that parent's layout
        // params. The view is then added to m_contentView explicitly.
        View view = m_inflater.inflate(R.layout.comment,
                getRoot(), false);
        m_contentView.addView(view);

        // initExtras also runs initListView, so the list exists before loadComments.
        // setBackListener must follow initBackButton, which creates backButton.
        initExtras();
        initBackButton();

        setBackListener();
        newProgress(context);
        loadComments();
    }

    private void initExtras() {
        // getStringExtra returns null when an extra is missing, which replaces the empty-string
        // defaults.
        activityId = getIntent().getStringExtra("ActivityId");
        circleId = getIntent().getStringExtra("CircleId");
        initListView();
    }

    private void initBackButton() {

        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
    }

    private void setBackListener() {
        backButton.setOnClickListener(new CommentBackListener(this));
    }

    private void initListView() {

        // The pull-to-refresh view is looked up here, after onCreate has added the layout to
        // m_contentView.
        refreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();

        // The adapter is built over commentList, the same list showEmptyView checks.
        adapter = new CommentAdapter(context, commentList,
                mScreenWidth);
        listView.setAdapter(adapter);


        refreshListView.setOnRefreshListener(new CommentRefreshListener(this));

    }

    final void showEmptyView() {

        // Acts only when the list is null or empty. Each call builds a fresh empty view and
        // removes the previous one from the list's parent before adding the new one, so repeated
        // calls leave one empty view attached.
        if (CommonUtils.isNull((Object) commentList)
                || commentList.size() == 0) {
            final View emptyView = LayoutInflater.from(this).inflate(
                    R.layout.empty_view, getRoot(), false);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            // Starts hidden. After setEmptyView, the ListView shows or hides it according to
            // whether the adapter has items.
            emptyView.setVisibility(View.GONE);
            final View oldEmptyView = listView.getEmptyView();
            if (oldEmptyView != null) {
                ((ViewGroup) listView.getParent()).removeView(oldEmptyView);
            }
            ((ViewGroup) listView.getParent()).addView(emptyView);

            adapter.notifyDataSetChanged();

            listView.setEmptyView(emptyView);
        }
    }


    final void loadComments() {

        // Without a network no request is sent, so both refresh indicators are completed here.
        // PageIndex is left as it is.
        if (!CommonUtils.isNetworkAvailable(context)) {
            toastShow("无网络连接", context);
            refreshListView.onPullUpRefreshComplete();
            refreshListView.onPullDownRefreshComplete();
        } else {
            // Content, Type and UserId are sent empty, while Order and Category are fixed strings.
            // PageSize and PageIndex come from the base activity.
            org.json.b.d_2 params = JsonParamsFactory.create();
            params.a("Content", "");
            params.a("Type", "");
            params.a("ActivityID", activityId);
            params.a("Order", "0");
            params.a("PageSize", Integer.valueOf(PageSize));
            params.a("PageIndex", Integer.valueOf(PageIndex));
            params.a("UserId", "");
            params.a("Category", "2");
            params.a("CircleID", circleId);

            try {
                // A logged-out user sends an empty Token; otherwise the user's token is encoded
                // first. Any exception while reading or encoding it skips the request after
                // completing both indicators, so they do not stay in their loading state.
                if (CommonUtils.isNull(UserManager.getInstance()
                        .getUserInfo())) {
                    params.a("Token", "");
                } else {
                    params.a("Token", CommonUtils.encode(UserManager.getInstance()
                            .getUserInfo().getToken()));

                }

            } catch (Exception e) {
                refreshListView.onPullUpRefreshComplete();
                refreshListView.onPullDownRefreshComplete();
                return;
            }

            // The response goes to CommentListCallback, which holds this activity.
            ApiClient.getInstance().getActivityCommentList(params, new CommentListCallback(this));
        }
    }
}
