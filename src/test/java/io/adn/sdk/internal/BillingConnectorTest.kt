/*
 * Tests BillingConnector.connect with a real BillingGateway and SDK config and a reporter lambda
 * that keeps each diagnostic event with its error. The first test expects no connection while
 * pptfe is false. It also expects none when pptfe is true but GDPR is marked as applying in the
 * TCF preferences, and it expects nothing reported in either case. The second test sets the stub
 * BillingClient's setup response to 3. It then expects a single PurchaseLoadingEvent, reported
 * with PurchaseConnectionFailure, and exactly one ended connection.
 */
package io.adn.sdk.internal

import android.preference.PreferenceManager
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingConnectorTest {
    private val context = RuntimeEnvironment.getApplication()
    private val reports = mutableListOf<Pair<AnalyticsEvent, Any?>>()
    private val config = SdkRepositories.sdkConfigLazy.value
    private val repository = AdRequestService(BillingGateway(context), PreferencesProvider(context).sharedPreferences())
    private val connector = BillingConnector(
        repository = repository,
        privacyRepository = PrivacyDataSource(context),
        purchaseEventTracker = PublisherSignalsHolder(SignalSink(SignalSource())),
        diagnosticReporter = { event, error -> reports += event to error },
        sdkConfigRepository = config,
    )

    /**
     * isReady is called through BillingGateway.callMethod by name. Any result other than true
     * counts as not connected.
     */
    private fun isConnected() = BillingGateway.callMethod("BillingClient", repository.billingGateway.billingClient, "isReady") == true

    @Test
    fun billingDisabledOrNoConsentMeansNoConnection() = runBlocking {
        config.settings.tcfConfig.pptfe = false
        config.settings.applyPptfe(config.settings.purchase)
        connector.connect()
        assertFalse(isConnected())

        config.settings.tcfConfig.pptfe = true
        config.settings.applyPptfe(config.settings.purchase)
        @Suppress("DEPRECATION")
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("IABTCF_gdprApplies", 1).commit()
        connector.connect()
        assertFalse(isConnected())
        assertTrue(reports.isEmpty())
    }

    @Test
    fun connectFailureIsReportedAndEndsTheConnection() = runBlocking {
        BillingClient.setupResponseCode = 3
        connector.connect()
        val (event, error) = reports.single()
        assertTrue(event is PurchaseLoadingEvent)
        assertEquals(AdErrorCode.PurchaseConnectionFailure, (error as AdException).code)
        assertEquals(1, BillingClient.endedConnections)
    }
}
