package com.dalvivio.activity.homepage;

import android.view.View;
import android.view.ViewGroup;

import com.dalvivio.R;
import com.nineoldandroids.animation.Animator;

/**
 * 表单移回原处后：盖住的几项藏起来，表单区恢复原来的高。
 */
public class HideAnimatorListener implements Animator.AnimatorListener {

    private HomeWriteSignActivity activity;

    public HideAnimatorListener(HomeWriteSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.findViewById(R.id.person_height).setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams params = activity.frameLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        activity.frameLayout.setLayoutParams(params);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
