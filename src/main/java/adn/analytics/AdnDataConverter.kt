package adn.analytics

/**
 * Only code in this file can see these constants. DATE here and FeatureKey.DATE hold the same text
 * but are separate, so editing one leaves the other as it is.
 */
private const val ID = "id"
private const val TYPE = "type"
private const val CPM = "cpm"
private const val CURRENCY = "currency"
private const val CREA_ID = "crea_id"
private const val IS_SHOWN = "is_shown"
private const val IS_CLICKED = "is_clicked"

private const val LIFETIME_REVENUE = "lifetime_revenue"
private const val DOWNLOADED_SIZE = "downloaded_size"
private const val DOWNLOAD_SUCCESS = "download_success"
private const val NETWORK = "network"
private const val AD_NETWORK = "ad_network"
private const val REVIEW_CREA_ID = "review_crea_id"
private const val PROMOTED_APP_ID = "promoted_app_id"
private const val IS_SKIPPED = "is_skipped"
private const val PURCHASE_ID = "purchase_id"
private const val TERRIBLE_FRAMES = "terrible_frames"
private const val PRICE = "price"
private const val CAMPAIGN = "campaign"
private const val BAD_FRAMES = "bad_frames"
private const val COST_CURRENCY = "cost_currency"
private const val COST_TYPE = "cost_type"
private const val DURATION = "duration"
private const val COST_AMOUNT = "cost_amount"
private const val RV = "rv"
private const val FS = "fs"
private const val DOWNLOAD_DURATION = "download_duration"
private const val PLACEMENT = "placement"
private const val CUMULATIVE_REVENUE = "cumulative_revenue"
private const val DATE = "date"
private const val TIMESTAMP_MS = "timestamp_ms"
