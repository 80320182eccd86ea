/*
 * Billing failure with a fixed timeout message and no arguments, for waits that expired.
 */
package io.adn.sdk.internal;

public final class BillingTimeoutException extends BillingException {
    public BillingTimeoutException() {
        super("Google Play Billing timeout");
    }
}
