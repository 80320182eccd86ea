/*
 * Suspending callable that detects taps in a pointer input scope and runs the callback, ignoring
 * the tap position.
 */
package io.adn.sdk.internal

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TapGestureLambda(private val onTap: () -> Unit) {
    suspend operator fun invoke(scope: PointerInputScope) = scope.detectTapGestures(
        onTap = { _: Offset -> onTap() },
    )
}
