package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.content.Context;
import android.view.View;

import com.dalvivio.view.viewpager.indicator.ColorTransitionPagerTitleView;
import com.dalvivio.view.viewpager.indicator.CommonNavigatorAdapter;
import com.dalvivio.view.viewpager.indicator.IPagerTitleView;

import java.util.ArrayList;

/**
 * 赛事详情分页的标题：每页一个标题，点标题翻到那一页
 */
class MatchPageAdapter extends CommonNavigatorAdapter {

    private final FancierMatchDetailActivity activity;

    private final ArrayList<String> titles;

    MatchPageAdapter(FancierMatchDetailActivity activity, ArrayList<String> titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setText(titles.get(index));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }
}
