/*
 * Builds the content lambda that draws the scene at a given index of the session's items, filling
 * the available space over a background color.
 */
package io.adn.sdk.internal

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Content lambda for the [AnimatedContent] in [ActiveSceneLayer]. */
internal fun sceneLayerContent(
    session: io.adn.sdk.internal.FullscreenAdSession,
    backgroundColor: Color
): @Composable AnimatedContentScope.(Int?) -> Unit = { index ->
    val item = index?.let { session.items.getOrNull(it) }
    if (item != null) {
        // A null index, or one outside session.items, draws nothing; for example, index 3 with
        // three items.
        SceneRenderer.render(
            scene = item,
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
        )
    }
}
