/*
 * Callback interface with two hooks, one for an animation's start and one for its end.
 */
package com.dalvivio.view.smallbang;

/**
 * 斑点动画监听事件类
 */

public interface SmallBangListener {
    public void onAnimationStart();

    public void onAnimationEnd();
}
