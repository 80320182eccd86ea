/*
 * Holds one event dispatcher under the name publisherSignalsTracker.
 */
package io.adn.sdk.internal

class PublisherSignalsHolder(val publisherSignalsTracker: EventDispatcher)
