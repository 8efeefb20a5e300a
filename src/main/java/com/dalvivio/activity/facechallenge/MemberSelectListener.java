package com.dalvivio.activity.facechallenge;

import com.dalvivio.activity.adapter.ChooseMemberAdapter;

/**
 * 已选队员列表：点最后的添加行填写临时队员，点某个队员把他移出
 */
class MemberSelectListener implements ChooseMemberAdapter.OnItemListener {

    private final TeamChallengeActivity activity;

    MemberSelectListener(TeamChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        if (position >= activity.chosenMembers.size()) {
            activity.toAddPeople(null);
        } else {
            activity.chosenMembers.remove(position);
            activity.memberAdapter.setData(activity.chosenMembers);
        }
    }
}
