// Stand-in for the CSJ/GroMore ad SDK, not the real SDK: only the members the app calls. Shown as a
// full-screen placeholder over the activity; the reward is granted (onRewardVerify/onRewardArrived) only
// when its placeholder video has played to the end, and onAdClose follows when the user closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class TTRewardVideoAd {
    private static final int REWARD_AMOUNT = 1;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private final MediationBaseManager mediationManager = new MediationBaseManager(this::destroy);
    private RewardAdInteractionListener listener;
    private StandInAds.Overlay overlay;
    private boolean shown;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    /** An ad shows once; a second call reports a video error. */
    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            if (listener != null) listener.onVideoError();
            return;
        }
        shown = true;
        overlay = new StandInAds.Overlay(activity, "激励视频", StandInAds.REWARD_VIDEO_MS, new StandInAds.Overlay.Listener() {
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
                if (listener == null) return;
                listener.onVideoComplete();
                listener.onRewardVerify(true, REWARD_AMOUNT, "", 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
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
