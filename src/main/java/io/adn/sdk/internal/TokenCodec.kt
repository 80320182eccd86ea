package io.adn.sdk.internal

import adn.analytics.AdnDataConverter

/** What turns a token payload into the token text, and where its errors are reported. */
internal class TokenCodec(
    val protoConverter: AdnDataConverter,
    val errorReporter: DiagnosticReporter,
    val encryptor: PayloadEncryptor,
)

/** The diagnostic event of a bid token error. */
internal class ErrorContext : AnalyticsEvent(AnalyticsEventType.BidToken)

internal typealias TokenError = SdkError
internal typealias TokenErrorType = ErrorType
