package com.cyrelor.repository.repo.movie;

import hc.FlowKt;
import hc.MutableStateFlow;
import hc.StateFlow;
import hc.StateFlowKt;

public final class MovieSeriesRuntimeConfig {
    public static final MovieSeriesRuntimeConfig INSTANCE = new MovieSeriesRuntimeConfig();

    /**
     * Process-wide flag starting false; only updateOnlyShortDramaMode writes it, and observers see
     * the read-only view.
     */
    private static final MutableStateFlow _isOnlyShortDramaMode = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private static final StateFlow isOnlyShortDramaMode = FlowKt.asStateFlow(_isOnlyShortDramaMode);

    private MovieSeriesRuntimeConfig() {
    }

    public final StateFlow isOnlyShortDramaMode() {
        return isOnlyShortDramaMode;
    }

    /**
     * Snapshot read for callers that need the current value without collecting the flow.
     */
    public final boolean isOnlyShortDramaModeNow() {
        return (Boolean) _isOnlyShortDramaMode.getValue();
    }

    public final void updateOnlyShortDramaMode(boolean enabled) {
        _isOnlyShortDramaMode.setValue(enabled);
    }
}
