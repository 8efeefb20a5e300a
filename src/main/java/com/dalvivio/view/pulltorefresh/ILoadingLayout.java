/*
 * Contract for pull-to-refresh indicators: pull progress, state changes and content size.
 */
package com.dalvivio.view.pulltorefresh;

public interface ILoadingLayout {
    void onPull(float scale);

    void setState(State state);

    int getContentSize();

    State getState();

    enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated
        LOADING, NO_MORE_DATA
    }
}
