// Stand-in for the CSJ/GroMore ad SDK, not the real SDK: only the members the app calls.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN, PRELOAD, LOAD
}
