/*
 * Shows the members of one team in a horizontal list and lets the captain hand the team to another
 * member. The change button's listener and the result from another screen lead to
 * onActivityResult. When that result carries this activity's request code and an OK result, it
 * shows a confirm dialog. The dialog's confirm listener holds the chosen user id, and transferTo
 * posts that id with the team id and token through NFacade.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.adapter.TeamMemberHorizontalAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TeamMemberBean;
import com.dalvivio.galleryfinal.widget.HorizontalListView;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

public class MemberQuitActivity extends NfBaseActivity {

    private WidgeButton leftButton;
    private Button changeButton = null; //转让队伍
    private HorizontalListView horizontalList = null;
    /**
     * Built on the members list in initMenu, so the load callback and the horizontal list share
     * the same data.
     */
    TeamMemberHorizontalAdapter adapter = null;
    ArrayList<TeamMemberBean> members = new ArrayList<>();
    String teamId = "";
    /**
     * onActivityResult acts only on results that carry this code together with RESULT_OK.
     */
    final int requestCode = 10422;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View viewContent = m_inflater.inflate(R.layout.team_quit_view, null);
        m_contentView.addView(viewContent);
        teamId = getIntent().getStringExtra("FancierTeamId");
        initViews();
        // initMenu must come after initViews, because it sets the adapter on the horizontal list
        // that initViews looks up.
        initMenu();
        newProgress(context);
        loadMembers();
        // Listeners are bound after the load request is sent. The change button stays inert until
        // this line runs.
        bindListeners();

    }

    /**
     * 1.初始化
     */

    private void initViews() {
        horizontalList = (HorizontalListView) findViewById(R.id.listview);
        changeButton = (Button) findViewById(R.id.btn_change);
    }

    private void initMenu() {
        this.getNavigationBar().setAppWidgeTitle("退出该球队");
        leftButton = new WidgeButton(this.context);
        leftButton.setBackgroundResource(R.drawable.selecter_back_button);
        this.setLeftMenu(leftButton);
        adapter = new TeamMemberHorizontalAdapter(this, members);
        horizontalList.setAdapter(adapter);
    }

    private void bindListeners() {
        leftButton.setOnClickListener(new QuitLeftClickListener(this));
        changeButton.setOnClickListener(new QuitChangeClickListener(this));
    }

    /**
     * 2.获取列表
     */

    private void loadMembers() {
        // When offline, the progress dialog is dismissed, a toast is shown and the member list
        // stays empty.
        if (!DataUtil.isNetConnected(context)) {
            if(newprogress != null){
                newprogress.dismiss();
            }
            toastShow("无网络连接", context);
        } else {
            // No page size or index is sent, so the team's whole member list is requested at once.
            JSONObjectDef p = JSONUtil.createJSONObject();
            p.put("FancierTeamId", teamId);
            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    p.put("Token", "");
                } else {
                    p.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            }catch (Exception e){
                // An exception while reading the token stops the load with no request. No
                // signed-in user sends an empty token.
                return;
            }
            NFacade.get().getQuitTeamMembers(p, new QuitLoadMembersCallback(this));
        }
    }


    /**
     * 3.转让球队
     */

    final void transferTo(String id) {
        // Shows the dialog only if one already exists. The offline branch dismisses it again.
        if(newprogress != null){
            newprogress.show();
        }
        if (!DataUtil.isNetConnected(context)) {
            if(newprogress != null){
                newprogress.dismiss();
            }
            toastShow("无网络连接", context);
        } else {
            JSONObjectDef p = JSONUtil.createJSONObject();
            p.put("FancierTeamId", teamId);
            // The request names the member who will receive the team.
            p.put("TransferUserId", id);
            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    p.put("Token", "");
                } else {
                    p.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            }catch (Exception e){
                return;
            }

            NFacade.get().transferTeam(p, new QuitTransferCallback(this));
        }
    }


    /**
     * 触点监听，隐藏输入法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return this.hideKeyBoard(ev);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // Both extras pass through DataUtil.cs before use, so the id and name come from that
            // helper.
            String id = DataUtil.cs(data.getStringExtra("UserId"));
            String name = DataUtil.cs(data.getStringExtra("UserName"));
            // The dialog names the chosen member and warns that the current user stops being
            // captain once they confirm.
            newDialog(context, name + "将成为该队队长，\n" + "确认后你将立即失去队长身份", "转让球队");
            // The confirm listener holds the chosen id, so no transfer request is built until the
            // user confirms.
            newdialog.setSureClick(new QuitTransferConfirmListener(this, id));
        }
    }
}
