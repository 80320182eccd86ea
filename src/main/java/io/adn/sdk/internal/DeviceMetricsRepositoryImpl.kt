package io.adn.sdk.internal

import android.app.ActivityManager
import android.os.PowerManager

/** Memory and thermal state of the device. */
class DeviceMetricsRepositoryImpl(
    val activityManager: ActivityManager?,
    private val powerManager: PowerManager?,
) : DeviceMetricsRepository {
    /** The platform's thermal status by name, e.g. "none" or "severe"; null when unavailable. */
    override fun getThermalState(): String? =
        when (runCatching { powerManager?.currentThermalStatus }.getOrNull()) {
            PowerManager.THERMAL_STATUS_NONE -> "none"
            PowerManager.THERMAL_STATUS_LIGHT -> "light"
            PowerManager.THERMAL_STATUS_MODERATE -> "moderate"
            PowerManager.THERMAL_STATUS_SEVERE -> "severe"
            PowerManager.THERMAL_STATUS_CRITICAL -> "critical"
            PowerManager.THERMAL_STATUS_EMERGENCY -> "emergency"
            PowerManager.THERMAL_STATUS_SHUTDOWN -> "shutdown"
            else -> null
        }
}
