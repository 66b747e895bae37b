// Stand-in for the GroMore mediation SDK, not the real SDK: only the members the app calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final Runnable onDestroy;

    public MediationBaseManager(Runnable onDestroy) {
        this.onDestroy = onDestroy;
    }

    /** Null: no bidding took place, the placeholder ad came from no ad network. */
    public MediationAdEcpmInfo getBestEcpm() {
        return null;
    }

    public void destroy() {
        onDestroy.run();
    }
}
