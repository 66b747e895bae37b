// Stand-in for TalkingData (com.tendcloud.tenddata), not the real SDK: which device data it may collect.
package com.tendcloud.tenddata;

/**
 * The setters only store their flags; TalkingDataSDK here keeps this config but never reads them.
 */
public class TalkingDataSDKConfig {
    boolean mac = true;
    boolean appList = true;
    boolean location = true;
    boolean aaid = true;
    boolean vaid = true;
    boolean udid = true;
    boolean wifi = true;

    public TalkingDataSDKConfig setMACEnabled(boolean enabled) {
        mac = enabled;
        return this;
    }

    public TalkingDataSDKConfig setAppListEnabled(boolean enabled) {
        appList = enabled;
        return this;
    }

    public TalkingDataSDKConfig setLocationEnabled(boolean enabled) {
        location = enabled;
        return this;
    }

    public TalkingDataSDKConfig setAAIDEnabled(boolean enabled) {
        aaid = enabled;
        return this;
    }

    public TalkingDataSDKConfig setVAIDEnabled(boolean enabled) {
        vaid = enabled;
        return this;
    }

    public TalkingDataSDKConfig setUDIDEnabled(boolean enabled) {
        udid = enabled;
        return this;
    }

    public TalkingDataSDKConfig setWifiEnabled(boolean enabled) {
        wifi = enabled;
        return this;
    }
}
