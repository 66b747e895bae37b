// Stand-in for the CSJ/GroMore ad SDK, not the real SDK: only the members the app calls. The express
// (banner) view is a placeholder: attached means shown, a tap is a click, "×" is a dislike.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public final class TTNativeExpressAd {
    /** Interaction type reported with clicks and shows: the placeholder opens nothing. */
    private static final int INTERACTION_NONE = 0;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final AdSlot slot;
    private final MediationNativeManager mediationManager = new MediationNativeManager(this::destroy);
    private StandInAds.Placeholder view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new StandInAds.Placeholder(context, "×", new StandInAds.PlaceholderEvents() {
            @Override
            public void onShown() {
                if (listener != null) listener.onAdShow(view, INTERACTION_NONE);
            }

            @Override
            public void onAttachChanged(boolean attached) {
            }

            @Override
            public void onBodyClick() {
                if (listener != null) listener.onAdClicked(view, INTERACTION_NONE);
            }

            @Override
            public void onCornerClick() {
                // A tap on "×" reports onShow and then the first reason as selected, at once, with
                // no dialog on screen; the real SDK opens its dislike dialog in the activity
                // passed to setDislikeCallback, and this stub ignores that activity.
                if (dislike == null) return;
                dislike.onShow();
                dislike.onSelected(0, "不感兴趣", false);
            }
        });
    }

    public View getExpressAdView() {
        return destroyed ? null : view;
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void render() {
        StandInAds.post(() -> {
            if (listener == null) return;
            if (destroyed) {
                listener.onRenderFail(null, "ad destroyed", StandInAds.ERROR_DESTROYED);
                return;
            }
            float[] size = StandInAds.renderSize(view.getContext(), slot);
            listener.onRenderSuccess(view, size[0], size[1]);
        });
    }

    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        view.detach();
    }
}
