package com.dalvivio.activity.circlepage.circlehot;

/**
 * 延时的搜索：从第1页按新关键字搜索队员
 */
class MatchMemberSearchTask implements Runnable {

    private final ChooseMatchMemberActivity activity;
    private final String text;

    MatchMemberSearchTask(ChooseMatchMemberActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.keyword = text;
        activity.PageIndex = 1;
        activity.searchMembers(text);
    }
}
