// Stand-in for androidx.activity:activity-compose's BackHandler (Google Maven only). Compose UI
// does not run here (see ComposeView), so nothing dispatches back presses to it.
package androidx.activity.compose

import androidx.compose.runtime.Composable

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) = Unit
