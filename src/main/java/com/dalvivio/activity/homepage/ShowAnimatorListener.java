package com.dalvivio.activity.homepage;

import android.view.View;
import android.view.ViewGroup;

import com.dalvivio.R;
import com.nineoldandroids.animation.Animator;

/**
 * 表单下移开始时：露出下面的几项，表单区加高，好放下移后的内容。
 */
public class ShowAnimatorListener implements Animator.AnimatorListener {

    private HomeWriteSignActivity activity;

    public ShowAnimatorListener(HomeWriteSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        View heightLayout = activity.findViewById(R.id.person_height);
        View contentLayout = activity.findViewById(R.id.person_content);
        heightLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = activity.frameLayout.getLayoutParams();
        params.height = contentLayout.getHeight() + heightLayout.getHeight();
        activity.frameLayout.setLayoutParams(params);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
