package com.dalvivio.activity.circlepage.circlehot;

/**
 * 延时的搜索：从第1页按新关键字搜索队员
 */
class ChildSearchTask implements Runnable {

    private final ChoosePLayMembersActivity activity;
    private final String text;

    ChildSearchTask(ChoosePLayMembersActivity activity, String text) {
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
