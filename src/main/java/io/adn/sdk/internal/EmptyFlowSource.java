/*
 * Communicator bridge that never produces values and never starts any work.
 */
package io.adn.sdk.internal;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class EmptyFlowSource implements CommunicatorBridge {
    public static final EmptyFlowSource INSTANCE = new EmptyFlowSource();
    /**
     * Built once and returned on every getFlow call; collectors complete at once without receiving
     * an item.
     */
    public static final Flow EMPTY_FLOW = FlowKt.emptyFlow();

    @Override
    public final Flow getFlow() {
        return EMPTY_FLOW;
    }

    /**
     * Returns the idle result directly, so callers see a source that has nothing to start.
     */
    @Override
    public final CommunicatorStartResult start() {
        return SourceIdle.INSTANCE;
    }
}
