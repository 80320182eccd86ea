/*
 * Robolectric tests of impression tracking through the AppLovin communicator under MAX_ADS. The
 * first test publishes a rewarded impression on DefaultSourceTag and follows it into the
 * impression history and into the next interstitial token's counts and revenue. The second test
 * expects no topic to be subscribed when the config sets ite and ise to false. The third loads the
 * SDK's classes again in a class loader that hides AppLovin, and expects an
 * ImpressionSourceNotFound report.
 */
package io.adn.sdk.internal

import android.content.Context
import android.os.Bundle
import com.applovin.communicator.AppLovinCommunicator
import com.applovin.communicator.AppLovinCommunicatorMessage
import io.adn.sdk.publisher.AdnMediationType
import io.adn.sdk.publisher.AdnSdk
import io.adn.stubs.EventCollectorServer
import io.adn.stubs.InitConfigServer
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * This is the communicator of the Robolectric application, and its topics list shows what the SDK
 * has subscribed to.
 */
private val communicator get() = AppLovinCommunicator.getInstance(RuntimeEnvironment.getApplication())

@RunWith(RobolectricTestRunner::class)
class ImpressionTest {
    @Test
    fun aMaxImpressionShowsUpInTheNextTokensCountsAndRevenue() {
        AdnSdk.setMediationType(AdnMediationType.MAX_ADS)
        EventCollectorServer().use { collector ->
            initializeSdk(collector)
            // No topic decodes without the key, so the default one is listened to.
            assertTrue(awaitUntil { communicator.topics == listOf(DefaultSourceTag) })
            val data = Bundle().apply {
                putString("adFormat", "REWARDED")
                putString("adNetwork", "ExampleNetwork")
                putDouble("revenue", 0.02)
            }
            // The message carries a REWARDED format and a revenue of 0.02. The rewarded count
            // should go from 0 to 1, and 0.02 should be added to the rewarded revenue.
            communicator.publish(AppLovinCommunicatorMessage(data, DefaultSourceTag))

            val history = SdkModuleProvider.sdkModule.dataModule.impressionHistoryRepository.value
            assertTrue(awaitUntil { history.getSnapshot().sessionData.rewardedCount == 1 })
            val token = interstitialToken()
            // Rewarded impressions count under nativeRv and fullscreen ones under nativeFs, so one
            // rewarded impression gives (1, 0).
            assertEquals(listOf(1, 0), listOf(token.nativeRvCountSinceInstall, token.nativeFsCountSinceInstall))
            // Both revenue fields show 0.02 because this is the only impression recorded.
            assertEquals(0.02, token.nativeRevGenSinceInstall.rv, 1e-9)
            assertEquals(0.02, token.nativeRevGen.rv, 1e-9)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ImpressionTrackingDisabledTest {
    @Test
    fun withTrackingDisabledNothingStarts() {
        AdnSdk.setMediationType(AdnMediationType.MAX_ADS)
        EventCollectorServer().use { collector ->
            initializeSdk(collector, """{"de":false,"sid":1800,"bte":false,"tee":false,"ite":false,"ise":false}""")
            // awaitUntil runs for its full 5 s here, so the topics must stay empty for that whole
            // span.
            assertFalse(awaitUntil { communicator.topics.isNotEmpty() })
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ImpressionSourceNotFoundTest {
    /** A second copy of the SDK's classes, loaded where AppLovin's classes cannot be found. */
    private val withoutAppLovin = object : ClassLoader(javaClass.classLoader) {
        // Locks per class name, as ClassLoader does. AppLovin classes throw, names outside
        // io.adn.sdk go to the parent, and SDK classes are defined here from the parent's .class
        // bytes, with a class already defined being reused.
        override fun loadClass(name: String, resolve: Boolean): Class<*> = synchronized(getClassLoadingLock(name)) {
            when {
                name.startsWith("com.applovin.") -> throw ClassNotFoundException(name)
                !name.startsWith("io.adn.sdk.") -> super.loadClass(name, resolve)
                else -> findLoadedClass(name) ?: parent.getResourceAsStream(name.replace('.', '/') + ".class")!!
                    .readBytes().let { defineClass(name, it, 0, it.size) }
            }
        }
    }

    /**
     * Each SDK type has to be reached by reflection, because the test's compiled references bind
     * to the parent loader's copies.
     */
    private fun sdk(name: String) = withoutAppLovin.loadClass("io.adn.sdk.$name")

    @Test
    fun aMissingMediationSdkIsReportedAsImpressionSourceNotFound() {
        EventCollectorServer().use { collector ->
            InitConfigServer({ """{"de":true,"sid":1800,"bte":false,"tee":false}""" }).use { server ->
                val endpoints = sdk("internal.SdkEndpoints").run { getField("INSTANCE").get(null) }
                endpoints.javaClass.getMethod("setInitConfigUrl", String::class.java).invoke(endpoints, server.url)
                endpoints.javaClass.getMethod("setTrackerBaseUrl", String::class.java).invoke(endpoints, collector.url)
                val mediationType = sdk("publisher.AdnMediationType")
                // enumConstants[0] is the first declared constant, MAX_ADS.
                sdk("publisher.AdnSdk").getMethod("setMediationType", mediationType).invoke(null, mediationType.enumConstants[0])
                val callback = sdk("publisher.AdnInitializationCallback")
                // The callback comes from a dynamic proxy in the same loader, since a lambda would
                // implement the parent loader's interface. It ignores each call and returns null.
                sdk("publisher.AdnSdk").getMethod("initialize", Context::class.java, callback)
                    .invoke(null, RuntimeEnvironment.getApplication(), Proxy.newProxyInstance(withoutAppLovin, arrayOf(callback)) { _, _, _ -> null })
            }
            assertTrue(awaitUntil { collector.received.any { "ImpressionSourceNotFound" in it } })
        }
    }
}
