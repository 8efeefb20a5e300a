package com.dalvivio.activity.games;

import android.content.Intent;
import android.view.View;

import com.dalvivio.activity.circlepage.circlehot.ChooseMatchMemberActivity;
import com.dalvivio.entity.info.GamePeopleBean;

/**
 * 添加队员：球队报名从球队成员中选（结果回到 REQUEST_CHOOSE_MEMBERS）；
 * 临时球队加一名待填写信息的临时队员，点它填写
 */
public class AddMemberClickListener implements View.OnClickListener {

    private final GameSignActivity activity;

    public AddMemberClickListener(GameSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.joinTeamDetail != null) {
            GamePeopleBean chosen = new GamePeopleBean();
            chosen.setList(activity.members);
            Intent intent = new Intent(activity, ChooseMatchMemberActivity.class);
            intent.putExtra("FancierTeamId", activity.joinTeamDetail.getFancierTeamId());
            intent.putExtra("GamePeopleBean", chosen);
            intent.putExtra("FancierMatchDetailBean", activity.matchDetail);
            activity.gotoActivityForResult(intent, GameSignActivity.REQUEST_CHOOSE_MEMBERS);
        } else {
            GamePeopleBean people = new GamePeopleBean();
            people.setUserName("队员" + (activity.members.size() + 1));
            people.setEditState(1);
            people.setFormal(false);
            people.setLeader(false);
            people.setShowDeleteBtn(true);
            people.setPosition(activity.members.size());
            activity.members.add(people);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
