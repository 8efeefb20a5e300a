package com.dalvivio.activity.games;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 取消订单露出后才可点：点它取消订单
 */
public class PayAnimatorEndListener extends AnimatorListenerAdapter {

    private final GameSignActivity activity;

    public PayAnimatorEndListener(GameSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.cancelLayout.setOnClickListener(new CancelClickListener(activity));
    }
}
