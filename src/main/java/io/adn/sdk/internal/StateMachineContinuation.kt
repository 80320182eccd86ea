/*
 * A continuation that, when resumed, stores the result, flags the label and calls its owner's
 * execute again, so the suspended task carries on from its saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.adn.sdk.internal

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateMachineContinuation(
    private val owner: SuspendTaskOwner,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var cachedOwner: SuspendTaskOwner? = null
    var pendingFlag: Boolean = false
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the call as a resumption of the suspended state machine
        this.label = this.label or Integer.MIN_VALUE
        return owner.execute(false, this)
    }

}
