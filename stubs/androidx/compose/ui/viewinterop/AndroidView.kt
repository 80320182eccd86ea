// Stand-in for Android Compose UI's AndroidView (Android only, not on Maven Central). Compose UI
// does not run here (see ComposeView), so it creates no view.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun <T : View> AndroidView(factory: (Context) -> T, modifier: Modifier = Modifier, update: (T) -> Unit = {}) = Unit
