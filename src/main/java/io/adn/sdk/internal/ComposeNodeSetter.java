package io.adn.sdk.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeSetter {
    /**
     * Sets the measure policy and the composition locals on the node and returns the composite key hash setter.
     */
    public static Function2 applyNodeUpdates(ComposeUiNode.Companion companion, Composer nodeComposer,
            MeasurePolicy measurePolicy, Composer localsComposer, CompositionLocalMap localsMap) {
        // The measure policy is set before the composition locals. The key-hash setter is only
        // returned, and the caller must apply it.
        Updater.set_impl_2(nodeComposer, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl_2(localsComposer, localsMap, companion.getSetResolvedCompositionLocals());
        return companion.getSetCompositeKeyHash();
    }
}
