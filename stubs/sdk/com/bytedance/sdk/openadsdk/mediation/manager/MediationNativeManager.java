// Stand-in for the GroMore mediation SDK, not the real SDK: only the members the app calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager extends MediationBaseManager {
    public MediationNativeManager(Runnable onDestroy) {
        super(onDestroy);
    }

    /** The placeholder ads are rendered as templates ("express"), like the app's ad slots expect. */
    public boolean isExpress() {
        return true;
    }
}
