// Stand-in for the CSJ/GroMore ad SDK, not the real SDK: the app's privacy switches handed to TTAdConfig.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public abstract class TTCustomController {
    /** Null: the mediation layer keeps its defaults. */
    public MediationPrivacyConfig getMediationPrivacyConfig() {
        return null;
    }
}
