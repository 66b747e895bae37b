// Stand-in for the CSJ/GroMore ad SDK, not the real SDK: what the stand-in ads share. No ad service is
// rebuilt: a loaded ad is a local placeholder (a view saying "广告 · Ad (stand-in)"), and every callback
// arrives on the main thread, as the real SDK delivers them.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class StandInAds {
    static final String LABEL = "广告 · Ad (stand-in)";
    static final long SPLASH_MS = 5_000;
    static final long REWARD_VIDEO_MS = 15_000;
    static final long FULL_SCREEN_VIDEO_MS = 10_000;
    static final long DRAW_VIDEO_MS = 15_000;

    static final int ERROR_NOT_READY = 4000;
    static final int ERROR_NO_CODE_ID = 40004;
    static final int ERROR_DESTROYED = 40031;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Why a load can't be served, or null when it can. */
    static CSJAdError check(AdSlot slot) {
        if (!TTAdSdk.isSdkReady()) return new CSJAdError(ERROR_NOT_READY, "TTAdSdk is not started");
        if (slot == null || slot.getCodeId() == null || slot.getCodeId().trim().isEmpty()) {
            return new CSJAdError(ERROR_NO_CODE_ID, "ad slot has no code id");
        }
        return null;
    }

    /** The size a rendered ad reports: the express size in dp, else the image size in dp, else -1 (unknown). */
    static float[] renderSize(Context context, AdSlot slot) {
        if (slot.getExpressViewAcceptedWidth() > 0) {
            return new float[]{slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight()};
        }
        if (slot.getImgAcceptedWidth() > 0 && slot.getImgAcceptedHeight() > 0) {
            float density = context.getResources().getDisplayMetrics().density;
            return new float[]{slot.getImgAcceptedWidth() / density, slot.getImgAcceptedHeight() / density};
        }
        return new float[]{-1f, -1f};
    }

    /** What a placeholder reports: shown (first attach), a tap on it, a tap on its corner button. */
    interface PlaceholderEvents {
        void onShown();

        void onAttachChanged(boolean attached);

        void onBodyClick();

        void onCornerClick();
    }

    /** The placeholder ad view: a label, and a corner button ("×", or "跳过" for a splash). */
    static final class Placeholder extends FrameLayout {
        final TextView label;
        final TextView corner;
        private final PlaceholderEvents events;
        private boolean shown;

        Placeholder(Context context, String cornerText, PlaceholderEvents events) {
            super(context);
            this.events = events;
            setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
            int pad = dp(context, 16);
            label = new TextView(context);
            label.setText(LABEL);
            label.setTextColor(Color.DKGRAY);
            label.setGravity(Gravity.CENTER);
            label.setPadding(pad, pad, pad, pad);
            label.setMinHeight(dp(context, 64));
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            corner = new TextView(context);
            corner.setText(cornerText);
            corner.setTextColor(Color.DKGRAY);
            corner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            corner.setPadding(pad / 2, pad / 4, pad / 2, pad / 4);
            addView(corner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            label.setOnClickListener(v -> events.onBodyClick());
            corner.setOnClickListener(v -> events.onCornerClick());
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (!shown) {
                shown = true;
                events.onShown();
            }
            events.onAttachChanged(true);
        }

        @Override
        protected void onDetachedFromWindow() {
            events.onAttachChanged(false);
            super.onDetachedFromWindow();
        }

        void detach() {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(this);
        }
    }

    /** A main-thread timeline of a fixed length that can pause and resume (the placeholder "video"). */
    static final class Timeline {
        interface Listener {
            void onTick(long elapsedMs, long durationMs);

            void onEnd();
        }

        private static final long TICK_MS = 1_000;
        final long durationMs;
        private final Listener listener;
        private long elapsedBefore;
        private long startedAt = -1;
        private boolean ended;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                long elapsed = elapsed();
                if (elapsed >= durationMs) {
                    elapsedBefore = durationMs;
                    startedAt = -1;
                    ended = true;
                    listener.onTick(durationMs, durationMs);
                    listener.onEnd();
                } else {
                    listener.onTick(elapsed, durationMs);
                    MAIN.postDelayed(this, Math.min(TICK_MS, durationMs - elapsed));
                }
            }
        };

        Timeline(long durationMs, Listener listener) {
            this.durationMs = durationMs;
            this.listener = listener;
        }

        long elapsed() {
            return startedAt < 0 ? elapsedBefore : elapsedBefore + SystemClock.uptimeMillis() - startedAt;
        }

        boolean isRunning() {
            return startedAt >= 0;
        }

        boolean isEnded() {
            return ended;
        }

        void start() {
            if (ended || startedAt >= 0) return;
            startedAt = SystemClock.uptimeMillis();
            MAIN.post(tick);
        }

        void pause() {
            if (startedAt < 0) return;
            elapsedBefore = elapsed();
            startedAt = -1;
            MAIN.removeCallbacks(tick);
        }

        void cancel() {
            pause();
            ended = true;
        }
    }

    /** A full-screen placeholder on top of the activity's content, for reward and full-screen video ads. */
    static final class Overlay {
        interface Listener {
            void onShow();

            void onClick();

            void onVideoComplete();

            /** Closed by the user: skipped tells whether the video had not finished. */
            void onClose(boolean skipped);
        }

        private final Placeholder view;
        private final Timeline timeline;
        private boolean closed;

        Overlay(Activity activity, String title, long videoMs, Listener listener) {
            timeline = new Timeline(videoMs, new Timeline.Listener() {
                @Override
                public void onTick(long elapsedMs, long durationMs) {
                    long left = (durationMs - elapsedMs + 999) / 1000;
                    view.label.setText(title + "\n" + LABEL + "\n" + left + "s");
                }

                @Override
                public void onEnd() {
                    view.label.setText(title + "\n" + LABEL);
                    listener.onVideoComplete();
                }
            });
            view = new Placeholder(activity, "×", new PlaceholderEvents() {
                @Override
                public void onShown() {
                    listener.onShow();
                }

                @Override
                public void onAttachChanged(boolean attached) {
                    if (attached) timeline.start();
                    else timeline.pause();
                }

                @Override
                public void onBodyClick() {
                    listener.onClick();
                }

                @Override
                public void onCornerClick() {
                    if (closed) return;
                    closed = true;
                    boolean skipped = !timeline.isEnded();
                    timeline.cancel();
                    view.detach();
                    listener.onClose(skipped);
                }
            });
            view.setClickable(true);
            view.setBackgroundColor(Color.argb(0xF0, 0x22, 0x22, 0x22));
            view.label.setTextColor(Color.WHITE);
            view.corner.setTextColor(Color.WHITE);
            view.label.setText(title + "\n" + LABEL);
        }

        void show(Activity activity) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.bringToFront();
        }

        void destroy() {
            closed = true;
            timeline.cancel();
            view.detach();
        }
    }

    static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
