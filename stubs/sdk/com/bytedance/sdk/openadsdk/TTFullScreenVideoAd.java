// Stand-in for the CSJ/GroMore ad SDK, not the real SDK: only the members the app calls. Shown as a
// full-screen placeholder over the activity until the user closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final MediationBaseManager mediationManager = new MediationBaseManager(this::destroy);
    private FullScreenVideoAdInteractionListener listener;
    private StandInAds.Overlay overlay;
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    /** An ad shows once; later calls do nothing. */
    public void showFullScreenVideoAd(Activity activity) {
        if (shown) return;
        shown = true;
        // Unlike the CSJ SDK, which plays the video the ad was loaded with, this stub runs a local
        // placeholder for the fixed StandInAds.FULL_SCREEN_VIDEO_MS duration.
        overlay = new StandInAds.Overlay(activity, "插屏视频", StandInAds.FULL_SCREEN_VIDEO_MS, new StandInAds.Overlay.Listener() {
            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdVideoBarClick();
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) listener.onVideoComplete();
            }

            @Override
            public void onClose(boolean skipped) {
                overlay = null;
                if (listener == null) return;
                if (skipped) listener.onSkippedVideo();
                listener.onAdClose();
            }
        });
        overlay.show(activity);
    }

    private void destroy() {
        if (overlay != null) overlay.destroy();
        overlay = null;
    }
}
