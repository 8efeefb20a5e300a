/*
 * Shows the detail screen of one challenge, personal or team, identified by the GathersBean passed
 * in the intent extra "fancierBattleBean". onCreate binds the views and, only when that bean
 * carries a battle id, requests the detail through NFacade with a BattleInfoCallback built on this
 * activity. showBattleInfo then fills both sides, the score block and the role-dependent buttons
 * from a FancierBattleInfoBean. submitAudit, submitScore and gotoTeamInfo are package-visible
 * final methods that send an audit, send a score or open TeamInfoActivity. Several fields are
 * written by showBattleInfo and read later, so createUserId, homeName, guestName, guestId, lng and
 * lat keep their defaults until a detail reply has been shown.
 */
package com.dalvivio.activity.facechallenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvivio.R;
import com.dalvivio.common.MatchDisplayHelper;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.circlepage.circlehot.TeamInfoActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.Basic;
import com.dalvivio.entity.info.FancierBattleInfoBean;
import com.dalvivio.entity.info.GathersBean;
import com.dalvivio.entity.info.GuestInfo;
import com.dalvivio.entity.info.GuestTeamInfo;
import com.dalvivio.entity.info.TeamInfo;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.basic.util.Strings;
import org.json.me.JSONObjectDef;

public class TeamChallengeDetailActivity  extends NfBaseActivity {
    private View contentView;
    private TextView scoreError;
    private TextView scoreRight;
    private ImageView yueTeamInfoIcon;
    private ImageView homeTeamInfoIcon;
    private LinearLayout yueTeamLayout;
    private LinearLayout yingTeamLayout;
    private TextView scoreAdd1, scoreAdd2, score1, score2, scoreName1, scoreName2;
    /**
     * Guest id taken from the reply's guest info in updateButtons; a later reply without guest
     * info leaves the previous value in place, and it is compared with the current user to decide
     * the guest role.
     */
    private String guestId;
    EditText teamSite;

    /**
     * Creator id copied from the last shown reply; submitAudit sends it as UserId, so it is still
     * empty if an audit is sent before showBattleInfo has run.
     */
    private String createUserId = "";
    String homeName = "";
    String guestName = "";

    private TextView startTime;
    private TextView stopTime;
    private TextView aaMoney;
    private TextView attention;
    /**
     * Coordinates copied from the reply's basic block in showBattleInfo; both stay null until
     * then.
     */
    Double lng;
    Double lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and attached to the base container before
        // initViews runs its findViewById lookups.
        contentView = m_inflater.inflate(R.layout.activity_team_challenge_detail, null);
        m_contentView.addView(contentView);
        // showBattleInfo and submitAudit both read this bean's type and battle id, so they rely on
        // it being set here.
        gathersBean = (GathersBean) getIntent().getSerializableExtra("fancierBattleBean");
        // initViews must run first because setClickListeners attaches listeners to the fields it
        // assigns.
        initViews();
        // Without a battle id no request is made and no listeners are attached, so the screen
        // keeps the layout's defaults.
        if (gathersBean != null && !DataUtil.isNull(gathersBean.getFancierBattleId())) {
            newProgress(context);
            loadBattleInfo(gathersBean.getFancierBattleId());
            setClickListeners();
        }
    }

    /**
     * Each listener receives the activity itself, giving it access to the package-visible methods
     * and fields.
     */
    private void setClickListeners() {
        scoreError.setOnClickListener(new ScoreErrorClickListener(this));
        scoreRight.setOnClickListener(new ScoreRightClickListener(this));
        teamSite.setOnClickListener(new TeamSiteClickListener(this));
    }

    private ImageView yueImage;
    private TextView yueName;
    private TextView yueRate;
    private ImageView yingImage;
    private TextView yingName;
    private TextView yingRate;

    private LinearLayout scoreLayout;
    private LinearLayout buttonsLayout;
    private Button sureButton;
    private EditText teamName;
    GathersBean gathersBean;

    private void initViews() {
        // The back button is built in code and placed as the navigation bar's left menu.
        WidgeButton btnBack = new WidgeButton(context);
        btnBack.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(btnBack);
        btnBack.setOnClickListener(new BackButtonClickListener(this));
        yueTeamInfoIcon = (ImageView) findViewById(R.id.show_yue_team_info_icon);
        homeTeamInfoIcon = (ImageView) findViewById(R.id.show_home_team_info_icon);
        yueTeamLayout = (LinearLayout) findViewById(R.id.yue_team_layout);
        yingTeamLayout = (LinearLayout) findViewById(R.id.ying_team_layout);

        scoreError = (TextView) findViewById(R.id.team_score_error);
        scoreRight = (TextView) findViewById(R.id.team_score_right);

        scoreAdd1 = (TextView) findViewById(R.id.team_score_add1);
        scoreAdd2 = (TextView) findViewById(R.id.team_score_add2);
        score1 = (TextView) findViewById(R.id.team_score1);
        score2 = (TextView) findViewById(R.id.team_score2);
        scoreName1 = (TextView) findViewById(R.id.team_score_name1);
        scoreName2 = (TextView) findViewById(R.id.team_score_name2);

        yueRate = (TextView) findViewById(R.id.tv_yue_rate);
        yingRate = (TextView) findViewById(R.id.tv_ying_rate);
        yueName = (TextView) findViewById(R.id.tv_yue_name);
        yingName = (TextView) findViewById(R.id.tv_ying_name);
        yueImage = (ImageView) findViewById(R.id.iv_yue);
        yingImage = (ImageView) findViewById(R.id.iv_ying);
        startTime = (TextView) findViewById(R.id.tv_start_time);
        scoreLayout = (LinearLayout) findViewById(R.id.score_layout);
        buttonsLayout = (LinearLayout) findViewById(R.id.buttons_layout);
        stopTime = (TextView) findViewById(R.id.tv_stop_time);
        aaMoney = (TextView) findViewById(R.id.tv_aa_money);
        attention = (TextView) findViewById(R.id.tv_attention);
        sureButton = (Button) findViewById(R.id.user_sure_btn);

        teamName = (EditText) findViewById(R.id.et_team_name);
        teamSite = (EditText) findViewById(R.id.et_team_site);
        yuePlayName = (EditText) findViewById(R.id.et_yue_play_name);
    }

    /**
     * Delegates to onBackPressed, so it acts like the system back key.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Builds the detail request: the battle id always, the token only when a user is logged in, so
     * a logged-out request goes out without a Token entry.
     */
    private void loadBattleInfo(String battleId) {
        JSONObjectDef jsonParams = JSONUtil.createJSONObject();
        jsonParams.put("FancierBattleId", battleId);
        try {
            if (!DataUtil.isNull(DataCenter.getInstance().getUser()))
                jsonParams.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception ex) {
            // If reading the user or token throws, the method returns and no detail request is
            // sent.
            return;
        }
        NFacade.get().getBattleDetail(jsonParams, new BattleInfoCallback(this));
    }

    /**
     * Sends the audit decision for the current battle; result goes out unchanged as battleAudit.
     */
    final void submitAudit(final int result) {
        JSONObjectDef jsonParams = JSONUtil.createJSONObject();
        jsonParams.put("FancierBattleId", gathersBean.getFancierBattleId());
        jsonParams.put("battleAudit", result);
        jsonParams.put("UserId", createUserId);
        // MessagePushId is always sent as an empty string.
        jsonParams.put("MessagePushId", "");
        try {
            if (!DataUtil.isNull(DataCenter.getInstance().getUser()))
                jsonParams.put("Token", DataCenter.getInstance().getUser().getToken());
        } catch (Exception ex) {
            return;
        }
        // Unlike loadBattleInfo, the token is put as returned, with no further conversion.
        NFacade.get().auditBattle(jsonParams, new AuditCallback(this));

    }

    private EditText yuePlayName;

    /**
     * Fills the screen from a detail reply; a null reply or an empty basic block leaves every view
     * untouched.
     */
    public void showBattleInfo(FancierBattleInfoBean fancierBattleInfoBean) {
        if (fancierBattleInfoBean == null)
            return;
        Basic basic = fancierBattleInfoBean.getBasic();
        if (DataUtil.isNull(basic))
            return;
        // Buttons and role layouts are decided before any text is set, so they still update if a
        // later step stops early.
        updateButtons(basic, fancierBattleInfoBean);
        teamName.setText(DataUtil.cs(basic.getFancierName()));
        teamSite.setText(DataUtil.cs(basic.getFancierAddress()));
        startTime.setText(DataUtil.cs(basic.getFancierTime()));
        stopTime.setText(DataUtil.cs(basic.getApplyTime()));
        // The expense type is looked up as a string key, e.g. type 2 uses key "2"; a missing entry
        // shows as the text "null" through string concatenation.
        aaMoney.setText("" + MatchDisplayHelper.expenseTypeNames.get("" + basic.getExpenseType()));
        attention.setText(DataUtil.cs(basic.getBecareful()));
        createUserId = DataUtil.cs(basic.getCreateId());
        lng = basic.getLng().doubleValue();
        lat = basic.getLat().doubleValue();

        // With no type the common fields are shown but no title or side panels; a type other than
        // 1 or 2 matches no case and has the same effect.
        if (DataUtil.isNull(gathersBean.getType()))
            return;
        switch (gathersBean.getType()) {
            case 1:
                getNavigationBar().setAppWidgeTitle("应战详情-个人");
                GuestInfo guestInfo = fancierBattleInfoBean.getGuestInfo();
                // In a personal challenge the guest's own id counts as the opponent when deciding
                // whether to mask the phone number. Until a guest has accepted, the reply may carry
                // no guest info: then there is no opponent and the guest side stays empty.
                showUserInfo(basic, guestInfo == null ? "" : DataUtil.cs(guestInfo.getGuestId()));
                // A present image URL gets the "!small" suffix; otherwise a bundled drawable URI
                // is shown in its place.
                if (!DataUtil.isNull(basic.getImageUrl())) {
                    ImageLoader.getInstance().displayImage(basic.getImageUrl() + "!small", yueImage, PhotoConfig.getRoundOptions(14));
                } else {
                    ImageLoader.getInstance().displayImage("drawable://2130837587", yueImage, PhotoConfig.getRoundOptions(14));
                }
                homeName = DataUtil.cs(basic.getUserName());
                yueName.setText(homeName);

                yueRate.setText("积分：" + basic.getTotalScore() + " 胜率：" + basic.getWinRate());
                scoreName1.setText(DataUtil.cs(basic.getUserName()));
                // Result and score are read as two values split at ':', the part before for the
                // home side and the part after for the guest side.
                score1.setText(DataUtil.substringBefore(basic.getResult(), ":"));
                // 加分不为 0 时显示为 "+分数"
                String scoreText = DataUtil.substringBefore(basic.getScore(), ":");
                // The extra points read "+n" unless they are "0" or empty, which both show as "0";
                // for a score of "5:0" the home side shows "+5" and the guest side "0".
                if (!"0".equals(scoreText)) {
                    scoreText = DataUtil.isNull(scoreText) ? "0" : "+" + DataUtil.substringBefore(basic.getScore(), ":");
                } else {
                    scoreText = "0";
                }
                scoreAdd1.setText(scoreText);

                // Until a guest has accepted, the guest name, image and rate keep their layout
                // defaults, while the guest score fields are still written.
                if (guestInfo != null) {
                    if (!DataUtil.isNull(guestInfo.getGuestImageUrl())) {
                        ImageLoader.getInstance().displayImage(guestInfo.getGuestImageUrl() + "!small", yingImage, PhotoConfig.getRoundOptions(14));
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://2130837587", yingImage, PhotoConfig.getRoundOptions(14));
                    }
                    guestName = DataUtil.cs(guestInfo.getGuestName());
                    yingName.setText(guestName);

                    yingRate.setText("积分：" + guestInfo.getTotalScore() + " 胜率：" + guestInfo.getWinRate());
                    scoreName2.setText(DataUtil.cs(guestInfo.getGuestName()));
                }
                score2.setText(DataUtil.substringAfter(basic.getResult(), ":"));
                scoreAdd2.setText(DataUtil.substringAfter(basic.getScore(), ":"));
                // The guest extra points follow the same "+n" or "0" rule as the home side.
                scoreText = DataUtil.substringAfter(basic.getScore(), ":");
                if (!"0".equals(scoreText)) {
                    scoreText = DataUtil.isNull(scoreText) ? "0" : "+" + DataUtil.substringAfter(basic.getScore(), ":");
                } else {
                    scoreText = "0";
                }
                scoreAdd2.setText(scoreText);
                break;
            case 2:
                // In a team challenge the guest captain id counts as the opponent for phone
                // masking.
                showUserInfo(basic, DataUtil.cs(basic.getGuesTcaptainId()));
                getNavigationBar().setAppWidgeTitle("应战详情-团队");
                TeamInfo teamInfo = fancierBattleInfoBean.getTeamInfo();
                GuestTeamInfo guestTeamInfo = fancierBattleInfoBean.getGuestTeamInfo();
                if (!DataUtil.isNull(teamInfo.getFancierTeamImage())) {
                    ImageLoader.getInstance().displayImage(teamInfo.getFancierTeamImage() + "!small", yueImage, PhotoConfig.getRoundOptions(14));
                } else {
                    ImageLoader.getInstance().displayImage("drawable://2130837587", yueImage, PhotoConfig.getRoundOptions(14));
                }
                homeName = DataUtil.cs(teamInfo.getFancierTeamName());
                yueName.setText(homeName);
                yueRate.setText("积分：" + teamInfo.getScore() + " 胜率：" + DataUtil.cs(teamInfo.getPercent()));
                scoreName1.setText(DataUtil.cs(teamInfo.getFancierTeamName()));
                score1.setText(DataUtil.substringBefore(basic.getResult(), ":"));
                scoreText = DataUtil.substringBefore(basic.getScore(), ":");
                if (!"0".equals(scoreText)) {
                    scoreText = DataUtil.isNull(scoreText) ? "0" : "+" + DataUtil.substringBefore(basic.getScore(), ":");
                } else {
                    scoreText = "0";
                }
                scoreAdd1.setText(scoreText);
                // The home side shows an info icon and opens the home team's details when its
                // layout is tapped.
                yueTeamInfoIcon.setVisibility(View.VISIBLE);
                yueTeamLayout.setOnClickListener(new HomeTeamClickListener(this,teamInfo,basic));

                if (!DataUtil.isNull(guestTeamInfo.getFancierTeamImage())) {
                    ImageLoader.getInstance().displayImage(guestTeamInfo.getFancierTeamImage() + "!small", yingImage, PhotoConfig.getRoundOptions(14));
                } else {
                    ImageLoader.getInstance().displayImage("drawable://2130837587", yingImage, PhotoConfig.getRoundOptions(14));
                }
                guestName = DataUtil.cs(guestTeamInfo.getFancierTeamName());
                // With no guest team name a placeholder is shown as both name and score label, and
                // the guest layout gets neither the info icon nor a click listener.
                if (DataUtil.isNull(guestName))
                    guestName = "还未有应战团队";
                else {
                    // homeTeamInfoIcon is the icon made visible next to the ying team layout.
                    homeTeamInfoIcon.setVisibility(View.VISIBLE);
                    yingTeamLayout.setOnClickListener(new GuestTeamClickListener(this,guestTeamInfo,basic));
                }
                yingName.setText(guestName);
                String percent = DataUtil.cs(guestTeamInfo.getPercent());
                // An empty guest win rate is shown as "0%".
                if (DataUtil.isNull(percent)) {
                    percent = "0%";
                }
                yingRate.setText("积分：" + guestTeamInfo.getScore() + " 胜率：" + percent);
                scoreName2.setText(guestName);
                score2.setText(DataUtil.substringAfter(basic.getResult(), ":"));
                scoreText = DataUtil.substringAfter(basic.getScore(), ":");
                if (!"0".equals(scoreText)) {
                    scoreText = DataUtil.isNull(scoreText) ? "0" : "+" + DataUtil.substringAfter(basic.getScore(), ":");
                } else {
                    scoreText = "0";
                }
                scoreAdd2.setText(scoreText);
                break;
        }

    }

    /**
     * Puts the creator's name and phone number in one field. The number is masked unless a
     * logged-in user is the creator or the given opponent.
     */
    private void showUserInfo(Basic basic, String captainId) {
        // The number is put in the shared field in full only when the checks below let it through;
        // otherwise maskPhone is applied first.
        String mobile = DataUtil.cs(basic.getMb());
        // A logged-out viewer always sees the masked number.
        if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
            mobile = DataUtil.maskPhone(mobile);
        } else {
            String userId = DataCenter.getInstance().getUser().getUserId();
            // 当前用户不是约战双方时隐藏手机号
            if (!Strings.equals(userId, basic.getCreateId()) && !Strings.equals(userId, captainId))
                mobile = DataUtil.maskPhone(mobile);
        }
        // Name and number share one field, separated by two spaces.
        yuePlayName.setText(DataUtil.cs(basic.getUserName()) + "  " + mobile);
    }

    private void updateButtons(Basic basic, FancierBattleInfoBean fancierBattleInfoBean) {
        // The default button text comes from the state name map keyed by the state as a string,
        // e.g. state 4 uses key "4".
        sureButton.setText(MatchDisplayHelper.fancierStateNames.get("" + basic.getFancierState()));
        // Without a logged-in user the id is empty, so only the general options apply.
        String userId = DataUtil.isNull(DataCenter.getInstance().getUser()) ? "" : DataCenter.getInstance().getUser().getUserId();
        GuestInfo guestInfo = fancierBattleInfoBean.getGuestInfo();
        // guestId is only overwritten when the reply carries guest info.
        if (guestInfo != null) {
            guestId = guestInfo.getGuestId();
        }
        // The creator check comes first, so a user who is both creator and guest gets the
        // creator's options.
        if (userId.equals(basic.getCreateId())) {
            // In states 4 and 5 the creator gets a visible button for uploading the result.
            if (basic.getFancierState() == 4 || basic.getFancierState() == 5) {
                sureButton.setText("约战上传比赛结果");
                sureButton.setVisibility(View.VISIBLE);
                sureButton.setOnClickListener(new UploadResultClickListener(this));
            } else if (basic.getFancierState() == 7) {
                scoreLayout.setVisibility(View.VISIBLE);
            }
        } else if (userId.equals(DataUtil.cs(basic.getGuesTcaptainId())) || userId.equals(DataUtil.cs(guestId))) {
            // In state 6 the guest sees the score block together with the buttons layout; in state
            // 7 only the score block.
            if (basic.getFancierState() == 6) {
                scoreLayout.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.VISIBLE);
            } else if (basic.getFancierState() == 7) {
                scoreLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Visibility is only ever switched on here, so a later reply never hides a view that
            // an earlier one made visible.
            if (basic.getFancierState() == 7) {
                scoreLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    // 提交比赛比分
    final void submitScore(String id, int home, int guest) {
        // Sends both marks as integers with the battle id; the token is added only for a logged-in
        // user, and if reading it throws, nothing is sent.
        JSONObjectDef jsonParams = JSONUtil.createJSONObject();
        jsonParams.put("FancierBattleId", id);
        jsonParams.put("HomeTeamMark", home);
        jsonParams.put("GuestTeamMark", guest);
        try {
            if (!DataUtil.isNull(DataCenter.getInstance().getUser()))
                jsonParams.put("Token", DataCenter.getInstance().getUser().getToken());
        } catch (Exception ex) {
            return;
        }
        NFacade.get().submitBattleMark(jsonParams, new ScoreSubmitCallback(this));
    }

    /**
     * Opens TeamInfoActivity with the team's display data and the battle's participant ids passed
     * as intent extras.
     */
    final void gotoTeamInfo(Context context, String teamId, String teamImage, String teamName, int score,
                            String winRate, String userName, String phone, String fancierBattleId, String createId, String guesTcaptainId) {
        Intent intent = new Intent(context, TeamInfoActivity.class);
        intent.putExtra("FancierTeamId", teamId);
        intent.putExtra("FancierTeamImage", teamImage);
        intent.putExtra("FancierTeamName", teamName);
        intent.putExtra("FancierTeamScore", score);
        intent.putExtra("FancierTeamWinRate", winRate);
        intent.putExtra("UserName", userName);
        intent.putExtra("Phone", phone);
        intent.putExtra("FancierBattleId", fancierBattleId);
        intent.putExtra("createId", createId);
        // The guest captain id travels under the key "guestCaptionId", which the receiving screen
        // must read with that same spelling.
        intent.putExtra("guestCaptionId", guesTcaptainId);
        // gotoActivity from the base activity starts the prepared intent.
        gotoActivity(intent);
    }

}
