// Stand-in for TalkingData, not the real SDK: only the members the app calls. Nothing is sent anywhere:
// it keeps what an analytics SDK would report, in memory: whether it was started, how often each event was
// recorded, and the time spent on each page (onPageBegin..onPageEnd). Events before startA are not counted,
// as the SDK collects nothing before it is started.
package com.tendcloud.tenddata;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class TalkingDataSDK {
    private static TalkingDataSDKConfig config = new TalkingDataSDKConfig();
    private static boolean started;
    private static final Map<String, Integer> EVENT_COUNTS = new HashMap<>();
    private static final Map<String, Long> PAGE_BEGIN = new HashMap<>();
    private static final Map<String, Long> PAGE_TIME_MS = new HashMap<>();

    private TalkingDataSDK() {
    }

    public static synchronized void setConfig(TalkingDataSDKConfig sdkConfig) {
        if (sdkConfig != null) config = sdkConfig;
    }

    public static synchronized void startA(Context context) {
        started = true;
    }

    public static synchronized void onEvent(Context context, String eventId, Map<String, Object> params) {
        if (!started || eventId == null) return;
        Integer count = EVENT_COUNTS.get(eventId);
        EVENT_COUNTS.put(eventId, count == null ? 1 : count + 1);
    }

    public static synchronized void onPageBegin(Context context, String pageName) {
        if (!started || pageName == null) return;
        PAGE_BEGIN.put(pageName, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        if (!started || pageName == null) return;
        Long begin = PAGE_BEGIN.remove(pageName);
        if (begin == null) return;
        Long total = PAGE_TIME_MS.get(pageName);
        PAGE_TIME_MS.put(pageName, (total == null ? 0 : total) + SystemClock.elapsedRealtime() - begin);
    }
}
