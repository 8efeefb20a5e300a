/*
 * A ScrollView that stretches a header layout when the user pulls down while already at the top,
 * and animates it back when the finger lifts. setLayoutMeasure supplies the layout, the screen
 * metrics and the height-to-width ratio. It must run before touch input, because the move and up
 * paths read these values without checks. During a pull the width grows by 0.6 of the finger
 * travel and the height keeps a 16:9 shape. The restore animation targets the screen width times
 * rate.
 */
package com.dalvivio.view.scrollview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 滚回图片缩放的效果
 */

public class MatixScrollView extends ScrollView {

    ViewGroup layout;
    private float rate;
    //屏幕信息
    private DisplayMetrics metric;
    //控件宽、高初始值
    private int initWidth, initHeight;
    private float mFirstPosition = 0;
    private Boolean mScaling = false;

    public MatixScrollView(Context context) {
        super(context);
    }

    public MatixScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatixScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 初始化图片的宽、高、layout、屏幕信息以及要显示图片的高宽比
     */
    public void setLayoutMeasure(int initWidth, int initHeight, ViewGroup layout, DisplayMetrics metric, float rate) {
        this.initWidth = initWidth;
        this.initHeight = initHeight;
        this.layout = layout;
        this.metric = metric;
        this.rate = rate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Before scaling starts, each move at the top records the anchor, and the first
                // such move sets mScaling. Later moves then measure from that anchor. Moves made
                // while scrolled down fall through to normal scrolling.
                if (!mScaling) {
                    if (getScrollY() == 0) {
                        mFirstPosition = (int) ev.getY();//滚动到顶部时记录位置，否则正常返回
                    } else {
                        break;
                    }
                }
                // Example: anchor 100 and finger at 150 give (50) * 0.6 = 30 px of growth.
                int distance = (int) ((((int) ev.getY() - mFirstPosition)) * 0.6);//滚动距离乘以一个系数
                // A finger above the anchor leaves the size unchanged and, if scaling has not
                // started, keeps mScaling false.
                if (distance < 0) {//往下滚动的时候
                    break;
                }
                // With a 1080 px wide screen and a distance of 30, the width becomes 1110 and the
                // height 1110 * 9 / 16 = 624 after integer division.
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                mScaling = true;
                // 变化之后的宽度
                params.width = metric.widthPixels + distance;
                // 按照指定比例缩放
                params.height = (metric.widthPixels + distance) * 9 / 16;
                layout.setLayoutParams(params);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is handled like ACTION_UP and restores the size.
                mScaling = false;
                // replyImage runs on every up, even when no pull happened, animating from whatever
                // size the layout has at that moment.
                replyImage();
                break;
            default:
                break;
        }
        // super always receives the event, so normal scrolling continues alongside the stretch.
        return super.onTouchEvent(ev);
    }

    //回弹动画
    public void replyImage() {
        // lp is the one params object updated on every frame, while w and h are captured once when
        // the animation starts.
        final ViewGroup.LayoutParams lp = layout.getLayoutParams();
        final float w = layout.getLayoutParams().width;// 图片当前宽度
        final float h = layout.getLayoutParams().height;// 图片当前高度
        final float newW = metric.widthPixels;// 图片原宽度
        final float newH = metric.widthPixels * rate;// 图片原高度

        // 设置动画
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                // Blends from the captured size toward the target: w 1110, target 1080 and cVal
                // 0.5 give 1095.
                lp.width = (int) (w - (w - newW) * cVal);
                lp.height = (int) (h - cVal * (h - newH));
                layout.setLayoutParams(lp);
            }
        });
        anim.start();
    }

}
