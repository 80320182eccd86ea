/*
 * Billing failure with a fixed message, raised when billing cannot be reached at all.
 */
package io.adn.sdk.internal;

public final class BillingUnavailableException extends BillingException {
    public BillingUnavailableException() {
        super("Google Play Billing not available");
    }
}
