package io.adn.sdk.internal

import io.adn.stubs.InitConfigServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkInitializerTest {
    private val repository get() = SdkRepositories.sdkConfigLazy.value

    private fun initializeAgainst(server: InitConfigServer) = server.use {
        SdkEndpoints.initConfigUrl = it.url
        SdkComponentHolder.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun servedConfigIsApplied() {
        initializeAgainst(InitConfigServer(File("stubs/init-config.json")))
        assertEquals(60, repository.config.session.timeoutSeconds)
        assertFalse(repository.config.streaming.purchaseTrackingEnabled)
        assertFalse(repository.settings.purchase.streaming.enabled)
        assertSame(repository.config, SdkDefaults.configStore.value.config)
    }

    @Test
    fun serverErrorOrBadBodyKeepsTheCurrentConfig() {
        val before = repository.config
        initializeAgainst(InitConfigServer({ """{"de":true,"sid":5,"bte":true,"tee":true}""" }, status = 500))
        initializeAgainst(InitConfigServer({ """{"de":true}""" }))
        assertSame(before, repository.config)
    }
}
