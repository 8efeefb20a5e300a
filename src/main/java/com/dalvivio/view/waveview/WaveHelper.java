/*
 * Drives a WaveView through one AnimatorSet of three property animations that start together.
 * ObjectAnimator calls the view's setters by property name. waveShiftRatio loops from 0 to 1 each
 * second, waterLevelRatio rises once from 0 to 0.5 over ten seconds while slowing, and
 * amplitudeRatio swings up and back every five seconds without end. The set is built once in the
 * constructor; start turns wave drawing on and then runs the set, and cancel ends it.
 */
package com.dalvivio.view.waveview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画帮助类
 * <p>
 * 该类就是完成 Animation的开启和暂停 不是一个单一的Animation。
 */

public class WaveHelper {


    private AnimatorSet mAnimatorSet;
    private WaveView mWaveView;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;

        initAnimation();
    }

    public void start() {
        mWaveView.setShowWave(true);
        if (mAnimatorSet != null) {
            mAnimatorSet.start();
        }
    }

    private void initAnimation() {
        List<Animator> animators = new ArrayList<>();

        // Linear interpolation with the default restart mode keeps the shift at a constant speed,
        // jumping from 1 back to 0 every 1000 ms.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);// Animator 的无限循环的数值变化
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());

        animators.add(waveShiftAnim);

          /*-----------------------------------------------Water Up Animator---------------------------------------------------------------------------------------------------------*/
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0f, 0.5f);
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());

         animators.add(waterLevelAnim);


        /*---------------------------------------------------Amplitude Animator------------------------------------------------------------------------------------*/
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes each repeat run backward, so the amplitude rises over 5 seconds and falls
        // over the next 5.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());

         animators.add(amplitudeAnim);

        mAnimatorSet = new AnimatorSet();

        // playTogether starts all three at once; the set never finishes on its own because two of
        // its children repeat forever.
        mAnimatorSet.playTogether(animators);
    }


    public void cancel() {
        if (mAnimatorSet != null) {
            // end rather than cancel moves each animator to its end value, e.g. a water level of
            // 0.5.
            mAnimatorSet.end();
        }
    }

}
