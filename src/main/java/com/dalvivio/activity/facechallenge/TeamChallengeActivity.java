/*
 * Lets the signed-in user submit a response to the challenge passed in, either with a team or as a
 * temporary squad. onCreate reads the challenge and circle beans from the intent, fills the header
 * from the challenge, and sends a ranking request for the challenge type. battleInfo is filled
 * only by showOpponentTeam or showOpponentPlayer, and team choices from other screens are written
 * into it in onActivityResult. Teammates picked in another screen come back into chosenMembers.
 * toSure checks the phone, rebuilds teamMembers with the user first, refuses the challenger's own
 * team, and then calls submitBattle, which posts everything with the verification code.
 */
package com.dalvivio.activity.facechallenge;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.common.MatchDisplayHelper;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.adapter.ChooseMemberAdapter;
import com.dalvivio.activity.circlepage.circlehot.ChoosePLayMembersActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.ChildChooseTeamInfoBean;
import com.dalvivio.entity.info.ChildTeamInfoBean;
import com.dalvivio.entity.info.GathersBean;
import com.dalvivio.entity.info.GathersDetailsInfoBean;
import com.dalvivio.entity.info.GuessCircleBean;
import com.dalvivio.entity.info.ReleaseFancierBattleBean;
import com.dalvivio.entity.info.TeamChildMemberList;
import com.dalvivio.entity.info.TeamDetailBean;
import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.entity.info.TeamMemberList;
import com.dalvivio.util.BaseListView;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.dialog.AddMemberDialog;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.crypt.AES;
import com.zensarex.basic.util.json.JSONUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import main.java.com.rockey.dao.gen.User;
import org.json.me.JSONArrayDef;
import org.json.me.JSONObjectDef;

public class TeamChallengeActivity extends NfBaseActivity {

    private TextView playMoneyView;
    private TextView phoneNameView;
    View phoneLayout;
    TextView phoneStateView;
    EditText phoneInput;
    private EditText codeInput;
    TextView phoneActionView;
    private TextView aboutView;
    private ScrollView rootScrollView;
    private View rootView;
    private ImageView teamImageView;
    private TextView teamNameView;
    private TextView peopleNameView;
    private TextView atNameView;
    private TextView atIntroView;
    private TextView addressView;
    private TextView timeView;
    private ImageView atImageView;
    private EditText attentionInput;
    private Button createButton;
    private Button joinButton;
    private Button sureButton;
    private View addPeopleLayout;
    private TextView addTemporaryView;
    private View buttonsLayout;

    /**
     * Read from the "fancierBattleBean" extra. When it is null, onCreate binds nothing and wires
     * no listeners, and toSure does nothing.
     */
    private GathersBean challengeBean;
    /**
     * Its circle id goes into the type 2 ranking request and the submitted detail, and its ranking
     * type decides IsTemporary.
     */
    GuessCircleBean guessCircleBean;

    /**
     * Built fresh by each toSure call and read by submitBattle, so submitBattle has to run after
     * it.
     */
    private GathersDetailsInfoBean challengeDetail;

    AddMemberDialog addMemberDialog;

    /**
     * The members actually submitted. toSure rebuilds this list on every call, with the current
     * user first and the chosen members after.
     */
    private ArrayList<ChildTeamInfoBean> teamMembers=new ArrayList<>();

    private BaseListView memberListView;
    ChooseMemberAdapter memberAdapter;

    ResendCodeTimer resendCodeTimer;
    /**
     * Teammates returned by the member picker. Each result replaces the whole list, and
     * memberAdapter shows it.
     */
    ArrayList<ChildChooseTeamInfoBean>chosenMembers=new ArrayList<>();
    /**
     * Null until showOpponentTeam or showOpponentPlayer runs. toSure returns early without it.
     */
    ReleaseFancierBattleBean battleInfo;

    private static final int CHOOSE_MEMBERS_REQUEST=100;

    /**
     * Stays true when the user has no stored mobile; toSure then needs a typed number and a
     * verification code. It becomes false when the stored mobile is used.
     */
    boolean useCurrentPhone=true;

    String currentMobile="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = m_inflater.inflate(R.layout.activity_team_challenge, null);
        m_contentView.addView(rootView);

        initViews();

        challengeBean=(GathersBean)getIntent().getSerializableExtra("fancierBattleBean");
        guessCircleBean=(GuessCircleBean) getIntent().getSerializableExtra("GuessCircleBean");

        if(challengeBean!=null) {

            bindChallengeInfo();

            bindListeners();

            // The type sets both the ranking request and the labels. Type 1 hides the
            // temporary-member entry, type 2 keeps it, and any other value only sends the request.
            if(!DataUtil.isNull(challengeBean.getType())) {
                newProgress(context);
                requestRankingList(challengeBean.getType());
                switch (challengeBean.getType()) {
                    case 1: aboutView.setText("应战信息");
                        addTemporaryView.setVisibility(View.GONE);
                        break;
                    case 2: aboutView.setText("团队信息");
                        break;
                }
            }

        }


    }

    private void initViews(){
        getNavigationBar().setAppWidgeTitle(getResources().getString(R.string.team_title));

        WidgeButton backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        backButton.setOnClickListener(new BackButtonListener(TeamChallengeActivity.this));

        addPeopleLayout=findViewById(R.id.add_people);
        rootScrollView=(ScrollView)findViewById(R.id.rootscroll_view);
        phoneNameView= (TextView) findViewById(R.id.team_phone_name);
        phoneStateView=(TextView)findViewById(R.id.team_phone_state);
        codeInput=(EditText)findViewById(R.id.team_phone_input);
        playMoneyView =(TextView) findViewById(R.id.tv_play_money);
        aboutView=(TextView)findViewById(R.id.team_about);
        phoneLayout=findViewById(R.id.phone_layout);
        buttonsLayout=findViewById(R.id.layout_buttons);
        teamImageView=(ImageView)findViewById(R.id.team_image);
        teamNameView=(TextView)findViewById(R.id.team_name);
        addressView=(TextView)findViewById(R.id.team_address);
        timeView=(TextView)findViewById(R.id.team_time);
        peopleNameView=(TextView)findViewById(R.id.team_people_name);
        phoneInput=(EditText)findViewById(R.id.team_phone);
        attentionInput=(EditText)findViewById(R.id.tv_attention);
        phoneActionView=(TextView)findViewById(R.id.team_phone_action);
        atImageView=(ImageView)findViewById(R.id.team_at_image);
        atNameView=(TextView)findViewById(R.id.team_at_name);
        atIntroView=(TextView)findViewById(R.id.team_at_introduction);
        createButton=(Button)findViewById(R.id.team_creat);
        joinButton=(Button)findViewById(R.id.team_into);
        addTemporaryView=(TextView)findViewById(R.id.team_add_temporary);
        sureButton=(Button)findViewById(R.id.user_sure_btn);
        memberListView=(BaseListView)findViewById(R.id.member_listview);

        // The adapter starts empty and is filled from chosenMembers in onActivityResult.
        memberAdapter=new ChooseMemberAdapter(context);
        memberListView.setAdapter(memberAdapter);

        sureButton.setOnClickListener(new SureClickListener(this));
    }
    private void bindChallengeInfo(){
        // A non-empty avatar url gets the "!small" suffix, and an empty one falls back to a
        // bundled drawable.
        if(!"".equals(DataUtil.cs(challengeBean.getFancierImage()))){
            ImageLoader.getInstance().displayImage(challengeBean.getFancierImage()+ "!small",teamImageView, PhotoConfig.getRoundOptions());
        }else {
            ImageLoader.getInstance().displayImage("drawable://2130837587",teamImageView, PhotoConfig.getRoundOptions());
        }

        peopleNameView.setText(DataUtil.cs(challengeBean.getUserName()));

        // The expense type is looked up by its string form; for example, expenseType 2 uses the
        // key "2".
        playMoneyView.setText(""+ MatchDisplayHelper.expenseTypeNames.get(""+challengeBean.getExpenseType()));

        teamNameView.setText(""+challengeBean.getFancierName());

        addressView.setText(""+challengeBean.getFancierAddress());

        timeView.setText(""+challengeBean.getFancierTime());

        // With a stored mobile, the phone section is hidden and prefilled, and useCurrentPhone
        // becomes false. Without one, the state label is set to 验证, which toSure later compares
        // against.
        if((!DataUtil.isNull(DataUtil.cs(DataCenter.getInstance().getUser().getMb())))){
            currentMobile=DataCenter.getInstance().getUser().getMb();
            useCurrentPhone=false;
            phoneInput.setText(DataCenter.getInstance().getUser().getMb());
            phoneLayout.setVisibility(View.GONE);
        }else{
            phoneStateView.setText("验证");
        }

        if(!DataUtil.isNull(DataCenter.getInstance().getUser().getUserName())){
            phoneNameView.setText(DataCenter.getInstance().getUser().getUserName());
        }

        // The watcher is added after the prefill, so the setText above does not reach it.
        phoneInput.addTextChangedListener(new PhoneTextWatcher(TeamChallengeActivity.this));
    }

    private void bindListeners(){
        createButton.setOnClickListener(new CreateClickListener(TeamChallengeActivity.this));
        joinButton.setOnClickListener(new JoinClickListener(TeamChallengeActivity.this));

        // One dialog instance is created here and reused by each toAddPeople call.
        addMemberDialog=new AddMemberDialog(context,R.style.add_dialog);
        addMemberDialog.setReadMemberName(new MemberNameCallback(TeamChallengeActivity.this));

        phoneActionView.setOnClickListener(new PhoneActionClickListener(TeamChallengeActivity.this));
        memberAdapter.setOnItemListener(new MemberSelectListener(TeamChallengeActivity.this));
    }

    //下一步
    final void toSure(){

        // Nothing happens unless both the challenge bean and the circle bean are present.
        if(!DataUtil.isNull(challengeBean) && !DataUtil.isNull(guessCircleBean)){
            challengeDetail=new GathersDetailsInfoBean();
            challengeDetail.setFancierBattleId(challengeBean.getFancierBattleId());
            challengeDetail.setFancierCircleId(guessCircleBean.getFancierCircleId());
            challengeDetail.setType(challengeBean.getType());
            challengeDetail.setBecareful(attentionInput.getText().toString().trim());
            // Guest team and captain ids are filled only when a ranking record exists.
            if(!DataUtil.isNull(battleInfo)){
                challengeDetail.setGuestTeamId(DataUtil.cs(battleInfo.getFancierTeamId()));
                challengeDetail.setGuesTcaptainId(DataUtil.cs(battleInfo.getFancierTeamMaster()));
            }
            User user= DataCenter.getInstance().getUser();
            ChildTeamInfoBean currentMember=new ChildTeamInfoBean();
            currentMember.setUserName(DataUtil.cs(user.getUserName()));
            currentMember.setImageUrl(DataUtil.cs(user.getImageUrl()));

            // When useCurrentPhone is false, the stored mobile is used unless the state label
            // reads 验证, in which case the typed number must pass isMobileNumber. When it is true,
            // the typed number must always pass. A failed check shows a toast and returns before
            // the member list is touched.
            if (useCurrentPhone == false) {
                //判断手机号是否验证
                if ("验证".equals(phoneStateView.getText().toString())) {
                    String mobile = phoneInput.getText().toString().trim();
                    //判断手机格式
                    if (DataUtil.isMobileNumber(mobile)) {
                        currentMember.setTelephone(mobile);
                    } else {
                        toastShow("手机号格式不正确，请重新输入", context);
                        return;
                    }
                } else {
                    currentMember.setTelephone(DataUtil.cs(user.getMb()));
                }
            } else {
                String mobile = phoneInput.getText().toString().trim();
                //判断手机格式
                if (DataUtil.isMobileNumber(mobile)) {
                    currentMember.setTelephone(mobile);
                } else {
                    toastShow("手机号格式不正确，请重新输入", context);
                    return;
                }
            }


            // The current user always goes in as userType 1.
            currentMember.setUserType(1);
            currentMember.setUserId(DataUtil.cs(user.getUserId()));

            // Clearing first stops repeated taps from stacking duplicate entries.
            teamMembers.clear();
            teamMembers.add(currentMember);

            if(chosenMembers.size()>0){
                for (ChildChooseTeamInfoBean item:chosenMembers) {
                    ChildTeamInfoBean temp=new ChildTeamInfoBean();
                    temp.setUserId(item.getUserId());
                    temp.setUserName(item.getUserName());
                    temp.setTelephone(item.getTelephone());
                    temp.setUserType(item.getUserType());

                    teamMembers.add(temp);
                }
            }

            // Without a ranking record the method stops silently here, after the member list has
            // already been rebuilt.
            if(DataUtil.isNull(battleInfo)){
                return;
            }
            // For type 2, a guest team equal to the challenger's home team is refused. For
            // example, home team 42 with battleInfo team 42 only shows a toast.
            if(challengeBean.getType()==2 && !DataUtil.isNull(challengeBean.getHomeTeamId()) && challengeBean.getHomeTeamId().equals(battleInfo.getFancierTeamId())){
                toastShow("您与对方在同一个球队不能参与应战，请创建球队或加入别的球队",context);
            }else{
                //提交数据
                if (useCurrentPhone==true) {

                    if(!"".equals(codeInput.getText().toString().trim())){
                        submitBattle(codeInput.getText().toString().trim());
                    }else{
                        toastShow("请通过手机号获取验证码",context);
                    }
                } else {
                    submitBattle(codeInput.getText().toString().trim());
                }
            }
        }
    }
    //请求数据，查看是否有球队
    private void requestRankingList(int type){
        // rankingType carries the challenge type. Only type 2 sends the real circle id; every
        // other type sends an empty one.
        JSONObjectDef jsonParams= JSONUtil.createJSONObject();
        jsonParams.put("rankingType",type);
        if(type == 2){
            jsonParams.put("FancierCircleId",guessCircleBean.getFancierCircleId());
        }else{
            jsonParams.put("FancierCircleId","");
        }

        // The token is added only when a user is present. If reading it throws, no request is
        // sent.
        try {
            if(!DataUtil.isNull(DataCenter.getInstance().getUser())){
                jsonParams.put("Token",DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        NFacade.get().getFancierTeamInfo(jsonParams,new RankingListCallback(TeamChallengeActivity.this));
    }

    private void showOpponentTeam(ReleaseFancierBattleBean info){
        // The stored record is what toSure, submitBattle and toChooseTeam later read.
        battleInfo=info;

        //判断是否显示下边的 创建和加入球队的界面
        if (DataUtil.isNull(battleInfo.getFancierTeamId())) {
            // The create and join buttons appear only when the record has no team. This method
            // never hides them; only the team results in onActivityResult do.
            buttonsLayout.setVisibility(View.VISIBLE);
        }

        addPeopleLayout.setVisibility(View.VISIBLE);

        if(!DataUtil.isNull(info.getImageUrl())){
            ImageLoader.getInstance().displayImage(info.getImageUrl()+ "!small",atImageView, PhotoConfig.getRoundOptions(14));
        }else {
            ImageLoader.getInstance().displayImage("drawable://2130837587",atImageView, PhotoConfig.getRoundOptions(14));
        }

        // The team name is shown when present; otherwise the user's name takes its place.
        String name=DataUtil.isNull(info.getFancierTeamName())?DataUtil.cs(info.getUserName()):DataUtil.cs(info.getFancierTeamName());
        atNameView.setText(name);
        // A missing win rate shows as 0%; for example, score 12 gives "积分：12  胜率：0%".
        String rate=!DataUtil.isNull(info.getWinRate())?info.getWinRate():"0%";
        atIntroView.setText("积分："+info.getTotalScore()+"  胜率："+rate);
    }

    /**
     * Unlike showOpponentTeam, the avatar and name come from the signed-in user, while score and
     * rate come from info. The buttons are considered only for type 2.
     */
    final void showOpponentPlayer(ReleaseFancierBattleBean info){
        battleInfo=info;

        //判断是否显示下边的 创建和加入球队的界面
        if(challengeBean.getType()==2){
            if (DataUtil.isNull(battleInfo.getFancierTeamId())) {
                buttonsLayout.setVisibility(View.VISIBLE);
            }
        }

        User user=DataCenter.getInstance().getUser();
        if(!DataUtil.isNull(user.getImageUrl())){
            ImageLoader.getInstance().displayImage(user.getImageUrl() + "!small", atImageView, PhotoConfig.getRoundOptions(14));
        }else {
            ImageLoader.getInstance().displayImage("drawable://2130837587",atImageView, PhotoConfig.getRoundOptions(14));
        }
        atNameView.setText(DataUtil.cs(user.getUserName()));
        String rate=!DataUtil.isNull(info.getWinRate())?info.getWinRate():"0%";
        atIntroView.setText("积分："+info.getTotalScore()+"  胜率："+rate);
    }

    //发送验证码
    public void sendVerifyCode() {
        // The trimmed number is AES-encrypted and sent under MP. If encryption throws, an empty
        // string is sent instead.
        newprogress.show();
        String phonenumber = "";
        try {
            phonenumber = new AES().encrypt(phoneInput.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObjectDef jsonParams = JSONUtil.createJSONObject();
        jsonParams.put("MP", phonenumber);
        NFacade.get().getsecucode(jsonParams, new SendCodeCallback(TeamChallengeActivity.this));
    }
    /**
     * Counts down on the phone action view. The view cannot be clicked while ticking and offers
     * 重新验证 when finished.
     */
    class ResendCodeTimer extends CountDownTimer {
        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            phoneActionView.setText("重新验证");
            phoneActionView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            phoneActionView.setClickable(false);
            // Shows whole seconds left, using integer division; for example, 59500 ms shows 59秒.
            phoneActionView.setText(millisUntilFinished / 1000 + "秒");
        }

    }

    //提交应战
    private void submitBattle(String code){
        newprogress.show();
        JSONObjectDef jsonParams=JSONUtil.createJSONObject();

        // Array entries keep teamMembers order, so the current user added by toSure is element 0.
        JSONArrayDef jsonArray=JSONUtil.createJSONArray();

        for(int i=0;i<teamMembers.size();i++){
            try {
                jsonArray.put(i,teamMembers.get(i).getChildParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Relies on toSure having built challengeDetail just before this call.
        jsonParams.put("ViewfancierBattle",challengeDetail.getChildParams());
        //判断是否有球队
        if(DataUtil.isNull(battleInfo.getFancierTeamId())){

            // With no team, ranking type 1 submits as non-temporary, and any other type as a
            // temporary squad named 临时队伍. With a team, the entry is never temporary.
            if(guessCircleBean.getRankingType().intValue()==1){
                jsonParams.put("IsTemporary",false);
            }else{
                jsonParams.put("IsTemporary",true);
                jsonParams.put("TeamName","临时队伍");
            }
        }else{

            jsonParams.put("IsTemporary",false);
        }

        // battleType is always 2 here, whatever the challenge type.
        jsonParams.put("battleType", 2);
        jsonParams.put("list",jsonArray);
        jsonParams.put("SecurityCode",code);

        try {
            if(!DataUtil.isNull(DataCenter.getInstance().getUser())){
                jsonParams.put("Token",DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        NFacade.get().createFancierBattle(jsonParams,new SubmitCallback(TeamChallengeActivity.this));
    }

    //选择参赛队员
    public void toAddPeople(View v){
        addMemberDialog.show();
    }

    /**
     * Every touch goes through hideKeyBoard, and its result is what this method returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }

    public void toChooseTeam(View v){
        // Only a record with a team id opens the picker. The current selection is passed along
        // under ChileTeam.
        if(!DataUtil.isNull(battleInfo.getFancierTeamId())){
            TeamChildMemberList list=new TeamChildMemberList();
            list.setMemberBeans(chosenMembers);

            Intent intent=new Intent(context, ChoosePLayMembersActivity.class);
            intent.putExtra("FancierTeamId",battleInfo.getFancierTeamId());
            //传入已选的队员
            intent.putExtra("ChileTeam",list);
            gotoActivityForResult(intent,CHOOSE_MEMBERS_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are ignored unless they come back with RESULT_OK.
        if(resultCode==RESULT_OK){
            if(requestCode==CHOOSE_MEMBERS_REQUEST){
                //获取返回结果
                TeamMemberList list=(TeamMemberList)data.getSerializableExtra("memberlist");
                // A null list leaves the current selection as it is. Otherwise the selection is
                // replaced, copying each member's name, type, id and image.
                if(!DataUtil.isNull(list)&&!DataUtil.isNull(list.getMemberBeans())){

                    //添加到已选队员
                    chosenMembers.clear();
                    List<TeamMemberBean> tempMembers=list.getMemberBeans();
                    for(int i=0;i<tempMembers.size();i++){
                        ChildChooseTeamInfoBean tempBean=new ChildChooseTeamInfoBean();
                        tempBean.setUserName(tempMembers.get(i).getTeamMemberName());
                        tempBean.setUserType(tempMembers.get(i).getUserType());
                        tempBean.setUserId(tempMembers.get(i).getUserId());
                        tempBean.setImageUrl(tempMembers.get(i).getTeamMemberImage());

                        chosenMembers.add(tempBean);
                    }

                    memberAdapter.setData(chosenMembers);

                    rootScrollView.smoothScrollBy(0,0);
                }

            }else if(requestCode==101){
                // Request code 101 copies the returned team's id, name and image into battleInfo,
                // then hides the buttons and redraws the team view.
                TeamDetailBean teamBean=(TeamDetailBean)data.getSerializableExtra("TeamDetailBean");
                battleInfo.setFancierTeamId(teamBean.getFancierTeamId());
                battleInfo.setFancierTeamName(teamBean.getFancierTeamName());
                battleInfo.setImageUrl(teamBean.getFancierTeamImage());
                buttonsLayout.setVisibility(View.GONE);
                rootScrollView.smoothScrollBy(0,0);
                showOpponentTeam(battleInfo);
            }else if(requestCode==2501){
                // Request code 2501 does the same and also copies the team master. It refuses a
                // team equal to the challenger's home team with a toast, and an empty home team id
                // always accepts.
                TeamDetailBean teamBean=(TeamDetailBean)data.getSerializableExtra("TeamDetailBean");
                //判断发起人队伍和应战人是否一致
                if(DataUtil.isNull(challengeBean.getHomeTeamId())||!challengeBean.getHomeTeamId().equals(teamBean.getFancierTeamId())){
                    battleInfo.setFancierTeamId(teamBean.getFancierTeamId());
                    battleInfo.setFancierTeamName(teamBean.getFancierTeamName());
                    battleInfo.setImageUrl(teamBean.getFancierTeamImage());
                    battleInfo.setFancierTeamMaster(teamBean.getFancierTeamMaster());
                    buttonsLayout.setVisibility(View.GONE);
                    rootScrollView.smoothScrollBy(0,0);
                    showOpponentTeam(battleInfo);
                }else{
                    toastShow("您与对方在同一个球队，只能以临时队伍参与应战",context);
                }

            }
        }
    }
}
