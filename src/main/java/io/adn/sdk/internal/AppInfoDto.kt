/*
 * Exposes AppInfoSerializers as the KSerializer for AppInfo through the companion's serializer()
 * call.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.AppInfo
import io.adn.sdk.internal.AppInfoSerializers
import kotlinx.serialization.KSerializer

class AppInfoDto {
    companion object {
        fun serializer(): KSerializer<AppInfo> = AppInfoSerializers
    }
}
