// Stand-in for GSYVideoPlayer, not the real library: only the members the app calls.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYStateUiListener {
    /** One of GSYVideoView.CURRENT_STATE_*. */
    void onStateChanged(int state);
}
