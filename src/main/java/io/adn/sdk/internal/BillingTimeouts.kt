package io.adn.sdk.internal

/** Time limits, in milliseconds, of the two billing steps BillingConnector runs. */
internal object BillingTimeouts {
    const val connect = 15_000L
    const val loadPurchases = 15_000L
}
