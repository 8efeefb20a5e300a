package com.dalvivio.view.pulltorefresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部和加载更多的底部：一个进度圈、一行提示，头部还有一行“最后更新时间”。
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final boolean header;
    private final ProgressBar progressBar;
    private final TextView hintView;
    private final TextView timeView;
    private final int contentSize;
    private State state = State.NONE;

    /**
     * @param header true 为下拉刷新的头部，false 为加载更多的底部
     */
    public LoadingLayout(Context context, boolean header) {
        super(context);
        this.header = header;
        float density = getResources().getDisplayMetrics().density;
        contentSize = (int) ((header ? 60 : 50) * density);
        setOrientation(HORIZONTAL);
        // The content sits on the bottom edge, so a header pulled out part of the way shows its
        // text first.
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        progressBar = new ProgressBar(context);
        int progressSize = (int) (20 * density);
        LayoutParams progressParams = new LayoutParams(progressSize, progressSize);
        progressParams.gravity = Gravity.CENTER_VERTICAL;
        progressParams.rightMargin = (int) (8 * density);
        addView(progressBar, progressParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(hintView);
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setVisibility(View.GONE);
        texts.addView(timeView);
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, contentSize));

        setState(State.RESET);
    }

    /** 头部的“最后更新时间” */
    public void setLastUpdatedLabel(CharSequence label) {
        timeView.setText("最后更新时间：" + label);
        timeView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPull(float scale) {
        // No pull animation: the text alone follows the state.
    }

    @Override
    public void setState(State state) {
        this.state = state;
        progressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case RELEASE_TO_REFRESH:
                hintView.setText(header ? "松开后刷新" : "松开后加载");
                break;
            case REFRESHING:
                hintView.setText(header ? "正在刷新..." : "正在加载...");
                break;
            case NO_MORE_DATA:
                hintView.setText("没有更多数据了");
                break;
            default:
                hintView.setText(header ? "下拉可以刷新" : "上拉加载更多");
                break;
        }
    }

    @Override
    public int getContentSize() {
        return contentSize;
    }

    @Override
    public State getState() {
        return state;
    }
}
