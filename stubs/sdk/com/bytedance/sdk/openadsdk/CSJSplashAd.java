// Stand-in for the CSJ/GroMore ad SDK, not the real SDK: only the members the app calls. The splash view
// is a placeholder with a "跳过" (skip) button; it reports shown when attached, and closes itself after a
// countdown or when skipped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class CSJSplashAd {
    /** Close types passed to onSplashAdClose. */
    private static final int CLOSE_CLICK_SKIP = 1;
    private static final int CLOSE_COUNT_DOWN_OVER = 2;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final StandInAds.Placeholder view;
    private final StandInAds.Timeline countdown;
    private final MediationBaseManager mediationManager = new MediationBaseManager(this::destroy);
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(Context context) {
        countdown = new StandInAds.Timeline(StandInAds.SPLASH_MS, new StandInAds.Timeline.Listener() {
            @Override
            public void onTick(long elapsedMs, long durationMs) {
                view.corner.setText("跳过 " + (durationMs - elapsedMs + 999) / 1000);
            }

            @Override
            public void onEnd() {
                close(CLOSE_COUNT_DOWN_OVER);
            }
        });
        view = new StandInAds.Placeholder(context, "跳过", new StandInAds.PlaceholderEvents() {
            @Override
            public void onShown() {
                if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
            }

            @Override
            public void onAttachChanged(boolean attached) {
                if (attached) countdown.start();
                else countdown.pause();
            }

            @Override
            public void onBodyClick() {
                if (!closed && listener != null) listener.onSplashAdClick(CSJSplashAd.this);
            }

            @Override
            public void onCornerClick() {
                close(CLOSE_CLICK_SKIP);
            }
        });
    }

    private void close(int type) {
        if (closed) return;
        closed = true;
        countdown.cancel();
        if (listener != null) listener.onSplashAdClose(this, type);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    private void destroy() {
        closed = true;
        countdown.cancel();
    }
}
