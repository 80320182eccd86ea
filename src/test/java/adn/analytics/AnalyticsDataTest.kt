/*
 * Builds messages with the generated analyticsData and adInfo builders, encodes them to bytes and
 * parses them back, checking that each string, int, boolean and double field set in a builder
 * comes back with the same value.
 */
package adn.analytics

import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsDataTest {
    @Test
    fun generatedMessageSurvivesBytes() {
        val data = analyticsData {
            sdkVersion = "4.32.0-cycle24"
            tokenIndex = 3
            testMode = true
        }
        val parsed = Analytics.AnalyticsData.parseFrom(data.toByteArray())
        assertEquals("4.32.0-cycle24", parsed.sdkVersion)
        assertEquals(3, parsed.tokenIndex)
        assertEquals(true, parsed.testMode)
        // adInfo { } builds the entries of the session descriptions; unset fields stay absent.
        val info = Analytics.AdInfo.parseFrom(adInfo { placement = "rv"; cpm = 1.5 }.toByteArray())
        assertEquals(listOf("rv", 1.5, false), listOf(info.placement, info.cpm, info.hasDuration()))
    }
}
