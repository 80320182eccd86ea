/*
 * Bridges impression callbacks from the LevelPlay mediation SDK, reached only through reflection,
 * into a flow of CommunicatorMessage values. start runs initialization once and caches the
 * outcome, so repeat calls return the same success or failure. Initialization loads the LevelPlay
 * classes, builds a dynamic proxy for the impression listener interface and registers it.
 * Registration prefers the revenue listener method that takes a tag, falling back to
 * addImpressionDataListener. Each onImpressionSuccess call parses the impression's JSON and emits
 * a message, while other listener methods are forwarded to ProxyInvoker.
 */
package io.adn.sdk.internal

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONObject

internal class LevelPlayImpressionTracker : CommunicatorBridge {
  /**
   * Uses no replay. tryEmit succeeds while up to 16 items wait for slow collectors. With no
   * collectors at all, emitted impressions are simply dropped.
   */
  private val impressionEvents = MutableSharedFlow<CommunicatorMessage>(extraBufferCapacity = 16)
  private val sharedImpressions = impressionEvents.asSharedFlow()
  private var cachedResult: CommunicatorStartResult? = null
  /**
   * Keeps a reference to the registered proxy listener.
   */
  private var proxy: Any? = null

  override val flow: Flow<CommunicatorMessage>
    get() = sharedImpressions

  /**
   * Synchronized so that concurrent first calls cannot register two listeners or cache different
   * results.
   */
  @Synchronized
  override fun start(): CommunicatorStartResult {
    val existing = cachedResult
    if (existing != null) return existing
    val result = initialize()
    cachedResult = result
    return result
  }

  private fun initialize(): CommunicatorStartResult {
    try {
      val levelPlayClass = Class.forName("com.unity3d.mediation.LevelPlay")
      val listenerClass = Class.forName("com.unity3d.mediation.impression.LevelPlayImpressionDataListener")
      val impressionDataClass = Class.forName("com.unity3d.mediation.impression.LevelPlayImpressionData")
      val onImpressionSuccess = listenerClass.getMethod("onImpressionSuccess", impressionDataClass)
      val getAllData = impressionDataClass.getMethod("getAllData")

      val listener = Proxy.newProxyInstance(
        listenerClass.classLoader,
        arrayOf(listenerClass)
      ) { proxyInstance, method, args ->
        if (method == onImpressionSuccess) {
          try {
            val data = getAllData.invoke(args?.firstOrNull()) as? JSONObject
            val impression = data?.let(::parseImpression)
            // tryEmit never blocks LevelPlay's callback thread. If the buffer is full it returns
            // false and the impression is lost.
            if (impression != null) impressionEvents.tryEmit(impression)
          } catch (ignored: Throwable) {
            // Ignore malformed proxy payloads.
          }
          // The listener callback returns nothing, so null is the proxy's result.
          null
        } else {
          ProxyInvoker.forward(proxyInstance, method, args)
        }
      }

      registerImpressionListener(levelPlayClass, listenerClass, listener)
      proxy = listener
      return CommunicatorSuccess
    } catch (error: Throwable) {
      // The version lookup is best-effort and yields null when LevelPlay or its getSdkVersion
      // method is unavailable.
      val sdkVersion = runCatching {
        Class.forName("com.unity3d.mediation.LevelPlay").getMethod("getSdkVersion").invoke(null) as? String
      }.getOrNull()
      return when (error) {
        is ClassNotFoundException -> CommunicatorNotFoundResult(sdkVersion)
        is InvocationTargetException -> FailedMediationResult(sdkVersion, error.targetException ?: error)
        else -> FailedMediationResult(sdkVersion, error)
      }
    }
  }

  private fun registerImpressionListener(levelPlayClass: Class<*>, listenerClass: Class<*>, listener: Any?) {
    val addRevenueListener = runCatching {
      levelPlayClass.getMethod(
        "addImpressionLevelRevenueListener",
        listenerClass,
        String::class.java
      )
    }.getOrNull()
    if (addRevenueListener != null) {
      addRevenueListener.invoke(null, listener, "adn_sdk")
      return
    }
    levelPlayClass.getMethod("addImpressionDataListener", listenerClass).invoke(null, listener)
  }

  private fun parseImpression(json: JSONObject): CommunicatorMessage? {
    // When parseAdFormat yields null, for example because adFormat is missing or empty, the
    // impression is skipped.
    val adFormat = ImpressionValues.parseAdFormat(json.optNonEmptyString("adFormat")) ?: return null
    val timestampFormat: DateFormat = DateUtils.timestampFormat
    // The timestamp is the time of receipt, not a value from the payload. The shared DateFormat is
    // not thread-safe, so formatting is guarded by its lock.
    val timestamp = synchronized(timestampFormat) { timestampFormat.format(Date()) }
    return CommunicatorMessage(
      timestamp = timestamp,
      mediationProvider = MediationProvider.LEVELPLAY,
      adFormat = adFormat,
      adNetwork = json.optNonEmptyString("adNetwork"),
      revenue = ImpressionValues.parseRevenue(json.opt("revenue")),
      lifetimeRevenue = ImpressionValues.parseRevenue(json.opt("lifetimeRevenue")),
      precision = json.optNonEmptyString("precision"),
      country = json.optNonEmptyString("country"),
    )
  }

  /**
   * Non-string values and empty strings both become null, so callers see only meaningful text.
   */
  private fun JSONObject.optNonEmptyString(name: String): String? {
    val value = opt(name) as? String
    return value?.takeIf { it.isNotEmpty() }
  }
}
