package com.dalvivio.activity.games;

import android.support.v7.widget.GridLayoutManager;

/**
 * 预览页：头部占满一行，队员每格一列
 */
public class MemberSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final GamePreviewActivity activity;

    public MemberSpanSizeLookup(GamePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? activity.layoutManager.getSpanCount() : 1;
    }
}
