package io.adn.sdk.internal

/**
 * One purchase, as billing reads it, the purchase repository keeps it and the bid token and the
 * purchase stream send it. uid is the order id, or a hash of the purchase token without one.
 */
internal data class PurchaseRecord(
    val uid: String,
    val productId: String,
    val productType: String?,
    val timestampMs: Long?,
    val price: Double?,
    val currency: String?,
    val purchaseId: String?,
)
