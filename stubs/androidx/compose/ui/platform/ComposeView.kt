// Stand-in for Android Compose UI's ComposeView (Android only, not on Maven Central): a plain
// view that keeps the content it is given and draws nothing.
package androidx.compose.ui.platform

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.Composable

class ComposeView(context: Context) : FrameLayout(context) {
    var content: (@Composable () -> Unit)? = null
        private set

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
    }
}
