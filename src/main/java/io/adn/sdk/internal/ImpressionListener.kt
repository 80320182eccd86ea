package io.adn.sdk.internal

import android.content.Context
import io.adn.sdk.publisher.AdnMediationType

/** What ImpressionStartLambda listens with: the mediation's impression source and where impressions go. */
internal class ImpressionListener(
    val settingsProvider: SdkConfigRepository,
    val gate: ImpressionGate,
    val errorReporter: DiagnosticReporter,
    val impressionSource: ImpressionSource,
    val historyRepository: ImpressionHistoryRepository,
    val eventDispatcher: EventDispatcher,
) {
    val preparer get() = historyRepository
}

/** Listening starts only while its condition is met. */
internal class ImpressionGate(val condition: Condition) {
    fun interface Condition {
        fun isMet(): Boolean
    }
}

/**
 * The impression source of the mediation the publisher set, chosen when first used: AppLovin's
 * communicator on the topic the init config names for MAX, LevelPlay's impression listener for
 * LevelPlay, and nothing otherwise.
 */
internal class ImpressionSource(private val context: Context, private val settingsProvider: SdkConfigRepository) {
    val communicator: CommunicatorBridge by lazy {
        when (settingsProvider.settings.mediationType) {
            AdnMediationType.MAX_ADS -> AppLovinCommunicatorBridge(context, settingsProvider.config.sourceTag)
            AdnMediationType.LEVEL_PLAY -> LevelPlayImpressionTracker()
            else -> EmptyFlowSource.INSTANCE
        }
    }
}

/** The topic used when the init config names none that decodes. */
internal const val DefaultSourceTag = ""
