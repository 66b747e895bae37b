// Stand-in for Tencent LiteAV, not the real SDK: only the members the app calls. The stand-in player
// uses the progress interval; the network and cache settings are kept and have nothing to act on.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    int progressIntervalMs = 500;
    boolean enableAccurateSeek = true;
    int maxCacheItems;
    int connectRetryCount = 3;
    int connectRetryInterval = 3;
    int timeoutSeconds = 10;
    String cacheFolderPath;

    public void setEnableAccurateSeek(boolean enable) {
        enableAccurateSeek = enable;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int seconds) {
        connectRetryInterval = seconds;
    }

    public void setTimeout(int seconds) {
        timeoutSeconds = seconds;
    }

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    /** How often PLAY_EVT_PLAY_PROGRESS is reported while playing, in ms. */
    public void setProgressInterval(int intervalMs) {
        progressIntervalMs = intervalMs;
    }
}
