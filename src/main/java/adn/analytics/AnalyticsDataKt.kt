/*
 * Builds and edits Analytics.AnalyticsData protobuf messages from Kotlin through a Dsl that wraps
 * a single builder and exposes each field as a property with a clear method. analyticsData starts
 * from a new builder, and copy starts from toBuilder(). Both pass through _create, run the
 * caller's block and finish with _build, so every edit lives on that one builder until then.
 * contextsdkSignals is the only field with a has method on the Dsl, and the OrNull extension vals
 * at the end give presence-aware reads of message fields. The Kotlin type of each field decides
 * which AdnDataConverter.toValue branch fills it.
 */
package adn.analytics

/**
 * The hyphen makes a JVM name that Java source cannot spell, which leaves analyticsData { ... } as
 * the way in from Kotlin.
 */
@kotlin.jvm.JvmName("-initializeanalyticsData")
inline fun analyticsData(block: AnalyticsDataKt.Dsl.() -> kotlin.Unit): Analytics.AnalyticsData =
  AnalyticsDataKt.Dsl._create(Analytics.AnalyticsData.newBuilder()).apply { block() }._build()
object AnalyticsDataKt {
  // As a DSL marker, this annotation stops Kotlin from implicitly resolving members of an outer
  // Dsl inside a nested DSL block, so an assignment written there cannot reach the wrong builder.
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: Analytics.AnalyticsData.Builder
  ) {
    /**
     * PublishedApi lets the public inline functions analyticsData and copy call this internal
     * factory once they are inlined into caller code, and JvmSynthetic hides it from Java.
     */
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Analytics.AnalyticsData.Builder): Dsl = Dsl(builder)
    }

    /**
     * The built message is immutable, so later property writes in the same block change only the
     * builder, not a result already returned.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Analytics.AnalyticsData = _builder.build()

    /**
     * The Dsl has no has method for this field, so an unset string reads as the empty protobuf
     * default, the same as a field set to an empty string. clearUnityVersion returns it to that
     * default.
     */
    var unityVersion: kotlin.String
      @JvmName("getUnityVersion")
      get() = _builder.getUnityVersion()
      @JvmName("setUnityVersion")
      set(value) {
        _builder.setUnityVersion(value)
      }
    fun clearUnityVersion() {
      _builder.clearUnityVersion()
    }

    var vsauceVersion: kotlin.String
      @JvmName("getVsauceVersion")
      get() = _builder.getVsauceVersion()
      @JvmName("setVsauceVersion")
      set(value) {
        _builder.setVsauceVersion(value)
      }
    fun clearVsauceVersion() {
      _builder.clearVsauceVersion()
    }

    /**
     * When AdnDataConverter fills a String field, it also accepts numbers and booleans and stores
     * their text, so 12345 arrives as "12345" and true as "true".
     */
    var sessionId: kotlin.String
      @JvmName("getSessionId")
      get() = _builder.getSessionId()
      @JvmName("setSessionId")
      set(value) {
        _builder.setSessionId(value)
      }
    fun clearSessionId() {
      _builder.clearSessionId()
    }

    /**
     * Kept as text: the converter stores whatever string arrives, with no check of its format.
     */
    var installDate: kotlin.String
      @JvmName("getInstallDate")
      get() = _builder.getInstallDate()
      @JvmName("setInstallDate")
      set(value) {
        _builder.setInstallDate(value)
      }
    fun clearInstallDate() {
      _builder.clearInstallDate()
    }

    var sessionStartDate: kotlin.String
      @JvmName("getSessionStartDate")
      get() = _builder.getSessionStartDate()
      @JvmName("setSessionStartDate")
      set(value) {
        _builder.setSessionStartDate(value)
      }
    fun clearSessionStartDate() {
      _builder.clearSessionStartDate()
    }

    /**
     * When the converter fills an Int field, it runs wholeNumber and then Math.toIntExact. A value
     * of 2147483648 is therefore recorded as an error and leaves the field unset instead of
     * wrapping to a negative number.
     */
    var appOpenCountSinceInstall: kotlin.Int
      @JvmName("getAppOpenCountSinceInstall")
      get() = _builder.getAppOpenCountSinceInstall()
      @JvmName("setAppOpenCountSinceInstall")
      set(value) {
        _builder.setAppOpenCountSinceInstall(value)
      }
    fun clearAppOpenCountSinceInstall() {
      _builder.clearAppOpenCountSinceInstall()
    }

    /**
     * The setter takes a Kotlin Int, so a Long count must be narrowed before assignment. The
     * converter narrows with toIntExact, which fails rather than truncates.
     */
    var sessionCountSinceInstall: kotlin.Int
      @JvmName("getSessionCountSinceInstall")
      get() = _builder.getSessionCountSinceInstall()
      @JvmName("setSessionCountSinceInstall")
      set(value) {
        _builder.setSessionCountSinceInstall(value)
      }
    fun clearSessionCountSinceInstall() {
      _builder.clearSessionCountSinceInstall()
    }

    var vanUserId: kotlin.String
      @JvmName("getVanUserId")
      get() = _builder.getVanUserId()
      @JvmName("setVanUserId")
      set(value) {
        _builder.setVanUserId(value)
      }
    fun clearVanUserId() {
      _builder.clearVanUserId()
    }

    var mmpId: kotlin.String
      @JvmName("getMmpId")
      get() = _builder.getMmpId()
      @JvmName("setMmpId")
      set(value) {
        _builder.setMmpId(value)
      }
    fun clearMmpId() {
      _builder.clearMmpId()
    }

    /**
     * Through the Dsl, an unset Int reads as 0, so a count of zero and a missing count cannot be
     * told apart here.
     */
    var gameCountSinceInstall: kotlin.Int
      @JvmName("getGameCountSinceInstall")
      get() = _builder.getGameCountSinceInstall()
      @JvmName("setGameCountSinceInstall")
      set(value) {
        _builder.setGameCountSinceInstall(value)
      }
    fun clearGameCountSinceInstall() {
      _builder.clearGameCountSinceInstall()
    }

    var gameCount: kotlin.Int
      @JvmName("getGameCount")
      get() = _builder.getGameCount()
      @JvmName("setGameCount")
      set(value) {
        _builder.setGameCount(value)
      }
    fun clearGameCount() {
      _builder.clearGameCount()
    }

    var gameCountSuccess: kotlin.Int
      @JvmName("getGameCountSuccess")
      get() = _builder.getGameCountSuccess()
      @JvmName("setGameCountSuccess")
      set(value) {
        _builder.setGameCountSuccess(value)
      }
    fun clearGameCountSuccess() {
      _builder.clearGameCountSuccess()
    }

    var playTime: kotlin.Int
      @JvmName("getPlayTime")
      get() = _builder.getPlayTime()
      @JvmName("setPlayTime")
      set(value) {
        _builder.setPlayTime(value)
      }
    fun clearPlayTime() {
      _builder.clearPlayTime()
    }

    var totalTime: kotlin.Int
      @JvmName("getTotalTime")
      get() = _builder.getTotalTime()
      @JvmName("setTotalTime")
      set(value) {
        _builder.setTotalTime(value)
      }
    fun clearTotalTime() {
      _builder.clearTotalTime()
    }

    /**
     * A negative JSON value such as -1 passes wholeNumber and toIntExact unchanged, and no range
     * beyond the Int range is enforced.
     */
    var fsLoadIndex: kotlin.Int
      @JvmName("getFsLoadIndex")
      get() = _builder.getFsLoadIndex()
      @JvmName("setFsLoadIndex")
      set(value) {
        _builder.setFsLoadIndex(value)
      }
    fun clearFsLoadIndex() {
      _builder.clearFsLoadIndex()
    }

    var rvLoadIndex: kotlin.Int
      @JvmName("getRvLoadIndex")
      get() = _builder.getRvLoadIndex()
      @JvmName("setRvLoadIndex")
      set(value) {
        _builder.setRvLoadIndex(value)
      }
    fun clearRvLoadIndex() {
      _builder.clearRvLoadIndex()
    }

    var fsCountSinceInstall: kotlin.Int
      @JvmName("getFsCountSinceInstall")
      get() = _builder.getFsCountSinceInstall()
      @JvmName("setFsCountSinceInstall")
      set(value) {
        _builder.setFsCountSinceInstall(value)
      }
    fun clearFsCountSinceInstall() {
      _builder.clearFsCountSinceInstall()
    }

    var rvCountSinceInstall: kotlin.Int
      @JvmName("getRvCountSinceInstall")
      get() = _builder.getRvCountSinceInstall()
      @JvmName("setRvCountSinceInstall")
      set(value) {
        _builder.setRvCountSinceInstall(value)
      }
    fun clearRvCountSinceInstall() {
      _builder.clearRvCountSinceInstall()
    }

    var fsClickCountSinceInstall: kotlin.Int
      @JvmName("getFsClickCountSinceInstall")
      get() = _builder.getFsClickCountSinceInstall()
      @JvmName("setFsClickCountSinceInstall")
      set(value) {
        _builder.setFsClickCountSinceInstall(value)
      }
    fun clearFsClickCountSinceInstall() {
      _builder.clearFsClickCountSinceInstall()
    }

    var rvClickCountSinceInstall: kotlin.Int
      @JvmName("getRvClickCountSinceInstall")
      get() = _builder.getRvClickCountSinceInstall()
      @JvmName("setRvClickCountSinceInstall")
      set(value) {
        _builder.setRvClickCountSinceInstall(value)
      }
    fun clearRvClickCountSinceInstall() {
      _builder.clearRvClickCountSinceInstall()
    }

    var vanImpressionId: kotlin.String
      @JvmName("getVanImpressionId")
      get() = _builder.getVanImpressionId()
      @JvmName("setVanImpressionId")
      set(value) {
        _builder.setVanImpressionId(value)
      }
    fun clearVanImpressionId() {
      _builder.clearVanImpressionId()
    }

    var vanFsImpressionId: kotlin.String
      @JvmName("getVanFsImpressionId")
      get() = _builder.getVanFsImpressionId()
      @JvmName("setVanFsImpressionId")
      set(value) {
        _builder.setVanFsImpressionId(value)
      }
    fun clearVanFsImpressionId() {
      _builder.clearVanFsImpressionId()
    }

    var vanRvImpressionId: kotlin.String
      @JvmName("getVanRvImpressionId")
      get() = _builder.getVanRvImpressionId()
      @JvmName("setVanRvImpressionId")
      set(value) {
        _builder.setVanRvImpressionId(value)
      }
    fun clearVanRvImpressionId() {
      _builder.clearVanRvImpressionId()
    }

    var countReq: kotlin.String
      @JvmName("getCountReq")
      get() = _builder.getCountReq()
      @JvmName("setCountReq")
      set(value) {
        _builder.setCountReq(value)
      }
    fun clearCountReq() {
      _builder.clearCountReq()
    }

    /**
     * A LastClick message behind a has-prefixed name. Its accessors are getHasLastClick and
     * setHasLastClick, and its presence check is hasHasLastClick, which hasLastClickOrNull below
     * uses. Read while unset, it gives the default LastClick instance rather than null.
     */
    var hasLastClick: Analytics.LastClick
      @JvmName("getHasLastClick")
      get() = _builder.getHasLastClick()
      @JvmName("setHasLastClick")
      set(value) {
        _builder.setHasLastClick(value)
      }
    /**
     * Clearing a message field removes it, so hasLastClickOrNull returns null afterwards.
     */
    fun clearHasLastClick() {
      _builder.clearHasLastClick()
    }

    /**
     * Despite its has prefix, this field is a String, so the converter stores a JSON true as
     * "true" and 1 as "1" rather than treating them as a Boolean.
     */
    var hasSkipPriorRv: kotlin.String
      @JvmName("getHasSkipPriorRv")
      get() = _builder.getHasSkipPriorRv()
      @JvmName("setHasSkipPriorRv")
      set(value) {
        _builder.setHasSkipPriorRv(value)
      }
    fun clearHasSkipPriorRv() {
      _builder.clearHasSkipPriorRv()
    }

    var adsConsentGiven: kotlin.String
      @JvmName("getAdsConsentGiven")
      get() = _builder.getAdsConsentGiven()
      @JvmName("setAdsConsentGiven")
      set(value) {
        _builder.setAdsConsentGiven(value)
      }
    fun clearAdsConsentGiven() {
      _builder.clearAdsConsentGiven()
    }

    var idfaAuthorizationStatus: kotlin.String
      @JvmName("getIdfaAuthorizationStatus")
      get() = _builder.getIdfaAuthorizationStatus()
      @JvmName("setIdfaAuthorizationStatus")
      set(value) {
        _builder.setIdfaAuthorizationStatus(value)
      }
    fun clearIdfaAuthorizationStatus() {
      _builder.clearIdfaAuthorizationStatus()
    }

    var purchaseSinceInstall: kotlin.String
      @JvmName("getPurchaseSinceInstall")
      get() = _builder.getPurchaseSinceInstall()
      @JvmName("setPurchaseSinceInstall")
      set(value) {
        _builder.setPurchaseSinceInstall(value)
      }
    fun clearPurchaseSinceInstall() {
      _builder.clearPurchaseSinceInstall()
    }

    /**
     * For an is-prefixed property, Kotlin would name the accessors isPremium and setPremium, so
     * the explicit JvmName pair keeps getIsPremium and setIsPremium.
     */
    var isPremium: kotlin.String
      @JvmName("getIsPremium")
      get() = _builder.getIsPremium()
      @JvmName("setIsPremium")
      set(value) {
        _builder.setIsPremium(value)
      }
    fun clearIsPremium() {
      _builder.clearIsPremium()
    }

    /**
     * An Int flag: the converter's wholeNumber turns a JSON true into 1 and false into 0 before
     * the value is stored.
     */
    var airplaneModeEnable: kotlin.Int
      @JvmName("getAirplaneModeEnable")
      get() = _builder.getAirplaneModeEnable()
      @JvmName("setAirplaneModeEnable")
      set(value) {
        _builder.setAirplaneModeEnable(value)
      }
    fun clearAirplaneModeEnable() {
      _builder.clearAirplaneModeEnable()
    }

    var connectivity: kotlin.String
      @JvmName("getConnectivity")
      get() = _builder.getConnectivity()
      @JvmName("setConnectivity")
      set(value) {
        _builder.setConnectivity(value)
      }
    fun clearConnectivity() {
      _builder.clearConnectivity()
    }

    var carrierName: kotlin.String
      @JvmName("getCarrierName")
      get() = _builder.getCarrierName()
      @JvmName("setCarrierName")
      set(value) {
        _builder.setCarrierName(value)
      }
    fun clearCarrierName() {
      _builder.clearCarrierName()
    }

    /**
     * A Double field: the converter turns the number 1 into 1.0 and the text "0.75" into 0.75. It
     * rejects a JSON true, because the DOUBLE branch accepts only numbers and text.
     */
    var battery: kotlin.Double
      @JvmName("getBattery")
      get() = _builder.getBattery()
      @JvmName("setBattery")
      set(value) {
        _builder.setBattery(value)
      }
    fun clearBattery() {
      _builder.clearBattery()
    }

    /**
     * A JSON 0.0 passes wholeNumber as 0, since 0.0 converts to the whole number 0 and back again
     * unchanged.
     */
    var batterySaverEnable: kotlin.Int
      @JvmName("getBatterySaverEnable")
      get() = _builder.getBatterySaverEnable()
      @JvmName("setBatterySaverEnable")
      set(value) {
        _builder.setBatterySaverEnable(value)
      }
    fun clearBatterySaverEnable() {
      _builder.clearBatterySaverEnable()
    }

    var battCharge: kotlin.String
      @JvmName("getBattCharge")
      get() = _builder.getBattCharge()
      @JvmName("setBattCharge")
      set(value) {
        _builder.setBattCharge(value)
      }
    fun clearBattCharge() {
      _builder.clearBattCharge()
    }

    /**
     * A Long field: the converter's LONG branch takes wholeNumber without the toIntExact step that
     * Int fields get, so 5000000000 is kept.
     */
    var availableDiskSpace: kotlin.Long
      @JvmName("getAvailableDiskSpace")
      get() = _builder.getAvailableDiskSpace()
      @JvmName("setAvailableDiskSpace")
      set(value) {
        _builder.setAvailableDiskSpace(value)
      }
    fun clearAvailableDiskSpace() {
      _builder.clearAvailableDiskSpace()
    }

    /**
     * A text value with spaces, such as " 64 ", is trimmed by wholeNumber and stored as 64.
     */
    var totalDiskSpace: kotlin.Long
      @JvmName("getTotalDiskSpace")
      get() = _builder.getTotalDiskSpace()
      @JvmName("setTotalDiskSpace")
      set(value) {
        _builder.setTotalDiskSpace(value)
      }
    fun clearTotalDiskSpace() {
      _builder.clearTotalDiskSpace()
    }

    var freeRam: kotlin.Long
      @JvmName("getFreeRam")
      get() = _builder.getFreeRam()
      @JvmName("setFreeRam")
      set(value) {
        _builder.setFreeRam(value)
      }
    fun clearFreeRam() {
      _builder.clearFreeRam()
    }

    /**
     * clearTotalRam resets the value to 0 through the builder, which reads the same as a field
     * that was never set.
     */
    var totalRam: kotlin.Long
      @JvmName("getTotalRam")
      get() = _builder.getTotalRam()
      @JvmName("setTotalRam")
      set(value) {
        _builder.setTotalRam(value)
      }
    fun clearTotalRam() {
      _builder.clearTotalRam()
    }

    var doNotDist: kotlin.String
      @JvmName("getDoNotDist")
      get() = _builder.getDoNotDist()
      @JvmName("setDoNotDist")
      set(value) {
        _builder.setDoNotDist(value)
      }
    fun clearDoNotDist() {
      _builder.clearDoNotDist()
    }

    var gaid: kotlin.String
      @JvmName("getGaid")
      get() = _builder.getGaid()
      @JvmName("setGaid")
      set(value) {
        _builder.setGaid(value)
      }
    fun clearGaid() {
      _builder.clearGaid()
    }

    var appsetId: kotlin.String
      @JvmName("getAppsetId")
      get() = _builder.getAppsetId()
      @JvmName("setAppsetId")
      set(value) {
        _builder.setAppsetId(value)
      }
    fun clearAppsetId() {
      _builder.clearAppsetId()
    }

    /**
     * A JSON true or false becomes 1 or 0 through wholeNumber, while the text "true" is rejected
     * because toLongOrNull cannot parse it.
     */
    var limitAdTracking: kotlin.Int
      @JvmName("getLimitAdTracking")
      get() = _builder.getLimitAdTracking()
      @JvmName("setLimitAdTracking")
      set(value) {
        _builder.setLimitAdTracking(value)
      }
    fun clearLimitAdTracking() {
      _builder.clearLimitAdTracking()
    }

    var globalTokenIndex: kotlin.Int
      @JvmName("getGlobalTokenIndex")
      get() = _builder.getGlobalTokenIndex()
      @JvmName("setGlobalTokenIndex")
      set(value) {
        _builder.setGlobalTokenIndex(value)
      }
    fun clearGlobalTokenIndex() {
      _builder.clearGlobalTokenIndex()
    }

    var tokenIndex: kotlin.Int
      @JvmName("getTokenIndex")
      get() = _builder.getTokenIndex()
      @JvmName("setTokenIndex")
      set(value) {
        _builder.setTokenIndex(value)
      }
    fun clearTokenIndex() {
      _builder.clearTokenIndex()
    }

    var utcDate: kotlin.String
      @JvmName("getUtcDate")
      get() = _builder.getUtcDate()
      @JvmName("setUtcDate")
      set(value) {
        _builder.setUtcDate(value)
      }
    fun clearUtcDate() {
      _builder.clearUtcDate()
    }

    var localDate: kotlin.String
      @JvmName("getLocalDate")
      get() = _builder.getLocalDate()
      @JvmName("setLocalDate")
      set(value) {
        _builder.setLocalDate(value)
      }
    fun clearLocalDate() {
      _builder.clearLocalDate()
    }

    /**
     * The Dsl adds no parsing, so the stored text is exactly what the caller or the converter
     * supplies.
     */
    var date: kotlin.String
      @JvmName("getDate")
      get() = _builder.getDate()
      @JvmName("setDate")
      set(value) {
        _builder.setDate(value)
      }
    fun clearDate() {
      _builder.clearDate()
    }

    var sdkVersion: kotlin.String
      @JvmName("getSdkVersion")
      get() = _builder.getSdkVersion()
      @JvmName("setSdkVersion")
      set(value) {
        _builder.setSdkVersion(value)
      }
    fun clearSdkVersion() {
      _builder.clearSdkVersion()
    }

    var appVersion: kotlin.String
      @JvmName("getAppVersion")
      get() = _builder.getAppVersion()
      @JvmName("setAppVersion")
      set(value) {
        _builder.setAppVersion(value)
      }
    fun clearAppVersion() {
      _builder.clearAppVersion()
    }

    /**
     * A real Boolean: in the converter, any non-zero number sets it true and 0 sets it false. The
     * text "false" is a mismatch, since only Number and Boolean values are accepted.
     */
    var testMode: kotlin.Boolean
      @JvmName("getTestMode")
      get() = _builder.getTestMode()
      @JvmName("setTestMode")
      set(value) {
        _builder.setTestMode(value)
      }
    fun clearTestMode() {
      _builder.clearTestMode()
    }

    /**
     * The JvmName pair keeps getIsEmulator and setIsEmulator, where Kotlin's rule for is-prefixed
     * properties would give isEmulator and setEmulator.
     */
    var isEmulator: kotlin.Boolean
      @JvmName("getIsEmulator")
      get() = _builder.getIsEmulator()
      @JvmName("setIsEmulator")
      set(value) {
        _builder.setIsEmulator(value)
      }
    fun clearIsEmulator() {
      _builder.clearIsEmulator()
    }

    /**
     * Unlike isEmulator, this field is an Int, so the BOOLEAN rule does not apply and a JSON 2 is
     * stored as 2, not as true.
     */
    var isRooted: kotlin.Int
      @JvmName("getIsRooted")
      get() = _builder.getIsRooted()
      @JvmName("setIsRooted")
      set(value) {
        _builder.setIsRooted(value)
      }
    fun clearIsRooted() {
      _builder.clearIsRooted()
    }

    var deviceModel: kotlin.String
      @JvmName("getDeviceModel")
      get() = _builder.getDeviceModel()
      @JvmName("setDeviceModel")
      set(value) {
        _builder.setDeviceModel(value)
      }
    fun clearDeviceModel() {
      _builder.clearDeviceModel()
    }

    var deviceManufacturer: kotlin.String
      @JvmName("getDeviceManufacturer")
      get() = _builder.getDeviceManufacturer()
      @JvmName("setDeviceManufacturer")
      set(value) {
        _builder.setDeviceManufacturer(value)
      }
    fun clearDeviceManufacturer() {
      _builder.clearDeviceManufacturer()
    }

    var bluetooth: kotlin.Int
      @JvmName("getBluetooth")
      get() = _builder.getBluetooth()
      @JvmName("setBluetooth")
      set(value) {
        _builder.setBluetooth(value)
      }
    fun clearBluetooth() {
      _builder.clearBluetooth()
    }

    var darkModeEnable: kotlin.Int
      @JvmName("getDarkModeEnable")
      get() = _builder.getDarkModeEnable()
      @JvmName("setDarkModeEnable")
      set(value) {
        _builder.setDarkModeEnable(value)
      }
    fun clearDarkModeEnable() {
      _builder.clearDarkModeEnable()
    }

    var headset: kotlin.Int
      @JvmName("getHeadset")
      get() = _builder.getHeadset()
      @JvmName("setHeadset")
      set(value) {
        _builder.setHeadset(value)
      }
    fun clearHeadset() {
      _builder.clearHeadset()
    }

    var soundEnable: kotlin.Int
      @JvmName("getSoundEnable")
      get() = _builder.getSoundEnable()
      @JvmName("setSoundEnable")
      set(value) {
        _builder.setSoundEnable(value)
      }
    fun clearSoundEnable() {
      _builder.clearSoundEnable()
    }

    /**
     * A JSON 440.0 is accepted as 440, but 440.5 is rejected, because wholeNumber keeps only
     * values that survive the round trip to Long unchanged.
     */
    var ppi: kotlin.Int
      @JvmName("getPpi")
      get() = _builder.getPpi()
      @JvmName("setPpi")
      set(value) {
        _builder.setPpi(value)
      }
    fun clearPpi() {
      _builder.clearPpi()
    }

    var mcc: kotlin.Int
      @JvmName("getMcc")
      get() = _builder.getMcc()
      @JvmName("setMcc")
      set(value) {
        _builder.setMcc(value)
      }
    fun clearMcc() {
      _builder.clearMcc()
    }

    /**
     * A text value such as "07" reaches this Int field as 7 through wholeNumber, so any leading
     * zero is lost.
     */
    var mnc: kotlin.Int
      @JvmName("getMnc")
      get() = _builder.getMnc()
      @JvmName("setMnc")
      set(value) {
        _builder.setMnc(value)
      }
    fun clearMnc() {
      _builder.clearMnc()
    }

    var vpnActive: kotlin.Int
      @JvmName("getVpnActive")
      get() = _builder.getVpnActive()
      @JvmName("setVpnActive")
      set(value) {
        _builder.setVpnActive(value)
      }
    fun clearVpnActive() {
      _builder.clearVpnActive()
    }

    /**
     * A whole JSON number such as 1080 is stored as 1080.0. Text like "1080px" throws
     * NumberFormatException in the converter and is recorded against its key.
     */
    var screenWidth: kotlin.Double
      @JvmName("getScreenWidth")
      get() = _builder.getScreenWidth()
      @JvmName("setScreenWidth")
      set(value) {
        _builder.setScreenWidth(value)
      }
    fun clearScreenWidth() {
      _builder.clearScreenWidth()
    }

    /**
     * The text " 1920 " is trimmed and parsed to 1920.0.
     */
    var screenHeight: kotlin.Double
      @JvmName("getScreenHeight")
      get() = _builder.getScreenHeight()
      @JvmName("setScreenHeight")
      set(value) {
        _builder.setScreenHeight(value)
      }
    fun clearScreenHeight() {
      _builder.clearScreenHeight()
    }

    var isWalking: kotlin.Int
      @JvmName("getIsWalking")
      get() = _builder.getIsWalking()
      @JvmName("setIsWalking")
      set(value) {
        _builder.setIsWalking(value)
      }
    fun clearIsWalking() {
      _builder.clearIsWalking()
    }

    var keyboardLang: kotlin.String
      @JvmName("getKeyboardLang")
      get() = _builder.getKeyboardLang()
      @JvmName("setKeyboardLang")
      set(value) {
        _builder.setKeyboardLang(value)
      }
    fun clearKeyboardLang() {
      _builder.clearKeyboardLang()
    }

    var orientation: kotlin.String
      @JvmName("getOrientation")
      get() = _builder.getOrientation()
      @JvmName("setOrientation")
      set(value) {
        _builder.setOrientation(value)
      }
    fun clearOrientation() {
      _builder.clearOrientation()
    }

    /**
     * A String field, so the converter stores a JSON false as "false". A JSON null leaves the
     * field unset and records no error, because putField returns early.
     */
    var doNotSell: kotlin.String
      @JvmName("getDoNotSell")
      get() = _builder.getDoNotSell()
      @JvmName("setDoNotSell")
      set(value) {
        _builder.setDoNotSell(value)
      }
    fun clearDoNotSell() {
      _builder.clearDoNotSell()
    }

    var prevSessionStartDate: kotlin.String
      @JvmName("getPrevSessionStartDate")
      get() = _builder.getPrevSessionStartDate()
      @JvmName("setPrevSessionStartDate")
      set(value) {
        _builder.setPrevSessionStartDate(value)
      }
    fun clearPrevSessionStartDate() {
      _builder.clearPrevSessionStartDate()
    }

    var idfv: kotlin.String
      @JvmName("getIdfv")
      get() = _builder.getIdfv()
      @JvmName("setIdfv")
      set(value) {
        _builder.setIdfv(value)
      }
    fun clearIdfv() {
      _builder.clearIdfv()
    }

    var idfa: kotlin.String
      @JvmName("getIdfa")
      get() = _builder.getIdfa()
      @JvmName("setIdfa")
      set(value) {
        _builder.setIdfa(value)
      }
    fun clearIdfa() {
      _builder.clearIdfa()
    }

    var appstoreId: kotlin.String
      @JvmName("getAppstoreId")
      get() = _builder.getAppstoreId()
      @JvmName("setAppstoreId")
      set(value) {
        _builder.setAppstoreId(value)
      }
    fun clearAppstoreId() {
      _builder.clearAppstoreId()
    }

    var pluginVersion: kotlin.String
      @JvmName("getPluginVersion")
      get() = _builder.getPluginVersion()
      @JvmName("setPluginVersion")
      set(value) {
        _builder.setPluginVersion(value)
      }
    fun clearPluginVersion() {
      _builder.clearPluginVersion()
    }

    var appsetIdScope: kotlin.Int
      @JvmName("getAppsetIdScope")
      get() = _builder.getAppsetIdScope()
      @JvmName("setAppsetIdScope")
      set(value) {
        _builder.setAppsetIdScope(value)
      }
    fun clearAppsetIdScope() {
      _builder.clearAppsetIdScope()
    }

    /**
     * A String, kept separate from the Long bootTimeSeconds below. Each has its own setter, and
     * neither is derived from the other here.
     */
    var bootTime: kotlin.String
      @JvmName("getBootTime")
      get() = _builder.getBootTime()
      @JvmName("setBootTime")
      set(value) {
        _builder.setBootTime(value)
      }
    fun clearBootTime() {
      _builder.clearBootTime()
    }

    /**
     * A value past 2147483647 fails in the converter's toIntExact instead of being clamped.
     */
    var nativeTotalTimeV2: kotlin.Int
      @JvmName("getNativeTotalTimeV2")
      get() = _builder.getNativeTotalTimeV2()
      @JvmName("setNativeTotalTimeV2")
      set(value) {
        _builder.setNativeTotalTimeV2(value)
      }
    fun clearNativeTotalTimeV2() {
      _builder.clearNativeTotalTimeV2()
    }

    /**
     * The converter parses the text "42" to 42 through wholeNumber but rejects 42.5, which leaves
     * the field unset.
     */
    var nativeAppInstallDateV2: kotlin.Long
      @JvmName("getNativeAppInstallDateV2")
      get() = _builder.getNativeAppInstallDateV2()
      @JvmName("setNativeAppInstallDateV2")
      set(value) {
        _builder.setNativeAppInstallDateV2(value)
      }
    fun clearNativeAppInstallDateV2() {
      _builder.clearNativeAppInstallDateV2()
    }

    /**
     * The text "12" is parsed by wholeNumber to 12, and the number 12.0 is accepted, but the text
     * "12.0" is rejected.
     */
    var nativeAppOpenCountSinceInstallV2: kotlin.Int
      @JvmName("getNativeAppOpenCountSinceInstallV2")
      get() = _builder.getNativeAppOpenCountSinceInstallV2()
      @JvmName("setNativeAppOpenCountSinceInstallV2")
      set(value) {
        _builder.setNativeAppOpenCountSinceInstallV2(value)
      }
    fun clearNativeAppOpenCountSinceInstallV2() {
      _builder.clearNativeAppOpenCountSinceInstallV2()
    }

    var nativeSessionCountSinceInstallV2: kotlin.Int
      @JvmName("getNativeSessionCountSinceInstallV2")
      get() = _builder.getNativeSessionCountSinceInstallV2()
      @JvmName("setNativeSessionCountSinceInstallV2")
      set(value) {
        _builder.setNativeSessionCountSinceInstallV2(value)
      }
    fun clearNativeSessionCountSinceInstallV2() {
      _builder.clearNativeSessionCountSinceInstallV2()
    }

    var nativeAppOpenDateV2: kotlin.String
      @JvmName("getNativeAppOpenDateV2")
      get() = _builder.getNativeAppOpenDateV2()
      @JvmName("setNativeAppOpenDateV2")
      set(value) {
        _builder.setNativeAppOpenDateV2(value)
      }
    fun clearNativeAppOpenDateV2() {
      _builder.clearNativeAppOpenDateV2()
    }

    var nativePreviousAppOpenDateV2: kotlin.String
      @JvmName("getNativePreviousAppOpenDateV2")
      get() = _builder.getNativePreviousAppOpenDateV2()
      @JvmName("setNativePreviousAppOpenDateV2")
      set(value) {
        _builder.setNativePreviousAppOpenDateV2(value)
      }
    fun clearNativePreviousAppOpenDateV2() {
      _builder.clearNativePreviousAppOpenDateV2()
    }

    var thermalState: kotlin.String
      @JvmName("getThermalState")
      get() = _builder.getThermalState()
      @JvmName("setThermalState")
      set(value) {
        _builder.setThermalState(value)
      }
    fun clearThermalState() {
      _builder.clearThermalState()
    }

    /**
     * A JSON 2.0 passes wholeNumber as 2, while 2.5 is rejected and recorded as an error, with no
     * rounding.
     */
    var lowMemoryWarningCount: kotlin.Int
      @JvmName("getLowMemoryWarningCount")
      get() = _builder.getLowMemoryWarningCount()
      @JvmName("setLowMemoryWarningCount")
      set(value) {
        _builder.setLowMemoryWarningCount(value)
      }
    fun clearLowMemoryWarningCount() {
      _builder.clearLowMemoryWarningCount()
    }

    /**
     * Assigning a Long from Kotlin needs an explicit toInt(), which wraps on overflow, unlike the
     * converter's toIntExact.
     */
    var timeSinceLastLowMemoryWarning: kotlin.Int
      @JvmName("getTimeSinceLastLowMemoryWarning")
      get() = _builder.getTimeSinceLastLowMemoryWarning()
      @JvmName("setTimeSinceLastLowMemoryWarning")
      set(value) {
        _builder.setTimeSinceLastLowMemoryWarning(value)
      }
    fun clearTimeSinceLastLowMemoryWarning() {
      _builder.clearTimeSinceLastLowMemoryWarning()
    }

    /**
     * Despite its has prefix, this is a plain Int field, unlike the has methods that report
     * presence.
     */
    var hasMemoryWarning: kotlin.Int
      @JvmName("getHasMemoryWarning")
      get() = _builder.getHasMemoryWarning()
      @JvmName("setHasMemoryWarning")
      set(value) {
        _builder.setHasMemoryWarning(value)
      }
    fun clearHasMemoryWarning() {
      _builder.clearHasMemoryWarning()
    }

    var volumeLevel: kotlin.Int
      @JvmName("getVolumeLevel")
      get() = _builder.getVolumeLevel()
      @JvmName("setVolumeLevel")
      set(value) {
        _builder.setVolumeLevel(value)
      }
    fun clearVolumeLevel() {
      _builder.clearVolumeLevel()
    }

    var openglVersion: kotlin.String
      @JvmName("getOpenglVersion")
      get() = _builder.getOpenglVersion()
      @JvmName("setOpenglVersion")
      set(value) {
        _builder.setOpenglVersion(value)
      }
    fun clearOpenglVersion() {
      _builder.clearOpenglVersion()
    }

    var gpuVendor: kotlin.String
      @JvmName("getGpuVendor")
      get() = _builder.getGpuVendor()
      @JvmName("setGpuVendor")
      set(value) {
        _builder.setGpuVendor(value)
      }
    fun clearGpuVendor() {
      _builder.clearGpuVendor()
    }

    var webviewVersion: kotlin.String
      @JvmName("getWebviewVersion")
      get() = _builder.getWebviewVersion()
      @JvmName("setWebviewVersion")
      set(value) {
        _builder.setWebviewVersion(value)
      }
    fun clearWebviewVersion() {
      _builder.clearWebviewVersion()
    }

    var cpuCount: kotlin.Int
      @JvmName("getCpuCount")
      get() = _builder.getCpuCount()
      @JvmName("setCpuCount")
      set(value) {
        _builder.setCpuCount(value)
      }
    fun clearCpuCount() {
      _builder.clearCpuCount()
    }

    var isNeftaIncluded: kotlin.Int
      @JvmName("getIsNeftaIncluded")
      get() = _builder.getIsNeftaIncluded()
      @JvmName("setIsNeftaIncluded")
      set(value) {
        _builder.setIsNeftaIncluded(value)
      }
    fun clearIsNeftaIncluded() {
      _builder.clearIsNeftaIncluded()
    }

    var textScale: kotlin.Int
      @JvmName("getTextScale")
      get() = _builder.getTextScale()
      @JvmName("setTextScale")
      set(value) {
        _builder.setTextScale(value)
      }
    fun clearTextScale() {
      _builder.clearTextScale()
    }

    /**
     * An Int, so a fractional scale such as 2.75 cannot be stored, and the converter rejects it
     * rather than rounding.
     */
    var displayScale: kotlin.Int
      @JvmName("getDisplayScale")
      get() = _builder.getDisplayScale()
      @JvmName("setDisplayScale")
      set(value) {
        _builder.setDisplayScale(value)
      }
    fun clearDisplayScale() {
      _builder.clearDisplayScale()
    }

    var boldTextEnable: kotlin.Int
      @JvmName("getBoldTextEnable")
      get() = _builder.getBoldTextEnable()
      @JvmName("setBoldTextEnable")
      set(value) {
        _builder.setBoldTextEnable(value)
      }
    fun clearBoldTextEnable() {
      _builder.clearBoldTextEnable()
    }

    var autoRotateEnable: kotlin.Int
      @JvmName("getAutoRotateEnable")
      get() = _builder.getAutoRotateEnable()
      @JvmName("setAutoRotateEnable")
      set(value) {
        _builder.setAutoRotateEnable(value)
      }
    fun clearAutoRotateEnable() {
      _builder.clearAutoRotateEnable()
    }

    var animationsDisabled: kotlin.Int
      @JvmName("getAnimationsDisabled")
      get() = _builder.getAnimationsDisabled()
      @JvmName("setAnimationsDisabled")
      set(value) {
        _builder.setAnimationsDisabled(value)
      }
    fun clearAnimationsDisabled() {
      _builder.clearAnimationsDisabled()
    }

    var nativeFsCountSinceInstall: kotlin.Int
      @JvmName("getNativeFsCountSinceInstall")
      get() = _builder.getNativeFsCountSinceInstall()
      @JvmName("setNativeFsCountSinceInstall")
      set(value) {
        _builder.setNativeFsCountSinceInstall(value)
      }
    fun clearNativeFsCountSinceInstall() {
      _builder.clearNativeFsCountSinceInstall()
    }

    var nativeRvCountSinceInstall: kotlin.Int
      @JvmName("getNativeRvCountSinceInstall")
      get() = _builder.getNativeRvCountSinceInstall()
      @JvmName("setNativeRvCountSinceInstall")
      set(value) {
        _builder.setNativeRvCountSinceInstall(value)
      }
    fun clearNativeRvCountSinceInstall() {
      _builder.clearNativeRvCountSinceInstall()
    }

    /**
     * A JSON array given for a String field is stored as its text, so [1,2] becomes "[1,2]", while
     * a JSON object is a mismatch.
     */
    var nativePurchaseSinceInstall: kotlin.String
      @JvmName("getNativePurchaseSinceInstall")
      get() = _builder.getNativePurchaseSinceInstall()
      @JvmName("setNativePurchaseSinceInstall")
      set(value) {
        _builder.setNativePurchaseSinceInstall(value)
      }
    fun clearNativePurchaseSinceInstall() {
      _builder.clearNativePurchaseSinceInstall()
    }

    /**
     * Setting this property replaces the whole Attribution message. Read while unset, it gives the
     * default instance, so attributionOrNull is the way to tell absence apart.
     */
    var attribution: Analytics.Attribution
      @JvmName("getAttribution")
      get() = _builder.getAttribution()
      @JvmName("setAttribution")
      set(value) {
        _builder.setAttribution(value)
      }
    fun clearAttribution() {
      _builder.clearAttribution()
    }

    /**
     * A Long, so values past the Int range, such as 3000000000, fit without the overflow error an
     * Int field would give.
     */
    var bootTimeSeconds: kotlin.Long
      @JvmName("getBootTimeSeconds")
      get() = _builder.getBootTimeSeconds()
      @JvmName("setBootTimeSeconds")
      set(value) {
        _builder.setBootTimeSeconds(value)
      }
    fun clearBootTimeSeconds() {
      _builder.clearBootTimeSeconds()
    }

    /**
     * A Struct with free-form keys: AdnDataConverter.toMessage builds Struct fields with
     * toStructValue, skips the NESTED_KEYS check and turns every number into a double.
     */
    var contextsdkSignals: com.google.protobuf.Struct
      @JvmName("getContextsdkSignals")
      get() = _builder.getContextsdkSignals()
      @JvmName("setContextsdkSignals")
      set(value) {
        _builder.setContextsdkSignals(value)
      }
    /**
     * After clearContextsdkSignals, hasContextsdkSignals returns false. Setting even an empty
     * Struct makes it true, since presence is tracked apart from content.
     */
    fun clearContextsdkSignals() {
      _builder.clearContextsdkSignals()
    }
    /**
     * @return Whether the contextsdkSignals field is set.
     */
    fun hasContextsdkSignals(): kotlin.Boolean {
      return _builder.hasContextsdkSignals()
    }
  }
}
/**
 * Starts from toBuilder(), so fields the block leaves alone keep this message's values, and this
 * message stays unchanged. JvmSynthetic hides the function from Java.
 */
@kotlin.jvm.JvmSynthetic
inline fun Analytics.AnalyticsData.copy(block: AnalyticsDataKt.Dsl.() -> kotlin.Unit): Analytics.AnalyticsData =
  AnalyticsDataKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Each OrNull val checks the has method before calling the getter, so an absent message field
 * yields null rather than the default instance. Because they are defined on the OrBuilder
 * interface, they work on built messages and on builders mid-edit.
 */
val Analytics.AnalyticsDataOrBuilder.attributionOrNull: Analytics.Attribution?
  get() = if (hasAttribution()) getAttribution() else null
val Analytics.AnalyticsDataOrBuilder.contextsdkSignalsOrNull: com.google.protobuf.Struct?
  get() = if (hasContextsdkSignals()) getContextsdkSignals() else null
val Analytics.AnalyticsDataOrBuilder.hasLastClickOrNull: Analytics.LastClick?
  get() = if (hasHasLastClick()) getHasLastClick() else null
/**
 * nativeRevGen, nativeRevGenSinceInstall, revGen and revGenSinceInstall share the
 * RevenueGeneration type, but each has its own presence check, so any one can be null while the
 * others are set.
 */
val Analytics.AnalyticsDataOrBuilder.nativeRevGenOrNull: Analytics.RevenueGeneration?
  get() = if (hasNativeRevGen()) getNativeRevGen() else null
val Analytics.AnalyticsDataOrBuilder.nativeRevGenSinceInstallOrNull: Analytics.RevenueGeneration?
  get() = if (hasNativeRevGenSinceInstall()) getNativeRevGenSinceInstall() else null
val Analytics.AnalyticsDataOrBuilder.perfMetricsOrNull: Analytics.PerformanceMetrics?
  get() = if (hasPerfMetrics()) getPerfMetrics() else null
val Analytics.AnalyticsDataOrBuilder.revGenOrNull: Analytics.RevenueGeneration?
  get() = if (hasRevGen()) getRevGen() else null
val Analytics.AnalyticsDataOrBuilder.revGenSinceInstallOrNull: Analytics.RevenueGeneration?
  get() = if (hasRevGenSinceInstall()) getRevGenSinceInstall() else null
