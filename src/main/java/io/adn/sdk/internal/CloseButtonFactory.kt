/*
 * Builds the close button configuration for an ad scene, copying the promoted app's name, icon and
 * URL when one exists. It picks the close icon for closeable scenes and the skip icon otherwise.
 */
package io.adn.sdk.internal

import io.adn.sdk.R

internal object CloseButtonFactory {
    fun createCloseButtonState(
        adScene: AdScene,
        listener: AdEventListener,
    ): CloseButtonConfig {
        // Stays null when the scene has no promoted app.
        val extension = adScene.promotedApp()?.let { promotedApp ->
            PromotedApp2(
                null,
                name = promotedApp.name,
                iconUrl = promotedApp.iconUrl,
                productUrl = promotedApp.url,
            )
        }

        return CloseButtonConfig(
            adUUID = adScene.uuid,
            extension = extension,
            config = adScene.config.closeConfig(),
            defaultIconRes = if (adScene.isCloseable) R.drawable.adn_ic_close else R.drawable.adn_ic_skip,
            accessibilityDescription = R.string.adn__close_button_content_description,
            listener = listener,
            tracker = CloseButtonTracker.INSTANCE,
            showTransparentButton = false,
            trackCloseEvent = true,
        )
    }
}
