/*
 * Draws a rounded, translucent store card: an icon loaded from a URL, a one-line title and
 * subtitle, and an action button in the given colors. When showClose is set, tapping the card
 * writes false to the caller-owned visibleState and then calls onClose. Otherwise the card itself
 * takes no taps. The action button calls onAction only and leaves visibility alone.
 */
package io.adn.sdk.internal

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * height fixes the card's height and is also handed to the dismiss click modifier.
 */
internal class StoreOverlayContent(
    private val height: Dp,
    private val showClose: Boolean,
    private val onClose: () -> Unit,
    private val visibleState: MutableState<Boolean>,
    private val imageUrl: String,
    private val containerColor: Color,
    private val contentColor: Color,
    private val onAction: () -> Unit,
    private val title: String?,
    private val subtitle: String?,
    private val buttonText: String?,
) {
    @Composable
    fun AnimatedVisibilityScope.RenderContent() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .then(
                    if (showClose) {
                        // Keyed on onClose, so the dismiss lambda is rebuilt only when onClose
                        // changes. It clears visibility before calling onClose.
                        val dismiss = remember(onClose) { { visibleState.value = false; onClose() } }
                        Modifier.clickWithExpand(dismiss, height)
                    } else {
                        // With showClose false, an empty Modifier adds no click handling.
                        Modifier
                    },
                )
                .clip(RoundedCornerShape(16.dp))
                .background(Color.LightGray.copy(alpha = 0.9f)),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The 52dp icon has 8dp rounded corners and no content description, so
                // accessibility services skip it.
                AsyncImage(
                    modifier = Modifier.size(52.dp).clip(RoundedCornerShape(8.dp)),
                    model = imageUrl,
                    contentDescription = null,
                )
                Spacer(Modifier.width(8.dp))
                // weight(1f) gives the text column whatever width is left after the icon, spacers
                // and button. Long text is then ellipsized instead of pushing the button off the
                // card.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = title ?: "",
                        color = Color.Black,
                        fontSize = 17.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(Modifier.height(5.dp))
                    // A null subtitle likewise renders as empty text under a 5dp gap.
                    Text(
                        subtitle ?: "",
                        color = Color.DarkGray,
                        fontSize = 14.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                Spacer(Modifier.width(8.dp))
                // The button uses the caller's container and content colors; the content color is
                // also passed to the label.
                Button(
                    onClick = onAction,
                    shape = RoundedCornerShape(17.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = containerColor,
                        contentColor = contentColor,
                    ),
                ) { ButtonLabel(buttonText, contentColor) }
            }
        }
    }
}
