package io.adn.sdk.internal

import android.content.Context

/** The advertising ids Google Play services gives; each is null when it cannot be read. */
data class AdvertisingIds(
    val gaid: String?,
    val appsetId: String?,
    val appsetIdScope: Int?,
    val isDntEnabled: Boolean?,
)

/**
 * Reads the advertising id and the app set id from Google Play services by reflection, once per
 * process. Without Play services the result is null.
 */
class AdvertisingIdsDataSource(private val context: Context) {
    private val ids by lazy { load() }

    suspend fun getAdvertisingIds(): AdvertisingIds? = ids

    private fun load(): AdvertisingIds? {
        val adInfo: Any? = runCatching {
            val client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
            ReflectionProxies.invokeMethod(client, null, "getAdvertisingIdInfo", Context::class.java to context)
        }.getOrNull()
        val appSetInfo: Any? = runCatching {
            val appSet = Class.forName("com.google.android.gms.appset.AppSet")
            val client = ReflectionProxies.invokeMethod(appSet, null, "getClient", Context::class.java to context)!!
            val task = client.call("getAppSetIdInfo")
            val taskClass = Class.forName("com.google.android.gms.tasks.Task")
            ReflectionProxies.invokeMethod(Class.forName("com.google.android.gms.tasks.Tasks"), null, "await", taskClass to task)
        }.getOrNull()
        if (adInfo == null && appSetInfo == null) return null
        return AdvertisingIds(
            gaid = adInfo?.call("getId") as? String,
            appsetId = appSetInfo?.call("getId") as? String,
            appsetIdScope = appSetInfo?.call("getScope") as? Int,
            isDntEnabled = adInfo?.call("isLimitAdTrackingEnabled") as? Boolean,
        )
    }

    private fun Any.call(name: String): Any? = runCatching { javaClass.getMethod(name).invoke(this) }.getOrNull()
}
