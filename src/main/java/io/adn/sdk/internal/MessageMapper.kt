package io.adn.sdk.internal

import android.os.Bundle
import java.lang.reflect.Method
import java.util.Date

/**
 * Turns a communicator message on the bridge's topic into an impression. The message data holds
 * the same keys as LevelPlay's impression data; a message without a known ad format gives null.
 */
internal class MessageMapper(
    private val bridge: AppLovinCommunicatorBridge,
    private val getTopic: Method,
    private val getData: Method,
) {
    fun toMessage(message: Any?): CommunicatorMessage? {
        if (getTopic.invoke(message) != bridge.topic) return null
        val data = getData.invoke(message) as? Bundle ?: return null
        val adFormat = ImpressionValues.parseAdFormat(data.getString("adFormat")) ?: return null
        val timestampFormat = DateUtils.timestampFormat
        return CommunicatorMessage(
            timestamp = synchronized(timestampFormat) { timestampFormat.format(Date()) },
            mediationProvider = MediationProvider.MAX,
            adFormat = adFormat,
            adNetwork = data.getString("adNetwork")?.takeIf { it.isNotEmpty() },
            revenue = ImpressionValues.parseRevenue(data.get("revenue")),
            lifetimeRevenue = ImpressionValues.parseRevenue(data.get("lifetimeRevenue")),
            precision = data.getString("precision")?.takeIf { it.isNotEmpty() },
            country = data.getString("country")?.takeIf { it.isNotEmpty() },
        )
    }
}
