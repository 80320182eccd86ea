/*
 * Checked base for billing failures; every subclass supplies a message through this constructor.
 */
package io.adn.sdk.internal;

public abstract class BillingException extends Exception {
    public BillingException(String message) {
        super(message);
    }
}
