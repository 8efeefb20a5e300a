package com.dalvivio.activity.circlepage.circlehot;

/**
 * 延时的搜索：从第1页按新关键字加载
 */
class DeleteSearchRunnable implements Runnable {

    private final MemberDeleteActivity activity;
    private final String key;

    DeleteSearchRunnable(MemberDeleteActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void run() {
        activity.keyword = key;
        activity.PageIndex = 1;
        activity.loadMembers(key);
    }
}
