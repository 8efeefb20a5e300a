/*
 * Drives a form for requesting a match, either individual or team, and posts it to the server.
 * `onCreate` reads the type and circle id from the intent, wires the views, then asks the server
 * for team info through `loadTeamInfo`. `showBattleInfo` fills the form from such a reply and
 * stores `teamId`, `imageUrl` and `mobile`, which `submitBattle` later reads. `onActivityResult`
 * stores the picked address and chosen members. `submitBattle` validates the fields in a fixed
 * order and hands the result to `postBattleCreate`. The countdown for the SMS code keeps its
 * remaining time in the static `AppConfig.verifyRemainMillis`, so it carries over into a newly
 * opened instance of this screen.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.ChooseMemberAdapter;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.Address;
import com.dalvivio.entity.info.ChildChooseTeamInfoBean;
import com.dalvivio.entity.info.ChildTeamInfoBean;
import com.dalvivio.entity.info.GathersDetailsInfoBean;
import com.dalvivio.entity.info.ReleaseFancierBattleBean;
import com.dalvivio.entity.info.TeamChildMemberList;
import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.entity.info.TeamMemberList;
import com.dalvivio.util.BaseListView;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.dialog.AddMemberDialog;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.dalvivio.view.wheel.ChooseTimeLongDialog;
import com.dalvivio.widge.WidgeButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensarex.basic.config.AppConfig;
import com.zensarex.basic.crypt.AES;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;

import org.json.me.JSONArrayDef;
import org.json.me.JSONObjectDef;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 约战申请
 */
public class YueTeamActivity extends NfBaseActivity {
    /**
     * Request code matched by the address case in `onActivityResult`; the `Address` extra of that
     * result sets `address`, `latitude` and `longitude`.
     */
    final int addressRequestCode = 0x1bb;
    /**
     * Sent with the member chooser in `openMemberChooser` and matched in `onActivityResult` to
     * replace `chosenMembers`.
     */
    private static final int REQUEST_CODE_MEMBERS = 100;

    private ScrollView rootScrollView;
    private EditText teamNameEdit;
    private TextView siteText;
    private EditText themeEdit;
    Button confirmButton;
    private TextView teamNameText;
    private EditText attentionEdit;
    private EditText creatorNameEdit;
    private EditText creatorPhoneEdit;
    private ImageView teamIcon;
    private TextView playMoneyText;
    private LinearLayout addMembersLayout;
    private LinearLayout moneyLayout;
    Button verifyButton;
    private TextView scoreText;
    private TextView winRateText;
    private TextView aaMoneyText;
    private TextView freeMoneyText;
    private com.nineoldandroids.animation.Animator moveAnimator;

    private LinearLayout startTimeLayout;
    private LinearLayout stopTimeLayout;
    private LinearLayout stopSignupTimeLayout;
    ImageView installArrow;
    LinearLayout moreInstallLayout;
    private LinearLayout showMoreLayout;
    ImageView checkIcon;

    private LinearLayout teamLayout;
    private Button createTeamButton;
    private Button joinTeamButton;
    private LinearLayout myTeamLayout;

    private WidgeButton backButton;
    /**
     * True sends expense type 1 and false sends 2 in `submitBattle`; `switchExpenseMode` inverts
     * it on every call.
     */
    boolean isExpenseAa = true;
    private int animDuration = 350;
    boolean isShowMore = false;
    /**
     * Passed unchanged to `setTrial` on submit; no method here assigns it.
     */
    boolean isTrial = true;
    EditText verifyCodeEdit;
    /**
     * An empty string means the user has not picked a time yet; `submitBattle` rejects an empty
     * `startTime` or `endTime`, while `applyTime` is sent even when empty.
     */
    String startTime = "";
    String endTime = "";
    String applyTime = "";
    TextView stopTimeText;
    TextView startTimeText;
    TextView stopSignupTimeText;
    //队伍固定
    boolean isTeamFixed = false;
    private LinearLayout teamNameLayout;
    /**
     * 1 means individual and 2 means team, read from the "Type" extra; -1 when the extra is
     * absent, which gives the plain title and leaves the add-members row visible.
     */
    int battleType = -1;

    private YueTeamActivity.VerifyCountdown verifyTimer;
    private GathersDetailsInfoBean battleInfo;

    ChooseMemberAdapter memberAdapter;
    /**
     * Rebuilt on each submit: the creator first, then one entry per chosen member;
     * `postBattleCreate` serialises it as "list".
     */
    private ArrayList<ChildTeamInfoBean> teamMembers = new ArrayList<ChildTeamInfoBean>();
    /**
     * Holds the members returned by the chooser; it is replaced as a whole on each result and
     * handed back to the chooser in `openMemberChooser`.
     */
    ArrayList<ChildChooseTeamInfoBean> chosenMembers = new ArrayList<ChildChooseTeamInfoBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the base activity's content container rather than set with
        // `setContentView`.
        View contentView = m_inflater.inflate(R.layout.yue_team, getRoot(), false);
        m_contentView.addView(contentView);

        // `initViews` must run first: `bindListeners` dereferences the views it finds, and
        // `loadTeamInfo` needs the `battleType` and `circleId` it reads.
        initViews();
        bindListeners();

        newProgress(context);
        loadTeamInfo(battleType);
    }

    private void initViews() {
        battleType = getIntent().getIntExtra("Type", -1);

        circleId = getIntent().getStringExtra("FancierCircleId");
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        rootScrollView = (ScrollView) findViewById(R.id.rootscroll_view);
        verifyCodeEdit = (EditText) findViewById(R.id.et_input_cord);
        teamNameLayout = (LinearLayout) findViewById(R.id.team_name_label);
        teamNameEdit = (EditText) findViewById(R.id.et_team_name);
        siteText = (TextView) findViewById(R.id.tv_team_site);
        themeEdit = (EditText) findViewById(R.id.et_play_theam);
        confirmButton = (Button) findViewById(R.id.btn_sure);
        teamNameText = (TextView) findViewById(R.id.tv_team_name);
        teamIcon = (ImageView) findViewById(R.id.iv_team_icon);
        addMembersLayout = (LinearLayout) findViewById(R.id.add_members_layout);
        moneyLayout = (LinearLayout) findViewById(R.id.money_layout);
        playMoneyText = (TextView) findViewById(R.id.tv_play_money);
        creatorNameEdit = (EditText) findViewById(R.id.et_team_creator_name);
        creatorPhoneEdit = (EditText) findViewById(R.id.et_team_creator_phone);
        verifyButton = (Button) findViewById(R.id.btn_verify);
        scoreText = (TextView) findViewById(R.id.tv_team_score);
        winRateText = (TextView) findViewById(R.id.tv_team_win_rate);
        aaMoneyText = (TextView) findViewById(R.id.tv_aa_money);
        freeMoneyText = (TextView) findViewById(R.id.tv_free_money);

        startTimeLayout = (LinearLayout) findViewById(R.id.start_time_layout);
        stopTimeLayout = (LinearLayout) findViewById(R.id.stop_time_layout);
        stopSignupTimeLayout = (LinearLayout) findViewById(R.id.stop_signup_time_layout);
        showMoreLayout = (LinearLayout) findViewById(R.id.show_more_install_layout);
        moreInstallLayout = (LinearLayout) findViewById(R.id.more_install_layout);

        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        stopTimeText = (TextView) findViewById(R.id.tv_stop_time);
        stopSignupTimeText = (TextView) findViewById(R.id.tv_stop_signup_time);

        checkIcon = (ImageView) findViewById(R.id.iv_check);

        teamLayout = (LinearLayout) findViewById(R.id.team_layout);
        createTeamButton = (Button) findViewById(R.id.btn_create_team);
        joinTeamButton = (Button) findViewById(R.id.btn_join_team);
        myTeamLayout = (LinearLayout) findViewById(R.id.my_team_layout);

        installArrow = (ImageView) findViewById(R.id.iv_install_arrow);
        attentionEdit = (EditText) findViewById(R.id.et_attention);

        BaseListView membersList = (BaseListView) findViewById(R.id.member_listview);
        memberAdapter = new ChooseMemberAdapter(context);
        membersList.setAdapter(memberAdapter);

        // resume a verification countdown that is still running
        if (AppConfig.verifyRemainMillis <= 1000) {
            // A leftover of 1000 ms or less counts as finished and is reset to the full 60 s.
            // Exactly 60000 then means idle, so the timer is built but not started. If another
            // instance left, for example, 42000 ms, a 42 s countdown starts at once and keeps the
            // button locked.
            AppConfig.verifyRemainMillis = 60 * 1000;
        }
        verifyTimer = new YueTeamActivity.VerifyCountdown(AppConfig.verifyRemainMillis, 1000);
        if (AppConfig.verifyRemainMillis != 60 * 1000) {
            verifyTimer.start();
        }


        // Individual mode hides the add-members row; `showBattleInfo` may show it again for a team
        // that already has a name.
        if (battleType == 1) {
            getNavigationBar().setAppWidgeTitle("约战-个人");
            addMembersLayout.setVisibility(View.GONE);
        } else if (battleType == 2) {
            getNavigationBar().setAppWidgeTitle("约战-团队");
        } else {
            getNavigationBar().setAppWidgeTitle("约战");
        }

    }

    private void bindListeners() {
        // Each listener gets this activity and can reach its non-private methods and fields.
        // `attentionEdit` gets a touch listener and the phone field a text watcher instead of
        // click listeners.
        backButton.setOnClickListener(new YueTeamBackClickListener(this));
        verifyButton.setOnClickListener(new VerifyClickListener(this));
        addMembersLayout.setOnClickListener(new AddMembersClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        moneyLayout.setOnClickListener(new MoneyModeClickListener(this));
        showMoreLayout.setOnClickListener(new ShowMoreClickListener(this));
        checkIcon.setOnClickListener(new CheckClickListener(this));
        createTeamButton.setOnClickListener(new CreateTeamClickListener(this));
        joinTeamButton.setOnClickListener(new JoinTeamClickListener(this));
        startTimeLayout.setOnClickListener(new StartTimeClickListener(this));
        stopTimeLayout.setOnClickListener(new StopTimeClickListener(this));
        stopSignupTimeLayout.setOnClickListener(new SignupTimeClickListener(this));
        memberAdapter.setOnItemListener(new MemberItemClickListener(this));
        siteText.setOnClickListener(new SiteClickListener(this));
        attentionEdit.setOnTouchListener(new AttentionTouchListener(this));
        creatorPhoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    }


    /**
     * Countdown for the verify button, ticking once per second and mirroring its progress into the
     * shared static remaining time.
     */
    class VerifyCountdown extends CountDownTimer {
        public VerifyCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On finish the button reads "retry" and becomes clickable again.
            verifyButton.setText("重新验证");
            verifyButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (AppConfig.verifyRemainMillis > 0) {
                // Lowering the static value by 1000 on every tick is what lets a new instance
                // resume the count in `initViews`.
                AppConfig.verifyRemainMillis -= 1000;
            }
            verifyButton.setClickable(false);
            // Integer division drops the fraction, so 42999 ms left shows as "42秒".
            verifyButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    /**
     * Sends the current selection and `teamId` to `ChoosePLayMembersActivity`; the picked members
     * come back through `onActivityResult` under `REQUEST_CODE_MEMBERS`.
     */
    final void openMemberChooser() {
        TeamChildMemberList memberList = new TeamChildMemberList();
        memberList.setMemberBeans(chosenMembers);
        Intent chooserIntent = new Intent(context, ChoosePLayMembersActivity.class);
        chooserIntent.putExtra("FancierTeamId", teamId);
        chooserIntent.putExtra("ChileTeam", memberList);
        gotoActivityForResult(chooserIntent, REQUEST_CODE_MEMBERS);
    }

    final void checkPhoneAndVerify() {
        String mobile = creatorPhoneEdit.getText().toString();

        // Only a number of exactly 11 characters starts the countdown and the request; one longer
        // than 11 matches no branch, so nothing happens.
        if (mobile.length() == 0) {
            toastShow("手机号码不能为空", context);
        } else if (mobile.length() > 0 && mobile.length() < 11) {
            toastShow("手机号码格式不正确，请重新输入", context);
        } else if (mobile.length() == 11) {
            // A fresh 60 s timer is built only once the previous count has run out; otherwise the
            // existing timer object is started again.
            if (AppConfig.verifyRemainMillis <= 1000) {
                AppConfig.verifyRemainMillis = 60 * 1000;
                verifyTimer = new YueTeamActivity.VerifyCountdown(AppConfig.verifyRemainMillis, 1000);
            }
            verifyTimer.start();
            // The timer starts before the request, so the button is locked even if the request for
            // the code fails.
            requestVerifyCode();
        }
    }


    final void showAddMemberDialog() {
        final AddMemberDialog dialog = new AddMemberDialog(context, R.style.add_dialog);
        dialog.show();
        // The listener is attached after `show()`; it receives this activity and the dialog so it
        // can read the entered name.
        dialog.setReadMemberName(new MemberNameReadListener(this, dialog));
    }

    /**
     * Checks the fields one at a time in form order. The first failure shows a toast and returns
     * with no request sent; only when every check passes is the payload built and posted.
     * `battleInfo` is recreated on each call, so nothing from an earlier attempt carries over.
     */
    final void submitBattle() {

        battleInfo = new GathersDetailsInfoBean();

        String teamName = teamNameEdit.getText().toString();
        String theme = themeEdit.getText().toString();
        String becareful = attentionEdit.getText().toString();
        String creatorName = creatorNameEdit.getText().toString();
        String mobile = creatorPhoneEdit.getText().toString();
        String securitycode = verifyCodeEdit.getText().toString();

        battleInfo.setFancierCircleId(circleId);
        // A team name is required only in team mode (`battleType` 2).
        if (battleType == 2 && DataUtil.isNull(teamName)) {
            toastShow("请输入球队名称", context);
        } else if (DataUtil.isNull(address)) {
            toastShow("请选择约战地点", context);
        } else {
            battleInfo.setFancierAddress(address);
            battleInfo.setLng(longitude);
            battleInfo.setLat(latitude);

            if (DataUtil.isNull(theme)) {
                toastShow("请输入约战主题", context);
            } else {
                battleInfo.setFancierName(theme);
                if (DataUtil.isNull(startTime)) {
                    toastShow("请选择约战开始时间", context);
                } else {
                    battleInfo.setFancierTime(startTime);
                    if (DataUtil.isNull(endTime)) {
                        toastShow("请选择约战结束时间", context);
                    } else {
                        battleInfo.setEndTime(endTime);
                        if (DataUtil.isNull(creatorName)) {
                            toastShow("请输入名字", context);
                        } else if (!DataUtil.isNull(mobile) && !Strings.equals(this.mobile, mobile) && DataUtil.isNull(securitycode)) {
                            // a phone number other than the verified one needs a code
                            toastShow("填写验证码", context);
                        } else if (!DataUtil.isMobileNumber(mobile)) {
                            // An empty number skips the code check above and goes straight to
                            // `isMobileNumber`. A number equal to the stored, already verified
                            // `mobile` needs no code but still has to pass this format check.
                            toastShow("手机格式不正确", context);
                        } else {

                            battleInfo.setTrial(isTrial);
                            battleInfo.setApplyTime(applyTime);
                            battleInfo.setBecareful(becareful);
                            // Maps the AA toggle onto the payload: 1 when `isExpenseAa` is true, 2
                            // otherwise.
                            int expenseType = 2;
                            if (isExpenseAa) {
                                expenseType = 1;
                            }
                            String memberId = "";
                            // With no logged-in user, the creator's user id is sent as an empty
                            // string.
                            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                                memberId = DataCenter.getInstance().getUser().getUserId();
                            }
                            ChildTeamInfoBean member = new ChildTeamInfoBean();
                            member.setUserName(creatorName);
                            member.setTelephone(mobile);
                            // The creator entry always has user type 1; the chosen members keep
                            // the type the chooser returned.
                            member.setUserType(1);
                            member.setUserId(memberId);

                            //所有成员
                            teamMembers.clear();
                            // Clearing first keeps a second submit, for example after a failed
                            // request, from sending the creator and the members twice.
                            teamMembers.add(member);
                            if (chosenMembers.size() > 0) {
                                for (ChildChooseTeamInfoBean info : chosenMembers) {
                                    member = new ChildTeamInfoBean();
                                    member.setUserId(info.getUserId());
                                    member.setUserName(info.getUserName());
                                    member.setTelephone(info.getTelephone());
                                    member.setUserType(info.getUserType());

                                    teamMembers.add(member);
                                }
                            }
                            battleInfo.setExpenseType(expenseType);
                            // The same `teamId`, stored by `showBattleInfo`, is used as both the
                            // releasing team and the home team.
                            battleInfo.setReleaseTeamId(teamId);
                            battleInfo.setHomeTeamId(teamId);
                            battleInfo.setType(battleType);
                            battleInfo.setFancierImage(imageUrl);


                            postBattleCreate(teamName, teamId, securitycode);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the form from server team data. In team mode, a reply with no team name shows the
     * create/join row. A reply with a team name locks the name field and sets `isTeamFixed`, which
     * later makes "IsTemporary" false. It also stores the user's phone, name, `teamId` and
     * `imageUrl` for `submitBattle` to use.
     */
    final void showBattleInfo(ReleaseFancierBattleBean info) {
        if (battleType == 1) {
            teamNameLayout.setVisibility(View.GONE);
            teamNameText.setText(DataUtil.cs(info.getUserName()));
        } else if (battleType == 2) {
            if (DataUtil.isNull(info.getFancierTeamName())) {
                teamLayout.setVisibility(View.VISIBLE);
            } else {
                teamLayout.setVisibility(View.GONE);
                addMembersLayout.setVisibility(View.VISIBLE);
                teamNameEdit.setText(DataUtil.cs(info.getFancierTeamName()));
                teamNameText.setText(DataUtil.cs(info.getFancierTeamName()));
                teamNameEdit.setFocusable(false);
                isTeamFixed = true;
            }
        }

        if (!DataUtil.isNull(info.getImageUrl())) {
            // The image loader gets the team image URL with "!small" appended and draws it with
            // round options.
            ImageLoader.getInstance().displayImage(info.getImageUrl() + "!small", teamIcon, PhotoConfig.getRoundOptions());
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130837587", teamIcon, PhotoConfig.getRoundOptions());
        }

        if (!DataUtil.isNull(DataCenter.getInstance().getUser()) && !DataUtil.isNull(DataCenter.getInstance().getUser().getMb())) {
            // Storing the account's number in `mobile` lets `submitBattle` skip the code
            // requirement while the phone field still holds this number; the code input is hidden
            // and the button shows it as verified.
            mobile = DataCenter.getInstance().getUser().getMb();
            creatorPhoneEdit.setText(DataUtil.cs(mobile));
            verifyCodeEdit.setVisibility(View.INVISIBLE);
            verifyButton.setEnabled(false);
            verifyButton.setText("已验证");
        }

        if (!DataUtil.isNull(DataCenter.getInstance().getUser()) && !DataUtil.isNull(DataCenter.getInstance().getUser().getUserName())) {
            userName = DataCenter.getInstance().getUser().getUserName();
            creatorNameEdit.setText(userName);
            creatorNameEdit.setBackground(null);
            // A known user name is shown but cannot be edited.
            creatorNameEdit.setFocusable(false);
        }
        if (!DataUtil.isNull(info.getTotalScore())) {
            scoreText.setText("" + info.getTotalScore());
        }
        if (!DataUtil.isNull(info.getWinRate())) {
            winRateText.setText(info.getWinRate());
        }
        // `teamId` and `imageUrl` are overwritten on every reply, even when the reply has none.
        teamId = info.getFancierTeamId();
        imageUrl = info.getImageUrl();
    }


    /**
     * Slides `moneyLayout` between the AA and free positions and swaps the highlight colours. Any
     * running slide is cancelled first so that two animations never fight over `translationX`.
     * `isExpenseAa` flips on each call whatever `isChecked` is, so calls must alternate with the
     * toggle state to keep the two in step.
     */
    final void switchExpenseMode(boolean isChecked) {
        if (moveAnimator != null) {
            if (moveAnimator.isRunning()) {
                moveAnimator.cancel();
            }
        }
        if (isChecked) {
            // The slide distance is the current width of the AA label; for a 120 px label, checked
            // moves from 0 to -120 and unchecked moves back from -120 to 0. Before layout the
            // width is 0 and nothing moves.
            moveAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(moneyLayout, "translationX", new float[]{0, -aaMoneyText.getWidth()});
            aaMoneyText.setTextColor(getResources().getColor(R.color.text_gray));
            freeMoneyText.setTextColor(getResources().getColor(R.color.green));
        } else {
            moveAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(moneyLayout, "translationX", new float[]{-aaMoneyText.getWidth(), 0});
            aaMoneyText.setTextColor(getResources().getColor(R.color.green));
            freeMoneyText.setTextColor(getResources().getColor(R.color.text_gray));
        }
        moveAnimator.setDuration(animDuration);
        moveAnimator.start();
        isExpenseAa = !isExpenseAa;
    }

    /**
     * The `selected*` fields are overwritten with the current time each time a picker opens, while
     * the `start*` fields seed the end and sign-up pickers once a start time exists.
     */
    int selectedYear = 0;
    int startYear = 0;
    int startMonth = 0;
    int startDay = 0;
    int startHour = 0;
    int startMinute = 0;

    int selectedMonth = 0;
    int selectedDay = 0;
    int selectedHour = 0;
    int selectedMinute = 0;

    /**
     * Parses "yyyy-MM-dd HH:mm" into the `selected*` fields. `Date.getYear` counts from 1900 and
     * `getMonth` from 0, hence the +1900 and +1. If parsing fails the fields keep their previous
     * values.
     */
    public void parseStartTime(String date) {
        Date d = null;
        try {
            d = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d != null) {
            selectedYear = d.getYear() + 1900;
            selectedMonth = d.getMonth() + 1;
            selectedDay = d.getDate();
            selectedHour = d.getHours();
            selectedMinute = d.getMinutes();
        }
    }

    /**
     * The arguments go to DataUtil.getTwoDay in reverse order: target first, then source.
     */
    final long getTimeGap(String sourceTime, String targetTime) {
        return DataUtil.getTwoDay(targetTime, sourceTime);
    }

    //选择活动开始时间
    final void pickStartTime() {
        // The start picker always opens at the current date and time, because `selected*` is
        // refreshed just before.
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);

        ChooseTimeLongDialog timeChooser = new ChooseTimeLongDialog(YueTeamActivity.this, R.style.BottomToTopAnim);
        timeChooser.setDate(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute);
        timeChooser.show();
        timeChooser.setOnTimeListener(new StartTimeSelectListener(YueTeamActivity.this));
    }

    //选择活动结束时间
    final void pickEndTime() {
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);
        ChooseTimeLongDialog timeChooser = new ChooseTimeLongDialog(YueTeamActivity.this, R.style.BottomToTopAnim);
        // Once a start time has been chosen, the end picker opens at the `start*` values instead
        // of the current time.
        if (startTime.length() > 0) {
            timeChooser.setDate(startYear, startMonth, startDay, startHour, startMinute);
        } else {
            timeChooser.setDate(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute);
        }
        timeChooser.show();
        timeChooser.setOnTimeListener(new StopTimeSelectListener(YueTeamActivity.this));

    }

    //选择报名截止时间
    final void pickSignupTime() {
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);
        ChooseTimeLongDialog timeChooser = new ChooseTimeLongDialog(YueTeamActivity.this, R.style.BottomToTopAnim);
        // Uses the same seeding rule as the end-time picker: the `start*` values when a start time
        // exists, otherwise now.
        if (startTime.length() > 0) {
            timeChooser.setDate(startYear, startMonth, startDay, startHour, startMinute);
        } else {
            timeChooser.setDate(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute);
        }
        timeChooser.show();
        timeChooser.setOnTimeListener(new SignupTimeSelectListener(YueTeamActivity.this));
    }

    /**
     * Returns `DataUtil.getTwoDay(currTime, startTime)`, parsing `startTime` into the `selected*`
     * fields first. With no start time a toast is shown and `getTwoDay` still runs, with a null
     * second argument.
     */
    final long getStartTimeGap(String currTime) {
        String beginTime = null;
        if (startTime != null && startTime.length() > 0) {
            parseStartTime(startTime);
            beginTime = startTime;
        } else {
            toastShow("暂未设置活动开始时间", context);
        }
        return DataUtil.getTwoDay(currTime, beginTime);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through the base class's `hideKeyBoard`, and its return value is used
        // as this dispatch's result.
        return super.hideKeyBoard(ev);
    }


    /**
     * `circleId` comes from the "FancierCircleId" extra; `address`, `latitude` and `longitude` are
     * set only by the address result and are sent as strings.
     */
    String circleId = "";
    //队伍Id
    private String teamId = "";
    private String imageUrl = "";
    private String address = "";
    private String latitude = "";
    private String longitude = "";

    /**
     * Without a session token it calls `DataUtil.certiLogin` and sends no request. Otherwise it
     * sends `type` as "rankingType" together with the circle id, adding the user's token when a
     * user exists; `TeamInfoCallback` receives the reply.
     */
    private void loadTeamInfo(int type) {
        String tk = DataCenter.getInstance().getToken();
        if (DataUtil.isNull(tk)) {
            DataUtil.certiLogin(context);
        } else {
            JSONObjectDef params = JSONUtil.createJSONObject();
            params.put("rankingType", Integer.valueOf(type));
            params.put("FancierCircleId", circleId);
            try {
                if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            } catch (Exception e) {
                // An exception while reading the user's token drops the request silently.
                return;
            }
            NFacade.get().getFancierTeamInfo(params, new TeamInfoCallback(this));
        }
    }


    /**
     * Serialises `teamMembers` and `battleInfo` into one request. A member whose `getChildParams`
     * throws is only logged, and the loop goes on with the next index.
     */
    private void postBattleCreate(String teamName, String teamId, String securitycode) {

        JSONObjectDef params = JSONUtil.createJSONObject();
        JSONArrayDef membersArray = JSONUtil.createJSONArray();
        for (int i = 0; i < teamMembers.size(); i++) {
            try {
                membersArray.put(i, teamMembers.get(i).getChildParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        params.put("ViewfancierBattle", battleInfo.getChildParams());
        // "IsTemporary" is false for an individual match and, for a team, true unless the team
        // name came fixed from the server; with any other `battleType` the key is left out.
        if (battleType == 1) {
            params.put("IsTemporary", Boolean.valueOf(false));
        } else if (battleType == 2) {
            params.put("IsTemporary", Boolean.valueOf(!isTeamFixed));
        }
        params.put("TeamName", teamName);
        // The request's "battleType" key is always 1, whatever the `battleType` field holds; the
        // real type travels inside `battleInfo`.
        params.put("battleType", Integer.valueOf(1));
        params.put("FancierTeamId", teamId);
        params.put("list", membersArray);
        params.put("SecurityCode", securitycode);

        try {
            if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        newProgress(context);
        // The confirm button is made unclickable just before the request, so repeated taps cannot
        // post the same match twice.
        confirmButton.setClickable(false);
        NFacade.get().createFancierBattle(params, new BattleSubmitCallback(this));
    }

    /**
     * Holds the number already verified for the account, set in `showBattleInfo`; it stays empty
     * when the account has none.
     */
    String mobile = "";
    private String userName = "";

    //获取验证码
    public void requestVerifyCode() {
        String secrityMobile = "";
        try {
            AES aes = new AES();
            // The number is AES-encrypted before it is sent; if encryption throws, "MP" is sent as
            // an empty string.
            secrityMobile = aes.encrypt(creatorPhoneEdit.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("MP", secrityMobile);
        NFacade.get().getsecucode(params, new VerifyCodeCallback(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // Both 2501 and 101 switch the form to team mode and reload the team info, so a
                // newly created or joined team fills the form.
                case 2501:
                    battleType = 2;
                    loadTeamInfo(battleType);
                    break;

                case 101:
                    battleType = 2;
                    loadTeamInfo(battleType);
                    break;

                case addressRequestCode:
                    //选择地址
                    Address address = (Address) data.getSerializableExtra("Address");
                    String addressName = address.getAddress();
                    String cityShortName = address.getCityShortName();
                    double lng = address.getLongitude();
                    double lat = address.getLatitude();
                    if (!DataUtil.isNull(addressName)) {
                        // For any named place, only its city short name is shown and submitted;
                        // the special "当前位置" entry instead uses the location in `DataCenter`, and
                        // it changes nothing when `DataCenter` has no address.
                        if (!"当前位置".equals(addressName)) {
                            siteText.setText(cityShortName);
                            this.address = cityShortName;
                            this.latitude = "" + lat;
                            this.longitude = "" + lng;
                        } else {
                            if (DataCenter.getInstance().getAddress() != null) {
                                this.address = DataUtil.cs(DataCenter.getInstance().getAddress().getAddress());
                                this.longitude = "" + DataCenter.getInstance().getLongitude();
                                this.latitude = "" + DataCenter.getInstance().getLatitude();
                                siteText.setText(this.address);
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_MEMBERS:
                    // A null list or a list with no beans keeps the previous selection. Otherwise
                    // each returned `TeamMemberBean` is copied into a `ChildChooseTeamInfoBean`
                    // for the adapter and for `submitBattle`.
                    TeamMemberList memberList = (TeamMemberList) data.getSerializableExtra("memberlist");
                    if (!DataUtil.isNull(memberList)) {
                        if (!DataUtil.isNull(memberList.getMemberBeans())) {
                            chosenMembers.clear();
                            List<TeamMemberBean> memberBeans = memberList.getMemberBeans();
                            for (int i = 0; i < memberBeans.size(); i++) {
                                ChildChooseTeamInfoBean bean = new ChildChooseTeamInfoBean();
                                bean.setUserName(memberBeans.get(i).getTeamMemberName());
                                bean.setUserType(memberBeans.get(i).getUserType());
                                bean.setUserId(memberBeans.get(i).getUserId());
                                bean.setImageUrl(memberBeans.get(i).getTeamMemberImage());
                                chosenMembers.add(bean);
                            }
                            memberAdapter.setData(chosenMembers);
                            rootScrollView.smoothScrollBy(0, 0);
                        }
                    }
                    break;
            }
        }
    }
}
