package io.adn.sdk.internal

import android.content.Context
import android.os.Bundle
import com.applovin.communicator.AppLovinCommunicator
import com.applovin.communicator.AppLovinCommunicatorMessage
import io.adn.sdk.publisher.AdnMediationType
import io.adn.sdk.publisher.AdnSdk
import io.adn.stubs.EventCollectorServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
            communicator.publish(AppLovinCommunicatorMessage(data, DefaultSourceTag))

            val token = interstitialToken()
            assertEquals(listOf(1, 0), listOf(token.nativeRvCountSinceInstall, token.nativeFsCountSinceInstall))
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
            assertFalse(awaitUntil { communicator.topics.isNotEmpty() })
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ImpressionSourceNotFoundTest {
    /** The bridge loaded where the mediation SDK's classes cannot be found. */
    private fun bridgeWithoutAppLovin(): CommunicatorBridge {
        val name = AppLovinCommunicatorBridge::class.java.name
        val parent = AppLovinCommunicatorBridge::class.java.classLoader
        val bytes = parent.getResourceAsStream(name.replace('.', '/') + ".class")!!.readBytes()
        val loader = object : ClassLoader(parent) {
            override fun loadClass(className: String, resolve: Boolean): Class<*> = when {
                className.startsWith("com.applovin.") -> throw ClassNotFoundException(className)
                className == name -> findLoadedClass(name) ?: defineClass(name, bytes, 0, bytes.size)
                else -> super.loadClass(className, resolve)
            }
        }
        return loader.loadClass(name).getConstructor(Context::class.java, String::class.java)
            .newInstance(RuntimeEnvironment.getApplication(), DefaultSourceTag) as CommunicatorBridge
    }

    @Test
    fun aMissingMediationSdkIsReportedAsImpressionSourceNotFound() {
        assertTrue(bridgeWithoutAppLovin().start() is CommunicatorNotFoundResult)
    }
}
