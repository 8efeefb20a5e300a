/*
 * Draws a row of equal-width text tabs over a coloured bar and a one-pixel divider, and keeps tab
 * colours and bar position in step with either a ViewPager or a plain string array. setViewPager
 * or setTabView sets tabCount, then onDrawIndicator adds the bar and update rebuilds the tabs, so
 * tabCount must be set before those two run. With a pager, PagerStateChangeListener moves the bar
 * through its left margin while scrolling and recolours tabs on selection. Without one, a tab
 * click animates the bar through updateIndicator. Slot widths come from the display width, so the
 * strip is laid out as if it spans the full screen.
 */
package com.dalvivio.view.viewpager;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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

@SuppressLint("NewApi")
public class TabIndicator extends LinearLayout {
    private Context context;
    /**
     * Selected tab in pager mode, set by onPageSelected; selectPosition further down plays the
     * same role when tabs come only from setTabView and change on clicks.
     */
    private int selectedPosition;
    private LayoutParams expandedTabLayoutParams;
    private RelativeLayout containerView;
    private LinearLayout container;
    private ImageView indicator;
    ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private PagerStateChangeListener pagerStateChangeListener;
    private int indicatorHeight;
    private int indicatorWidth;
    private int indicatorColor;
    private int indicatorMarginBottom;
    /**
     * Left offset that centres the bar inside the first slot; every leftMargin computed while
     * scrolling adds it back.
     */
    private int indicatorMargin;
    private int textColor;
    private int selectedTextColor;
    private int textSize;
    private int selectedTextSize;
    int currentPosition = 0;
    /**
     * Display width in pixels, read once in setTypedArray; each slot width is this divided by
     * tabCount.
     */
    private int mScreenWidth;
    private int tabCount;
    private String indicatorColorGap = "#e3e3e3";
    String[] tabs;
    int selectPosition = 0;


    /**
     * Told the position on every click that reaches updateIndicator and on every scroll frame,
     * with no null check, so setTabPos must be called before either can happen.
     */
    private TabSelectPosition tabSelectPosition;

    public TabIndicator(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @SuppressLint("NewApi")
    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds the fixed hierarchy: this vertical layout holds a RelativeLayout, which holds the
     * horizontal tab row, and onDrawIndicator later stacks the bar and divider in the same
     * RelativeLayout so they overlay the row's bottom edge.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        this.context = context;

        LayoutParams config = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        config.gravity = Gravity.CENTER;

        expandedTabLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams.gravity = Gravity.CENTER;
        // Weight 1 on every tab shares the row width equally.
        expandedTabLayoutParams.weight = 1;

        // Attributes are parsed before any child view exists because onDrawIndicator and addTab
        // consume these sizes and colours.
        this.setTypedArray(attrs, defStyleAttr, defStyleRes);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(config);

        containerView = new RelativeLayout(context);
        container = new LinearLayout(context);

        containerView.setLayoutParams(config);
        addView(containerView, config);

        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(config);

        containerView.addView(container);
    }

    @SuppressLint("NewApi")
    private void setTypedArray(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.Styleable.TabStrip, defStyleAttr, defStyleRes);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            // Only attributes actually set are iterated, so an absent attribute leaves its field
            // at zero instead of taking the default written here; the case labels are indices
            // returned by getIndex.
            switch (attr) {
                case 0:
                    indicatorHeight = typedArray.getDimensionPixelSize(attr, 2);
                    break;
                case 1:
                    indicatorWidth = typedArray.getDimensionPixelSize(attr, 160);
                    break;
                case 2:
                    indicatorColor = typedArray.getColor(attr, Color.GREEN);
                    break;
                case 3:
                    indicatorMarginBottom = typedArray.getDimensionPixelSize(attr, 2);
                    break;
                case 4:
                    textColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case 5:
                    // The pixel size is divided by three before it is stored; addTab passes the
                    // result to setTextSize, which reads it as sp.
                    textSize = (int) typedArray.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_SP, 15, dm))/3;
                    break;
                case 6:
                    selectedTextSize = (int) typedArray.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_SP, 18, dm))/3;
                    break;
                case 7:
                    selectedTextColor = typedArray.getColor(attr, Color.GREEN);
                    break;
            }
        }

        typedArray.recycle();
    }

    protected void onDrawIndicator() {
        if (tabCount == 0) {
            return;
        }
        indicator = new ImageView(context);
        indicator.setBackgroundColor(indicatorColor);
        // Centres the bar in one slot: a 1080 px display with 3 tabs and a 160 px bar gives (360 -
        // 160) / 2 = 100.
        indicatorMargin = ((mScreenWidth / tabCount) - indicatorWidth) / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(indicatorWidth, indicatorHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = indicatorMarginBottom;
        params.leftMargin = indicatorMargin;
        containerView.addView(indicator, params);
        // Full-width one-pixel divider along the bottom, added after the bar, so where they
        // overlap the divider is drawn on top.
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor(indicatorColorGap));
        RelativeLayout.LayoutParams viewparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        viewparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        containerView.addView(view, viewparams);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (null == this.viewPager.getAdapter()) {
            throw new IllegalStateException("ViewPager does not has a adapter instance");
        }
        pagerAdapter = this.viewPager.getAdapter();
        // The count is read before onDrawIndicator because that method needs it for the margin,
        // and the adapter must already be set on the pager or the check above throws.
        tabCount = pagerAdapter.getCount();
        onDrawIndicator();
        pagerStateChangeListener = new PagerStateChangeListener();
        this.viewPager.addOnPageChangeListener(pagerStateChangeListener);
        update();
    }

    public void setTabView(String[] tabs) {
        this.tabs = tabs;
        tabCount = tabs.length;
        onDrawIndicator();
        update();
    }

    /**
     * Rebuilds every tab from scratch; adapter page titles win over the tabs array when both
     * exist, and the selected colour is reapplied because new TextViews start in textColor.
     */
    private void update() {
        this.container.removeAllViews();
        for (int i = 0; i < tabCount; i++) {
            if (pagerAdapter != null) {
                this.addTab(i, pagerAdapter.getPageTitle(i));
            } else if (tabs != null && tabs.length > 0) {
                this.addTab(i, this.tabs[i]);
            }
        }
        updateTabStyle(this.selectedPosition);
        if (this.viewPager != null) {
            // One-shot listener that removes itself on the first layout pass and records the
            // pager's current item.
            this.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            currentPosition = viewPager.getCurrentItem();
                        }
                    }
            );
        }
    }

    private void addTab(final int position, CharSequence title) {
        TextView tabView = new TextView(context);
        tabView.setText(title);
        tabView.setTextColor(textColor);
        tabView.setTextSize(textSize);
        tabView.setGravity(Gravity.CENTER);
        tabView.setSingleLine();
        tabView.setFocusable(true);
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a pager, setCurrentItem lets PagerStateChangeListener move the bar and
                // recolour; without one, the click does both directly.
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                } else {
                    // updateIndicator stores selectPosition before updateTabStyle reads it, so
                    // this order matters.
                    updateIndicator(position);
                    if (tabs != null && tabs.length > 0) {
                        updateTabStyle(selectPosition);
                    }
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = 1;
        tabView.setLayoutParams(layoutParams);
        this.container.addView(tabView, expandedTabLayoutParams);
    }

    /**
     * Casts each child of the row to TextView, which holds because only addTab adds to container;
     * a position outside the row leaves every tab in textColor.
     */
    final void updateTabStyle(int selectedPosition) {
        for (int i = 0, j = container.getChildCount(); i < j; i++) {
            View tabView = container.getChildAt(i);
            if (i == selectedPosition) {
                ((TextView) tabView).setTextColor(selectedTextColor);
            } else {
                ((TextView) tabView).setTextColor(textColor);
            }
        }
    }

    final void updateIndicator(int position) {
        if (tabCount == 0) {
            return;
        }
        // Slot width times position, after integer division: 1080 px over 3 tabs at position 2
        // gives 360 * 2 = 720, applied as translationX on top of the bar's existing left margin.
        int move = (mScreenWidth / tabCount) * position;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(indicator, "translationX", move);
        objectAnimator.setDuration(400);
        objectAnimator.start();
        tabSelectPosition.getTabPos(position);
        selectPosition = position;
    }

    private class PagerStateChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            if (tabCount == 0){
                return;
            }
            // indicator exists here because setViewPager runs onDrawIndicator with a nonzero count
            // before registering this listener.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
            // Follows the finger through the margin: 1080 px, 3 tabs, position 0, offset 0.5 gives
            // 360 * 0.5 + 100 = 280.
            layoutParams.leftMargin = (int) (
                    ((mScreenWidth / tabCount) * (position + positionOffset)))+indicatorMargin;
            indicator.setLayoutParams(layoutParams);
            // position is the left page of the pair being scrolled, reported on every frame.
            tabSelectPosition.getTabPos(position);
        }

        @Override
        public void onPageSelected(int position) {
            // Colours switch only on selection, not gradually during the scroll.
            selectedPosition = position;
            updateTabStyle(selectedPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public void setTabPos(TabSelectPosition tabSelectPosition) {
        this.tabSelectPosition = tabSelectPosition;
    }

    /**
     * Receives the position passed to updateIndicator or onPageScrolled.
     */
    public interface TabSelectPosition {
        public void getTabPos(int position);
    }
}
