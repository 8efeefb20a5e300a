/*
 * Shows one battle's details, fetched from the server by the battle id that arrives in the
 * launching intent, and lets the current user act on it according to the battle state and their
 * role. onCreate builds the views, reads the intent extras, shows a progress dialog and sends the
 * detail request, and BattleDetailResponseHandler passes the parsed bean to bindBattleInfo.
 * bindBattleInfo fills the shared fields (creator and guest-captain ids, team data, result and
 * score strings, the resultReady, guestViewable and hasGuestTeam flags). fillResultViews and
 * updateFancierState then read those fields, and the click listeners read them later. Listeners
 * open team pages, the map, sharing or the team challenge screen, or send score and result-audit
 * requests.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.facechallenge.TeamChallengeActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.Basic;
import com.dalvivio.entity.info.FancierBattleInfoBean;
import com.dalvivio.entity.info.GathersBean;
import com.dalvivio.entity.info.GuessCircleBean;
import com.dalvivio.entity.info.GuestInfo;
import com.dalvivio.entity.info.GuestTeamInfo;
import com.dalvivio.entity.info.TeamInfo;
import com.dalvivio.view.dialog.GameResultDialog;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.dalvivio.widge.WidgeButton;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.CommonFunc;
import com.dalvivio.util.DataUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zensarex.basic.common.AppStatus;
import com.zensarex.basic.CallBack.AsyncHttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

/**
 * Any click that reaches gotoTeamChallenge before bindBattleInfo has run would dereference a null
 * basic; the confirm button only leads there once fancierState has been set from loaded data.
 */
public class YueTeamDetailActivity extends NfBaseActivity
{
    private WidgeButton backButton;
    private WidgeButton shareButton;
    private TextView playNameText;
    private TextView siteText;
    private TextView creatorInfoText;
    private Button confirmButton;
    private ImageView homeTeamIcon;
    private ImageView guestTeamIcon;
    private TextView startTimeText;
    private TextView stopTimeText;
    private TextView moneyText;
    private TextView homeTeamNameText;
    private TextView guestTeamNameText;
    private TextView homeTeamScoreText;
    private TextView guestTeamScoreText;
    private TextView attentionText;
    private TextView homeTeamWinRateText;
    private TextView guestTeamWinRateText;
    TextView homeTeamScoreAddText;
    TextView guestTeamScoreAddText;
    private TextView resultHomeTeamNameText;
    private TextView resultGuestTeamNameText;

    /**
     * Read from the "FancierBattleId" extra in initData, which runs inside initViews, so it is set
     * before onCreate sends the detail request.
     */
    String fancierBattleId = "";

    /**
     * The home* fields from here down are filled only for team battles (type 2) and are passed as
     * they are to the team info screen; for personal battles they keep their empty defaults.
     */
    String homeTeamIdValue = "";
    int homeTeamScore = 0;
    String homeTeamImage = "";
    String homeTeamNameRaw = "";
    String homeTeamPercent = "";
    String homeUserName = "";
    String homePhone = "";
    //客队信息
    String guestUserName = "";
    String guestPhone = "";

    /**
     * Stays empty unless a type-2 battle has a guest team; an empty id is what leaves hasGuestTeam
     * false.
     */
    String guestTeamId = "";
    String guestTeamImage = "";
    int guestTeamScore = 0;
    String guestTeamNameRaw = "";
    String guestTeamPercent = "";

    /**
     * createId and guestCaptainId are compared with userId to decide which actions and phone
     * digits the current user may see.
     */
    String createId = "";//发起者ID
    String guestCaptainId = "";//被约战队队长ID
    /**
     * Zero until updateFancierState runs, so confirm clicks before the detail arrives fall through
     * to the default branch and do nothing.
     */
    int fancierState = 0;

    TextView resultHomeTeamScoreText;
    TextView resultGuestTeamScoreText;
    private TextView resultHomeTeamPointsText;
    private TextView resultGuestTeamPointsText;
    private GuessCircleBean guessCircleBean;
    Basic basic;
    private LinearLayout bottomLayout;
    private LinearLayout homeTeamLayout;
    private ImageView showHomeTeamInfoIcon;
    private ImageView showGuestTeamInfoIcon;
    private LinearLayout guestTeamLayout;
    LinearLayout resultLayout;
    LinearLayout resultButtonLayout;

    /**
     * Display names used in the result area and the result dialog; for a personal battle they hold
     * the user names, while homeTeamNameRaw and guestTeamNameRaw stay empty.
     */
    private String homeTeamName = "";
    private String guestTeamName = "";
    /**
     * homeResult/guestResult come from the "Result" string and homeScoreText/guestScoreText from
     * the "Score" string, each split at the first ":".
     */
    private String homeResult = "";
    private String guestResult = "";
    String homeScoreText = "";
    String guestScoreText = "";
    Double latitude;
    Double longitude;
    private GathersBean gathersBean;

    /**
     * Parsed only to decide whether a "+" sign is put in front of the shown score.
     */
    private int homeScoreValue = 0;
    private int guestScoreValue = 0;
    private String userId = "";
    /**
     * Read with a default of -10 when the "Type" extra is absent, and forwarded unchanged to the
     * team challenge screen.
     */
    private Integer battleType;

    /**
     * Collects the split result and score strings so resultReady can require that every one of
     * them is non-empty.
     */
    private ArrayList<String> scoreList = new ArrayList<>();

    /**
     * The three flags gate the result upload and the result display: resultReady plus either a
     * visible guest player or an existing guest team.
     */
    private boolean guestViewable = false;
    private boolean resultReady = false;

    private boolean hasGuestTeam = false;

    private Button wrongButton;
    private Button rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The detail layout is inflated into the base activity's content container; it is not the
        // activity's own content view.
        View scrollLayout = m_inflater.inflate(R.layout.yue_team_detail,getRoot(),false);
        m_contentView.addView(scrollLayout);
        // initViews must run before setListeners, which attaches listeners to the views it looks
        // up. newProgress must run before the request, because both response callbacks dismiss
        // newprogress.
        initViews();
        setListeners();
        newProgress(context);
        requestBattleDetail(fancierBattleId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A global state of -1 closes this screen each time it returns to the foreground.
        if (AppStatus.state == -1) {
            finish();
        }
    }

    private void initViews() {
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        shareButton = new WidgeButton(context);
        shareButton.setBackgroundResource(R.drawable.icon_top_share_black);
        setRightMenu(shareButton);
        // Called before the view lookups, so fancierBattleId and userId are already set by the
        // time onCreate sends the request.
        initData();
        playNameText = (TextView) findViewById(R.id.tv_show_play_name);
        siteText = (TextView) findViewById(R.id.tv_play_site);
        creatorInfoText = (TextView) findViewById(R.id.tv_play_creator_info);
        confirmButton = (Button) findViewById(R.id.btn_sure);
        homeTeamIcon = (ImageView) findViewById(R.id.iv_home_team_icon);
        guestTeamIcon = (ImageView) findViewById(R.id.iv_guest_team_icon);
        stopTimeText = (TextView) findViewById(R.id.tv_stop_time);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        moneyText = (TextView) findViewById(R.id.tv_play_money);
        attentionText = (TextView) findViewById(R.id.tv_attention);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        homeTeamLayout = (LinearLayout) findViewById(R.id.home_team_layout);
        showHomeTeamInfoIcon = (ImageView) findViewById(R.id.show_home_team_info_icon);
        showGuestTeamInfoIcon = (ImageView) findViewById(R.id.show_guest_team_info_icon);
        guestTeamLayout = (LinearLayout) findViewById(R.id.guest_team_layout);
        homeTeamNameText = (TextView) findViewById(R.id.tv_home_team_name);
        homeTeamScoreText = (TextView) findViewById(R.id.tv_home_team_score);
        homeTeamScoreAddText = (TextView) findViewById(R.id.tv_home_team_score_add);
        homeTeamWinRateText = (TextView) findViewById(R.id.tv_home_team_win_rate);
        guestTeamNameText = (TextView) findViewById(R.id.tv_guest_team_name);
        guestTeamScoreText = (TextView) findViewById(R.id.tv_guest_team_score);
        guestTeamScoreAddText = (TextView) findViewById(R.id.tv_guest_team_score_add);
        guestTeamWinRateText = (TextView) findViewById(R.id.tv_guest_team_win_rate);
        resultHomeTeamNameText = (TextView) findViewById(R.id.tv_result_home_team_name);
        resultHomeTeamScoreText = (TextView)findViewById(R.id.tv_result_home_team_score);
        resultHomeTeamPointsText = (TextView) findViewById(R.id.tv_result_home_team_points);
        resultGuestTeamNameText = (TextView) findViewById(R.id.tv_result_guest_team_name);
        resultGuestTeamScoreText = (TextView)findViewById(R.id.tv_result_guest_team_score);
        resultGuestTeamPointsText = (TextView)findViewById(R.id.tv_result_guest_team_points);
        resultLayout = (LinearLayout)findViewById(R.id.result_layout);
        resultButtonLayout = (LinearLayout)findViewById(R.id.result_btn_layout);
        wrongButton = (Button)findViewById(R.id.btn_wrong);
        rightButton = (Button)findViewById(R.id.btn_right);
    }

    private void initData() {
        // Only the battle id is used by the request; the two beans are kept so they can be
        // forwarded, and guessCircleBean goes on to the challenge screen.
        gathersBean = (GathersBean) getIntent().getSerializableExtra("fancierBattleBean");
        fancierBattleId = getIntent().getStringExtra("FancierBattleId");
        guessCircleBean = (GuessCircleBean) getIntent().getSerializableExtra("GuessCircleBean");
        battleType = getIntent().getIntExtra("Type",-10);
        // With no logged-in user, userId stays "" and never equals a non-empty creator or captain
        // id.
        if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
            userId = DataCenter.getInstance().getUser().getUserId();
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(new BackClickListener());
        confirmButton.setOnClickListener(new ConfirmClickListener());
        siteText.setOnClickListener(new SiteClickListener());
        homeTeamLayout.setOnClickListener(new HomeTeamClickListener());
        guestTeamLayout.setOnClickListener(new GuestTeamClickListener());
        rightButton.setOnClickListener(new AcceptResultClickListener());
        wrongButton.setOnClickListener(new RejectResultClickListener());
    }
    /**
     * Copies the loaded battle basics into a new GathersBean for the challenge screen. For
     * personal battles homeTeamIdValue is still "", so the bean carries an empty home team id.
     */
    final void gotoTeamChallenge(){
        GathersBean gatherSingle = new GathersBean();
        gatherSingle.setCreateId(basic.getCreateId());
        gatherSingle.setFancierBattleId(fancierBattleId);
        gatherSingle.setFancierTime(basic.getFancierTime());
        gatherSingle.setFancierName(basic.getFancierName());
        gatherSingle.setFancierAddress(basic.getFancierAddress());
        gatherSingle.setFancierImage(basic.getFancierImage());
        gatherSingle.setFancierState(basic.getFancierState());
        gatherSingle.setHomeTeamId(homeTeamIdValue);
        gatherSingle.setType(basic.getType());
        gatherSingle.setExpenseType(basic.getExpenseType());
        Intent i = new Intent(context, TeamChallengeActivity.class);
        i.putExtra("fancierBattleBean", gatherSingle);
        i.putExtra("GuessCircleBean", guessCircleBean);
        i.putExtra("Type",battleType);
        gotoActivity(i);
    }

    private class BackClickListener implements View.OnClickListener
    {
        public void onClick(View view) {
            finish();
        }
    }

    private class ConfirmClickListener implements View.OnClickListener
    {
        public void onClick(View view) {
            // The states handled here match updateFancierState: state 1 sends a non-creator to the
            // challenge screen, and state 5 opens the result dialog only for the creator when the
            // result area would be shown. Every other state ignores the click.
            switch (fancierState) {
                case 1:
                    if (Strings.equals(userId, createId)) {

                    } else {
                        gotoTeamChallenge();
                    }
                    break;
                case 2:
                case 4:
                case 7:
                    break;
                case 5:
                    if (Strings.equals(userId, createId) && resultReady && (guestViewable || hasGuestTeam)) {
                        showGameResultDialog();
                    }
                    break;
                case 6:
                    break;
                default:
                    break;
            }
        }
    }

    private class SiteClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // latitude and longitude stay null until bindBattleInfo has run.
            GotoMapUtil.gotoMap(context, siteText.getText().toString(), latitude, longitude);
        }
    }

    private class HomeTeamClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // Setting this listener makes the layout clickable; bindBattleInfo later turns
            // clickability off for personal battles, so team pages open only for type-2 battles.
            startTeamInfoActivity(context,homeTeamIdValue,homeTeamImage,homeTeamNameRaw,homeTeamScore,homeTeamPercent,homeUserName,homePhone,fancierBattleId,createId,guestCaptainId);
        }
    }

    private class GuestTeamClickListener implements View.OnClickListener {
        public void onClick(View view) {
            startTeamInfoActivity(context,guestTeamId,guestTeamImage,guestTeamNameRaw,guestTeamScore,guestTeamPercent,guestUserName,guestPhone,fancierBattleId,createId,guestCaptainId);
        }
    }

    /**
     * The receiving screen must read these exact keys, including the spelling "guestCaptionId".
     */
    final void startTeamInfoActivity(Context context, String teamId,String teamImgae,String teamName,int score,String per ,String userName,String phone ,String battleId,String createId ,String guestCaptainId ) {
        Intent intent = new Intent(context, TeamInfoActivity.class);
        intent.putExtra("FancierTeamId", teamId);
        intent.putExtra("FancierTeamImage", teamImgae);
        intent.putExtra("FancierTeamName", teamName);
        intent.putExtra("FancierTeamScore", score);
        intent.putExtra("FancierTeamWinRate", per);
        intent.putExtra("UserName", userName);
        intent.putExtra("Phone", phone);
        intent.putExtra("FancierBattleId", battleId);
        intent.putExtra("createId", createId);
        intent.putExtra("guestCaptionId", guestCaptainId);
        gotoActivity(intent);
    }

    private class AcceptResultClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // An audit value of 1 accepts the uploaded result and 2 rejects it. The creator id is
            // sent as the UserId.
            submitBattleAudit(fancierBattleId,1,createId);
        }
    }

    private class RejectResultClickListener implements View.OnClickListener {
        public void onClick(View view) {
            submitBattleAudit(fancierBattleId, 2, createId);
        }
    }

    //对抗结果对话框
    final void showGameResultDialog() {
        // The dialog is shown before its callback is attached; the callback only fires on user
        // input, which comes after this call returns.
        final GameResultDialog gameResultDialog = new GameResultDialog(context, R.style.add_dialog,homeTeamName,guestTeamName);
        gameResultDialog.show();
        gameResultDialog.setReadGameScore(new GameResultDialog.ReadGameScore() {
            @Override
            public void onShow(int HomeTeamNum, int GuestTeamNum) {
                // The numbers are turned into winner flags rather than sent as they are, so 3 to 1
                // gives submitTeamScores(id, 1, 0) and 1 to 3 gives (id, 0, 1). A tie sends
                // nothing, but the picture step below still runs.
                if (HomeTeamNum > GuestTeamNum) {
                    submitTeamScores(fancierBattleId,1,0);
                } else if (HomeTeamNum < GuestTeamNum) {
                    submitTeamScores(fancierBattleId,0,1);
                }
                // This if has no braces, so its body is the whole if/else-if that follows. The
                // creator photographs for the home team and the guest captain for the guest team.
                // Anyone else, or a user with no id, leaves the dialog open.
                if(Strings.notNullOrEmpty(userId))
                if (Strings.equals(userId, createId)){
                    Intent intent = new Intent(YueTeamDetailActivity.this, TakeResultPictureActivity.class);
                    intent.putExtra("FancierBattleBean", fancierBattleId);
                    intent.putExtra("FancierTeamId", homeTeamIdValue);
                    gotoActivity(intent);
                    gameResultDialog.dismiss();
                } else if (Strings.equals(userId, guestCaptainId)) {
                    Intent intent = new Intent(YueTeamDetailActivity.this, TakeResultPictureActivity.class);
                    intent.putExtra("FancierBattleBean", fancierBattleId);
                    intent.putExtra("FancierTeamId", guestTeamId);
                    gotoActivity(intent);
                    gameResultDialog.dismiss();
                }
            }
        });

    }

    private void bindBattleInfo(FancierBattleInfoBean fancierBattleInfoBean) {
        // basic is assigned first because gotoTeamChallenge and updateFancierState read it later.
        basic = fancierBattleInfoBean.getBasic();
        playNameText.setText(DataUtil.cs(basic.getFancierName()));
        siteText.setText(DataUtil.cs(basic.getFancierAddress()));
        String mobile = DataUtil.cs(basic.getMb());
        startTimeText.setText(basic.getFancierTime());
        stopTimeText.setText(basic.getApplyTime());
        createId = DataUtil.cs(basic.getCreateId());
        guestCaptainId = DataUtil.cs(basic.getGuesTcaptainId());
        // only the two captains, when logged in, see the full phone number of the battle
        if (DataUtil.isNull(DataCenter.getInstance().getUser())
                || (!Strings.equals(userId, createId) && !Strings.equals(userId, guestCaptainId))) {
            mobile = DataUtil.maskPhone(mobile);
        }
        creatorInfoText.setText(DataUtil.cs(basic.getUserName()) + "   " + mobile);
        // doubleValue() unboxes the coordinates, so both must be present in the response.
        longitude = basic.getLng().doubleValue();
        latitude = basic.getLat().doubleValue();
        int expenseType = basic.getExpenseType();
        // Any expense type other than 1 or 2 leaves the text from the layout as it is.
        if (expenseType == 1) {
            moneyText.setText("AA");
        } else if (expenseType == 2) {
            moneyText.setText("免费");
        }
        if (Strings.notNullOrEmpty(basic.getResult())) {
            // For a Result of "2:1", homeResult is "2" and guestResult is "1", and both are added
            // to scoreList.
            homeResult = DataUtil.substringBefore(basic.getResult(), ":");
            guestResult = DataUtil.substringAfter(basic.getResult(), ":");
            scoreList.add(homeResult);
            scoreList.add(guestResult);
        }
        if (Strings.notNullOrEmpty(basic.getScore())) {
            homeScoreText = DataUtil.substringBefore(basic.getScore(), ":");
            guestScoreText = DataUtil.substringAfter(basic.getScore(), ":");
            // The raw strings go into scoreList before any "+" is added, so the empty check below
            // sees the server values.
            scoreList.add(homeScoreText);
            scoreList.add(guestScoreText);

            if (CommonFunc.isNumeric(homeScoreText)) {
                homeScoreValue = Integer.valueOf(homeScoreText);
                // Only values greater than zero get a sign, so "5" shows as "+5" and "0" stays
                // "0".
                if (homeScoreValue > 0) {
                    homeScoreText = "+" + homeScoreText;
                }
            }
            if (CommonFunc.isNumeric(guestScoreText)) {
                guestScoreValue = Integer.valueOf(guestScoreText);
                if (guestScoreValue > 0) {
                    guestScoreText = "+" + guestScoreText;
                }
            }
        }
        // resultReady becomes true only if scoreList has items and none is empty. An empty list
        // leaves it false. For Result "2:1" and Score "3:", the list is ["2","1","3",""] and the
        // loop ends false at the last item.
        for (String scoreItem : scoreList) {
            if (Strings.nullOrEmpty(scoreItem)) {
                resultReady = false;
                break;
            }
            resultReady = true;
        }

        attentionText.setText(DataUtil.cs(basic.getBecareful()));
        // Type 1 is a one-on-one battle that shows user data; type 2 shows team data. Any other
        // type leaves both panels as the layout defines them.
        if (basic.getType() == 1) {
            // Runs after setListeners has made these layouts clickable, so it disables the team
            // page clicks for personal battles.
            homeTeamLayout.setClickable(false);
            guestTeamLayout.setClickable(false);
            getNavigationBar().setAppWidgeTitle("约战详情-个人");
            if (!DataUtil.isNull(basic.getImageUrl())) {
                // The same suffix is added to every remote image URL on this screen before it is
                // loaded into the round icon.
                ImageLoader.getInstance().displayImage(basic.getImageUrl() + "!small", homeTeamIcon, PhotoConfig.getRoundOptions());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130837587", homeTeamIcon, PhotoConfig.getRoundOptions());
            }
            homeTeamName = DataUtil.cs(basic.getUserName());
            homeTeamNameText.setText(homeTeamName);
            homeTeamScoreText.setText(basic.getTotalScore() + "");
            homeTeamWinRateText.setText(DataUtil.cs(basic.getWinRate()));
            GuestInfo guestInfo = fancierBattleInfoBean.getGuestInfo();
            // The guest panel is filled only when guest info exists and reports it can be viewed;
            // otherwise guestViewable stays false and the result features stay hidden.
            guestViewable = guestInfo != null && guestInfo.isView();
            if (guestViewable) {
                guestTeamLayout.setVisibility(View.VISIBLE);
                // Replaces the guest-captain id from basic, so later role checks compare against
                // the guest player's id.
                guestCaptainId = guestInfo.getGuestId();
                if (!DataUtil.isNull(guestInfo.getGuestImageUrl())) {
                    ImageLoader.getInstance().displayImage(guestInfo.getGuestImageUrl() + "!small", guestTeamIcon, PhotoConfig.getRoundOptions());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://2130837587", guestTeamIcon, PhotoConfig.getRoundOptions());
                }
                guestTeamName = DataUtil.cs(guestInfo.getGuestName());
                guestTeamNameText.setText(guestTeamName);
                guestTeamScoreText.setText("" + guestInfo.getTotalScore());
                guestTeamWinRateText.setText(DataUtil.cs(guestInfo.getWinRate()));
            }
        } else if (basic.getType() == 2) {
            getNavigationBar().setAppWidgeTitle("约战详情-团队");
            showHomeTeamInfoIcon.setVisibility(View.VISIBLE);
            // The team-battle branch expects teamInfo and guestTeamInfo to be present and calls
            // them without null checks.
            TeamInfo teamInfo = fancierBattleInfoBean.getTeamInfo();
            //主队信息
            homeTeamNameRaw = teamInfo.getFancierTeamName();
            homeTeamIdValue = teamInfo.getFancierTeamId();
            homeUserName = teamInfo.getUserName();
            homePhone = teamInfo.getPhone();
            homeTeamImage = teamInfo.getFancierTeamImage();
            homeTeamScore = teamInfo.getScore();
            homeTeamPercent = teamInfo.getPercent();

            homeTeamName = teamInfo.getFancierTeamName();
            if (!DataUtil.isNull(teamInfo.getFancierTeamImage())) {
                ImageLoader.getInstance().displayImage(teamInfo.getFancierTeamImage() + "!small", homeTeamIcon, PhotoConfig.getRoundOptions());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130837587", homeTeamIcon, PhotoConfig.getRoundOptions());
            }
            homeTeamNameText.setText(DataUtil.cs(teamInfo.getFancierTeamName()));
            homeTeamScoreText.setText(teamInfo.getScore() + "");
            homeTeamWinRateText.setText(DataUtil.cs(teamInfo.getPercent()));
            GuestTeamInfo guestTeamInfo = fancierBattleInfoBean.getGuestTeamInfo();
            guestTeamId = guestTeamInfo.getFancierTeamId();
            // An empty guest team id means no team has accepted yet. hasGuestTeam then stays false
            // and the guest panel stays as laid out.
            if (Strings.notNullOrEmpty(guestTeamId)) {
                hasGuestTeam = true;
                showGuestTeamInfoIcon.setVisibility(View.VISIBLE);
                //客队信息
                guestTeamNameRaw = guestTeamInfo.getFancierTeamName();
                guestUserName = guestTeamInfo.getUserName();
                guestPhone = guestTeamInfo.getPhone();

                guestTeamLayout.setVisibility(View.VISIBLE);
                guestTeamName = guestTeamInfo.getFancierTeamName();
                guestTeamImage = guestTeamInfo.getFancierTeamImage();
                guestTeamScore = guestTeamInfo.getScore();
                guestTeamPercent = guestTeamInfo.getPercent();

                if (!DataUtil.isNull(guestTeamInfo.getFancierTeamImage())) {
                    ImageLoader.getInstance().displayImage(guestTeamInfo.getFancierTeamImage() + "!small", guestTeamIcon, PhotoConfig.getRoundOptions());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://2130837587", guestTeamIcon, PhotoConfig.getRoundOptions());
                }
                guestTeamNameText.setText(DataUtil.cs(guestTeamInfo.getFancierTeamName()));
                guestTeamScoreText.setText("" + guestTeamInfo.getScore());
                guestTeamWinRateText.setText(guestTeamInfo.getPercent());
            }
        }
        // These two calls must follow the field assignments above, since they read the names,
        // result strings and the three gating flags.
        fillResultViews();
        updateFancierState(fancierBattleInfoBean);
        // Sharing is wired only after a successful load, so the share button does nothing before
        // then.
        shareButton.setOnClickListener(new ShareClickListener());
    }

    /**
     *  对战状态
     */
    private void updateFancierState(FancierBattleInfoBean fancierBattleInfoBean) {
        // Stored for ConfirmClickListener, which branches on the same values.
        fancierState = fancierBattleInfoBean.getBasic().getFancierState();

        switch (fancierState) {
            case 1:
                // In state 1 only the creator sees a disabled "waiting" label; every other user
                // gets an active button that leads to gotoTeamChallenge.
                if (Strings.equals(userId, createId)) {
                    confirmButton.setText("待应战");
                    disableConfirmButton();
                } else {
                    confirmButton.setText("应战");
                }
                break;
            case 2:
                confirmButton.setText("待应战");
                disableConfirmButton();
                break;
            case 3:
                confirmButton.setText("未开始");
                disableConfirmButton();
                break;
            case 4:
                confirmButton.setText("应战中");
                disableConfirmButton();
                break;
            case 5:
                // In state 5 the upload button stays only when a result can be shown; otherwise
                // the whole bottom bar is hidden.
                if (resultReady && (guestViewable || hasGuestTeam)) {
                    confirmButton.setText("上传约战结果");
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
                break;
            case 6:
                // In state 6 the accept and reject buttons appear with the result, under the same
                // condition used for state 5.
                bottomLayout.setVisibility(View.GONE);
                if (resultReady && (guestViewable || hasGuestTeam)) {
                    resultButtonLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.VISIBLE);
                }else{
                    resultButtonLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                }
                break;
            case 7:
                confirmButton.setText("约战已结束");
                // In state 7 the result is shown without the accept and reject buttons, and the
                // confirm button is greyed out.
                if (resultReady && (guestViewable || hasGuestTeam)) {

                    resultButtonLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                }else{
                    resultButtonLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                }

                disableConfirmButton();
                break;
        }
    }

    /**
     * Shows whatever bindBattleInfo stored; any part the server left out stays an empty string.
     */
    private void fillResultViews() {
        resultHomeTeamNameText.setText(homeTeamName);
        resultGuestTeamNameText.setText(guestTeamName);
        resultHomeTeamPointsText.setText(homeResult);
        resultGuestTeamPointsText.setText(guestResult);
        resultHomeTeamScoreText.setText(homeScoreText);
        resultGuestTeamScoreText.setText(guestScoreText);
    }

    private class ShareClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Intent intent = new Intent(YueTeamDetailActivity.this, ShareActivity.class);
            // The share link is built from a base URL, the battle id and ".html".
            intent.putExtra("url",NetConfig.WEB_URL_YUE + fancierBattleId + ".html");
            intent.putExtra("type",3);
            startActivity(intent);
        }
    }

    private void disableConfirmButton() {
        confirmButton.setBackgroundResource(R.drawable.gray_btn_shape);
        confirmButton.setTextColor(getResources().getColor(R.color.text_gray));
        // Turning off clickability keeps ConfirmClickListener from firing for these states.
        confirmButton.setClickable(false);
    }

    private void requestBattleDetail(String FancierBattleId) {
        JSONObjectDef jsonParams = JSONUtil.createJSONObject();
        jsonParams.put("FancierBattleId", FancierBattleId);
        // The token is added only for a logged-in user. Any exception while reading the user drops
        // the request before it is sent.
        try {
            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                jsonParams.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        NFacade.get().getBattleDetail(jsonParams, new AsyncHttpCallBack(new BattleDetailResponseHandler()));
    }

    private class BattleDetailResponseHandler extends JsonHttpResponseHandler {

        @Override
        public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
            super.onSuccess(i, headers, jsonObject);

                newprogress.dismiss();

                try {
                    // Rebuilds a copy from the response text. Missing "Msg", "Code" or "Success"
                    // keys raise JSONException, which is only logged.
                    final JSONObject jo = new JSONObject(jsonObject + "");
                    String message = jo.getString("Msg");
                    int status = jo.getInt("Code");
                    final String issuccess = jo.getString("Success");

                    // Code 1 with Success equal to "true" (any letter case, through parseBoolean)
                    // is the only path that binds data. Code 2 clears the stored login. Any other
                    // code shows the server message.
                    if (status == 1) {

                        if (Boolean.parseBoolean(issuccess)) {
                            Toast.makeText(YueTeamDetailActivity.this, "约战详情拉取成功", Toast.LENGTH_LONG).show();
                            Gson gson = new Gson();
                            // "Data" is a JSON string parsed with Gson into the bean; it is read
                            // from the original response object, not the copy.
                            FancierBattleInfoBean fancierBattleInfoBean = gson.fromJson(jsonObject.getString("Data"), FancierBattleInfoBean.class);
                            bindBattleInfo(fancierBattleInfoBean);
                        } else {
                            Toast.makeText(getApplicationContext(), "信息拉取失败", Toast.LENGTH_LONG).show();
                        }
                    } else if (status == 2) {
                            DataUtil.clearLoginInfo();
                            Toast.makeText(YueTeamDetailActivity.this, "用户令牌已过期", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



        }

        @Override
        public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {

            super.onFailure(i, headers, throwable, jsonObject);

                newprogress.dismiss();

                // Shows the error body as text, which reads "null" when the server sent no JSON.
                Toast.makeText(getApplicationContext(), jsonObject + "", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * The two int parameters hide the fields of the same name; here they are the 1/0 winner flags
     * from the dialog, not team scores.
     */
    private void submitTeamScores(String id,int homeTeamScore,int guestTeamScore) {
            JSONObjectDef jsonParams = JSONUtil.createJSONObject();
            jsonParams.put("FancierBattleId", id);
            jsonParams.put("HomeTeamMark", homeTeamScore);
            jsonParams.put("GuestTeamMark", guestTeamScore);

            NFacade.get().submitBattleMark(jsonParams,new AsyncHttpCallBack(new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        JSONObject jo = new JSONObject(s);
                        String message = jo.getString("Msg");
                        int status = jo.getInt("Code");
                        String issuccess = jo.getString("Success");
                        // Code 1 reports success or failure from the Success flag. Code 2 clears
                        // the login and then calls onFailure to show the generic failure toast.
                        // Any other code shows the server message.
                        switch (status) {
                            case 1:
                                if (Boolean.parseBoolean(issuccess)) {
                                    Toast.makeText(YueTeamDetailActivity.this, "自主评分成功！", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "评分失败! " + message, Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 2:
                                DataUtil.clearLoginInfo();
                                onFailure(i,headers,s,new Throwable("2"));
                                break;
                            default:
                                Toast.makeText(getApplicationContext(), "评分失败! " + message, Toast.LENGTH_LONG).show();
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    // Used both for transport failures and for the expired-token path above.
                    Toast.makeText(getApplicationContext(), "评分失败!" , Toast.LENGTH_LONG).show();
                }
            }));

    }

    private void submitBattleAudit(String battleId,int battleAudit,String userId) {
        JSONObjectDef jsonParams = JSONUtil.createJSONObject();
        jsonParams.put("FancierBattleId", battleId);
        jsonParams.put("battleAudit", battleAudit);
        jsonParams.put("UserId", userId);
        // MessagePushId is always sent as null from this screen.
        jsonParams.put("MessagePushId", null);
        try {
            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                // Unlike the detail request, the token is put in without DataUtil.cs.
                jsonParams.put("Token", DataCenter.getInstance().getUser().getToken());
            }
        } catch (Exception e) {
            return;
        }
        // The audit value is also handed to the response handler along with this activity.
        NFacade.get().auditBattle(jsonParams,new BattleAuditResponseHandler(this,battleAudit));
    }

}
