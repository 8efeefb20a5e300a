/*
 * Shows one team's detail page: a header with the team's picture, record and join state sits above
 * a pull-to-refresh list of its members. onCreate reads the team id from the intent, builds the
 * header, title bar and list, then starts two independent requests: loadTeamDetail fills the
 * header through showTeamDetail, and loadMembers fills the paged member list. The base activity's
 * PageIndex and lastPullUpOrDown decide whether a member page replaces or extends the list, and
 * join, quit and edit results reset them to page 1 before reloading. The captain flag in
 * teamDetail decides which entries showMoreDialog offers.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.ListAdapterBase;
import com.dalvivio.activity.adapter.TeamMemberAdapter;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TeamDetailBean;
import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.util.BottomViewDialog;
import com.dalvivio.util.CommonFunc;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.JSONHelper;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.dalvivio.widge.WidgeButton;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zensarex.basic.CallBack.AsyncHttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;
import java.util.List;

/**************************************
 * The team detail page
 **************************************/
public class TeamDetailActivity extends NfBaseActivity {

    // team detail header start

    private WidgeButton backButton;
    /**
     * Created only in showTeamDetail when the user belongs to the team, so it stays null for
     * non-members.
     */
    private WidgeButton moreButton;
    private View headerView;

    private ImageView teamImage;
    private TextView teamName;
    private TextView teamWarNum;
    TextView teamMemberNum;
    private TextView teamScoreInfo;
    private TextView teamIntro;

    /**
     * Starts disabled in initTitleBar and is enabled by showTeamDetail only when the captain flag
     * says the user has not joined.
     */
    Button joinButton;
    private Button attentionButton;

    private TextView teamTotal;
    private TextView teamVictory;
    private TextView teamEqual;
    private TextView teamLose;
    private TextView teamWinChance;
    // team detail header end


    PullToRefreshListView pullToRefreshListView;
    /**
     * Wraps the same members list instance, so in-place changes to members show up after
     * notifyDataSetChanged.
     */
    TeamMemberAdapter adapter;

    /**
     * Read from the "FancierTeamId" extra through DataUtil.cs; sent as FancierTeamId in every
     * request and forwarded to the edit and invite screens.
     */
    String teamId;
    /**
     * Cleared and refilled in place by loadMembers instead of being replaced, because the adapter
     * keeps a reference to this exact list.
     */
    ArrayList<TeamMemberBean> members = new ArrayList<TeamMemberBean>();
    /**
     * Starts as an empty bean so showMoreDialog and the edit or invite intents have an object
     * before the first reply; each successful detail load replaces it.
     */
    TeamDetailBean teamDetail = new TeamDetailBean();
    /**
     * Sent as PageSize for member requests; a reply with fewer than 21 rows tells the list that no
     * further page exists.
     */
    private int pageSize = 21;

    /**
     * member count as text; the delete entry stays hidden while it is one or less
     */
    String memberCount = "0";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int requestEditTeam = 10234;
    private final int requestInvite = 10214;
    private final int requestQuitTeam = 10245;
    private final int requestRefresh = 10222;
    /**
     * Filled from the "Sign" extra in initHeaderViews, defaulting to 0.
     */
    int sign = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds the PullToRefreshListView that initListView later finds by
        // R.id.pulltorefresh.
        View view = m_inflater.inflate(R.layout.refresh_layout, null);

        teamId = DataUtil.cs(getIntent().getStringExtra("FancierTeamId"));
        // The inflated layout must be attached before initTitleBar runs, because initListView
        // looks up the list with findViewById on this activity.
        m_contentView.addView(view);
        // Must run before initTitleBar: initListView adds headerView to the list, and initTitleBar
        // disables joinButton, both created here.
        initHeaderViews();
        initTitleBar();
        // Runs after initTitleBar because backButton is only created there.
        bindClickListeners();

        // Whichever of the two requests answers first dismisses this progress dialog; the two
        // replies can arrive in any order.
        newProgress(context);
        loadTeamDetail();
        loadMembers();
    }

    private void initHeaderViews() {
        sign = getIntent().getIntExtra("Sign", 0);
        // Inflated without a parent because initListView attaches it as the list's header view.
        headerView = LayoutInflater.from(context).inflate(R.layout.team_detail_topview, null);
        teamImage = (ImageView) headerView.findViewById(R.id.team_image);
        teamName = (TextView) headerView.findViewById(R.id.team_name);
        teamWarNum = (TextView) headerView.findViewById(R.id.team_war_num);
        teamMemberNum = (TextView) headerView.findViewById(R.id.team_member_num);
        teamScoreInfo = (TextView) headerView.findViewById(R.id.team_score_info);
        teamIntro = (TextView) headerView.findViewById(R.id.team_intro);

        attentionButton = (Button) headerView.findViewById(R.id.team_attention);
        joinButton = (Button) headerView.findViewById(R.id.team_into);

        teamTotal = (TextView) headerView.findViewById(R.id.team_total);
        teamVictory = (TextView) headerView.findViewById(R.id.team_victory);
        teamEqual = (TextView) headerView.findViewById(R.id.team_equal);
        teamLose = (TextView) headerView.findViewById(R.id.team_lose);
        teamWinChance = (TextView) headerView.findViewById(R.id.team_winchance);
    }

    private void initTitleBar() {
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        getNavigationBar().setAppWidgeTitle("球队详情");
        initListView();
        // The join button stays grey and disabled until showTeamDetail learns the membership
        // state, so it cannot be pressed before that is known.
        joinButton.setEnabled(false);
        joinButton.setTextColor(Color.parseColor("#9099a7"));
    }

    /**
     * Fills every header view from the bean; a null bean leaves the header unchanged. Called from
     * loadTeamDetail after each successful reply.
     */
    final void showTeamDetail(TeamDetailBean teamDetail) {
        if (!DataUtil.isNull(teamDetail)) {
            if (!DataUtil.isNull(teamDetail.getFancierTeamImage())) {
                // A missing team image falls back to a bundled drawable with the same round crop
                // options.
                ImageLoader.getInstance().displayImage(DataUtil.cs(teamDetail.getFancierTeamImage()), teamImage, PhotoConfig.getCropRoundOptions());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130837587", teamImage, PhotoConfig.getCropRoundOptions());
            }

            teamName.setText(DataUtil.cs(teamDetail.getFancierTeamName()));
            teamIntro.setText(DataUtil.cs(teamDetail.getIntroduction()));
            teamWarNum.setText(teamDetail.getFanNum() + "");
            teamTotal.setText(teamDetail.getCountPlay() + "");
            teamVictory.setText(teamDetail.getWin() + "");
            teamEqual.setText(teamDetail.getPing() + "");
            teamLose.setText(teamDetail.getLoss() + "");
            // Defaults to 0% and is overwritten only when a rate can be computed below.
            teamWinChance.setText("0%");

            // The rate is computed only when games and wins are both positive and wins do not
            // exceed games; for 4 wins in 10 games DataUtil.getPercent(4, 10) supplies the text,
            // while 0 wins or 3 wins in 2 games keep 0%.
            if (teamDetail.getCountPlay() > 0 && teamDetail.getWin() > 0) {
                if (teamDetail.getCountPlay() >= teamDetail.getWin()) {
                    String winChance = DataUtil.getPercent(teamDetail.getWin(), teamDetail.getCountPlay());
                    teamWinChance.setText(winChance);
                }
            }

            teamScoreInfo.setText("约战(" + teamDetail.getScore2() + ")");
            // A flag of 0 (member) or 1 (captain) counts as joined and adds the more button; any
            // other value leaves the join button enabled. Each joined reload builds a fresh more
            // button and sets it as the right menu.
            if (teamDetail.getIsCaptain() == 0 || teamDetail.getIsCaptain() == 1) {
                // joined
                moreButton = new WidgeButton(context);
                moreButton.setBackgroundResource(R.drawable.btn_more);
                setRightMenu(moreButton);
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMoreDialog();
                    }
                });
                // A joined user cannot press join again, so the button is disabled and greyed.
                joinButton.setEnabled(false);
                joinButton.setText("已加入");
                joinButton.setTextColor(Color.parseColor("#9099a7"));
            } else {
                // not joined
                joinButton.setEnabled(true);
                joinButton.setText("加入");
                joinButton.setTextColor(Color.parseColor("#25c86d"));
            }
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // joinTeam disables this button itself while its request is in flight.
                joinTeam();
            }
        });

    }


    /**
     * show the dialog, which can edit the team information
     */
    final void showMoreDialog() {
        // Builds the bottom sheet of team actions; its contents depend on the captain flag in the
        // most recently loaded teamDetail.
        final BottomViewDialog dialog = new BottomViewDialog(this, R.style.BottomViewTheme_Defalut, R.layout.team_more_view);
        View view = dialog.getContentView();
        TextView editDetailView = (TextView) view.findViewById(R.id.edit_detail);
        TextView inviteMemView = (TextView) view.findViewById(R.id.invite_mem);
        TextView deleteMemView = (TextView) view.findViewById(R.id.delete_mem);
        TextView quitMemView = (TextView) view.findViewById(R.id.quit_mem);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        LinearLayout editView = (LinearLayout) view.findViewById(R.id.edit_view);
        LinearLayout inviteView = (LinearLayout) view.findViewById(R.id.invite_view);
        LinearLayout deleteView = (LinearLayout) view.findViewById(R.id.delete_view);

        // All captain-only rows start hidden and are revealed per role below; the quit and cancel
        // rows stay visible in every case.
        editView.setVisibility(View.GONE);
        inviteView.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);

        //team: 0 joined, 1 captain, other values hide the more button.
        if (!DataUtil.isNull(teamDetail)) {
            switch (teamDetail.getIsCaptain()) {
                // A plain member sees only the quit and cancel entries.
                case 0:
                    break;
                case 1:
                    editView.setVisibility(View.VISIBLE);
                    inviteView.setVisibility(View.VISIBLE);
                    // memberCount counts only the member rows loaded so far, not a server total.
                    // "1" hides the delete row, "3" shows it, and text that is not numeric also
                    // shows it.
                    if (CommonFunc.isNumeric(memberCount)) {
                        if (Integer.valueOf(memberCount) <= 1) {
                            deleteView.setVisibility(View.GONE);
                        } else {
                            deleteView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        deleteView.setVisibility(View.VISIBLE);
                    }

                    break;
                default:
                    // Any flag other than 0 or 1 hides the more button itself.
                    moreButton.setVisibility(View.GONE);
                    break;
            }
        }

        editDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen gets the team id and the whole current bean; a RESULT_OK return
                // under requestEditTeam reloads this page.
                Intent editIntent = new Intent(context, CreateTeamActivity.class);
                editIntent.putExtra("FancierTeamId", teamId);
                editIntent.putExtra("TeamDetailBean", teamDetail);
                startActivityForResult(editIntent, requestEditTeam);
                dialog.dismiss();
            }
        });

        inviteMemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The invite screen receives the team id, name and circle id taken from the last
                // loaded detail.
                Intent inviteIntent = new Intent(context, MemberInviteActivity.class);
                inviteIntent.putExtra("FancierTeamId", teamId);
                inviteIntent.putExtra("FancierTeamName", teamDetail.getFancierTeamName());
                inviteIntent.putExtra("FancierCircleId", teamDetail.getFancierCircleId());
                startActivityForResult(inviteIntent, requestInvite);
                dialog.dismiss();
            }
        });

        deleteMemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right away without waiting for the server; deleteTeam reports
                // its outcome by toast.
                deleteTeam();
                dialog.dismiss();
            }
        });

        quitMemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitTeam();
                dialog.dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // The animation style is set before show so the sheet slides in from the bottom.
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }


    /**
     * Pull-down refresh is on and pull-up loading is off; more pages load when the list scrolls to
     * its end.
     */
    private void initListView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(true);

        adapter = new TeamMemberAdapter(context, members);
        ListView listView = pullToRefreshListView.getRefreshableView();
        // The header is added before setAdapter, which older Android list views require for header
        // views.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down restarts at page 1 and marks DOWN so the reply replaces the list; the
                // header is reloaded as well.
                PageIndex = 1;
                lastPullUpOrDown = DOWN;
                loadMembers();
                loadTeamDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Scroll loading asks for the next page and marks UP so the reply is appended; the
                // header is not reloaded.
                PageIndex++;
                lastPullUpOrDown = UP;
                loadMembers();
            }
        });
    }

    /**
     * Only calls showNoData when the list is null or empty; a non-empty list leaves the adapter as
     * it is.
     */
    final void handleEmptyList(ListAdapterBase listAdapter, List list) {
        if (DataUtil.isNull(list) || list.size() == 0) {
            listAdapter.showNoData();
        }
    }

    /**
     * load the teamDetail entity,
     * FancierTeamId=1000&Token=1234
     */
    final void loadTeamDetail() {
        // Without a network only a toast is shown and no request is made.
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
        } else {
            // Sends the team id and the user's token; with no logged-in user the token is an empty
            // string.
            JSONObjectDef params = JSONUtil.createJSONObject();
            params.put("FancierTeamId", teamId);
            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    params.put("Token", "");
                } else {
                    params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            } catch (Exception e) {
                // Any exception while reading the token abandons the request without a message.
                return;
            }

            NFacade.get().getTeamDetail(params, new AsyncHttpCallBack(new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    if (newprogress != null) {
                        newprogress.dismiss();
                    }
                    // Both refresh indicators are stopped whichever gesture started the load,
                    // since this reply may end either one.
                    pullToRefreshListView.onPullDownRefreshComplete(); pullToRefreshListView.onPullUpRefreshComplete();

                    String data = new String(arg2);
                    boolean success = false;
                    try {
                        JSONObject object = new JSONObject(data);
                        // A reply without a boolean "Success" key throws JSONException and ends in
                        // the data-error toast.
                        success = object.getBoolean("Success");
                        if (success) {
                            JSONObject resultObject = object.getJSONObject("Result");
                            if (!DataUtil.isNull(resultObject)) {
                                // The parsed bean replaces teamDetail, which showMoreDialog and
                                // the edit and invite intents read later.
                                teamDetail = JSONHelper.parseObject(resultObject.toString(), TeamDetailBean.class);
                                showTeamDetail(teamDetail);
                            }
                        }
                    } catch (JSONException e) {
                        DataUtil.handleException(e, context);
                        toastShow(R.string.prompt_data_error, context);
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    if (newprogress != null) {
                        newprogress.dismiss();
                        toastShow(R.string.prompt_network_error, context);
                    }
                    pullToRefreshListView.onPullDownRefreshComplete(); pullToRefreshListView.onPullUpRefreshComplete();
                }
            }));
        }
    }


    /**
     * to load entire team members
     * FancierTeamId (string)
     * PageSize (integer)
     * PageIndex (integer)
     */
    final void loadMembers() {
        // Sends the team id with pageSize and the shared PageIndex, so callers set PageIndex and
        // lastPullUpOrDown before calling.
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("FancierTeamId", teamId);
        params.put("PageSize", pageSize);
        params.put("PageIndex", PageIndex);
        NFacade.get().getTeamMembers(params, new AsyncHttpCallBack(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                pullToRefreshListView.onPullDownRefreshComplete(); pullToRefreshListView.onPullUpRefreshComplete();
                String data = new String(arg2);
                boolean success = false;
                try {
                    JSONObject object = new JSONObject(data);
                    success = object.getBoolean("Success");
                    if (success) {
                        JSONArray resultArray = object.getJSONArray("Result");
                        if (!DataUtil.isNull(resultArray)) {
                            // With a page size of 21, a reply of 15 rows stops scroll loading,
                            // while exactly 21 rows keep it on, so one more request follows that
                            // may return fewer rows or none.
                            if (resultArray.length() < pageSize) {
                                pullToRefreshListView.setHasMoreData(false);
                            } else {
                                pullToRefreshListView.setHasMoreData(true);
                            }
                            ArrayList<TeamMemberBean> tempList = (ArrayList<TeamMemberBean>) JSONHelper.parseCollection(resultArray.toString(), ArrayList.class, TeamMemberBean.class);
                            // UP appends the page to the list; any other state clears the list
                            // first so a refresh starts from page 1 alone.
                            if (lastPullUpOrDown == UP) {
                                listAddAll(members, tempList, pageSize);
                            } else {
                                members.clear();
                                listAddAll(members, tempList, pageSize);
                            }
                            // After two full pages this becomes "42"; showMoreDialog reads it to
                            // decide whether the delete row is shown.
                            memberCount = members.size() + "";
                        }
                    }
                } catch (JSONException e) {
                    DataUtil.handleException(e, context);
                    toastShow(R.string.prompt_data_error, context);
                }
                // The adapter is refreshed and the empty check runs even after a parse error or an
                // unsuccessful reply.
                adapter.notifyDataSetChanged();
                handleEmptyList(adapter, members);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                if (newprogress != null) {
                    newprogress.dismiss();
                    toastShow(R.string.prompt_network_error, context);
                }
                // A failed pull-up gives back its page number so the next pull-up retries it:
                // PageIndex 3 fails and returns to 2, and the next pull-up asks for 3 again. The >
                // 1 check keeps the index at 1 or more.
                if (lastPullUpOrDown == UP && PageIndex > 1) {
                    PageIndex--;
                }
                pullToRefreshListView.onPullDownRefreshComplete(); pullToRefreshListView.onPullUpRefreshComplete();
            }
        }));
    }


    /**
     * to join the team
     * FancierTeamId (string)
     */
    final void joinTeam() {
        // Shows progress and disables the join button so repeated taps cannot send duplicate join
        // requests; the success and failure callbacks enable it again.
        if (newprogress != null) {
            newprogress.show();
        }
        joinButton.setEnabled(false);

        if (!DataUtil.isNetConnected(context)) {
            if (newprogress != null) {
                newprogress.dismiss();
            }
            toastShow("无网络连接", context);
            joinButton.setEnabled(true);
        } else {
            JSONObjectDef params = JSONUtil.createJSONObject();
            params.put("FancierTeamId", teamId);
            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    params.put("Token", "");
                } else {
                    params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }

            // The reply carries "Success" and "Message"; the message is shown when joining is
            // refused.
            NFacade.get().joinTeam(params, new AsyncHttpCallBack(new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    if (newprogress != null) {
                        newprogress.dismiss();
                    }
                    joinButton.setEnabled(true);
                    String data = new String(arg2);
                    boolean success = false;
                    try {
                        JSONObject object = new JSONObject(data);
                        success = object.getBoolean("Success");
                        String message = object.getString("Message");
                        if (success) {
                            // On success paging resets to page 1 and both loads rerun, so the
                            // header switches to the joined state and the member list is rebuilt.
                            lastPullUpOrDown = DOWN;
                            PageIndex = 1;
                            loadTeamDetail();
                            loadMembers();
                            toastShow("加入成功", context);
                        } else {
                            // An empty server message is replaced by a local failure text before
                            // it is shown.
                            if (DataUtil.isNull(message)) {
                                message = "加入失败";
                            }
                            toastShow(message, context);
                        }
                    } catch (JSONException e) {
                        toastShow(R.string.prompt_data_error, context);
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    if (newprogress != null) {
                        newprogress.dismiss();
                    }
                    joinButton.setEnabled(true);
                    toastShow(R.string.prompt_network_error, context);
                }
            }));
        }
    }


    /***
     * quit from the team
     */
    final void quitTeam() {
        // Shows progress, then asks the server to remove the current user from the team with the
        // same id and token parameters as joinTeam.
        if (newprogress != null) {
            newprogress.show();
        }

        if (!DataUtil.isNetConnected(context)) {
            if (newprogress != null) {
                newprogress.dismiss();
            }
            toastShow("无网络连接", context);
        } else {
            JSONObjectDef params = JSONUtil.createJSONObject();
            params.put("FancierTeamId", teamId);
            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    params.put("Token", "");
                } else {
                    params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }

            NFacade.get().quitTeam(params, new AsyncHttpCallBack(new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    if (newprogress != null) {
                        newprogress.dismiss();
                    }
                    String data = new String(arg2);
                    boolean success = false;
                    try {
                        JSONObject object = new JSONObject(data);
                        success = object.getBoolean("Success");
                        if (success) {
                            // After quitting, both loads rerun from page 1 so the header reflects
                            // the new captain flag and the member list drops the user.
                            lastPullUpOrDown = DOWN;
                            PageIndex = 1;
                            loadTeamDetail();
                            loadMembers();
                            toastShow("退出成功", context);
                        }
                    } catch (JSONException e) {
                        toastShow(R.string.prompt_data_error, context);
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    if (newprogress != null) {
                        newprogress.dismiss();
                    }
                    toastShow(R.string.prompt_network_error, context);
                }
            }));
        }
    }


    /****
     * dismiss the team
     */
    final void deleteTeam() {
        // Asks the server to dismiss the team using the team id and token; on success this page
        // closes.
        if (newprogress != null) {
            newprogress.show();
        }

        if (!DataUtil.isNetConnected(context)) {
            if (newprogress != null) {
                newprogress.dismiss();
            }
            toastShow("无网络连接", context);
        } else {
            JSONObjectDef params = JSONUtil.createJSONObject();
            params.put("FancierTeamId", teamId);
            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    params.put("Token", "");
                } else {
                    params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }

            NFacade.get().dismissTeam(params, new AsyncHttpCallBack(new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    if (newprogress != null) {
                        newprogress.dismiss();
                    }
                    String data = new String(arg2);
                    boolean success = false;
                    try {
                        JSONObject object = new JSONObject(data);
                        success = object.getBoolean("Success");
                        if (success) {
                            lastPullUpOrDown = UP;
                            PageIndex = 1;
                            // The page is closed once the server confirms, so no further reload of
                            // the team happens here.
                            finish();
                            toastShow("解散成功", context);
                        }
                    } catch (JSONException e) {
                        toastShow(R.string.prompt_data_error, context);
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    if (newprogress != null) {
                        newprogress.dismiss();
                    }
                    toastShow(R.string.prompt_network_error, context);
                }
            }));
        }
    }

    /**
     * Only RESULT_OK returns are handled. An edit reloads members and header from page 1 with
     * progress shown, requestQuitTeam does the same, requestRefresh reloads only the header, and
     * any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestEditTeam:
                    lastPullUpOrDown = DOWN;
                    PageIndex = 1;
                    if (newprogress != null) {
                        newprogress.show();
                    }
                    loadMembers();
                    loadTeamDetail();
                    break;
                case requestQuitTeam:
                    lastPullUpOrDown = UP;
                    PageIndex = 1;
                    if (newprogress != null) {
                        newprogress.show();
                    }
                    loadMembers();
                    loadTeamDetail();
                    break;
                case requestRefresh:
                    // Only the header is refreshed; the member list and paging state stay as they
                    // are.
                    loadTeamDetail();
                    break;

                default:
                    break;
            }
        }

    }
}
