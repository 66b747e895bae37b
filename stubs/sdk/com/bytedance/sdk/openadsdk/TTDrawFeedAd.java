// Stand-in for the CSJ/GroMore ad SDK, not the real SDK: only the members the app calls. A draw (full-page
// video) ad: its placeholder "video" plays on a main-thread timeline while the view is attached, reporting
// start, progress, pause/continue and completion to the VideoAdListener.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTDrawFeedAd extends TTFeedAd {
    private boolean canInterruptVideoPlay;
    private boolean started;
    private boolean pausedByUser;
    private final StandInAds.Timeline video = new StandInAds.Timeline(StandInAds.DRAW_VIDEO_MS,
            new StandInAds.Timeline.Listener() {
                @Override
                public void onTick(long elapsedMs, long durationMs) {
                    if (videoListener != null) videoListener.onProgressUpdate(elapsedMs, durationMs);
                }

                @Override
                public void onEnd() {
                    if (videoListener != null) videoListener.onVideoAdComplete(TTDrawFeedAd.this);
                }
            });

    TTDrawFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    /** Whether a tap on the video pauses and continues it (instead of counting as a click). */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    @Override
    void onAttached(boolean attached) {
        if (destroyed || video.isEnded()) return;
        if (attached && !pausedByUser) {
            play();
        } else if (!attached && video.isRunning()) {
            video.pause();
            if (videoListener != null) videoListener.onVideoAdPaused(this);
        }
    }

    private void play() {
        if (!started) {
            started = true;
            if (videoListener != null) {
                videoListener.onVideoLoad(this);
                videoListener.onVideoAdStartPlay(this);
            }
        } else if (videoListener != null) {
            videoListener.onVideoAdContinuePlay(this);
        }
        video.start();
    }

    @Override
    void onClicked() {
        if (!canInterruptVideoPlay || video.isEnded()) {
            super.onClicked();
        } else if (video.isRunning()) {
            pausedByUser = true;
            video.pause();
            if (videoListener != null) videoListener.onVideoAdPaused(this);
        } else {
            pausedByUser = false;
            play();
        }
    }

    @Override
    public void destroy() {
        video.cancel();
        super.destroy();
    }
}
