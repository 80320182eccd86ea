/*
 * Reads device, display, network, power and system facts from Android services and settings on
 * demand. Almost every getter wraps its platform call in runCatching and answers null, false, "",
 * -1 or an empty list when the call fails or the service is absent. Only the model and
 * manufacturer are read once, at construction. The private helpers service and setting hold that
 * failure handling, and the companion holds checks that need no Context.
 */
package io.adn.sdk.internal

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Size
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import java.io.File
import java.util.Date
import kotlin.math.roundToInt

/** Device, display and system settings the bid token reports. */
class SystemInfoDataSource(val context: Context) {
    /** The network operator's name and its country (mcc) and network (mnc) codes. */
    class CarrierInfo(val carrierName: String, val mcc: String?, val mnc: String?)

    /**
     * Read once, when the instance is built. Build.MODEL is a platform constant, so it does not
     * change for the life of the process.
     */
    val deviceModel: String = Build.MODEL ?: ""
    val deviceManufacturer: String = Build.MANUFACTURER ?: ""
    /**
     * These getters read the resources each time, so a configuration change shows up on the next
     * read.
     */
    private val configuration: Configuration get() = context.resources.configuration
    private val metrics: DisplayMetrics get() = context.resources.displayMetrics

    /** Font and display size as percentages of the defaults, e.g. 130 for 1.3x text. */
    val textScale: Int? get() = runCatching { (configuration.fontScale * 100).roundToInt() }.getOrNull()
    /**
     * Stable density as 100, in integer division. For example, 480 dpi on a 420 dpi stable density
     * gives 48000 / 420 = 114.
     */
    val displayScale: Int?
        get() = runCatching { configuration.densityDpi * 100 / DisplayMetrics.DENSITY_DEVICE_STABLE }.getOrNull()
    /**
     * Null before Android S and when the adjustment is undefined. Any positive weight adjustment
     * counts as bold.
     */
    val isBoldTextEnabled: Boolean?
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) null else
            configuration.fontWeightAdjustment.takeIf { it != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED }?.let { it > 0 }
    /**
     * A missing setting throws inside setting, which turns it into null.
     */
    val isAutoRotateEnabled: Boolean?
        get() = setting { Settings.System.getInt(it, Settings.System.ACCELEROMETER_ROTATION) != 0 }
    /**
     * When the setting is unset the default of 1f applies, so this reads as false.
     */
    val animationsDisabled: Boolean?
        get() = setting { Settings.Global.getFloat(it, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f }
    val pixelsPerInch: Int get() = metrics.densityDpi
    /**
     * Now minus the time since boot gives the approximate boot instant, formatted as UTC.
     */
    val bootTime: String get() = DateUtils.utcIsoString(Date(System.currentTimeMillis() - SystemClock.elapsedRealtime()))

    fun getDimensions(): Size = Size(metrics.widthPixels, metrics.heightPixels)

    /**
     * A null manager, no active network or no capabilities make the chain null, and "== true"
     * turns that into false. Exceptions also give false.
     */
    fun isVpnActive(): Boolean = runCatching {
        service<ConnectivityManager>(Context.CONNECTIVITY_SERVICE)?.run {
            getNetworkCapabilities(activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } == true
    }.getOrDefault(false)

    fun getCarrierInfo(): CarrierInfo {
        val telephony = service<TelephonyManager>(Context.TELEPHONY_SERVICE)
        // An operator code of three characters or fewer is dropped. For example, "310260" splits
        // into mcc "310" and mnc "260", but "310" gives null for both.
        val operator = runCatching { telephony?.networkOperator }.getOrNull()?.takeIf { it.length > 3 }
        return CarrierInfo(
            runCatching { telephony?.networkOperatorName }.getOrNull() ?: "",
            operator?.substring(0, 3),
            operator?.substring(3),
        )
    }

    /** The charge in percent, or null when the battery does not report it. */
    fun getBatteryLevel(): Double? = runCatching {
        // A reported value outside 0..100 is treated as not reported and becomes null.
        service<BatteryManager>(Context.BATTERY_SERVICE)?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }.getOrNull()?.takeIf { it in 0..100 }?.toDouble()

    /**
     * A missing PowerManager gives false.
     */
    fun isBatterySaverEnabled(): Boolean = service<PowerManager>(Context.POWER_SERVICE)?.isPowerSaveMode == true

    /**
     * Masks out the night bits of uiMode, so other uiMode flags do not affect the result.
     */
    fun isDarkModeEnabled(): Boolean =
        configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * Fills a new MemoryInfo through the service; null when the service is missing or the call
     * throws.
     */
    fun getMemoryInfo(): ActivityManager.MemoryInfo? = runCatching {
        service<ActivityManager>(Context.ACTIVITY_SERVICE)?.let { am -> ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) } }
    }.getOrNull()

    /** Total memory in MiB, or -1 when unknown. */
    fun getTotalRam(): Long = getMemoryInfo()?.let { it.totalMem / 1048576L } ?: -1L

    /** The notification interruption filter as its platform code ("1" lets everything through). */
    fun getDoNotDist(): String =
        runCatching { service<NotificationManager>(Context.NOTIFICATION_SERVICE)?.currentInterruptionFilter }
            .getOrNull()?.toString() ?: ""

    fun isHeadphonesConnected(): Boolean = runCatching {
        service<AudioManager>(Context.AUDIO_SERVICE)?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)?.any { it.type in HEADPHONE_TYPES }
    }.getOrNull() == true

    fun getOpenGlEs(): String? = runCatching {
        service<ActivityManager>(Context.ACTIVITY_SERVICE)?.deviceConfigurationInfo?.glEsVersion
    }.getOrNull()

    /** Language tags of the keyboards the user has enabled. */
    fun getInputLanguages(): List<String> = runCatching {
        val imm = service<InputMethodManager>(Context.INPUT_METHOD_SERVICE) ?: return emptyList()
        // Subtypes come from every enabled keyboard, implicit ones included. Empty tags are
        // removed, as are repeats, so two keyboards for "en-US" report it once.
        imm.enabledInputMethodList
            .flatMap { imm.getEnabledInputMethodSubtypeList(it, true) }
            .map { it.languageTag }
            .filter { it.isNotEmpty() }
            .distinct()
    }.getOrDefault(emptyList())

    /**
     * Turns any exception thrown while reading a setting, such as a missing setting, into null.
     */
    private fun <T> setting(read: (android.content.ContentResolver) -> T): T? =
        runCatching { read(context.contentResolver) }.getOrNull()

    @Suppress("UNCHECKED_CAST")
    private fun <T> service(name: String): T? = runCatching { context.getSystemService(name) as T? }.getOrNull()

    companion object {
        // Wired, Bluetooth A2DP and USB headsets; isHeadphonesConnected is true when any output
        // device has one of these types.
        private val HEADPHONE_TYPES = setOf(
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_USB_HEADSET,
        )
        private val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")

        // True when any one of these build-property checks matches.
        fun isEmulator(): Boolean =
            Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE in setOf("goldfish", "ranchu") ||
                Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk")

        // True as soon as any one of the listed paths exists.
        fun isDeviceRooted(): Boolean = SU_PATHS.any { File(it).exists() }

        /** Free and total space of the data partition in MiB, or -1 when it cannot be read. */
        fun getAvailableDiskSpace(): Long = dataPartition { it.availableBytes }

        fun getTotalDiskSpace(): Long = dataPartition { it.totalBytes }

        // Bytes become MiB by dividing by 1048576. For example, 64 GiB gives 65536. Any failure
        // gives -1.
        private fun dataPartition(bytes: (StatFs) -> Long): Long =
            runCatching { bytes(StatFs(Environment.getDataDirectory().path)) / 1048576L }.getOrDefault(-1L)

        fun getCpuCount(): Int = Runtime.getRuntime().availableProcessors()

        // Null when there is no WebView package or the lookup throws.
        fun getWebViewVersion(): String? = runCatching { WebView.getCurrentWebViewPackage()?.versionName }.getOrNull()
    }
}
