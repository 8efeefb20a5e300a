/*
 * Draws a row of equal-width text tabs with a colored bar under the selected one, taking titles
 * either from a ViewPager adapter's page titles or from a plain string array. The views nest as
 * this vertical layout, then a RelativeLayout that holds the horizontal tab row, the bar and a
 * one-pixel gray line at the bottom. setViewPager or setTabView must run to set tabCount, and each
 * then rebuilds the bar through onDrawIndicator and the tabs through update. With a ViewPager,
 * scroll callbacks slide the bar by changing its left margin and page selection recolors the text.
 * Without one, a tab click animates the bar by translationX and recolors the tabs from
 * selectPosition.
 */
package com.dalvivio.view.viewpager.indicator;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivio.ResourceIds;

/**
 * <p>
 * 显示指示条动画的标签演示
 * You can use ~,会自动检索是否有与之相关的ViewPagerAdapter ,如果有就会直接获得Title
 */
@SuppressLint("NewApi")
public class TabIndicator extends LinearLayout {

    private Context context;

    /**
     * Holds the tab row, the bar and the gap line, so the bar and the line can be aligned to its
     * bottom edge.
     */
    private RelativeLayout containerView;
    private LinearLayout container;//Indicator 容器层
    private int textColor;
    private int selectedTextColor;
    /**
     * Color of the one-pixel line under the tabs, parsed again on each onDrawIndicator call.
     */
    private String indicatorColorGap = "#e3e3e3";
    /**
     * Tab chosen by the last updateIndicator call and used only in the no-ViewPager path, while
     * selectedPosition tracks the pager.
     */
    private int selectPosition = 0;//默认的是选择的第一个位置

    private TabSelectPosition tabSelectPosition;//选中位置的回调

    //#region Indicator风格属性
    private int indicatorHeight;
    /**
     * Bar width in pixels: the default 160 is raw pixels, while a value from attributes is
     * converted from its dimension unit.
     */
    private int indicatorWidth;
    /**
     * Left margin that centers the bar in the first tab, set by onDrawIndicator; every later bar
     * position is added on top of it.
     */
    private int indicatorMargin;
    private int indicatorColor;
    /**
     * Kept in sp, because addTab passes it to setTextSize.
     */
    private int textSize;
    private int selectedTextSize;
    private int indicatorMarginBottom;//底部的位置
    //#endregion

    //#region viewPager 监听。
    ViewPager viewPager;
    private PagerStateChangeListener pagerStateChangeListener;
    /**
     * Page last reported by onPageSelected; it starts at 0 and drives the recoloring in update.
     */
    private int selectedPosition;
    /**
     * Zero until setViewPager or setTabView runs; the bar drawing and moving steps check it
     * because the bar is null until then and tabCount is a divisor.
     */
    private int tabCount;
    private ImageView indicator;
    private PagerAdapter pagerAdapter;
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    /**
     * Display width in pixels, read once at construction; every bar position divides this by
     * tabCount, not the measured width of the view.
     */
    private int mScreenWidth;
    //#endregion
    private String[] tabs;//标签标题

    public TabIndicator(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public TabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    public TabIndicator(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs, defStyle, defStyleRes);
    }


    /**
     * 实例化
     */
    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this.context = context;
        // One LayoutParams instance is shared by this view, containerView and container, each
        // filling its parent.
        final LinearLayout.LayoutParams defaultTabViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        defaultTabViewLayoutParams.gravity = Gravity.CENTER;

        // Shared by every tab TextView: weight 1 makes the row split its width equally, e.g. three
        // tabs on 1080 pixels get 360 each.
        expandedTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams.gravity = Gravity.CENTER;
        expandedTabLayoutParams.weight = 1.0f;//均分的效果

        // Fills the style fields and mScreenWidth that onDrawIndicator, addTab and the bar
        // positioning read later.
        setTypedArray(attrs, defStyle, defStyleRes);

        //初始化基础的风格显示
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        setLayoutParams(defaultTabViewLayoutParams);

        containerView = new RelativeLayout(context);
        container = new LinearLayout(context);
        containerView.setLayoutParams(defaultTabViewLayoutParams);
        addView(containerView, defaultTabViewLayoutParams);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(defaultTabViewLayoutParams);
        containerView.addView(container);

    }


    /**
     * 可以设置自定义的属性
     */
    private void setTypedArray(AttributeSet attrs, int defStyle, int defStyleRes) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;

        final Resources.Theme theme = context.getTheme();
        // Values resolve from attrs, then the defStyle attribute and defStyleRes, then the theme;
        // recycle at the end returns the array to the system.
        TypedArray ta = theme.obtainStyledAttributes(attrs, ResourceIds.Styleable.TabStrip, defStyle, defStyleRes);

        // Only attributes actually set are visited, so each field starts at its default here.
        indicatorHeight = 2;
        indicatorWidth = 160;
        indicatorColor = Color.GREEN;
        indicatorMarginBottom = 2;
        textColor = Color.BLACK;
        textSize = 15;
        selectedTextSize = 18;
        selectedTextColor = Color.GREEN;
        // getIndex gives each set attribute's position in the TabStrip styleable array, and the
        // case labels match those positions.
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case 0://indicatorHeight
                    indicatorHeight = ta.getDimensionPixelSize(attr, 2);
                    break;
                case 1://indicatorWidth
                    indicatorWidth = ta.getDimensionPixelSize(attr, 160);
                    break;
                case 2://indicatorColor
                    indicatorColor = ta.getColor(attr, Color.GREEN);
                    break;
                case 3://indicatorMarginBottom
                    indicatorMarginBottom = ta.getDimensionPixelSize(attr, 2);
                    break;
                case 4://textColor
                    textColor = ta.getColor(attr, Color.BLACK);
                    break;
                case 5://textSize
                    // The pixel size is converted back to sp and later passed to TextView.setTextSize,
                    // which reads it as sp.
                    textSize = (int) (ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm)) / dm.scaledDensity);
                    break;
                case 6://selectedTextSize
                    // Same conversion as textSize: 18sp at scaledDensity 3 is 54 pixels, divided
                    // back to 18, and the int cast drops any fraction.
                    selectedTextSize = (int) (ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, dm)) / dm.scaledDensity);
                    break;
                case 7://selectedTextColor
                    selectedTextColor = ta.getColor(attr, Color.GREEN);
                    break;
            }
        }

        ta.recycle();
    }

    /**
     * 开始绘制Indicator
     */
    protected void onDrawIndicator() {

        if (tabCount != 0) {
            // Clearing and re-adding container lets repeated setViewPager or setTabView calls
            // replace the old bar and line instead of stacking more.
            containerView.removeAllViews();
            containerView.addView(container);
            indicator = new ImageView(context);
            indicator.setBackgroundColor(indicatorColor);
            // E.g. a 1080-pixel screen with 3 tabs and a width of 160 gives (360 - 160) / 2 = 100;
            // a bar wider than a tab makes this negative.
            indicatorMargin = (mScreenWidth / tabCount - indicatorWidth) / 2;//让 indicator 位于 tab 中间

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(indicatorWidth, indicatorHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The bar sits indicatorMarginBottom above the bottom edge, and the gap line added
            // next is one pixel tall at the very bottom.
            params.bottomMargin = indicatorMarginBottom;
            params.leftMargin = indicatorMargin;
            containerView.addView(indicator, params);

            View gapView = new View(context);
            gapView.setBackgroundColor(Color.parseColor(indicatorColorGap));
            RelativeLayout.LayoutParams paramGap = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            paramGap.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            containerView.addView(gapView, paramGap);

        }
    }


    //#region TabView


    /**
     * 与Viewpager 进行相关联
     *
     * @param viewPager 目标要对应起来的Viewpager
     */
    public void setViewPager(ViewPager viewPager) {
        // The pager is stored before the adapter check, and the adapter count is read only once,
        // so later count changes need another setViewPager call.
        this.viewPager = viewPager;

        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not has a adapter instance");
        }

        pagerAdapter = viewPager.getAdapter();
        tabCount = pagerAdapter.getCount();
        // Drawn before the listener is added, so the bar exists when onPageScrolled first reads
        // its layout params.
        onDrawIndicator();//开始绘制自定义的风格


        pagerStateChangeListener = new PagerStateChangeListener();
        viewPager.addOnPageChangeListener(pagerStateChangeListener);


        update();//生成标签
    }

    /**
     * Titles come from tabs only while no pager adapter is set; tabs.length becomes tabCount, so
     * an empty array draws nothing.
     */
    public void setTabView(String[] tabs) {
        this.tabs = tabs;
        tabCount = tabs.length;
        onDrawIndicator();//开始绘制自定义的风格

        update();
    }

    /**
     * 生成相关的TABIndicator
     * 每次都变更所需的参数。
     */
    private void update() {

        // Rebuilds every tab from scratch, so each call discards the earlier TextViews and their
        // click listeners.
        container.removeAllViews();

        for (int i = 0; i < tabCount; i++) {
            // An adapter takes precedence over the tabs array; a null page title gives an empty
            // tab.
            if (pagerAdapter != null) {
                //会自动检索是否有相对应的 PageTitles，有的话，获得Title
                final CharSequence title = pagerAdapter.getPageTitle(i);
                addTab(i, title);
            } else {
                if (tabs != null && tabs.length > 0) {
                    addTab(i, tabs[i]);
                }
            }
        }

        // Colors the tab at selectedPosition, which stays 0 until the pager reports a selection.
        updateTabStyle(selectedPosition);

        if (viewPager != null) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //只监听一次布局
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

    }


    /**
     * 基础设计原理，都是依赖 Indicator 对于每个View 。好好的设计下面每个View 的宽度就可以
     */
    private void addTab(final int position, CharSequence title) {
        TextView tabView = new TextView(context);
        tabView.setText(title);
        tabView.setTextColor(textColor);
        tabView.setTextSize(textSize);
        tabView.setGravity(Gravity.CENTER);
        tabView.setSingleLine();
        tabView.setFocusable(true);

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a pager, the click only changes the page and the bar and colors follow from
                // the pager callbacks; otherwise updateTabView moves them itself.
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                } else {
                    updateTabView(position);
                }
            }
        });

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = 1;//平均分配的效果
        tabView.setLayoutParams(params);

        // Added with the shared weighted params, so each tab takes an equal share of the row.
        container.addView(tabView, expandedTabLayoutParams);

    }




    /*************************************************************************************************************************************************************************
     * 点击之后刷新指示条与标签风格
     */

    public void updateTabView(int position) {
        // Moves the bar first, which also sets selectPosition, so the recoloring below uses the
        // clicked tab; recoloring is skipped when tabs is null or empty.
        updateIndicator(position);
        if (tabs != null && tabs.length > 0) {
            updateTabStyle(selectPosition);
        }
    }

    /**
     * 刷新 Indicator 。。。Indicator 位置。
     * 实现动画
     */
    private void updateIndicator(int position) {
        if (tabCount != 0) {
            // translationX is added to the leftMargin set in onDrawIndicator: with 1080/3 = 360,
            // position 2 gives 720, so the bar starts at 820 with a margin of 100.
            int left = mScreenWidth / tabCount;
            int currentLeft = left * position;//当前展示的变量
            ObjectAnimator animator = ObjectAnimator.ofFloat(indicator, "translationX", currentLeft).setDuration(200);
            animator.start();

            if (tabSelectPosition != null)
                tabSelectPosition.getTabPos(position);//回调当前位置

            selectPosition = position;//传递选择的参数

        }
    }

    //更新风格
    private void updateTabStyle(int position) {
        // Every child of container is cast to TextView, which holds because only addTab adds to
        // it; only the color changes here.
        final int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tabView = (TextView) container.getChildAt(i);
            if (i == position) {
                tabView.setTextColor(selectedTextColor);
            } else {
                tabView.setTextColor(textColor);
            }
        }
    }

    //参数回调的接口
    public interface TabSelectPosition {
        /**
         * Receives a tab index: the clicked tab, or on every pager scroll frame the position of
         * the left page.
         */
        void getTabPos(int position);
    }

    //设置位置回调
    public void setTabPos(TabSelectPosition tabSelectPosition) {
        this.tabSelectPosition = tabSelectPosition;
    }

    /*********************************************************************************************************************************************************************************************
     * 对于viewpager 的监听进行备案处理
     */
    private class PagerStateChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            //- 不同状态的回调机制
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

            // Runs on each scroll frame; position is the leftmost visible page and positionOffset
            // is the fraction scrolled toward the next one.
            if (tabCount != 0) {
                if (tabSelectPosition != null)
                    tabSelectPosition.getTabPos(position);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
                // Tab width times the fractional page plus the centering margin, e.g. 1080/3 =
                // 360, position 0 with offset 0.5 gives 180 + 100 = 280; the integer division
                // happens before the float multiply.
                layoutParams.leftMargin = (int) ((mScreenWidth / tabCount) * (position + positionOffset)) + indicatorMargin;
                indicator.setLayoutParams(layoutParams);
            }

        }

        @Override
        public void onPageSelected(int position) {


            // Only the text colors follow the selection here; the bar position comes from
            // onPageScrolled.
            selectedPosition = position;
            updateTabStyle(selectedPosition);

        }
    }


}
