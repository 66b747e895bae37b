// Stand-in for the GroMore mediation SDK, not the real SDK: only the members the app calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    private final boolean muted;
    private final boolean bidNotify;

    private MediationAdSlot(Builder b) {
        muted = b.muted;
        bidNotify = b.bidNotify;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isBidNotify() {
        return bidNotify;
    }

    public static final class Builder {
        private boolean muted;
        private boolean bidNotify;

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
