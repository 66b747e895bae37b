// Stand-in for the CSJ/GroMore ad SDK, not the real SDK: the configuration TTAdSdk.init takes.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private final String appId;
    private final boolean useMediation;
    private final boolean debug;
    private final TTCustomController customController;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        useMediation = b.useMediation;
        debug = b.debug;
        customController = b.customController;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isUseMediation() {
        return useMediation;
    }

    public boolean isDebug() {
        return debug;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public static final class Builder {
        private String appId;
        private boolean useMediation;
        private boolean debug;
        private TTCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            this.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
