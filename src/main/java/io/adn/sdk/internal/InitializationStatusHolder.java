/*
 * Holds the SDK initialization status in two forms: an atomic reference for reading and swapping
 * the current value directly, and a state flow that collectors can observe. Both start at
 * NotInitialized. This class does not copy writes from one form to the other.
 */
package io.adn.sdk.internal;

import io.adn.sdk.publisher.AdnInitializationStatus;

import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class InitializationStatusHolder {
    /**
     * Current status for direct reads and compare-and-set updates.
     */
    public final AtomicReference<AdnInitializationStatus> status;
    /**
     * Observable status; as a state flow, it emits only when a new value differs from the current
     * one.
     */
    public final MutableStateFlow<AdnInitializationStatus> statusFlow;

    public InitializationStatusHolder() {
        AdnInitializationStatus initial;
        // One shared initial value is used for both holders, so they agree before any update.
        status = new AtomicReference<>(initial = AdnInitializationStatus.NotInitialized);
        statusFlow = StateFlowKt.MutableStateFlow(initial);
    }
}
