package com.cyrelor.feifei.ui.movie;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import hc.FlowKt;
import hc.MutableStateFlow;
import hc.StateFlow;
import hc.StateFlowKt;

@StabilityInferred(parameters = 0)
public final class ParentChildViewModel extends ViewModel {
    public static final int $stable = 8;
    /**
     * Starts false and holds only the latest value, so a collector may miss rapid intermediate
     * sends.
     */
    private final MutableStateFlow<Boolean> _message = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * Read-only view, so sendMessage is the only way to change the value.
     */
    private final StateFlow<Boolean> message = FlowKt.asStateFlow(_message);

    public final StateFlow<Boolean> getMessage() {
        return this.message;
    }

    public final void sendMessage(boolean message) {
        this._message.setValue(Boolean.valueOf(message));
    }
}
