// Stand-in for the ByteDance CSJ/GroMore ad SDK (com.bytedance.sdk.openadsdk), not the real SDK: only the
// members the app calls. No ad service is rebuilt: ads are local placeholders (see StandInAds).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static volatile boolean ready;
    private static volatile boolean paid;
    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /** Keeps the configuration; the SDK is ready only after {@link #start}. */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Reports success on the main thread once {@link #init} has run, failure otherwise. */
    public static void start(final Callback callback) {
        final TTAdConfig c = config;
        StandInAds.post(() -> {
            if (c == null || c.getAppId() == null || c.getAppId().isEmpty()) {
                if (callback != null) callback.fail(4000, "TTAdSdk.init was not called with an app id");
                return;
            }
            ready = true;
            if (callback != null) callback.success();
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Whether personalised ads may be served; kept for the ads loaded afterwards. */
    public static void updatePaid(boolean isPaid) {
        paid = isPaid;
    }
}
