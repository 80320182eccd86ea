/*
 * Renders a call-to-action label as one line of text in the given color and size, and can be
 * passed directly as row content.
 */
package io.adn.sdk.internal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

internal class CtaButtonLabel(
    private val text: String,
    private val color: Color,
    private val fontSize: TextUnit,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        // Letter spacing is fixed at zero and long labels are cut to one line. The row scope
        // receiver is not used.
        Text(
            text = text,
            color = color,
            fontSize = fontSize,
            letterSpacing = 0.sp,
            maxLines = 1,
        )
    }
}
