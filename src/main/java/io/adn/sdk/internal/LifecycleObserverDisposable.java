/*
 * Disposal result for a composable side effect that had attached a lifecycle observer. On dispose,
 * it detaches the observer and then runs the cleanup callback held in a Compose State. The
 * callback is read only at that moment, so the latest value stored in the State is the one that
 * runs.
 */
package io.adn.sdk.internal;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import kotlin.jvm.functions.Function0;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    public final Lifecycle lifecycle;
    public final LifecycleEventObserver observer;
    /**
     * State whose value must be a Function0; any other value makes dispose throw
     * ClassCastException after the observer is already removed.
     */
    public final State onDispose;

    public LifecycleObserverDisposable(Lifecycle lifecycle, LifecycleEventObserver observer, State onDispose) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        this.onDispose = onDispose;
    }

    /**
     * Runs once when the effect leaves the composition or its keys change.
     */
    @Override
    public final void dispose() {
        // Detaching first means no more lifecycle events reach the observer while or after the
        // cleanup runs.
        lifecycle.removeObserver(observer);
        ((Function0) onDispose.getValue()).invoke();
    }
}
