/*
 * Shows a team's summary and its members for one battle. Every header value comes from intent
 * extras read once in readIntentExtras, and nothing in the header is reloaded from the server. The
 * captain's phone is masked unless the signed-in user's id matches the creator id or the guest
 * captain id from the extras. Members are fetched page by page through loadMembers using the base
 * activity's PageIndex and PageSize, with pull-down replacing the list and pull-up appending to
 * it.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.MemberBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.JSONHelper;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.dalvivio.widge.WidgeButton;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zensarex.basic.CallBack.AsyncHttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

/**********************
 * ************************
 * team information with the captain's contact and the member list
 */
public class TeamInfoActivity extends NfBaseActivity {
    private WidgeButton backButton;
    PullToRefreshListView listView;
    com.dalvivio.activity.adapter.MemberAdapter adapter;
    ArrayList<MemberBean> members = new ArrayList<MemberBean>();
    /**
     * Both ids are overwritten from intent extras before the first request and become null when an
     * extra is absent.
     */
    String battleId = "";
    String teamId = "";

    // header views
    private View headerView;
    private TextView teamNameView;
    private TextView teamScoreView;
    private TextView winRateView;
    private ImageView teamIconView;
    private TextView captainNameView;
    private TextView captainPhoneView;

    private String teamImage = "";
    private String teamName = "";
    /**
     * Set from the "FancierTeamScore" extra, which defaults to -1 when the caller does not supply
     * it.
     */
    private int teamScore = 0;
    private String winRate = "";
    private String captainName = "";
    private String captainPhone = "";
    private String createId = "";
    /**
     * Read from the extra spelled "guestCaptionId"; a user matching it sees the unmasked phone.
     */
    private String guestCaptainId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.team_info, null);
        // Attached before initListView, which finds the list by R.id.pulltorefresh on this
        // activity.
        m_contentView.addView(view);
        // Reads the extras first, so battleId and teamId are set before loadMembers runs below.
        initHeaderViews();
        // Also builds the list, which needs the headerView created by initHeaderViews, so this
        // call must come second.
        bindClickListeners();

        newProgress(context);
        loadMembers(battleId, teamId);
    }

    private void initHeaderViews() {
        getNavigationBar().setAppWidgeTitle("球队信息");
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);

        readIntentExtras();
        // With no logged-in user the phone is always masked.
        if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
            captainPhone = DataUtil.maskPhone(captainPhone);
        } else {
            String userId = DataCenter.getInstance().getUser().getUserId();
            // only the creator and the guest captain see the full phone number
            if (!Strings.equals(userId, createId) && !Strings.equals(userId, guestCaptainId)) {
                captainPhone = DataUtil.maskPhone(captainPhone);
            }
        }

        headerView = LayoutInflater.from(context).inflate(R.layout.team_info_header, null);
        teamNameView = (TextView) headerView.findViewById(R.id.tv_team_name);
        teamScoreView = (TextView) headerView.findViewById(R.id.tv_team_score);
        winRateView = (TextView) headerView.findViewById(R.id.tv_team_win_rate);
        teamIconView = (ImageView) headerView.findViewById(R.id.iv_team_icon);
        captainNameView = (TextView) headerView.findViewById(R.id.tv_team_captain_name);
        captainPhoneView = (TextView) headerView.findViewById(R.id.tv_team_captain_phone);

        if (!DataUtil.isNull(teamImage)) {
            // A missing team image falls back to a bundled drawable with the same round options.
            ImageLoader.getInstance().displayImage(teamImage + "!small", teamIconView, PhotoConfig.getRoundOptions());
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130837587", teamIconView, PhotoConfig.getRoundOptions());
        }
        teamNameView.setText(DataUtil.cs(teamName));
        // Shows -1 when the caller passed no score.
        teamScoreView.setText(teamScore + "");
        winRateView.setText(DataUtil.cs(winRate));
        captainNameView.setText(DataUtil.cs(captainName));
        captainPhoneView.setText(DataUtil.cs(captainPhone));
    }

    /**
     * read intent data
     */
    private void readIntentExtras() {
        battleId = getIntent().getStringExtra("FancierBattleId");
        teamId = getIntent().getStringExtra("FancierTeamId");

        teamImage = getIntent().getStringExtra("FancierTeamImage");
        teamName = getIntent().getStringExtra("FancierTeamName");
        // Any String extra that is absent comes back null; the setters below pass those values
        // through DataUtil.cs.
        teamScore = getIntent().getIntExtra("FancierTeamScore", -1);
        winRate = getIntent().getStringExtra("FancierTeamWinRate");
        captainName = getIntent().getStringExtra("UserName");
        captainPhone = getIntent().getStringExtra("Phone");

        createId = getIntent().getStringExtra("createId");
        guestCaptainId = getIntent().getStringExtra("guestCaptionId");
    }


    private void bindClickListeners() {
        initListView();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        ListView listObject = listView.getRefreshableView();
        listObject.addHeaderView(headerView);
        adapter = new com.dalvivio.activity.adapter.MemberAdapter(context, members);
        listObject.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down restarts at page 1 and marks DOWN so the reply replaces the list.
                PageIndex = 1;
                lastPullUpOrDown = DOWN;
                loadMembers(battleId, teamId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up asks for the next page and marks UP so the reply is appended.
                PageIndex++;
                lastPullUpOrDown = UP;
                loadMembers(battleId, teamId);
            }
        });
    }

    /**
     * retrieve the entire team members information
     */
    final void loadMembers(String battleId, String teamId) {
        // Without a network the request is skipped: a pull-up gives back its page number, so
        // PageIndex 2 returns to 1, and both indicators are stopped.
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
            if (newprogress != null) {
                newprogress.dismiss();
            }
            if (lastPullUpOrDown == UP) {
                PageIndex--;
            }
            listView.onPullDownRefreshComplete(); listView.onPullUpRefreshComplete();
        } else {
            JSONObjectDef params = JSONUtil.createJSONObject();
            params.put("FancierBattleId", battleId);
            params.put("FancierTeamId", teamId);
            // Uses the base activity's PageSize and PageIndex, which the refresh listener sets
            // before each call.
            params.put("PageSize", PageSize);
            params.put("PageIndex", PageIndex);
            NFacade.get().getBattleTeamMembers(params, new AsyncHttpCallBack(new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (newprogress != null) {
                        newprogress.dismiss();
                    }
                    listView.onPullDownRefreshComplete(); listView.onPullUpRefreshComplete();
                    String data = new String(bytes);
                    boolean success = false;
                    try {
                        JSONObject object = new JSONObject(data);
                        success = object.getBoolean("Success");
                        if (success) {
                            JSONArray resultArray = object.getJSONArray("Result");
                            if (!DataUtil.isNull(resultArray)) {
                                // A reply shorter than PageSize stops scroll loading; a full page
                                // keeps it on.
                                if (resultArray.length() < PageSize) {
                                    listView.setHasMoreData(false);
                                } else {
                                    listView.setHasMoreData(true);
                                }
                                ArrayList<MemberBean> tempList = (ArrayList<MemberBean>) JSONHelper.parseCollection(resultArray.toString(), ArrayList.class, MemberBean.class);
                                // UP appends the page; any other state clears the list first.
                                if (lastPullUpOrDown == UP) {
                                    listAddAll(members, tempList, PageSize);
                                } else {
                                    members.clear();
                                    listAddAll(members, tempList, PageSize);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        DataUtil.handleException(e, context);
                        toastShow(R.string.prompt_data_error, context);
                    }

                    // The adapter is refreshed even after a parse error, so the list shows
                    // whatever members are held.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    if (newprogress != null) {
                        newprogress.dismiss();
                        toastShow(R.string.prompt_network_error, context);
                    }
                    // A failed pull-up gives back its page number so the next pull-up retries the
                    // same page.
                    if (lastPullUpOrDown == UP) {
                        PageIndex--;
                    }
                    listView.onPullDownRefreshComplete(); listView.onPullUpRefreshComplete();
                }
            }));
        }
    }
}
