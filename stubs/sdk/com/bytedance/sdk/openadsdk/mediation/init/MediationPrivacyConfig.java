// Stand-in for the GroMore mediation SDK, not the real SDK: only the members the app calls.
package com.bytedance.sdk.openadsdk.mediation.init;

public abstract class MediationPrivacyConfig {
    /** Whether the mediation layer may read the device's OAID itself. */
    public boolean isCanUseOaid() {
        return true;
    }
}
