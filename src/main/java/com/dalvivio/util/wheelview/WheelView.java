package com.dalvivio.util.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import com.dalvivio.view.wheel.adapters.WheelViewAdapter;

/**
 * 滚轮选择器 (android-wheel 的旧 WheelAdapter 接口)：上下拖动或甩动选一项，松手后对齐到最近的一项。
 * 手指拖动开始时通知 onScrollingStarted，对齐结束后通知 onScrollingFinished；
 * 代码里 setCurrentItem 不通知这两个；当前项一变 (滚动或 setCurrentItem) 就通知 onChanged。
 * 也可以用项视图的适配器 (setViewAdapter)：每行画适配器给的视图，不画文字。
 */
public class WheelView extends View {

    /** 显示的行数，中间一行是当前项 */
    private static final int VISIBLE_ITEMS = 5;
    private static final int TEXT_SIZE_SP = 20;
    private static final int ITEM_PADDING_DP = 8;
    private static final int LABEL_OFFSET_DP = 6;
    private static final int SIDE_PADDING_DP = 10;
    private static final int JUSTIFY_DURATION = 200;
    // 动画每一步的间隔 (ms)
    private static final int FRAME_DELAY = 16;

    private WheelAdapter adapter;
    private WheelViewAdapter viewAdapter;
    // 适配器给过的项视图，按位置留着，选中项换的颜色和字号下次画时还在
    private final SparseArray<View> itemViews = new SparseArray<View>();
    private int visibleItems = VISIBLE_ITEMS;
    private int currentItem;
    private boolean isCyclic;
    private String label;

    private TextPaint itemsPaint;
    private TextPaint valuePaint;
    private TextPaint labelPaint;
    private Paint linePaint;
    private int itemHeight;
    private float density;

    // 当前项离中线的距离 (px)，向下为正
    private int scrollingOffset;
    private boolean isScrollingPerformed;
    private boolean justifying;
    private int lastScrollY;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        density = getResources().getDisplayMetrics().density;
        float textSize = TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
        itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        itemsPaint.setTextSize(textSize);
        itemsPaint.setColor(Color.parseColor("#666666"));
        itemsPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint = new TextPaint(itemsPaint);
        valuePaint.setColor(Color.parseColor("#222222"));
        valuePaint.setFakeBoldText(true);
        labelPaint = new TextPaint(valuePaint);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStrokeWidth(density);
        Paint.FontMetrics fm = valuePaint.getFontMetrics();
        itemHeight = (int) (fm.descent - fm.ascent + 2 * ITEM_PADDING_DP * density);

        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // 新的项数比当前项少时 (如 31 日换到 2 月) 停在最后一项
        if (adapter != null && adapter.getItemsCount() > 0 && currentItem >= adapter.getItemsCount()) {
            currentItem = adapter.getItemsCount() - 1;
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 用项视图的适配器：每行是适配器 getItem 给的视图，行高不变，宽同滚轮。设了它就不用 setAdapter 的文字。
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemViews.clear();
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0 && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = viewAdapter.getItemsCount() - 1;
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 显示的行数 (默认 5)，中间一行是当前项
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChanged(int oldValue) {
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, currentItem);
        }
    }

    private int itemsCount() {
        if (viewAdapter != null) {
            return viewAdapter.getItemsCount();
        }
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * true 时首尾相接，可以一直滚
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /**
     * 显示在当前项右边的单位，如 "年"
     */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围时：首尾相接的滚轮绕回，否则不变
     */
    public void setCurrentItem(int index) {
        if (itemsCount() == 0) {
            return;
        }
        int count = itemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            notifyChanged(old);
            invalidate();
        }
    }

    private float itemsWidth() {
        int len = adapter == null ? 0 : adapter.getMaximumLength();
        return len * itemsPaint.measureText("0");
    }

    private float labelWidth() {
        return label == null ? 0 : LABEL_OFFSET_DP * density + labelPaint.measureText(label);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(itemsWidth() + labelWidth() + 2 * SIDE_PADDING_DP * density)
                + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() == 0) {
            return;
        }
        int count = itemsCount();
        float centerY = getHeight() / 2f;
        float itemsWidth = itemsWidth();
        float left = (getWidth() - itemsWidth - labelWidth()) / 2f;
        Paint.FontMetrics fm = valuePaint.getFontMetrics();
        // 从行中线到文字基线
        float baseline = -(fm.ascent + fm.descent) / 2f;

        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            if (viewAdapter != null) {
                drawItemView(canvas, index, y - itemHeight / 2f);
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            boolean isValue = Math.abs(y - centerY) < itemHeight / 2f;
            canvas.drawText(text, left + itemsWidth / 2f, y + baseline, isValue ? valuePaint : itemsPaint);
        }
        if (label != null) {
            canvas.drawText(label, left + itemsWidth + LABEL_OFFSET_DP * density, centerY + baseline, labelPaint);
        }
        // 中间一行的上下两条线
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    private void drawItemView(Canvas canvas, int index, float top) {
        View view = itemViews.get(index);
        if (view == null) {
            view = viewAdapter.getItem(index, null, null);
            if (view == null) {
                return;
            }
            itemViews.put(index, view);
        }
        // 视图不在哪个父视图里，每次画前按行的大小量一遍、排一遍
        view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        view.layout(0, 0, getWidth(), itemHeight);
        canvas.save();
        canvas.translate(0, top);
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((adapter == null && viewAdapter == null) || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // 甩动由 onFling 接着滚，其它的松手直接对齐
        if (!gestureDetector.onTouchEvent(event)
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            stopAnimation();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollY = 0;
            justifying = false;
            scroller.fling(0, 0, 0, (int) velocityY / 2, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
            handler.postDelayed(animationStep, FRAME_DELAY);
            return true;
        }
    };

    // 甩动和对齐的动画，一步一步滚 scroller 给出的距离
    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more && !scroller.isFinished()) {
                handler.postDelayed(this, FRAME_DELAY);
            } else if (justifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    private void stopAnimation() {
        handler.removeCallbacks(animationStep);
        scroller.forceFinished(true);
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        scrollingOffset = 0;
        invalidate();
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * 滚 delta 像素 (向下为正)：每滚过一行，当前项换成上一项或下一项。
     */
    private void doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int old = currentItem;
        scrollingOffset += delta;
        int rows = scrollingOffset / itemHeight;
        int pos = currentItem - rows;
        if (isCyclic) {
            pos = (pos % count + count) % count;
        } else if (pos < 0) {
            rows = currentItem;
            pos = 0;
        } else if (pos >= count) {
            rows = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= rows * itemHeight;
        currentItem = pos;
        // 不首尾相接时第一项和最后一项拉不出去
        if (!isCyclic && ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        if (currentItem != old) {
            notifyChanged(old);
        }
        invalidate();
    }

    /**
     * 对齐到离中线最近的一项，对齐完通知滚动结束
     */
    private void justify() {
        stopAnimation();
        int offset = scrollingOffset;
        int distance;
        if (offset > itemHeight / 2) {
            distance = itemHeight - offset;
        } else if (offset < -itemHeight / 2) {
            distance = -itemHeight - offset;
        } else {
            distance = -offset;
        }
        if (distance == 0 || (adapter == null && viewAdapter == null)) {
            finishScrolling();
            return;
        }
        lastScrollY = 0;
        justifying = true;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        handler.postDelayed(animationStep, FRAME_DELAY);
    }
}
