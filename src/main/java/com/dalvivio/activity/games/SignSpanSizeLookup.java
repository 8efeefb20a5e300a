package com.dalvivio.activity.games;

import android.support.v7.widget.GridLayoutManager;

/**
 * 报名页：头部占满一行，队员每格一列
 */
public class SignSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final GameSignActivity activity;

    public SignSpanSizeLookup(GameSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? activity.layoutManager.getSpanCount() : 1;
    }
}
