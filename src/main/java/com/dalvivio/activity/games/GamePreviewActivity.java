/*
 * Shows a read-only preview of a team's match sign-up order and lets the user confirm or cancel
 * it. onCreate reads OrderId, MatchId and GotoDetail from the intent, builds the views and
 * requests the order detail from NFacade, whose reply goes to OrderDetailCallback. fillTeamInfo
 * copies matchOrder into the header and the member grid, and submitSignUp sends the order and
 * match ids with the user's token, handing the reply to SignupCallback. The members list is shared
 * with GamePeopleAdapter, so it is filled in place and then notified.
 */
package com.dalvivio.activity.games;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.GamePeopleBean;
import com.dalvivio.entity.info.JoinTeamDetailBean;
import com.dalvivio.entity.info.MatchOrderDetailBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;
import java.util.List;

public class GamePreviewActivity extends NfBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = m_inflater.inflate(R.layout.activity_game_preview,null);
        m_contentView.addView(rootView);
        // Missing extras give null ids, replacing the "" defaults, and GotoDetail falls back to
        // false.
        orderId = getIntent().getStringExtra("OrderId");
        matchId = getIntent().getStringExtra("MatchId");
        gotoDetail = getIntent().getBooleanExtra("GotoDetail",false);
        initViews();
        // The dialog is created before any request; submitSignUp shows it only if it exists.
        newProgress(context);
        loadOrderDetail();
    }
    private TextView titleText;
    private TextView userNameText;
    private TextView scoreText;
    private EditText teamNameEdit;
    private ImageView teamImage;
    private Button addButton;
    private RecyclerView recyclerView;
    private TextView scoreLabel;
    private TextView winRateLabel;
    private   View  headerView ;
    private   View  rootLayout ;
    private  View cancelButton ;
    private  View sureButton  ;
    private   View  bottomLayout ;
    GridLayoutManager layoutManager ;
    private View rootView;
    GamePeopleAdapter memberAdapter;
    /**
     * GamePeopleAdapter keeps this instance, so entries must be added to it rather than replacing
     * the list.
     */
    private List<GamePeopleBean> members=new ArrayList<GamePeopleBean>();
    private String orderId = "";
    private String matchId = "";
    /**
     * Must hold the loaded order before fillTeamInfo runs, since that method reads it without a
     * null check.
     */
    MatchOrderDetailBean matchOrder;
    boolean gotoDetail = false;
    private void initViews()
    {

        getNavigationBar().setAppWidgeTitle("赛事-团队报名");
        WidgeButton leftBack = new WidgeButton(context);
        leftBack.setBackgroundResource(R.drawable.selecter_back_button);
        this.setLeftMenu(leftBack);
        leftBack.setOnClickListener(new BackClickListener(this));
        rootLayout =rootView.findViewById(R.id.root_layout);
        cancelButton =rootView.findViewById(R.id.layout_cancel);
        sureButton  =rootView.findViewById(R.id.layout_sure);
        bottomLayout= rootView.findViewById(R.id.layout_bottom);

        sureButton.setOnClickListener(new SureClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // The header is inflated on its own and handed to GamePeopleAdapter together with the
        // members, so its fields are looked up from headerView rather than rootView.
        headerView = LayoutInflater.from(context).inflate(R.layout.head_game_sign, null);

        titleText= (TextView) headerView.findViewById(R.id.game_title);
        userNameText= (TextView) headerView.findViewById(R.id.sign_user_name);

        teamNameEdit= (EditText) headerView.findViewById(R.id.ga_teamname);
        scoreText= (TextView)headerView.findViewById(R.id.ga_teamnrate);
        teamImage= (ImageView) headerView.findViewById(R.id.ga_teamimg);
        addButton  = (Button)headerView.findViewById(R.id.ga_teamadd);

        recyclerView= (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // The team name cannot be edited and the add button is hidden below, keeping the preview
        // read-only.
        teamNameEdit.setEnabled(false);
        teamNameEdit.setHint("");
        memberAdapter=new GamePeopleAdapter(headerView,context,members);
        // Four columns; MemberSpanSizeLookup decides how many of them each position takes.
        layoutManager=new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new MemberSpanSizeLookup(this));
        recyclerView.setAdapter(memberAdapter);
        addButton.setVisibility(View.GONE);

    }
    final void fillTeamInfo()
    {
        // Requires a base detail, a team and at least one team member; an empty member list makes
        // list.get(0) throw.
        MatchOrderDetailBean.BaseDetailEntity base= matchOrder.getBaseDetail();
        JoinTeamDetailBean team = matchOrder.getTeam();

        titleText.setText(DataUtil.cs(base.getTitle()));
        List<MatchOrderDetailBean.TeamUserEntity> list = matchOrder.getTeamMember();

        // The first team member's name is shown as the signing user.
        userNameText.setText(DataUtil.cs(list.get(0).getUserName()));
         // A team without an image gets the temporary-team message in place of score and win rate;
         // otherwise both are joined into one line, for example score 12 and rate 0.5 give "积分：12
         // 胜率：0.5".
         if(DataUtil.isNull(team.getFancierTeamImage())){
            scoreText.setText("临时球队没有比赛积分");
        }else{
            scoreText.setText("积分："+team.getScore()+" "+"胜率："+team.getWinRate());
        }
        teamNameEdit.setText(DataUtil.cs(team.getFancierTeamName()));

        // "!small" is appended to the image URL, and the placeholder and error drawables cover
        // loading and failure.
        Picasso.with(context).load(team.getFancierTeamImage()+"!small").placeholder(R.drawable.bg_square_ing).error(R.drawable.bg_square_error).into(teamImage);
        // Each member becomes a non-editable, non-leader GamePeopleBean whose position is its
        // index. Entries are appended without clearing the list first.
        for(int i=0; i < list.size();i++)
        {
            GamePeopleBean people=new GamePeopleBean();
            people.setUserName(list.get(i).getUserName());
            people.setEditState(0);
            people.setPosition(i);
            people.setLeader(false);
            people.setUserImg(list.get(i).getUserImage());
            members.add(people);
        }
        memberAdapter.notifyDataSetChanged();
    }
    private void loadOrderDetail()
    {
        JSONObjectDef params = JSONUtil.createJSONObject();
        // If the token or order id cannot be added, the method returns and no detail is requested.
        try {
            params.put("Token", DataCenter.getInstance().getUser().getToken());
            params.put("OrderId", orderId);

        }
        catch (Exception ex)
        {
            return;
        }
        NFacade.get().getMatchOrderDetail(params, new OrderDetailCallback(this));
    }

    final void submitSignUp()
    {
        // The dialog is shown before the request so it covers the submission until the callback
        // side ends it.
        if(newprogress!=null)
            newprogress.show();
        JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            params.put("Token", DataCenter.getInstance().getUser().getToken());
            params.put("OrderId", orderId);
            params.put("MatchId", matchId);

        }
        catch (Exception ex)
        {
            return;
        }
        NFacade.get().submitMatchSignup(params, new SignupCallback(this));
    }
}
