/*
 * Returns DeviceInfoSerializers as the KSerializer for DeviceInfo through the companion's
 * serializer() call.
 */
package io.adn.sdk.internal

import io.adn.sdk.internal.DeviceInfo
import io.adn.sdk.internal.DeviceInfoSerializers
import kotlinx.serialization.KSerializer

class DeviceInfoDto {
    companion object {
        fun serializer(): KSerializer<DeviceInfo> = DeviceInfoSerializers
    }
}
