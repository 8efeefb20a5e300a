package com.dalvivio.activity.games;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 去付款动画：确定按钮随底栏右移而变窄，让出取消订单的位置
 */
public class PayAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final GameSignActivity activity;

    public PayAnimatorListener(GameSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = activity.sureLayout.getLayoutParams();
        params.width = (Integer) animation.getAnimatedValue();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 0;
        }
        activity.sureLayout.setLayoutParams(params);
    }
}
