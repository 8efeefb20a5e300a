package com.dalvivio.view.viewpager.indicator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排标题的指示器 (放进 MagicIndicator)：标题由 adapter 给；选中某页时那页的标题 onSelected，其余 onDeselected，
 * 翻页途中按进度 onLeave / onEnter。
 */
public class CommonNavigator extends LinearLayout implements IPagerIndicator {

    private CommonNavigatorAdapter adapter;

    private boolean adjustMode;

    private List<IPagerTitleView> titleViews = new ArrayList<IPagerTitleView>();

    public CommonNavigator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * true：标题平分整行的宽度
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        titleViews.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            LayoutParams params = adjustMode
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView((View) titleView, params);
            titleViews.add(titleView);
        }
        if (!titleViews.isEmpty()) {
            onPageSelected(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position < 0 || position + 1 >= titleViews.size() || positionOffset <= 0) {
            return;
        }
        titleViews.get(position).onLeave(position, titleViews.size(), positionOffset, true);
        titleViews.get(position + 1).onEnter(position + 1, titleViews.size(), positionOffset, true);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < titleViews.size(); i++) {
            if (i == position) {
                titleViews.get(i).onSelected(i, titleViews.size());
            } else {
                titleViews.get(i).onDeselected(i, titleViews.size());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 标题只随翻页的进度和选中变化
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // 标题的位置由这一排自己排，不用外面给
    }
}
