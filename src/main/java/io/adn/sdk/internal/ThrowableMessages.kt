package io.adn.sdk.internal

import kotlin.jvm.internal.Intrinsics

internal object ThrowableMessages {
    // Null-checks the value and the throwable under the given parameter names,
    // then returns the throwable's message.
    @JvmStatic
    fun getThrowableMessage(value: String?, valueName: String?, throwable: Throwable?, throwableName: String?): String? {
        Intrinsics.checkNotNullParameter(value, valueName)
        Intrinsics.checkNotNullParameter(throwable, throwableName)
        // The !! cannot fail, since the check above already throws for a null throwable; a
        // throwable without a message yields null.
        return throwable!!.message
    }
}
