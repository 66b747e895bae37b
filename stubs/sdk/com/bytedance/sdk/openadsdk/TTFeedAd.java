// Stand-in for the CSJ/GroMore ad SDK, not the real SDK: only the members the app calls. render() makes
// the placeholder view (adView); attached means shown, a tap is a click, "×" is a dislike.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    final Context context;
    private final AdSlot slot;
    private final MediationNativeManager mediationManager = new MediationNativeManager(this::destroy);
    StandInAds.Placeholder view;
    VideoAdListener videoListener;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private Activity downloadActivity;
    boolean destroyed;

    TTFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    /** The activity an app-download ad would open its page from; the placeholder downloads nothing. */
    public void setActivityForDownloadApp(Activity activity) {
        downloadActivity = activity;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoListener = listener;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    /** Null until rendered, and after destroy. */
    public View getAdView() {
        return destroyed ? null : view;
    }

    public void render() {
        StandInAds.post(() -> {
            if (renderListener == null) return;
            if (destroyed) {
                renderListener.onRenderFail(null, "ad destroyed", StandInAds.ERROR_DESTROYED);
                return;
            }
            if (view == null) view = new StandInAds.Placeholder(context, "×", events());
            float[] size = StandInAds.renderSize(context, slot);
            renderListener.onRenderSuccess(view, size[0], size[1], true);
        });
    }

    StandInAds.PlaceholderEvents events() {
        return new StandInAds.PlaceholderEvents() {
            @Override
            public void onShown() {
                if (renderListener != null) renderListener.onAdShow();
            }

            @Override
            public void onAttachChanged(boolean attached) {
                onAttached(attached);
            }

            @Override
            public void onBodyClick() {
                onClicked();
            }

            @Override
            public void onCornerClick() {
                // As in TTNativeExpressAd, "×" skips the real SDK's dislike dialog: onShow and
                // then the first reason arrive at once, and the activity passed to
                // setDislikeCallback is ignored.
                if (dislike == null) return;
                dislike.onShow();
                dislike.onSelected(0, "不感兴趣", false);
            }
        };
    }

    void onAttached(boolean attached) {
    }

    void onClicked() {
        if (renderListener != null) renderListener.onAdClick();
    }

    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        if (view != null) view.detach();
    }
}
