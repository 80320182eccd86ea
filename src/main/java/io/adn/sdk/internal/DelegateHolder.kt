/*
 * Wraps a single ResultDelegate so that it can be passed around as one object.
 */
package io.adn.sdk.internal

internal class DelegateHolder(val delegate: ResultDelegate)
