package io.adn.sdk.internal

import android.content.Context
import android.preference.PreferenceManager

/**
 * The one privacy source. With TCF mode Enabled it reads the IAB TCF v2 and US-privacy keys the
 * consent tool writes to the default SharedPreferences; otherwise consent is taken as given.
 */
class PrivacyDataSource internal constructor(private val context: Context) {
    class ConsentStates(val isAdsConsentGiven: Boolean, val isDoNotSell: Boolean)

    class PrivacyInfo(private val states: ConsentStates, val text: String) {
        fun isAllowed(): Boolean = states.isAdsConsentGiven
    }

    val consentStates: ConsentStates
        get() {
            if (SdkRepositories.sdkConfigLazy.value.settings.tcfConfig.tcfMode != TcfMode.Enabled) {
                return ConsentStates(isAdsConsentGiven = true, isDoNotSell = false)
            }
            @Suppress("DEPRECATION")
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val gdprApplies = prefs.getInt("IABTCF_gdprApplies", 0) == 1
            // Purpose 1 (store and access information on a device) is the first character.
            val purposeOne = prefs.getString("IABTCF_PurposeConsents", null)?.firstOrNull() == '1'
            // The third character of the US-privacy string is the opt-out of sale.
            val optOut = prefs.getString("IABUSPrivacy_String", null)?.getOrNull(2)?.uppercaseChar() == 'Y'
            return ConsentStates(isAdsConsentGiven = !gdprApplies || purposeOne, isDoNotSell = optOut)
        }

    val privacyInfo: PrivacyInfo
        get() = consentStates.let {
            PrivacyInfo(it, "adsConsentGiven=${it.isAdsConsentGiven}, doNotSell=${it.isDoNotSell}")
        }

    fun hasUserConsentForAds(): Boolean = consentStates.isAdsConsentGiven

    fun isSendingAllowed(): Boolean = consentStates.isAdsConsentGiven
}

typealias PrivacyInfoHolder = PrivacyDataSource
