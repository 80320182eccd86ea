/*
 * Suspending callable that jumps the animatable straight to a fixed value without animating.
 */
package io.adn.sdk.internal

import androidx.compose.animation.core.Animatable

internal class SnapToValueLambda(
    private val animatable: Animatable<Float, *>,
    private val targetValue: Float,
) {
    suspend operator fun invoke() = animatable.snapTo(targetValue)
}
