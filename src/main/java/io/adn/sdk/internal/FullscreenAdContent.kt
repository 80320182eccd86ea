/*
 * Draws a fullscreen ad session in Compose. Content layers the first scene under a close button,
 * which closes the session with a User reason. SceneRenderer shows an HTML scene in a WebView and
 * hands every link navigation to the scene's controller instead of loading it.
 */
@file:JvmName("FullscreenAdContent")

package io.adn.sdk.internal

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView

/** The fullscreen screen: the session's first scene, and a close control when the scene allows it. */
@Composable
internal fun Content(session: FullscreenAdSession, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize()) {
        // targetState is the constant 0, so this animated content never switches to another state.
        AnimatedContent<Int?>(targetState = 0, content = sceneLayerContent(session, Color.Black))
        // Only the first item's isCloseable decides whether the button appears, and a session with
        // no items gets no button.
        if (session.items.firstOrNull()?.isCloseable == true) {
            TextButton(onClick = { session.close(CloseReason.User) }, modifier = Modifier.align(Alignment.TopEnd)) {
                Text("\u2715", color = Color.White)
            }
        }
    }
}

internal object SceneRenderer {
    /** An HTML scene is a WebView; a link the creative opens goes to the controller as a click. */
    @Composable
    fun render(scene: RenderableContent, modifier: Modifier) {
        // Any scene other than HtmlContent draws nothing.
        if (scene !is HtmlContent) return
        AndroidView(factory = { context ->
            WebView(context).apply {
                webViewClient = object : WebViewClient() {
                    // Returning true keeps the WebView from loading the URL itself, so each
                    // navigation the page starts becomes a click on the controller.
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        scene.controller.onClick(request.url.toString())
                        return true
                    }
                }
                loadDataWithBaseURL(null, scene.content, "text/html", "utf-8", null)
            }
        }, modifier = modifier)
    }
}
