package com.dalvivio.activity.circlepage.circlehot;

/**
 * 延时的搜索：从第1页按新关键字加载
 */
class InviteSearchRunnable implements Runnable {

    private final MemberInviteActivity activity;
    private final String key;

    InviteSearchRunnable(MemberInviteActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void run() {
        activity.keyword = key;
        activity.PageIndex = 1;
        activity.loadFriends(key);
    }
}
