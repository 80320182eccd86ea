/*
 * Checks that a failed config fetch does not fail initialization. The server answers with status
 * 500, and the callback must be told Success exactly once. The stored config must stay equal to a
 * default InitConfig(), so nothing from the served body is applied.
 */
package io.adn.sdk.publisher

import io.adn.sdk.internal.InitConfig
import io.adn.sdk.internal.SdkEndpoints
import io.adn.sdk.internal.SdkRepositories
import io.adn.stubs.EventCollectorServer
import io.adn.stubs.InitConfigServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdnSdkInitializeDefaultConfigTest {
    @Test
    fun serverErrorKeepsTheDefaultConfigAndStillSucceeds() {
        val seen = mutableListOf<AdnInitializationStatus>()
        EventCollectorServer().use { collector ->
            InitConfigServer({ """{"de":true,"sid":5,"bte":true,"tee":true}""" }, status = 500).use {
                SdkEndpoints.initConfigUrl = it.url
                SdkEndpoints.trackerBaseUrl = collector.url
                AdnSdk.initialize(RuntimeEnvironment.getApplication()) { status -> seen += status }
            }
        }
        // The statuses are read after both servers have closed, so the callback must have run by
        // then.
        assertEquals(listOf(AdnInitializationStatus.Success), seen)
        assertEquals(InitConfig(), SdkRepositories.sdkConfigLazy.value.config)
    }
}
