package io.adn.sdk.publisher.inappbrowser

import android.content.Context

/** Opens an ad's click-through URL in the publisher's own in-app browser. */
fun interface AdnInAppBrowserLauncher {
    fun launch(context: Context, url: String)
}
