package io.adn.sdk.internal

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Handler of a billing listener proxy: the first callback resumes [cont] with its arguments. */
internal class ResumeListener(private val cont: CancellableContinuation<Array<Any?>>) : (Array<Any?>) -> Any? {
    private val resumed = AtomicBoolean(false)

    override fun invoke(args: Array<Any?>): Any? {
        if (resumed.compareAndSet(false, true) && cont.isActive) cont.resume(args)
        return null
    }
}
