/*
 * Checks that AdnSdk's static setters reach shared SDK state. The text from logSdkDebugInfo must
 * list every value set, and setSdkParameter must feed the TCF config read through SdkRepositories.
 */
package io.adn.sdk.publisher

import io.adn.sdk.internal.SdkRepositories
import io.adn.sdk.internal.TcfMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdnSdkSettingsTest {
    /**
     * A getter, not a stored value, so each read sees the config after the latest setSdkParameter
     * call.
     */
    private val tcf get() = SdkRepositories.sdkConfigLazy.value.settings.tcfConfig

    @Test
    fun valuesSetThroughTheSettersAppearInTheDebugInfo() {
        AdnSdk.setMediationType(AdnMediationType.LEVEL_PLAY)
        AdnSdk.setTestMode(true)
        AdnSdk.setSdkParameter("enable_self_attribution_tracking", true)
        AdnSdk.setSdkParameter("pptfe", false)
        AdnSdk.setPublisherSignals("""{"genre":"puzzle"}""")
        // Both signal forms are expected in the output. The map, shown one line per key, does not
        // replace the JSON set just above.
        AdnSdk.setPublisherSignals(mapOf("level" to 12))
        val info = AdnSdk.logSdkDebugInfo()
        listOf(
            "Initialization: NOT INITIALIZED", "Mediation Type: LEVEL_PLAY", "Test Mode Enabled: true",
            "Self Attribution Enabled: true", "Purchase Token Enabled: false", "Purchase Streaming Enabled: false",
            """Publisher Signals (JSON): {"genre":"puzzle"}""", "Publisher Signal [level]: 12",
        ).forEach { assertTrue(it, info.contains(it)) }
    }

    @Test
    fun sdkParameterRules() {
        // The string "0" and the Int 0 both give Disabled, and setting 1 then 0 ends on that same
        // value.
        AdnSdk.setSdkParameter("tcf_mode", "0")
        val fromString = tcf.tcfMode
        AdnSdk.setSdkParameter("tcf_mode", 1)
        AdnSdk.setSdkParameter("tcf_mode", 0)
        assertEquals(TcfMode.Disabled, fromString)
        assertEquals(fromString, tcf.tcfMode)

        AdnSdk.setSdkParameter("tcf_mode", "abc")
        assertEquals(TcfMode.Disabled, tcf.tcfMode)
        // A value other than 0 and 1, here 42, still gives Enabled.
        AdnSdk.setSdkParameter("tcf_mode", 42)
        assertEquals(TcfMode.Enabled, tcf.tcfMode)

        val selfAttribution = tcf.selfAttribution
        // A string does not set this flag: the negated value must leave selfAttribution as it was.
        AdnSdk.setSdkParameter("enable_self_attribution_tracking", (!selfAttribution).toString())
        assertEquals(selfAttribution, tcf.selfAttribution)
    }
}
