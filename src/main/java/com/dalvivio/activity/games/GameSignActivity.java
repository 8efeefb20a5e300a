/*
 * Runs team sign-up for one match. It reads the match and an optional joined-team detail from the
 * launching Intent, builds a header and a four-column member grid with the logged-in user as
 * leader, and merges members sent back by other screens. submitSignup checks that no member is
 * still in edit state 1 and that the head count is within the match's limits, then builds a JSON
 * request and sends it through NFacade with a SignupCallback. Without a team detail the entry is a
 * temporary team: the team name stays editable, must be filled in, and is sent with SignupState 3
 * instead of 2. The package-level methods showPayAnimation, cancelOrder, checkOrderState and
 * disableEditing share orderId, the layout widths and the member list with helper classes built
 * with this activity.
 */
package com.dalvivio.activity.games;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.BaseFildsViewBean;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.entity.info.GamePeopleBean;
import com.dalvivio.entity.info.JoinTeamDetailBean;
import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.entity.info.TeamMemberList;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.basic.facade.NFacade;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import main.java.com.rockey.dao.gen.User;
import org.json.me.JSONArrayDef;
import org.json.me.JSONObjectDef;

/**
 * 赛事报名
 *
 */
public class GameSignActivity extends NfBaseActivity {
    /**
     * Request codes checked in onActivityResult. Only REQUEST_EDIT_MEMBER reads the "action"
     * extra. Both codes then go on to merge any "GamePeopleChooseBean" list.
     */
    public static final int REQUEST_CHOOSE_MEMBERS = 300;
    public static final int REQUEST_EDIT_MEMBER = 500;
    private View rootView;
    //团队成员
    List<GamePeopleBean> members = new ArrayList<GamePeopleBean>();
    private View headView;
    private TextView gameTitle;
    private TextView signUserName;
    private EditText teamNameEdit;
    private ImageView teamImage;
    private TextView teamScore;
    private Button teamAddButton;
    private RecyclerView recyclerView;
    GamePeopleAdapter adapter;
    GridLayoutManager layoutManager;
    private ValueAnimator widthAnimator;
    private ObjectAnimator translateAnimator;
    FancierMatchDetailBean matchDetail;
    JoinTeamDetailBean joinTeamDetail;
    private View rootLayout;
    View sureLayout;
    View cancelLayout;
    private View bottomLayout;
    private TextView sureTextView;
    private TextView cancelTextView;
    /**
     * Read by showPayAnimation together with sureWidth; both start at 0.
     */
    int cancelWidth = 0;
    int sureWidth = 0;
    boolean isFirstLoad = true;
    //是否成立临时球队
    boolean isTempTeam = false;
    /**
     * Sent as OrderId by cancelOrder and checkOrderState, so it is an empty string until something
     * assigns it.
     */
    String orderId = "";
    //返回时是否回传 RESULT_OK
    boolean resultOnBack = false;

    /**
     * Registered on rootLayout in initViews.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new RootLayoutListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = m_inflater.inflate(R.layout.activity_game_sign, null);
        m_contentView.addView(rootView);
        initData();
        initViews();
    }

    private void initData() {
        matchDetail = (FancierMatchDetailBean) getIntent().getSerializableExtra("FancierMatchDetailBean");
        joinTeamDetail = (JoinTeamDetailBean) getIntent().getSerializableExtra("JoinTeamDetailBean");
        // Picks the temporary-team path. buildSignupRequest makes the same choice with a plain
        // null check on joinTeamDetail.
        isTempTeam = DataUtil.isNull(joinTeamDetail);
        getNavigationBar().setAppWidgeTitle("赛事-团队报名");
        WidgeButton btn = new WidgeButton(context);
        btn.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(btn);
        btn.setOnClickListener(new BackClickListener(this));
    }

    private void initViews() {
        rootLayout = rootView.findViewById(R.id.root_layout);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        sureTextView = (TextView) rootView.findViewById(R.id.sure_textview);
        cancelLayout = rootView.findViewById(R.id.layout_cancel);
        sureLayout = rootView.findViewById(R.id.layout_sure);
        bottomLayout = rootView.findViewById(R.id.layout_bottom);
        cancelTextView = (TextView) rootView.findViewById(R.id.cancel_textview);
        sureLayout.setOnClickListener(new SureClickListener(this));
        headView = LayoutInflater.from(context).inflate(R.layout.head_game_sign, null);
        gameTitle = (TextView) headView.findViewById(R.id.game_title);
        signUserName = (TextView) headView.findViewById(R.id.sign_user_name);
        teamNameEdit = (EditText) headView.findViewById(R.id.ga_teamname);
        teamScore = (TextView) headView.findViewById(R.id.ga_teamnrate);
        teamImage = (ImageView) headView.findViewById(R.id.ga_teamimg);
        teamAddButton = (Button) headView.findViewById(R.id.ga_teamadd);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Without a match detail, no layout manager, adapter or add-button listener is set, and
        // adapter stays null.
        if (matchDetail != null) {
            gameTitle.setText(DataUtil.cs(matchDetail.getTitle()));
            if (isTempTeam) {
                teamScore.setText("临时球队没有比赛积分");
            } else {
                // A joined team keeps its own name, so the field is locked and filled from the
                // team detail.
                teamNameEdit.setEnabled(false);
                teamNameEdit.setText(DataUtil.cs(joinTeamDetail.getFancierTeamName()));
                if (!DataUtil.isNull(joinTeamDetail.getFancierTeamImage())) {
                    // A suffix is added to the team image URL. With no image, the drawable URI on
                    // the else branch is loaded instead.
                    ImageLoader.getInstance().displayImage(joinTeamDetail.getFancierTeamImage() + "!small", teamImage, PhotoConfig.getCropRoundOptions());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://2130837587", teamImage, PhotoConfig.getCropRoundOptions());
                }
                teamScore.setText("积分：" + joinTeamDetail.getScore() + " " + "胜率：" + joinTeamDetail.getWinRate());

            }

            User user = DataCenter.getInstance().getUser();
            // The leader goes in first at position 0 with edit state 1. Since submitSignup blocks
            // while any member is in state 1, the leader's details must also be completed before
            // submitting.
            if (!DataUtil.isNull(user)) {//自己作为领队添加进去
                GamePeopleBean loginUser = new GamePeopleBean();
                loginUser.setUserid(user.getUserId());
                loginUser.setUserName(user.getUserName());
                loginUser.setEditState(1);
                loginUser.setPosition(0);
                loginUser.setFormal(true);
                loginUser.setLeader(true);
                loginUser.setUserImg(user.getImageUrl());
                members.add(loginUser);
                signUserName.setText(DataUtil.cs(user.getUserName()));
            }
            adapter = new GamePeopleAdapter(headView, context, members, matchDetail);
            // Four spans per row. The lookup set on the next line decides how many spans each item
            // takes.
            layoutManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(layoutManager);
            layoutManager.setSpanSizeLookup(new SignSpanSizeLookup(this));
            recyclerView.setAdapter(adapter);
            teamAddButton.setOnClickListener(new AddMemberClickListener(this));
        }
    }

    /**
     * Any running animators are cancelled first so a repeated call does not stack animations. The
     * sure area's width then runs from sureWidth to sureWidth - cancelWidth while bottomLayout
     * slides right by cancelWidth, both over 500 ms. For example, sureWidth 300 and cancelWidth
     * 100 animate the width 300→200 while the bar moves 0→100 px.
     */
    final void showPayAnimation() {
        if (widthAnimator != null && widthAnimator.isRunning()) {
            widthAnimator.cancel();
        }
        if (translateAnimator != null && translateAnimator.isRunning()) {
            translateAnimator.cancel();
        }
        widthAnimator = ValueAnimator.ofInt(sureWidth, sureWidth - cancelWidth);
        widthAnimator.addUpdateListener(new PayAnimatorListener(this));
        sureTextView.setText("去付款");
        translateAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationX", 0, cancelWidth);
        translateAnimator.setDuration(500);
        translateAnimator.addListener(new PayAnimatorEndListener(this));
        widthAnimator.setDuration(500);
        widthAnimator.start();
        translateAnimator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        m_root.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored entirely.
        if (resultCode == RESULT_OK) {
            int result = 0;
            switch (requestCode) {
                case REQUEST_CHOOSE_MEMBERS:
                    break;
                case REQUEST_EDIT_MEMBER:
                    // A missing "action" yields -1, which matches no case and leaves the members
                    // unchanged.
                    result = data.getIntExtra("action", -1);
                    final GamePeopleBean edittedPeople = (GamePeopleBean) data.getSerializableExtra("GamePeopleBean");
                    switch (result) {
                        case 0:
                            //删除成员
                            adapter.removeMember(edittedPeople.getPosition());
                            break;
                        case 1:
                            //可编辑状态
                            edittedPeople.setEditState(2);
                            adapter.editMember(edittedPeople);
                            recyclerView.smoothScrollToPosition(edittedPeople.getPosition());
                            break;
                        case 2:
                            //完成修改返回
                            adapter.updateMember(edittedPeople.getPosition(), edittedPeople);
                            break;
                    }
                    break;
                default:
                    // Unknown request codes return here and skip the member merge below.
                    return;
            }
            //选中的队员都放到队员列表当中
            TeamMemberList list = (TeamMemberList) data.getSerializableExtra("GamePeopleChooseBean");
            if (list != null) {
                List<TeamMemberBean> mlist = list.getMemberBeans();
                for (int i = 0; i < mlist.size(); i++) {
                    GamePeopleBean gamePeople = new GamePeopleBean();
                    gamePeople.setUserid(mlist.get(i).getUserId());
                    gamePeople.setEditState(1);
                    gamePeople.setFormal(true);
                    gamePeople.setLeader(false);
                    gamePeople.setUserImg(mlist.get(i).getTeamMemberImage());
                    gamePeople.setUserName(mlist.get(i).getTeamMemberName());
                    // Each new member's position is the list size before it is added. With only
                    // the leader present, the first chosen member gets 1 and the next gets 2.
                    gamePeople.setPosition(members.size());
                    members.add(gamePeople);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 用于判断点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through the base class's hideKeyBoard, and its return value becomes the
        // dispatch result.
        return hideKeyBoard(ev);
    }

    /**
     * 用来执行提交赛事活动
     */
    final void submitSignup() {
        // Checks run in a fixed order: any member still in edit state 1, then the head count, then
        // the team name for temporary teams. Only the first failure is shown.
        boolean completed = true;
        for (GamePeopleBean people : members) {
            if (people.getEditState() == 1) {
                //仍处于可编辑状态
                completed = false;
                break;
            }
        }
        if (!completed) {
            toastShow("请将队员信息填写完全", context);
        } else {
            // Both limits are inclusive. With min 3 and max 5, counts 3 to 5 pass, 2 is too few
            // and 6 is too many.
            if (members.size() < matchDetail.getPersonCountMin()) {
                //人数不足
                toastShow("报名人数不足", context);
            } else if (members.size() > matchDetail.getPersonCountMax()) {
                //人数超过上限
                toastShow("报名人数超过上限", context);
            } else {
                if (isTempTeam) {
                    // Whitespace-only names count as empty because the text is trimmed first.
                    if ("".equals(teamNameEdit.getText().toString().trim())) {
                        toastShow("请填写球队名称", context);
                    } else {
                        // The progress dialog opens before the request. checkOrderState is one
                        // place that dismisses it.
                        newProgress(context);
                        requestSignup(buildSignupRequest());
                    }
                } else {
                    newProgress(context);
                    requestSignup(buildSignupRequest());
                }
            }
        }

    }

    /**
     * 构建报名信息
     */
    private JSONObjectDef buildSignupRequest() {
        // The request has three parts: Token at the top level, a Signup object for match and team
        // fields, and MemberinfoList with one entry per member in list order.
        JSONObjectDef params = JSONUtil.createJSONObject();
        JSONObjectDef signupParams = JSONUtil.createJSONObject();
        JSONArrayDef membersarrays = JSONUtil.createJSONArray();
        try {
            params.put("Token", DataCenter.getInstance().getUser().getToken());
            signupParams.put("MatchId", DataUtil.cs(matchDetail.getMatchId()));
            if (joinTeamDetail != null) {
                signupParams.put("TeamId", DataUtil.cs(joinTeamDetail.getFancierTeamId()));
                signupParams.put("TeamName", DataUtil.cs(joinTeamDetail.getFancierTeamName()));
                // A joined team sends its id and stored name with SignupState 2. A temporary team
                // sends only the typed name with SignupState 3.
                signupParams.put("SignupState", 2);
            } else {
                signupParams.put("TeamName", teamNameEdit.getText().toString().trim());
                signupParams.put("SignupState", 3);
            }
            signupParams.put("Title", DataUtil.cs(matchDetail.getTitle()));
            signupParams.put("StartTime", DataUtil.cs(matchDetail.getStartTime()));
            params.put("Signup", signupParams);
            for (int i = 0; i < members.size(); i++) {
                JSONObjectDef member = JSONUtil.createJSONObject();
                GamePeopleBean people = members.get(i);
                member.put("UserId", people.getUserid());
                member.put("Isleader", people.isLeader());
                JSONArrayDef extArrays = JSONUtil.createJSONArray();
                // Both field lists come from the member's info bean and are flattened into one
                // SignupExt array.
                List<BaseFildsViewBean> baseInfos = people.getInfoBean().getBaseViewList();
                List<BaseFildsViewBean> extInfos = people.getInfoBean().getExtViewList();
                // The index runs over base fields first, then extension fields offset by the base
                // count. With 3 base and 2 extension fields, j 0–2 read base items 0–2 and j 3–4
                // read extension items 0–1.
                for (int j = 0; j < (baseInfos.size() + extInfos.size()); j++) {
                    if (j <= (baseInfos.size() - 1)) {
                        JSONObjectDef ext = JSONUtil.createJSONObject();
                        ext.put("key", baseInfos.get(j).getKey());
                        ext.put("type", baseInfos.get(j).getType());
                        ext.put("value", baseInfos.get(j).getValue());
                        extArrays.put(j, ext);
                    } else {
                        JSONObjectDef ext = JSONUtil.createJSONObject();
                        ext.put("key", extInfos.get(j - baseInfos.size()).getKey());
                        ext.put("type", extInfos.get(j - baseInfos.size()).getType());
                        ext.put("value", extInfos.get(j - baseInfos.size()).getValue());
                        extArrays.put(j, ext);
                    }

                }
                member.put("SignupExt", extArrays);
                membersarrays.put(i, member);
            }
            params.put("MemberinfoList", membersarrays);
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * 执行请求
     */
    private void requestSignup(JSONObjectDef params) {
        NFacade.get().submitMatchSignup(params, new SignupCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When resultOnBack is set, RESULT_OK with an empty Intent is recorded before going
            // back, so the caller sees success.
            if (resultOnBack) {
                setResult(RESULT_OK, new Intent());
                onBackPressed();
            } else {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取消订单
     */
    final void cancelOrder() {
        // If the parameters cannot be built, the method returns without sending any request.
        JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            params.put("Token", DataCenter.getInstance().getUser().getToken());
            params.put("OrderId", orderId);
        } catch (Exception e) {
            return;
        }
        NFacade.get().cancelMatchOrder(params, new CancelOrderCallback(this));
    }

    /**
     * 禁止所有编辑操作和删除操作
     */
    final void disableEditing() {
        // Hides the add button, locks the name and sets every member to edit state 0. State 0 does
        // not block submitSignup's completeness check.
        teamAddButton.setVisibility(View.GONE);
        teamNameEdit.setEnabled(false);
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setEditState(0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 访问订单状态
     */
    final void checkOrderState() {
        // Any open progress dialog is closed before the order-state query is built.
        if (newprogress != null) {
            newprogress.dismiss();
        }
        JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            params.put("Token", DataCenter.getInstance().getUser().getToken());
            params.put("OrderId", orderId);
            params.put("MatchId", DataUtil.cs(matchDetail.getMatchId()));
        } catch (Exception e) {
            return;
        }
        NFacade.get().checkMatchOrderState(params, new CheckOrderCallback(this));
    }


}
