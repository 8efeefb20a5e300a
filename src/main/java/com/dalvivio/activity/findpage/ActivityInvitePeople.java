/*
 * Shows the circles available for inviting one user, named by the "invitedUserId" intent extra, in
 * a pull-to-refresh list. It also sends an invitation for the chosen circle IDs. onCreate reads
 * the user ID, wires the views, then calls loadInvitees, which asks NFacade for one page of
 * circles and hands the result to an InviteCirclesCallback holding this activity. submitInvite
 * sends the collected circleIds with the same user ID and the stored token. Package-private fields
 * such as circles, circleIds, pageIndex and hasMore can be reached by the listener and callback
 * classes in this package.
 */
package com.dalvivio.activity.findpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.InviteCircleAdapter;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CircleListInviteBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;

import java.util.ArrayList;
import org.json.me.JSONArrayDef;
import org.json.me.JSONObjectDef;

public class ActivityInvitePeople extends NfBaseActivity {


    PullToRefreshListView refreshList;
    private ListView listView;
    InviteCircleAdapter adapter;
    private TextView inviteButton;

    ArrayList<CircleListInviteBean> circles = new ArrayList<CircleListInviteBean>();
    ArrayList<String> circleIds = new ArrayList<String>();

    private String invitedUserId;

    /**
     * Sent as PageSize, so each request asks for 12 circles; pageIndex starts at 1 and is sent as
     * PageIndex.
     */
    private int pageSize = 12;
    int pageIndex = 1;
    int startIndex = 0;
    int requestCodeInvite = 3211;

    int requestCodeCircle = 3223;
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_people);
        // Read before loadInvitees runs, because both requests send it as UserId; if the extra is
        // absent it stays null.
        invitedUserId = getIntent().getStringExtra("invitedUserId");
        initViews();
        loadInvitees();
    }

    private void initViews() {
        newProgress(context);
        refreshList = (PullToRefreshListView) findViewById(R.id.select_circle_list);
        inviteButton = (TextView) findViewById(R.id.invite_input_btn);
        initList();
        inviteButton.setOnClickListener(new InviteClickListener(this));
    }

    private void initList() {
        // Pull-down refresh and loading on scroll to the end are on; pull-up loading is off.
        refreshList.setPullRefreshEnabled(true);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        listView = refreshList.getRefreshableView();
        adapter = new InviteCircleAdapter(context, circles);
        listView.setAdapter(adapter);
        refreshList.setOnRefreshListener(new InviteRefreshListener(this));
    }

    final void loadInvitees() {

        JSONObjectDef paramsUrl = JSONUtil.createJSONObject();
        try{
            // Without a logged-in user, go to login; the request is still sent without a token
            if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                DataUtil.certiLogin(context);
            } else {
                paramsUrl.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()
                ));
            }
        } catch(Exception e){
            // Any exception while reading the user or token ends the load, and no request is sent.
            return;
        }

        paramsUrl.put("UserId",invitedUserId);
        paramsUrl.put("PageSize",Integer.valueOf(pageSize));
        paramsUrl.put("PageIndex", Integer.valueOf(pageIndex));

        NFacade.get().getInviteCircles(paramsUrl,new InviteCirclesCallback(this));
    }

    final void updateEmptyView() {
        // Acts only when there are no circles and no empty view is attached yet, so repeated calls
        // add at most one empty view.
        if ((DataUtil.isNull(circles) || circles.size() == 0) && listView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            // Starts hidden; after setEmptyView the ListView itself shows it while the adapter is
            // empty and hides it otherwise.
            emptyView.setVisibility(View.GONE);
            ((ViewGroup)listView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            listView.setEmptyView(emptyView);
        }
    }

    public void onBack(View view) {
        onBackPressed();
    }


    final void submitInvite() {
        newprogress.show();
        JSONArrayDef urlCirclesId = JSONUtil.createJSONArray();
        // Copies circleIds into a JSON array in the same order, index i to index i; an element
        // whose put throws is logged and left out.
        for(int i=0;i<circleIds.size();i++){
            try {
                urlCirclesId.put(i, circleIds.get(i));
            } catch (org.json.me.JSONException ex) {
                ex.printStackTrace();
            }
        }
        JSONObjectDef paramsUrl =JSONUtil.createJSONObject();
        paramsUrl.put("CircleIDs", urlCirclesId);
        paramsUrl.put("UserId",invitedUserId);
        // Content is always sent as an empty string.
        paramsUrl.put("Content", "");
        try {
            // If reading the user's token throws, the progress shown above is closed and login is
            // started, so no invite request is sent.
            paramsUrl.put("Token", DataCenter.getInstance().getUser().getToken());
        } catch(Exception e){
            newprogress.dismiss();
            DataUtil.certiLogin(context);
            return;
        }
        NFacade.get().inviteToCircles(paramsUrl,new InviteSubmitCallback(this));
    }
}
